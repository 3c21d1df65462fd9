package ch.privirix.threesixty.app.activities.home;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.more.SettingsActivity;
import ch.privirix.threesixty.app.activities.profile.VerifyProfileActivity;
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.chat.ChatsApi;
import ch.privirix.threesixty.app.api.chat.endpoints.PostNewChat;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.events.ChatEvent;
import ch.privirix.threesixty.app.fragments.treatments.document.DocumentsViewModel;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.documents.Document;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home and its tabs for a Swiss account with its main profile from the insurers' registry: each tab shows the
 * stand-in's data for the account in real words, and a tap goes on to the screen it offers.
 */
@RunWith(RobolectricTestRunner.class)
public class SwissHomeTabsTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    /** The screen the tap on the view opens from home. */
    private static String opens(MainActivity home, View view) {
        while (shadowOf(home).getNextStartedActivity() != null) ;
        Journey.tap(view);
        return AppHost.nextScreen(home, 20_000).getComponent().getClassName();
    }

    /** A consultation with a sick note, booked as the booking screens send it, in the first free slot. */
    private static void consultationWithSickNote(long profileId) {
        AppointmentApi api = new AppointmentApi();
        AppointmentSlots slots = call(GetAppointmentSlots.Callback.class, c -> api.getAppointmentSlots(
                new GetAppointmentSlots.Request(new Language("de", "Deutsch"), null, profileId, false, null), c));
        call(CreateAppointment.Callback.class, c -> api.createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(profileId, false, "Fieber", new String[0], new ChatEntry[0], null, null),
                slots.slots().get(0), false, false, true, false, null, null, false, null, null, null, null), c));
    }

    @Test
    public void eachTabShowsTheAccount() throws Exception {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);

        // A question to the medical team, as the chat screen sends it (the chat is another part's).
        long profileId = Privirix.profilesManager.getProfiles().main().getId();
        call(PostNewChat.Callback.class, c -> new ChatsApi().postNewChat(profileId,
                new PostNewChat.Request("I have had a cough for three days.", null, Collections.emptyList(), Type.MEDICAL), c, progress -> { }));
        ChatEvent.post(); // as the push of the team's answer does (PushNotificationService)
        // A consultation with a sick note (its document is listed once the profile is verified).
        consultationWithSickNote(profileId);

        // Home: the main profile's name, the news, the services its insurance grants, the open chat.
        Journey.reads(Journey.openTab(home, R.id.section_home), "Good", Journey.Insured.ANNA.name, "News", "Welcome",
                "Services", "All services", "Talk to a doctor", "Medical chat", "Prescription",
                "Chats", "All chats", "Medical question", "Your message has been received.");

        // Treatments: the profile is identified, not yet verified with ID photos: both tabs say so.
        View treatments = Journey.openTab(home, R.id.section_plans);
        Journey.reads(treatments, "Treatments", "Anna", "Not verified", "Treatment plans", "Documents");
        Journey.reads(Journey.currentPage(home.findViewById(R.id.treatment_pager)), "The profile of Anna is not verified",
                "Verify your profile to see your treatment plans.", "Verify my profile");
        TabLayout tabs = home.findViewById(R.id.treatment_tabs);
        Journey.tap(tabs.getTabAt(1).view);
        View documents = Journey.currentPage(home.findViewById(R.id.treatment_pager));
        Journey.reads(documents, "Verification pending", "Your documents will be shown once your profile is verified.", "Verify my profile");
        assertEquals(VerifyProfileActivity.class.getName(), opens(home, documents.findViewById(R.id.notVerified_screen).findViewById(R.id.verifyProfile)));

        // Services: every service of the profile's insurance, each with what it offers.
        View services = Journey.openTab(home, R.id.section_services);
        Journey.reads(services, "Services", "Talk to a doctor", "By phone or video", "Medical chat", "Ask our medical team",
                "Prescription", "Renew a prescription", "Kids line", "Advice about your child", "Emergency call", "Get help right away");
        assertEquals(SelectUserServiceActivity.class.getName(), opens(home, ((android.view.ViewGroup) services.findViewById(R.id.services_list)).getChildAt(0)));

        // Profile: the profile, its medical information by section, its doctors.
        Journey.reads(Journey.openTab(home, R.id.section_profile), "Profile", "Anna", "Not verified", "Add now", "My health information",
                "Basic information", "Chronic diseases", "Allergies", "Medications", "Family history", "My doctors", "Doctors: 0");

        // More: the menu of an identified account.
        View more = Journey.openTab(home, R.id.section_more);
        Journey.reads(more, "More", "Profiles and insurance", "Favourite doctors", "Settings", "Product information", "Log out", "Help");
        assertEquals(SettingsActivity.class.getName(), opens(home, more.findViewById(R.id.button_settings)));

        // Treatments once the profile is verified: the documents list, and the sick note opened as a PDF.
        Journey.verifyProfileSwiss(home, () -> { });
        Journey.tap(((TabLayout) home.findViewById(R.id.treatment_tabs)).getTabAt(1).view);
        Journey.reads(Journey.currentPage(home.findViewById(R.id.treatment_pager)), "Arbeitsunfähigkeit / Sick leave");
        while (shadowOf(home).getNextStartedActivity() != null) ;
        Journey.tap(home, "Arbeitsunfähigkeit / Sick leave");
        Intent pdf = AppHost.nextScreen(home, 60_000);
        assertEquals("application/pdf", pdf.getType());
        try (InputStream file = home.getContentResolver().openInputStream(pdf.getData())) {
            String text = new String(file.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(text, text.startsWith("%PDF") && text.contains("Sick leave"));
        }
    }

    /** Opening a document that has no profile sends no request, and leaves no loading dialog behind. */
    @Test
    public void aDocumentWithNoProfileLeavesNoLoading() {
        DocumentsViewModel documents = new DocumentsViewModel();
        documents.onOpenDocument(new Document(), bytes -> kotlin.Unit.INSTANCE);
        assertFalse(documents.getShowLoading().getValue());
    }
}
