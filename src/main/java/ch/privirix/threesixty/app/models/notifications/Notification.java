package ch.privirix.threesixty.app.models.notifications;

import android.text.TextUtils;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.notifications.NotificationsApi;
import ch.privirix.threesixty.app.api.notifications.endpoints.DeleteNotification;

import java.io.Serializable;

/**
 * class defines what notification is.
 */
public class Notification {
    /**
     * Never null after construction: a null or unmatched code maps to UNKNOWN_TYPE, which still
     * passes isValid when title and body are set.
     */
    private final Long id;
    private final Type type;
    private final String  title;
    private final String  body;
    private final PlanReferral plan;
    private final PlanReferral referral;
    private final Appointment appointment;
    private final ChatNotification chat;
    private final Profile profile;

    /**
     * init notification with given params
     * @param id notification id
     * @param type notification type
     * @param title notification tittle
     * @param body notification body
     * @param plan notification plan referral
     * @param referral notification plan referral
     * @param appointment notification appointment
     * @param chat notification chat
     * @param profile notification profile
     */
    public Notification(Long id, String type, String title, String body, PlanReferral plan, PlanReferral referral, Appointment appointment, ChatNotification chat, Profile profile) {
        this.id = id;
        this.type = type(type);
        this.title = title;
        this.body = body;
        this.plan = plan;
        this.referral = referral;
        this.appointment = appointment;
        this.chat = chat;
        this.profile = profile;
    }

    /**
     *
     * @return true if type is account send location
     */
    public boolean isConfirmation(){
        // Here a confirmation means the request to send the account location.
        return type == Type.ACCOUNT_SEND_LOCATION;
    }

    /**
     *
     * @return true if type == treatment plan call
     */
    public boolean isTreatmentPlan(){
        // Newly created and modified plans are handled alike.
        return type == Type.TREATMENT_PLAN_NEW || type == Type.TREATMENT_PLAN_MODIFIED;
    }

    /**
     *
     * @return true if new chat msg
     */
    public boolean isChatMessageSent() {
        return type == Type.CHAT_MESSAGE_SENT;
    }

    /**
     *
     * @return true if type == expiration Reminder
     */
    public boolean isExpirationReminder(){
        return type == Type.TREATMENT_PLAN_EXPIRATION;
    }

    /**
     *
     * @return true if type value == ACCOUNT_VERIFICATION_VERIFIED
     */
    public boolean isAccountVerified() {
        return type == Type.ACCOUNT_VERIFICATION_VERIFIED;
    }

    /**
     *
     * @return true if type value == PROFILE_VERIFICATION_VERIFIED
     */
    public boolean isProfileVerified(){
        return type == Type.PROFILE_VERIFICATION_VERIFIED;
    }

    /**
     * @return true if type is account verification
     */
    public boolean isAccountVerification(){
        // Covers both the verified and the failed outcome, unlike isAccountVerified.
        return type == Type.ACCOUNT_VERIFICATION_VERIFIED || type == Type.ACCOUNT_VERIFICATION_FAILED;
    }

    /**
     *
     * @return true if type is appointment rating
     */
    public boolean isAppointmentRating() { return type == Type.APPOINTMENT_RATING_NEW; }

    /**
     *
     * @return true if it's valid notification (type is set and body is not empty; title is required too,
     * except for expiration reminders)
     */
    public boolean isValid(){
        if(type != null) {
            // Expiration reminders are valid with a body alone; their title may be null or empty.
            if(type.equals(Type.TREATMENT_PLAN_EXPIRATION)){
                return !TextUtils.isEmpty(body);
            }
            // TextUtils.isEmpty counts null and "" as empty, but whitespace-only text passes.
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(body);
        }
        return false;
    }

    /**
     * get notification type
     * @param type notification string name/type
     * @return notification type, UNKNOWN_TYPE if no type matches
     */
    private Type type(String type) {
        // Matching is exact and case-sensitive. Every code is distinct, so the first match is the
        // only one.
        for(Type t : Type.values()){
            if(t.is(type)) return t;
        }
        return Type.UNKNOWN_TYPE;
    }

    /**
     * notification title
     * @return title
     */
    public String title() {
        return title;
    }

