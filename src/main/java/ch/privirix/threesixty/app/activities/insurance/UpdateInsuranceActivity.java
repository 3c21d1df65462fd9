/*
 * Lets the user edit the insurance card number of the profile passed in the launch intent, either
 * by typing it or by scanning it with the camera. Saving sends the number to the profile API
 * behind a loading dialog. On success it refreshes the cached profiles and opens the
 * invoice-copies screen. The activity finishes with RESULT_OK only when that screen returns
 * RESULT_OK. If the save fails, the error handler receives a phone-permission helper, so a granted
 * CALL_PHONE permission leads to dialing the number stored in preferences.
 */
package ch.privirix.threesixty.app.activities.insurance;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.profile.ProfileInvoiceCopiesActivity;
import ch.privirix.threesixty.app.activities.profile.ScanActivity;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.HandleProfileApiErrors;
import ch.privirix.threesixty.app.api.profile.endpoints.UpdateProfileInsurance;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.base.PermissionHelper;
import ch.privirix.threesixty.app.utils.base.PermissionListener;
import ch.privirix.threesixty.app.views.insurance.UpdateInsuranceView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

public class UpdateInsuranceActivity extends BaseActivity<UpdateInsuranceView, GenericToolbar, UpdateInsuranceActivity.Parameters> implements UpdateInsuranceView.UpdateInsuranceViewObserver {

    /**
     * Evaluated once, when the activity object is constructed: true when the profiles manager has
     * no main profile at that moment. It is passed unchanged to the invoice-copies screen.
     */
    private final boolean isMainProfile = Privirix.profilesManager.getProfiles().main() == null;

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the activity-result API requires. Results are routed to onInvoiceCopiesResult.
     */
    private final ActivityResultLauncher<Intent> invoiceCopiesActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onInvoiceCopiesResult
    );

    /**
     * Puts the profile under the key that the Parameters container reads into its profile field.
     */
    public static Intent intent(Context context, Profile profile) {
        Intent intent = new Intent(context, UpdateInsuranceActivity.class);
        intent.putExtra(Parameters.PROFILE_FIELD, profile);

        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.updateProfile_coverage_title);
        toolbar.setupBack();
        toolbar.hideActionButton();
    }

    /**
     * Any result other than RESULT_OK, such as backing out, leaves this screen open.
     */
    private void onInvoiceCopiesResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            processFinishedOk();
        }
    }

    @Override
    protected UpdateInsuranceView viewInstance() {
        return new UpdateInsuranceView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected UpdateInsuranceActivity.Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    public void onScan() {
        // Requests the camera permission with the request code that the annotated
        // onPermissionsCameraGranted declares, so a grant leads to starting the scanner.
        permissions().request(IntentHelper.PERMISSIONS_CAMERA, android.Manifest.permission.CAMERA);
    }

    @Override
    public void onSave(String cardNumber) {
        // Only the profile id and the card number are filled; the other four request arguments are
        // null. The id is narrowed to int by the cast.
        updateInsurance(new UpdateProfileInsurance.Request((int) parameters.profile.id(), cardNumber, null, null, null, null));
    }

    /**
     * Reacts only when CALL_PHONE is granted. Other permissions, or a denied CALL_PHONE, are
     * ignored.
     */
    PermissionHelper permissionHelper = new PermissionHelper(this, new PermissionListener() {
        @Override
        public void isPermissionGranted(String permission, boolean isGranted) {
            if (permission.equals(android.Manifest.permission.CALL_PHONE) && isGranted) {
                onPermissionsCallPhoneGranted();
            }
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed scan can deliver no intent; returning here keeps the extra lookup
        // below from running on null.
        if (intent == null) {
            return;
        }
        if (requestCode == IntentHelper.SCAN_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            // The scanned number is read from the string extra under this key and placed in the
            // view's card-number field.
            String scannedData = intent.getStringExtra("insurance.card.number");
            view.insuranceCardNumber(scannedData);
        }
    }

    @OnPermissionGranted(permission = android.Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_CAMERA)
    public void onPermissionsCameraGranted() {
        // The result comes back through onActivityResult with SCAN_IMAGE_REQUEST_CODE.
        startActivityForResult(ScanActivity.intent(context(), false), IntentHelper.SCAN_IMAGE_REQUEST_CODE);
    }

    public static class Parameters extends BaseParameters {

        public static final String PROFILE_FIELD = "profile";

        @Parameter(PROFILE_FIELD)
        public Profile profile;
    }

    /**
     * The loading dialog stays open until either callback closes it.
     */
    private void updateInsurance(UpdateProfileInsurance.Request request) {
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new ProfileApi().updateProfileInsurance(request, new UpdateProfileInsurance.Callback() {
            @Override
            public void success() {
                NormalPreferences preferences = NormalPreferences.instance();
                // The update-insurance popup flag is reset before the profiles are reloaded and
                // before the invoice-copies screen is shown.
                preferences.setUpdateInsurancePopupPresented(false);

                Privirix.profilesManager.reloadProfiles();

                loadingDialog.close();
                showInvoiceCopies();
            }

            @Override
            public void error(RequestError requestError) {
                // The activity and permissionHelper are passed along so that error handling can
                // request permissions and report them back to the listener above.
                HandleProfileApiErrors.Companion.handleProfileCreationError(requestError, displayer(), UpdateInsuranceActivity.this, permissionHelper);

                loadingDialog.close();
            }
        });
    }

    private void showInvoiceCopies() {
        Intent intent = ProfileInvoiceCopiesActivity.Companion.intentProfileInvoiceCopies(this, isMainProfile, true);
        invoiceCopiesActivityResult.launch(intent);
    }

    private void onPermissionsCallPhoneGranted() {
        Intents.callNumber(NormalPreferences.instance().privirixNumber())
                .send(this);
    }
}
