/*
 * Builds a multi-select card. initialize turns each answer of an Action into a MultipleChoice
 * model and shows it in its own inflated ViewMultipleChoice child, with this card as the listener
 * of every child. When a child reports a choice added or removed, the card recounts the checked
 * choices across all children and tells the appointment observer whether confirming is possible.
 * The observer is stored by initialize, so initialize must run before any child can report a
 * change.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.MultipleChoice;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.views.appointment.CreateAppointmentAidaView;

import java.util.ArrayList;
import java.util.List;

public class ViewCardMultipleChoice extends ViewCardProposition implements ViewMultipleChoice.MultipleChoiceListener
{
    /**
     * Set in initialize; updateButton reports to it on every toggle.
     */
    private CreateAppointmentAidaView.CreateAppointmentAidaViewObserver observer;

    public ViewCardMultipleChoice(Context context)
    {
        super(context);
    }

    public ViewCardMultipleChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardMultipleChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ViewCardMultipleChoice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Action action, CreateAppointmentAidaView.CreateAppointmentAidaViewObserver observer)
    {
        this.observer = observer;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        for (PossibleAnswer possibleAnswer : action.answers())
        {
            MultipleChoice multipleChoice = new MultipleChoice(possibleAnswer.key(), possibleAnswer.value());

            // Inflated against this card so that its layout params come from it, but attachToRoot
            // is false, so the explicit addView below does the attaching.
            ViewMultipleChoice view = (ViewMultipleChoice) layoutInflater.inflate(R.layout.view_multiple_choice, this, false);
            view.initialize(multipleChoice, this);

            addView(view);
        }
    }

    /**
     * Returns the checked choices in child order; for example, three children with the first and
     * third checked give a two-element list. Every child is cast to ViewMultipleChoice, so only
     * such children may be added to this card.
     */
    public List<MultipleChoice> multipleChoices()
    {
        List<MultipleChoice> multipleChoiceList = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++)
        {
            MultipleChoice multipleChoice = ((ViewMultipleChoice) getChildAt(i)).multipleChoice();

            if (multipleChoice.isChecked())
            {
                multipleChoiceList.add(multipleChoice);
            }
        }

        return multipleChoiceList;
    }

    @Override
    public void onMultipleChoiceAdded(MultipleChoice multipleChoice)
    {
        updateButton();
    }

    @Override
    public void onMultipleChoiceRemoved(MultipleChoice multipleChoice)
    {
        updateButton();
    }

    /**
     * Rebuilds the checked list instead of counting toggles, so the result holds however many
     * events arrive: no checked choice gives NONE, and one or more gives CONFIRM.
     */
    private void updateButton()
    {
        if (multipleChoices().isEmpty())
        {
            observer.onMultipleChoiceChangeState(CreateAppointmentAidaView.ConfirmState.NONE);
        }
        else
        {
            observer.onMultipleChoiceChangeState(CreateAppointmentAidaView.ConfirmState.CONFIRM);
        }
    }
}
