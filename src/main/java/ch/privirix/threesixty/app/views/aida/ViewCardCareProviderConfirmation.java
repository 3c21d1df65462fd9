/*
 * Card built from an action: one care provider row per possible answer, followed by a single
 * confirm choice. The call button on a row is forwarded to the listener as onCallCareProvider. The
 * confirm choice triggers onCareProviderConfirmed. initialize removes any earlier children first,
 * so calling it again rebuilds the card instead of appending to it.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.views.treatment.ViewCareProviderRow;

public class ViewCardCareProviderConfirmation extends ViewCardProposition
{
    public ViewCardCareProviderConfirmation(Context context)
    {
        super(context);
    }

    public ViewCardCareProviderConfirmation(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardCareProviderConfirmation(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public interface CareProviderConfirmationListener
    {
        void onCallCareProvider(CareProvider careProvider);

        void onCareProviderConfirmed();
    }
    public void initialize(Action action, CareProviderConfirmationListener listener)
    {
        removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (PossibleAnswer possibleAnswer : action.answers())
        {
            // Inflated with this card as parent but not attached, so the row's layout parameters
            // fit this layout. It is added explicitly below.
            ViewCareProviderRow viewCareProviderRow = (ViewCareProviderRow) inflater.inflate(R.layout.view_care_provider_row, this, false);

            viewCareProviderRow.initialize(possibleAnswer, new ViewCareProviderRow.CareProviderViewObserver()
            {
                @Override
                public void onAddCareProvider(CareProvider careProvider, TreatmentPeriod treatmentPeriod) { }

                @Override
                public void onAddCareProvider(CareProvider careProvider, TreatmentPlan treatmentPlan) { }

                @Override
                public void onCall(CareProvider careProvider)
                {
                    listener.onCallCareProvider(careProvider);
                }
            });
            addView(viewCareProviderRow);
        }

        ViewSingleChoice viewSingleChoice = (ViewSingleChoice) inflater.inflate(R.layout.view_single_choice, this, false);
        // The confirm choice uses the action's attribute and the localized confirm label. The text
        // passed back on click is ignored.
        viewSingleChoice.initialize(new PossibleAnswer(action.attribute(), "", getContext().getString(R.string.button_confirm)), text -> listener.onCareProviderConfirmed());

        // Added last, so the confirm choice appears below every provider row.
        addView(viewSingleChoice);
    }
}
