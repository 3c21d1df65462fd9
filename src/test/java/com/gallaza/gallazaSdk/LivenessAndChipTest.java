package com.gallaza.gallazaSdk;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import androidx.fragment.app.Fragment;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.account.verification.VerificationSummaryActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.VerificationStatus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController;

import java.util.ArrayList;
import java.util.List;

import device.StandInPassportChip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The liveness check and the document's chip, as the partner's settings bring them into the flow from the registration. */
@RunWith(RobolectricTestRunner.class)
public class LivenessAndChipTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @After
    public void partner() {
        SdkFlow.end();
        System.clearProperty("standin.identity");
    }

    /**
     * The partner requires the chip: after the photos of the passport the user holds it to
     * the phone; the app reads the chip and sends what it holds, and the identity service, finding
     * the registered name and country in its MRZ, approves.
     */
    @Test
    public void passportChipRead() throws Exception {
        SdkFlow flow = toChip();
        flow.until(() -> flow.texts().contains("Hold your phone against the passport photo page"), 30_000);
        flow.hold(passport("T22000129", "Mustermann"));
        flow.until(() -> flow.texts().contains("Chip read successfully"), 30_000);
        flow.waitFor("ManualApprovedFragment");
    }

    /**
     * The chip held to the phone is another passport's (its access keys don't match the
     * photographed one): each read fails and the reader starts again; after its retries the app
     * reports the failed read (the host's logging hook hears of it) and goes on to the results.
     */
    @Test
    public void chipReadFails() throws Exception {
        List<String> logged = new ArrayList<>();
        GallazaController.getInstance().setGallazaLoggingHandler((event, message, token) -> logged.add(event + " " + message));
        SdkFlow flow = toChip();
        StandInPassportChip other = passport("C01X00T47", "Mustermann");
        while (flow.top().getClass().getSimpleName().equals("NfcReadingFragment")) {
            flow.until(() -> flow.texts().contains("Hold your phone against the passport photo page")
                    || !flow.top().getClass().getSimpleName().equals("NfcReadingFragment"), 30_000);
            if (flow.top().getClass().getSimpleName().equals("NfcReadingFragment"))
                flow.hold(other);
            long held = System.currentTimeMillis();
            flow.until(() -> System.currentTimeMillis() - held > 1000, 5000);
        }
        flow.waitFor("IdentificationResultsFragmentV2");
        assertEquals(5, logged.stream().filter(e -> e.equals("NFCScreen Connection lost")).count());
        assertTrue(logged.contains("NFCScreen readingFailed"));
    }

    /**
     * The partner asks for the liveness check: the face step's instructions lead to it; the
     * FaceTec licence, which the SDK fetches when the session starts, is refused, and the SDK's
     * handling of that runs: the error is reported to the identity service (the host's logging
     * hook hears of it) and the check waits for the licence; no FaceTec session opens.
     */
    @Test
    public void livenessStopsAtTheRefusedLicence() {
        List<String> logged = new ArrayList<>();
        GallazaController.getInstance().setGallazaLoggingHandler((event, message, token) -> logged.add(event + " " + message));
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"zoomLiveliness\": true}}");
        SdkFlow flow = SdkFlow.start();
        flow.country("Germany");
        flow.document("Passport");
        SdkFlow.camera(SdkFlow.DOCUMENT, SdkFlow.FACE);
        for (String screen : new String[]{"OnboardingFragment", "DocumentCameraFragment2", "DocumentPhotoResultFragment2"}) {
            Fragment top = flow.waitFor(screen);
            flow.step(top);
            flow.until(() -> flow.top() != top, 30_000);
        }
        flow.waitFor("OnboardingFragment");
        flow.until(() -> flow.texts().contains("Photo of your face"), 10_000);
        flow.tap("Continue");
        flow.until(() -> flow.texts().contains("Checking…"), 10_000);
        long asked = System.currentTimeMillis();
        flow.until(() -> System.currentTimeMillis() - asked > 5000, 10_000);
        assertTrue(flow.texts().contains("Checking…"));
        assertNull(shadowOf(flow.sdk).getNextStartedActivity());
        assertTrue(logged.stream().anyMatch(e -> e.startsWith("ErrorEvent errorMessage:HTTP 403")));
        assertTrue(logged.contains("NetworkRequest finished - identification/error"));
    }

    /**
     * The chip of the passport holds another surname than the registered one: the identity
     * service finds the identification suspected and has its reviewers look; the SDK says so and
     * the registration maps its result to REJECTED.
     */
    @Test
    public void suspectedIdentificationRejected() throws Exception {
        SdkFlow flow = toChip();
        flow.until(() -> flow.texts().contains("Hold your phone against the passport photo page"), 30_000);
        flow.hold(passport("T22000129", "Musterfrau"));
        flow.waitFor("ZalvaToFragment");
        assertTrue(flow.texts().contains("We need to check your identification"));
        flow.tap("Continue");
        assertEquals(VerificationSummaryActivity.class.getName(), flow.finish().getComponent().getClassName());
        assertEquals(VerificationStatus.REJECTED, Privirix.account().verificationStatus());
    }

    /** From the registration, with a partner that requires the chip, through the passport's photos to the chip's screen. */
    private static SdkFlow toChip() {
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"nfc_required\": true}}");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        SdkFlow flow = SdkFlow.start();
        flow.country("Germany");
        flow.document("Passport");
        flow.capture("NfcReadingFragment");
        return flow;
    }

    /** A passport of the registered person (Max Mustermann, born 12 April 1985, German), with the portrait. */
    private static StandInPassportChip passport(String number, String surname) throws Exception {
        java.io.ByteArrayOutputStream portrait = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(javax.imageio.ImageIO.read(SdkFlow.FACE), "jpg", portrait);
        return new StandInPassportChip(number, "850412", "310101", "D", surname, "Max", "M", portrait.toByteArray());
    }
}
