/*
 * Card that shows one answer text. The UserAnswer overload wires an edit button that reports this
 * card through onEditAnswer. The String overload hides that button instead. Both bind the views
 * first, so enableEditButton must only be called after one of them.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.UserAnswer;
import ch.privirix.threesixty.app.views.appointment.CreateAppointmentAidaView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewCardAnswer extends ViewCardProposition
{
    public static class ViewContainer
    {
        @BindView(R.id.answer_edit)
        public TextView edit;

        @BindView(R.id.answer_text)
        public TextView text;
    }

    private final ViewContainer ui = new ViewContainer();

    public ViewCardAnswer(Context context)
    {
        super(context);
    }

    public ViewCardAnswer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardAnswer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(UserAnswer answer, CreateAppointmentAidaView.CreateAppointmentAidaViewObserver observer)
    {
        new UiBinder().bind(this, ui);
        // The observer receives the card itself, not the answer.
        this.ui.edit.setOnClickListener(v -> observer.onEditAnswer(this));
        this.ui.text.setText(answer.value());
    }

    public void initialize(String answer)
    {
        new UiBinder().bind(this, ui);
        // This card is read-only, with no edit action.
        this.ui.edit.setVisibility(GONE);
        this.ui.text.setText(answer);
    }

    public void enableEditButton(boolean enable)
    {
        // Only the enabled state changes. A hidden button stays hidden.
        this.ui.edit.setEnabled(enable);
    }
}
