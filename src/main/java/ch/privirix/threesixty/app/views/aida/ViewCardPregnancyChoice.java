/*
 * Lays out one ViewPregnancyChoice row per answer of an Action, in array order. Each row is added
 * to this card and handed the same SingleChoiceListener, so the row that is picked reports
 * straight to that listener rather than through the card.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;

import com.calvetro.androidutils.uibinder.UiBinder;

public class ViewCardPregnancyChoice extends ViewCardProposition
{
    private final ViewContainer ui = new ViewContainer();

    public ViewCardPregnancyChoice(Context context)
    {
        super(context);
    }

    public ViewCardPregnancyChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardPregnancyChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Action action, ViewSingleChoice.SingleChoiceListener observer)
    {
        new UiBinder().bind(this, ui);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        for (int i = 0; i < action.answers().length; i++)
        {
            PossibleAnswer possibleAnswer = action.answers()[i];
            // Inflated with attachToRoot false so that it takes layout params from this card;
            // addView below attaches it once.
            ViewPregnancyChoice view = (ViewPregnancyChoice) layoutInflater.inflate(R.layout.view_pregnancy_choice, this, false);
            view.initialize(possibleAnswer, observer);

            addView(view);
        }
    }

    public static class ViewContainer
    {
        public ViewContainer()
        {
            // Required empty public constructor
        }
    }
}
