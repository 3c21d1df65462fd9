package ch.privirix.threesixty.app.api;

/**
 * Relative endpoint paths grouped by backend area. A segment in braces is a placeholder that the
 * caller fills per request, and the placeholder name has to match exactly. The private constructor
 * means the class is never instantiated.
 */
public class Api {
    private Api() {

    }

    /**
     * Session start, refresh and end. LOGIN_TOKEN_PATH is the biometric login path, unlike
     * LOGIN_PATH, which is the password login.
     */
    public static class Session {
        /**
         * Method used for first time login
         */
        public static final String LOGIN_PATH = "v1/sessions/login";
        /**
         * Method used for the refresh of the token before it expires for a session of level 2
         */
        public static final String LOGIN_REFRESH_LEVEL_2_PATH = "v1/sessions/level2";
        /**
         * Method used for first time login using TouchId authentication
         */
        public static final String LOGIN_TOKEN_PATH = "v1/sessions/touchid-login";
        /**
         * Method used for logging out a user.
         */
        public static final String LOGOUT_PATH = "v1/sessions/logout";
    }

    /**
     * Three paths under v1/verify-account, told apart by suffix: availability check, request, and
     * start signal.
     */
    public static class AccountVerification {
        /**
         * GET Method used for checking if the account verification is available.
         */
        public static final String VERIFICATION_AVAILABILITY = "v1/verify-account/available";
        /**
         * POST Method used for request an account verification.
         */
        public static final String REQUEST_VERIFICATION = "v1/verify-account";
        /**
         * POST Method used to indicate to the backend that the verification process has started.
         */
        public static final String START_VERIFICATION = "v1/verify-account/started";
    }

    /**
     * GET_ACCOUNT, CREATE_ACCOUNT and UPDATE_ACCOUNT share one path and differ only by HTTP
     * method. GET_TREATMENT_CONTRACT has the same path as Terms.GET_TERMS.
     */
    public static class Accounts {
        /**
         * GET Method to fetch the current account
         */
        public static final String GET_ACCOUNT = "v1/account";
        /**
         * POST Method to create an account
         */
        public static final String CREATE_ACCOUNT = "v1/account";
        /**
         * PATCH Method to update the current account
         */
        public static final String UPDATE_ACCOUNT = "v1/account";
        /**
         * Method to delete an existing Token for the current account
         */
        public static final String DELETE_USER_TOKEN = "v1/account/usertokens/{id}";
        /**
         * Like RESET_PASSWORD and DELETE_ACCOUNT below, this path carries no note on its method.
         */
        public static final String CONTACT_REQUEST = "v1/account/contact";
        public static final String RESET_PASSWORD = "v1/account/password/reset";
        public static final String DELETE_ACCOUNT = "v1/account/delete";
        /**
         * POST Method to update the password
         */
        public static final String UPDATE_PASSWORD = "v1/account/password";
        public static final String GET_TREATMENT_CONTRACT = "v1/account/terms";

        /**
         * GET Method to fetch a Token for the current account
         */
        public static final String GET_TOKEN = "v1/account/touchid-tokens";
        /**
         * GET Method to fetch the User Token list to get all login methods (Password, Fingerprint)
         */
        public static final String USER_TOKENS = "v1/account/usertokens";

        /**
         * POST Method to accept a Treatment Contract
         */
        public static final String ACCEPT_TAC = "v1/account/tac";

    }

    /**
     * UPDATE_PROFILE_INSURANCE and UPDATE_PROFILE_INVOICE_COPIES are the same path, so only the
     * request body decides what changes. Some paths here name the placeholder {id} and others
     * {profileId}, and each must be filled under its own name.
     */
    public static class Profiles {
        /**
         * GET Method to fetch all profiles associated to the account
         */
        public static final String GET_PROFILES = "v1/profiles";

        /**
         * GET Method to fetch the profile with the specific {id}
         */
        public static final String GET_PROFILE = "v1/profiles/{id}";
        /**
         * POST Method to create a profile
         */
        public static final String CREATE_PROFILE = "v1/profiles";
        /**
         * PATCH Method to update the current profile
         */
        public static final String UPDATE_PROFILE_INSURANCE = "v1/profiles/{profileId}";

        /**
         * PATCH Method to update the digital invoice and copies for the coverage card
         */
        public static final String UPDATE_PROFILE_INVOICE_COPIES = "v1/profiles/{profileId}";
        /**
         * DELETE Method to delete the current profile
         */
        public static final String DELETE_PROFILE = "v1/profiles/{id}";

