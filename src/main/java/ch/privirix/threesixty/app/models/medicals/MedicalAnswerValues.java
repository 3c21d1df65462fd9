/*
 * String constants for fixed medical answer choices, grouped by topic: smoking, drinking,
 * diabetes, heart disease, cancer and autoimmune disease.
 */
package ch.privirix.threesixty.app.models.medicals;

public class MedicalAnswerValues  {

	/**
	 * Names and values do not always match, e.g. SMOKE_NEVER is "never_smoked", so compare against
	 * the constants rather than rebuilding the strings.
	 */
	public static final String SMOKE_NEVER = "never_smoked";
	public static final String SMOKE_SOCIALLY = "smoke_socially";
	public static final String SMOKE_REGULARLY = "smoke_regularly";
	public static final String SMOKE_QUIT = "quit_smoking";

	public static final String DRINK_NEVER = "never_drank";
	public static final String DRINK_DAILY = "drink_daily";
	/**
	 * Drinking frequencies end in a number or a hyphenated range, such as "drink_weekly_2-3".
	 */
	public static final String DRINK_WEEKLY_LESS_1 ="drink_weekly_less_1";
	public static final String DRINK_WEEKLY_2_3 = "drink_weekly_2-3";
	public static final String DRINK_WEEKLY_4_5 = "drink_weekly_4-5";
	public static final String DRINK_QUIT = "quit_drinking";

	/**
	 * Diabetes has five answers, and DIABETES_YES_TYPE_1_2 is a value of its own rather than a mix
	 * of the two others.
	 */
	public static final String DIABETES_YES_TYPE_1 = "diabetes_yes_type_1";
	public static final String DIABETES_YES_TYPE_2 = "diabetes_yes_type_2";
	public static final String DIABETES_YES_TYPE_1_2 = "diabetes_yes_type_1-2";
	public static final String DIABETES_NO = "diabetes_no";
	public static final String DIABETES_UNKNOWN = "diabetes_unknown";

	public static final String HEART_YES = "heart_yes";
	public static final String HEART_NO = "heart_no";
	public static final String HEART_UNKNOWN = "heart_unknown";

	public static final String CANCER_YES = "cancer_yes";
	public static final String CANCER_NO = "cancer_no";
	public static final String CANCER_UNKNOWN = "cancer_unknown";

	public static final String AUTOIMMUNE_DISEASE_YES = "autoimmune_disease_yes";
	public static final String AUTOIMMUNE_DISEASE_NO = "autoimmune_disease_no";
	public static final String AUTOIMMUNE_DISEASE_UNKNOWN = "autoimmune_disease_unknown";

}
