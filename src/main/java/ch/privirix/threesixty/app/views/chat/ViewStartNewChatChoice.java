/*
 * Shows a single choice button bound either to a chat profile, labelled with its first name, or to
 * a case, labelled with its symptoms. Tapping the button hands that same object to the
 * StartNewChatViewObserver.
 */
package ch.privirix.threesixty.app.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.chat.ChatProfile;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewStartNewChatChoice extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewStartNewChatChoice(Context context)
    {
        super(context);
    }

    public ViewStartNewChatChoice(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewStartNewChatChoice(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each initialize overload binds the views itself, so one of them must run before the button
     * is used. The profile and observer are captured by the click lambda.
     */
    public void initialize(ChatProfile profile, StartNewChatView.StartNewChatViewObserver startNewChatViewObserver)
    {
        new UiBinder().bind(this, ui);

        ui.choiceText.setText(profile.firstName());

        ui.choiceText.setOnClickListener(view -> startNewChatViewObserver.onProfileSelected(profile));
    }

    public void initialize(Case cas, StartNewChatView.StartNewChatViewObserver startNewChatViewObserver)
    {
        new UiBinder().bind(this, ui);

        ui.choiceText.setText(cas.reason().getSymptoms());

        ui.choiceText.setOnClickListener(view -> startNewChatViewObserver.onCaseSelected(cas));
    }

    /**
     * choiceText is filled by UiBinder from the start_chat_choice_text id and stays null until an
     * initialize overload runs.
     */
    public static class ViewContainer
    {
        @BindView(R.id.start_chat_choice_text) public MaterialButton choiceText;
    }
}
