/*
 * Card that lists each care provider answer of an Action as a ViewCareProviderRow in the top
 * container and puts one confirmation choice, labeled with the done string, in the bottom
 * container. Choosing that confirmation calls the listener's onTreatmentPlanConfirmed, whatever
 * answer the choice passes along.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.views.treatment.ViewCareProviderRow;

public class ViewCardTreatmentPlanConfirmation extends ViewCardProposition
{
    public ViewCardTreatmentPlanConfirmation(Context context)
    {
        super(context);
    }

    public ViewCardTreatmentPlanConfirmation(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardTreatmentPlanConfirmation(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Action action, TreatmentPlanConfirmationListener listener)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Both containers come from the card's own layout, which must already be in place when
        // initialize runs.
        LinearLayout topContainer = findViewById(R.id.topContainer);
        LinearLayout bottomContainer = findViewById(R.id.bottomContainer);

        for (PossibleAnswer possibleAnswer : action.answers())
        {
            ViewCareProviderRow view = (ViewCareProviderRow) layoutInflater.inflate(R.layout.view_care_provider_row, this, false);
            view.initialize(possibleAnswer);

            topContainer.addView(view);
        }

        ViewSingleChoice confirmationChoice = (ViewSingleChoice) layoutInflater.inflate(R.layout.view_single_choice, this, false);
        // The confirmation reuses ViewSingleChoice with an answer built from the action's
        // attribute as key and the done text as label. The lambda drops the answer it receives, so
        // the listener hears only that confirmation happened.
        confirmationChoice.initialize(new PossibleAnswer(action.attribute(), "", getContext().getString(R.string.button_done)), (answer) -> listener.onTreatmentPlanConfirmed());

        bottomContainer.addView(confirmationChoice);
    }

    public interface TreatmentPlanConfirmationListener
    {
        void onTreatmentPlanConfirmed();
    }
}
