/*
 * Shows the user's documents and, for the Germany tenant, their prescriptions, and handles the
 * actions the view reports back. Each resume reloads the profiles; the main profile then picks
 * not-identified mode, not-verified mode, or content loading, where Germany loads prescriptions
 * first and chains into documents while other tenants load documents directly, and
 * presentationMode picks the status bar colour and view setup. Prescription actions (pharmacy
 * pick-up through an activity result, home delivery, map, phone call after a permission grant)
 * keep the chosen prescription in a field across their asynchronous steps. Opening prescription
 * content needs a level-2 session: when the profile request fails, the user re-enters a password
 * or goes through an OAuth relogin whose result arrives as an event. Losing level 2 posts an event
 * to open the home screen, deferred until the fragment is resumed.
 */
package ch.privirix.threesixty.app.fragments.document;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.RegistrationInsuranceRequiredActivity;
import ch.privirix.threesixty.app.activities.account.ResetPasswordActivity;
import ch.privirix.threesixty.app.activities.appointment.CreateAppointmentActivity;
import ch.privirix.threesixty.app.activities.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.prescriptions.PharmaciesMapActivity;
import ch.privirix.threesixty.app.activities.profile.VerifyProfileActivity;
import ch.privirix.threesixty.app.activities.registration.germany.GermanNewProfileActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.documents.DocumentsApi;
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocument;
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocuments;
import ch.privirix.threesixty.app.api.prescriptions.PrescriptionsApi;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignHomeDelivery;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignPharmacy;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.CancelPharmacyPickUp;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPrescriptions;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.AuthenticateLevel2;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.dialogs.PasswordRequiredDialog;
import ch.privirix.threesixty.app.events.OpenHomeScreenEvent;
import ch.privirix.threesixty.app.events.ProfileVerificationStartedEvent;
import ch.privirix.threesixty.app.events.ReloginSuccessfulEvent;
import ch.privirix.threesixty.app.events.ReloginUnsuccessfulEvent;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.models.documents.Document;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;
import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.PharmacyDelivery;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.document.DocumentsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.javautils.Record;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentsFragment extends BaseFragment<DocumentsView, GenericToolbar, BaseParameters> implements DocumentsView.DocumentsViewObserver {

    /**
     * Set from profileList.main() on each successful loadProfiles; null until the first success,
     * which loadPrescriptions uses to decide whether profiles still need loading.
     */
    private Profile mainProfile;
    /**
     * Carries a prescription across asynchronous steps: from onPickUpPharmacy to onActivityResult,
     * and from the Germany password prompt to onReloginSuccessfulEvent; cleared after a successful
     * assignment.
     */
    private Prescription selectedPrescription;
    /**
     * Kept while the CALL_PHONE permission is requested, because the grant arrives later in
     * onPermissionsCallPhoneGranted.
     */
    private String phoneToCall;
    /**
     * Cleared once the home event is posted. Navigating home waits until the fragment is resumed.
     */
    private boolean openHomeEvent = false;
    /**
     * True between onResume and onStop; checkOnHomeEvent posts only while it is set.
     */
    private boolean isResumed = false;
    /**
     * Last loaded prescriptions; set to null when loading fails, which presentationMode accepts.
     */
    private List<Prescription> prescriptions = new ArrayList<>();

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/more/documents");
    }

    /**
     * Checks run in order: an unidentified user gets notIdentifiedMode whatever the profile says,
     * then an unverified main profile gets notVerifiedMode, and only then is content loaded.
     */
    private void loadProfiles() {
        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profileList) {
                mainProfile = profileList.main();
                if (!Privirix.isIdentified()) {
                    view.notIdentifiedMode();
                } else if (!mainProfile.isVerified()) {
                    view.notVerifiedMode(mainProfile);
                } else {
                    if (SessionManager.isTenantGermany()) {
                        // mainProfile is already set here, so loadPrescriptions skips another
                        // profile request and goes on to loadDocuments.
                        loadPrescriptions();
                    } else {
                        loadDocuments();
                    }
                }
            }

            @Override
            public void error(RequestError error) {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    /**
     * On failure the screen is still built with an empty document list, so prescriptions loaded
     * earlier stay visible.
     */
    private void loadDocuments() {
        new DocumentsApi().getDocuments(new GetDocuments.Callback() {
            @Override
            public void success(List<Document> result) {
                presentationMode(result, prescriptions);
            }

            @Override
            public void error(RequestError error) {
                presentationMode(new ArrayList<>(), prescriptions);
                error.process(activity());
            }
        });
    }

    /**
     * Either non-empty list gives the superlight status bar; for example, no documents and two
     * prescriptions gives superlight, while both empty or null gives white. A tenant that is
     * neither Germany nor Switzerland gets only the status bar colour and no view setup.
     */
    private void presentationMode(List<Document> listDocuments, List<Prescription> listPrescriptions) {
        if ((listDocuments != null && !listDocuments.isEmpty())
                || (listPrescriptions != null && !listPrescriptions.isEmpty())) {
            statusBarColor(R.color.superlight);
        } else {
            statusBarColor(R.color.white);
        }

        if (SessionManager.isTenantGermany()) {
            view.setupDocumentsAndPrescriptions(listDocuments, listPrescriptions);
        } else if (SessionManager.isTenantSwitzerland()) {
            view.setupOnlyDocuments(listDocuments);
        }
    }

    /**
     * Both outcomes continue the same chain: fetch profiles if none are loaded yet, otherwise load
     * documents for a verified profile or show not-verified mode. Only the success path checks
     * identification again.
     */
    private void loadPrescriptions() {
        new PrescriptionsApi().getPrescriptions(new GetPrescriptions.Callback() {
            @Override
            public void success(List<Prescription> result) {
                Analytics.sendScreenName("/prescriptions");
                // Replaces the list on every reload, including the reloads that follow a pharmacy
                // or home delivery assignment.
                prescriptions = result;
                if (!Privirix.isIdentified()) {
                    view.notIdentifiedMode();
                } else {
                    if (mainProfile == null) {
                        loadProfiles();
                    } else {
                        if (mainProfile.isVerified()) {
                            loadDocuments();
                        } else if (!mainProfile.isVerified()) {
                            view.notVerifiedMode(mainProfile);
                        }
                    }
                }
            }

            @Override
            public void error(RequestError error) {
                // Documents are still loaded after this, so a failed prescription request does not
                // hide the user's documents.
                prescriptions = null;

                if (mainProfile == null) {
                    loadProfiles();
                } else {
                    if (mainProfile.isVerified()) {
                        loadDocuments();
                    } else if (!mainProfile.isVerified()) {
                        view.notVerifiedMode(mainProfile);
                    }
                }

                error.process(activity());
            }
        });
    }

    @Override
    protected DocumentsView viewInstance() {
        return new DocumentsView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onVerifyProfile() {
        startActivity(VerifyProfileActivity.intent(Privirix.context(), true, mainProfile));
    }

    /**
     * Fetches a fresh profile list because CreateAppointmentActivity takes the whole list, not
     * just the main profile; the loading dialog is closed on both outcomes.
     */
    @Override
    public void onBookAppointment() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profileList) {
                loadingDialog.close();
                Intent intent = CreateAppointmentActivity.intent(Privirix.context(), profileList);
                startActivity(intent);
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                error.process(activity());
            }
        });
    }

    @Override
    public void onCallPharmacy(Pharmacy pharmacy) {
        // The grant is delivered to onPermissionsCallPhoneGranted through the CALL_PHONE request
        // code.
        phoneToCall = pharmacy.phone();
        permissions().request(CALL_PHONE, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before checkOnHomeEvent so that a home event left pending while the fragment was
        // stopped is posted now; the full reload follows.
        isResumed = true;
        checkOnHomeEvent();
        this.loadProfiles();
    }

    @Override
    public void onStop() {
        // Once this is false, a level-2 loss only sets the flag and the post waits for the next
        // onResume.
        isResumed = false;
        super.onStop();
    }

    /**
     * Posts at once if the fragment is resumed, otherwise leaves openHomeEvent set for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event) {
        openHomeEvent = true;
        checkOnHomeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileVerificationStartedEvent(ProfileVerificationStartedEvent event) {
        this.loadProfiles();
    }

    /**
     * The flag is cleared before posting, so each level-2 loss posts at most one home event.
     */
    private void checkOnHomeEvent() {
        if (isResumed && openHomeEvent) {
            openHomeEvent = false;
            OpenHomeScreenEvent.post();
        }
    }

    /**
     * A document without a profile id is ignored, because the request needs both the profile id
     * and the document id.
     */
    @Override
    public void onDocumentSelected(Document document) {
        if (document.profile() != null && document.profile().id() != null) {
            GetDocument.Request request = new GetDocument.Request(document.profile().id(), document.id());

            new DocumentsApi().getDocument(request, new GetDocument.Callback() {
                @Override
                public void success(byte[] result) {
                    // A random UUID gives each opened document its own file name, for example
                    // "<uuid>.pdf".
                    String fileName = String.format("%s.pdf", UUID.randomUUID().toString());
                    openAttachment(fileName, result);
                }

                @Override
                public void error(RequestError error) {
                    view.errorMode();
                    error.process(activity());
                }
            });
        }
    }

    /**
     * Writes the bytes to a temp file, then opens its URI as application/pdf; any exception while
     * writing or sending is logged and the view switches to error mode.
     */
    private void openAttachment(String fileName, byte[] fileData) {
        try {
            AssetHelper assetHelper = new AssetHelper();

            File file = assetHelper.tempFile(fileName);

            Record recordFile = new Record(file);
            recordFile.write(fileData);

            Intents.openFile(assetHelper.uriFromFile(file), "application/pdf").send(this);
        } catch (Exception e) {
            Logger.error(e);
            view.errorMode();
        }
    }

    @Override
    public void onOpenCancelPickupInfoDialog() {
        InformationDialog.cancelReadyPrescriptionPickUpInfoDialog(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                close();
            }
        });
    }

    @Override
    public void onOpenCancelDeliveryInfoDialog() {
        InformationDialog.cancelDeliveryInfoDialog(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                close();
            }
        });
    }

    /**
     * The profile request works as a check here: any error from it, whatever its cause, leads to
     * re-authentication instead of the content dialog.
     */
    @Override
    public void onOpenPrescriptionContent(final Prescription prescription) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profileList) {
                loadingDialog.close();
                InformationDialog.prescriptionContentInfoDialog(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        close();
                    }
                }, prescription);
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                requestLevel2(prescription);
            }
        });
    }

    /**
     * Delegates to requestLoginWithCredentials; the overload that takes a password does the
     * level-2 authentication itself.
     */
    private void requestLevel2(final Prescription prescription) {
        requestLoginWithCredentials(prescription);
    }

    /**
     * On success the inactivity detector is started and the content dialog opens; every error,
     * whatever its cause, is shown to the user as a wrong password.
     */
    private void requestLevel2(String password, final Prescription prescription) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        final AuthenticateLevel2.Request request = new AuthenticateLevel2.Request(password);
        new SessionApi().authenticateLevel2(request, new AuthenticateLevel2.Callback() {
            @Override
            public void success() {
                loadingDialog.close();
                Privirix.inactivityDetector().start();
                InformationDialog.prescriptionContentInfoDialog(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        close();
                    }
                }, prescription);
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                InformationDialog.wrongPassword(displayer());
            }
        });
    }

    private void requestLoginWithCredentials(final Prescription prescription) {
        // Privirix login checks the password through authenticateLevel2. Germany login sends it
        // through an OAuth relogin whose result comes back as a Relogin event.
        if (SessionManager.isLoginPrivirix() || SessionManager.isLoginGermany()) {
            PasswordRequiredDialog.level2Required(displayer(), new PasswordRequiredDialog.PasswordRequiredDialogCallback() {
                @Override
                public void onResetPassword() {
                    Intent intent = ResetPasswordActivity.intent(Privirix.context(), "");
                    startActivity(intent);
                }

                @Override
                public void onConfirm(String password) {
                    if (SessionManager.isLoginPrivirix()) {
                        requestLevel2(password, prescription);
                    } else if (SessionManager.isLoginGermany()) {
                        // Stored before the OAuth screen opens, because onReloginSuccessfulEvent
                        // shows whichever prescription this field holds.
                        selectedPrescription = prescription;
                        NormalPreferences normalPreferences = new NormalPreferences();
                        Intent intent = OauthLoginActivity.intent(Privirix.context(), OauthParams.reloginWithRopc(SessionManager.connectionCountry(), normalPreferences.userEmail(), password));
                        startActivity(intent);
                    }
                }
            });
        } else if (SessionManager.isLoginSwissBarmenia()) {
            // Swiss login relogs through OAuth without asking for a password in this screen.
            startActivity(OauthLoginActivity.intent(Privirix.context(), OauthParams.relogin(SessionManager.connectionCountry())));
        } else if (SessionManager.isLoginGermany()) {
            NormalPreferences preferences = new NormalPreferences();
            startActivity(OauthLoginActivity.intent(Privirix.context(), OauthParams.reloginWithRopc(SessionManager.connectionCountry(), preferences.userEmail(), "")));
        }
    }

    /**
     * Shows the prescription last stored in selectedPrescription, by the password prompt or by
     * onPickUpPharmacy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloginSuccessfulEvent(ReloginSuccessfulEvent event) {
        InformationDialog.prescriptionContentInfoDialog(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                close();
            }
        }, selectedPrescription);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloginUnsuccessfulEvent(ReloginUnsuccessfulEvent event) {
        InformationDialog.wrongPassword(displayer());
    }

    /**
     * Request code 1027 is matched again in onActivityResult.
     */
    @Override
    public void onPickUpPharmacy(Prescription selectedPrescription) {
        this.selectedPrescription = selectedPrescription;
        Intent intent = PharmaciesMapActivity.intent(getContext(), selectedPrescription);
        startActivityForResult(intent, 1027);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The two extras are handled independently, so if both are present, both the pharmacy
        // assignment and the home delivery assignment run.
        if (resultOk(1027, requestCode, resultCode)) {
            Pharmacy pharmacy = (Pharmacy) intent.getSerializableExtra("selected.pharmacy");
            if (pharmacy != null) {
                assignPharmacy(selectedPrescription, pharmacy);
            }
            HomeDelivery homeDelivery = (HomeDelivery) intent.getSerializableExtra("selected.pharmacy.home.delivery");
            if (homeDelivery != null) {
                assignHomeDelivery(homeDelivery);
            }
        }
    }

    @Override
    protected BaseActivity.ScreenTransitionType screenTransitionType() {
        return BaseActivity.ScreenTransitionType.NONE;
    }

    /**
     * The profile and pharmacy ids come from the returned delivery, but the prescription id comes
     * from selectedPrescription; the slot is converted with toJsonSlot. On success the field is
     * cleared and prescriptions reload, which also reloads documents.
     */
    private void assignHomeDelivery(HomeDelivery homeDelivery) {
        final AssignHomeDelivery.Request request = new AssignHomeDelivery.Request(homeDelivery.pharmacyId(), homeDelivery.deliveryAddress(), homeDelivery.slot().toJsonSlot());
        new PrescriptionsApi().assignHomeDelivery(homeDelivery.profileId(), selectedPrescription.id(), request, new AssignHomeDelivery.Callback() {
            @Override
            public void success() {
                selectedPrescription = null;
                loadPrescriptions();
            }

            @Override
            public void error(RequestError error) {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    /**
     * Links the request in onCallPharmacy to the annotated grant handler below.
     */
    private static final int CALL_PHONE = 1001;

    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = CALL_PHONE)
    public void onPermissionsCallPhoneGranted() {
        // Nothing is dialled when no number was stored or the number is empty.
        if (!TextUtils.isEmpty(phoneToCall)) {
            Intents.callNumber(phoneToCall).send(this);
        }
    }

    /**
     * The parameter shadows the field of the same name, so the field is cleared through
     * DocumentsFragment.this. The loading dialog is closed on every final outcome.
     */
    private void assignPharmacy(final Prescription selectedPrescription, final Pharmacy selectedPharmacy) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        final PrescriptionsApi prescriptionsApi = new PrescriptionsApi();

        // The chained null checks mean that a prescription without delivery or status goes
        // straight to assignment.
        if (selectedPrescription != null && selectedPrescription.pharmacyDelivery() != null
                && selectedPrescription.pharmacyDelivery().status() != null
                && selectedPrescription.pharmacyDelivery().status().equals(PharmacyDelivery.Status.IN_PREPARATION)) {
            // A pick-up still in preparation is cancelled first, and the new pharmacy is assigned
            // only after the cancel succeeds; if the cancel fails, nothing is assigned.
            prescriptionsApi.cancelPharmacyPickUp(selectedPrescription, new CancelPharmacyPickUp.Callback() {
                @Override
                public void success() {
                    prescriptionsApi.assignPharmacy(selectedPrescription, selectedPharmacy, new AssignPharmacy.Callback() {
                        @Override
                        public void success() {
                            loadingDialog.close();
                            DocumentsFragment.this.selectedPrescription = null;
                            loadPrescriptions();
                        }

                        @Override
                        public void error(RequestError error) {
                            loadingDialog.close();
                            view.errorMode();
                            error.process(activity());
                        }
                    });
                }

                @Override
                public void error(RequestError error) {
                    loadingDialog.close();
                    view.errorMode();
                    error.process(activity());
                }
            });
        } else {
            prescriptionsApi.assignPharmacy(selectedPrescription, selectedPharmacy, new AssignPharmacy.Callback() {
                @Override
                public void success() {
                    loadingDialog.close();
                    DocumentsFragment.this.selectedPrescription = null;
                    loadPrescriptions();
                }

                @Override
                public void error(RequestError error) {
                    loadingDialog.close();
                    view.errorMode();
                    error.process(activity());
                }
            });
        }
    }

    @Override
    public void onOpenMap(Prescription prescription) {
        PrivirixLocation targetLocation = prescription.pharmacyDelivery().pharmacy().location();
        // For example, latitude 47.37 and longitude 8.54 give "geo:47.37,8.54?q=" followed by the
        // name and address, which are URI-encoded together.
        Uri navigationIntentUri = Uri.parse("geo:" + targetLocation.latitude() + "," + targetLocation.longitude() +
                "?q=" + Uri.encode(prescription.pharmacyDelivery().pharmacy().name() + " " + prescription.pharmacyDelivery().pharmacy().address()));
        // ACTION_VIEW hands the geo URI to whatever app on the device handles it.
        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
        startActivity(navigationIntent);
    }

    @Override
    public void onCreateProfile() {
        // The Germany tenant creates a profile from the stored insurance id; the other tenants go
        // to the insurance-required registration screen.
        if (SessionManager.isTenantGermany()) {
            NormalPreferences preferences = new NormalPreferences();
            startActivity(GermanNewProfileActivity.intent(Privirix.context(), preferences.userInsuranceId(), false));
        } else {
            RegistrationInsuranceRequiredActivity.show(activity(), false);
        }
    }
}
