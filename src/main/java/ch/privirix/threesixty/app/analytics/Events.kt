/*
 * Holds the analytics string constants: screen paths, event names, parameter names and the values
 * that go with them, all nested in objects that have no state or behavior. The nesting groups
 * strings by feature area and screen. The member names mark each string's role: KEY holds an event
 * name, or a parameter name under Param; CONTENT_TYPE holds a value. Sibling objects such as
 * MedicalTypeValue, UploadType or SizeLimitSource list the values for a parameter declared beside
 * them. Every member is a const val, so callers get the literal inlined at compile time and keep
 * an old value until they are rebuilt. Several values repeat under different names, so a value
 * alone does not always show which constant produced it.
 */
package ch.privirix.threesixty.app.analytics

/**
 * The annotation silences unused-symbol warnings for every nested member, so the IDE will not flag
 * a constant that has no references; search for usages before deleting or renaming one.
 */
@Suppress("unused")
object Events {
    object Screen {
        /**
         * Most paths form a slash hierarchy in which a child screen extends its parent's path,
         * e.g. MORE_HELP_FAQ_DETAILS is MORE_HELP_FAQ plus /details. Keep that prefix when adding
         * a nested screen so the paths stay grouped.
         */
        object PageView {
            /* Base screens */
            const val OPENING = "/opening"
            const val LOGIN = "/login"
            const val HOME = "/home"
            const val PASSWORD_RESET = "/login/password-reset"
            const val TERMS_AND_CONDITION = "/terms-and-condition"

            /* Booking screens */
            // Rating
            const val BOOKING_RATING = "/booking-rating"
            // Request
            const val BOOKING_REQUESTS = "/booking/requests"
            /**
             * The AIDA screen and its symptoms sub-screen share the /booking/rfe-aida prefix,
             * while RFE_FREETEXT sits beside them as a sibling directly under /booking.
             */
            const val BOOKING_RFE_AIDA = "/booking/rfe-aida"
            const val BOOKING_RFE_AIDA_SYMPTOMS = "/booking/rfe-aida/symptoms"
            const val BOOKING_EXISTING_CASE = "/booking/existing-case"
            const val BOOKING_FAVORITE_DOCTOR = "/booking/favorite-doctor"
            const val BOOKING_RECOMMENDATIONS = "/booking/recommendations"
            const val BOOKING_TREATMENT_DETAIL = "/booking/treatment-detail"
            const val BOOKING_RFE_FREETEXT = "/booking/rfe-freetext"
            // Profile + Slot + Attachment
            const val BOOKING_PROFILES = "/booking/profiles"
            /**
             * Profile, slot and attachment selection are three flat siblings under /booking with
             * no nesting among them.
             */
            const val BOOKING_SLOT_SELECTION = "/booking/slot-selection"
            const val BOOKING_ATTACHMENT = "/booking/attachment"
            // Confirmation
            const val BOOKING_CONFIRMATION = "/booking/confirmation"

            /* Video call screens */
            const val VIDEO_CALL = "/video-call"
            const val VIDEO_CALL_INCOMMING = "/video-call/incomming"

            /* Profile screens */
            // Profiles
            const val PROFILE = "/profiles"
            /**
             * PROFILE on the line above and PROFILES hold the same string /profiles, so a recorded
             * /profiles cannot show which of the two constants was used.
             */
            const val PROFILES = "/profiles"
            const val PROFILES_DETAILS = "/profiles/details"
            const val PROFILES_VERIFICATION_MAIN = "/profiles/verification-main"
            const val PROFILES_VERIFICATION_CHILD = "/profiles/verification-child"
            const val PROFILES_ADD_CHILD = "/profiles/add-child"
            const val PROFILES_ADD_CHILD_DETAILS = "/profiles/add-child/details"
            // Insurance service
            const val PROFILES_INSURANCE_SERVICE = "/profiles/insurance-service"
            const val PROFILES_INSURANCE_SERVICE_ADDITIONAL = "/profiles/insurance-service/additional"
            // Doctor network
            const val PROFILES_DOCTOR_NETWORK = "/profiles/doctor-network"
            const val PROFILES_DOCTOR_NETWORK_ADD_DOCTOR = "/profiles/doctor-network/add-doctor"
            const val PROFILES_DOCTOR_NETWORK_SEARCH_DOCTOR = "/profiles/doctor-network/search-doctor"
            // Create profile
            const val PROFILES_CREATE_PROFILE_ADD_PHONE = "/profiles/create-profile/add-phone"
            /**
             * PROFILE_CREATE is the parent path of PROFILES_CREATE_PROFILE_ADD_PHONE, even though
             * it is declared after it and its name uses the singular PROFILE.
             */
            const val PROFILE_CREATE = "/profiles/create-profile"

