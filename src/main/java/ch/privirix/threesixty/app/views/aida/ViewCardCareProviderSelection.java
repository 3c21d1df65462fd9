/*
 * Card that lists one ViewCareProviderChoice per possible answer of the action and hands every
 * choice the same selection listener. An action with no answers leaves the card empty. initialize
 * removes earlier children first, so calling it again replaces the list.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;

import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.plans.CareProvider;

public class ViewCardCareProviderSelection extends ViewCardProposition
{
    public interface CareProviderSelectionListener
    {
        void onCareProviderSelected(CareProvider careProvider);
    }

    public ViewCardCareProviderSelection(Context context)
    {
        super(context);
    }

    public ViewCardCareProviderSelection(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardCareProviderSelection(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Action action, CareProviderSelectionListener listener)
    {
        removeAllViews();

        for (PossibleAnswer possibleAnswer : action.answers())
        {
            // Created in code instead of inflated, so it gets this layout's default layout
            // parameters when added.
            ViewCareProviderChoice view = new ViewCareProviderChoice(getContext());
            view.initialize(possibleAnswer, listener);
            addView(view);
        }
    }
}
