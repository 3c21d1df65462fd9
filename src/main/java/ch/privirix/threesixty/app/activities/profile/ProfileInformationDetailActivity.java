/*
 * Shows the insurance and personal details of the user's profiles, and lets the user switch
 * profiles, contact the insurer, toggle invoice copies and delete a profile or the account. The
 * profiles LiveData observer set up in initialize drives the first render from the main profile;
 * onProfileChanged re-renders for whichever profile becomes current. Both paths call
 * loadInsurance, which moves the view through loading, presentation or error mode, and
 * loadSupplementaryInsurance, which only fills its own section. Account deletion runs over several
 * steps: a dialog, an optional re-login, and a ReloginSuccessfulEvent handled here. The fields
 * phoneToCall, preventReloadPage and dialog carry state between these asynchronous callbacks.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationPhoneNumberActivity;
import ch.privirix.threesixty.app.activities.registration.germany.SearchInsurancesActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.insurances.InsuranceApi;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.DeleteProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.UpdateProfileInvoiceCopies;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.dialogs.PasswordRequiredDialog;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.events.ProfileDeletedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.events.ReloginSuccessfulEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.sheets.ActionSheet;
import ch.privirix.threesixty.app.sheets.ConfirmationSheet;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.profile.ProfileInformationDetailView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.ToastMessage;
import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileInformationDetailActivity extends BaseActivity<ProfileInformationDetailView, GenericToolbar, BaseParameters> implements ProfileInformationDetailView.InsuranceDetailViewObserver, GenericToolbar.GenericToolbarObserver
{
    /**
     * Holds the number between onCall and the permission callback, because the grant arrives later
     * in onPermissionsCallPhoneGranted.
     */
    private String phoneToCall;

    public static Intent intent(Context context)
    {
        return new Intent(context, ProfileInformationDetailActivity.class);
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/profiles/details");

        toolbar.initialize(R.string.profile_insurance_button);
        toolbar.setupBack();

        // Always renders from the main profile, not the current one, so a re-emission puts the
        // screen back on the main profile's insurance.
        Privirix.profilesManager.getProfilesLiveData().observe(this, profiles -> {

            // Skips exactly one emission after a local invoice-copy update, which already
            // refreshed the view through onProfileChanged; the flag resets so later emissions
            // render normally.
            if (preventReloadPage) {
                preventReloadPage = false;
                return;
            }

            if (profiles != null && profiles.isMainNotNull()) {

                // Details are fetched only for a named, non-statutory insurer; a statutory insurer
                // or a null company hides the section instead.
                final boolean hasCoverage = profiles.main().getInsuranceCompany() != null
                        && !profiles.main().isInsuranceStatutory();

                if (hasCoverage) {
                    loadInsurance(LocaleHelper.language(), profiles.main().getInsuranceCompany(), profiles.main().sourceSystem());
                }
                else {
                    view.hideInsuranceDetails();
                    view.presentationMode();
                }

                // Here the supplementary lookup depends only on its own id, even when the main
                // insurance section is hidden.
                if (profiles.main().getSupplementaryInsuranceCompanyId() != null) {

                    String supplementaryInsuranceCompanyId = profiles.main().getSupplementaryInsuranceCompanyId();
                    loadSupplementaryInsurance(LocaleHelper.language(), supplementaryInsuranceCompanyId, profiles.main().sourceSystem());
                }

                view.setProfiles(profiles);
            }
        });
    }

    /**
     * Puts the view in loading mode before the request; success switches it to presentation mode
     * and failure to error mode, so the section never stays in loading mode after a reply.
     */
    private void loadInsurance(Language language, String insuranceCode, String sourceSystem)
    {
        view.loadingMode();

        GetInsurance.Request request = new GetInsurance.Request(language, insuranceCode);
        new InsuranceApi().getInsurance(request, sourceSystem, new GetInsurance.Callback()
        {
            @Override
            public void success(Insurance insurance)
            {
                view.loadInsuranceDetails(insurance);
                view.presentationMode();
            }

            @Override
            public void error(RequestError error)
            {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    /**
     * Leaves the view mode alone, so a slower or failing supplementary request cannot override the
     * state set by loadInsurance.
     */
    private void loadSupplementaryInsurance(Language language, String insuranceCode, String sourceSystem)
    {
        GetInsurance.Request request = new GetInsurance.Request(language, insuranceCode);
        new InsuranceApi().getInsurance(request, sourceSystem, new GetInsurance.Callback()
        {
            @Override
            public void success(Insurance insurance)
            {
                view.loadSupplementaryInsuranceDetails(insurance);
            }

            @Override
            public void error(RequestError error)
            {
                error.process(activity());
            }
        });
    }

    @Override
    public void onCall(String phone)
    {
        phoneToCall = phone;

        // Only asks for permission; the call itself is placed in onPermissionsCallPhoneGranted
        // once CALL_PHONE is granted for the PERMISSIONS_PHONE request.
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);
    }

    @OnPermissionGranted(permission = Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_CAMERA)
    public void onPermissionsCameraGranted()
    {
        Intent intent = ScanActivity.intent(context(), true);
        startActivityForResult(intent, IntentHelper.SCAN_IMAGE_REQUEST_CODE);
    }

    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        // Guards against a grant arriving when no number was stored, or an empty one was.
        if (!TextUtils.isEmpty(phoneToCall)) {
            Intents.callNumber(phoneToCall).send(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //check result from search insurances
        if (resultOk(IntentHelper.SELECT_SUPPLEMENTARY_INSURANCE_REQUEST_CODE, requestCode, resultCode)) {

            // The search screen returns the chosen insurer as a parcelable under this key; it is
            // passed on so the user can enter the supplementary insurance details.
            Insurance insurance = data.getParcelableExtra("selected.insurance");
            Intent intent = InsuranceInputActivity.intent(context(), insurance);

            startActivity(intent);
        }
    }

    @Override
    public void onEmail(String email)
    {
        // Opens the mail app with only the recipient set; the subject and body are empty strings.
        Intents.sendEmail(email, "", "").send(this);
    }

    @Override
    public void onWebsite(String website)
    {
        IntentHelper.openWebpage(this, this, website);
    }

    @Override
    public void onProfileChanged(long profileId)
    {
        // Making the profile current first means later actions that read currentProfile, such as
        // the edit sheet, delete and invoice copies, act on this profile.
        Privirix.profilesManager.setCurrentProfileId(profileId);

        Profile profile = Privirix.profilesManager.getProfiles().getById(profileId);

        view.loadProfileDetails(profile);

        // Unlike the observer, this path uses profile.hasCoverage() and loads the supplementary
        // insurance only when the main insurance is loaded.
        if (profile.hasCoverage() && !profile.isInsuranceStatutory()) {
            loadInsurance(LocaleHelper.language(), profile.getInsuranceCompany(), profile.sourceSystem());

            if (profile.getSupplementaryInsuranceCompanyId() != null) {
                loadSupplementaryInsurance(LocaleHelper.language(), profile.getSupplementaryInsuranceCompanyId(), profile.sourceSystem());
            }
        }
        else {
            view.presentationMode();
            view.hideInsuranceDetails();
        }
    }

    @Override
    public void onAddChild()
    {
        createNewProfile();
    }

    @Override
    public void onVerify(Profile profile)
    {
        Privirix.profilesManager.goToProfileVerification(this, profile);
    }

    @Override
    public void onInsuranceService(InsuranceService service)
    {
        startActivity(InsuranceServiceActivity.intent(this, service));
    }

    @Override
    public void onEditProfile()
    {
        // Each action is added only if the app configuration allows it, so the sheet may open with
        // any subset, or none, of the three entries.
        List<ActionSheet.Action> actions = new ArrayList<>();

        if (Privirix.appConfiguration.canEditProfileInformation()) {
            // The main profile gets "edit" wording; other profiles get "view" wording.
            String editProfile = Privirix.profilesManager.currentProfile().isMain() ? string(R.string.profile_information_personal_edit_profile) : string(R.string.profile_information_personal_view_profile);
            actions.add(new ActionSheet.Action(R.drawable.ic_pen, R.color.color_primary, editProfile, () -> new ToastMessage(context()).shortMessage("TODO", new Object[0])));
        }

        if (Privirix.appConfiguration.canEditAddress()) {
            String editAddress = Privirix.profilesManager.currentProfile().isMain() ? string(R.string.profile_information_personal_edit_address) : string(R.string.profile_information_personal_view_address);
            actions.add(new ActionSheet.Action(R.drawable.ic_home, R.color.color_primary, editAddress, () -> new ToastMessage(context()).shortMessage("TODO", new Object[0])));
        }

        if (Privirix.appConfiguration.canDeleteProfileAndAccount()) {
            String deleteAccountOrProfile = Privirix.profilesManager.currentProfile().isMain() ? string(R.string.profile_information_personal_edit_deleteAccount) : string(R.string.profile_information_personal_edit_delete);
            // For the main profile the delete entry deletes the whole account; for any other
            // profile it deletes only that profile.
            actions.add(new ActionSheet.Action(R.drawable.ic_trash, R.color.red_emergency, deleteAccountOrProfile, () -> {
                if (Privirix.profilesManager.currentProfile().isMain()) {
                    onDeleteAccount();
                }
                else {
                    onDeleteProfileConfirmation();
                }
            }));
        }

        // Kept in the field so that onDeleteProfileConfirmation can dismiss this sheet before
        // showing its own.
        dialog = ActionSheet.instance(actions);
        dialog.show(activity().getSupportFragmentManager(), dialog.getTag());
    }

    @Override
    public void onAddSupplementaryInsurance()
    {
        Intent intent = SearchInsurancesActivity.intent(context(), false, 50);
        // The result comes back through onActivityResult under
        // SELECT_SUPPLEMENTARY_INSURANCE_REQUEST_CODE.
        startActivityForResult(intent, IntentHelper.SELECT_SUPPLEMENTARY_INSURANCE_REQUEST_CODE);
    }

    @Override
    public void onMissingCoverage(Profile profile)
    {
        Intent intent = Privirix.profilesManager.profileCoverageUpdate(this, profile);
        startActivity(intent);
    }

    @Override
    public void onInvoiceCopiesChanged(Boolean status)
    {
        // Ignores switch changes unless the view reports the touch flag, so status updates made in
        // code, which first clear the flag in onUpdateInvoiceCopies, do not start a new request.
        if (!view.getTouchInvoiceChecked()) {
            return;
        }

        // Turning copies on for an identified account without a phone number first sends the user
        // to add one. Turning them off, or any other account state, updates right away.
        if (status && Privirix.account() != null && Privirix.account().isIdentified() && !Privirix.account().hasPhone()) {
            InformationDialog.accountNoPhoneNumber(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onOk() {
                    super.onOk();
                    Intent intent = RegistrationPhoneNumberActivity.Companion.intentProfileAddPhone(ProfileInformationDetailActivity.this);

                    resultUpdatePhoneNumber.launch(intent);
                }
            });
        } else {
            onUpdateInvoiceCopies(status);
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started.
     */
    private final ActivityResultLauncher<Intent> resultUpdatePhoneNumber = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    // On success it updates with the touch flag, which was true when this flow
                    // began, so copies are turned on.
                    onUpdateInvoiceCopies(view.getTouchInvoiceChecked());
                } else {
                    // If the user backs out, the switch is set to the opposite of the touch flag,
                    // which is off while the flag is still true.
                    view.setInvoiceCopiesStatus(!view.getTouchInvoiceChecked());
                }
            }
    );

    private void onUpdateInvoiceCopies(boolean status) {
        // Clearing the touch flag first means the status changes below, and the re-render in
        // onProfileChanged, do not re-enter onInvoiceCopiesChanged.
        view.setTouchInvoiceChecked(false);

        Profile profile = Privirix.profilesManager.currentProfile();

        if (profile != null) {
            // No request is sent when the stored value already equals the requested one. A null
            // stored value always leads to a request.
            if (profile.getSendInvoiceCopy() != null && profile.getSendInvoiceCopy() == status)
                return;

            LoadingDialog loadingDialog = LoadingDialog.show(displayer());

            UpdateProfileInvoiceCopies.Request request = new UpdateProfileInvoiceCopies.Request(status);

            new ProfileApi().updateProfileInvoiceCopies(
                    profile.id(),
                    request,
                    new UpdateProfileInvoiceCopies.Callback() {
                        @Override
                        public void success() {
                            loadingDialog.close();

                            List<Profile> list = Privirix.profilesManager.getAllProfiles();
                            // The updated profile is written back in place of the stored entry
                            // with the same id. This assumes the profile is still in the list,
                            // because indexOf gives -1 otherwise.
                            int index = list.indexOf(Privirix.profilesManager.getProfileById(profile.id()));
                            profile.setSendInvoiceCopy(status);
                            list.set(index, profile);

                            // Publishing a new ProfileList notifies the LiveData observer.
                            // preventReloadPage makes it skip that emission, and onProfileChanged
                            // re-renders the current profile instead.
                            Privirix.profilesManager.setProfiles(new ProfileList(list));
                            preventReloadPage = true;
                            onProfileChanged(profile.id());
                        }

                        @Override
                        public void error(RequestError error) {
                            loadingDialog.close();
                            error.process(activity());
                            // Puts the switch back to its previous state and re-renders from the
                            // unchanged stored profile.
                            view.setInvoiceCopiesStatus(!status);
                            onProfileChanged(profile.id());
                        }
                    });
        }
    }
    /**
     * Set only in the invoice-copy success path and consumed by the profiles observer in
     * initialize.
     */
    private boolean preventReloadPage = false;

    private void onDeleteAccount()
    {
        // SSO accounts cannot confirm with a password, so the user must log in again through
        // OAuth. The deletion then continues in onReloginSuccessfulEvent with the returned access
        // token.
        if (Privirix.sessionManager.isLoginWithSSO()) {
            InformationDialog.unlinkAccount(this, new InformationDialogView.InformationDialogViewObserver()
            {
                @Override
                public void onOk()
                {
                    Intent intent = OauthLoginActivity.intent(context(), OauthParams.relogin(Privirix.sessionManager.getConnectionType()));
                    startActivity(intent);
                }
            });
        }
        else {
            PasswordRequiredDialog.deleteAccount(this, new PasswordRequiredDialog.PasswordRequiredDialogCallback()
            {
                @Override
                public void onConfirm(String password)
                {
                    // ROPC sessions first log in again with the entered password, which also leads
                    // to a token-based deletion. Other sessions delete directly with the password.
                    if (Privirix.sessionManager.isLoginWithROPC()) {
                        loginWithRopc(password);
                    }
                    else {
                        deleteAccount(password, null);
                    }
                }

                @Override
                public void onResetPassword()
                {
                    //do nothing
                }
            });
        }
    }

    private void loginWithRopc(String password)
    {
        // The country is fixed to GERMANY, and the email is the one stored in preferences, not one
        // the user enters.
        ConnectionCountry country = ConnectionCountry.GERMANY;
        String email = NormalPreferences.instance().userEmail();

        Intent intent = OauthLoginActivity.intent(this, OauthParams.reloginWithRopc(country, email, password));
        startActivityForResult(intent, IntentHelper.ROPC_LOGIN_CODE);
    }

    private void deleteAccount(String password, String accessToken)
    {
        // Exactly one credential is given: a password from the dialog path, or an access token
        // from the re-login path, with the other left null.
        Privirix.profilesManager.deleteAccount(this, this, password, accessToken);
    }

    private void onDeleteProfileConfirmation()
    {
        // Closes the action sheet held in the field; the local variable below shadows that field
        // from here on.
        dialog.dismiss();

        ConfirmationSheet dialog = ConfirmationSheet.instance(
                string(R.string.dialog_deleteProfile_title, Privirix.profilesManager.currentProfile().name()),
                string(R.string.dialog_deleteProfile_message),
                string(R.string.button_cancel), string(R.string.profile_information_personal_edit_delete),
                this::deleteProfile);
        dialog.show(fragmentManager(), dialog.getTag());
    }

    private void deleteProfile()
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        DeleteProfile.Request request = new DeleteProfile.Request(Privirix.profilesManager.currentProfile().getId());
        new ProfileApi().deleteProfile(request, new DeleteProfile.Callback()
        {
            @Override
            public void success()
            {
                // Clears the current profile before posting ProfileDeletedEvent; this activity
                // also handles that event and reloads the profiles.
                Privirix.profilesManager.setCurrentProfile(null);

                loadingDialog.close();
                ProfileDeletedEvent.post();
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                // Conflicts mean the profile still has pending appointments. One specific error
                // code gets its own dialog, and every other error goes to the shared error
                // handling.
                if (error.is(RequestError.Type.CONFLICT)) {
                    if(error.is(RequestError.ErrorCode.PROFILE_PENDING_APPOINTMENT)) {
                        InformationDialog.errorDeletingProfilePendingAppointmentsForGermany(displayer());
                    } else {
                        InformationDialog.errorDeletingProfilePendingAppointments(displayer());
                    }
                }
                else {
                    error.process(activity());
                }
            }
        });
    }

    public void createNewProfile()
    {
        Privirix.profilesManager.createNewProfile(this, this);
    }

    //EVENTS

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event)
    {
        // Removing the existing observer before initialize runs again keeps one observer, so each
        // profile emission is not handled twice.
        Privirix.profilesManager.getProfilesLiveData().removeObservers(this);
        initialize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreatedEvent(ProfileCreatedEvent event)
    {
        // Shows loading until reloadProfiles leads to a new emission to the profiles observer.
        view.loadingMode();

        Privirix.profilesManager.reloadProfiles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloginSuccessfulEvent(ReloginSuccessfulEvent event)
    {
        // Second half of the re-login deletion path started in onDeleteAccount and loginWithRopc;
        // no password is available here.
        deleteAccount(null, event.accessToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDeleteEvent(ProfileDeletedEvent event)
    {
        // Reloads after a deletion so the observer renders the remaining profiles.
        Privirix.profilesManager.reloadProfiles();
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected ProfileInformationDetailView viewInstance()
    {
        return new ProfileInformationDetailView(this);
    }

    /**
     * The last action sheet shown, or null before onEditProfile first runs.
     */
    ActionSheet dialog = null;

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected boolean autoLoadNotifications() {
        return false;
    }
}