            /* Registration screens */
            const val REGISTRATION_TRACKING = "/registration/tracking"
            /**
             * All four registration screens sit under /registration/, and no constant holds the
             * bare /registration path.
             */
            const val REGISTRATION_ACCOUNT = "/registration/account"
            const val REGISTRATION_IDENTIFICATION = "/registration/identification"
            const val REGISTRATION_REMAINING_STEPS = "/registration/remaining-steps"

            /* Chat screens */
            const val CHAT_OVERVIEW_SCREEN = "/messaging"
            /**
             * The chat constants use the /messaging prefix, not /chat, so the constant names and
             * their values share no word. The attachment sheet nests one level below the
             * conversation path.
             */
            const val CHAT_BOOKING_SCREEN = "/messaging/booking"
            const val CHAT_VIEW_SCREEN = "/messaging/conversation"
            const val CHAT_ATTACHMENT_BOTTOM_SCREEN = "/messaging/conversation/attachment"

            /* More screens */
            const val MORE = "/more"
            /**
             * The appointment-history details path has two children, aida and reschedule, each one
             * segment deeper than /more/appointment-history/details.
             */
            const val MORE_APPOINTMENT_HISTORY = "/more/appointment-history"
            const val MORE_APPOINTMENT_HISTORY_DETAILS = "/more/appointment-history/details"
            const val MORE_APPOINTMENT_HISTORY_DETAILS_AIDA = "/more/appointment-history/details/aida"
            const val MORE_APPOINTMENT_HISTORY_DETAILS_RESCHEDULE = "/more/appointment-history/details/reschedule"
            const val MORE_DOCUMENTS = "/more/documents"
            const val MORE_FAVORITE_DOCTORS = "/more/favorite-doctors"
            const val MORE_HEALTH_CENTERS = "/more/health-centers"
            const val MORE_HEALTH_CENTERS_DETAILS = "/more/health-centers/details"
            const val MORE_HELP = "/more/help"
            const val MORE_HELP_CONTACT = "/more/help/contact"
            const val MORE_HELP_FAQ = "/more/help/faq"
            const val MORE_HELP_FAQ_DETAILS = "/more/help/faq/details"
            const val MORE_SETTINGS = "/more/settings"
            const val MORE_SETTINGS_PERSONAL_INFORMATION = "/more/settings/personal-information"
            const val MORE_SETTINGS_CHANGE_PASSWORD = "/more/settings/change-password"
            const val MORE_SETTINGS_LANGUAGE = "/more/settings/language"
            const val MORE_SETTINGS_ABOUT = "/more/settings/about"
            /**
             * DOCUMENTS, DOCTORS and ADD_DOCTOR sit at the top level rather than under /more, so
             * /documents and /more/documents are two distinct strings.
             */
            const val DOCUMENTS = "/documents"
            const val DOCTORS = "/doctors"
            const val ADD_DOCTOR = "/doctors/add"

            /* Prescription screens */
            const val PRESCRIPTIONS = "/prescriptions"
            /**
             * PRESCRIPTIONS and its two map screens use the plural /prescriptions prefix, while
             * the profile and async screens below use the singular /prescription.
             */
            const val PRESCRIPTIONS_MAP = "/prescriptions/map"
            const val PRESCRIPTIONS_MAP_SEARCH_PLACES = "/prescriptions/map/search-places"

            const val PRESCRIPTIONS_PROFILE_SELECTION = "/prescription/profile"
            const val PRESCRIPTIONS_ASYNC_CATEGORIES = "/prescription/async/categories"
            const val PRESCRIPTIONS_ASYNC_AGREEMENT = "/prescription/async/agreement"
            const val PRESCRIPTIONS_ASYNC_DRUG = "/prescription/async/drug"
            const val PRESCRIPTIONS_ASYNC_QUESTIONNAIRE = "/prescription/async/questionnaire"
            const val PRESCRIPTIONS_ASYNC_MEDICATION_SUMMARY = "/prescription/async/medication-summary"
            /**
             * The name has no ASYNC in it, but the path sits under /prescription/async/ with the
             * other async steps.
             */
            const val PRESCRIPTIONS_PHARMACY_SELECTION = "/prescription/async/pharmacy-selection"
            const val PRESCRIPTIONS_ASYNC_ORDER_REVIEW = "/prescription/async/order-review"
            const val PRESCRIPTIONS_ASYNC_FINISH_ORDER = "/prescription/async/finish-order"

