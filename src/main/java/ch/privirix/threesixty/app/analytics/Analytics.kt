/*
 * Sends app usage events to Firebase Analytics through one shared instance that is created on
 * first use. Each public method fills a Bundle and hands it either to sendEvent, which logs only
 * when the stored preference for the current account allows analytics, or to
 * sendEventWithInsurance, which first looks up the insurance by id and adds its name. List and
 * selection events put one Bundle per entry in an ArrayList under "items". Events are dropped
 * without notice when coverage is missing, the insurance id is null, the lookup fails, or
 * analytics is turned off.
 */
package ch.privirix.threesixty.app.analytics

import android.os.Bundle
import ch.privirix.threesixty.app.activities.home.AdministrativeMattersActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.adapters.home.HomeNewsCardAdapter
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.attachments.AttachmentCard
import ch.privirix.threesixty.app.models.chat.Type
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.documents.Document
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.profiles.ProfileInfo
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.models.reminders.HomeReminder
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.logger.Logger
import ch.privirix.threesixty.app.views.home.HomePost
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class Analytics private constructor() {

    companion object {
        /**
         * Holds the shared instance. It is read and written only inside the synchronized
         * instance(), so it is never built twice.
         */
        private var instance: Analytics? = null

        /**
         * This lazy singleton is guarded by the class lock, so concurrent first calls create one
         * instance. Building it reads Privirix.context(), so the first call must come after that
         * context exists.
         */
        @Synchronized
        fun instance(): Analytics {
            if (instance == null) {
                instance = Analytics()
            }
            return instance!!
        }

        /**
         * Java callers send screen names through the class; the instance method below carries
         * another JVM name so that the two do not clash.
         */
        @JvmStatic
        fun sendScreenName(screenName: String) {
            instance().sendScreenName(screenName)
        }
    }

    /**
     * Created once, when the singleton is built. Every event, user property and collection flag in
     * this class goes through this object.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(Privirix.context())

    /**
     * Sends nothing for a null profile or one without coverage. The language code is upper-cased
     * with the device locale, so "de" is sent as "DE", and the templates turn values into text, so
     * 3 profiles is sent as "3".
     */
    fun activeUser(trackId: String, profile: Profile?, account: Account, numberOfProfiles: Int) {
        if (profile == null || !profile.hasCoverage()) return
        val bundle = Bundle()
        bundle.putString("trackId", trackId)
        bundle.putString("language", account.language().code().uppercase(Locale.getDefault()))
        bundle.putString("gender", "${profile.gender}")
        bundle.putString("ageGroup", profile.ageGroup())
        bundle.putString("profiles", "${numberOfProfiles}")
        bundle.putString("model", profile.insuranceModel)
        // The event is logged only if the insurance lookup in sendEventWithInsurance succeeds, and
        // then its name is added under "insurance".
        sendEventWithInsurance("userActive", bundle, "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun accountCreated() {
        sendEvent("accountCreated", Bundle())
    }

    /**
     * Chooses one of three upload events from the attachment type, and any other type logs
     * nothing. Each chosen method checks coverage on its own, so an uncovered profile sends
     * nothing either.
     */
    fun attachmentUpload(profile: Profile, type: String, attachmentType: AttachmentCard.AttachmentType) {
        when (attachmentType) {
            AttachmentCard.AttachmentType.PICTURE -> photoUpload(profile, type)
            AttachmentCard.AttachmentType.SOUND -> audioUpload(profile, type)
            AttachmentCard.AttachmentType.VIDEO -> videoUpload(profile, type)
            else -> {

            }
        }
    }

    /**
     * Any country other than Switzerland is reported as "DE". This sets a user property directly,
     * so it skips the preference check that sendEvent applies.
     */
    fun setupCountry(connectionCountry: ConnectionCountry) {
        val country = if (connectionCountry.isSwitzerland()) "CH" else "DE"
        firebaseAnalytics.setUserProperty("country", country)
    }

    /**
     * Like audioUpload and videoUpload below, this sends nothing without coverage and passes only
     * the caller's type string. The insurance name is added after the lookup.
     */
    private fun photoUpload(profile: Profile, type: String) {
        if (!profile.hasCoverage()) return
        val bundle = Bundle()
        bundle.putString("type", type)
        sendEventWithInsurance("photoUpload", bundle, "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    private fun audioUpload(profile: Profile, type: String) {
        if (!profile.hasCoverage()) return
        val bundle = Bundle()
        bundle.putString("type", type)
        sendEventWithInsurance("audioUpload", bundle, "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    private fun videoUpload(profile: Profile, type: String) {
        if (!profile.hasCoverage()) return
        val bundle = Bundle()
        bundle.putString("type", type)
        sendEventWithInsurance("videoUpload", bundle, "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    /**
     * The guard here is a non-null insurance company, not coverage. The full profile is fetched by
     * id only to get its source system; if no profile matches, the lookup runs with a null source
     * system.
     */
    fun addReferral(profile: ProfileInfo) {
        if (profile.insuranceCompany == null) return
        val bundle = Bundle()
        val privirixProfile = Privirix.profilesManager.getProfileById(profile.id)
        // The bundle stays empty, so a successful lookup sends the event with only the insurance
        // name.
        sendEventWithInsurance("addReferral", bundle, "insurance", profile.insuranceCompany, privirixProfile?.sourceSystem())
    }

    /**
     * Unlike the upload methods, a null profile is accepted and simply sends nothing.
     */
    fun addChild(profile: Profile?) {
        if (profile == null || !profile.hasCoverage()) return
        sendEventWithInsurance("addChild", Bundle(), "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun pictureSizeLimit(source: String) {
        val bundle = Bundle()
        bundle.putString("source", source)
        sendEvent("pictureSizeLimit", bundle)
    }

    /**
     * The caller's language string is sent as given, without the upper-casing that activeUser
     * applies.
     */
    fun openCovidBanner(language: String) {
        val bundle = Bundle()
        bundle.putString("language", language)
        sendEvent("covidtest", bundle)
    }

    fun scanInsuranceNumber(type: String) {
        val bundle = Bundle()
        bundle.putString("type", type)
        sendEvent("scanInsuranceNumber", bundle)
    }

    /**
     * The AIDA events here and below carry no parameters and go straight to sendEvent.
     */
    fun aidaEnterSymptom() {
        sendEvent("AIDA_EnterSymptom", Bundle())
    }

    fun aidaAnswerQuestion() {
        sendEvent("AIDA_AnswerQuestion", Bundle())
    }

    fun aidaChangeAnswer() {
        sendEvent("AIDA_ChangeAnswer", Bundle())
    }

    fun aidaSkip() {
        sendEvent("AIDA_Skip", Bundle())
    }

    /**
     * Each medical information step has two events, a plain submit and a submit-and-proceed, with
     * separate names so the two actions are counted apart.
     */
    fun medicalBasicSubmit() {
        sendEvent("bmi_basic_submit", Bundle())
    }

    fun medicalBasicSubmitAndProceed() {
        sendEvent("bmi_basic_submitandproceed", Bundle())
    }

    fun chronicDiseasesSubmit() {
        sendEvent("bmi_chronic_submit", Bundle())
    }

    fun chronicDiseasesSubmitAndProceed() {
        sendEvent("bmi_chronic_submitandproceed", Bundle())
    }

    fun allergiesSubmit() {
        sendEvent("bmi_allergies_submit", Bundle())
    }

    fun allergiesSubmitAndProceed() {
        sendEvent("bmi_allergies_submitandproceed", Bundle())
    }

    fun medicationsSubmit() {
        sendEvent("bmi_medication_submit", Bundle())
    }

    fun medicationsSubmitAndProceed() {
        sendEvent("bmi_medication_submitandproceed", Bundle())
    }

    fun familySubmit() {
        sendEvent("bmi_family_submit", Bundle())
    }

    fun familySubmitAndProceed() {
        sendEvent("bmi_family_submitandproceed", Bundle())
    }

    /**
     * These names start with "bmi_completed" even though the methods say medication. Dashboards
     * must query the string literals, not the method names.
     */
    fun medicationCompletedGoToBookingYes() {
        sendEvent("bmi_completed_goToBooking_button_yes", Bundle())
    }

    fun medicationCompletedGoToBookingNo() {
        sendEvent("bmi_completed_goToBooking_button_no", Bundle())
    }

    fun medicationCompletedFinish() {
        sendEvent("bmi_completed_fromBooking_button_finish", Bundle())
    }

    /**
     * The booking and identification completion prompts each log a yes event and a no event under
     * fixed names, with no profile data.
     */
    fun bookingCompletedGoToMedicationYes() {
        sendEvent("booking_complete_go_to_bmi", Bundle())
    }

    fun bookingCompletedGoToMedicationNo() {
        sendEvent("booking_complete_no_bmi", Bundle())
    }

    fun identificationCompletedGoToMedicationYes() {
        sendEvent("identification_complete_got_to_bmi", Bundle())
    }

    fun identificationCompletedGoToMedicationNo() {
        sendEvent("identification_complete_no", Bundle())
    }

    /**
     * The caller's value goes under "type" on one shared event name, so the topics differ only by
     * that parameter.
     */
    fun medicationOverviewMedicalType(value: String) {
        val bundle = Bundle()
        bundle.putString("type", value)
        sendEvent("bmi_overview_questions", bundle)
    }

    /**
     * Sets the Firebase flag directly. The next sendEvent sets it again from the stored
     * preference, so this value lasts only until the next event.
     */
    fun collectAnalytics(isEnable: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnable)
    }

    /**
     * The JVM name differs from the static companion function of the same Kotlin name. Java sees
     * two distinct methods.
     */
    @JvmName("sendInstanceScreenName")
    fun sendScreenName(screenName: String) {
        // Goes through setScreenName, which applies the same preference check as sendEvent.
        setScreenName(screenName)
    }

    fun identificationStart() {
        sendEvent("identificationStart", Bundle())
    }

    /**
     * Here "model" holds the profile's initials, not the insurance model that activeUser sends
     * under the same key.
     */
    fun identificationFinishHome(profile: Profile) {
        val bundle = Bundle()
        bundle.putString("model", profile.initials())
        sendEventWithInsurance("identificationFinishHome", bundle, "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun createProfileFinished(profile: Profile) {
        val bundle = Bundle()
        bundle.putString("model", profile.initials())
        // The event name is "createProfileFinishHome", which does not match the method name.
        sendEventWithInsurance("createProfileFinishHome", bundle, "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun identificationFinishedBook(profile: Profile) {
        val bundle = Bundle()
        bundle.putString("model", profile.initials())
        sendEventWithInsurance("identificationFinishedBook", bundle, "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    /**
     * Uses plain sendEvent with no insurance lookup, so this event is logged even when the profile
     * has no insurance company.
     */
    fun bookingFreeTextWithoutAida(profile: Profile) {
        val bundle = Bundle()
        bundle.putString("model", profile.initials())
        sendEvent("bookingFreeTextWithoutAida", bundle)
    }

    fun aidaModalEmergencyCall() {
        sendEvent("AIDA_ModalEmergencyCall", Bundle())
    }

    fun bookingSelectProfile(profile: Profile) {
        val bundle = Bundle()
        bundle.putString("model", profile.initials())
        sendEvent("bookingSelectProfile", bundle)
    }

    fun confirmDataProtection() {
        sendEvent("confirmDataProtection", Bundle())
    }

    /**
     * No coverage check. The event is sent whenever the insurance company is non-null and the
     * lookup succeeds.
     */
    fun bookingConfirmation(profile: Profile) {
        sendEventWithInsurance("bookingConfirmation", Bundle(), "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun callPrivirixAdminButton(profile: Profile) {
        sendEventWithInsurance("callPrivirixAdminButton", Bundle(), "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun callPrivirixUrgentButton(profile: Profile) {
        sendEventWithInsurance("callPrivirixUrgentButton", Bundle(), "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun aidaMTCBook(profile: Profile) {
        val bundle = Bundle()
        bundle.putString("model", profile.initials())
        sendEvent("AIDA_MTCBook", bundle)
    }

    fun aidaMTCBookWithPhoto(profile: Profile) {
        val bundle = Bundle()
        bundle.putString("model", profile.initials())
        sendEvent("AIDA_MTCBookPhoto", bundle)
    }

    /**
     * The event name comes from the caller, so one method serves several recommendation events.
     * Each of them gets the initials and the insurance name.
     */
    fun aidaGPRecommendationBook(profile: Profile, key: String) {
        val bundle = Bundle()
        bundle.putString("model", profile.initials())
        sendEventWithInsurance(key, bundle, "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun aidaGPConfirmation(profile: Profile) {
        sendEventWithInsurance("AIDA_GPConfirmTreatmentPlan", Bundle(), "insurance", profile.insuranceCompany, profile.sourceSystem())
    }

    fun kidsLineCallActionFromDashboard() {
        sendEvent("call_KidsLine_Dashboard", Bundle())
    }

    fun kidsLineCallActionFromEmergency() {
        sendEvent("call_KidsLine_phoneIcon", Bundle())
    }

    /**
     * Every type other than MEDICAL is counted as admin.
     */
    fun chatTopicSelection(chatType: Type) {
        if (chatType == Type.MEDICAL) {
            sendEvent("chat_selectTopic_medical", Bundle())
        } else {
            sendEvent("chat_selectTopic_admin", Bundle())
        }
    }

    fun startChat(chatType: Type) {
        if (chatType == Type.MEDICAL) {
            sendEvent("chat_start_medical", Bundle())
        } else {
            sendEvent("chat_start_admin", Bundle())
        }
    }

    //region Home and tabbar events
    fun eventHomeTabSelected() {
        sendEvent("tab_home_action", Bundle())
    }

    fun eventTreatmentTabSelected() {
        sendEvent("tab_treatments_action", Bundle())
    }

    fun eventServicesTabSelected() {
        sendEvent("tab_services_action", Bundle())
    }

    fun eventProfileTabSelected() {
        sendEvent("tab_profile_action", Bundle())
    }

    fun eventMoreTabSelected() {
        sendEvent("tab_more_action", Bundle())
    }
    //endregion

    //region Prescription screen events
    fun eventViewDrugListPrescription(useCases: List<UseCases>, contentType: String, screenName: String) {
        val bundle = Bundle()
        bundle.putSerializable("items", getListMapDrugUseCase(useCases))
        bundle.putString("item_list_name", contentType)
        bundle.putString("screen_name", screenName)
        sendEvent("view_item_list", bundle)
    }

    /**
     * Builds one Bundle per use case holding only its name, in input order. For example, two use
     * cases give two Bundles, and an empty input gives an empty list.
     */
    private fun getListMapDrugUseCase(useCases: List<UseCases>): ArrayList<Bundle> {
        val list = arrayListOf<Bundle>()
        useCases.forEach { useCase: UseCases ->
            val bundle = Bundle()
            bundle.putString("item_name", useCase.name)
            list.add(bundle)
        }
        return list
    }

    fun eventSelectDrugPrescription(useCase: UseCases, contentType: String, screenName: String) {
        val bundle = Bundle()

        // The single use case is wrapped in a one-element list, so select_item gets the same
        // "items" format as the view event.
        bundle.putSerializable("items", getListMapDrugUseCase(listOf(useCase)))
        bundle.putString("item_list_name", contentType)
        bundle.putString("screen_name", screenName)
        sendEvent("select_item", bundle)
    }

    fun eventSelectCategoryPrescription(categoryName: String, contentType: String, screenName: String) {
        val bundle = Bundle()

        // The category name is sent as the item id. There is no items list here, because
        // select_content describes a single piece of content.
        bundle.putSerializable("item_id", categoryName)
        bundle.putString("content_type", contentType)
        bundle.putString("screen_name", screenName)
        sendEvent("select_content", bundle)
    }
    //endregion

    //region Reminder item
    fun reminderSelected(reminderType: HomeReminder.ReminderType) {
        when (reminderType) {
            HomeReminder.ReminderType.PENDING_APPOINTMENT -> sendEvent("home_reminder_appointment_action", Bundle())
            HomeReminder.ReminderType.CHAT -> sendEvent("home_reminder_chat_action", Bundle())
            HomeReminder.ReminderType.TREATMENT_PLAN -> sendEvent("home_reminder_treatment_action", Bundle())
            HomeReminder.ReminderType.PRESCRIPTION -> sendEvent("home_reminder_prescription_action", Bundle())
            else -> {

            }
        }
    }
    //endregion

    //region Discussion item
    fun homeMedicalActionTap() {
        sendEvent("home_discussion_medical_action", Bundle())
    }

    fun homeAdministrativeActionTap() {
        sendEvent("home_discussion_administrative_action", Bundle())
    }

    /**
     * Admin and medical discussion chats get separate event names, and any other screen type logs
     * nothing.
     */
    fun discussionChatTap(screenType: AdministrativeMattersActivity.ScreenType) {
        when (screenType) {
            AdministrativeMattersActivity.ScreenType.ADMIN -> sendEvent("home_administrative_chat_action", Bundle())
            AdministrativeMattersActivity.ScreenType.MEDICAL -> sendEvent("home_discussion_medical_chat_action", Bundle())
            else -> {

            }
        }
    }

    fun medicalAppointmentBookingTap() {
        sendEvent("home_discussion_medical_appointment_action", Bundle())
    }

    fun administrativeCallTap() {
        sendEvent("home_administrative_call_action", Bundle())
    }
    //endregion

    //region News cell
    fun newsTap(type: HomeNewsCardAdapter.PostType) {
        // Only insurance and Privirix news are tracked. Other post types log nothing.
        when (type) {
            HomeNewsCardAdapter.PostType.INSURANCE_NEWS -> sendEvent("home_insurance_news_action", Bundle())
            HomeNewsCardAdapter.PostType.PRIVIRIX_NEWS -> sendEvent("home_privirix_news_action", Bundle())
            else -> {

            }
        }
    }
    //endregion

    //region Home header
    fun homeHeaderRedirectionTap(redirectSection: HomePost.RedirectSection) {
        when (redirectSection) {
            HomePost.RedirectSection.APPOINTMENT -> sendEvent("home_header_book_appointment_action", Bundle())
            HomePost.RedirectSection.TREATMENT_PLAN -> sendEvent("home_header_treatments_action", Bundle())
            HomePost.RedirectSection.PROFILE -> sendEvent("home_header_profile_action", Bundle())
            HomePost.RedirectSection.BASIC_MEDICAL_INFORMATION -> sendEvent("home_header_bmi_action", Bundle())
            HomePost.RedirectSection.DOCTOR_NETWORK -> sendEvent("home_header_doctor_network_action", Bundle())
            HomePost.RedirectSection.MESSAGING -> sendEvent("home_header_chat_action", Bundle())
            HomePost.RedirectSection.PERSONAL_INFORMATION -> sendEvent("home_header_personal_information_action", Bundle())
            HomePost.RedirectSection.CREATE_PROFILE -> sendEvent("home_header_create_profile_action", Bundle())
            HomePost.RedirectSection.DEVICE_CONNECTION -> sendEvent("home_header_device_connection_action", Bundle())
            HomePost.RedirectSection.VERIFY_PROFILE -> sendEvent("home_header_verify_profile_action", Bundle())
            else -> {

            }
        }
    }

    //endregion

//region Services screen
    fun eventSelectItemServicesScreen(service: PrivirixService) {
        val bundle = Bundle()
        val itemBundle = Bundle()

        itemBundle.putString("item_id", Privirix.context().getString(service.titleResource))
        itemBundle.putString("item_category", "privirix_services")
        bundle.putString("item_list_name", "services")
        bundle.putSerializable("items", arrayListOf(itemBundle))
        bundle.putString("screen_name", "/services")
        sendEvent("select_content", bundle)
    }
    //endregion

    //region Home recycler item selection
    fun eventSelectItemAppointmentHome(appointmentId: String?) {
        appointmentId?.let {
            val bundle = Bundle()
            val itemBundle = Bundle()

            itemBundle.putString("item_id", appointmentId)
            bundle.putString("item_list_name", "appointments")
            bundle.putSerializable("items", arrayListOf(itemBundle))
            bundle.putString("screen_name", "/home")
            sendEvent("select_item", bundle)
        }
    }

    fun eventSelectItemChatHome(chatId: String?) {
        chatId?.let {
            val bundle = Bundle()
            val itemBundle = Bundle()

            itemBundle.putString("item_id", chatId)
            bundle.putString("item_list_name", "active_chats")
            bundle.putSerializable("items", arrayListOf(itemBundle))
            bundle.putString("screen_name", "/home")
            sendEvent("select_item", bundle)
        }
    }

    /**
     * The news type goes in as the item category only when it is non-empty, and the post
     * description serves as the item id.
     */
    fun eventSelectItemNewsHome(homePost: HomePost?) {
        homePost?.let {
            val bundle = Bundle()
            val itemBundle = Bundle()

            itemBundle.putString("item_id", homePost.description)
            if (homePost.getNewsTypeString().isNotEmpty()) itemBundle.putSerializable("item_category", homePost.getNewsTypeString())
            bundle.putString("item_list_name", "news")
            bundle.putSerializable("items", arrayListOf(itemBundle))
            bundle.putString("screen_name", "/home")
            sendEvent("select_item", bundle)
        }
    }
//endregion

    //region Home recycler view
    fun eventViewItemListAppointmentsHome(reminders: List<HomeReminder>) {
        val list = arrayListOf<Bundle>()
        for (reminder in reminders) {
            val bundle = Bundle()
            bundle.putString("item_id", reminder.booking?.bookingId.toString())
            list.add(bundle)
        }

        // This is false only when the input list is empty, and then no event is sent.
        if (list.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("item_list_name", "appointments")
            bundle.putSerializable("items", list)
            bundle.putString("screen_name", "/home")
            sendEvent("view_item_list", bundle)
        }
    }

    /**
     * Mirrors the appointments list but uses the chat id. A reminder without a chat likewise sends
     * the text "null".
     */
    fun eventViewItemListChatsHome(chats: List<HomeReminder>) {
        val list = arrayListOf<Bundle>()
        for (reminder in chats) {
            val bundle = Bundle()
            bundle.putString("item_id", reminder.chat?.chatId.toString())
            list.add(bundle)
        }

        if (list.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("item_list_name", "active_chats")
            bundle.putSerializable("items", list)
            bundle.putString("screen_name", "/home")
            sendEvent("view_item_list", bundle)
        }
    }

    /**
     * Every post gives one item, with its description as the id and a category only when the news
     * type is non-empty. An empty list sends nothing.
     */
    fun eventViewItemListNewsHome(homePosts: List<HomePost>) {
        val list = arrayListOf<Bundle>()
        for (post in homePosts) {
            val bundle = Bundle()
            bundle.putString("item_id", post.description)
            if (post.getNewsTypeString().isNotEmpty()) {
                bundle.putSerializable("item_category", post.getNewsTypeString())
            }
            list.add(bundle)
        }

        if (list.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("item_list_name", "news")
            bundle.putSerializable("items", list)
            bundle.putString("screen_name", "/home")
            sendEvent("view_item_list", bundle)
        }
    }
    //endregion

//region Services screen
    fun eventViewItemListServices(services: List<PrivirixService>) {
        val list = arrayListOf<Bundle>()
        for (service in services) {
            val bundle = Bundle()
            bundle.putString("item_name", Privirix.context().getString(service.titleResource))
            bundle.putString("item_category", "privirix_services")
            list.add(bundle)
        }

        if (list.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("item_list_name", "services")
            bundle.putSerializable("items", list)
            bundle.putString("screen_name", "/services")
            sendEvent("view_item_list", bundle)
        }
    }
//endregion

//region Generic
    fun eventClick(event: String = "click", contentType: String, screenName: String) {
        sendEvent(event, eventClickBundle(contentType, screenName))
    }

    /**
     * Shared by eventClick and eventPharmacyInformation, so both put content type and screen name
     * under the same keys.
     */
    private fun eventClickBundle(contentType: String, screenName: String): Bundle {
        val bundle = Bundle()
        bundle.putString("content_type", contentType)
        bundle.putString("screen_name", screenName)
        return bundle
    }

    /**
     * A null pharmacy still sends a "click" event, with only content type and screen name.
     * Otherwise the id, full name, street, zip and city are each added only when non-null.
     */
    fun eventPharmacyInformation(contentType: String, screenName: String, pharmacy: CareProvider?) {
        val bundle = eventClickBundle(contentType, screenName)
        pharmacy?.let {
            if (pharmacy.id != null) bundle.putString("care_provider_id", pharmacy.id)
            if (pharmacy.fullName != null) bundle.putString("full_name", pharmacy.fullName)
            if (pharmacy.id != null) bundle.putString("speciality", pharmacy.speciality())
            if (pharmacy.street != null) bundle.putString("street", pharmacy.street)
            if (pharmacy.zip != null) bundle.putString("zip_code", pharmacy.zip)
            if (pharmacy.city != null) bundle.putString("city", pharmacy.city)
        }
        sendEvent("click", bundle)
    }
//endregion

    fun homeEmergencyTap() {
        sendEvent("home_emergency_action", Bundle())
    }

    /**
     * Only the Swiss prescription type maps to a content type. Every other document type leaves it
     * null and nothing is sent.
     */
    fun onDocumentSelected(documentType: Document.Type) {
        val contentType = when (documentType) {
            Document.Type.PRESCRIPTION_CH -> "document_select_ePrescription"
            else -> null
        }
        if (contentType != null) {
            val bundle = Bundle()
            bundle.putString("content_type", contentType)
            bundle.putString("screen_name", "/documents")
            sendEvent("select_content", bundle)
        }
    }

    /**
     * Checks the analytics preference, then sendEvent checks it again. A screen view is logged
     * only when both reads allow it, and any exception from the preferences is logged rather than
     * thrown.
     */
    private fun setScreenName(screenName: String) {
        try {
            val normalPreferences = NormalPreferences.instance()
            if (normalPreferences.sendAnalytics(normalPreferences.userAccountId())) {
                val bundle = Bundle()
                // The screen name is stored under the "screen_view" key, on an event of the same
                // name.
                bundle.putString("screen_view", screenName)
                sendEvent("screen_view", bundle)
            }
        } catch (exception: Exception) {
            Logger.error(exception)
        }
    }

    /**
     * Sends nothing when the insurance id is null. Otherwise the event waits for the insurance
     * lookup and is logged only from its success callback, after the name is added to the caller's
     * bundle.
     */
    private fun sendEventWithInsurance(event: String, bundle: Bundle, insuranceKEY: String, insuranceId: String?, sourceSystem: String?) {

        insuranceId ?: return
        // The lookup is always made with English, so the insurance name is requested in English
        // whatever the user's language.
        val request = GetInsurance.Request(Language("en",""), insuranceId)
        val callback = object : GetInsurance.Callback {
            override fun success(insurance: Insurance) {
                bundle.putString(insuranceKEY, insurance.name)
                sendEvent(event, bundle)
            }

            override fun error(error: RequestError) {
                // The event is dropped when the insurance can't be loaded
            }
        }
        // The source system is passed as given, and callers such as addReferral may pass null.
        InsuranceApi().getInsurance(request, sourceSystem, callback)
    }

    /**
     * Internal, so other code in the module can log events directly. Every event in this class
     * ends here, and the stored preference for the current account decides each time whether
     * anything is logged.
     */
    internal fun sendEvent(event: String, bundle: Bundle) {
        try {
            val normalPreferences = NormalPreferences.instance()
            if (normalPreferences.sendAnalytics(normalPreferences.userAccountId())) {
                // The flag is set on every call, because collectAnalytics or an earlier disabled
                // call may have turned collection off. A change to the preference therefore takes
                // effect on the next event.
                firebaseAnalytics.setAnalyticsCollectionEnabled(true)
                firebaseAnalytics.logEvent(event, bundle)
            } else {
                // When analytics is not allowed, the event is dropped and Firebase collection is
                // switched off as well.
                firebaseAnalytics.setAnalyticsCollectionEnabled(false)
            }
        } catch (exception: Exception) {
            // Errors from the preferences or Firebase are logged and kept from reaching the
            // caller, so a failed event never interrupts the UI action that sent it.
            Logger.error(exception)
        }
    }
}
