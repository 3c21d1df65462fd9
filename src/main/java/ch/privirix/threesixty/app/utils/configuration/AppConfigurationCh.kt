/*
 * Gives fixed answers for every AppConfiguration member, mostly constant flags, plus a few values
 * derived from app state on each call. Language labels are resolved from string resources through
 * the app-wide context. The booking language follows the locale saved in NormalPreferences. The
 * emergency cards depend on whether the user is identified and on what the main profile offers.
 * The three recommendation builders return new CHOICE actions with two answers each, and
 * canCreatePlan picks the first answer's code.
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
import ch.privirix.threesixty.app.utils.configuration.strings.StringsConfigurationCh
import ch.privirix.threesixty.app.views.home.EmergencyCallView

import com.google.gson.JsonObject

class AppConfigurationCh : AppConfiguration {

    /**
     * Created once per configuration instance and shared by every caller of this object.
     */
    override val stringsConfiguration: StringsConfiguration = StringsConfigurationCh()
    private var sessionLevel: Int = 0

    override fun availableLanguages(): List<Language> {
        // Labels are resolved on each call, so they follow the resources' current language. The
        // order is English, German, French, Italian.
        return listOf(
            Language("en", Privirix.context().getString(R.string.language_english)),
            Language("de", Privirix.context().getString(R.string.language_german)),
            Language("fr", Privirix.context().getString(R.string.language_french)),
            Language("it", Privirix.context().getString(R.string.language_italian))
        )
    }

    override fun defaultLanguage(): Language {
        // Passes the uppercase code "EN" to Language.from, whereas availableLanguages builds its
        // entries with lowercase codes.
        return Language.from(Privirix.context(), "EN")
    }

    override fun canEditProfileInformation(): Boolean = false

    override fun canEditAddress(): Boolean = false

    override fun canEditEmailAddress(): Boolean = true

    override fun canAddChildProfile(): Boolean = true

    override fun canAddSupplementaryInsurance(): Boolean = false

    override fun canDeleteProfileAndAccount(): Boolean = true

    override fun shouldFetchRatings(): Boolean = true

    override fun isPhoneActionsEnabled(): Boolean = true

    override fun sendReasonForEncounter(): Boolean = false

    override fun shouldCallPrivirixEmergency(): Boolean = true

    override fun isFlexibleBookingAvailable(): Boolean = true

    override fun showFavoriteDoctorsByAccount(): Boolean = true

    override fun showAskForACopyOfThePrescriptionNote(): Boolean = false

    override fun showSickLeave(): Boolean = false

    override fun showImporter(): Boolean = false

    override fun shouldUseAidaGermanyPhone(): Boolean = false

    override fun showNoCoveragePopup(): Boolean = true

    override fun canFetchPastAppointment(): Boolean = true

    override fun defaultCountryCode(): CountryCode = CountryCode.SWITZERLAND

    override fun isRememberAllowed(): Boolean = true

    override fun notIdentifiedPatientReceptionEnabled(): Boolean = true

    override fun canAddExistingAppointmentSymptoms(): Boolean = true

    override fun shouldShowPrescription(): Boolean = true

    override fun displayPrescriptions(): Boolean = false

    override fun isPrescriptionHomeDeliveryAvailable(): Boolean = true

    override fun defaultAidaAction(): String = "PROFILE_SELECTION"

    override fun recommendationEmergencyAction(attribute: String, context: Context): Action {
        // Both answers carry the caller's attribute and differ only in value code and label. The
        // question text is the urgent recommendation string, and the type is EMERGENCY.
        return Action(
            ActionType.CHOICE,
            arrayOf(
                PossibleAnswer(attribute, "EMERGENCY_CALL", context.getString(R.string.aida_recommendation_urgent_callPrivirix)),
                PossibleAnswer(attribute, "EMERGENCY_TELECARE", context.getString(R.string.aida_recommendation_urgent_bookMTC))
            ),
            attribute,
            0,
            arrayOf(context.getString(R.string.aida_recommendation_urgent)),
            JsonObject(),
            RecommendationType.EMERGENCY
        )
    }

    override fun recommendationGpNowAction(attribute: String,
                                           context: Context,
                                           canCreatePlan: Boolean): Action {
        // canCreatePlan only changes the first answer's code. True gives GP_NOW_FINISH and false
        // gives the plain FINISH. The second answer is always GP_NOW_TELECARE, and the first
        // answer's label is the same string either way.
        return Action(
            ActionType.CHOICE,
            arrayOf(
                PossibleAnswer(attribute, if (canCreatePlan) "GP_NOW_FINISH" else "FINISH", context.getString(R.string.aida_recommendation_GP_appointmentGP)),
                PossibleAnswer(attribute, "GP_NOW_TELECARE", context.getString(R.string.aida_recommendation_GP_bookMTC))
            ),
            attribute,
            0,
            arrayOf(context.getString(R.string.aida_recommendation_GPNow)),
            JsonObject(),
            RecommendationType.GENERAL_PRACTITIONER_NOW
        )
    }

    override fun recommendationGpLaterAction(attribute: String,
                                             context: Context,
                                             canCreatePlan: Boolean): Action {
        // Mirrors the GP-now builder but uses the LATER codes, the GP-later question and the
        // GENERAL_PRACTITIONER_WHENEVER type. Without a plan, both builders share the FINISH code,
        // so the code alone does not tell them apart.
        return Action(
            ActionType.CHOICE,
            arrayOf(
                PossibleAnswer(attribute, if (canCreatePlan) "GP_LATER_FINISH" else "FINISH", context.getString(R.string.aida_recommendation_GP_appointmentGP)),
                PossibleAnswer(attribute, "GP_LATER_TELECARE", context.getString(R.string.aida_recommendation_GP_bookMTC))
            ),
            attribute,
            0,
            arrayOf(context.getString(R.string.aida_recommendation_GPLater)),
            JsonObject(),
            RecommendationType.GENERAL_PRACTITIONER_WHENEVER
        )
    }

    override fun emergencyCards(): List<EmergencyCallView.EmergencyCardConfiguration> {
        // A mutable list is needed so the block below can remove an entry. SOS always comes first.
        return mutableListOf(
            EmergencyCallView.EmergencyCardConfiguration.SOS,
            EmergencyCallView.EmergencyCardConfiguration.KIDS_LINE
        ).also {
            // For an identified user, the kids line card is dropped unless the main profile offers that service
            if (Privirix.isIdentified()) {
                val mainProfile = Privirix.profilesManager.getProfiles().main()
                // Comparing against true treats null and false alike. An identified user whose
                // main profile has null or false loses the kids line card, leaving only SOS. An
                // unidentified user, or an identified one with no main profile, keeps both cards.
                if (mainProfile != null && mainProfile.kidslineServiceAvailable != true) {
                    it.remove(EmergencyCallView.EmergencyCardConfiguration.KIDS_LINE)
                }
            }
        }
    }

    override fun defaultBookingChannel(): Appointment.Channel {
        return Appointment.Channel.PHONE
    }

    override fun needsToValidateBookingTerms(): Boolean = false

    override fun isBookingDoctorPreselectionLocked(): Boolean = true

    override fun isTarmedByDefault(): Boolean = false

    override fun isGallazaAvailable(): Boolean = false

    /**
     * The getter returns the same resource id on every access. Callers must resolve it to text
     * themselves.
     */
    override val bookingAppointmentDescription: Int
        get() {
            return R.string.createAppointment_profile_description
        }

    override fun tutorialPages(): List<TutorialPage> {
        // A new list is built on each call. Pages keep insertion order, and every page passes 1 as
        // its second argument.
        val tutorialPages = ArrayList<TutorialPage>()
        tutorialPages.add(
            TutorialPage(
                "obc",
                1,
                R.drawable.images_tutorial_6,
                R.string.tutorial_de_title1,
                R.string.tutorial_de_description1
            )
        )

        tutorialPages.add(
            TutorialPage(
                "certificates",
                1,
                R.drawable.images_tutorial_7,
                R.string.tutorial_de_title2,
                R.string.tutorial_de_description2
            )
        )

        tutorialPages.add(
            TutorialPage(
                "emergency",
                1,
                R.drawable.images_tutorial_8,
                R.string.tutorial_de_title3,
                R.string.tutorial_de_description3
            )
        )

        return tutorialPages
    }

    override fun shouldUseBiometricToken(): Boolean = true

    override fun isTreatmentPeriodsAvailable(): Boolean = true

    override fun displayTreatmentPeriods(): Boolean = true

    override fun shouldUseServiceDeskNumber(): Boolean = false

    override fun canShowDoctorNetwork(): Boolean = true

    override fun defaultBookingLanguage(): Language =
        Language.from(Privirix.context(), NormalPreferences().locale().language)

    /**
     * Returns 30. The unit is set by whatever code consumes this value.
     */
    override fun appointmentSlotDuration(): Int = 30

    override fun minimumVerificationAttachments(mainProfile: Boolean): Int {
        // The main profile needs 2 attachments. Any other profile (mainProfile false) needs 1.
        return if (mainProfile) {
            2
        } else {
            1
        }
    }
}