    /**
     * notification body message
     * @return body message
     */
    public String body() {
        return body;
    }

    /**
     * getter for notification plan referral
     * @return returns notification plan referral
     */
    public PlanReferral plan() { return plan; }

    /**
     * getter for notification referral
     * @return returns notification referral
     */
    public PlanReferral referral() { return referral; }

    /**
     * getter for notification appointment
     * @return returns notification appointment
     */
    public Appointment appointment() { return appointment; }

    /**
     * getter for notification chat
     * @return returns notification chat
     */
    public ChatNotification getChatInAppNotificationPayload() { return chat; }

    /**
     * getter for notification profile
     * @return returns notification profile
     */
    public Profile profile() { return profile; }

    /**
     *  deletes the notification through the notifications API
     */
    public void delete(){
        // Both callbacks ignore the result, so the caller is never told whether the deletion
        // succeeded.
        final DeleteNotification.Request r = new DeleteNotification.Request(id);
        final DeleteNotification.Callback c = new DeleteNotification.Callback() {
            @Override
            public void success() {
            }
            @Override
            public void error(RequestError e) {
            }
        };
        NotificationsApi api = new NotificationsApi();
        api.deleteNotification(r, c);
    }

    /** represent type of notification as enum type
     */
    private enum Type {
        APPOINTMENT_REMINDER("Obc.InPreparation"),
        APPOINTMENT_DELAYED("Obc.Late"),

        APPOINTMENT_CANCELED("Obc.CancelByPrivirixOtherReason"),
        APPOINTMENT_INITIAL_TIME_MODIFIED("Obc.InitialTimeModified"),
        APPOINTMENT_NOT_REACHED("Obc.CancelByPrivirixNotReached"),
        APPOINTMENT_PICTURE_REQUIRED("Obc.PictureRequested"),
        APPOINTMENT_RATING_NEW("Rating.New"),

        TREATMENT_PLAN_NEW("CarePlan.New"),
        TREATMENT_PLAN_MODIFIED("CarePlan.Modified"),
        TREATMENT_PLAN_EXPIRATION ("Referral.Expiration"),

        VERIFICATION_USER_INPUT_REQUIRED("Verification.UserInputRequired"),
        PROFILE_VERIFICATION_VERIFIED ("Verification.Verified"),

        ACCOUNT_SEND_LOCATION("Account.SendLocation"),
        ACCOUNT_VERIFICATION_VERIFIED("Account.Verification.Verified"),
        ACCOUNT_VERIFICATION_FAILED("Account.Verification.Failed"),
        PROFILE_COME_OF_AGE ("Profile.ComeOfAge"),
        PROFILE_COME_OF_AGE_SOON ("Profile.ComeOfAgeSoon"),

        CHAT_DERMATOLOGY_REQUEST_CREATED("Chat.DermatologyRequestCreated"),
        CHAT_MESSAGE_SENT("Chat.MessageSent"),

        /**
         * Fallback for codes not listed above; type() also returns it for null.
         */
        UNKNOWN_TYPE ("Unknown.Type");

        private final String code;
        Type(String code) { this.code = code; }

        /**
         * TextUtils.equals is null-safe. All codes are non-null, so a null argument matches
         * nothing.
         */
        public boolean is(String code) { return TextUtils.equals(this.code, code); }
    }

    public static class PlanReferral {
        public String id;
    }

    /**
     * Serializable, unlike PlanReferral and ChatNotification. Its public fields are mutable and
     * stay null unless assigned.
     */
    public static class Appointment implements Serializable {
        /**
         *  specifies appointment id.
         */
        public Long id;

        /**
         *  specifies planned appointment slot start.
         */
        public String plannedSlotStart;

        /**
         *  specifies initial appointment slot start.
         */
        public String initialSlotStart;

        /**
         *  specifies practitionerId associated to an appointment.
         */
        public Integer practitionerId;
    }

    public static class Profile implements Serializable{

        /**
         *  specifies profile id.
         */
        public Long id;

        /**
         *  specifies first name parameter of profile.
         */
        public String firstName;
    }

    public static class ChatNotification {
        public String  chatId;
        public String  chatMessageId;
    }

}
