/*
 * Lets the user pick a care provider and add it to a profile's doctor network. Either search
 * button starts SearchCareProviderActivity for a result. The chosen provider comes back in
 * onActivityResult and switches the view to a confirmation step. Confirming sends the add request
 * through ProfileApi. On success the screen returns its own RESULT_OK to the caller and closes,
 * and DoctorsActivity reloads its list on that code. On failure the screen stays open and shows an
 * error dialog.
 */
package ch.privirix.threesixty.app.activities.doctor;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.treatment.SearchCareProviderActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.AddProfileDoctorNetwork;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.views.profile.AddDoctorView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class AddDoctorActivity extends BaseActivity<AddDoctorView, GenericToolbar, AddDoctorActivity.Parameters> implements AddDoctorView.AddDoctorViewObserver, GenericToolbar.GenericToolbarObserver {
    // Result code reported when a doctor was added successfully
    static final int RESULT_OK = 1012;

    public static Intent intent(Context context, Long profileId) {
        Intent intent = new Intent(context, AddDoctorActivity.class);
        intent.putExtra(Parameters.PROFILE_ID, profileId);
        return intent;
    }

    @Override
    protected AddDoctorView viewInstance() {
        return new AddDoctorView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.doctorNetwork_addDoctor_title);
        toolbar.setupBack();

        Analytics.Companion.instance().sendScreenName("/doctors/add");
    }

    /**
     * Both search modes use one request code, so onActivityResult treats a provider picked by name
     * the same as one picked by area.
     */
    @Override
    public void onSearchDoctorByName() {
        startActivityForResult(SearchCareProviderActivity.intentForDoctorNetworkByName(this, parameters.profileId), IntentHelper.SEARCH_CARE_PROVIDER_REQUEST_CODE);
    }

    @Override
    public void onSearchDoctorByArea() {
        startActivityForResult(SearchCareProviderActivity.intentForDoctorNetworkByArea(this, parameters.profileId), IntentHelper.SEARCH_CARE_PROVIDER_REQUEST_CODE);
    }

    @Override
    public void onSearchAgain() {
        // Puts the view back to the search choices without contacting the server; nothing is saved
        // until onDone confirms.
        view.searchMode();
    }

    @Override
    public void onDone(CareProvider careProvider) {
        // The dialog is held in a final local so the error callback can close it; on success the
        // activity finishes instead.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        // Only the provider's id goes into the request body; the profile id is passed as a
        // separate argument to addProfileDoctorNetwork.
        final AddProfileDoctorNetwork.Request request = new AddProfileDoctorNetwork.Request(careProvider.getId());
        ProfileApi profileApi = new ProfileApi();
        profileApi.addProfileDoctorNetwork(parameters.profileId, request, new AddProfileDoctorNetwork.Callback() {
            @Override
            public void success() {
                // DoctorsActivity checks for this custom code, 1012, before it reloads the
                // network.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                // The user stays on the confirmation step and can retry or search again.
                InformationDialog.errorAddingDoctor(activity());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result that resultOk accepts for the search request code is handled; a null data
        // intent leaves the view unchanged.
        if (resultOk(IntentHelper.SEARCH_CARE_PROVIDER_REQUEST_CODE, requestCode, resultCode)) {
            if (data != null) {
                // The picked provider arrives under the "care.provider" extra key and is cast back
                // to CareProvider.
                CareProvider selectedCareProvider = (CareProvider) data.getExtras().get("care.provider");
                addCareProvider(selectedCareProvider);
            }
        }
    }

    private void addCareProvider(CareProvider careProvider) {
        view.confirmationMode(careProvider);
    }

    /**
     * DoctorsActivity also uses this class as its parameter container, so this key and field serve
     * both screens.
     */
    public static class Parameters extends BaseParameters {
        public static final String PROFILE_ID = "profile.id";

        @Parameter(PROFILE_ID)
        public Long profileId;
    }
}
