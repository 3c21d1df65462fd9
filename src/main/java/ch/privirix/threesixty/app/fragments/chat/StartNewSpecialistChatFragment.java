/*
 * Starts the specialist branch of the appointment flow. Each time the screen is shown it resets
 * the conversation state, and it lists the user's profiles from live profile data. Selecting a
 * profile either shows a no-coverage message or fetches the specialists for that profile in the
 * current language. Picking a specialist or a different concern records the choice and the
 * appointment type in the shared state, then asks the parent activity to open manual symptom
 * entry. Adding a child, missing coverage and going home are forwarded to the parent activity
 * unchanged.
 */
package ch.privirix.threesixty.app.fragments.chat;

import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSpecialists;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentFragment;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.aida.ConversationState;
import ch.privirix.threesixty.app.models.appointments.MedicalSkill;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.chat.ChatProfile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.chat.specialist.StartNewSpecialistChatView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class StartNewSpecialistChatFragment extends CreateAppointmentFragment<StartNewSpecialistChatView> implements StartNewSpecialistChatView.StartNewSpecialistChatViewObserver
{
    @Override
    public void onShow()
    {
        // A fresh ConversationState replaces the old one on every show, so earlier conversation
        // data is not carried into a new start.
        ConversationState state = new ConversationState();
        this.state.conversation(state);
    }

    @Override
    protected void initialize()
    {
        super.initialize();

        setupToolbarBackButton();

        // The observer is bound to this fragment's lifecycle. The view is re-initialized on every
        // non-null list that is emitted, and null emissions are ignored.
        Privirix.profilesManager.getProfilesLiveData().observe(this, (ProfileList profiles) ->
        {
            if (profiles != null)
            {
                view.initialize(profiles);
            }
        });
    }

    @Override
    protected StartNewSpecialistChatView viewInstance()
    {
        return new StartNewSpecialistChatView(this);
    }

    @Override
    public void onManualSymptom(boolean manualSymptom)
    {
    }

    @Override
    public void onProfileSelected(ChatProfile profile)
    {
        // The selected profile becomes the current one before coverage is checked, so it is set
        // even when the no-coverage message follows.
        Privirix.profilesManager.setCurrentProfileId(profile.id());

        if (!profile.hasCoverage())
        {
            view.showNoCoverageSentence(profile);
        }
        else
        {
            // The request carries the profile id and the current app language. The result arrives
            // asynchronously through the callback below.
            GetSpecialists.Request request = new GetSpecialists.Request(profile.id(), LocaleHelper.language());
            AppointmentApi api = new AppointmentApi();
            GetSpecialists.Callback getSpecialistsCallback = new GetSpecialists.Callback()
            {
                @Override
                public void success(MedicalSkill medicalSkill)
                {
                    view.showSpecialists(profile, medicalSkill);
                }

                @Override
                public void error(RequestError error)
                {
                    // Errors are passed to the RequestError together with the current activity;
                    // the specialist list is not changed.
                    error.process(activity());
                }
            };
            api.getSpecialists(request, getSpecialistsCallback);
        }
    }

    @Override
    public void onAddChild()
    {
        parentCreateAppointmentActivity.createNewProfile();
    }

    @Override
    public void onMissingCoverage()
    {
        parentCreateAppointmentActivity.missingCoverage();
    }

    @Override
    public void onBackHome()
    {
        parentCreateAppointmentActivity.backHome();
    }


    /**
     * This is called only after the appointment type has been set, because
     * ManualSymptomEntryFragment.onShow picks its view variant from that type.
     */
    public void onManualSymptomEntry()
    {
        parentCreateAppointmentActivity.openManualSymptom(false);
    }

    @Override
    public void onSpecialist(String specialistName,  String specialistCode)
    {
        this.state.setSpecialistCode(specialistCode);
        this.state.setSpecialistName(specialistName);
        this.state.setAppointmentType(AppointmentType.SPECIALIST_APPOINTMENT);
        onManualSymptomEntry();
    }

    @Override
    public void onDifferentConcern()
    {
        // The specialist code and name are cleared so that a specialist chosen earlier does not
        // stay in the state alongside the different-concern type.
        this.state.setSpecialistCode(null);
        this.state.setSpecialistName(null);
        this.state.setAppointmentType(AppointmentType.DIFFERENT_CONCERN_APPOINTMENT);
        onManualSymptomEntry();
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }
}