            /* Call screen */
            const val CALL_PRIVIRIX = "/call-privirix"

            /* Recorder screen */
            const val RECORDER_VIDEO = "/recorder/video"
            const val RECORDER_AUDIO = "/recorder/audio"

            /* TouchID */
            const val TOUCH_ID = "/touch-id"
            /**
             * TOUCH_ID and FINGERPRINT are separate strings, /touch-id and /fingerprint, grouped
             * under one heading.
             */
            const val FINGERPRINT = "/fingerprint"

            /* Tutorial */
            const val TUTORIAL = "/tutorial"

            /* Card scanner */
            const val CARD_SCANNER = "/card-scanner"

            /* Treatment screens */
            const val TREATMENTS = "/treatments"
            /**
             * Each treatments sub-path nests under its parent: /treatments/period/history extends
             * /treatments/period, which in turn extends /treatments.
             */
            const val TREATMENTS_PERIOD = "/treatments/period"
            const val TREATMENTS_PERIOD_HISTORY = "/treatments/period/history"
            const val TREATMENTS_PERIOD_REFERRAL = "/treatments/period/referral"

            const val TREATMENTS_PLAN = "/treatments/plan"
            const val TREATMENTS_PLAN_RECOMMENDATION = "/treatments/plan/recommendation"
            const val TREATMENTS_PLAN_RECOMMENDATION_DETAILS = "/treatments/plan/recommendation/details"
            const val TREATMENTS_PLAN_REFERRAL = "/treatments/plan/referral"
            /**
             * The referral search path hangs off /treatments/referral, which has no constant of
             * its own here.
             */
            const val TREATMENTS_REFERRAL_SEARCH = "/treatments/referral/search"

            /* Dermatology screen */
            const val DERMATOLOGY_ASYNC_AGREEMENT = "/dermatology/async/agreement"
            const val DERMATOLOGY_CATEGORY_SELECTION = "/dermatology/categories"
            const val DERMATOLOGY_CONFIRMATION_SELECTION = "/dermatology/confirmation"
            const val DERMATOLOGY_INFO_SELECTION = "/dermatology/info"
            const val DERMATOLOGY_PHARMACY_SELECTION = "/dermatology/pharmacy"
            /**
             * This constant and DERMATOLOG_PROFILE_SELECTION on the next line hold the same
             * /dermatology/profile string, so either name yields identical output.
             */
            const val DERMATOLOGY_PROFILE_SELECTION = "/dermatology/profile"
            const val DERMATOLOG_PROFILE_SELECTION = "/dermatology/profile"
            const val DERMATOLOGY_QUESTIONNAIRE_SELECTION = "/dermatology/questionnaire"
            const val DERMATOLOGY_SUMMARY_SELECTION = "/dermatology/summary"
            /**
             * SERVICES is listed with the dermatology group, but its path /services is top-level
             * and does not start with /dermatology.
             */
            const val SERVICES = "/services"

            /* BMI screen */
            const val MEDICATION_OVERVIEW = "/bmi/overview"
            /**
             * The MEDICATION_ paths use a /bmi/ prefix. That matches the bmi_ prefix of the keys
             * in the Medication object further down and the home_header_bmi_action key.
             */
            const val MEDICATION_BASIC = "/bmi/basic"
            const val MEDICATION_MEDICATION = "/bmi/medication"
            const val MEDICATION_CHRONIC = "/bmi/chronic"
            const val MEDICATION_ALLERGIES = "/bmi/allergies"
            const val MEDICATION_FAMILY = "/bmi/family"
            const val MEDICATION_FINISHED = "/bmi/finished"
        }
    }

    object Click {
        /**
         * Click holds a single event name, click, kept apart from the three snake_case event names
         * under Event.
         */
        const val KEY = "click"
    }

    object Event {
        object SelectContent {
            const val KEY = "select_content"
        }

        object ViewItemList {
            const val KEY = "view_item_list"
        }

        object SelectItem {
            const val KEY = "select_item"
        }
    }

    /**
     * Each object here holds a parameter name as its KEY. The member name KEY therefore means a
     * parameter inside Param and an event name in most other groups.
     */
    object Param {
        object ScreenName {
            const val KEY = "screen_name"
        }