        /**
         * GET Method to fetch the network doctor of a profile
         */
        public static final String GET_PROFILE_DOCTOR_NETWORK = "v1/profiles/{profileId}/doctor-network";

        /**
         * POST Method to add a Doctor into a profile doctor network
         */
        public static final String ADD_PROFILE_DOCTOR_NETWORK = "v1/profiles/{profileId}/doctor-network";

        /**
         * DELETE Method to delete a doctor in a doctor network
         */
        public static final String DELETE_PROFILE_DOCTOR_NETWORK = "v1/profiles/{profileId}/doctor-network/{id}";
    }

    /**
     * CURRENT_PERIODS is account-wide, while adding or ending a period needs both the profile and,
     * for PATCH_PERIOD, the referral id.
     */
    public static class TreatmentPeriods {
        /**
         * GET Method to fetch the current open treatment periods
         */
        public static final String CURRENT_PERIODS = "v1/referrals";
        /**
         * POST Method to create a form A for a profile
         */
        public static final String ADD_PERIOD = "v1/profiles/{profileId}/referrals";
        /**
         * PATCH Method to end a treatment period for a given referral id
         */
        public static final String PATCH_PERIOD = "v1/profiles/{profileId}/referrals/{referralId}";
    }

    /**
     * A single document is fetched through its profile, while the list covers every profile at
     * once.
     */
    public static class Documents {
        /**
         * GET Method to fetch a document for a specific profile
         */
        public static final String GET_DOCUMENT = "v1/profiles/{profileId}/documents/{documentId}";
        /**
         * GET Method to fetch documents for all the profiles
         */
        public static final String GET_DOCUMENTS = "v1/documents";
    }

    /**
     * Current and past plans are account-wide lists. A single plan is addressed either under its
     * profile ({profileId}/{planId}) or on its own ({id}), depending on the call.
     */
    public static class TreatmentPlans {
        /**
         * GET Method to fetch the current open treatment plans for all profiles
         */
        public static final String CURRENT_PLANS = "v1/plans/current";

        /**
         * GET Method to fetch the past treatment plans for all profiles
         */
        public static final String PAST_PLANS = "v1/plans/past";
        /**
         * GET Method to fetch the treatment plan for a specific Id
         */
        public static final String GET_TREATMENT_PLAN = "v1/profiles/{profileId}/plans/{planId}";
        /**
         * POST Method to create a treatment plan
         */
        public static final String CREATE_TREATMENT_PLAN = "v1/profiles/{profileId}/plans";
        /**
         * PATCH Method to update the Treatment Plan status
         */
        public static final String PATCH_TREATMENT_PLAN = "v1/profiles/{profileId}/plans/{planId}";
        /**
         * PUT Method to search care-provider according some given criteria information
         */
        public static final String SEARCH_CARE_PROVIDERS = "v1/profiles/{profileId}/care-providers";
        /**
         * POST Method to add a care provider to a treatment plan to receive push notification
         */
        public static final String ADD_CARE_PROVIDER = "v1/plans/{id}/care-providers";
        /**
         * PUT Method to mark a treatment plan as "seen" by the profile's owner.
         */
        public static final String PLAN_SEEN = "v1/plans/{id}/seen";
        /**
         * PUT Method to mark all care providers for a treatment plan as "seen" by the profile's owner.
         */
        public static final String CARE_PROVIDERS_SEEN = "v1/plans/{id}/care-providers/seen";
        /**
         * PUT Method to extend a plan
         */
        public static final String EXTEND_PLAN = "v1/plans/{id}/extend";

        /**
         * GET Method to fetch the update count for a treatment plan status
         */
        public static final String GET_UPDATE_COUNT = "v1/plans/current/update-count";

    }


    /**
     * CANCEL_PHARMACY_PICK_UP is the common prefix of the two assignment paths and also ends a
     * home delivery.
     */
    public static class Prescriptions {
        /**
         * PUT Method to mark a prescription for home delivery
         */
        public static final String ASSIGN_HOME_DELIVERY = "v1/profiles/{profileId}/prescriptions/{id}/delivery/homeDelivery";
        /**
         * PUT Method to mark a prescription for pharmacy pickup
         */
        public static final String ASSIGN_PHARMACY = "v1/profiles/{profileId}/prescriptions/{id}/delivery/pickup";
        /**
         * PUT Method to cancel the delivery of a prescription
         */
        public static final String CANCEL_PHARMACY_PICK_UP = "v1/profiles/{profileId}/prescriptions/{id}/delivery";
        /**
         * PUT Method to search pharmacies according to some given criteria
         */
        public static final String PHARMACIES = "v1/pharmacies";

