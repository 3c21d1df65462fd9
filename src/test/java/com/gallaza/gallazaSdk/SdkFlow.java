package com.gallaza.gallazaSdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountViewModel;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationIntroductionActivity;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthTokenActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity SDK as the German registration starts it: a German account signs up and in, the
 * registration screen asks for the verification, the SDK's activity opens, and its result goes
 * back to the registration. In between, the screens are used as a user does.
 */
public final class SdkFlow {

    public final Activity registration;
    public FragmentActivity sdk;
    /** Leaves and re-enters the SDK's activity, as switching to another app and back does. */
    public org.robolectric.android.controller.ActivityController<? extends FragmentActivity> lifecycle;
    /** Every SDK screen (fragment class name) in the order it came up. */
    public final List<String> seen = new ArrayList<>();
    private ShadowActivity.IntentForResult started;

    private SdkFlow(Activity registration) {
        this.registration = registration;
    }

    /**
     * Signs up a German account (identity verification is the German backend's) and signs in as
     * the German registration does, opens the registration with its data and asks for the verification as
     * the user does.
     */
    public static SdkFlow start() {
        Privirix.setAppSession(ConnectionCountry.GERMANY);
        RegistrationAccountViewModel signUp = new RegistrationAccountViewModel();
        signUp.initData(ConnectionCountry.GERMANY);
        signUp.loadTermsAndConditions();
        AppHost.idleUntil(() -> signUp.getTerms().getValue() != null, 20_000);
        String email = "sdk-" + UUID.randomUUID() + "@mail.example", password = "Secret123!";
        signUp.onSignUp(email, password, true);
        AppHost.idleUntil(() -> signUp.getRegistrationGermany().getValue() != null || signUp.getRequestError().getValue() != null, 20_000);
        // The German registration signs in with the OpenID password grant; its token screen accepts
        // the terms, loads the account and goes on to the permissions pages (not needed here).
        CreateAccount.Request request = signUp.getRegistrationGermany().getValue();
        assertNotNull("sign-up failed: " + signUp.getRequestError().getValue(), request);
        Activity login = AppHost.open(OauthLoginActivity.intent(RuntimeEnvironment.getApplication(),
                OauthParams.registerWithRopc(ConnectionCountry.GERMANY, email, password, request.tacId, request.disclaimerVersionId)));
        OauthTokenActivity token = Journey.next(login, OauthTokenActivity.class);
        assertEquals(PermissionsAgreementActivity.class.getName(), AppHost.nextScreen(token, 20_000).getComponent().getClassName());
        shadowOf(token).clearNextStartedActivities();

        RegistrationGermany data = new RegistrationGermany();
        data.setFirstName("Max");
        data.setLastName("Mustermann");
        data.setGender(Profile.GenderCode.M);
        data.setStreet("Hauptstrasse 1");
        data.setZipCode("10115");
        data.setCity("Berlin");
        data.setPhone(new Phone(CountryCode.GERMANY, "30123456"));
        Activity registration = AppHost.open(RegistrationIntroductionActivity.Companion.intent(RuntimeEnvironment.getApplication(), data));
        // A user reads the screen first (its buttons take no taps within a second of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        registration.findViewById(R.id.button_continue).performClick();
        AppHost.idleUntil(() -> consent(registration) != null, 10_000);
        consent(registration).requireDialog().findViewById(R.id.btnAgree).performClick();
        return of(registration);
    }

    /** The SDK's activity that the registration on screen starts (the consent given), opened as on a phone. */
    public static SdkFlow of(Activity registration) {
        SdkFlow flow = new SdkFlow(registration);
        Intent sdk = AppHost.nextScreen(registration, 20_000);
        assertNotNull("no screen started", sdk);
        do // the record of its start, after those of the screens started before it
            flow.started = shadowOf(registration).getNextStartedActivityForResult();
        while (!flow.started.intent.filterEquals(sdk));
        // Frames come at a phone's pace as the clock goes on (the SDK's screens animate without end).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // A phone's screen: the SDK's screens are laid out for one.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        // The user lets the SDK use the camera when it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        flow.open(flow.started.intent);
        last = flow;
        return flow;
    }

