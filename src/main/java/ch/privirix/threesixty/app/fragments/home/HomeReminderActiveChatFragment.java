/*
 * Shows one chat as a reminder card on the home screen. The chat is stored by instance() and read
 * back into Parameters. It is handed to the view in initialize() and again on every update(). The
 * observer reaches the view's constructor only if setCallback runs before the base class calls
 * viewInstance(); after that it reaches the view through update().
 */
package ch.privirix.threesixty.app.fragments.home;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.views.home.HomeReminderActiveChatCardView;
import ch.privirix.threesixty.app.views.home.HomeView;

import com.calvetro.androidutils.FragmentBuilder;

public class HomeReminderActiveChatFragment extends BaseFragment<HomeReminderActiveChatCardView, BaseToolbarView<?, ?>, HomeReminderActiveChatFragment.Parameters>
{
    /**
     * Stays null until setCallback is called, and the view receives whatever value it holds at
     * that moment.
     */
    private HomeView.HomeViewObserver observer;

    public static HomeReminderActiveChatFragment instance(Chat chat)
    {
        FragmentBuilder<HomeReminderActiveChatFragment> builder = new FragmentBuilder<>(HomeReminderActiveChatFragment.class);
        // Stored under the CHAT key so it lands in the chat field that carries the same key.
        builder.add(Parameters.CHAT, chat);

        return builder.build();
    }

    @Override
    protected void initialize()
    {
        view.initialize(parameters.chat, observer);

        update();
    }

    public void setCallback(HomeView.HomeViewObserver observer)
    {
        this.observer = observer;
    }

    public void update()
    {
        // Skips the refresh while the view has not been created yet.
        if (view != null)
        {
            view.initialize(parameters.chat, observer);
        }
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected HomeReminderActiveChatCardView viewInstance()
    {
        return new HomeReminderActiveChatCardView(observer);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String CHAT = "chat";

        @Parameter(CHAT)
        public Chat chat;
    }
}
