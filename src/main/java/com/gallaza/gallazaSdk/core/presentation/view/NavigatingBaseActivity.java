package com.gallaza.gallazaSdk.core.presentation.view;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import app.viewmodel.GallazaViewModel;
import navigation2.FragmentNavigator;

/**
 * Base of the identification activity. It gives the screens the shared view model and the
 * navigator, and sends the back button through the restart and close checks of the flow.
 */
public abstract class NavigatingBaseActivity extends DIProvidingBaseActivity {

    /** Hides the main views, for example while the connection is lost. */
    public interface ViewController {
        void hide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The lazily built handlers take the router, so it exists before any of them is read.
        setRouter(new FragmentNavigator());
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                getFragmentNavigationChecker().checkNavigationState();
            }
        });
    }

    /** Closes the SDK after asking the user. */
    public interface SdkCloseHandler {
        void closeSdk();
    }

    private reporting.CrashReporter crashReporter;
    private customization.UiCustomizer uiCustomizer;

    /** Crashes of the SDK's own code are reported before the previous handler runs. */
    protected void setCrashReporter(reporting.CrashReporter reporter) {
        crashReporter = reporter;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            crashReporter.report(throwable);
            if (previous != null) previous.uncaughtException(thread, throwable);
        });
    }

    public customization.UiCustomizer uiCustomizer() {
        return uiCustomizer;
    }

    protected void setUiCustomizer(customization.UiCustomizer customizer) {
        uiCustomizer = customizer;
    }

    /** Follows the requests of the view model that the activity itself carries out. */
    protected void observeViewModel() {
        getRestartBinder().bindObservers();
        getMainViewModelBinder().bindObservers();
        getMainViewModel().navigationEvent().observe(this, new livedata.EventObserver<>(action -> {
            if (action == navigation.NavigationAction.RestartLiveness.INSTANCE) {
                getStepControllerHolder().getStepController().startLiveness();
            }
            return kotlin.Unit.INSTANCE;
        }));
        // Back from the camera session can lead to the confirmation screen.
        getMainViewModel().confirmationViewLiveData().observe(this, show -> {
            if (Boolean.TRUE.equals(show)) getRouter().showConfirmationFragment(getSupportFragmentManager());
        });
    }

    /** A dialog the activity shows while it waits; dismissing one that is not showing does nothing. */
    public static final class WaitingDialog {
        private android.app.Dialog dialog;

        public void show(android.app.Dialog dialog) {
            dismiss();
            this.dialog = dialog;
            dialog.show();
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
            dialog = null;
        }

        /** The dialog's view while it is shown, else null. */
        public View currentView() {
            if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) return null;
            return dialog.getWindow().getDecorView();
        }
    }

    private final WaitingDialog loadingDialog = new WaitingDialog();
    private final WaitingDialog progressDialog = new WaitingDialog();

    /** Shown while the session data loads. */
    public WaitingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /** The state of the loading dialog: its current view tells whether it is up. */
    public WaitingDialog getLoadingState() {
        return loadingDialog;
    }

    /** Shown while a result is processed. */
    public WaitingDialog getProgressDialog() {
        return progressDialog;
    }

    /** Told that the user read the alert that the document could not be checked. */
    public interface DocumentAnalysisAlertHandler {
        void onConfirmed();
    }

    /** The document photo is taken again: its result screen closes and the camera starts anew. */
    public DocumentAnalysisAlertHandler documentAnalysisAlertHandler() {
        return () -> getMainViewModel().setBooleanResult(true);
    }

    /**
     * The bank asked to confirm the login in its app: a dialog says so, and its button sends the
     * confirmation request, which goes on once the bank has it.
     */
    public void showDialogFragment() {
        com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse response =
                getMainViewModel().getDocumentAnalyzationScreen().getLoginResponse();
        String challenge = response instanceof com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFARequired
                ? ((com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFARequired) response).getMethod().getChallenge()
                : null;
        new androidx.appcompat.app.AlertDialog.Builder(this, com.gallazaSdk.R.style.GallazaStyleAlertDialog)
                .setTitle(com.gallazaSdk.R.string.gallaza_mfa_notification_dialog_title)
                .setMessage(com.gallazaSdk.R.string.gallaza_mfa_notification_dialog_description)
                .setPositiveButton(com.gallazaSdk.R.string.gallaza_mfa_notification_dialog_button,
                        (dialog, which) -> getMainViewModel().submitMfaResponse(challenge, null, (GallazaMainActivity) this))
                .setCancelable(false)
                .show();
    }

    /** Shows the screens again once the session has loaded (the reverse of ViewController.hide). */

    public void attachMainView() {
        findViewById(com.gallazaSdk.R.id.gallaza_coordinatorlayout_main_fragments_container).setVisibility(View.VISIBLE);
    }


    /** Told that the results screen is back after the activity was recreated. */
    public interface AuthenticationHandler {
        void onAuthenticationFragmentReady();
    }

    /** Receives the PDF the user picked for the current step. */
    public interface PdfUploadHandler {
        void onPdfSelected(android.net.Uri uri);
    }

    /** The host app's waiting screen is shown again over the restored results screen. */
    public AuthenticationHandler getAuthenticationHandler() {
        return () -> getMainViewModel().getWaitingFragmentLiveData().setValue(new livedata.Event<>(
                com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController.INSTANCE.onGallazaFlowFinished(
                        new com.gallaza.gallazaSdk.api.models.GallazaFlowSettings(
                                mapping.StepListMapper.INSTANCE.toStepList(getMainViewModel().getSteps())))));
    }

    /** The picked PDF is shown on the result screen of the current step, from where it is uploaded. */
    public PdfUploadHandler pdfUploadHandler() {
        return uri -> {
            getMainViewModel().setUri(uri);
            getMainViewModel().getUploadContinueLiveData().setValue(true);
        };
    }

    public SdkCloseHandler sdkCloseHandler() {
        return () -> getCloseAppDialogPresenter().showCloseAppDialog();
    }

    /** The view model of the results screen, shared by the activity's screens. */
    public gallaza.results.viewmodel.IdentificationResultsViewModel getResultViewModel() {
        return getIdentificationResultsViewModel();
    }

    public GallazaViewModel viewModel() {

        return getMainViewModel();
    }

    public GallazaViewModel getGallazaMainViewModel() {
        return getMainViewModel();
    }

    public GallazaViewModel provideGallazaMainViewModel() {
        return getMainViewModel();
    }

    public GallazaViewModel getSharedViewModel() {
        return getMainViewModel();
    }

    public FragmentNavigator getFragmentNavigator() {
        return getRouter();
    }

    public FragmentNavigator fragmentNavigator() {
        return getRouter();
    }

    public ViewController getViewController() {
        return () -> findViewById(com.gallazaSdk.R.id.gallaza_coordinatorlayout_main_fragments_container).setVisibility(View.INVISIBLE);
    }

    @Override
    public NavigationCloser getNavigationCloser() {
        return () -> getCloseAppDialogPresenter().showCloseAppDialog();
    }
}
