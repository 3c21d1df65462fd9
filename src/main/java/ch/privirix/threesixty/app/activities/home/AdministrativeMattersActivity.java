/*
 * Shows the administrative or medical matters screen, chosen by the ScreenType extra, and turns
 * the view's taps into navigation, phone calls and chat lookups. Setup looks up the main profile's
 * insurance when that profile names a company, and uses it to decide whether the view offers
 * reception, which needs the insurance setting and the ADMIN type. The chat flag comes from the
 * main profile; without such a profile, the view starts with chat off. Call actions store a number
 * in phoneToCall and then request the phone permission, so the grant callback can dial that
 * number. An appointment-created event from the bus closes the screen.
 */
package ch.privirix.threesixty.app.activities.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.chat.ChatOverviewActivity;
import ch.privirix.threesixty.app.activities.chat.StartNewChatActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileCoverageCtaActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentV1Activity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.ChatsApi;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChats;
import ch.privirix.threesixty.app.api.insurances.InsuranceApi;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.home.AdministrativeMattersView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.javautils.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdministrativeMattersActivity extends BaseActivity<AdministrativeMattersView, GenericToolbar, AdministrativeMattersActivity.Parameters> implements AdministrativeMattersView.AdministrativeMattersViewObserver
{
    /**
     * Set just before the permission request and read in the grant callback. It holds the number
     * chosen by the last call action: the patient number or the Privirix number.
     */
    private String phoneToCall;
    /**
     * The two screen variants choose the toolbar title, the info texts and the icons, and ADMIN is
     * required for the reception flag passed to the view.
     */
    public enum ScreenType {ADMIN, MEDICAL}

    public static Intent intent(Context context, ScreenType type)
    {
        Intent intent = new Intent(context, AdministrativeMattersActivity.class);
        intent.putExtra(Parameters.SCREEN_TYPE, type);
        return intent;
    }

    @Override
    protected void initialize()
    {
        // main() can be null when there is no main profile, so the check below guards both the
        // profile and its insurance company.
        Profile main = Privirix.profilesManager.getProfiles().main();

        // Only a main profile with an insurance company triggers the network lookup; otherwise the
        // view is set up at once with reception equal to ADMIN and chat off.
        if(main != null && main.getInsuranceCompany() != null)
        {
            loadInsurance(main);
        }
        else
        {
            view.initialize(parameters.type, parameters.type == ScreenType.ADMIN, false);

        }

        // The toolbar is set up right away, without waiting for the asynchronous insurance lookup.
        toolbar.initialize(string(parameters.type == ScreenType.ADMIN ? R.string.administrativeMatters_title : R.string.medicalMatters_title));
        toolbar.setupBack();
    }

    private void loadInsurance(Profile main)
    {
        // The request combines the current app language with the main profile's insurance company.
        GetInsurance.Request request = new GetInsurance.Request(LocaleHelper.language(), main.getInsuranceCompany());

        // The view's initialize call runs only once the response or the error arrives, with the
        // profile's source system passed along to the API.
        new InsuranceApi().getInsurance(request, main.sourceSystem(), new GetInsurance.Callback()
        {
            @Override
            public void success(Insurance response)
            {
                // Reception is offered only when the insurance enables it and the screen is ADMIN;
                // for example, a MEDICAL screen with reception enabled still passes false.
                view.initialize(parameters.type, response.isPatientReceptionEnabled() && parameters.type == ScreenType.ADMIN, main.isChatEnabled());
            }

            @Override
            public void error(RequestError error)
            {
                // On failure the view is still set up: reception as when no insurance is known,
                // chat from the main profile.
                view.initialize(parameters.type, parameters.type == ScreenType.ADMIN, main.isChatEnabled());
                // The error is processed only after the view has been set up.
                error.process(activity());
            }
        });
    }

    @Override
    protected AdministrativeMattersView viewInstance()
    {
        return new AdministrativeMattersView(this);
    }

    @Override
    public void onBookAppointment()
    {
        // The tap is logged before any branch, so it counts even when the user is sent to profile
        // creation.
        Analytics.Companion.instance().medicalAppointmentBookingTap();

        // Unidentified users go to profile creation instead of booking, with this activity passed
        // as both arguments.
        if(Privirix.isIdentified())
        {
            ProfileList profiles = Privirix.profilesManager.getProfiles();

            // With no covered profile, a main profile goes to the coverage call-to-action. Without
            // one, a dialog offers to call the Privirix number.
            if(profiles.profilesWithCoverage().isEmpty())
            {
                if (profiles.isMainNotNull())
                {
                    startActivity(ProfileCoverageCtaActivity.Companion.intent(this, profiles.main(), true));
                }
                else
                {
                    InformationDialog.noProfilesWithCoverage(displayer(), new InformationDialogView.InformationDialogViewObserver()
                    {
                        @Override
                        public void onCallPrivirix()
                        {
                            // Uses the Privirix number from preferences, whereas onCallPrivirix
                            // uses the patient number.
                            phoneToCall = NormalPreferences.instance().privirixNumber();
                            requestCallPermissions();
                        }
                    });
                }
            }
            else
            {
                // A null intent from the factory means nothing is started.
                Intent intent = CreateAppointmentV1Activity.intent(this, AppointmentType.NORMAL_APPOINTMENT, displayer());

                if (intent != null)
                {
                    startActivity(intent);
                }
            }
        }
        else
        {
            Privirix.profilesManager.createNewProfile(this, this);
        }
    }

    @Override
    public void onBookAppointmentDetail()
    {
        startActivity(AdministrativeMattersInfoActivity.intent(this, R.string.medicalMatters_appointment_details_title, R.drawable.ic_medical_call, R.string.medicalMatters_appointment_details_description));
    }

    @Override
    public void onCallPrivirixInfo()
    {
        startActivity(AdministrativeMattersInfoActivity.intent(this, R.string.administrativeMatters_call_details_title, R.drawable.ic_administrative_call, R.string.administrativeMatters_call_details_description));
    }

    @Override
    public void onCallPrivirix()
    {
        Analytics.Companion.instance().administrativeCallTap();

        // Stored before the permission request because the grant callback reads it.
        phoneToCall = NormalPreferences.instance().patientNumber();
        requestCallPermissions();
    }

    private void requestCallPermissions()
    {
        // The grant is delivered to the annotated method below, which matches on the same
        // permission and request code.
        permissions().request(IntentHelper.PERMISSIONS_PHONE, "android.permission.CALL_PHONE");
    }

    @OnPermissionGranted(permission = "android.permission.CALL_PHONE", requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        // A null or empty number, for example an unset preference, places no call.
        if (!TextUtils.isEmpty(phoneToCall))
        {
            Intents.callNumber(phoneToCall).send(this);
        }
    }

    @Override
    public void onCreateChatInfo()
    {
        // Each resource is picked by screen type; MEDICAL gives the medical chat title, the
        // medical description and the medical chat icon.
        int title = parameters.type == ScreenType.MEDICAL ? R.string.medicalMatters_chat_details_title : R.string.administrativeMatters_chat_details_title;
        int message = parameters.type == ScreenType.ADMIN ? R.string.administrativeMatters_chat_details_description : R.string.medicalMatters_chat_details_description;
        int icon = parameters.type == ScreenType.MEDICAL ? R.drawable.ic_medical_chat : R.drawable.ic_administrative_chat;

        startActivity(AdministrativeMattersInfoActivity.intent(this, title, icon, message));
    }

    @Override
    public void onCreateChat()
    {
        Analytics.Companion.instance().discussionChatTap(parameters.type);

        ProfileList profiles = Privirix.profilesManager.getProfiles();

        // Without any profile the tap only logs the analytics event above.
        if(profiles.profiles().isEmpty())
        {
            return;
        }

        // Loading is shown here and hidden in both callbacks, after the next screen has been
        // started.
        view.showLoading();

        new ChatsApi().getChats(new GetChats.Callback()
        {
            @Override
            public void success(List<Chat> chats)
            {
                // A non-empty chat list opens the chat overview; an empty one opens the
                // start-new-chat screen with an empty list.
                startActivity(!chats.isEmpty() ? ChatOverviewActivity.intent(context(), Lists.asArray(Collections.emptyList(), Chat.class)) : StartNewChatActivity.intent(context(), new ArrayList<>()));
                view.hideLoading();
            }

            @Override
            public void error(RequestError error)
            {
                // On error the chat overview is opened anyway.
                startActivity(ChatOverviewActivity.intent(context(), Lists.asArray(Collections.emptyList(), Chat.class)));
                view.hideLoading();
            }
        });
    }

    @Override
    public void onClose()
    {
        close();
    }

    /* event bus */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentCreatedEvent(AppointmentCreatedEvent event)
    {
        // Any appointment created while this screen exists closes it; MAIN thread mode delivers
        // the event on the UI thread.
        close();
    }

    /**
     * Holds the values read from the launch intent; type is filled from the SCREEN_TYPE extra.
     */
    public static class Parameters extends BaseParameters
    {
        @Parameter(SCREEN_TYPE)
        public ScreenType type;

        public static final String SCREEN_TYPE = "SCREEN_TYPE";
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }
}