        /**
         * GET Method to fetch the prescriptions of given a profile
         */
        public static final String GET_PRESCRIPTIONS = "v1/prescriptions";

        /**
         * Sits in this group without a method note.
         */
        public static final String PLACES = "v1/places";
    }

    public static class Tags {
        /**
         * GET Method to fetch health professionals tags
         */
        public static final String GET_TAGS = "v1/tags";
    }

    public static class Insurances {
        /**
         * GET Method to fetch all insurances
         */
        public static final String GET_INSURANCES = "v1/insurances";
        /**
         * GET Method to fetch the insurance for a specific Id
         */
        public static final String GET_INSURANCE = "v1/insurances/{id}";
    }

    /**
     * ADD_SYMPTOM and ADD_ATTACHMENT attach to one appointment by {id}. Attachments.ADD_ATTACHMENT
     * is a separate path.
     */
    public static class Appointments {
        /**
         * POST Method to add symptoms
         */
        public static final String ADD_SYMPTOM = "v1/appointments/{id}/symptoms";
        /**
         * POST Method to add attachments
         */
        public static final String ADD_ATTACHMENT = "v1/appointments/{id}/attachments";
        /**
         * GET Method to fetch the appointments
         */
        public static final String GET_APPOINTMENTS = "v1/appointments";
        /**
         * GET Method to fetch the available appointment slots
         */
        public static final String GET_APPOINTMENTS_SLOTS = "v1/appointments-slots";
        /**
         * GET Method to fetch the appointment
         */
        public static final String GET_APPOINTMENT = "v1/appointments/{id}";
        /**
         * POST Method to add an appointment
         */
        public static final String ADD_APPOINTMENT = "v1/appointments";
        /**
         * PUT Method to reschedule an appointment
         */
        public static final String RESCHEDULE_APPOINTMENT = "v1/appointments/{id}/reschedule";
        /**
         * DELETE Method to delete an appointment
         */
        public static final String DELETE_APPOINTMENT = "v1/appointments/{id}";
        /**
         * GET Method to fetch the specialities
         */
        public static final String GET_SPECIALISTS = "v1/appointments-specialities";
        /**
         * GET Method to fetch the skills for appointments
         */
        public static final String GET_SKILLS = "v1/appointments-skills";
    }

    /**
     * GET_MEDICAL_INFO and PATCH_MEDICAL_INFO share one path and differ only by HTTP method.
     */
    public static class MedicalInfo {
        /**
         * GET Method to fetch the medical info for the given profile id
         */
        public static final String GET_MEDICAL_INFO = "v1/medical-info/{profileId}";
        /**
         * PATCH Method to update the medical info for the given profile id
         */
        public static final String PATCH_MEDICAL_INFO = "v1/medical-info/{profileId}";
        /**
         * GET Method to fetch allergies
         */
        public static final String GET_ALLERGIES = "v1/allergies";
        /**
         * GET Method to fetch chronic diseases
         */
        public static final String GET_CHRONIC_DISEASES = "v1/chronic-diseases";
    }


    public static class Services {
        /**
         * GET services information
         */
        public static final String GET_ALL_SERVICES = "v1/services";
        /**
         * GET Home screen services information.
         */
        public static final String GET_HOME_SERVICES = "v1/services/home";
    }

    /**
     * VIDEO_CALL_ACCEPT is on version v2, while decline and disconnect stay on v1.
     */
    public static class VideoCall {
        /**
         * PUT Method to indicate a video call was declined
         */
        public static final String VIDEO_CALL_DECLINE = "v1/video/decline";

        /**
         * PUT Method to notify the backend that a video call has started
         */
        public static final String VIDEO_CALL_ACCEPT = "v2/video/accept";
        /**
         * PUT Method to notify the backend that a video call has ended
         */
        public static final String VIDEO_CALL_DISCONNECT = "v1/video/disconnected";
    }

    public static class Location {
        /**
         * POST Method to enable or disable location
         */
        public static final String SEND_LOCATION = "v1/location";
    }

    /**
     * VERIFY_INSURANCE_CARD is account-level, while VERIFY_PROFILE checks one profile.
     */
    public static class Verification {

        public static final String VERIFY_INSURANCE_CARD = "v1/verification/insurance-card";

        /**
         * POST Method to verify if a profile has insurance coverage
         */
        public static final String VERIFY_PROFILE = "v1/profiles/{profileId}/verification";
    }

    /**
     * Attachments that are not tied to an appointment. LOG_INSURANCE_CARD lives under v1/log
     * rather than v1/attachments.
     */
    public static class Attachments {
        /**
         * Method to add an attachment
         */
        public static final String ADD_ATTACHMENT = "v1/attachments";

