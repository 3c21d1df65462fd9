package com.gallaza.gallazaSdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.content.pm.PackageManager;
import android.provider.Settings;

import ch.privirix.threesixty.app.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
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
        System.clearProperty("standin.identity");
    }

    /**
     * I6: the document camera asks for the camera; refused, the permission screen leads to the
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
     * I7: a partner that takes uploads: the front of the card is picked from the gallery instead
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
}