        object ContentType {
            const val KEY = "content_type"
        }

        object ItemId {
            const val KEY = "item_id"
        }

        object ItemName {
            const val KEY = "item_name"
        }

        object ItemListName {
            const val KEY = "item_list_name"
        }

        object ItemCategory {
            const val KEY = "item_category"
        }

        /**
         * The items parameter name sits beside the item_ fields above, and all of them are
         * snake_case.
         */
        object Items {
            const val KEY = "items"
        }
    }

    /**
     * Booking mixes two roles. The Button objects carry snake_case CONTENT_TYPE values, while
     * SelectProfile, Confirmation and FreeTextWithoutAida carry camelCase KEY names that start
     * with booking.
     */
    object Booking {
        object ButtonBack {
            const val CONTENT_TYPE = "back"
        }

        object ButtonCancel {
            const val CONTENT_TYPE = "cancel"
        }

        object ButtonBookPrivirix {
            const val CONTENT_TYPE = "book_a_privirix_doctor"
        }

        object ButtonCall {
            const val CONTENT_TYPE = "call"
        }

        object SelectProfile {
            const val KEY = "bookingSelectProfile"
        }

        object Confirmation {
            const val KEY = "bookingConfirmation"
        }

        object FreeTextWithoutAida {
            const val KEY = "bookingFreeTextWithoutAida"
        }
    }

    object OnBoarding {
        object ButtonAddInsurance {
            const val CONTENT_TYPE = "btn_add_insurance"
        }

        object ButtonVerifyIdentity {
            const val CONTENT_TYPE = "btn_verify_identity"
        }
    }

    /**
     * Prescription and Dermatology declare the same KEY, amo_cost_type, and the same tarmed,
     * not_tarmed and btn_next content types. Only their own CONTENT_TYPE differs, so that value is
     * the one thing that tells the two flows apart.
     */
    object QMS {
        object Prescription {
            const val KEY = "amo_cost_type"
            const val CONTENT_TYPE = "amo_prescription_renewal"

            /**
             * The two SelectProfile objects give opposite values, tarmed and not_tarmed, for the
             * same choice.
             */
            object SelectProfileTarmed {
                const val CONTENT_TYPE = "tarmed"
            }

            object SelectProfileNotTarmed {
                const val CONTENT_TYPE = "not_tarmed"
            }

            object ButtonContinue {
                const val CONTENT_TYPE = "btn_next"
            }
        }

        /**
         * Dermatology mirrors Prescription member for member. A change that must hold for both
         * flows has to be made in both objects.
         */
        object Dermatology {
            const val KEY = "amo_cost_type"
            const val CONTENT_TYPE = "amo_dermatology_renewal"

            object SelectProfileTarmed {
                const val CONTENT_TYPE = "tarmed"
            }

            object SelectProfileNotTarmed {
                const val CONTENT_TYPE = "not_tarmed"
            }

            object ButtonContinue {
                const val CONTENT_TYPE = "btn_next"
            }
        }

        object Disclaimer {
            object ButtonStartQuestionnaire {
                const val CONTENT_TYPE = "btn_start_questionnaire"
            }
        }

        object Pharmacy {
            /**
             * Unlike its sibling objects, Information holds six snake_case field names describing
             * a pharmacy rather than a content type.
             */
            object Information {
                const val CARE_PROVIDER_ID = "care_provider_id"
                const val FULL_NAME = "full_name"
                const val CITY = "city"
                const val STREET = "street"
                const val SPECIALITY = "speciality"
                const val ZIP_CODE = "zip_code"
            }

            object ButtonSelect {
                const val CONTENT_TYPE = "btn_select_pharmacy"
            }

            object ButtonConfirm {
                const val CONTENT_TYPE = "btn_confirm"
            }
        }

        object Summary {
            object ButtonConfirmOrder {
                const val CONTENT_TYPE = "btn_confirm_order"
            }
        }

        /**
         * The list name amo_medication_list shares the amo_ prefix with the cost-type KEY and the
         * two flow content types above.
         */
        object Drug {
            object ItemListName {
                const val CONTENT_TYPE = "amo_medication_list"
            }
        }

        object Finish {
            object ButtonFinish {
                const val CONTENT_TYPE = "btn_finish"
            }
        }

        /**
         * MainProfile and MinorProfile give the values profile_main and profile_minor, which
         * differ only in their last segment.
         */
        object User {
            object MainProfile {
                const val CONTENT_TYPE = "profile_main"
            }

