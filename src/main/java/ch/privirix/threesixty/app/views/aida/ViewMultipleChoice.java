/*
 * Shows one multiple-choice answer as a text view that toggles on tap. initialize binds a
 * MultipleChoice model, and each click flips the model's checked flag, repaints the colours
 * through updateState and then reports the new state to a MultipleChoiceListener, so the model
 * itself holds the selection.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.MultipleChoice;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;

public class ViewMultipleChoice extends AppCompatTextView
{
    /**
     * Set by initialize and null until then; it is the same object that the click handler mutates.
     */
    private MultipleChoice multipleChoice;

    public ViewMultipleChoice(Context context)
    {
        super(context);
    }

    public ViewMultipleChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewMultipleChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public MultipleChoice multipleChoice()
    {
        return multipleChoice;
    }

    public void initialize(MultipleChoice multipleChoice, MultipleChoiceListener listener)
    {
        this.multipleChoice = multipleChoice;

        setText(multipleChoice.value());
        updateState(multipleChoice);

        // Clicking an unchecked choice inverts it to checked, repaints it with white text on the
        // on drawable and calls onMultipleChoiceAdded. A second click reverses each step and calls
        // onMultipleChoiceRemoved, so the listener always sees the state after the flip.
        setOnClickListener(new OnSingleClickListener(view ->
        {
            multipleChoice.invert();
            updateState(multipleChoice);

            if (multipleChoice.isChecked())
            {
                listener.onMultipleChoiceAdded(multipleChoice);
            }
            else
            {
                listener.onMultipleChoiceRemoved(multipleChoice);
            }
        }));
    }

    private void updateState(MultipleChoice multipleChoice)
    {
        if (multipleChoice.isChecked())
        {
            updateState(R.color.white, R.drawable.multiple_choice_on);
        }
        else
        {
            updateState(R.color.color_primary, R.drawable.multiple_choice_off);
        }
    }

    /**
     * The second argument is a drawable resource id, not a colour, and is resolved against the
     * view's context like the text colour.
     */
    private void updateState(int textColor, int backgroundColor)
    {
        setTextColor(ContextCompat.getColor(getContext(), textColor));
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), backgroundColor));
    }

    public interface MultipleChoiceListener
    {
        void onMultipleChoiceAdded(MultipleChoice multipleChoice);

        void onMultipleChoiceRemoved(MultipleChoice multipleChoice);
    }
}
