/*
 * Walks a user from picking a chat profile to opening a chat screen, checking coverage and chat
 * enablement before the view offers a case-based path or a triage path. Picking a case reopens the
 * first existing chat with the same case id, or else fetches a welcome message and builds a new
 * open chat locally. Triage and anamnesis questions come from the chats API, lose their unknown
 * answers and go back to the view, while symptom search and manual entry run as child activities
 * whose results return through onActivityResult. selectedChatProfile is set by onProfileSelected
 * and read by later steps, so a profile must be chosen first.
 */
package ch.privirix.threesixty.app.activities.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.other.EmergencyCallActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentV1Activity;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.cases.CasesApi;
import ch.privirix.threesixty.app.api.cases.endpoints.GetCases;
import ch.privirix.threesixty.app.api.chat.ChatsApi;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChatDetails;
import ch.privirix.threesixty.app.api.chat.endpoints.GetQuestions;
import ch.privirix.threesixty.app.api.chat.endpoints.GetWelcomeMessage;
import ch.privirix.threesixty.app.api.chat.endpoints.PutUpdateChatStatus;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.ChatProfile;
import ch.privirix.threesixty.app.models.chat.Message;
import ch.privirix.threesixty.app.models.chat.PossibleAnswer;
import ch.privirix.threesixty.app.models.chat.QuestionType;
import ch.privirix.threesixty.app.models.chat.TriageAnswer;
import ch.privirix.threesixty.app.models.chat.TriageQuestion;
import ch.privirix.threesixty.app.models.chat.TriageSymptom;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.chat.WelcomeMessage;
import ch.privirix.threesixty.app.models.profiles.ChatAvailabilityType;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.chat.StartNewChatView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StartNewChatActivity extends BaseActivity<StartNewChatView, GenericToolbar, StartNewChatActivity.Parameters> implements StartNewChatView.StartNewChatViewObserver
{
    /**
     * Assigned only in onProfileSelected, after the active profile is found non-null; onFetchCase,
     * onSearchSymptom and the case-based createNewChat dereference it, so they rely on a prior
     * selection.
     */
    private ChatProfile selectedChatProfile;
    /**
     * Title given to every chat this screen builds before opening ChatActivity.
     */
    private final String CHAT_DEFAULT_TITLE = "Privirix";

    /**
     * Id put on the TriageSymptom built from a manual free-text entry in onActivityResult.
     */
    public static int FREE_TEXT_SYMPTOM_ID = 999;

    /**
     * The list is stored as a Serializable extra under ALL_CHATS and read back into
     * Parameters.chats, which onCaseSelected scans; the cast needs the list's runtime class to be
     * serializable.
     */
    public static Intent intent(Context context, List<Chat> chats)
    {
        Intent intent = new Intent(context, StartNewChatActivity.class);
        intent.putExtra(StartNewChatActivity.Parameters.ALL_CHATS, (Serializable) chats);
        return intent;
    }

    @Override
    protected void initialize()
    {
        toolbar.initialize(context().getString(R.string.messaging_triage_backButton));
        toolbar.setupBack();

        // The observer is bound to this activity's lifecycle, and the view is rebuilt each time a
        // non-null profile list is emitted; null emissions are skipped.
        Privirix.profilesManager.getProfilesLiveData().observe(this, (profiles ->
        {
            if(profiles != null)
            {
                view.initialize(profiles);
            }
        }));
    }

    @Override
    public void onProfileSelected(ChatProfile chatProfile)
    {
        // The id is set before reading currentProfile so the check below sees the chosen profile;
        // if the manager returns null, nothing changes and selectedChatProfile keeps its earlier
        // value.
        Privirix.profilesManager.setCurrentProfileId(chatProfile.id());
        Profile activeProfile = Privirix.profilesManager.currentProfile();
        if (activeProfile == null) {
            return;
        }

        selectedChatProfile = chatProfile;
        // Coverage is checked before enablement, so a profile with no coverage and chat disabled
        // gets the no-coverage sentence, not the dialog.
        if (!chatProfile.hasCoverage())
        {
            view.showNoCoverageSentence(chatProfile);
        } else if(!activeProfile.isChatEnabled())
        {
            InformationDialog.chatNotEnabled(displayer());
        } else
        {
            view.showIntroductionQuestion(chatProfile, true);
        }
    }

    /**
     * Sends the new status and, on success, opens ChatActivity with the chat the server returned,
     * both flags false, so a reopened chat never shows the keyboard.
     */
    private void updateStatus(Chat.Status newStatus, Chat selectedChat)
    {
        PutUpdateChatStatus.Request request = new PutUpdateChatStatus.Request(newStatus);
        new ChatsApi().putUpdateChatStatus(selectedChat, request, new PutUpdateChatStatus.Callback()
        {
            @Override
            public void success(Chat result)
            {
                Intent intent = ChatActivity.intent(context(), result, false, false);
                startActivity(intent);
            }

            @Override
            public void error(RequestError requestError)
            {
                requestError.process(activity());
            }
        });
    }

    /**
     * Fetches full details by profile id and chat id; an ended conversation is first set back to
     * OPEN through updateStatus, otherwise the chat opens at once with the given keyboard flag.
     * Unlike the create paths, this screen is not finished here.
     */
    private void loadSelectedChat(Chat selectedChat, Boolean shouldDisplayKeyboard)
    {
        GetChatDetails.Request request = new GetChatDetails.Request(selectedChat.getProfile().id(), selectedChat.getId());
        new ChatsApi().getChatDetails(request, new GetChatDetails.Callback()
        {
            @Override
            public void success(Chat result)
            {
                if (result.isEndOfConversation()) {
                    updateStatus(Chat.Status.OPEN, result);
                } else {
                    Intent intent = ChatActivity.intent(context(), result, shouldDisplayKeyboard, false);
                    startActivity(intent);
                }
            }

            @Override
            public void error(RequestError requestError)
            {
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onCaseSelected(Case selectedCase)
    {
        boolean openedChat = false;

        // Only the first matching chat is loaded; the loop stops at the first match.
        for(Chat chat : parameters.chats)
        {
            // chats started without a case have no case id
            if(Objects.equals(chat.getCaseId(), selectedCase.caseId()))
            {
                openedChat = true;
                loadSelectedChat(chat, true);
                break;
            }
        }

        // Example: with chats for case ids 5 and 7, picking case 7 loads the second chat, while
        // picking case 9 creates a new chat for case 9. Objects.equals also counts null on both
        // sides as a match.
        if(!openedChat)
        {
            createNewChat(selectedCase.caseId());
        }
    }

    /**
     * The welcome text becomes the only message of a chat built locally with the selected profile
     * and the case id, type MEDICAL; finish() removes this screen from the back stack once
     * ChatActivity starts.
     */
    private void createNewChat(Long caseId)
    {
        new ChatsApi().getWelcomeMessage(new GetWelcomeMessage.Callback()
        {
            @Override
            public void success(WelcomeMessage result)
            {
                List<Message> messages = new ArrayList<>();
                messages.add(new Message(result.text()));
                Chat chat = new Chat(selectedChatProfile, caseId, null, messages, CHAT_DEFAULT_TITLE, Chat.Status.OPEN, result, Type.MEDICAL, Collections.emptyList());

                Intent intent = ChatActivity.intent(context(), chat, true, Collections.emptyList());
                startActivity(intent);
                finish();
            }

            @Override
            public void error(RequestError requestError)
            {
                requestError.process(activity());
            }
        });
    }

    private void onSymptomEntry()
    {
        // The true flag and the SYMPTOM_ENTRY request code send the result to the free-text branch
        // of onActivityResult.
        Intent intent = ManualSymptomEntryActivity.intent(context(), true);
        startActivityForResult(intent, IntentHelper.SYMPTOM_ENTRY);
    }

    private void onNoSymptomEntry()
    {
        // The false flag and NO_SYMPTOM_ENTRY route the result to the no-symptom branch.
        Intent intent = ManualSymptomEntryActivity.intent(context(), false);
        startActivityForResult(intent, IntentHelper.NO_SYMPTOM_ENTRY);
    }

    /**
     * The second argument is forwarded as numberOfPeople; on error the view still gets an empty
     * list for the same question type, so it always hears back.
     */
    private void fetchQuestions(long triageSymptomId, int numberOfPeople, QuestionType questionType)
    {
        GetQuestions.Request request = new GetQuestions.Request(triageSymptomId, numberOfPeople, questionType);

        new ChatsApi().getTriageQuestions(request, new GetQuestions.Callback()
        {
            @Override
            public void success(List<TriageQuestion> result)
            {
                // drop "unknown" answers from every question
                result.forEach((question ->
                {
                    if(question.getPossibleAnswers() != null) {
                        // removeIf changes each question's list in place before the view sees it;
                        // questions with no answer list are left alone.
                        question.getPossibleAnswers().removeIf(PossibleAnswer::hasUnknown);
                    }
                }));

                view.onQuestions(result, questionType);
            }

            @Override
            public void error(RequestError requestError)
            {
                view.onQuestions(Collections.emptyList(), questionType);
            }
        });
    }

    /**
     * Builds a chat with no case id, using the type chosen in the view, and hands the collected
     * triage answers to ChatActivity.
     */
    @Override
    public void createNewChat(ChatProfile chatProfile, Type type, List<TriageAnswer> answers)
    {
        new ChatsApi().getWelcomeMessage(new GetWelcomeMessage.Callback()
        {
            @Override
            public void success(WelcomeMessage result)
            {
                List<Message> messages = new ArrayList<>();
                messages.add(new Message(result.text()));
                Chat chat = new Chat(chatProfile, null, null, messages, CHAT_DEFAULT_TITLE, Chat.Status.OPEN, result, type, Collections.emptyList());

                Intent intent = ChatActivity.intent(context(), chat, true, answers);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(RequestError requestError)
            {
                requestError.process(activity());
            }
        });
    }

    /**
     * The type is fixed to MEDICAL; the free-text symptom goes to ChatActivity next to the answers
     * rather than into the chat.
     */
    @Override
    public void createNewChat(ChatProfile chatProfile, String freeTextSymptom, List<TriageAnswer> answers)
    {
        new ChatsApi().getWelcomeMessage(new GetWelcomeMessage.Callback()
        {
            @Override
            public void success(WelcomeMessage result)
            {
                List<Message> messages = new ArrayList<>();
                messages.add(new Message(result.text()));
                Chat chat = new Chat(chatProfile, null, null, messages, CHAT_DEFAULT_TITLE, Chat.Status.OPEN, result, Type.MEDICAL, Collections.emptyList());

                Intent intent = ChatActivity.intent(context(), chat, true, freeTextSymptom, answers);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(RequestError requestError)
            {
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onAddChild()
    {
        createNewProfile();
    }

    @Override
    public void onFetchCase(ChatProfile selectedProfile)
    {
        // The availability check reads the field selectedChatProfile, not the selectedProfile
        // argument; a LIMITED profile skips the case fetch. A failed fetch still opens the case
        // view with an empty list.
        if (ChatAvailabilityType.LIMITED != selectedChatProfile.chatAvailabilityType()) {
            CasesApi casesApi = new CasesApi();
            GetCases.Request request = new GetCases.Request(selectedProfile.id());
            casesApi.getCases(request, new GetCases.Callback()
            {
                @Override
                public void success(List<Case> result)
                {
                    view.showCaseChatView(selectedProfile, result);
                }

                @Override
                public void error(RequestError requestError)
                {
                    view.showCaseChatView(selectedProfile, Collections.emptyList());
                }
            });
        } else {
            view.onChatLimitedStatus(selectedProfile);
        }
    }

    @Override
    public void onSearchSymptom()
    {
        // Launched with the selected profile's id; the chosen symptom comes back under
        // SEARCH_TRIAGE_SYMPTOM.
        Intent intent = SearchTriageSymptomActivity.intent(context(), selectedChatProfile.id());
        startActivityForResult(intent, IntentHelper.SEARCH_TRIAGE_SYMPTOM);
    }

    @Override
    public void onManualSymptom(boolean noManualSymptomOpening)
    {
        // true leads to free-text symptom entry, false to the no-symptom entry.
        if(noManualSymptomOpening)
        {
            onSymptomEntry();
        } else
        {
            onNoSymptomEntry();
        }
    }

    @Override
    public void onTriageStart(long profileId, int selectedChatProfileId)
    {
        // The first argument fills the request's symptom id slot, the second its numberOfPeople
        // slot.
        fetchQuestions(profileId, selectedChatProfileId, QuestionType.TRIAGE);
    }

    @Override
    public void onAnamnesisStart(long triageSymptomId, int selectedChatProfileId)
    {
        fetchQuestions(triageSymptomId, selectedChatProfileId, QuestionType.ANAMNESIS);
    }

    @Override
    public void onChatDisabled()
    {
        InformationDialog.chatNotEnabled(displayer());
    }

    @Override
    public void onCallPrivirix() {
        // Only OK starts the call flow; cancel does nothing.
        InformationDialog.emergencyConfirmation(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk()
            {
                callPrivirix();
            }

            @Override
            public void onCancel() { }
        });
    }

    @Override
    public void onOpenScreenToCallPrivirix()
    {
        startActivity(EmergencyCallActivity.intent(context()));
    }

    @Override
    public void onMissingCoverage()
    {
        // This local shadows the field and reads the current profile from live data;
        // requireNonNull throws if it holds no value yet.
        Profile selectedChatProfile = Privirix.profilesManager.getCurrentProfileLiveData().getValue();
        startActivity(Privirix.profilesManager.profileCoverageUpdate(this, Objects.requireNonNull(selectedChatProfile)));
    }


    @Override
    public void onBackHome()
    {
        // This screen is closed before MainActivity is started with the false flag.
        close();
        startActivity(MainActivity.intent(this, false));
    }

    @Override
    public void onBookAppointment()
    {
        close();
        Intent intent = CreateAppointmentV1Activity.intent(this, AppointmentType.NORMAL_APPOINTMENT, displayer());
        // The intent can be null, and then nothing opens, though this screen is already closed.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void callPrivirix()
    {
        // Asks for CALL_PHONE; the call itself is placed only in the handler annotated with the
        // same request code.
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);
    }

    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = IntentHelper.PERMISSIONS_PHONE)
    public void onPermissionsCallPhoneGranted()
    {
        // Dials the emergency number stored in preferences for the current language.
        Intents.callNumber(NormalPreferences.instance().aidaAndChatEmergencyNumber(LocaleHelper.language())).send(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs an OK result for its own request code and non-null data, so cancelled
        // or empty results are ignored. A search result with no symptom falls back to manual
        // free-text entry.
        if(resultOk(IntentHelper.SEARCH_TRIAGE_SYMPTOM, requestCode, resultCode) && data != null) {
            TriageSymptom selectedSymptom = (TriageSymptom) data.getSerializableExtra("selected.triage.symptom");

            if(selectedSymptom != null)
            {
                view.onSymptom(selectedSymptom);
            } else
            {
                onSymptomEntry();
            }
        } else if(resultOk(IntentHelper.SYMPTOM_ENTRY, requestCode, resultCode) && data != null) {
            String symptomEntry = (String) data.getSerializableExtra("symptom.entry");
            // Free text is wrapped as a symptom with FREE_TEXT_SYMPTOM_ID so the view handles it
            // like a searched one.
            TriageSymptom selectedSymptom = new TriageSymptom(FREE_TEXT_SYMPTOM_ID, symptomEntry);
            view.onSymptom(selectedSymptom);
        } else if(resultOk(IntentHelper.NO_SYMPTOM_ENTRY, requestCode, resultCode) && data != null) {
            String noSymptomEntry = (String) data.getSerializableExtra("no.symptom.entry");
            view.onNoSymptom(noSymptomEntry);
        }
    }

    public void createNewProfile()
    {
        // This activity is passed as both arguments; onAddChild reaches this method.
        Privirix.profilesManager.createNewProfile(this, this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected StartNewChatView viewInstance()
    {
        return new StartNewChatView(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String ALL_CHATS = "chats";
        @Parameter(ALL_CHATS)
        public List<Chat> chats;
    }
}