            object MinorProfile {
                const val CONTENT_TYPE = "profile_minor"
            }
        }

        /**
         * TreatmentsTab and DocumentsTab have values that begin with a capital letter, unlike the
         * lowercase snake_case values of their siblings. String comparison is case-sensitive, so
         * the capitals are part of the value.
         */
        object Consultation {
            object TreatmentsTab {
                const val CONTENT_TYPE = "Treatment_plans"
            }

            object DocumentsTab {
                const val CONTENT_TYPE = "Documents"
            }

            /**
             * ButtonBook shares btn_book_a_consultation with Home.Services.ButtonBookConsultation,
             * so that value alone does not show which screen produced it.
             */
            object ButtonBook {
                const val CONTENT_TYPE = "btn_book_a_consultation"
            }

            /**
             * The four treatment and recommendation values come in ongoing and past pairs that
             * differ only in their first word.
             */
            object OngoingTreatment {
                const val CONTENT_TYPE = "ongoing_treatment"
            }

            object PastTreatment {
                const val CONTENT_TYPE = "past_treatment"
            }

            object OngoingRecommendation {
                const val CONTENT_TYPE = "ongoing_recommendation"
            }

            object PastRecommendation {
                const val CONTENT_TYPE = "past_recommendation"
            }
        }
    }

    /**
     * Tab gives one KEY per tab, five in all, each of the form tab_<name>_action.
     */
    object Tab {
        object Home {
            //Event object name
            const val KEY = "tab_home_action"
        }

        /**
         * The object is named Treatment, but its value uses the plural treatments, matching the
         * tab path rather than the object name.
         */
        object Treatment {
            //Event object name
            const val KEY = "tab_treatments_action"
        }

        object Services {
            //Event object name
            const val KEY = "tab_services_action"
        }

        object Profile {
            //Event object name
            const val KEY = "tab_profile_action"
        }

        object More {
            //Event object name
            const val KEY = "tab_more_action"
        }
    }

    /**
     * Home groups home-screen names. Most KEY values begin with home_ and end with _action, while
     * the nested Services, Appointment, Chats and News objects carry CONTENT_TYPE values instead.
     */
    object Home {
        object Header {
            /**
             * Header's own KEY names the header action in general, and each object inside Action
             * adds a specific key with the home_header_ prefix.
             */
            const val KEY = "home_header_action"

            object Action {
                object Treatment {
                    const val KEY = "home_header_treatments_action"
                }

                object Appointment {
                    const val KEY = "home_header_book_appointment_action"
                }

                object Chat {
                    const val KEY = "home_header_chat_action"
                }

                object CreateProfile {
                    const val KEY = "home_header_create_profile_action"
                }

                object VerifyProfile {
                    const val KEY = "home_header_verify_profile_action"
                }

                object Profile {
                    const val KEY = "home_header_profile_action"
                }

                object PersonalInformation {
                    const val KEY = "home_header_personal_information_action"
                }

                object DoctorNetwork {
                    const val KEY = "home_header_doctor_network_action"
                }

                object Documents {
                    const val KEY = "home_header_documents_action"
                }

                object BMI {
                    const val KEY = "home_header_bmi_action"
                }

                object DeviceConnection {
                    const val KEY = "home_header_device_connection_action"
                }
            }

        }

        object Services {
            object ButtonBookConsultation {
                /**
                 * This value is the same string as QMS.Consultation.ButtonBook.CONTENT_TYPE.
                 */
                const val CONTENT_TYPE = "btn_book_a_consultation"
            }

            object ButtonViewAll {
                const val CONTENT_TYPE = "btn_view_all_services"
            }

            object ButtonMedicalChat {
                const val CONTENT_TYPE = "btn_medical_chat"
            }

            object ButtonRequestPrescription {
                const val CONTENT_TYPE = "btn_request_prescription"
            }

            object ButtonEmergencyCall {
                const val CONTENT_TYPE = "btn_emergency_call"
            }

            object ButtonServiceSickLeave {
                const val CONTENT_TYPE = "btn_area_of_expertise"
            }
        }

        /**
         * Reminders uses home_reminder_ keys for four areas that also appear as header actions:
         * appointment, chat and treatment, plus prescription.
         */
        object Reminders {
            object Appointment {
                const val KEY = "home_reminder_appointment_action"
            }

            object Prescription {
                const val KEY = "home_reminder_prescription_action"
            }

            object Chat {
                const val KEY = "home_reminder_chat_action"
            }

