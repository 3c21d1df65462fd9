/*
 * Describes one step of the AIDA chat: a question held as one or more lines, the possible answers
 * to it, the attribute the answer belongs to, bit flags and an optional recommendation type.
 * Static factories build the fixed steps: abroad and emergency checks, booking introduction,
 * profile, care-provider and existing-case selection, confirmations and the telecare choices. They
 * read labels from Android string resources and some settings from Privirix.appConfiguration and
 * Privirix.profilesManager. All fields are final, so forProfile returns a copy with the profile
 * name filled in instead of changing the step. The accessors give the chat range limits over the
 * answers, the flag bits, the joined question text, the answer texts and a symptom suggestion
 * taken from the question configuration.
 */
package ch.privirix.threesixty.app.models.aida;

import android.content.Context;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.appointments.ExistingCase;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calvetro.javautils.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Action implements Serializable
{
    //region TYPES
    public static final String INITIAL_QUESTION_ABROAD_CHECK_YES = "INITIAL_QUESTION_ABROAD_CHECK_YES";
    public static final String INITIAL_QUESTION_ABROAD_CHECK_NO = "INITIAL_QUESTION_ABROAD_CHECK_NO";
    public static final String INITIAL_QUESTION_ABROAD_CHECK = "INITIAL_QUESTION_ABROAD_CHECK";
    public static final String INITIAL_QUESTION_BOOKING_INTRODUCTION = "INITIAL_QUESTION_BOOKING_INTRODUCTION";
    public static final String INITIAL_QUESTION_EMERGENCY_NO = "INITIAL_QUESTION_EMERGENCY_NO";
    public static final String INITIAL_QUESTION_EMERGENCY_YES = "INITIAL_QUESTION_EMERGENCY_YES";
    public static final String INITIAL_QUESTION_EMERGENCY = "INITIAL_QUESTION_EMERGENCY";
    public static final String CAREPROVIDER_CONFIRMATION = "CAREPROVIDER_CONFIRMATION";
    public static final String TREATMENTPLAN_CONFIRMATION = "TREATMENTPLAN_CONFIRMATION";
    public static final String CAREPROVIDER_SELECTION = "CAREPROVIDER_SELECTION";
    public static final String PROFILE_SELECTION = "PROFILE_SELECTION";
    public static final String EXISTING_CASE_SELECTION = "EXISTING_CASE_SELECTION";
    public static final String ABROAD_CHECK_SELECTED_COUNTRY = "ABROAD_CHECK_SELECTED_COUNTRY";
    /**
     * Holds the same string as INITIAL_QUESTION_BOOKING_INTRODUCTION, so a comparison by value
     * cannot tell these two constants apart.
     */
    public static final String INITIAL_QUESTION_BOOKING_INTRODUCTION_START = "INITIAL_QUESTION_BOOKING_INTRODUCTION";
    //endregion

    //region TYPES
    public static final String INITIAL_QUESTION = "INITIAL_QUESTION";
    public static final String INITIAL_QUESTION_AIDA = "INITIAL_QUESTION_AIDA";
    public static final String INITIAL_QUESTION_TEXT_SYMPTOMS = "INITIAL_QUESTION_TEXT_SYMPTOMS";
    //endregion

    //region RECOMMENDATIONS
    public static final String RECOMMENDATION_EMERGENCY_GERMANY = "EMERGENCY_GERMANY";
    public static final String RECOMMENDATION_EMERGENCY_TELECARE = "EMERGENCY_TELECARE";
    public static final String RECOMMENDATION_EMERGENCY_CALL = "EMERGENCY_CALL";
    //endregion

    public static final String RECOMMENDATION_GP_LATER_TELECARE = "GP_LATER_TELECARE";
    public static final String RECOMMENDATION_GP_LATER_FINISH = "GP_LATER_FINISH";
    public static final String RECOMMENDATION_GP_NOW_TELECARE = "GP_NOW_TELECARE";
    public static final String RECOMMENDATION_GP_NOW_FINISH = "GP_NOW_FINISH";
    public static final String RECOMMENDATION_GP_FINISH = "FINISH";
    /**
     * Resolves to "FINISH_CONFIRMATION"; typeGpFinishConfirmation uses it as both the attribute
     * and the value of its single answer.
     */
    public static final String RECOMMENDATION_GP_FINISH_CONFIRMATION = RECOMMENDATION_GP_FINISH + "_CONFIRMATION";

    /**
     * Attribute given to both answers of typeMTCFallback, paired there with the ATTACHMENTS and
     * SLOTS values below rather than the TELECARE_ values that typeMTC uses with the caller's
     * attribute.
     */
    public static final String RECOMMENDATION_TELECARE_FALLBACK_ATTRIBUTE = "_CONTINUE_BOOKING_";
    public static final String RECOMMENDATION_TELECARE_ATTACHMENTS = "TELECARE_ATTACHMENTS";
    public static final String RECOMMENDATION_TELECARE_SLOTS = "TELECARE_SLOTS";
    public static final String RECOMMENDATION_TELECARE_FALLBACK_ATTACHMENTS = "ATTACHMENTS";
    public static final String RECOMMENDATION_TELECARE_FALLBACK_SLOTS = "SLOTS";

    /**
     * Bits of the flags field, tested by isAutoplay and hasDisclaimer; they combine by OR, so 0b11
     * (3) sets both and 0 sets neither.
     */
    public static final int FLAG_AUTOPLAY = 0b1;
    public static final int FLAG_DISCLAIMER = 0b10;

    private final ActionType type;
    private final PossibleAnswer[] answers;
    private final String attribute;
    private final int flags;
    /**
     * Question text kept as separate lines; question() joins them with newlines and forProfile
     * substitutes the profile placeholder in each line.
     */
    private final String[] question;
    /**
     * Read by suggestedSymptom; every factory here passes an empty object, while the constructor
     * also accepts null, which hasQuestionConfiguration reports as false.
     */
    private final JsonObject questionConfig;
    /**
     * Null for every non-telecare factory in this class; the telecare choices set TELECARE, or
     * TELECARE_NO_HEADER for the fallback.
     */
    private final RecommendationType recommendationType;

    public Action(ActionType type, PossibleAnswer[] answers, String attribute, int flags, String[] question, JsonObject questionConfig, RecommendationType recommendationType)
    {
        this.type = type;
        this.answers = answers;
        this.attribute = attribute;
        this.flags = flags;
        this.question = question;
        this.questionConfig = questionConfig;
        this.recommendationType = recommendationType;
    }

    //region STATIC
    public static Action typeMTC(String attribute, Context context, boolean photoFlag)
    {
        PossibleAnswer attachmentsAnswer = new PossibleAnswer(attribute, RECOMMENDATION_TELECARE_ATTACHMENTS, context.getString(R.string.aida_lastMessage_goToAttachments));
        PossibleAnswer slotsAnswer = new PossibleAnswer(attribute, RECOMMENDATION_TELECARE_SLOTS, context.getString(R.string.aida_lastMessage_goToSlot));

        PossibleAnswer[] answers;

        // Both answers are always offered and only their order changes: with photoFlag true
        // attachments come first and the photo-flag text is shown, otherwise slots come first with
        // the no-photo-flag text.
        if (photoFlag)
        {
            answers = new PossibleAnswer[]{
                    attachmentsAnswer,
                    slotsAnswer,
            };
        }
        else
        {
            answers = new PossibleAnswer[]{
                    slotsAnswer,
                    attachmentsAnswer,
            };
        }

        return new Action(
                ActionType.CHOICE,
                answers,
                attribute,
                0,
                new String[]{
                        context.getString(photoFlag ? R.string.aida_recommendation_MTC_photoflag : R.string.aida_recommendation_MTC_nophotoflag),
                },
                new JsonObject(),
                RecommendationType.TELECARE
        );
    }

    /**
     * Same two telecare answers as the photo-flag variant, always slots first and then
     * attachments, under the generic MTC description text.
     */
    public static Action typeMTC(String attribute, Context context)
    {
        PossibleAnswer attachmentsAnswer = new PossibleAnswer(attribute, RECOMMENDATION_TELECARE_ATTACHMENTS, context.getString(R.string.aida_lastMessage_goToAttachments));
        PossibleAnswer slotsAnswer = new PossibleAnswer(attribute, RECOMMENDATION_TELECARE_SLOTS, context.getString(R.string.aida_lastMessage_goToSlot));

        return new Action(
                ActionType.CHOICE,
                new PossibleAnswer[]{
                        slotsAnswer,
                        attachmentsAnswer,
                },
                attribute,
                0,
                new String[]{
                        context.getString(R.string.aida_recommendation_MTC_description),
                },
                new JsonObject(),
                RecommendationType.TELECARE
        );
    }

    /**
     * Ignores any caller attribute and uses RECOMMENDATION_TELECARE_FALLBACK_ATTRIBUTE with the
     * SLOTS/ATTACHMENTS values, attachments first, so handlers can tell a fallback choice from a
     * regular typeMTC choice by attribute and value.
     */
    public static Action typeMTCFallback(Context context)
    {
        PossibleAnswer attachmentsAnswer = new PossibleAnswer(RECOMMENDATION_TELECARE_FALLBACK_ATTRIBUTE, RECOMMENDATION_TELECARE_FALLBACK_ATTACHMENTS, context.getString(R.string.aida_lastMessage_goToAttachments));
        PossibleAnswer slotsAnswer = new PossibleAnswer(RECOMMENDATION_TELECARE_FALLBACK_ATTRIBUTE, RECOMMENDATION_TELECARE_FALLBACK_SLOTS, context.getString(R.string.aida_lastMessage_goToSlot));

        return new Action(
                ActionType.CHOICE,
                new PossibleAnswer[]{
                        attachmentsAnswer,
                        slotsAnswer,
                },
                RECOMMENDATION_TELECARE_FALLBACK_ATTRIBUTE,
                0,
                new String[]{
                        context.getString(R.string.aida_recommendation_otherMTC),
                },
                new JsonObject(),
                RecommendationType.TELECARE_NO_HEADER
        );
    }

    /**
     * The GP and emergency recommendation steps are produced by the app configuration, so their
     * answers, text and flags depend on which configuration is active.
     */
    public static Action typeGpNow(String attribute, Context context, boolean showInsistentInformation)
    {
        return Privirix.appConfiguration.recommendationGpNowAction(attribute, context, showInsistentInformation);
    }

    public static Action typeGpLater(String attribute, Context context, boolean showInsistentInformation)
    {
        return Privirix.appConfiguration.recommendationGpLaterAction(attribute, context, showInsistentInformation);
    }

    public static Action typeEmergency(String attribute, Context context)
    {
        return Privirix.appConfiguration.recommendationEmergencyAction(attribute, context);
    }

    public static Action typeAskBookingIntroduction(Context context)
    {
       // The title is formatted with the main profile's name, or with an empty string when the
       // profile list has no main profile, so the step can be built before a main profile exists.
       return new Action(
                ActionType.BOOKING_INTRODUCTION,
                new PossibleAnswer[]{
                        new PossibleAnswer(INITIAL_QUESTION_BOOKING_INTRODUCTION, INITIAL_QUESTION_BOOKING_INTRODUCTION, context.getString(R.string.appointment_booking_introduction_action))
                },
                "",
                0,
                new String[]{context.getString(R.string.appointment_booking_introduction_title, (Privirix.profilesManager.getProfiles().isMainNotNull() ? Privirix.profilesManager.getProfiles().main().name() : ""))},
                new JsonObject(),
                null
        );
    }

    /**
     * Both answers share the attribute INITIAL_QUESTION_ABROAD_CHECK and differ only in value (YES
     * or NO), so the handler must read the value to pick the branch.
     */
    public static Action typeAskIfAbroad(Context context)
    {
        return new Action(
                ActionType.ASK_IF_ABROAD,
                new PossibleAnswer[]{
                        new PossibleAnswer(INITIAL_QUESTION_ABROAD_CHECK, INITIAL_QUESTION_ABROAD_CHECK_YES, context.getString(R.string.appointment_booking_abroad_yes)),
                        new PossibleAnswer(INITIAL_QUESTION_ABROAD_CHECK, INITIAL_QUESTION_ABROAD_CHECK_NO, context.getString(R.string.appointment_booking_abroad_no))
                },
                "",
                0,
                new String[]{context.getString(R.string.appointment_booking_abroad_title)},
                new JsonObject(),
                null
        );
    }

    public static Action typeProfileSelection(ProfileList profiles, String question)
    {
        ArrayList<PossibleAnswer> answerList = new ArrayList<>();

        for (Profile profile : profiles)
        {
            // Each profile becomes one answer carrying the Profile object itself, with "0" as the
            // text argument.
            answerList.add(new PossibleAnswer(PROFILE_SELECTION, profile, "0"));
        }

        // When the configuration allows child profiles, one more answer with null in place of a
        // profile is appended after the real ones; three profiles then give four answers.
        if (Privirix.appConfiguration.canAddChildProfile())
        {
            answerList.add(new PossibleAnswer(PROFILE_SELECTION, null, null));
        }

        // The disclaimer flag is set only when the configured default AIDA action differs from the
        // booking introduction; otherwise flags stay 0.
        boolean cancelButton = !Privirix.appConfiguration.defaultAidaAction().equals(INITIAL_QUESTION_BOOKING_INTRODUCTION);

        return new Action(
                ActionType.PROFILE_SELECTION,
                answerList.toArray(new PossibleAnswer[0]),
                "",
                cancelButton ? FLAG_DISCLAIMER : 0,
                new String[]{question},
                new JsonObject(),
                null
        );
    }

    public static Action typeCareProviderSelection(Context context, List<CareProvider> careProviders, boolean addNew)
    {
        ArrayList<PossibleAnswer> answers = new ArrayList<>();

        for (CareProvider careProvider : careProviders)
        {
            answers.add(new PossibleAnswer(CAREPROVIDER_SELECTION, careProvider, null));
        }

        // With addNew a trailing answer with a null care provider follows the listed ones, e.g.
        // two providers give three answers; an empty list with addNew false gives no answers at
        // all.
        if (addNew)
        {
            answers.add(new PossibleAnswer(CAREPROVIDER_SELECTION, null, null));
        }

        return new Action(
                ActionType.CAREPROVIDER_SELECTION,
                answers.toArray(new PossibleAnswer[0]),
                "",
                0,
                new String[]{context.getString(R.string.doctorNetwork_appointment_addDoctor)},
                new JsonObject(),
                null
        );
    }

    /**
     * Single-answer step that carries the given care provider under the CAREPROVIDER_CONFIRMATION
     * attribute for the user to confirm.
     */
    public static Action typeCareProviderConfirmation(Context context, CareProvider careProvider)
    {
        return new Action(
                ActionType.CAREPROVIDER_CONFIRMATION,
                new PossibleAnswer[]{
                        new PossibleAnswer(CAREPROVIDER_CONFIRMATION, careProvider, null)
                },
                "",
                0,
                new String[]{context.getString(R.string.doctorNetwork_appointment_confirmDoctor)},
                new JsonObject(),
                null
        );
    }

    public static Action typeTreatmentPlanConfirmation(Context context, Profile profile, CareProvider careProvider, String date)
    {
        // Gender code M selects the mister salutation and any other gender code the miss one; the
        // confirmation text then receives the salutation, the profile's last name and the date
        // string, in that order.
        String salutation = profile.getGender() == Profile.GenderCode.M ? context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_salutation_mister) : context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_salutation_miss);

        return new Action(
                ActionType.TREATMENTPLAN_CONFIRMATION,
                new PossibleAnswer[]{
                        new PossibleAnswer(TREATMENTPLAN_CONFIRMATION, careProvider, null)
                },
                "",
                0,
                new String[]{context.getString(R.string.doctorNetwork_appointment_confirmAppointment, salutation, profile.getLastName(), date)},
                new JsonObject(),
                null
        );
    }

    /**
     * Single-answer finish step whose answer uses RECOMMENDATION_GP_FINISH_CONFIRMATION as both
     * attribute and value, under the GP information text.
     */
    public static Action typeGpFinishConfirmation(Context context)
    {
        return new Action(
                ActionType.CHOICE,
                new PossibleAnswer[]{
                        new PossibleAnswer(RECOMMENDATION_GP_FINISH_CONFIRMATION, RECOMMENDATION_GP_FINISH_CONFIRMATION, context.getString(R.string.aida_recommendation_GP_finish))
                },
                "",
                0,
                new String[]{context.getString(R.string.aida_recommendation_GP_information)},
                new JsonObject(),
                null
        );
    }

    public static Action typeExistingCaseSelection(Context context, List<ExistingCase> existingCases, ExistingCase existingCase)
    {
        ArrayList<PossibleAnswer> answerList = new ArrayList<>();

        for (ExistingCase ec : existingCases)
        {
            answerList.add(new PossibleAnswer(EXISTING_CASE_SELECTION, ec, null));
        }

        // The null-case answer is appended unconditionally after the existing cases, so the list
        // is never empty: no cases give one answer and two cases give three.
        answerList.add(new PossibleAnswer(EXISTING_CASE_SELECTION, null, null));

        return new Action(
                ActionType.EXISTING_CASE_SELECTION,
                answerList.toArray(new PossibleAnswer[0]),
                "",
                0,
                new String[]{context.getString(R.string.createAppointment_existingCase)},
                new JsonObject(),
                null
        );
    }

    public static Action typeAskIfEmergency(Context context)
    {
        // Same shape as the abroad check: both answers share INITIAL_QUESTION_EMERGENCY and differ
        // only in the YES or NO value.
        return new Action(
                ActionType.ASK_IF_EMERGENCY,
                new PossibleAnswer[]{
                        new PossibleAnswer(INITIAL_QUESTION_EMERGENCY, INITIAL_QUESTION_EMERGENCY_YES, context.getString(R.string.button_yes)),
                        new PossibleAnswer(INITIAL_QUESTION_EMERGENCY, INITIAL_QUESTION_EMERGENCY_NO, context.getString(R.string.button_no))
                },
                "",
                0,
                new String[]{context.getString(R.string.aida_emergency_questions)},
                new JsonObject(),
                null
        );
    }

    public static Action typeAskIfSymptoms(Context context, Profile profile, String greeting)
    {
        // The main profile sees the plain labels; for any other profile the child variants are
        // used with that profile's first name inserted, and the greeting is inserted into the
        // question text.
        ArrayList<PossibleAnswer> answers = new ArrayList<>();

        //TODO: centralize these TEXTS
        PossibleAnswer aidaAnswer = new PossibleAnswer(INITIAL_QUESTION, INITIAL_QUESTION_AIDA, profile.isMain() ? context.getString(R.string.createAppointment_symptoms_selectionAIDA) : context.getString(R.string.createAppointment_symptoms_selectionAIDA_child, profile.getFirstName()));
        PossibleAnswer freeTextAnswer = new PossibleAnswer(INITIAL_QUESTION, INITIAL_QUESTION_TEXT_SYMPTOMS, profile.isMain() ? context.getString(R.string.createAppointment_symptoms_selectionFreeText) : context.getString(R.string.createAppointment_symptoms_selectionFreeText_child, profile.getFirstName()));
        answers.add(aidaAnswer);
        answers.add(freeTextAnswer);

        return new Action(
                ActionType.SYMPTOMS,
                answers.toArray(new PossibleAnswer[0]),
                "",
                0,
                new String[]{context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_mainProfile, greeting)},
                new JsonObject(),
                null
        );
    }
    //endregion

    public Action forProfile(Profile profile)
    {
        // Builds a copy in which every question line has each {PROFILE_NAME} replaced by the
        // profile's genderInAIDA text; answers, attribute, flags, configuration and recommendation
        // type are passed on unchanged, and this action keeps its own text.
        String[] questionText = new String[question.length];

        for (int i = 0; i < question.length; i++)
        {
            questionText[i] = question[i].replace("{PROFILE_NAME}", profile.genderInAIDA(Privirix.context()));
        }

        return new Action(
                type,
                answers,
                attribute,
                flags,
                questionText,
                questionConfig,
                recommendationType
        );
    }

    public Float min()
    {
        // Starts at Float.MAX_VALUE, which is returned as is when answers is empty or no answer
        // has a min; otherwise the smallest non-null min wins, e.g. mins 3, null, 1 give 1.
        Float min = Float.MAX_VALUE;

        for (PossibleAnswer possibleAnswer : answers)
        {
            Float v = possibleAnswer.min();

            if (v != null && v < min)
            {
                min = v;
            }
        }

        return min;
    }

    public Float max()
    {
        // Float.MIN_NORMAL, the smallest positive float, is what comes back when no answer has a
        // max.
        Float max = null;

        // Keeps the largest non-null max, e.g. maxes 2, null, 5 give 5; when every max is null the
        // variable stays null and the fallback below is returned.
        for (PossibleAnswer possibleAnswer : answers)
        {
            Float v = possibleAnswer.max();

            if (v != null && (max == null || v > max))
            {
                max = v;
            }
        }

        return max != null ? max : Float.MIN_NORMAL;
    }

    public boolean isAutoplay()
    {
        // True whenever the autoplay bit is set, whatever the other bits; flags 3 makes both this
        // and hasDisclaimer true.
        return (flags & FLAG_AUTOPLAY) == FLAG_AUTOPLAY;
    }

    public boolean hasDisclaimer()
    {
        return (flags & FLAG_DISCLAIMER) == FLAG_DISCLAIMER;
    }

    public ActionType type()
    {
        return type;
    }

    public RecommendationType recommendationType()
    {
        return recommendationType;
    }

    public boolean isSymptoms()
    {
        // True only for the COMPLETER action type, which none of the factories in this class
        // builds.
        return (type == ActionType.COMPLETER);
    }

    public boolean hasQuestionConfiguration()
    {
        return questionConfig != null;
    }

    public JsonObject questionConfiguration()
    {
        return questionConfig;
    }

    public String attribute()
    {
        return attribute;
    }

    public String question()
    {
        // Joins the question lines with a newline, e.g. {"Hello", "How are you?"} becomes
        // "Hello\nHow are you?".
        return Strings.join(question, "\n");
    }

    public PossibleAnswer[] answers()
    {
        // Returns the internal array itself, so a caller's changes to it are seen by this action
        // and by any copy made with forProfile, which shares the same array.
        return answers;
    }

    public List<String> answersAsText()
    {
        // Collects value() of each answer in order, skipping those that are null or empty, and
        // returns an empty list when answers is null.
        List<String> result = new ArrayList<>();

        if (answers != null)
        {
            for (PossibleAnswer possibleAnswer : answers)
            {
                String text = possibleAnswer.value();

                if (!TextUtils.isEmpty(text))
                {
                    result.add(text);
                }
            }
        }

        return result;
    }

    public String suggestedSymptom()
    {
        // A suggestion comes only from a configuration whose "type" is "symptom-presence", read
        // from placeholders."##P1##"; e.g.
        // {"type":"symptom-presence","placeholders":{"##P1##":"cough"}} gives "cough", and any
        // missing part gives null.
        if (questionConfig != null)
        {
            JsonElement type = questionConfig.get("type");

            if (type != null && TextUtils.equals(type.getAsString(), "symptom-presence"))
            {
                JsonElement p = questionConfig.get("placeholders");

                if (p != null)
                {
                    JsonElement symptont = p.getAsJsonObject().get("##P1##");

                    if (symptont != null)
                    {
                        return symptont.getAsString();
                    }
                }
            }
        }

        return null;
    }
}
