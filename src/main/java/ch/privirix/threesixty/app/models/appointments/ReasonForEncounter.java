/*
 * Holds the reason given for an appointment: profile info, symptom lines, an attachment count and
 * any chat entries. The symptom array is never null, so the text helpers loop without checks.
 * addSymptom replaces the array with a longer copy. The public limits give upper bounds for
 * symptom text and for attachments when creating or editing.
 */
package ch.privirix.threesixty.app.models.appointments;

import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.profiles.ProfileInfo;

import com.calvetro.javautils.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReasonForEncounter implements Serializable {

    public static final int LIMIT_SYMPTOM_TEXT = 1000;
    public static final int LIMIT_ATTACHMENTS_CREATE = 5;
    public static final int LIMIT_ATTACHMENTS_EDIT = 15;

    private final ProfileInfo profile;
    private String[] symptoms;
    private final Integer numberOfAttachments;
    private final List<ChatEntry> chat;

    public ReasonForEncounter(ProfileInfo profile, String[] symptoms, Integer numberOfAttachments, List<ChatEntry> chat) {
        this.profile = profile;
        // A null array becomes empty, so getSymptoms returns an empty string and symptomsLength
        // returns 0.
        this.symptoms = symptoms == null ? new String[0] : symptoms;
        this.numberOfAttachments = numberOfAttachments;
        this.chat = chat;
    }

    /**
     * Puts a newline only between entries; for example, ["cough", "fever"] gives "cough\nfever".
     */
    public String getSymptoms() {
        StringBuilder sb = new StringBuilder();
        for (String symptom : symptoms) {
            if (sb.length() != 0) {
                sb.append("\n");
            }
            sb.append(symptom);
        }
        return sb.toString();
    }

    /**
     * Uses the same join with a "- " prefix on each line; ["cough", "fever"] gives "- cough\n-
     * fever".
     */
    public String getSymptomsWithDash() {
        StringBuilder sb = new StringBuilder();
        for (String symptom : symptoms) {
            if (sb.length() != 0) {
                sb.append("\n");
            }
            sb.append("- ").append(symptom);
        }
        return sb.toString();
    }

    public void addSymptom(String text){
        this.symptoms = Lists.arrayAppend(this.symptoms, text, String.class);
    }

    /**
     * Sums the character counts only and leaves out the newline separators that getSymptoms adds,
     * so ["ab", "cde"] gives 5.
     */
    public Integer symptomsLength() {
        int symptomsLength = 0;
        for (String symptom : symptoms) {
            symptomsLength += symptom.length();
        }

        return symptomsLength;
    }

    public ProfileInfo profile() {
        return profile;
    }

    public String initials() {
        return profile.initials();
    }

    public String name() {
        return profile.name();
    }

    public Integer numberOfAttachments() {
        return numberOfAttachments;
    }

    public boolean hasChat() {
        return chat != null && chat.size() > 0;
    }

    public List<ChatEntry> chat() {
        return chat;
    }

    /**
     * Returns a copy that shares the same symptom array and profile but has an empty chat, so
     * hasChat() on it is false.
     */
    public ReasonForEncounter withoutChat() {
        return new ReasonForEncounter(profile, symptoms, numberOfAttachments, new ArrayList<>());
    }
}
