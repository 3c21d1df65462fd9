/*
 * Builds a card that lists existing cases as choices. initialize clears the card and adds one
 * ViewExistingCaseChoice row for each answer of the given Action. Every row is wired to the same
 * ExistingCaseSelectionListener, which reports a picked case, a request for a new case, or a
 * request to view a chat history.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.ExistingCase;

public class ViewCardExistingCases extends ViewCardProposition
{
    public ViewCardExistingCases(Context context)
    {
        super(context);
    }

    public ViewCardExistingCases(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardExistingCases(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ViewCardExistingCases(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initialize(Action action, ExistingCaseSelectionListener listener)
    {
        // Clearing first means a second initialize call replaces the rows instead of adding more.
        removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        for (PossibleAnswer asPossibleAnswer : action.answers())
        {
            // The cast needs the root of view_existing_case_choice to be a ViewExistingCaseChoice.
            // Passing false stops the inflater from attaching it, so addView below adds it exactly
            // once.
            ViewExistingCaseChoice viewExistingCaseChoice = (ViewExistingCaseChoice) layoutInflater.inflate(R.layout.view_existing_case_choice, this, false);
            viewExistingCaseChoice.initialize(asPossibleAnswer, listener);
            addView(viewExistingCaseChoice);
        }
    }

    public interface ExistingCaseSelectionListener
    {
        void onExistingCaseSelected(ExistingCase existingCase);

        void onCreateNewCase();

        void onAidaChatHistory(Appointment appointment);
    }

}
