/*
 * Tests the medical chat through ChatsApi, after logging in against the host started once for the
 * class. The first test collects triage: it picks the cough symptom, fetches its triage questions
 * and answers the first one. It then opens a chat carrying text, the welcome key, a photo and that
 * answer, and checks the message order, a follow-up text and file, the detail count, closing, and
 * that posting after close is refused. The second test opens a chat whose file name contains a
 * non-ASCII letter and checks that an attachment message with a .jpg id comes back.
 */
package ch.privirix.threesixty.app.api.chat;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChatDetails;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChats;
import ch.privirix.threesixty.app.api.chat.endpoints.GetQuestions;
import ch.privirix.threesixty.app.api.chat.endpoints.GetTriageSymptoms;
import ch.privirix.threesixty.app.api.chat.endpoints.GetWelcomeMessage;
import ch.privirix.threesixty.app.api.chat.endpoints.PostNewChat;
import ch.privirix.threesixty.app.api.chat.endpoints.PostNewMessage;
import ch.privirix.threesixty.app.api.chat.endpoints.PutUpdateChatStatus;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.Message;
import ch.privirix.threesixty.app.models.chat.QuestionType;
import ch.privirix.threesixty.app.models.chat.TriageAnswer;
import ch.privirix.threesixty.app.models.chat.TriageAnswerKey;
import ch.privirix.threesixty.app.models.chat.TriageQuestion;
import ch.privirix.threesixty.app.models.chat.TriageSymptom;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.chat.WelcomeMessage;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The medical chat through ChatsApi: triage, a new chat with answers and a file, messages, closing. */
@RunWith(RobolectricTestRunner.class)
public class ChatsApiTest {

    @BeforeClass
    public static void host() {
        // Runs once before both tests; every chat request needs the host running.
        AppHost.start();
    }

    @Test
    public void triageChatMessagesAndClose() throws Exception {
        Profile profile = ApiSession.login();
        ChatsApi api = new ChatsApi();
        List<TriageSymptom> symptoms = call(GetTriageSymptoms.Callback.class, c -> api.getTriageSymptoms(new GetTriageSymptoms.Request(profile.getId()), c));
        // get() fails the test if no symptom has that exact name.
        TriageSymptom cough = symptoms.stream().filter(s -> "Husten".equals(s.getName())).findFirst().get();
        List<TriageQuestion> triage = call(GetQuestions.Callback.class, c -> api.getTriageQuestions(
                new GetQuestions.Request(profile.getId(), cough.getId(), QuestionType.TRIAGE), c));
        // Every returned question must have the TRIAGE type that was requested.
        assertTrue(triage.stream().allMatch(q -> q.getType() == QuestionType.TRIAGE));
        TriageQuestion breath = triage.get(0);
        // Possible answers come in a fixed order; the third must be DONT_KNOW, so at least three
        // answers are required.
        assertEquals(TriageAnswerKey.DONT_KNOW, breath.getPossibleAnswers().get(2).getKey());
        // The welcome key is sent with the new chat, and the welcome text is expected as that
        // chat's first message.
        WelcomeMessage welcome = call(GetWelcomeMessage.Callback.class, api::getWelcomeMessage);

        File photo = File.createTempFile("throat", ".jpg");
        Files.write(photo.toPath(), new byte[20_000]);
        // One answer: the first question's id paired with the id of its second possible answer
        // (index 1).
        List<TriageAnswer> answers = List.of(new TriageAnswer(breath.getId(), breath.getPossibleAnswers().get(1).getId(), null));
        List<Integer> progress = new ArrayList<>();
        // Creating the chat uploads the photo and reports progress. The last reported value must
        // be 100.
        Chat chat = call(PostNewChat.Callback.class, c -> api.postNewChat(profile.getId(),
                new PostNewChat.Request(null, "Husten seit drei Tagen", welcome.key(), photo, answers, Type.MEDICAL), c, progress::add));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(Chat.Status.OPEN, chat.getStatus());
        assertEquals(Type.MEDICAL, chat.getType());
        // One submitted answer yields one questionnaire summary entry.
        assertEquals(1, chat.getQuestionnaireSummary().size());
        // Expected message order after creation: the welcome text, then the patient's text, then
        // an attachment message that has an attachment id.
        List<Message> messages = chat.getMessages();
        assertEquals(welcome.text(), messages.get(0).text());
        assertEquals("Husten seit drei Tagen", messages.get(1).text());
        assertEquals(Message.Sender.PATIENT, messages.get(1).sender());
        assertEquals(Message.Type.ATTACHMENT, messages.get(2).type());
        assertNotNull(messages.get(2).attachmentId());
        // The new chat must appear in the chat list, matched by id.
        assertTrue(((List<Chat>) call(GetChats.Callback.class, api::getChats)).stream().anyMatch(x -> x.getId().equals(chat.getId())));

        // Posting takes the whole chat and returns it updated, with the posted text as its last
        // message.
        Chat answered = call(PostNewMessage.Callback.class, c -> api.postNewMessage(chat, new PostNewMessage.Request("Danke"), c));
        assertEquals("Danke", answered.lastMessage().text());
        // A file message uses postNewAttachment with a file request. Passing null skips progress
        // reporting.
        Chat withFile = call(PostNewMessage.Callback.class, c -> api.postNewAttachment(chat, new PostNewMessage.Request(photo, null), c, null));
        assertEquals(Message.Type.ATTACHMENT, withFile.lastMessage().type());
        Chat detail = call(GetChatDetails.Callback.class, c -> api.getChatDetails(new GetChatDetails.Request(profile.getId(), chat.getId()), c));
        // Two messages were added after creation (the text and the file), so the detail must hold
        // the creation count plus two. For example, three messages at creation give five.
        assertEquals(messages.size() + 2, detail.getMessages().size());

        // Closing sets the status and also appends a status-change message as the chat's last
        // message.
        Chat closed = call(PutUpdateChatStatus.Callback.class, c -> api.putUpdateChatStatus(chat, new PutUpdateChatStatus.Request(Chat.Status.CLOSED_BY_USER), c));
        assertEquals(Chat.Status.CLOSED_BY_USER, closed.getStatus());
        assertEquals(Message.StatusChange.CLOSED_BY_USER, closed.lastMessage().statusChange());
        // Posting into a closed chat is refused with CONFLICT.
        RequestError late = ApiSession.error(PostNewMessage.Callback.class, c -> api.postNewMessage(closed, new PostNewMessage.Request("Noch etwas"), c));
        assertEquals(RequestError.Type.CONFLICT, late.getType());
    }

    @Test
    public void newChatWithUmlautFileName() throws Exception {
        Profile profile = ApiSession.login();
        ChatsApi api = new ChatsApi();
        WelcomeMessage welcome = call(GetWelcomeMessage.Callback.class, api::getWelcomeMessage);
        // The file sits in its own new temporary directory so it can carry this exact name without
        // clashing with other files.
        File photo = new File(Files.createTempDirectory("chat").toFile(), "Rücken.jpg");
        Files.write(photo.toPath(), new byte[20_000]);
        // No triage answers are sent, and the progress listener ignores every value.
        Chat chat = call(PostNewChat.Callback.class, c -> api.postNewChat(profile.getId(),
                new PostNewChat.Request(null, "Rückenschmerzen", welcome.key(), photo, List.of(), Type.MEDICAL), c, p -> { }));
        // The attachment id must keep the .jpg extension even though the original name contains an
        // umlaut.
        assertTrue(chat.getMessages().stream().anyMatch(m -> m.type() == Message.Type.ATTACHMENT && m.attachmentId().endsWith(".jpg")));
    }
}
