/*
 * Shows one choice row inside the existing-cases card. The constructors inflate a fixed child
 * layout into this LinearLayout and keep its date, chat, symptoms and new-case views, and
 * initialize then fills them from a PossibleAnswer. The answer's key decides the mode: an
 * ExistingCase shows its date plus either a chat link or its symptoms, while a null key turns the
 * row into the new-case option. Clicks are passed on to the ExistingCaseSelectionListener.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.appointments.ExistingCase;

public class ViewExistingCaseChoice extends LinearLayout
{
    private final TextView dateView;
    private final View aidaChatView;
    private final TextView symptomsView;
    private final View newCaseButton;

    public ViewExistingCaseChoice(Context context)
    {
        this(context, null);
    }

    public ViewExistingCaseChoice(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ViewExistingCaseChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public ViewExistingCaseChoice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Every constructor chains down to this one, so the child views exist and the final fields
        // are set whichever constructor the inflater calls.
        inflate(getContext(), R.layout.view_existing_case_choice_layout, this);

        dateView = findViewById(R.id.date);
        aidaChatView = findViewById(R.id.aida);
        symptomsView = findViewById(R.id.symptoms);
        newCaseButton = findViewById(R.id.new_case);
    }

    public void initialize(PossibleAnswer answer, ViewCardExistingCases.ExistingCaseSelectionListener listener)
    {
        // The key must be an ExistingCase or null; any other type makes this cast throw.
        ExistingCase eCase = (ExistingCase) answer.key();

        if (eCase != null)
        {
            // Show the case.
            dateView.setText(eCase.date());

            if (eCase.hasAidaConversation())
            {
                // A full conversation exists. Show a button to see the conversation
                aidaChatView.setVisibility(VISIBLE);
                // This handler sits on the chat view only, while a tap on the rest of the row goes
                // to onExistingCaseSelected below.
                aidaChatView.setOnClickListener(v -> listener.onAidaChatHistory(eCase.appointment()));
            }
            else
            {
                // Otherwise we at least show the text that was given as symptoms
                symptomsView.setText(eCase.symptoms());
                symptomsView.setVisibility(VISIBLE);
            }

            setOnClickListener(v -> listener.onExistingCaseSelected(eCase));
        }
        else
        {
            // The "new case" option.
            newCaseButton.setVisibility(VISIBLE);
            dateView.setVisibility(GONE);
            setOnClickListener(v-> listener.onCreateNewCase());
        }
    }
}
