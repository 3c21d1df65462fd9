/*
 * Base for start-new-chat screens, with an observer type that subclasses may extend. setupProfiles
 * builds the opening chat step: a time-of-day question with one choice view per profile, followed
 * by an add-profile choice. When a chosen profile lacks coverage, showNoCoverageSentence records
 * it in selectedProfile, shows it as the user's answer, offers an update-insurance button and
 * moves the progress bar forward. Editing an answer resets the progress to zero. Button taps and
 * choice picks are forwarded to the observer.
 */
package ch.privirix.threesixty.app.views.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.chat.ChatProfile;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.aida.ViewAidaComment;
import ch.privirix.threesixty.app.views.aida.ViewCardProfileSelection;
import ch.privirix.threesixty.app.views.aida.ViewProfileChoice;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.chatView.Button;
import ch.privirix.threesixty.app.widgets.chatView.ButtonConfiguration;
import ch.privirix.threesixty.app.widgets.chatView.ChatViewHelper;
import ch.privirix.threesixty.app.widgets.chatView.Configuration;
import ch.privirix.threesixty.app.widgets.chatView.CustomChatView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

public class StartNewChatBaseView<O extends StartNewChatBaseView.StartNewChatBaseViewObserver> extends BaseView<O, StartNewChatBaseView.ViewContainer> implements ViewCardProfileSelection.ProfileSelectionListener {

    public interface StartNewChatBaseViewObserver {

        void onBackHome();

        void onProfileSelected(@NonNull ChatProfile profile);

        void onMissingCoverage();

        void onManualSymptom(boolean skipPrivirixChat);

        void onAddChild();
    }

    @Keep
    public static class ViewContainer {

        @BindView(R.id.custom_chat_view)
        public CustomChatView chatView;

        @BindView(R.id.profile_container)
        public LinearLayout profilesContainer;

        @BindView(R.id.add_child)
        public View addProfile;

        @BindView(R.id.add_comment_widget)
        public ViewAidaComment viewAidaComment;

        @BindView(R.id.progress_bar)
        public CustomProgressBar progressBar;
    }

    /**
     * Written only by showNoCoverageSentence in this class. Subclasses can read it, and it stays
     * null until that method runs.
     */
    protected ChatProfile selectedProfile;

    protected StartNewChatBaseView(O observer) {
        super(R.layout.screen_start_new_chat, observer, new ViewContainer());
    }

    protected void setupProfiles(@Nullable ProfileList profiles) {
        // With no profile list the chat view is never initialized here.
        if (profiles == null) {
            return;
        }

        List<View> viewProfileChoices = new ArrayList<>();

        for (Profile profile : profiles.profiles()) {
            // Inflated without attaching to profilesContainer. The container only supplies layout
            // parameters, and the views reach the screen through the chat configuration instead.
            ViewProfileChoice profileChoice = (ViewProfileChoice) inflate(
                    R.layout.view_profile_choice,
                    ui.profilesContainer,
                    false
            );

            // Each Profile is copied into a ChatProfile with its id, names, colour, Tarmed flag,
            // coverage and chat feature status. The observer is handed to the choice view
            // directly, so profile picks bypass this class.
            profileChoice.initialize(
                    new ChatProfile(
                            profile.getId(),
                            profile.getFirstName(),
                            profile.getLastName(),
                            profile.hexColorCode(),
                            profile.isTarmed(),
                            profile.hasCoverage(),
                            profile.chatFeatureStatus()
                    ),
                    observer
            );

            viewProfileChoices.add(profileChoice);
        }

        // The add-profile entry is always the last choice, even when the profile list is empty. It
        // uses this view as its listener, so its selection arrives at onProfileSelected below.
        ViewProfileChoice addNewProfile = (ViewProfileChoice) inflate(
                R.layout.view_profile_choice,
                ui.profilesContainer,
                false
        );
        addNewProfile.setupAddProfile(this);
        viewProfileChoices.add(addNewProfile);

        String chatTitle = ChatViewHelper.INSTANCE.chatQuestionWithDayTime(context(), profiles.main());
        // The button list is empty because the answers are the custom choice views. onEdit handles
        // editing the answer.
        Configuration selectProfileConfig = new Configuration(
                chatTitle,
                new ArrayList<>(),
                R.drawable.ic_m_logo,
                this::onEdit
        );
        selectProfileConfig.setCustomViews(viewProfileChoices);

        ui.chatView.initialize(selectProfileConfig, context());
    }

    public void showNoCoverageSentence(@NonNull ChatProfile profile) {
        selectedProfile = profile;

        List<Button> buttons = new ArrayList<>();
        buttons.add(new Button(ButtonConfiguration.OUTLINED, string(R.string.button_updateInsurance), this::onMissingCoverage));

        Configuration selectProfileConfig = new Configuration(
                string(R.string.messaging_booking_profile_noCoverage_message, profile.firstName()),
                buttons,
                R.drawable.ic_m_logo,
                this::onEdit
        );

        // The chosen profile's name appears as a disabled button, standing for the user's answer,
        // before the no-coverage message and its update-insurance button.
        ui.chatView.selectResponse(new Button(ButtonConfiguration.DISABLED, selectedProfile.name(), null), selectProfileConfig);
        // Sets the progress to 10 after a profile answer; onEdit brings it back to 0.
        ui.progressBar.onSetProgress(10);
    }

    public void onMissingCoverage(@NonNull Button button) {
        // The chat view is put into loading before the observer handles the missing coverage.
        ui.chatView.onLoading(true);

        observer.onMissingCoverage();
    }

    protected void onEdit(@NonNull Configuration config) {
        ui.progressBar.onSetProgress(0);
    }

    /**
     * The Profile argument is ignored. In this class only the add-profile entry registers this
     * view as its listener, so any call here means adding a child.
     */
    @Override
    public void onProfileSelected(Profile selectedProfile) {
        observer.onAddChild();
    }
}
