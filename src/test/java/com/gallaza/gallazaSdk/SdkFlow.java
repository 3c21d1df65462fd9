package com.gallaza.gallazaSdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountViewModel;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.registration.germany.RegistrationIntroductionActivity;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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
    /** Every SDK screen (fragment class name) in the order it came up. */
    public final List<String> seen = new ArrayList<>();
    private ShadowActivity.IntentForResult started;

    private SdkFlow(Activity registration) {
        this.registration = registration;
    }

    /**
     * Signs up an account (a Swiss one: the registration's verification calls are the same for
     * both, and the German sign-in is another part's), opens the registration with its data and
     * asks for the verification as the user does.
     */
    public static SdkFlow start() {
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        RegistrationAccountViewModel signUp = new RegistrationAccountViewModel();
        signUp.initData(ConnectionCountry.SWITZERLAND);
        signUp.loadTermsAndConditions();
        AppHost.idleUntil(() -> signUp.getTerms().getValue() != null, 20_000);
        String email = "sdk-" + UUID.randomUUID() + "@mail.example", password = "Secret123!";
        signUp.onSignUp(email, password, true);
        AppHost.idleUntil(() -> signUp.getRegistrationSuccessful().getValue() != null || signUp.getRequestError().getValue() != null, 20_000);
        new SessionApi().login(new Login.Request(email, password, false), new Login.Callback() {
            @Override
            public void success() {
                new AccountApi().getAccount(new GetAccount.Callback() {
                    @Override
                    public void success(Account account) {
                        Privirix.account(account);
                    }

                    @Override
                    public void error(RequestError error) {
                        throw new AssertionError(error);
                    }
                });
            }

            @Override
            public void error(RequestError error) {
                throw new AssertionError(error);
            }
        });
        AppHost.idleUntil(() -> Privirix.account() != null, 20_000);

        RegistrationGermany data = new RegistrationGermany();
        data.setFirstName("Max");
        data.setLastName("Mustermann");
        data.setGender(Profile.GenderCode.M);
        data.setStreet("Hauptstrasse 1");
        data.setZipCode("10115");
        data.setCity("Berlin");
        data.setPhone(new Phone(CountryCode.GERMANY, "30123456"));
        SdkFlow flow = new SdkFlow(AppHost.open(RegistrationIntroductionActivity.Companion.intent(RuntimeEnvironment.getApplication(), data)));
        // A user reads the screen first (its buttons take no taps within a second of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        flow.registration.findViewById(R.id.button_continue).performClick();
        AppHost.idleUntil(() -> consent(flow.registration) != null, 10_000);
        consent(flow.registration).requireDialog().findViewById(R.id.btnAgree).performClick();
        AppHost.idleUntil(() -> (flow.started = shadowOf(flow.registration).getNextStartedActivityForResult()) != null, 20_000);
        shadowOf(flow.registration).getNextStartedActivity();
        // Frames come at a phone's pace as the clock goes on (the SDK's screens animate without end).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The user lets the SDK use the camera when it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        flow.sdk = (FragmentActivity) AppHost.open(flow.started.intent);
        return flow;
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
                throw new AssertionError("timed out; screens " + seen + ", top " + top());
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
        ((SearchView) screen.findViewById(com.gallazaSdk.R.id.gallaza_searchview_issuing_country_selection_select_country)).setQuery(name, false);
        clickFirst(screen.findViewById(com.gallazaSdk.R.id.gallaza_recyclerview_issuing_country_selection_select));
    }

    /** Picks the first document on the document screen and goes on. */
    public void document() {
        View screen = waitFor("DocumentSelectionFragment").requireView();
        clickFirst(screen.findViewById(com.gallazaSdk.R.id.gallaza_recyclerview_documents_selection));
        until(() -> true, 0);
        screen.findViewById(com.gallazaSdk.R.id.gallaza_button_document_selection_continue).performClick();
    }

    /** Lays out the list as a phone screen does and taps its first entry. */
    public static void clickFirst(RecyclerView list) {
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10_000);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /**
     * Goes through the capture steps (another part's screens) until the results: instructions are
     * passed, and each camera is handed the frame a phone's camera would take.
     */
    public void capture() {
        while (!sdk.isFinishing()) {
            Fragment top = waitAny("OnboardingFragment", "DocumentCameraFragment2", "DocumentPhotoResultFragment2",
                    "CameraPreviewSessionFragment", "FacePhotoResultFragment2", "IdentificationResultsFragmentV2");
            String name = top.getClass().getSimpleName();
            if (name.equals("IdentificationResultsFragmentV2"))
                return;
            long shown = System.currentTimeMillis();
            until(() -> System.currentTimeMillis() - shown > 1500, 5_000); // the camera's preview comes up
            if (top() != top)
                continue; // the screen was shown again in the meantime: take the new one
            if (name.endsWith("PhotoResultFragment2"))
                top.requireView().findViewById(com.gallazaSdk.R.id.gallaza_button_photo_result_next_step).performClick();
            else if (name.equals("OnboardingFragment"))
                call(top, "onContinue");
            else if (name.equals("DocumentCameraFragment2"))
                call(top, "deliverPhoto", new io.fotoapparat.result.BitmapPhoto(frame(1280, 960), 0), app.photo.CameraLibrary.FotoapparatLibrary.INSTANCE);
            else
                call(top, "onFotoapparatPhotoTaken", frame(960, 1280), 0);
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

    private static Bitmap frame(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static void call(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        m.invoke(target, args);
                        return;
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
        throw new AssertionError("no " + name + " in " + target.getClass());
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
