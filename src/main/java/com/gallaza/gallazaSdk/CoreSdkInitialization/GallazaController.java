/*
 * Holds process-wide state for starting the identification and face reauthentication flows. One
 * lazily created instance keeps the current settings and an optional logging handler. Manual
 * identification replaces the settings and then launches the main flow, while face
 * reauthentication writes its initialization and token into whatever settings object is current
 * before launching. Each flow can be started either with a request code or with an
 * ActivityResultLauncher.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2;
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase;
import com.gallaza.gallazaSdk.api.ui.GallazaComposableViews;
import com.gallaza.gallazaSdk.facereauthentication.api.FaceReauthenticationInitialization;

import launcher.GallazaLauncher;

public class GallazaController {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static GallazaController instance;

    /**
     * Starts as a default object and is replaced by applySettings or setSettings, so it is null
     * only if null is passed in.
     */
    private GallazaSettingsV2 settings;

    /**
     * Null until setGallazaLoggingHandler is called.
     */
    private GallazaLoggingHandlerUseCase loggingHandler;

    public static int GALLAZA_REQUEST_CODE = 14582;
    public static int GALLAZA_IDENTIFICATION_RESULT_CODE = 14583;
    public static int GALLAZA_FACE_REAUTHENTICATION_RESULT_CODE = 14584;
    public static final String GALLAZA_IDENTIFICATION_RESULT = "GALLAZA_IDENTIFICATION_RESULT";
    public static final String GALLAZA_FACE_REAUTHENTICATION_RESULT = "GALLAZA_FACE_REAUTHENTICATION_RESULT";

    public GallazaComposableViews gallazaComposableViews;

    private GallazaController() {
        settings = new GallazaSettingsV2();
    }

    private void applySettings(GallazaSettingsV2 autoIdentificationSettings) {
        this.settings = autoIdentificationSettings;
    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized GallazaController getInstance() {

        if (instance == null) {
            instance = new GallazaController();
        }

        return instance;
    }

    public GallazaLoggingHandlerUseCase getGallazaLoggingHandler() {
        return loggingHandler;
    }

    public GallazaSettingsV2 getSettings() {
        return settings;
    }

    @SuppressWarnings("deprecation")
    public void initializeFaceReauthenticationSDKV2(Activity activity, int requestCode, @NonNull FaceReauthenticationInitialization reauthenticationInitialization) {
        // Changes the current settings object, which after manual initialization is the caller's
        // own object, and replaces any earlier auth token with the reauthentication token.
        settings.setFaceAuthenticationInitialization(reauthenticationInitialization);
        settings.setAuthToken(reauthenticationInitialization.getReauthenticationToken());
        GallazaLauncher.startFaceReauthForResult(activity, requestCode);
    }

    public void initializeGallazaSDKV2WithManual(Activity activity, int requestCode, @NonNull GallazaSettingsV2 settings) {
        // The settings are replaced before the launch call, so they are already in place when it
        // runs.
        applySettings(settings);
        GallazaLauncher.startGallazaMainForResult(activity, requestCode);
    }

    public void setGallazaLoggingHandler(GallazaLoggingHandlerUseCase loggingHandler) {
        this.loggingHandler = loggingHandler;
    }

    public void setSettings(GallazaSettingsV2 settings) {
        this.settings = settings;
    }

    public void initializeGallazaSDKV2WithManual(Activity activity, ActivityResultLauncher<Intent> launcher, GallazaSettingsV2 settings) {
        applySettings(settings);
        GallazaLauncher.launchGallazaMain(activity, launcher);
    }

    @SuppressWarnings("deprecation")
    public void initializeFaceReauthenticationSDKV2(Activity activity, ActivityResultLauncher<Intent> launcher, @NonNull FaceReauthenticationInitialization reauthenticationInitialization) {
        settings.setFaceAuthenticationInitialization(reauthenticationInitialization);
        settings.setAuthToken(reauthenticationInitialization.getReauthenticationToken());
        GallazaLauncher.launchFaceReauth(activity, launcher);
    }

}
