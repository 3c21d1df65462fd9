/*
 * Declares the switches and defaults that the app reads instead of hard-coding behaviour. It
 * covers which languages, country code and booking channel to start with, and which profile,
 * booking, prescription, treatment-period and emergency features are on. It also builds the Action
 * objects offered at the recommendation steps. Most members are plain getters, but an
 * implementation may compute answers from app state on each call. Callers should therefore query
 * it when they need a value rather than caching results.
 */
package ch.privirix.threesixty.app.utils.configuration

import android.content.Context

import ch.privirix.threesixty.app.models.aida.Action
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.common.CountryCode
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.models.common.TutorialPage
import ch.privirix.threesixty.app.utils.configuration.strings.StringsConfiguration
import ch.privirix.threesixty.app.views.home.EmergencyCallView

interface AppConfiguration {
    fun availableLanguages(): List<Language>
    fun defaultLanguage(): Language
    fun canEditProfileInformation(): Boolean
    fun canEditAddress(): Boolean
    fun canEditEmailAddress(): Boolean
    fun canAddChildProfile(): Boolean
    fun canAddSupplementaryInsurance(): Boolean
    fun canDeleteProfileAndAccount(): Boolean
    fun shouldFetchRatings(): Boolean
    fun showFavoriteDoctorsByAccount(): Boolean
    fun showAskForACopyOfThePrescriptionNote(): Boolean
    fun showSickLeave(): Boolean
    fun showNoCoveragePopup(): Boolean
    fun canFetchPastAppointment(): Boolean
    fun defaultCountryCode(): CountryCode
    /**
     * The three recommendation builders take a Context to resolve their labels. They attach the
     * given attribute to every answer they create.
     */
    fun recommendationEmergencyAction(attribute: String, context: Context): Action
    fun recommendationGpNowAction(attribute: String, context: Context, canCreatePlan: Boolean): Action
    fun recommendationGpLaterAction(attribute: String, context: Context, canCreatePlan: Boolean): Action
    fun isTarmedByDefault(): Boolean
    fun defaultBookingChannel(): Appointment.Channel
    fun needsToValidateBookingTerms(): Boolean
    fun isBookingDoctorPreselectionLocked(): Boolean
    /**
     * Holds a string resource id, not resolved text.
     */
    val bookingAppointmentDescription: Int
    fun tutorialPages(): List<TutorialPage>
    fun shouldUseBiometricToken(): Boolean
    fun shouldShowPrescription(): Boolean
    fun isPrescriptionHomeDeliveryAvailable(): Boolean
    fun isRememberAllowed(): Boolean
    fun isPhoneActionsEnabled(): Boolean
    /**
     * The required count may differ between the main profile and other profiles.
     */
    fun minimumVerificationAttachments(mainProfile: Boolean): Int
    fun isFlexibleBookingAvailable(): Boolean
    fun isTreatmentPeriodsAvailable(): Boolean
    fun displayTreatmentPeriods(): Boolean
    fun notIdentifiedPatientReceptionEnabled(): Boolean
    fun canShowDoctorNetwork(): Boolean
    fun defaultBookingLanguage(): Language
    fun sendReasonForEncounter(): Boolean
    fun displayPrescriptions(): Boolean
    fun showImporter(): Boolean
    fun shouldUseAidaGermanyPhone(): Boolean

    fun defaultAidaAction(): String

    val stringsConfiguration: StringsConfiguration

    /**
     * The list order is the display order the caller receives. The set of cards may depend on the
     * current user.
     */
    fun emergencyCards(): List<EmergencyCallView.EmergencyCardConfiguration>

    fun shouldUseServiceDeskNumber(): Boolean

    /**
     * The unit is not fixed by this interface.
     */
    fun appointmentSlotDuration(): Int

    fun shouldCallPrivirixEmergency(): Boolean

    fun isGallazaAvailable(): Boolean

    fun canAddExistingAppointmentSymptoms(): Boolean
}
