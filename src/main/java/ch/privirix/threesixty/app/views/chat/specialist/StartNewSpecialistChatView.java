/*
 * Builds the chat step in which the user picks a medical specialty for the chosen profile, or says
 * their concern is something else. showSpecialists fills the chat with one outlined button per
 * specialty and a final "other concerns" text button. A specialty tap sets the progress bar to 11
 * and reports that specialty to the observer. The "other concerns" path replaces the options with
 * two buttons, one to book a normal teleconsultation and one to go back home. Profile setup and
 * the shared ui, observer and selectedProfile state come from StartNewChatBaseView.
 */
package ch.privirix.threesixty.app.views.chat.specialist;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.appointments.MedicalSkill;
import ch.privirix.threesixty.app.models.chat.ChatProfile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.chat.StartNewChatBaseView;
import ch.privirix.threesixty.app.widgets.chatView.Button;
import ch.privirix.threesixty.app.widgets.chatView.Configuration;
import ch.privirix.threesixty.app.widgets.chatView.InteractionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static ch.privirix.threesixty.app.widgets.chatView.ButtonConfiguration.DISABLED;
import static ch.privirix.threesixty.app.widgets.chatView.ButtonConfiguration.OUTLINED;
import static ch.privirix.threesixty.app.widgets.chatView.ButtonConfiguration.TEXT;

public class StartNewSpecialistChatView extends StartNewChatBaseView<StartNewSpecialistChatView.StartNewSpecialistChatViewObserver>
{
    public interface StartNewSpecialistChatViewObserver extends StartNewChatBaseViewObserver
    {
        void onSpecialist(String skill, String speciality);

        void onDifferentConcern();
    }

    public StartNewSpecialistChatView(StartNewSpecialistChatViewObserver observer)
    {
        super(observer);
    }

    /**
     * Hands the list straight to the base class's profile setup; nothing specialty-related happens
     * until showSpecialists is called.
     */
    public void initialize(ProfileList chatProfiles)
    {
        setupProfiles(chatProfiles);
    }

    /**
     * Stores the profile before building the footer, because the footer label is read back from
     * selectedProfile; the loading state stays on while the buttons and configuration are built.
     */
    public void showSpecialists(ChatProfile chatProfile, MedicalSkill medicalSkill)
    {
        ui.chatView.onLoading(true);
        selectedProfile = chatProfile;

        List<Button> specialisations = new ArrayList<>();

        // Buttons appear in the order of medicalSpecialities; each listener captures that entry's
        // name and value.
        medicalSkill.medicalSpecialities.forEach(s ->
        {
            specialisations.add(new Button(OUTLINED, s.name, handleAnswers(s.name, s.value)));
        });

        // Added after the loop, so it always comes last. For two specialties the list holds three
        // buttons, and with no specialties it holds only this one.
        specialisations.add(new Button(TEXT, string(R.string.button_otherConcerns), this::onTopicDifferentConcern));

        Configuration config = new Configuration(
                string(R.string.booking_specialist_selection),
                specialisations, R.drawable.ic_m_logo, this::onEdit);

        // Disabled with no listener: it only echoes the selected profile's name as the user's
        // prior answer in the chat.
        Button footerButton = new Button(DISABLED, this.selectedProfile.name(), null);

        ui.chatView.onLoading(false);
        ui.chatView.selectResponse(footerButton, config);

        ui.progressBar.onSetProgress(10);
    }

    /**
     * Each call returns a new listener bound to one specialty. The progress update runs before the
     * observer is notified.
     */
    private InteractionListener handleAnswers(String skill, String speciality)
    {
        return button ->
        {
            ui.progressBar.onSetProgress(11);
            observer.onSpecialist(skill, speciality);
        };
    }

    /**
     * Shows the follow-up for users whose concern matches no specialty; the footer echoes the
     * "different concerns" choice.
     */
    protected void onTopicDifferentConcern(Button button)
    {
        ui.chatView.onLoading(true);

        Button normalTeleconsultationButton = new Button(OUTLINED, string(R.string.button_bookNormal), normalTeleconsultation());
        // Goes to onBackHome, inherited from the base observer interface, rather than to a method
        // declared here.
        Button backToHomeButton = new Button(OUTLINED, string(R.string.button_backToHome), clickedButton -> observer.onBackHome());

        List<Button> buttons = new ArrayList<>(Arrays.asList(normalTeleconsultationButton, backToHomeButton));

        Configuration config = new Configuration(
                string(R.string.booking_specialist_otherConcerns_title),
                buttons, R.drawable.ic_m_logo, this::onEdit);

        Button footerButton = new Button(DISABLED, string(R.string.button_iHaveDifferentConcerns), null);

        ui.chatView.onLoading(false);
        ui.chatView.selectResponse(footerButton, config);

        ui.progressBar.onSetProgress(20);
    }

    /**
     * Despite the button label, this reports onDifferentConcern to the observer.
     */
    private InteractionListener normalTeleconsultation()
    {
        return button -> observer.onDifferentConcern();
    }
}
