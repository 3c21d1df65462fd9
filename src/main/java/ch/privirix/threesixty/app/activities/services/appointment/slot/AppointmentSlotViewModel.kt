/*
 * Drives the slot-picking and booking step of an appointment flow. initBookingData stores the
 * incoming ServiceDataTransfers and starts loads of insurance, treatment terms, favourite doctors
 * (followed by skills) and available slots. Each callback writes into its own MutableLiveData,
 * which is exposed read-only for observers. Channel, language, doctor and slot changes rewrite the
 * booking data and republish it; all but the slot change then reload slots, and a successful
 * reload clears the chosen slot. initBookingData must run first, because the reload, update and
 * booking paths read the booking data and do nothing while it is null.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.appointment.AppointmentApi
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSkills
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.doctors.DoctorsApi
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctorsForProfile
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.api.terms.TermsApi
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.dialogs.LoadingDialog
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots
import ch.privirix.threesixty.app.models.appointments.Skills
import ch.privirix.threesixty.app.models.common.Doctor
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.terms.Terms
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import ch.privirix.threesixty.app.views.dialog.InformationDialogView

import com.calvetro.androidutils.base.DialogDisplayer

import org.joda.time.DateTime

class AppointmentSlotViewModel : BaseViewModel() {

    /**
     * Last failed request from skills, profile-based favourites, slot reload or booking; stays
     * null until one of those fails.
     */
    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?>
        get() = _requestError

    /**
     * Carries bookingData, which holds every current selection; it is reassigned on each update so
     * observers receive a new value.
     */
    private val _bookingAppointmentData = MutableLiveData<ServiceDataTransfers?>(null)
    val bookingAppointmentData: LiveData<ServiceDataTransfers?>
        get() = _bookingAppointmentData

    /**
     * Only ever set to true, once per slot reload for a video channel; nothing in this class
     * resets it.
     */
    private val _shouldRequestPermissionVideo = MutableLiveData<Boolean?>(null)
    val shouldRequestPermissionVideo: LiveData<Boolean?>
        get() = _shouldRequestPermissionVideo

    /**
     * Loaded terms whose disclaimer version goes into the booking request; null when loading
     * failed.
     */
    private val _treatmentContract = MutableLiveData<Terms?>(null)
    val treatmentContract: LiveData<Terms?>
        get() = _treatmentContract

    private val _insurance = MutableLiveData<Insurance?>(null)
    val insurance: LiveData<Insurance?>
        get() = _insurance

    private val _skills = MutableLiveData<Skills?>(null)
    val skills: LiveData<Skills?>
        get() = _skills

    /**
     * Starts as an empty list and is reset to an empty list on failure, never to null.
     */
    private val _favoriteDoctors = MutableLiveData<MutableList<Doctor>>(ArrayList())
    val favoriteDoctors: LiveData<MutableList<Doctor>>
        get() = _favoriteDoctors

    private val _appointmentSlots = MutableLiveData<AppointmentSlots?>(null)
    val appointmentSlots: LiveData<AppointmentSlots?>
        get() = _appointmentSlots

    /**
     * Published only after a successful booking while an account is present.
     */
    private val _appointmentCreated = MutableLiveData<AppointmentInfo?>(null)
    val appointmentCreated: LiveData<AppointmentInfo?>
        get() = _appointmentCreated


    //region Initialize

    val bookingData: BookingAppointmentData?
        get() = bookingAppointmentData.value?.bookingData

    /**
     * True once a slot is stored in the booking data; a successful slot reload sets it back to
     * false.
     */
    val isSlotSelected: Boolean
        get() = (bookingData?.slotSelected != null)

    /**
     * The value is stored before the loads start because every load below reads bookingData from
     * it.
     */
    fun initBookingData(bookingAppointmentData: ServiceDataTransfers) {
        _bookingAppointmentData.value = bookingAppointmentData

        loadInsurance()
        loadTac()
        commonInit()
    }

    private fun commonInit() {
        // Configuration picks the favourites source; with the per-profile source and no selected
        // profile, neither favourites nor skills are loaded.
        if (Privirix.appConfiguration.showFavoriteDoctorsByAccount()) {
            loadFavoriteDoctors()
        } else {
            bookingData?.profileSelected?.let {
                loadFavoriteDoctorsByProfile(it)
            }
        }
        // Slots are requested right away, alongside the favourites request, not after it.
        onReloadSlots()
    }

    //endregion

    //region Load TAC

    private fun loadTac() {
        TermsApi().getTerms(object : GetTerms.Callback {
            override fun success(terms: Terms) {
                _treatmentContract.value = terms
            }

            override fun error(e: RequestError) {
                // A failure leaves the terms null, so treatmentContractVersion later yields null.
                _treatmentContract.value = null
            }
        })
    }

    //endregion

    //region Load insurance

    private fun loadInsurance() {
        // Without a selected profile no insurance request is made and insurance stays null.
        bookingData?.profileSelected?.let {
            InsuranceApi().getInsurance(
                GetInsurance.Request(
                    LocaleHelper.language(),
                    it.insuranceCompany
                ),
                it.sourceSystem(),
                object : GetInsurance.Callback {
                    override fun success(insurance: Insurance) {
                        _insurance.value = insurance
                    }

                    override fun error(e: RequestError) {
                        _insurance.value = null
                    }
                })
        }

    }
    //endregion

    //region Load Skills

    private fun loadSkills() {
        AppointmentApi().getSkills(object : GetSkills.Callback {
            override fun success(skills: Skills) {
                _skills.value = skills
            }

            override fun error(e: RequestError) {
                // Clears any earlier skills and also surfaces the failure through requestError.
                _skills.value = null
                _requestError.value = e
            }
        })
    }

    //endregion

    //region Load Favorite Doctors

    private fun loadFavoriteDoctors() {
        // On the account path skills are loaded after the favourites request, whether it succeeds
        // or fails.
        DoctorsApi().getFavoriteDoctors(true, object : GetFavoriteDoctors.Callback {
            override fun success(favoriteDoctors: List<Doctor>) {
                _favoriteDoctors.value = favoriteDoctors as MutableList<Doctor>
                loadSkills()
            }

            override fun error(e: RequestError) {
                _favoriteDoctors.value = ArrayList()
                loadSkills()
            }
        })
    }

    private fun loadFavoriteDoctorsByProfile(profile: Profile) {
        DoctorsApi().getFavoriteDoctorsForProfile(
            profile.id(),
            true,
            object : GetFavoriteDoctorsForProfile.Callback {
                override fun success(favoriteDoctors: List<Doctor>) {
                    _favoriteDoctors.value = favoriteDoctors as MutableList<Doctor>
                    loadSkills()
                }

                // Unlike the account path, a failure here publishes the error, empties the list,
                // calls hideLoading and does not request skills.
                override fun error(e: RequestError) {
                    _requestError.value = e
                    _favoriteDoctors.value = ArrayList()
                    hideLoading()
                }
            })
    }

    //endregion

    //region Get Appointment slots

    fun onReloadSlots() {
        bookingData?.let {

            // A video channel asks the view for permissions on every reload, before the request is
            // sent.
            if (it.channelSelected.isVideo()) {
                _shouldRequestPermissionVideo.value = true
            }

            showLoading()

            // Built from the current selections; doctor and profile ids are null when nothing is
            // selected.
            val request = GetAppointmentSlots.Request(
                it.languageSelected,
                it.doctorSelected?.id(),
                it.profileSelected?.id(),
                it.channelSelected.isVideo(),
                null,
            )

            AppointmentApi().getAppointmentSlots(
                request,
                object : GetAppointmentSlots.Callback {
                    override fun success(slots: AppointmentSlots) {
                        // The selection is cleared before the new slots are published, so a slot
                        // from the previous list never stays selected.
                        updateSelectSlot(null)
                        _appointmentSlots.value = slots
                        hideLoading()
                    }

                    override fun error(e: RequestError) {
                        // On failure the previous slots and selection are kept; only the error is
                        // published.
                        _requestError.value = e
                        hideLoading()
                    }
                })

        }
    }

    /**
     * A null slot counts as not past; the check uses the device clock, so a 09:00 slot checked at
     * 09:05 returns true.
     */
    fun pastSlot(slot: AppointmentSlot?): Boolean {
        return slot != null && slot.date().isBefore(DateTime.now())
    }

    //endregion

    //region Book Appointment

    fun createAppointment(displayer: DialogDisplayer, callAsap: Boolean) {
        bookingData?.let { bookingData ->

            val summaryView = bookingAppointmentData.value?.qmsView
            // A missing session id is sent as an empty string instead of null.
            val appSessionId = bookingAppointmentData.value?.appSessionId ?: ""

            // The terms version is null when terms failed to load or had not arrived yet.
            val createAppointmentRequest = bookingData.getCreateAppointmentRequest(
                summaryView,
                appSessionId,
                treatmentContractVersion(),
                callAsap
            )

            // The loading dialog is closed in both callbacks before any result is published or any
            // dialog is shown.
            val loadingDialog = LoadingDialog.show(displayer)
            AppointmentApi().createAppointment(
                createAppointmentRequest,
                object : CreateAppointment.Callback {
                    override fun success(appointment: AppointmentInfo) {
                        sendAnalyticAppointment()
                        loadingDialog.close()
                        // Without a signed-in account the created appointment is not published to
                        // observers.
                        if (Privirix.account() != null) {
                            _appointmentCreated.value = appointment
                        }
                    }

                    override fun error(e: RequestError) {
                        loadingDialog.close()
                        // Two conflict codes get dedicated dialogs: a booking limit shows an
                        // information dialog, and an expired slot offers a retry that reloads
                        // slots; every other error goes to requestError.
                        if (e.`is`(
                                RequestError.Type.CONFLICT,
                                RequestError.ErrorCode.MAX_BOOKING_LIMIT_REACHED
                            )
                        ) {
                            InformationDialog.noProfilesAllowToBook(displayer)
                        } else if (e.`is`(
                                RequestError.Type.CONFLICT,
                                RequestError.ErrorCode.SLOT_EXPIRED
                            )
                        ) {
                            InformationDialog.pastTimeSlot(
                                displayer,
                                object : InformationDialogView.InformationDialogViewObserver() {
                                    override fun onRetry() {
                                        onReloadSlots()
                                    }
                                }
                            )
                        } else {
                            _requestError.value = e
                        }
                    }
                })
        }
    }

    /**
     * Follows the loaded terms down to their disclaimer version; any missing link yields null.
     */
    private fun treatmentContractVersion(): Int? =
        treatmentContract.value?.tac?.disclaimerVersion?.toInt()

    private fun sendAnalyticAppointment() {
        val bookingData = this.bookingData ?: return
    }

    //endregion

    //region Update Appointment information

    fun updateSelectedChannel(channel: Appointment.Channel) {
        // Sets the channel on the result of copyData and reassigns the LiveData so observers are
        // notified, then refreshes slots for the new channel.
        val data = _bookingAppointmentData.value?.copyData()
        data?.bookingData?.channelSelected = channel
        _bookingAppointmentData.value = data
        onReloadSlots()
    }

    fun updateSelectLanguage(language: Language) {
        // Same pattern as the channel update: the language is set, the data republished, and slots
        // reloaded.
        val data = _bookingAppointmentData.value?.copyData()
        data?.bookingData?.languageSelected = language
        _bookingAppointmentData.value = data
        onReloadSlots()
    }

    fun updateSelectedDoctor(doctor: Doctor?) {
        // A null doctor clears the choice, so the reload request is sent without a doctor id.
        val data = _bookingAppointmentData.value?.copyData()
        data?.bookingData?.doctorSelected = doctor
        _bookingAppointmentData.value = data
        onReloadSlots()
    }

    /**
     * Does not reload slots; the slot reload itself calls this with null to clear the selection.
     */
    fun updateSelectSlot(slot: AppointmentSlot?) {
        val data = _bookingAppointmentData.value?.copyData()
        data?.bookingData?.slotSelected = slot
        _bookingAppointmentData.value = data
    }

    //endregion

}
