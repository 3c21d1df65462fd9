package com.gallaza.gallazaSdk.core.presentation.view;

import app.di.GallazaDiProvider;
import app.viewmodel.GallazaViewModel;
import com.gallaza.gallazaSdk.facereauthentication.domain.models.LivenessReauthenticationResponse;
import cropping.CroppingPhotosViewModel;
import reauth.LivenessReauthenticationState;

/**
 * Base of the SDK's activities: gives the screens the shared view model and the services that
 * {@link GallazaActivity} builds.
 */
public abstract class DIProvidingBaseActivity extends GallazaActivity {

    /** Leaves the current screen the way the system back button does. */
    public interface BackNavigator {
        void navigateBack();
    }

    /** Asks the user whether to leave the SDK. */
    public interface NavigationCloser {
        void close();
    }

    public GallazaViewModel getGallazaViewModel() {
        return getMainViewModel();
    }

    public GallazaViewModel getViewModel() {
        return getMainViewModel();
    }

    public CroppingPhotosViewModel getCameraCroppingViewModel() {
        return getCroppingPhotosViewModel();
    }

    public GallazaDiProvider getComponent() {
        return getMainViewModel().getDiProvider();
    }

    public BackNavigator getBackNavigator() {
        return () -> getOnBackPressedDispatcher().onBackPressed();
    }

    /** Texts built from the session's state. */
    public interface ResourceManager {
        /** The attempts the server still allows after a failed face check ("" before its answer). */
        CharSequence getFailureString();
    }

    public abstract NavigationCloser getNavigationCloser();

    public ResourceManager getResourceManager() {
        return () -> {
            LivenessReauthenticationResponse response = livenessResults().getResponse();
            return response == null || response.getAttemptsLeft() == null ? "" : String.valueOf(response.getAttemptsLeft());
        };
    }

    public LivenessReauthenticationState livenessResults() {
        return getLivenessReauthenticationState();
    }
}
