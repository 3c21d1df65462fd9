/*
 * Takes one new account through a medical chat from home: the chat service and its tutorial, the
 * new-chat screen, the symptom search and the triage answers, then the created conversation. It
 * then checks the stored chat through ChatsApi.getChats. After that it sends a text and a voice
 * note, and reopens the chat from the launcher through the chat list. Results of screens opened
 * for a result are handed back by hand with shadowOf(...).receiveResult. startNewChat is public
 * and static, so it can be called from outside this class.
 */
package ch.privirix.threesixty.app.activities.chat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.ContactDoctorTutorialActivity;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.chat.ChatsApi;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChats;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.Type;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new chat through the symptom triage, then the conversation and the chat list. */
@RunWith(RobolectricTestRunner.class)
public class ChatJourneyTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }


    /** From home, identified: the medical chat service, its tutorial, the new-chat screen. */
    public static StartNewChatActivity startNewChat(MainActivity home) {
        // The chat service tile on home is found by its visible label text.
        Journey.tap(home, home.getString(R.string.home_services_chat));
        ContactDoctorTutorialActivity tutorial = Journey.next(home, ContactDoctorTutorialActivity.class);
        Journey.tap(tutorial, R.id.button_continue);
        return Journey.next(tutorial, StartNewChatActivity.class);
    }

    @Test
    public void newChatThroughTheTriageThenTheConversation() {
        // Every step below starts from this newly signed-up account with the main profile added
        // from the registry.
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);
        StartNewChatActivity start = startNewChat(home);
        Journey.tap(start, "Anna Muster");
        Journey.tap(start, start.getString(R.string.messaging_booking_topic_medical));
        // The search screen is opened for a result by the new-chat screen.
        SearchTriageSymptomActivity search = Journey.next(start, SearchTriageSymptomActivity.class);
        Journey.tap(search, "Cough");
        // Robolectric does not deliver activity results by itself. The intent that start launched
        // for a result is paired with the search screen's result intent and passed back, as the
        // system would when the search finishes.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(search).getResultIntent());
        Journey.tap(start, start.getString(R.string.messaging_booking_symptom_continue));
        // Answers the first triage question.
        Journey.tap(start, "No");
        // The answered bubble stays on screen and takes a tap without effect.
        Journey.tap(start, "No");
        Journey.tap(start, "Temperature");
        // The comment widget becomes visible only after the triage is processed asynchronously, so
        // the test waits up to 20 seconds.
        AppHost.idleUntil(() -> start.findViewById(R.id.add_comment_widget).getVisibility() == View.VISIBLE, 20_000);
        ((EditText) start.findViewById(R.id.comment)).setText("Since Monday");
        Journey.tap(start, R.id.add_comment_button);
        Journey.tap(start, start.getString(R.string.messaging_booking_newChat_action));
        ChatActivity chat = Journey.next(start, ChatActivity.class);
        Journey.text(chat, "Your message has been received.");

        // ApiSession.call runs the callback-style getChats and returns the list. Exactly one chat
        // must exist, of medical type, with a questionnaire summary of three entries.
        List<Chat> chats = ApiSession.call(GetChats.Callback.class, new ChatsApi()::getChats);
        assertEquals(1, chats.size());
        assertEquals(Type.MEDICAL, chats.get(0).getType());
        assertEquals(3, chats.get(0).getQuestionnaireSummary().size());
        conversationWithAVoiceNote(home, chat);
    }

    /**
     * After the new chat (the registry's one adult with chat serves one account a stand-in): in
     * the conversation an empty message can't be sent, a text and a voice note are; the chat list
     * opens the chat again.
     */
    private static void conversationWithAVoiceNote(MainActivity home, ChatActivity chat) {
        // An empty message can't be sent: the send button shows only with text.
        assertEquals(View.GONE, chat.findViewById(R.id.fBntChatMessageSendIcon).getVisibility());
        ((EditText) chat.findViewById(R.id.etNewMessage)).setText("Where is my invoice?");
        // The send icon is visible now that the field holds text. The sent text must then appear
        // in the conversation.
        Journey.tap(chat, R.id.fBntChatMessageSendIcon);
        Journey.text(chat, "Where is my invoice?");

        // RECORD_AUDIO is granted before the attachment picker opens, so the audio path runs with
        // the permission already held.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Journey.tap(chat, R.id.ivChatMessageAttachmentIcon);
        // The attachment picker is looked up by the fragment tag it is shown under.
        androidx.fragment.app.DialogFragment picker = Journey.dialog(chat, "SignSigUpOptionsDialogFragment", androidx.fragment.app.DialogFragment.class);
        Journey.tap(picker.requireView().findViewById(R.id.tvRecordAudio));
        ch.privirix.threesixty.app.activities.services._appointmentv1.AudioRecorderActivity recorder =
                Journey.next(chat, ch.privirix.threesixty.app.activities.services._appointmentv1.AudioRecorderActivity.class);
        // Record, stop, then attach. The recorder sets its result intent on the last step, and
        // that intent is forwarded below.
        Journey.tap(recorder, R.id.button_record);
        Journey.tap(recorder, R.id.button_done);
        Journey.tap(recorder, R.id.button_attach);
        // The recorder's result is passed back to the chat in the same way as the symptom search's
        // result.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(recorder).getResultIntent());
        // The voice note appears in the conversation as the dialog_photo_audio text.
        Journey.text(chat, chat.getString(R.string.dialog_photo_audio));

        // Opened again from the launcher, home shows the identified account's menu.
        home = Journey.next(AppHost.open(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName())), MainActivity.class);
        Journey.tap(home, R.id.section_more);
        Journey.tap(home, R.id.button_myChats);
        ChatOverviewActivity overview = Journey.next(home, ChatOverviewActivity.class);
        // Picks the chat in the list by the title the conversation screen showed, so the test does
        // not depend on how that title is built.
        Journey.tap(overview, ((TextView) chat.findViewById(R.id.tvChatTitle)).getText().toString());
        ChatActivity again = Journey.next(overview, ChatActivity.class);
        // Both the text and the voice note are still in the reopened conversation.
        Journey.text(again, "Where is my invoice?");
        Journey.text(again, chat.getString(R.string.dialog_photo_audio));
    }
}
