/*
 * Holds the state of a multi-step prescription request and turns it into the reason sent with an
 * appointment. Each with* method copies the request into a new instance whose progress moves to
 * the next step constant, replacing only the fields that step collects. withProfileEmpty starts
 * the chain at DETAILS_EMPTY. The copies never pass isVideoCall, so it is recomputed from the
 * channel each time. getDrug and getPharmacy build display strings, and reason() packs symptom()
 * and the attachments for CreateAppointment.
 */
package ch.privirix.threesixty.app.models.prescriptions

import android.text.TextUtils

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.adapters.country.Country
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.aida.ChatEntry
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot
import ch.privirix.threesixty.app.models.common.Doctor
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.models.profiles.Profile

import com.calvetro.javautils.Lists

import java.io.Serializable

class PrescriptionRequest(var progress: Int? = null, var drugName: String? = null, var drugDose: String? = null,
                          var attachments: Array<String> = arrayOf(),
                          var deliveryType: DeliveryType? = null, var pharmacyName: String? = null,
                          var pharmacyPlace: String? = null, var selectedProfile: Profile? = null,
                          var channel: Appointment.Channel? = null, var language: Language? = null,
                          var doctor: Doctor? = null, var selectedSlot: AppointmentSlot? = null,
                          var account: Account? = null, var selectedCountry: Country? = null,
                          var treatmentContractId: Int? = null, var callAsap: Boolean = false,
                          // derived from the channel unless given explicitly
                          val isVideoCall: Boolean = channel == Appointment.Channel.VIDEO) : Serializable {

    /**
     * Requires selectedProfile to be set, because the !! throws a NullPointerException otherwise.
     * The chat history is sent as an empty array.
     */
    fun reason(): CreateAppointment.ReasonForEncounterRequest {
        return CreateAppointment.ReasonForEncounterRequest(selectedProfile!!.id, false, symptom(), attachments, arrayOf<ChatEntry>(), null, null)
    }

    /**
     * Builds the free-text reason from localized labels, one label and value per item, separated
     * by commas. With PICK_UP, drug "Aspirin", dose "100 mg", pharmacy "P" and place "Q" it reads
     * "<drug label> Aspirin, <dosage label> 100 mg, <pharmacy label> P, <place label> Q".
     * String.format prints a null value as "null".
     */
    private fun symptom(): String {
        return if (deliveryType === DeliveryType.PICK_UP) {
            String.format("%s %s, %s %s, %s %s, %s %s",
                    Privirix.context().getString(R.string.prescription_request_drugName), drugName,
                    Privirix.context().getString(R.string.prescription_request_dosage), drugDose,
                    Privirix.context().getString(R.string.prescription_request_pharmacy), pharmacyName,
                    Privirix.context().getString(R.string.prescription_request_place), pharmacyPlace)
        } else if (deliveryType === DeliveryType.HOME_DELIVERY) {
            // Home delivery puts the localized home-delivery label in place of the pharmacy name
            // and place, so any stored name and place are left out.
            String.format("%s %s, %s %s, %s %s",
                    Privirix.context().getString(R.string.prescription_request_drugName), drugName,
                    Privirix.context().getString(R.string.prescription_request_dosage), drugDose,
                    Privirix.context().getString(R.string.prescription_request_pharmacy),
                    Privirix.context().getString(R.string.prescription_request_pharmacy_type_homeDelivery))
        } else {
            // When no delivery type is chosen, only drug and dose are listed, even if a pharmacy
            // name or place is still stored.
            String.format("%s %s, %s %s",
                    Privirix.context().getString(R.string.prescription_request_drugName), drugName,
                    Privirix.context().getString(R.string.prescription_request_dosage), drugDose)
        }
    }

    /**
     * The dose is added only when a name exists. ("Aspirin", "100 mg") gives "Aspirin, 100 mg" and
     * ("Aspirin", "") gives "Aspirin". An empty or null name gives "" even if a dose is set.
     */
    fun getDrug(): String {
        val drug: String = if (!TextUtils.isEmpty(drugName)) {
            if (!TextUtils.isEmpty(drugDose)) String.format("%s, %s", drugName, drugDose) else drugName!!
        } else {
            ""
        }
        return drug
    }

    /**
     * Home delivery takes precedence over any stored pharmacy fields. Otherwise the non-empty
     * values of name and place are joined with ", ": ("P", "") gives "P" and ("", "Q") gives "Q".
     * TextUtils.isEmpty counts null as empty, so the !! calls below only run on non-null values.
     */
    fun getPharmacy(): String {
        val pharmacy: String
        if (deliveryType === DeliveryType.HOME_DELIVERY) {
            pharmacy = Privirix.context().getString(R.string.prescription_request_pharmacy_type_homeDelivery)
        } else if (!TextUtils.isEmpty(pharmacyName) && !TextUtils.isEmpty(pharmacyPlace)) {
            pharmacy = String.format("%s, %s", pharmacyName, pharmacyPlace)
        } else if (!TextUtils.isEmpty(pharmacyName) && TextUtils.isEmpty(pharmacyPlace)) {
            pharmacy = pharmacyName!!
        } else if (TextUtils.isEmpty(pharmacyName) && !TextUtils.isEmpty(pharmacyPlace)) {
            pharmacy = pharmacyPlace!!
        } else {
            pharmacy = ""
        }
        return pharmacy
    }

    fun doctor(): Doctor? {
        return doctor
    }

    /**
     * Moves progress to PHARMACY with the new name, dose and attachments. Like every copy except
     * withSlot, it resets callAsap to false.
     */
    fun withDetails(name: String?, dose: String?, attachments: List<String>?): PrescriptionRequest {
        return PrescriptionRequest(PHARMACY, name, dose, Lists.asArray(attachments, String::class.java),
                deliveryType, pharmacyName, pharmacyPlace, selectedProfile, channel, language,
                doctor, selectedSlot, account, selectedCountry, treatmentContractId, false)
    }

    /**
     * Clears only the delivery type and keeps the old pharmacy name and place, so getPharmacy can
     * still return them while symptom() leaves them out.
     */
    fun withNoPharmacy(): PrescriptionRequest {
        return PrescriptionRequest(PROFILE, drugName, drugDose, attachments, null,
                pharmacyName, pharmacyPlace, selectedProfile, channel, language,
                doctor, selectedSlot, account, selectedCountry, treatmentContractId, false)
    }

    /**
     * Name and place are carried over unchanged, but getPharmacy and symptom() ignore them while
     * the type is HOME_DELIVERY.
     */
    fun withHomeDelivery(): PrescriptionRequest {
        return PrescriptionRequest(PROFILE, drugName, drugDose, attachments, DeliveryType.HOME_DELIVERY,
                pharmacyName, pharmacyPlace, selectedProfile, channel, language,
                doctor, selectedSlot, account, selectedCountry, treatmentContractId, false)
    }

    /**
     * These parameters shadow the properties, so the given pharmacy name and place replace the
     * stored ones.
     */
    fun withPickUp(pharmacyName: String?, pharmacyPlace: String?): PrescriptionRequest {
        return PrescriptionRequest(PROFILE, drugName, drugDose, attachments, DeliveryType.PICK_UP,
                pharmacyName, pharmacyPlace, selectedProfile, channel, language,
                doctor, selectedSlot, account, selectedCountry, treatmentContractId, false)
    }

    /**
     * Moves progress to SLOT. A null profile is accepted here but makes reason() throw later.
     */
    fun withProfile(selectedProfile: Profile?): PrescriptionRequest {
        return PrescriptionRequest(SLOT, drugName, drugDose, attachments, deliveryType,
                pharmacyName, pharmacyPlace, selectedProfile, channel, language,
                doctor, selectedSlot, account, selectedCountry, treatmentContractId, false)
    }

    /**
     * The only copy that takes callAsap. Account, channel, language, doctor, slot and contract id
     * all come from the arguments, and isVideoCall follows the new channel, so VIDEO gives true.
     */
    fun withSlot(account: Account?, channel: Appointment.Channel?, language: Language?,
                 doctor: Doctor?, selectedSlot: AppointmentSlot?, treatmentContractId: Int?, callAsap: Boolean): PrescriptionRequest {
        return PrescriptionRequest(SUMMARY, drugName, drugDose, attachments, deliveryType,
                pharmacyName, pharmacyPlace, selectedProfile, channel, language,
                doctor, selectedSlot, account, selectedCountry, treatmentContractId, callAsap)
    }

    enum class DeliveryType {
        PICK_UP,
        HOME_DELIVERY
    }

    /**
     * Progress values for the steps, rising from 25 to 100. Each copy method sets the value for
     * the step it leads to.
     */
    companion object {
        const val DETAILS_EMPTY = 25
        const val DETAILS_FILLED = 33
        const val PHARMACY = 50
        const val PROFILE = 70
        const val SLOT = 90
        const val SUMMARY = 100

        /**
         * Entry point of the flow. Strings start empty rather than null, so getDrug and
         * getPharmacy return "" and symptom() prints no "null".
         */
        @JvmStatic
        fun withProfileEmpty(profile: Profile?): PrescriptionRequest {
            return PrescriptionRequest(progress = DETAILS_EMPTY, drugName = "", drugDose = "", attachments = arrayOf(), deliveryType = null,
                    pharmacyName = "", pharmacyPlace = "", selectedProfile = profile, channel = null,
                    language = null, doctor = null, selectedSlot = null, account = null, selectedCountry = null,
                    treatmentContractId = null, callAsap = false)
        }
    }
}
