/*
 * Holds the mutable state of one appointment booking flow: the chosen profile, doctor, language,
 * channel and slot, the free-text symptoms, a selected earlier case, attachment cards, request
 * flags and an optional conversation. Screens set fields through the paired accessor methods and
 * read them back later. reasonWithBooking packs the profile id, symptoms, uploaded attachment ids,
 * chat and rating into the create-appointment request. Switching to another profile through
 * profile(...) wipes the per-profile inputs, so anything entered before a switch is lost. The
 * abroad flag decides which profile subset profiles() and mainProfile() return, and isValid needs
 * only a profile and a slot.
 */
package ch.privirix.threesixty.app.models.appointments;

import android.content.Context;

import androidx.annotation.Nullable;

import ch.privirix.threesixty.app.adapters.country.Country;
import ch.privirix.threesixty.app.api.aida.endpoints.CaseConversation;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.aida.ConversationState;
import ch.privirix.threesixty.app.models.aida.Symptoms;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.JsonObject;
import com.calvetro.javautils.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AppointmentBookingState {

    /**
     * Profile the booking is for. It stays null until profile(...), setProfiles or the full
     * constructor sets it, and isDifferentProfile treats null as no change.
     */
    private Profile profile;
    /**
     * Only the full constructor sets this; the no-argument constructor leaves it at 0.
     */
    private long obcId;
    private boolean createdByPrivirix;
    private boolean doctorPreselectedByPrivirix;

    private CareProvider careProvider;
    private Doctor doctor;
    private Language language;
    private Appointment.Channel channel;
    private AppointmentSlot slot;
    private String symptoms;
    private Integer userRating;
    /**
     * Earlier case this booking is attached to; groupId() returns its group id.
     */
    private ExistingCase selectedCase;
    /**
     * Never null: both constructors and profile(...) create a list, and existingCases(...) refills
     * it in place.
     */
    private List<ExistingCase> existingCases;
    /**
     * Starts empty; attachmentCards(...) replaces the whole list with the caller's reference
     * rather than copying it.
     */
    private List<AttachmentCard> attachmentCards;
    private boolean aidaAvailable;
    private boolean requestSpecialist;
    private boolean requestCertificate;
    private boolean requestPrescription;
    /**
     * Switches profiles() and mainProfile() between travel profiles and the rest, and is cleared
     * when the profile changes.
     */
    private boolean abroadCheck;
    private boolean callAsap;
    private Country selectedCountry;
    /**
     * sessionId, getLatestMetaData and reasonWithBooking handle a null value; the other readers
     * expect one to be set.
     */
    @Nullable
    private ConversationState conversation;
    /**
     * List pushed in by setProfiles; profiles() prefers it only when it is longer than the
     * manager's list.
     */
    @Nullable
    private ProfileList profiles;
    private boolean hasHealthConcerns;
    private boolean hasAttachment;

    /**
     * Created by each constructor and never replaced.
     */
    private final AnalyticsAppointmentState analyticsAppointmentState;
    private Symptoms reasonForEncounterSymptoms;
    private String specialistName;
    private String specialistCode;
    private AppointmentType appointmentType;

    public Symptoms reasonForEncounterSymptoms() {
        return reasonForEncounterSymptoms;
    }

    public void reasonForEncounterSymptoms(@Nullable Symptoms reasonForEncounterSymptoms) {
        this.reasonForEncounterSymptoms = reasonForEncounterSymptoms;
    }

    /**
     * Returns true only when a profile was already set and the new one differs by equals. In that
     * case the symptoms, selected case, case list, conversation, three request flags, abroad flag
     * and country are reset. The first call, made while profile is still null, clears nothing.
     */
    public boolean profile(Profile profile, Profile previousProfile) {
        boolean differentProfile = isDifferentProfile(profile);
        if (differentProfile) {
            symptoms = null;
            selectedCase = null;
            existingCases = new ArrayList<>();
            conversation = null;
            requestSpecialist = false;
            requestCertificate = false;
            requestPrescription = false;
            abroadCheck = false;
            selectedCountry = null;
        }
        this.profile = profile;
        return differentProfile;
    }

    public boolean isMTCNormalBook() {
        return conversation.isMTCNormalBook();
    }

    /**
     * True when the conversation carries any recommendation type.
     */
    public boolean isRecommendation() {
        return conversation.recommendationType() != null;
    }

    /**
     * When a non-null list arrives and no profile is set yet, the list's main profile becomes the
     * current one; an existing profile is kept. A null list only clears the stored list.
     */
    public void setProfiles(@Nullable ProfileList profiles) {
        this.profiles = profiles;
        if (profiles != null) {
            profile = profile() == null || profile == null ? profiles.main() : profile;
        }
    }

    /**
     * Starts from the app-wide manager's list and swaps in the list given to setProfiles only when
     * the manager's inner list is non-null and the stored list has more entries. For example, 3
     * stored entries against 2 from the manager picks the stored list. The result is then narrowed
     * to travel profiles when abroad, and otherwise to profiles without travel.
     */
    public ProfileList profiles() {
        ProfileList profiles = Privirix.profilesManager.getProfiles();
        if (profiles.profiles() != null && this.profiles != null && this.profiles.size() > profiles.size()) {
            profiles = this.profiles;
        }
        return abroadCheck ? new ProfileList(profiles.travelProfiles()) : new ProfileList(profiles.profileWithoutTravel());
    }

    public Profile profile() {
        return profile;
    }

    /**
     * Reads the manager directly, ignoring the list from setProfiles, and picks main() from the
     * same abroad-dependent subset that profiles() uses.
     */
    public Profile mainProfile() {
        return (abroadCheck ? new ProfileList(Privirix.profilesManager.getProfiles().travelProfiles()) : new ProfileList(Privirix.profilesManager.getProfiles().profileWithoutTravel())).main();
    }

    /**
     * A null current profile counts as not different, so the first selection never triggers a
     * reset.
     */
    public boolean isDifferentProfile(Profile newProfile) {
        return profile != null && !newProfile.equals(profile);
    }

    /**
     * Both the flag set here and the current profile's own availability must hold, so a profile
     * must be set.
     */
    public boolean aidaAvailable() {
        return aidaAvailable && profile.isAidaAvailable();
    }

    public void aidaAvailable(boolean aidaAvailable) {
        this.aidaAvailable = aidaAvailable;
    }

    /**
     * Returns an empty string, not null, when there is no conversation.
     */
    public String sessionId() {
        return conversation != null ? conversation.sessionId() : "";
    }

    public AnalyticsAppointmentState analyticsAppointmentState() {
        return analyticsAppointmentState;
    }

    /**
     * Only attachments that already have an id are sent. Without a conversation, or with one that
     * has no context, the request carries an empty chat, false for the unfinished flag and no
     * symptom names. Otherwise it takes the chat and unfinished state from the conversation and
     * the semicolon-joined names from reasonForEncounterSymptoms, which must be set in that case.
     */
    public CreateAppointment.ReasonForEncounterRequest reasonWithBooking() {
        String[] attachments = Lists.asArray(attachmentIds(), String.class);
        if (conversation == null || !conversation.hasContext()) {
            return new CreateAppointment.ReasonForEncounterRequest(profile.getId(), false, symptoms, attachments, new ChatEntry[] {}, userRating, null);
        }
        return new CreateAppointment.ReasonForEncounterRequest(profile.getId(), conversation.isNotFinished(), symptoms, attachments, conversation.chat(), userRating, reasonForEncounterSymptoms.getSymptomNameWithSemicolons());
    }

    /**
     * Always sends false as the second argument and reads the chat from the conversation, so a
     * profile and a conversation must both be set.
     */
    public CaseConversation.ReasonForEncounterRequest reasonWithoutBooking() {
        return new CaseConversation.ReasonForEncounterRequest(profile().getId(), false, conversation.chat(), userRating);
    }

    public void setAbroadCheck(boolean abroad) {
        this.abroadCheck = abroad;
    }

    public void setAbroadCountry(Country country) {
        this.selectedCountry = country;
    }

    /**
     * Null when no country has been chosen.
     */
    public String selectedCountryCode(){
        return selectedCountry != null ? selectedCountry.getCode() : null;
    }

    public boolean isAbroad() {
        return abroadCheck;
    }

    public ChatEntry[] chat() {
        return conversation.chat();
    }

    public String symptoms() {
        return symptoms;
    }
    
    public void symptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public Integer getUserRating() {
        return userRating;
    }

    public void setUserRating(Integer userRating) {
        this.userRating = userRating;
    }

    public void conversation(ConversationState conversation) {
        this.conversation = conversation;
    }

    /**
     * Null without a selected case; otherwise the case's group id.
     */
    public Long groupId() {
        return selectedCase != null ? selectedCase.id() : null;
    }

    /**
     * Choosing a case, including null, clears the three request flags.
     */
    public void selectCase(ExistingCase existingCase) {
        selectedCase = existingCase;
        requestSpecialist = false;
        requestCertificate = false;
        requestPrescription = false;
    }

    public ExistingCase selectedCase() {
        return selectedCase;
    }

    public boolean hasSelectedCase() {
        return selectedCase != null;
    }

    /**
     * Clears and refills the shared list in place, so references already obtained from
     * existingCases() see the new entries. Each appointment yields one unselected ExistingCase.
     */
    public void existingCases(List<Appointment> appointments) {
        existingCases.clear();
        for (Appointment appointment : appointments) {
            existingCases.add(new ExistingCase(appointment));
        }
    }

    public List<ExistingCase> existingCases() {
        return existingCases;
    }

    /**
     * True for an empty list; false as soon as one card lacks an id.
     */
    public Boolean allAttachmentsUploaded() {
        for (AttachmentCard attachmentCard : attachmentCards) {
            if (!attachmentCard.hasId()) {
                return false;
            }
        }
        return true;
    }

    public void attachmentCards(List<AttachmentCard> attachments) {
        attachmentCards = attachments;
    }

    /**
     * Cards without an id are skipped; the ids keep the card order.
     */
    private List<String> attachmentIds() {
        return Stream.of(attachmentCards).filter(AttachmentCard::hasId).map(AttachmentCard::id).collect(Collectors.toList());
    }

    /**
     * Only cards with an id contribute. Pictures give their own file, audio and video give a
     * thumbnail that is skipped when null, and any other kind gives nothing. The list follows the
     * card order.
     */
    public List<File> attachmentFiles(Context context) {
        List<File> list = new ArrayList<>();
        for (AttachmentCard attachmentCard : attachmentCards) {
            if (attachmentCard.hasId()) {
                if (attachmentCard.isPicture()) {
                    list.add(attachmentCard.file());
                } else if (attachmentCard.isAudio()) {
                    File audioThumbnail = attachmentCard.audioThumbnailFile(context);
                    if (audioThumbnail != null) {
                        list.add(audioThumbnail);
                    }
                } else if (attachmentCard.isVideo()) {
                    File thumbnail = attachmentCard.videoThumbnailFile(context);
                    if (thumbnail != null) {
                        list.add(thumbnail);
                    }
                }
            }
        }
        return list;
    }

    /**
     * True if any card has failed; the loop stops at the first failed card.
     */
    public Boolean attachmentsUnresolved() {
        boolean unresolved = false;
        for (AttachmentCard attachmentCard : attachmentCards) {
            if (attachmentCard.hasFailed()) {
                unresolved = true;
                break;
            }
        }
        return unresolved;
    }

    public boolean requestSpecialist() {
        return requestSpecialist;
    }

    public boolean requestCertificate() {
        return requestCertificate;
    }

    public boolean requestPrescription() {
        return requestPrescription;
    }

    public Language language() {
        return language;
    }

    /**
     * A null language is ignored, so the default set by the constructor stays.
     */
    public void language(Language defaultLanguage) {
        if (defaultLanguage != null) {
            language = defaultLanguage;
        }
    }

    public long obcId() {
        return obcId;
    }

    public boolean createdByPrivirix() {
        return createdByPrivirix;
    }

    public boolean doctorPreselectedByPrivirix() {
        return doctorPreselectedByPrivirix;
    }

    public Doctor doctor() {
        return doctor;
    }

    public void doctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public Appointment.Channel channel() {
        return channel;
    }

    public void channel(Appointment.Channel channel) {
        this.channel = channel;
    }

    public AppointmentSlot slot() {
        return slot;
    }

    public void setCallAsap(boolean callAsap) {
        this.callAsap = callAsap;
    }

    public boolean callAsap() {
        return callAsap;
    }


    public String getSpecialistName(){
        return specialistName;
    }

    public void setSpecialistName(String specialistName) {
        this.specialistName = specialistName;
    }

    public String getSpecialistCode(){
        return specialistCode;
    }

    public void setSpecialistCode(String specialistCode) {
        this.specialistCode = specialistCode;
    }

    public AppointmentType getAppointmentType(){
        return appointmentType;
    }

    public void setAppointmentType(AppointmentType appointmentType) {
        this.appointmentType = appointmentType;
    }

    /**
     * A null slot is ignored, so resetSlots is the only way to clear it.
     */
    public void slot(AppointmentSlot slot) {
        if (slot != null) this.slot = slot;
    }

    /**
     * Restores the all-doctors choice and the configured default channel and clears the slot,
     * leaving the language untouched. isValid then returns false until a new slot is set.
     */
    public void resetSlots() {
        doctor = Doctor.allDoctors();
        channel = Privirix.appConfiguration.defaultBookingChannel();
        slot = null;
    }

    public boolean isValid() {
        return profile != null && slot != null;
    }

    public CareProvider careProvider() {
        return careProvider;
    }

    public void careProvider(@Nullable CareProvider careProvider) {
        this.careProvider = careProvider;
    }

    public void setHasHealthConcerns(boolean hasHealthConcerns) {
        this.hasHealthConcerns = hasHealthConcerns;
    }

    public boolean hasHealthConcerns() {
        return hasHealthConcerns;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public boolean hasAttachment() {
        return hasAttachment;
    }

    /**
     * Null when there is no conversation.
     */
    public JsonObject getLatestMetaData() { return conversation != null ? conversation.getLatestMetaData() : null;}

    /**
     * Starts from the configured default language and channel and the all-doctors choice; profile,
     * slot and obcId stay unset.
     */
    public AppointmentBookingState() {
        existingCases = new ArrayList<>();
        attachmentCards = new ArrayList<>();
        doctor = Doctor.allDoctors();
        language = Privirix.appConfiguration.defaultBookingLanguage();
        channel = Privirix.appConfiguration.defaultBookingChannel();
        analyticsAppointmentState = new AnalyticsAppointmentState();
    }

    /**
     * Takes every initial choice from the caller instead of the configuration. Unlike
     * language(...), it stores a null language as given.
     */
    public AppointmentBookingState(Long obcId, Profile profile, Doctor doctor, Language language, Appointment.Channel channel, boolean createdByPrivirix, boolean doctorPreselectedByPrivirix, boolean callAsap, String specialistName, String specialistCode) {
        this.obcId = obcId;
        this.existingCases = new ArrayList<>();
        this.attachmentCards = new ArrayList<>();
        this.profile = profile;
        this.createdByPrivirix = createdByPrivirix;
        this.doctorPreselectedByPrivirix = doctorPreselectedByPrivirix;
        this.doctor = doctor;
        this.language = language;
        this.channel = channel;
        this.analyticsAppointmentState = new AnalyticsAppointmentState();
        this.doctorPreselectedByPrivirix = doctorPreselectedByPrivirix;
        this.createdByPrivirix = createdByPrivirix;
        this.callAsap = callAsap;
        this.specialistName = specialistName;
        this.specialistCode = specialistCode;
    }

}
