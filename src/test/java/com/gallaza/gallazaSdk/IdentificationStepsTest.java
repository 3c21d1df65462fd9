package com.gallaza.gallazaSdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.camera.core.CameraSelector;

import ch.privirix.threesixty.app.AppHost;

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController;
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController;
import com.gallaza.gallazaSdk.api.GallazaInProcessIdentificationResultsHandler;
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment;
import com.gallaza.gallazaSdk.api.models.GallazaFlowSettings;
import com.gallaza.gallazaSdk.api.models.GallazaIdentificationResultStatus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The identification's steps that the partner's settings or the user's choices bring in, each run from the registration. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationStepsTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @After
    public void partner() {
        SdkFlow.end();
        System.clearProperty("standin.identity");
        GallazaCallbackController.INSTANCE.setGallazaInProcessIdentificationResultsHandler$app(null);
    }

    /**
     * The document camera asks for the camera; refused, the permission screen leads to the
     * app's settings, where the user allows it; back in the app, the camera takes the photo.
     */
    @Test
    public void cameraPermissionRefusedThenGranted() {
        SdkFlow flow = SdkFlow.start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SdkFlow.camera(SdkFlow.DOCUMENT, SdkFlow.FACE);
        flow.country("Germany");
        flow.document();
        flow.step(flow.waitFor("OnboardingFragment"));
        flow.waitFor("DocumentCameraFragment2");
        ShadowActivity.PermissionsRequest asked = shadowOf(flow.sdk).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        flow.sdk.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        flow.waitFor("CameraPermissionFragment");
        assertTrue(flow.texts().contains("Camera access needed"));
        flow.tap("Open settings");
        Intent settings = shadowOf(flow.sdk).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        flow.lifecycle.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        flow.lifecycle.restart().resume();
        flow.step(flow.waitFor("DocumentCameraFragment2"));
        flow.waitFor("DocumentPhotoResultFragment2");
    }

    /**
     * A partner that takes uploads: the front of the card is picked from the gallery instead
     * of photographed, cropped and reviewed; its upload leads on to the back.
     */
    @Test
    public void documentPickedFromTheGallery() {
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"canUpload\": true}}");
        SdkFlow flow = SdkFlow.start();
        SdkFlow.camera(SdkFlow.DOCUMENT, SdkFlow.FACE);
        flow.country("Germany");
        flow.document();
        flow.step(flow.waitFor("OnboardingFragment"));
        flow.tapWhenEnabled(flow.waitFor("DocumentCameraFragment2").requireView().findViewById(com.gallazaSdk.R.id.gallaza_imageview_camera_preview_session_upload_photo));
        ShadowActivity.IntentForResult picker = shadowOf(flow.sdk).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(flow.sdk).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(SdkFlow.DOCUMENT)));
        flow.waitFor("UploadPhotoFragment");
        View cropper = flow.top().requireView().findViewById(com.gallazaSdk.R.id.gallaza_instacropperview_upload);
        flow.until(() -> cropper.getWidth() > 0, 10_000); // the picture shows
        assertTrue(flow.texts().contains("Upload the front of your ID card"));
        flow.tapWhenEnabled(flow.top().requireView().findViewById(com.gallazaSdk.R.id.gallaza_button_upload_continue));
        flow.step(flow.waitFor("DocumentPhotoResultFragment2"));
        flow.waitFor("OnboardingFragment");
        flow.until(() -> flow.texts().contains("Back of the ID card"), 10_000);
    }

    /**
     * A blurred photo of the front is turned down by the analysis after its upload; the user
     * takes it again, and the sharp one leads on to the back.
     */
    @Test
    public void blurredPhotoTakenAgain() {
        SdkFlow flow = SdkFlow.start();
        SdkFlow.camera(SdkFlow.BLURRED, SdkFlow.FACE);
        flow.country("Germany");
        flow.document();
        flow.step(flow.waitFor("OnboardingFragment"));
        flow.step(flow.waitFor("DocumentCameraFragment2"));
        flow.step(flow.waitFor("DocumentPhotoResultFragment2"));
        flow.until(() -> flow.texts().contains("The photo is blurred. Please hold the camera still and take it again."), 20_000);
        SdkFlow.camera(SdkFlow.DOCUMENT, SdkFlow.FACE);
        flow.tapWhenEnabled(ShadowDialog.getLatestDialog().findViewById(com.gallazaSdk.R.id.gallaza_imageview_glare_blur_result_retake_photo));
        flow.step(flow.waitFor("DocumentCameraFragment2"));
        flow.step(flow.waitFor("DocumentPhotoResultFragment2"));
        flow.waitFor("OnboardingFragment");
        flow.until(() -> flow.texts().contains("Back of the ID card"), 10_000);
    }

    /**
     * With face detection (the partner's detection types hold "FACE"): while the selfie camera
     * sees a drawn oval, no face is found and the capture stays disabled; a person's face inside the
     * oval (a crop of the astronaut photo in scikit-image's data) enables it, and the photo is taken.
     */
    @Test
    public void faceInsideTheOvalEnablesCapture() {
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"detectionTypes\": [\"FACE\"]}}");
        SdkFlow flow = SdkFlow.start();
        flow.country("Germany");
        flow.document("Passport");
        flow.capture("CameraPreviewSessionFragment");
        View screen = flow.waitFor("CameraPreviewSessionFragment").requireView();
        View capture = screen.findViewById(com.gallazaSdk.R.id.gallaza_fab_camera_preview_session_take_photo);
        flow.cameraOpen(CameraSelector.LENS_FACING_FRONT);
        View noFace = screen.findViewById(com.gallazaSdk.R.id.gallaza_imageview_common_face_not_detected_alert);
        flow.until(noFace::isShown, 20_000);
        assertFalse(capture.isEnabled());
        System.setProperty("standin.camera.front", "src/test/resources/camera/face.jpg");
        flow.tapWhenEnabled(capture);
        flow.waitFor("FacePhotoResultFragment2");
    }

    /**
     * The document camera's and the selfie camera's capture buttons are tinted with the
     * colours the SDK's theme names for them.
     */
    @Test
    public void captureButtonsShowTheirColours() {
        SdkFlow flow = SdkFlow.start();
        flow.country("Germany");
        flow.document();
        flow.capture("DocumentCameraFragment2");
        tinted(flow, "DocumentCameraFragment2", com.gallazaSdk.R.color.gallazaDocumentCameraPreviewSessionTakePhotoButtonUnFocusedTintColor,
                com.gallazaSdk.R.color.gallazaDocumentCameraPreviewSessionTakePhotoButtonFocusedTintColor);
        flow.capture("CameraPreviewSessionFragment");
        tinted(flow, "CameraPreviewSessionFragment", com.gallazaSdk.R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonUnFocusedTintColor,
                com.gallazaSdk.R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonFocusedTintColor);
    }

    /**
     * A partner that asks for a bank login: the user picks the bank, logs in, is asked for the
     * code the bank sent; a wrong code is refused, the right one completes the provider step and
     * the flow goes on to the document.
     */
    @Test
    public void bankLoginWithCode() {
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"checkMiralia\": true}}");
        SdkFlow flow = SdkFlow.start();
        login(flow, "bank-secret");
        code(flow, "123456");
        flow.waitFor("CountrySelectionFragment");
        assertTrue(flow.texts().contains("Issuing country"));
    }

    /**
     * The bank refuses a wrong code; the SDK reports the error to the identity service
     * (the host's logging hook hears of it) and its code screen stays locked.
     */
    @Test
    public void bankLoginWithWrongCode() {
        List<String> logged = new ArrayList<>();
        GallazaController.getInstance().setGallazaLoggingHandler((event, message, token) -> logged.add(event + " " + message));
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"checkMiralia\": true}}");
        SdkFlow flow = SdkFlow.start();
        login(flow, "bank-secret");
        code(flow, "654321");
        flow.until(() -> logged.contains("NetworkRequest finished - identification/error")
                && logged.stream().anyMatch(e -> e.startsWith("ErrorEvent errorMessage:HTTP 401")), 60_000);
        assertEquals("MfaGeneralFragment", flow.top().getClass().getSimpleName());
        assertFalse(flow.top().requireView().findViewById(com.gallazaSdk.R.id.gallaza_button_mfa_code_continue).isEnabled());
    }

    /**
     * The bank refuses a wrong password: the SDK says so and lets the user log in again; the
     * third refusal says the login failed.
     */
    @Test
    public void bankLoginRefused() {
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"checkMiralia\": true}}");
        SdkFlow flow = SdkFlow.start();
        login(flow, "wrong-secret");
        for (String refused : new String[]{"Login not possible right now", "Login not possible right now", "Login failed"}) {
            androidx.fragment.app.Fragment login = flow.top();
            flow.until(() -> flow.texts().contains(refused), 30_000);
            flow.tap("OK");
            if (!refused.equals("Login failed")) {
                flow.until(() -> flow.top() != login && flow.top().isResumed(), 10_000); // the login screen again
                credentials(flow, "wrong-secret");
            }
        }
    }

    /**
     * The document ends with the bank login: the identity service processes the photos
     * while the user logs in, and the host's in-process handler hears how it goes; once the user
     * is through, the approved result waits for the host to let the SDK go on.
     */
    @Test
    public void inProcessResultWaitsForTheHost() {
        List<String> heard = new ArrayList<>();
        GallazaCallbackController.setGallazaCallBackHandlerAfterSDKCloses(new GallazaInProcessIdentificationResultsHandler() {
            public void onIdentificationStatusReceived(GallazaIdentificationResultStatus status) {
                heard.add(status.getGallazaIdentificationStatus() + " " + status.getGallazaProcessingResultState().getClass().getSimpleName());
            }
            public CustomWaitingFragment onGallazaFlowFinished(GallazaFlowSettings settings) { return null; }
        });
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"checkMiralia\": true}, \"documents\": {\"ID_CARD\": {\"steps\": [\"FRONT\", \"BACK\", \"FACE\", \"MIRALIA\"]}}}");
        SdkFlow flow = SdkFlow.start();
        login(flow, "bank-secret");
        code(flow, "123456");
        flow.country("Germany");
        flow.document();
        flow.capture("ProviderLoginFragment");
        flow.until(() -> heard.contains("APPROVED FINISHED"), 30_000);
        credentials(flow, "bank-secret");
        code(flow, "123456");
        flow.waitFor("IdentificationResultsFragmentV2");
        GallazaCallbackController.INSTANCE.continueFlow();
        assertEquals("ManualApprovedFragment", flow.waitFor("ManualApprovedFragment").getClass().getSimpleName());
    }

    /** The screen's capture button shows one of its two tints once the camera's state is known. */
    private static void tinted(SdkFlow flow, String screen, int unfocused, int focused) {
        android.widget.ImageView capture = flow.waitFor(screen).requireView().findViewById(com.gallazaSdk.R.id.gallaza_fab_camera_preview_session_take_photo);
        flow.until(() -> capture.getColorFilter() != null, 10_000);
        List<android.graphics.ColorFilter> tints = new ArrayList<>();
        for (int colour : new int[]{unfocused, focused})
            tints.add(new android.graphics.PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(flow.sdk, colour), android.graphics.PorterDuff.Mode.SRC_ATOP));
        assertTrue(String.valueOf(capture.getColorFilter()), tints.contains(capture.getColorFilter()));
    }

    /** Types the code the bank sent and goes on. */
    private static void code(SdkFlow flow, String sent) {
        View code = flow.waitFor("MfaGeneralFragment").requireView();
        assertTrue(flow.texts().contains("We sent a code to the phone ending in 56"));
        ((android.widget.TextView) code.findViewById(com.gallazaSdk.R.id.gallaza_et_code_input_view)).setText(sent);
        flow.tapWhenEnabled(code.findViewById(com.gallazaSdk.R.id.gallaza_button_mfa_code_continue));
    }

    /** Picks the bank and logs in with the user's name and the password given. */
    private static void login(SdkFlow flow, String password) {
        flow.search(flow.waitFor("ProviderSelectionFragment").requireView().findViewById(com.gallazaSdk.R.id.gallaza_searchview_select_provider), "Demo");
        flow.tap("Demo Bank");
        credentials(flow, password);
    }

    /** Logs in on the bank's login screen with the user's name and the password given. */
    private static void credentials(SdkFlow flow, String password) {
        View login = flow.waitFor("ProviderLoginFragment").requireView();
        assertTrue(flow.texts().contains("Log in to your provider"));
        ((android.widget.TextView) login.findViewById(com.gallazaSdk.R.id.gallaza_et_provider_login_name)).setText("anna");
        ((android.widget.TextView) login.findViewById(com.gallazaSdk.R.id.gallaza_et_provider_login_password)).setText(password);
        flow.tapWhenEnabled(login.findViewById(com.gallazaSdk.R.id.gallaza_button_provider_login_continue));
    }
}