            object Treatment {
                const val KEY = "home_reminder_treatment_action"
            }
        }

        // Appointments
        object Appointment {
            /**
             * ButtonViewAll and Appointments give a button value and a list value for the same
             * block; Chats below repeats that pattern with its own strings.
             */
            object ButtonViewAll {
                const val CONTENT_TYPE = "btn_view_all_appointments"
            }

            object Appointments {
                const val CONTENT_TYPE = "appointments"
            }
        }

        object Chats {
            object ButtonViewAll {
                const val CONTENT_TYPE = "btn_view_all_active_chats"
            }

            object ActiveChats {
                const val CONTENT_TYPE = "active_chats"
            }
        }

        object News {
            /**
             * The inner object shares its outer object's name, so it is reached as
             * Events.Home.News.News and carries the value news.
             */
            object News {
                const val CONTENT_TYPE = "news"
            }
        }

        /**
         * Discussion splits into Medical and Administrative, each with a general KEY and two child
         * KEYs.
         */
        object Discussion {
            object Medical {
                const val KEY = "home_discussion_medical_action"

                object Chat {
                    const val KEY = "home_discussion_medical_chat_action"
                }

                object Appointment {
                    const val KEY = "home_discussion_medical_appointment_action"
                }
            }

            /**
             * The children of Administrative omit the discussion segment
             * (home_administrative_...), unlike Medical's home_discussion_medical_... keys. A
             * prefix match on home_discussion_ therefore catches both parent keys and Medical's
             * children, but not these two.
             */
            object Administrative {
                const val KEY = "home_discussion_administrative_action"

                object Chat {
                    const val KEY = "home_administrative_chat_action"
                }

                object Call {
                    const val KEY = "home_administrative_call_action"
                }
            }
        }

        object Emergency {
            const val KEY = "home_emergency_action"
        }

        object InsuranceNews {
            const val KEY = "home_insurance_news_action"
        }

        /**
         * The last three Home keys are single flat names with no nested objects or content types.
         */
        object PrivirixNews {
            const val KEY = "home_privirix_news_action"
        }

    }

    object Document {
        object Select {
            /**
             * The value keeps the mixed-case ePrescription inside an otherwise
             * underscore-separated string.
             */
            object EPrescription {
                const val KEY = "document_select_ePrescription"
            }
        }
    }

    object Services {
        /**
         * The outer Services is a different object from Home.Services and Tab.Services, and here
         * it nests a Services of its own, so references need the full path to stay unambiguous.
         */
        object Services {
            const val KEY = "services"
        }

        object PrivirixServices {
            const val KEY = "privirix_services"
        }
    }

    object KidsLine {
        object Action {
            /**
             * Both KidsLine values begin with call_KidsLine_ and keep that exact casing.
             */
            object Emergency {
                //Event object name
                const val KEY = "call_KidsLine_phoneIcon"
            }

            object Dashboard {
                //Event object name
                const val KEY = "call_KidsLine_Dashboard"
            }
        }
    }

    /**
     * Identification keys are camelCase. The value of FinishCreationProfileHome starts with
     * createProfile rather than identification, so it does not share its siblings' prefix.
     */
    object Identification {
        object Start {
            const val KEY = "identificationStart"
        }

        object Skipped {
            const val KEY = "identificationSkipped"
        }

        object FinishHome {
            const val KEY = "identificationFinishHome"
        }

        object FinishCreationProfileHome {
            const val KEY = "createProfileFinishHome"
        }

        object FinishedBook {
            const val KEY = "identificationFinishedBook"
        }
    }

    object Chat {
        // Events start chat!
        object Start {
            /**
             * Start keys use chat_start_ and Select keys use chat_selectTopic_. In both groups
             * Medical and Admin differ only in the last segment.
             */
            object Medical {
                const val KEY = "chat_start_medical"
            }

            object Admin {
                const val KEY = "chat_start_admin"
            }
        }

        // Event select chat!
        object Select {
            object Medical {
                const val KEY = "chat_selectTopic_medical"
            }

            object Admin {
                const val KEY = "chat_selectTopic_admin"
            }
        }
    }

    object Insurance {
        /**
         * The string insurance is also used as the INSURANCE parameter name in User.Active, Upload
         * and Add, so the same text serves as both an event name and a parameter name.
         */
        const val KEY = "insurance"
    }

    object Aida {

