/*
 * Shows an Action's question as a card. initialize stores the conversation state, binds the
 * question, info and image views, and fills in the question text. It shows the image or the
 * booking description only when asked to. The stored state is kept so the card's owner can read it
 * back through state().
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ActionType;
import ch.privirix.threesixty.app.models.aida.ConversationState;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewCardQuestion extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    private ConversationState state;

    public ViewCardQuestion(Context context)
    {
        super(context);
    }

    public ViewCardQuestion(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardQuestion(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An imageResource of 0 means no image, and the image view then keeps the visibility the
     * layout gives it. The info view always gets the booking appointment description, but it is
     * made visible only for PROFILE_SELECTION actions; for other types its visibility stays as the
     * layout sets it.
     */
    public void initialize(ConversationState state, Action action, int imageResource)
    {
        this.state = state;

        new UiBinder().bind(this, ui);

        ui.question.setText(action.question());
        ui.info.setText(Privirix.appConfiguration.getBookingAppointmentDescription());

        if (imageResource != 0)
        {
            ui.image.setImageResource(imageResource);
            ui.image.setVisibility(VISIBLE);
        }
        if (action.type() == ActionType.PROFILE_SELECTION)
        {
            ui.info.setVisibility(VISIBLE);
            ui.info.setText(Privirix.appConfiguration.getBookingAppointmentDescription());
        }
    }

    /**
     * Returns the state passed to initialize, or null before initialize has run.
     */
    public ConversationState state()
    {
        return state;
    }

    public static class ViewContainer
    {
        @BindView(R.id.question)
        public TextView question;

        @BindView(R.id.info)
        public TextView info;

        @BindView(R.id.image)
        public ImageView image;
    }
}
