/*
 * Supplies one fixed set of answers for AppConfiguration: mostly constant feature flags and
 * defaults, a few values worked out at call time, and builders for the chat recommendation
 * actions. Most members return literals, so every call gives the same result. The rest read the
 * stored locale, string resources through Privirix.context(), or whether the current session
 * logged in with SSO. The three recommendation builders share one Action layout and differ only in
 * answer keys, message text and RecommendationType.
 */
package ch.privirix.threesixty.app.utils.configuration

import android.content.Context

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.aida.Action
import ch.privirix.threesixty.app.models.aida.ActionType
import ch.privirix.threesixty.app.models.aida.PossibleAnswer
import ch.privirix.threesixty.app.models.aida.RecommendationType
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.common.CountryCode
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.models.common.TutorialPage
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.configuration.strings.StringsConfiguration
import ch.privirix.threesixty.app.utils.configuration.strings.StringsConfigurationDe
import ch.privirix.threesixty.app.views.home.EmergencyCallView

import com.google.gson.JsonObject

import java.util.ArrayList

class AppConfigurationDe : AppConfiguration {
    override val bookingAppointmentDescription = R.string.createAppointment_profile_description_de

    /**
     * A new StringsConfigurationDe is built on every read of this property, so callers get a fresh
     * instance each time and should not compare instances.
     */
    override val stringsConfiguration: StringsConfiguration
        get() = StringsConfigurationDe()

    /**
     * Takes only the language part of the stored locale, so a stored de_DE locale passes "de" to
     * Language.from.
     */
    override fun defaultBookingLanguage(): Language = Language.from(Privirix.context(), NormalPreferences().locale().language)

    override fun isGallazaAvailable(): Boolean = true

    override fun isPhoneActionsEnabled(): Boolean = false
    override fun isRememberAllowed(): Boolean = false
    override fun shouldUseServiceDeskNumber(): Boolean = true
    override fun shouldCallPrivirixEmergency(): Boolean = false
    /**
     * The mainProfile argument is ignored; main and other profiles alike need 2 attachments.
     */
    override fun minimumVerificationAttachments(mainProfile: Boolean): Int = 2
    override fun isFlexibleBookingAvailable(): Boolean = false
    override fun showAskForACopyOfThePrescriptionNote(): Boolean = true
    override fun isTreatmentPeriodsAvailable(): Boolean = true
    override fun displayTreatmentPeriods(): Boolean = false
    override fun defaultAidaAction(): String = "INITIAL_QUESTION_BOOKING_INTRODUCTION"
    override fun shouldFetchRatings(): Boolean = false
    override fun isPrescriptionHomeDeliveryAvailable(): Boolean = false
    override fun sendReasonForEncounter(): Boolean = true
    override fun shouldUseAidaGermanyPhone(): Boolean = true
    override fun shouldUseBiometricToken(): Boolean = false
    override fun needsToValidateBookingTerms() = true
    override fun isBookingDoctorPreselectionLocked(): Boolean = false
    override fun defaultCountryCode(): CountryCode = CountryCode.GERMANY
    override fun shouldShowPrescription() = false
    /**
     * Fixed at 15 for every booking.
     */
    override fun appointmentSlotDuration(): Int = 15
    override fun defaultBookingChannel(): Appointment.Channel = Appointment.Channel.VIDEO
    /**
     * Returns an empty list, so no emergency cards come from this configuration.
     */
    override fun emergencyCards(): List<EmergencyCallView.EmergencyCardConfiguration> = arrayListOf()
    override fun showNoCoveragePopup(): Boolean = false
    override fun showSickLeave(): Boolean = true
    override fun isTarmedByDefault(): Boolean = true

    override fun canAddExistingAppointmentSymptoms(): Boolean = false
    override fun showFavoriteDoctorsByAccount(): Boolean = false
    /**
     * Exactly two languages, German then English, with labels resolved from string resources on
     * each call, so they follow the app context's current resources.
     */
    override fun availableLanguages(): List<Language> = listOf(Language("de", Privirix.context().getString(R.string.language_german)), Language("en", Privirix.context().getString(R.string.language_english)))
    override fun defaultLanguage(): Language = Language.from(Privirix.context(), "DE")