    /** Opens the SDK's screen the host started, in place of the one before (closed, if still open). */
    public void open(Intent intent) {
        if (lifecycle != null && !sdk.isDestroyed())
            lifecycle.pause().stop().destroy();
        try {
            lifecycle = org.robolectric.Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        sdk = lifecycle.get();
    }

    private static SdkFlow last;

    /**
     * Closes the SDK's screen of the last flow (its camera and players stop), as leaving the app
     * does; call at a test's end, or where the host's screens go on without the SDK.
     */
    public static void end() {
        if (last != null && !last.sdk.isDestroyed())
            last.lifecycle.pause().stop().destroy();
        last = null;
        // What the screens still had to do runs now: Compose keeps its main-thread dispatcher for
        // the whole process, and work of it left queued at a test's end would never run again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Frames come without the clock again (a paused frame holds the host's messages behind it).
        ShadowChoreographer.setPaused(false);
    }

    private static DialogFragment consent(Activity registration) {
        return (DialogFragment) ((FragmentActivity) registration).getSupportFragmentManager()
                .findFragmentByTag("RegistrationConsentConfirmDialogFragment");
    }

    /**
     * Runs the main looper with its clock going on (the SDK's screens wait on delayed messages)
     * until the condition holds; fails after the timeout, naming the screens seen.
     */
    public void until(java.util.function.BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; screens " + seen + ", top " + top() + " " + texts());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The SDK's top screen. */
    public Fragment top() {
        List<Fragment> all = sdk.getSupportFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Waits until the top screen is of the named class (or the SDK finished), noting each screen. */
    public Fragment waitFor(String screen) {
        until(() -> {
            Fragment top = top();
            String name = top == null ? "" : top.getClass().getSimpleName();
            if (!name.isEmpty() && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(name)))
                seen.add(name);
            return name.equals(screen) || sdk.isFinishing();
        }, 30_000);
        return top();
    }

    /** Picks the issuing country on the country screen by searching for its name. */
    public void country(String name) {
        View screen = waitFor("CountrySelectionFragment").requireView();
        search(screen.findViewById(com.gallazaSdk.R.id.gallaza_searchview_issuing_country_selection_select_country), name);
        clickFirst(screen.findViewById(com.gallazaSdk.R.id.gallaza_recyclerview_issuing_country_selection_select));
    }

    /** Picks the first document on the document screen and goes on. */
    public void document() {
        View screen = waitFor("DocumentSelectionFragment").requireView();
        clickFirst(screen.findViewById(com.gallazaSdk.R.id.gallaza_recyclerview_documents_selection));
        until(() -> true, 0);
        screen.findViewById(com.gallazaSdk.R.id.gallaza_button_document_selection_continue).performClick();
    }

    /** Holds the passport to the back of the phone: its chip comes into the NFC reader's field. */
    public void hold(device.StandInPassportChip chip) {
        device.NfcOnDevice.held = chip;
        // an ISO-DEP tag (TagTechnology.ISO_DEP is 3)
        android.nfc.Tag tag = android.nfc.Tag.createMockTag(new byte[]{4, 1, 2, 3}, new int[]{3}, new android.os.Bundle[]{new android.os.Bundle()}, 0);
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(sdk)).dispatchTagDiscovered(tag);
    }

    /** Lays out the list as a phone screen does and taps its first entry. */
    public static void clickFirst(RecyclerView list) {
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10_000);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Taps into the search field (the list shows) and types the words. */
    public void search(SearchView field, String words) {
        until(() -> true, 0);
        field.findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        field.setQuery(words, false);
        long typed = System.currentTimeMillis();
        until(() -> System.currentTimeMillis() - typed > 1000, 5_000); // the list fades in
    }

    /** Picks the named document on the document screen and goes on. */
    public void document(String name) {
        View screen = waitFor("DocumentSelectionFragment").requireView();
        tap(name);
        until(() -> true, 0);
        screen.findViewById(com.gallazaSdk.R.id.gallaza_button_document_selection_continue).performClick();
    }

    /**
     * Goes through the capture steps until the results: instructions are read and passed, and
     * each camera, given the pictures of the document and the face, takes its photo at a tap.
     */
    public void capture() {
        capture("IdentificationResultsFragmentV2");
    }

    /** Goes through the capture steps until the named screen. */
    public void capture(String until) {
        camera(DOCUMENT, FACE);
        while (!sdk.isFinishing()) {
            Fragment top = waitAny("OnboardingFragment", "DocumentCameraFragment2", "DocumentPhotoResultFragment2",
                    "CameraPreviewSessionFragment", "FacePhotoResultFragment2", until);
            String name = top.getClass().getSimpleName();
            if (name.equals(until))
                return;
            long shown = System.currentTimeMillis();
            until(() -> System.currentTimeMillis() - shown > 1000, 5_000); // the user looks at the screen
            if (top() != top)
                continue; // it was only passed through
            step(top);
            until(() -> top() != top || sdk.isFinishing(), 30_000);
        }
    }

    private Fragment waitAny(String... screens) {
        until(() -> {
            Fragment top = top();
            if (top != null && top.isResumed())
                for (String s : screens)
                    if (top.getClass().getSimpleName().equals(s)) {
                        waitFor(s);
                        return true;
                    }
            return sdk.isFinishing();
        }, 30_000);
        return top();
    }

    /** The photo the last photo screen showed. */
    private Object lastPhoto;

    /** Does what the user does on a capture screen: goes on, or takes the photo. */
    public void step(Fragment top) {
        String name = top.getClass().getSimpleName();
        if (name.endsWith("PhotoResultFragment2")) {
            // the user looks at the photo once it shows (the new one, where the screen showed one
            // before), and goes on
            View photo = top.requireView().findViewById(name.startsWith("Document")
                    ? com.gallazaSdk.R.id.gallaza_imageview_document_photo_result_image : com.gallazaSdk.R.id.gallaza_imageview_face_photo_result_image);
            until(() -> ((android.widget.ImageView) photo).getDrawable() != null && ((android.widget.ImageView) photo).getDrawable() != lastPhoto
                    && photo.isShown(), 20_000);
            lastPhoto = ((android.widget.ImageView) photo).getDrawable();
            tapWhenEnabled(top.requireView().findViewById(com.gallazaSdk.R.id.gallaza_button_photo_result_next_step));
        }
        else if (name.equals("OnboardingFragment"))
            tap("Continue");
        else {
            // the user takes the photo once the camera shows the picture
            boolean document = name.equals("DocumentCameraFragment2");
            View preview = top.requireView().findViewById(document
                    ? com.gallazaSdk.R.id.gallaza_cameraview_document_camera_preview_session : com.gallazaSdk.R.id.gallaza_cameraview_face_camera_preview_session);
            android.widget.ImageView shown = (android.widget.ImageView) ((ViewGroup) preview).getChildAt(0);
            if (preview.isShown()) {
                for (int frame = 0; frame < 3; frame++) { // Fotoapparat: what the camera sees now, not a frame from before
                    Object before = shown.getDrawable();
                    until(() -> shown.getDrawable() != null && shown.getDrawable() != before, 20_000);
                }
            } else {
                // CameraX (whose preview stays empty here): the camera is open, and the photo is
                // the next frame its analysis gets, which the camera may have taken before the
                // picture before it changed; a person taps once the camera shows the picture, so
                // the frame in the making and two more of the picture now before it go to the SDK
                cameraOpen(document ? androidx.camera.core.CameraSelector.LENS_FACING_BACK : androidx.camera.core.CameraSelector.LENS_FACING_FRONT);
                device.StandInCamera.Facing facing = document ? device.StandInCamera.Facing.BACK : device.StandInCamera.Facing.FRONT;
                int taken = device.StandInCamera.framesTaken(facing);
                until(() -> device.StandInCamera.framesTaken(facing) > taken + 2, 20_000);
            }
            tapWhenEnabled(top.requireView().findViewById(com.gallazaSdk.R.id.gallaza_fab_camera_preview_session_take_photo));
        }
    }

    /** Waits until the camera of that lens (CameraSelector.LENS_FACING_*) is open under CameraX. */
    public void cameraOpen(int lens) {
        androidx.camera.lifecycle.ProcessCameraProvider cameras;
        try {
            cameras = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(sdk).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        until(() -> cameras.getAvailableCameraInfos().stream().anyMatch(camera -> camera.getLensFacing() == lens
                && camera.getCameraState().getValue() != null
                && camera.getCameraState().getValue().getType() == androidx.camera.core.CameraState.Type.OPEN), 20_000);
    }

    /** Pictures in the device cameras' view: the rear camera sees the first, the selfie camera the second. */
    public static void camera(File back, File front) {
        System.setProperty("standin.camera.back", back.getPath());
        System.setProperty("standin.camera.front", front.getPath());
    }

    /** An identity card held to the camera, sharp or out of focus. */
    public static final File DOCUMENT = picture("document", 1280, 800, false), BLURRED = picture("blurred", 1280, 800, true);
    /** A face in front of the selfie camera. */
    public static final File FACE = picture("face", 960, 1280, false);

    private static File picture(String name, int width, int height, boolean blurred) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(name.hashCode());
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xd8e4f0));
        g.fillRect(0, 0, width, height);
        if (name.equals("face")) {
            g.setColor(new java.awt.Color(0xe0b090));
            g.fillOval(width / 4, height / 5, width / 2, height * 3 / 5);
        }
        g.setColor(new java.awt.Color(0x203040));
        // printed lines of text and a photo field, each a row of small dark marks
        for (int y = height / 8; y < height * 7 / 8; y += 24)
            for (int x = width / 20; x < width * 19 / 20; x += 9)
                if (random.nextInt(3) > 0)
                    g.fillRect(x, y, 6, 12);
        g.dispose();
        if (blurred)
            image = new java.awt.image.ConvolveOp(new java.awt.image.Kernel(9, 9, box(81)), java.awt.image.ConvolveOp.EDGE_NO_OP, null).filter(image, null);
        try {
            File file = File.createTempFile(name, ".png");
            file.deleteOnExit();
            javax.imageio.ImageIO.write(image, "png", file);
            return file;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static float[] box(int size) {
        float[] kernel = new float[size];
        java.util.Arrays.fill(kernel, 1f / size);
        return kernel;
    }

    /** Taps the view once it takes taps (a screen enables its buttons when it is ready). */
    public void tapWhenEnabled(View view) {
        until(() -> view.isEnabled() && view.isShown(), 20_000);
        view.performClick();
    }

    /**
     * Taps what shows the words on the SDK's top screen or in its open dialog: a view, or an
     * element of its Compose content, once it takes taps.
     */
    public void tap(String words) {
        until(() -> {
            for (View root : roots()) {
                View view = find(root, words);
                if (view != null) {
                    view.performClick();
                    return true;
                }
                if (!compose(root, words, true).isEmpty())
                    return true;
            }
            return false;
        }, 20_000);
    }

    /** The texts a person sees on the SDK's top screen and in its open dialog, Compose content included. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts.addAll(ScreenTexts.visible(root));
            compose(root, null, false).forEach(texts::add);
        }
        return texts;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            roots.add(dialog.getWindow().getDecorView());
        Fragment top = top();
        if (top != null && top.getView() != null)
            roots.add(top.getView());
        return roots;
    }

    private static View find(View view, String words) {
        if (!view.isShown())
            return null;
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
                if (v.hasOnClickListeners())
                    return v.isEnabled() ? v : null;
            return null;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** With tap, taps the enabled Compose element that shows the words; else the texts of the Compose content. */
    private static List<String> compose(View view, String words, boolean tap) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown())
            return texts;
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true)) {
                SemanticsConfiguration config = node.getConfig();
                List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getText());
                String shown = text == null ? "" : text.stream().map(AnnotatedString::getText).collect(java.util.stream.Collectors.joining(" "));
                if (!tap) {
                    if (!shown.isEmpty())
                        texts.add(shown);
                } else if (shown.equals(words) && config.contains(SemanticsActions.INSTANCE.getOnClick())
                        && !config.contains(SemanticsProperties.INSTANCE.getDisabled())) {
                    // the click a tap on it makes (as a screen reader's double tap does)
                    config.get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                    texts.add(shown);
                    return texts;
                }
            }
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(compose(((ViewGroup) view).getChildAt(i), words, tap));
                if (tap && !texts.isEmpty())
                    return texts;
            }
        return texts;
    }

    /** Waits for the SDK to finish and hands its result to the registration; the screen that opens next. */
    public Intent finish() {
        until(sdk::isFinishing, 30_000);
        ShadowActivity shadow = shadowOf(sdk);
        assertNotNull(shadow.getResultIntent());
        shadowOf(registration).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        return AppHost.nextScreen(registration, 10_000);
    }
}
