/*
 * Builds the chat overview screen: two tabs backed by a ViewPager2 whose two pages are
 * ChatOverViewContainerFragment instances. Page 0 holds active chats and page 1 holds archived
 * chats. initialize(FragmentManager, Lifecycle) creates pagerAdapter and must run before
 * setUpChats. setUpChats reads that adapter from a delayed task to push each filtered chat list
 * into its fragment. Both pages and both start buttons report to the same
 * ChatOverviewViewObserver.
 */
package ch.privirix.threesixty.app.views.chat;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.ViewPagerAdapter;
import ch.privirix.threesixty.app.fragments.chat.ChatOverViewContainerFragment;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ChatOverviewView extends BaseView<ChatOverviewView.ChatOverviewViewObserver, ChatOverviewView.ViewContainer>
{
    /**
     * Null until initialize(FragmentManager, Lifecycle) runs. The delayed task in setUpChats casts
     * its items to ChatOverViewContainerFragment.
     */
    private ViewPagerAdapter pagerAdapter;

    public ChatOverviewView(ChatOverviewViewObserver observer)
    {
        super(R.layout.screen_chat_overview, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        gone(ui.toolbarActionCall);
        // getTabAt returns null for a missing index, so this needs at least two tabs in the
        // layout. Tab order must match the page order: 0 active, 1 archived.
        ui.tabLayout.getTabAt(0).setText(context().getString(R.string.messaging_overview_status_active));
        ui.tabLayout.getTabAt(1).setText(context().getString(R.string.messaging_overview_status_archived));
    }

    public void initialize(FragmentManager fragmentManager, Lifecycle lifecycle)
    {
        // Both fragments start with empty chat and unread lists. Real data arrives later through
        // updateChatsList in setUpChats. Each one gets this view's observer so chat clicks reach
        // the same callback.
        ChatOverViewContainerFragment activeChat = ChatOverViewContainerFragment.viewInstance(new ArrayList<>(), new ArrayList<>());
        activeChat.observer = observer;

        ChatOverViewContainerFragment archivedChat = ChatOverViewContainerFragment.viewInstance(new ArrayList<>(), new ArrayList<>());
        archivedChat.observer = observer;

        List<Fragment> chatsOverViewPagerFragmentList = new ArrayList<>();

        chatsOverViewPagerFragmentList.add(activeChat);
        chatsOverViewPagerFragmentList.add(archivedChat);

        // Removing earlier listeners keeps a repeated initialize call from stacking duplicate tab
        // handlers.
        ui.tabLayout.clearOnTabSelectedListeners();
        ui.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The tab position is used directly as the pager page index. This only works
                // because the fragment list is added in the same order as the tabs.
                ui.chatItemContainer.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                // ignored
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                // ignored
            }

        });

        pagerAdapter = new ViewPagerAdapter(chatsOverViewPagerFragmentList, lifecycle, fragmentManager);

        ui.chatItemContainer.setAdapter(pagerAdapter);
        // Swiping is turned off, so the tabs are the only way to switch pages.
        ui.chatItemContainer.setUserInputEnabled(false);
        // With only two pages, a limit of 2 keeps both fragments attached whichever tab is shown.
        ui.chatItemContainer.setOffscreenPageLimit(2);
        ui.chatItemContainer.setSaveEnabled(true);
    }

    /**
     * Splits chats by active state and sends each part to its page. unreadItems goes to both pages
     * unfiltered.
     */
    public void setUpChats(List<Chat> chats, List<UnreadItem> unreadItems)
    {
        gone(ui.loading);

        // An empty list shows the empty screen and its start button instead of content. Both
        // fragments are still updated, with empty lists.
        if (chats.isEmpty())
        {
            visible(ui.emptyScreen);
            visible(ui.startNewMessageButton);
        }
        else
        {
            visible(ui.content);
        }
        // Example: chats [A active, B inactive, C active] give activeChats [A, C] and
        // inactiveChats [B]. The two filters are complements, so every chat lands in exactly one
        // list.
        List<Chat> activeChats = chats.stream().filter(Chat::isActive).collect(Collectors.toList());
        List<Chat> inactiveChats = chats.stream().filter(chat -> !chat.isActive()).collect(Collectors.toList());

        // The no-argument Handler posts to the current thread's looper. The fragment updates run
        // 600 ms later, not inside this call. pagerAdapter must be set by then.
        new Handler().postDelayed(() ->
        {
            ChatOverViewContainerFragment chatActiveFragment = (ChatOverViewContainerFragment) pagerAdapter.getItem(0);
            chatActiveFragment.updateChatsList(activeChats, unreadItems);

            ChatOverViewContainerFragment chatInactiveFragment = (ChatOverViewContainerFragment) pagerAdapter.getItem(1);
            chatInactiveFragment.updateChatsList(inactiveChats, unreadItems);
        }, 600);
    }

    /**
     * Both start buttons call the same observer method, one on the list screen and one on the
     * empty screen.
     */
    @OnClick(R.id.start_new_message_button)
    public void onStartNewMessage()
    {
        observer.onStartNewMessage();
    }

    @OnClick(R.id.start_new_message_button_empty)
    public void onStartNewMessageFromEmptyScreen()
    {
        observer.onStartNewMessage();
    }

    public static class ViewContainer
    {
        @BindView(R.id.chats_overview_container)
        public ViewPager2 chatItemContainer;
        @BindView(R.id.chat_tabs)
        public TabLayout tabLayout;
        @BindView(R.id.start_new_message_button)
        public FloatingActionButton startNewMessageButton;
        @BindView(R.id.empty_chats)
        public View emptyScreen;
        @BindView(R.id.screen_loading)
        public View loading;
        @BindView(R.id.content)
        public View content;
        @BindView(R.id.toolbar_action)
        public CustomImageView toolbarActionCall;
    }

    /**
     * Callbacks for the overview screens. onChatSelected is not called here; the observer is
     * handed to the page fragments and the list adapter.
     */
    public interface ChatOverviewViewObserver
    {
        void onStartNewMessage();

        /**
         * seenMessageAcknowledge is a boxed Boolean, so callers may pass null.
         */
        void onChatSelected(Chat chat, Boolean seenMessageAcknowledge, boolean focusInput);
    }
}