    /**
     * A new list is built on each call; the three pages keep this insertion order.
     */
    override fun tutorialPages(): List<TutorialPage> = ArrayList<TutorialPage>().apply {
        add(TutorialPage("obc_de", 1, R.drawable.images_tutorial_6, R.string.tutorial_de_title1, R.string.tutorial_de_description1))
        add(TutorialPage("certificates_de", 1, R.drawable.images_tutorial_7, R.string.tutorial_de_title2, R.string.tutorial_de_description2))
        add(TutorialPage("emergency_de", 1, R.drawable.images_tutorial_8, R.string.tutorial_de_title3, R.string.tutorial_de_description3))
    }

    override fun showImporter() = true
    override fun canShowDoctorNetwork(): Boolean = false
    /**
     * Compares with != true so that a missing sessionManager or a null result still allows
     * editing; only a confirmed SSO login returns false. canDeleteProfileAndAccount and
     * canAddChildProfile below use the same rule.
     */
    override fun canEditEmailAddress(): Boolean = Privirix.sessionManager?.isLoginWithSSO() != true
    override fun canEditAddress(): Boolean = false
    override fun canAddSupplementaryInsurance(): Boolean = false
    override fun canEditProfileInformation(): Boolean = false
    override fun displayPrescriptions(): Boolean = true
    override fun canDeleteProfileAndAccount(): Boolean =  Privirix.sessionManager?.isLoginWithSSO() != true
    override fun notIdentifiedPatientReceptionEnabled() = false
    override fun canFetchPastAppointment() = false
    override fun canAddChildProfile(): Boolean = Privirix.sessionManager?.isLoginWithSSO() != true

    /**
     * canCreatePlan is not used. The first answer carries the key _CONTINUE_BOOKING_ with target
     * SLOTS, and the second ends the flow with FINISH_CONFIRMATION. The message text is the only
     * part that changes with Germany.
     */
    override fun recommendationGpNowAction(attribute: String, context: Context, canCreatePlan: Boolean): Action {
        return Action(
                ActionType.CHOICE,
                arrayOf(
                        PossibleAnswer("_CONTINUE_BOOKING_", "SLOTS", context.getString(R.string.aida_lastMessage_goToSlot)),
                        PossibleAnswer("FINISH_CONFIRMATION", "FINISH_CONFIRMATION", context.getString(R.string.aida_recommendation_GP_finish))),
                attribute,
                0,
                arrayOf(context.getString(R.string.aida_recommendation_GP_now_germany)),
                JsonObject(),
                RecommendationType.GENERAL_PRACTITIONER_NOW
        )
    }

    /**
     * Same answers and layout as recommendationGpNowAction; only the message string and
     * RecommendationType.GENERAL_PRACTITIONER_WHENEVER differ.
     */
    override fun recommendationGpLaterAction(attribute: String, context: Context, canCreatePlan: Boolean): Action {
        return Action(
                ActionType.CHOICE,
                arrayOf(
                        PossibleAnswer("_CONTINUE_BOOKING_", "SLOTS", context.getString(R.string.aida_lastMessage_goToSlot)),
                        PossibleAnswer("FINISH_CONFIRMATION", "FINISH_CONFIRMATION", context.getString(R.string.aida_recommendation_GP_finish))),
                attribute,
                0,
                arrayOf(context.getString(R.string.aida_recommendation_GP_later_germany)),
                JsonObject(),
                RecommendationType.GENERAL_PRACTITIONER_WHENEVER
        )
    }

    /**
     * Unlike the two GP builders, both answers here reuse the caller's attribute as their key.
     * Their targets are EMERGENCY_CALL and FINISH.
     */
    override fun recommendationEmergencyAction(attribute: String, context: Context): Action {
        return Action(
                ActionType.CHOICE,
                arrayOf(
                        PossibleAnswer(attribute, "EMERGENCY_CALL", context.getString(R.string.aida_recommendation_urgent_callPrivirix)),
                        PossibleAnswer(attribute, "FINISH", context.getString(R.string.aida_recommendation_GP_finish))),
                attribute,
                0,
                arrayOf(context.getString(R.string.aida_recommendation_urgent_germany)),
                JsonObject(),
                RecommendationType.EMERGENCY)
    }
}
