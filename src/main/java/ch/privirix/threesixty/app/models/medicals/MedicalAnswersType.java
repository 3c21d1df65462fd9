/*
 * Six kinds of medical answer input, from single choice to medication.
 */
package ch.privirix.threesixty.app.models.medicals;

public enum MedicalAnswersType {

	SINGLE_CHOICE, CENTIMETERS, GRAMS, CHRONIC_DISEASES, ALLERGIES, MEDICATION

}