        public static final String DELETE_ATTACHMENT = "v1/attachments/{id}";

        public static final String LOG_INSURANCE_CARD = "v1/log/insurance-card";

    }

    public static class Cases {
        /**
         * GET Method to fetch all the cases of a given profile
         */
        public static final String GET_CASES = "/v1/cases";
        /**
         * GET Method to fetch a specific case for a profile
         */
        public static final String GET_CASE = "v1/cases/{id}";
    }

    /**
     * Deleting and listing use v1/favorite-doctors, while details come from v1/doctors.
     */
    public static class Doctors {
        /**
         * DELETE Method to delete a doctor into a doctor network
         */
        public static final String DELETE_FAVORITE_DOCTOR = "v1/favorite-doctors/{id}";

        /**
         * GET Method to fetch a doctor details into a doctor network
         */
        public static final String GET_FAVORITE_DOCTOR = "v1/doctors/{id}";
        /**
         * GET Method to fetch the doctor network for an account
         */
        public static final String GET_FAVORITE_DOCTORS = "v1/favorite-doctors";
    }


    /**
     * GET lists the unread items, and DELETE on one id marks that item as read.
     */
    public static class UnreadItems {
        /**
         * GET Method to fetch the unread items for current user
         */
        public static final String GET_UNREAD_ITEMS = "v1/unread-items";
        /**
         * DELETE Method to perform marking unread item as read
         */
        public static final String DELETE_UNREAD_ITEM = "v1/unread-items/{id}";
    }

    /**
     * GET_PENDING_RATING and SEND_RATING share one path and differ only by HTTP method.
     */
    public static class Rating {
        /**
         * GET Method to fetch all the profile/doctor pairs associated to the account that are pending to be rated
         */
        public static final String GET_PENDING_RATINGS = "v1/ratings";
        /**
         * GET Method to fetch the pending rating for the specified pair
         */
        public static final String GET_PENDING_RATING = "v1/ratings/{id}";
        /**
         * PUT Method to send a rating for the specified pair
         */
        public static final String SEND_RATING = "v1/ratings/{id}";
    }

    public static class Reminder {
        /**
         * GET Method to fetch the reminders
         */
        public static final String GET_REMINDERS = "v1/reminders";
    }


    /**
     * In GET_DRUG_CATEGORIES and both questionnaire paths, {id} is the profile id, because it
     * follows v1/profiles.
     */
    public static class QMS {
        /**
         * GET Method to fetch the Use Cases for the Quiz
         */
        public static final String GET_USE_CASES = "v1/qms/use-cases";

        /**
         * GET Method to fetch the specific Use Case for the Quiz
         */
        public static final String GET_USE_CASE = "v1/qms/use-cases/{useCaseId}";

        /**
         * GET Method to fetch the Use Case disclaimer for the given category Id
         */
        public static final String GET_DISCLAIMER = "v1/qms/categories/{categoryId}";

        /**
         * GET Method to return the drug categories for the current account
         */
        public static final String GET_DRUG_CATEGORIES = "v1/profiles/{id}/qms/categories";

        /**
         * POST Method to send the Quiz questionnaire related to the use case for the given profile
         */
        public static final String POST_QUESTIONNAIRE = "v1/profiles/{id}/qms/questionnaire";

        /**
         * POST Method to send the confirmation questionnaire related to the use case for the given profile
         */
        public static final String POST_QUESTIONNAIRE_CONFIRMATION = "v1/profiles/{id}/qms/questionnaire-confirmation";

    }

    /**
     * GET_CHAT_DETAILS and PUT_UPDATE_CHAT_STATUS share one path and differ only by HTTP method.
     * Creating a chat or a message needs the profile, while GET_CHATS spans all profiles.
     */
    public static class Chat {
        /**
         * GET Method to fetch the welcome message for chat
         */
        public static final String GET_WELCOME_MESSAGE = "v1/chats/welcome";
        /**
         * GET Method to return all chats from all profiles
         */
        public static final String GET_CHATS = "v1/chats";
        /**
         * GET Method to return the symptoms questionnaire for triage
         */
        public static final String GET_QUESTIONS = "v1/profiles/{profileId}/questionnaire";
        /**
         * GET Method to return the symptoms with probabilities from the enriched answers previously submitted
         */
        public static final String GET_TRIAGE_SYMPTOMS = "v1/profiles/{profileId}/questionnaire/symptoms";
        /**
         * POST Method to create a new chat for the specified profile
         */
        public static final String POST_CREATE_CHAT = "v1/profiles/{profileId}/chats";
        /**
         * GET Method to return a given chat details for the specified profile
         */
        public static final String GET_CHAT_DETAILS = "v1/profiles/{profileId}/chats/{chatId}";
        /**
         * POST Method to send a new message to a patient or physician in order for them to receive it as a push message
         */
        public static final String POST_NEW_MESSAGE = "v1/profiles/{profileId}/chats/{chatId}/message";
        /**
         * PUT Method to update the status of a given chat for the specified profile
         */
        public static final String PUT_UPDATE_CHAT_STATUS = "v1/profiles/{profileId}/chats/{chatId}";
    }