        /**
         * TriageResult uses a lowercase aida_ key with three CONTENT_TYPE values for the outcome.
         * The remaining Aida keys use an uppercase AIDA_ prefix with camelCase and no content
         * type.
         */
        object TriageResult {
            const val KEY = "aida_triage_result"

            object BookAppointment {
                const val CONTENT_TYPE = "book_an_appointment"
            }

            object GP {
                const val CONTENT_TYPE = "gp"
            }

            object Emergency {
                const val CONTENT_TYPE = "emergency"
            }
        }

        object Skip {
            const val KEY = "AIDA_Skip"
        }

        object AnswerQuestion {
            const val KEY = "AIDA_AnswerQuestion"
        }

        object ChangeAnswer {
            const val KEY = "AIDA_ChangeAnswer"
        }

        object EnterSymptom {
            const val KEY = "AIDA_EnterSymptom"
        }

        object GPConfirmTreatmentPlan {
            const val KEY = "AIDA_GPConfirmTreatmentPlan"
        }

        object GPVisit {
            const val KEY = "AIDA_GPVisit"
        }

        object GPBookMtc {
            const val KEY = "AIDA_GPBookMtc"
        }

        object MTCBook {
            const val KEY = "AIDA_MTCBook"
        }

        object MTCBookPhoto {
            const val KEY = "AIDA_MTCBookPhoto"
        }

        object UrgentCall {
            const val KEY = "AIDA_UrgentCall"
        }

        object UrgentBook {
            const val KEY = "AIDA_UrgentBook"
        }

        object ModalEmergencyCall {
            const val KEY = "AIDA_ModalEmergencyCall"
        }
    }

    object Medication {
        // KEY FOR OVERVIEW
        object Overview {
            /**
             * MedicalType pairs an event KEY with the parameter name TYPE. MedicalTypeValue lists
             * five values for that parameter, matching the five section paths basic, medication,
             * chronic, allergies and family.
             */
            object MedicalType {
                const val TYPE = "type"
                const val KEY = "bmi_overview_questions"
            }

            object MedicalTypeValue {
                const val BASIC_INFORMATION = "basicInformation"
                const val CHRONIC_DISEASES = "chronicDiseases"
                const val ALLERGIES = "allergies"
                const val MEDICATION = "medication"
                const val FAMILY_ANAMNESIS = "familyAnamnesis"
            }
        }

        /**
         * Each of the five sections has a Submit key and a SubmitAndProceed key of the form
         * bmi_<section>_submit and bmi_<section>_submitandproceed. The section segment is chronic
         * for ChronicDiseases and medication for Medications.
         */
        object Basic {
            object Submit {
                const val KEY = "bmi_basic_submit"
            }

            object SubmitAndProceed {
                const val KEY = "bmi_basic_submitandproceed"
            }
        }

        object Medications {
            object Submit {
                const val KEY = "bmi_medication_submit"
            }

            object SubmitAndProceed {
                const val KEY = "bmi_medication_submitandproceed"
            }
        }

        object ChronicDiseases {
            object Submit {
                const val KEY = "bmi_chronic_submit"
            }

            object SubmitAndProceed {
                const val KEY = "bmi_chronic_submitandproceed"
            }
        }

        object Allergies {
            object Submit {
                const val KEY = "bmi_allergies_submit"
            }

            object SubmitAndProceed {
                const val KEY = "bmi_allergies_submitandproceed"
            }
        }

        object Family {
            object Submit {
                const val KEY = "bmi_family_submit"
            }

            object SubmitAndProceed {
                const val KEY = "bmi_family_submitandproceed"
            }
        }

        /**
         * The three completion keys end in yes, no and finish. The BookingCompleted and
         * IdentificationCompleted groups below give yes/no keys pointing from those flows toward
         * bmi.
         */
        object MedicationCompleted {
            object GoBookingYes {
                const val KEY = "bmi_completed_goToBooking_button_yes"
            }

            object GoBookingNo {
                const val KEY = "bmi_completed_goToBooking_button_no"
            }

            object FinishFromBookingGoToOverview {
                const val KEY = "bmi_completed_fromBooking_button_finish"
            }
        }

        object BookingCompleted {
            object GoToMedicationYes {
                const val KEY = "booking_complete_go_to_bmi"
            }

            object GoToMedicationNo {
                const val KEY = "booking_complete_no_bmi"
            }
        }

        object IdentificationCompleted {
            object GoToMedicationYes {
                const val KEY = "identification_complete_got_to_bmi"
            }

            object GoToMedicationNo {
                const val KEY = "identification_complete_no"
            }
        }
    }

