package com.gallaza.gallazaSdk.CoreSdkInitialization;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;


import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.account.verification.VerificationSummaryActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.VerificationStatus;

import com.gallaza.gallazaSdk.SdkFlow;
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus;
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult;
import com.gallaza.gallazaSdk.api.response.ManualIdentificationStatus;
import com.gallaza.gallazaSdk.facereauthentication.api.FaceReauthenticationInitialization;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GallazaControllerTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @After
    public void end() {
        SdkFlow.end();
    }

    /**
     * The registration starts the SDK and the host's hooks follow it; the
     * identity service approves, its reviewer confirms while the SDK waits, and the registration
     * maps the result to VERIFIED. Then the person re-authenticates with the face.
     */
    @Test
    public void resultGoesBackToTheRegistration() {
        List<String> events = new ArrayList<>(), logged = new ArrayList<>();
        GallazaUserFlowController.setGallazaUserFlowHandler(new GallazaUserFlowHandler() {
            public void onDocumentSelected(String documentType) { events.add("document " + documentType); }
            public void onCountrySelected(String issuingCountry) { events.add("country " + issuingCountry); }
            public void onPhotosUploaded(boolean uploaded) { events.add("uploaded " + uploaded); }
            public void onProcessingStarted(boolean started) { events.add("processing " + started); }
        });
        GallazaController.getInstance().setGallazaLoggingHandler((event, message, token) -> logged.add(event + " " + message));
        SdkFlow flow = SdkFlow.start();
        flow.country("Germany");
        flow.document();
        flow.capture();
        flow.waitFor("ManualApprovedFragment").requireView()
                .findViewById(com.gallazaSdk.R.id.gallaza_button_manual_reviewing_status_approved_continue).performClick();
        Intent next = flow.finish();
        assertTrue(flow.seen.contains("ManualWaitingFragment"));
        assertEquals(VerificationSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VerificationStatus.VERIFIED, Privirix.account().verificationStatus());
        assertEquals("country DE", events.get(0));
        assertTrue(events.containsAll(List.of("document ID_CARD", "uploaded true", "processing true")));
        assertTrue(logged.contains(com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum.COUNTRYSELECTION.getTag() + " CountrySet"));


        // The verified person re-authenticates with the face: the host starts it with the
        // session's token; FaceTec's licence is refused, the refusal is reported and the face
        // check waits for the licence (no FaceTec session opens).
        logged.clear();
        String token = GallazaController.getInstance().getSettings().getAuthToken();
        GallazaController.getInstance().initializeFaceReauthenticationSDKV2(flow.registration, 14584, new FaceReauthenticationInitialization(token, false));
        flow.open(shadowOf(flow.registration).getNextStartedActivity());
        flow.until(() -> flow.texts().contains("Remove glasses, hats and anything covering your face."), 10_000);
        flow.tap("Continue");
        flow.until(() -> flow.texts().contains("Checking…"), 10_000);
        assertTrue(logged.contains("NetworkRequest finished - identification/error"));
        assertNull(shadowOf(flow.sdk).getNextStartedActivity());
        assertFalse(flow.sdk.isFinishing());
    }

    /**
     * Leaving on the first screen asks first, then offers the partner's support; going on
     * from there cancels the identification and still delivers its result, which changes nothing
     * (the session's state that the SDK fetched after the refused FaceTec licence has no result);
     * the host's logging handler hears of it.
     */
    @Test
    public void cancelDeliversItsResult() {
        List<String> logged = new ArrayList<>();
        GallazaController.getInstance().setGallazaLoggingHandler((event, message, token) -> logged.add(event + message));
        SdkFlow flow = SdkFlow.start();
        flow.until(() -> logged.contains("NetworkRequestfinished - identification/get/redirect-url"), 20_000);
        flow.waitFor("CountrySelectionFragment").requireView()
                .findViewById(com.gallazaSdk.R.id.gallaza_imageview_common_back_button).performClick();
        flow.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10_000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        flow.waitFor("AdditionalSupportFragment").requireView()
                .findViewById(com.gallazaSdk.R.id.gallaza_button_additional_support_continue).performClick();
        flow.until(flow.sdk::isFinishing, 20_000);
        GallazaIdentificationResult result = shadowOf(flow.sdk).getResultIntent().getParcelableExtra(GallazaController.GALLAZA_IDENTIFICATION_RESULT);
        assertEquals(AutoIdentificationStatus.UNVERIFIED, result.getAutoIdentificationStatus());
        assertEquals(ManualIdentificationStatus.INACTIVE, result.getManualIdentificationStatus());
        assertNull(flow.finish());
        assertEquals(VerificationStatus.UNVERIFIED, Privirix.account().verificationStatus());
        assertTrue(logged.contains(com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum.ADDITIONALSUPPORT.getTag() + " - continue"));
    }

    /**
     * The user keeps a blurred photo of the card's front; the identity service turns the
     * identification down and asks for the front again; retaken, the repeated check approves.
     * The host's user-flow hooks see the photos uploaded and processed at each try.
     */
    @Test
    public void blurredFrontTakenAgainAfterTheResult() {
        List<String> events = new ArrayList<>();
        GallazaUserFlowController.setGallazaUserFlowHandler(new GallazaUserFlowHandler() {
            public void onDocumentSelected(String documentType) { }
            public void onCountrySelected(String issuingCountry) { }
            public void onPhotosUploaded(boolean uploaded) { events.add("uploaded " + uploaded); }
            public void onProcessingStarted(boolean started) { events.add("processing " + started); }
        });
        SdkFlow flow = SdkFlow.start();
        flow.country("Germany");
        flow.document();
        SdkFlow.camera(SdkFlow.BLURRED, SdkFlow.FACE);
        flow.step(flow.waitFor("OnboardingFragment"));
        flow.step(flow.waitFor("DocumentCameraFragment2"));
        flow.step(flow.waitFor("DocumentPhotoResultFragment2"));
        flow.until(() -> flow.texts().contains("The photo is blurred. Please hold the camera still and take it again."), 20_000);
        flow.tapWhenEnabled(ShadowDialog.getLatestDialog().findViewById(com.gallazaSdk.R.id.gallaza_button_glare_blur_continue));
        flow.capture();
        flow.until(() -> flow.texts().contains("Some photos need to be taken again"), 30_000);
        androidx.fragment.app.Fragment results = flow.top();
        flow.tap("Continue");
        flow.until(() -> flow.top() != results, 20_000);
        flow.until(() -> flow.texts().contains("Front of the ID card"), 20_000);
        flow.capture("ManualApprovedFragment");
        flow.waitFor("ManualApprovedFragment").requireView()
                .findViewById(com.gallazaSdk.R.id.gallaza_button_manual_reviewing_status_approved_continue).performClick();
        assertEquals(VerificationSummaryActivity.class.getName(), flow.finish().getComponent().getClassName());
        assertEquals(VerificationStatus.VERIFIED, Privirix.account().verificationStatus());
        assertEquals(List.of("uploaded true", "processing true", "uploaded true", "processing true"), events);
    }
}
