/*
 * Single-select card that inflates one ViewSingleChoice per answer of an Action, in answer order,
 * and gives each the same listener. The card holds no selection state, so the choice made is known
 * only through that listener.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;

public class ViewCardSingleChoice extends ViewCardProposition
{
    public ViewCardSingleChoice(Context context)
    {
        super(context);
    }

    public ViewCardSingleChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardSingleChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ViewCardSingleChoice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Action action, ViewSingleChoice.SingleChoiceListener observer)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        for (PossibleAnswer possibleAnswer : action.answers())
        {
            // Inflated against this card for its layout params but not attached, so addView below
            // attaches it exactly once.
            ViewSingleChoice view = (ViewSingleChoice) layoutInflater.inflate(R.layout.view_single_choice, this, false);
            view.initialize(possibleAnswer, observer);

            addView(view);
        }
    }
}
