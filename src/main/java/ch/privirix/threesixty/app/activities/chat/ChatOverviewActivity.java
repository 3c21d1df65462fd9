package ch.privirix.threesixty.app.activities.chat;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.ChatsApi;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChatDetails;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChats;
import ch.privirix.threesixty.app.api.unreadItems.UnreadItemsApi;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.GetUnreadItems;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseFragmentActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.ChatEvent;
import ch.privirix.threesixty.app.events.LoadNotificationsEvent;
import ch.privirix.threesixty.app.helpers.DispatchGroup;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.views.chat.ChatOverviewView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's chats with their unread markers. The list is reloaded on resume and whenever a
 * chat or notification event arrives.
 */
public class ChatOverviewActivity extends BaseFragmentActivity<ChatOverviewView, GenericToolbar, ChatOverviewActivity.Parameters>
        implements ChatOverviewView.ChatOverviewViewObserver {

    public static Intent intent(Context context, Chat[] chats) {
        Intent intent = new Intent(context, ChatOverviewActivity.class);
        // Copies the array into an ArrayList so the extra is stored as a Serializable list, which
        // the ALL_CHATS parameter reads back.
        ArrayList<Chat> list = new ArrayList<>(Arrays.asList(chats));
        intent.putExtra(ChatOverviewActivity.Parameters.ALL_CHATS, list);
        return intent;
    }

    public static class Parameters extends BaseParameters {
        public static final String ALL_CHATS = "chats";
        public static final String UNREAD_CHATS = "unread_chats";

        @Parameter(ALL_CHATS)
        public List<Chat> chats;
        /**
         * intent() never sets this extra. It is filled only by loadChats(), so it stays null until
         * the first unread-items request succeeds.
         */
        @Parameter(UNREAD_CHATS)
        public List<UnreadItem> unreadItems;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(ChatEvent chatEvent) {
        loadChats();
    }

    /**
     * Fetches chats and unread items in parallel and rebuilds the view once, after both have
     * answered. If a request fails, the matching field keeps its previous value: the intent's
     * chats, or null for unread items on the first load.
     */
    private void loadChats(){
        DispatchGroup dispatchGroup = new DispatchGroup();
        ChatsApi apiService = new ChatsApi();
        // Enter before each request so the group counts it before its callback can leave. Every
        // callback path must call leave(), or notify never fires.
        dispatchGroup.enter();
        apiService.getChats(new GetChats.Callback() {
            @Override
            public void success(List<Chat> result) {
                parameters.chats = result;
                dispatchGroup.leave();
            }

            @Override
            public void error(RequestError requestError) {
                // Only a chat failure is reported to the user. An unread-items failure is ignored.
                requestError.process(activity());
                dispatchGroup.leave();
            }
        });
        dispatchGroup.enter();
        UnreadItemsApi unreadItemsApi = new UnreadItemsApi();
        unreadItemsApi.getUnreadItems(new GetUnreadItems.Callback() {
            @Override
            public void success(List<UnreadItem> result) {
                // Unread items of all types are returned; only chat items are kept for the badges.
                List<UnreadItem> chatItems =
                result.stream()
                        .filter(item -> item.unreadItemType() == UnreadItem.UnreadItemType.CHAT)
                        .collect(Collectors.toList());
                parameters.unreadItems = chatItems;
                dispatchGroup.leave();
            }
            @Override
            public void error(RequestError requestError) {
                dispatchGroup.leave();
            }
        });
        // Registered after both enter() calls, so it waits for both requests.
        dispatchGroup.notify(this::initChatView);
    }

    private void initChatView(){
        view.setUpChats( parameters.chats, parameters.unreadItems);
    }

    @Override
    protected void initialize() {
        super.initialize();

        Analytics.Companion.instance().sendScreenName("/messaging");

        String stringKey = context().getString(R.string.messaging_overview_backButton);
        toolbar.initialize(stringKey);
        toolbar.setupBack();
        view.initialize(fragmentManager(), getLifecycle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a chat shows fresh unread state.
        loadChats();
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected int fragmentContainerId() {
        return 0;
    }

    @Override
    protected ChatOverviewView viewInstance() {
        return new ChatOverviewView(this);
    }

    @Override
    public void onChatSelected(Chat chat, Boolean openKeyboard, boolean hasUnreadItem) {
        Profile profile = Privirix.profilesManager.getProfileById(chat.getProfile().id());
        if (profile == null) return;
        if(profile.isChatDisabled() && chat.getType() == Type.MEDICAL) {
            InformationDialog.chatNotEnabled(displayer());
            return;
        }
        ChatsApi chatsApi = new ChatsApi();
        chatsApi.getChatDetails(new GetChatDetails.Request(chat.getProfile().id(), chat.getId()), new GetChatDetails.Callback() {
            @Override
            public void success(Chat result) {
                Intent chatIntent = ChatActivity.intent(context(),
                        result, openKeyboard, hasUnreadItem);
                startActivity(chatIntent);
            }

            @Override
            public void error(RequestError requestError) {
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onStartNewMessage() {
        // Starts a new chat with no preselected items.
        startActivity(StartNewChatActivity.intent(context(), new ArrayList<>()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationLoaded(LoadNotificationsEvent Event)
    {
        loadChats();
    }
}