    object Scan {
        /**
         * InsuranceNumber declares the event KEY and a TYPE parameter name, and
         * InsuranceNumberType supplies the two values for that parameter, mainProfile and
         * childProfile.
         */
        object InsuranceNumber {
            const val KEY = "scanInsuranceNumber"
            const val TYPE = "type"
        }

        object InsuranceNumberType {
            const val MAIN_PROFILE = "mainProfile"
            const val CHILD_PROFILE = "childProfile"
        }
    }

    object Covid {
        /**
         * Covid puts its event KEY, the LANGUAGE parameter name and four language codes into one
         * object. The codes are uppercase, unlike the lowercase parameter name they pair with.
         */
        const val KEY = "covidtest"
        const val LANGUAGE = "language"

        const val FR = "FR"
        const val EN = "EN"
        const val DE = "DE"
        const val IT = "IT"
    }

    object Notification {
        object Register {
            const val KEY = "pushNotification"
            /**
             * Register names a TYPE parameter, and this file lists no values for it, unlike Scan,
             * Upload and Picture.
             */
            const val TYPE = "type"
        }
    }

    object User {
        object Active {
            /**
             * Active pairs the userActive event name with seven parameter names. INSURANCE and
             * LANGUAGE hold the same strings as the parameters of that name in Add, Upload and
             * Covid.
             */
            const val KEY = "userActive"
            const val MODEL = "model"
            const val GENDER = "gender"
            const val LANGUAGE = "language"
            const val INSURANCE = "insurance"
            const val AGE_GROUP = "ageGroup"
            const val PROFILES = "profiles"
            const val TRACK_ID = "trackId"
        }

        /**
         * By their labels ONE to SEVEN are adjacent bands: 17 falls in ONE and 18 in TWO, and
         * SEVEN is open-ended at 65+. TELEMEDICINE, 0-16, is a separate label lying inside ONE's
         * range, so nothing here decides between the two.
         */
        object AgeGroup {
            const val ONE = "0-17"
            const val TWO = "18-24"
            const val THREE = "25-34"
            const val FOUR = "35-44"
            const val FIVE = "45-54"
            const val SIX = "55-64"
            const val SEVEN = "65+"
            const val TELEMEDICINE = "0-16"
        }
    }

    object Upload {
        /**
         * Audio, Video and Photo differ only in KEY, since their TYPE and INSURANCE names are the
         * same strings. UploadType gives the two TYPE values, createAppointment and
         * updateAppointment.
         */
        object Audio {
            const val KEY = "audioUpload"
            const val TYPE = "type"
            const val INSURANCE = "insurance"
        }

        object Video {
            const val KEY = "videoUpload"
            const val TYPE = "type"
            const val INSURANCE = "insurance"
        }

        object Photo {
            const val KEY = "photoUpload"
            const val TYPE = "type"
            const val INSURANCE = "insurance"
        }

        object UploadType {
            const val CREATE_APPOINTMENT = "createAppointment"
            const val UPDATE_APPOINTMENT = "updateAppointment"
        }
    }

    object Account {
        object Created {
            const val KEY = "accountCreated"
        }
    }

    object Confirm {
        object DataProtection {
            const val KEY = "confirmDataProtection"
        }
    }

    object Call {
        /**
         * The two call keys both begin with callPrivirix and differ only in Urgent versus Admin.
         */
        object PrivirixUrgentButton {
            const val KEY = "callPrivirixUrgentButton"
        }

        object PrivirixAdminButton {
            const val KEY = "callPrivirixAdminButton"
        }
    }

    object Add {
        /**
         * Child and Referral each pair a camelCase event KEY with the same insurance parameter
         * name.
         */
        object Child {
            const val KEY = "addChild"
            const val INSURANCE = "insurance"
        }

        object Referral {
            const val KEY = "addReferral"
            const val INSURANCE = "insurance"
        }
    }

    object Picture {
        /**
         * SizeLimit gives the event KEY and the SOURCE parameter name, and SizeLimitSource lists
         * the four camelCase values for SOURCE.
         */
        object SizeLimit {
            const val KEY = "pictureSizeLimit"
            const val SOURCE = "source"
        }

        object SizeLimitSource {
            const val PROFILE_VERIFICATION = "profileVerification"
            const val PICTURE_UPLOAD = "pictureUpload"
            const val APPOINTMENT_BOOKING = "appointmentBooking"
            const val APPOINTMENT_DETAIL = "appointmentDetail"
        }
    }
}