    /**
     * Unlike the other groups, every path here begins with a {language} placeholder followed by
     * its own api/v1 segment. GET_PRESCRIPTION_AVAILABILITY and GET_CHAT_AVAILABILITY also need
     * {tenant}.
     */
    public static class ConfigTool {
        /**
         * GET Method to fetch data related with static page
         */
        public static final String GET_STATIC_DATA = "{language}/api/v1/static-data";

        /**
         * GET Method to fetch the Aida availability
         */
        public static final String GET_AIDA_AVAILABILITY = "{language}/api/v1/aida";

        /**
         * GET Method to fetch the medical help center location and data
         */
        public static final String GET_HEALTH_CENTERS = "{language}/api/v1/mhc";

        /**
         * GET Method to fetch FAQ
         */
        public static final String GET_FAQ = "{language}/api/v1/faq";

        /**
         * GET Method to fetch the prescriptions availability
         */
        public static final String GET_PRESCRIPTION_AVAILABILITY = "{language}/api/v1/prescription/{tenant}";

        /**
         * GET Method to fetch the service status
         */
        public static final String GET_SERVICE_STATUS = "{language}/api/v1/maintenance";

        /**
         * GET Method to fetch the company news
         */
        public static final String GET_HOME_PRIVIRIX_NEWS = "{language}/api/v1/privirix-news";

        /**
         * GET Method to fetch the News from Insurance
         */
        public static final String GET_HOME_INSURANCE_NEWS = "{language}/api/v1/news";

        /**
         * GET Method to fetch the header pages for Home Screen
         */
        public static final String GET_HOME_HEADER_PAGES = "{language}/api/v1/homescreen-header";

        /**
         * GET Method to fetch the chat availability
         */
        public static final String GET_CHAT_AVAILABILITY = "{language}/api/v1/chat/{tenant}";

        /**
         * GET Method to fetch the Async Prescription availability status
         */
        public static final String GET_ASYNC_PRESCRIPTION_AVAILABILITY = "{language}/api/v1/prescription-async";
    }

    /**
     * CASE_CONVERSATION sits under v1/cases rather than v1/aida.
     */
    public static class Aida {
        /**
         * POST Method to get an Aida initial context with the access token
         */
        public static final String INITIAL_CONTEXT = "v1/aida/initial-context";

        /**
         * POST Method to converse with Aida
         */
        public static final String CONVERSE = "v1/aida/converse";

        /**
         * GET Method to fetch symptoms from Aida
         */
        public static final String GET_SYMPTOMS = "v1/aida/symptoms";

        /**
         * POST Method to get an Aida conversation to store when the conversation ends.
         */
        public static final String AUDIT = "v1/aida/audit";

        /**
         * GET Method to get an Aida Case conversation to store when the conversation ends.
         */
        public static final String CASE_CONVERSATION = "v1/cases/conversation";
    }

    /**
     * Both paths share the v1/notifications root, with DELETE taking the notification {id}.
     */
    public static class Notifications {
        /**
         * GET Method to Get the notifications.
         */
        public static final String GET_NOTIFICATIONS = "v1/notifications";
        /**
         * DELETE Method to Delete a given notification.
         */
        public static final String DELETE_NOTIFICATION = "v1/notifications/{id}";
    }

    /**
     * Same path as Accounts.GET_TREATMENT_CONTRACT.
     */
    public static class Terms {
        /**
         * GET Method to fetch the legal terms page links
         */
        public static final String GET_TERMS = "v1/account/terms";
    }

    /**
     * POST and GET share one path and differ only by HTTP method.
     */
    public static class BehavioursCompleted {
        /**
         * POST Method to store completed behaviours.
         */
        public static final String POST_BEHAVIOURS_COMPLETED = "v1/behaviours-completed";
        /**
         * GET Method to fetch completed behaviours.
         */
        public static final String GET_BEHAVIOURS_COMPLETED = "v1/behaviours-completed";
    }
}
