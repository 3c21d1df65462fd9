package com.gallaza.gallazaSdk.core.presentation.view;

import androidx.activity.OnBackPressedCallback;

import app.reauth.LivenessPresenter;
import app.reauth.ReauthenticationExitHandler;

/**
 * Base of the face reauthentication activity: the exit confirmation, the session start and the
 * liveness presenter the screens attach to. It is a NavigatingBaseActivity, as the liveness code that both
 * flows share takes its activity for one.
 */
public abstract class BaseGallazaActivity extends NavigatingBaseActivity {

    /** Starts the reauthentication session; its status drives the screens. */
    public interface SessionLauncher {
        void launchSession();
    }

    protected LivenessPresenter livenessPresenter;

    /** Receives the reauthentication result; this flow reports it through its own exit handler. */
    protected final callbacks.ResultCallback resultCallback = result -> getReauthenticationExitHandler().finishWithResult();

    protected final SessionLauncher sessionLauncher = () -> getGallazaViewModel().getReauthenticationResource()
            .setValue(com.gallaza.gallazaSdk.idenfycore.networking.Resource.Companion.loading(null));

    public LivenessPresenter getLivenessListenerView() {
        return livenessPresenter;
    }

    public ReauthenticationExitHandler exitHandler() {
        return getReauthenticationExitHandler();
    }

    public NavigationCloser getFlowController() {
        return () -> getExitConfirmationDialog().show();
    }

    @Override
    public NavigationCloser getNavigationCloser() {
        return getFlowController();
    }

    /** Loads the liveness license and prepares FaceTec, so the session can start quickly. */
    public void prepareCamera() {
        getStepControllerHolder().getStepController().startLiveness();

    }

    /** Opens the identification session of the reauthentication token. */
    public void startSession() {
        getGallazaViewModel().getStartSessionViewModel().startSession();
    }

    protected void registerBackPressedCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                getExitConfirmationDialog().show();
            }
        });
    }
}
