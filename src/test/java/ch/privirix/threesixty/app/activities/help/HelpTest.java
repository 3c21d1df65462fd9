/*
 * Exercises help and contact paths under Robolectric. From the More tab it goes through the help
 * sections to a question's answer page and the video that page links to, plus the call and write
 * actions. From the Services tab it covers administrative matters and the kids line. One helper
 * answers the CALL_PHONE request with a grant and returns the number dialled. Another feeds a
 * synthetic link tap to the answer page's WebViewClient. The last test opens the kids line screen
 * directly by its intent and expects an exact number.
 */
package ch.privirix.threesixty.app.activities.help;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.home.AdministrativeMattersActivity;
import ch.privirix.threesixty.app.activities.home.AdministrativeMattersInfoActivity;
import ch.privirix.threesixty.app.activities.home.KidsLineDetailActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.other.ContactFormActivity;
import ch.privirix.threesixty.app.activities.other.VideoPlayerActivity;
import ch.privirix.threesixty.app.fragments.services.ServicesFragment;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help from the More tab (sections, a question's answer, its video, calling and writing to us),
 * and the administrative matters and kids line from the Services tab. Each journey from the
 * launcher runs in a sandbox of its own, as a new app process would.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    /**
     * Returns the window's visible texts in the order ScreenTexts.visible yields them. The
     * assertions compare exact lists, so any added, removed or reordered text fails them.
     */
    private static List<String> texts(Activity screen) {
        return ScreenTexts.visible(screen.getWindow().getDecorView());
    }

    /** The person allows the call the screen asks to make; the number it dials. */
    private static String allowedCall(Activity screen) {
        // The screen's most recent permission request must be for CALL_PHONE. Its request code is
        // fed back with PERMISSION_GRANTED, which makes the screen start its ACTION_CALL intent.
        String[] call = {Manifest.permission.CALL_PHONE};
        assertEquals(call[0], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, call, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // For a tel: URI the scheme-specific part is the number itself; for example, tel:123 gives
        // 123.
        return dial.getData().getSchemeSpecificPart();
    }

    /** A tap on a link of the page a web view shows. */
    private static boolean tapLink(WebView page, String url) {
        // Calls the page's WebViewClient directly with a request built in place: a main-frame GET
        // from a user gesture, not a redirect, with no headers. It returns true when the client
        // takes over the URL instead of letting the WebView load it.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        });
    }

    @Test
    @Config(instrumentedPackages = "sandbox.help")
    public void helpSectionsAnswerAndVideo() {
        MainActivity home = Journey.signUpSwiss(Journey.newEmail());
        Journey.tap(home, R.id.section_more);
        Journey.tap(home, R.id.button_help_contact);
        HelpActivity help = Journey.next(home, HelpActivity.class);
        ViewGroup sections = help.findViewById(R.id.list_sections);
        // Sections load asynchronously. Waiting for the first child keeps the text check from
        // reading an empty list.
        AppHost.idleUntil(() -> sections.getChildCount() > 0, 20_000);
        assertEquals(List.of("Help", "Account", "Appointments", "Call us", "Write us a request"), texts(help));

        Journey.tap(help, R.id.action_call_us);
        // Call us must dial the service desk number held in NormalPreferences.
        assertEquals(NormalPreferences.instance().serviceDeskNumber(), allowedCall(help));
        Journey.tap(help, R.id.action_write_request);
        Journey.next(help, ContactFormActivity.class);

        // Child 1 opens the Appointments section, as the next screen's texts confirm.
        Journey.tap(sections.getChildAt(1));
        HelpSectionActivity appointments = Journey.next(help, HelpSectionActivity.class);
        ListView questions = appointments.findViewById(R.id.list_topics);
        // Robolectric does not lay out ListView rows by itself. populateItems creates them, so the
        // questions appear among the texts and can be clicked.
        shadowOf(questions).populateItems();
        assertEquals(List.of("Appointments", "How do I reschedule an appointment?", "How does a video consultation work?"), texts(appointments));
        // Position 1 is the second question, the one on video consultations.
        shadowOf(questions).performItemClick(1);
        HelpDetailActivity answer = Journey.next(appointments, HelpDetailActivity.class);
        assertEquals(List.of("How does a video consultation work?"), texts(answer));
        WebView page = answer.findViewById(R.id.help_content);
        // The answer's HTML goes through loadDataWithBaseURL, so the shadow's last call holds the
        // body text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Your doctor calls you at the agreed time."));

        String video = "https://config.service-ch.example/videos/video-consultation.mp4";
        // The link must be handled by the app (true), which opens the video player instead of
        // loading the URL in the page.
        assertTrue(tapLink(page, video));
        VideoPlayerActivity player = Journey.next(answer, VideoPlayerActivity.class);
        android.widget.VideoView videoView = player.findViewById(R.id.videoPlayer);
        assertEquals(video, shadowOf(videoView).getVideoPath());
        // The loading indicator stays visible until the VideoView reports it is prepared. Here
        // onPrepared is invoked by hand with a null player.
        assertEquals(View.VISIBLE, player.findViewById(R.id.loading_video).getVisibility());
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.loading_video).getVisibility());
    }

    /** The Services tab's card with the title, tapped. */
    private static void tapService(MainActivity home, String title) {
        Journey.tap(home, R.id.section_services);
        // The Services tab's fragment is picked from the current fragments. get() fails the test
        // if none is a ServicesFragment.
        Fragment services = home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ServicesFragment).findFirst().get();
        ViewGroup list = services.requireView().findViewById(R.id.services_list);
        // Cards load asynchronously. The first card whose visible texts contain the title is
        // tapped; if no card matches, an assertion error naming the title is thrown.
        AppHost.idleUntil(() -> list.getChildCount() > 0, 20_000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (ScreenTexts.visible(list.getChildAt(i)).contains(title)) {
                Journey.tap(list.getChildAt(i));
                return;
            }
        throw new AssertionError("no service " + title);
    }

    @Test
    @Config(instrumentedPackages = "sandbox.matters")
    public void administrativeMattersAndKidsLine() {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);
        tapService(home, "Administrative question");
        AdministrativeMattersActivity matters = Journey.next(home, AdministrativeMattersActivity.class);
        // The content view turns visible once the administrative matters data has loaded.
        AppHost.idleUntil(() -> matters.findViewById(R.id.content).getVisibility() == View.VISIBLE, 20_000);
        assertEquals(List.of("Administrative matters", "Call us", "Call", "Chat with us", "Send us your administrative question in a chat.", "Write to us"),
                texts(matters));

        // The info icon next to Call opens an explanation screen, which finishes on its close
        // button.
        Journey.tap(matters, R.id.info_icon_call);
        AdministrativeMattersInfoActivity info = Journey.next(matters, AdministrativeMattersInfoActivity.class);
        assertEquals(List.of("Call us", "Call us if you have questions about invoices, insurance or your account."), texts(info));
        Journey.tap(info, R.id.close);
        assertTrue(info.isFinishing());
        Journey.tap(matters, R.id.button_call);
        // Calling from administrative matters dials the patient number from NormalPreferences, not
        // the service desk number.
        assertEquals(NormalPreferences.instance().patientNumber(), allowedCall(matters));

        // The same home is reused: tapService switches back to the Services tab before looking for
        // the card.
        tapService(home, "Kids line");
        KidsLineDetailActivity kidsLine = Journey.next(home, KidsLineDetailActivity.class);
        assertEquals(List.of("Kids line", "Advice for parents about their children's health", "Free of charge", "Call the kids line"), texts(kidsLine));
        Journey.tap(kidsLine, R.id.kids_line_details_action);
        // The kids line dials the number NormalPreferences holds for it.
        assertEquals(NormalPreferences.instance().kidsLineNumber(), allowedCall(kidsLine));
    }

    @Test
    @Config(instrumentedPackages = "sandbox.kidsLineNumber")
    public void kidsLineDialsTheDefaultNumber() {
        // The start loads the static data: the kids line's number, its partner number and its cost.
        Journey.launch();
        // A non-empty kids line cost is taken as the sign that the static data has arrived. Only
        // then is the kids line screen opened directly by its intent, without home.
        AppHost.idleUntil(() -> !NormalPreferences.instance().kidsLineCost().isEmpty(), 20_000);
        KidsLineDetailActivity kidsLine = (KidsLineDetailActivity) AppHost.open(KidsLineDetailActivity.intent(RuntimeEnvironment.getApplication()));
        Journey.tap(kidsLine, R.id.kids_line_details_action);
        // Here the dialled number is compared with a fixed literal rather than with the value read
        // from NormalPreferences.
        assertEquals("+41 58 000 10 40", allowedCall(kidsLine));
    }
}
