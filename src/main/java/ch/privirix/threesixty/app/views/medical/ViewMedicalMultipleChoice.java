/*
 * Shows one multiple-choice option as a toggleable text chip. A tap flips the option's checked
 * flag, restyles the chip to match, and then reports to the listener whether the option was added
 * or removed. The option object is shared with the caller and changed in place, so the caller sees
 * the new checked state without copying it back.
 */
package ch.privirix.threesixty.app.views.medical;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.MultipleChoice;

public class ViewMedicalMultipleChoice extends AppCompatTextView
{
    private MultipleChoice multipleChoice;

    public ViewMedicalMultipleChoice(Context context)
    {
        super(context);
    }

    public ViewMedicalMultipleChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewMedicalMultipleChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public MultipleChoice multipleChoice()
    {
        return multipleChoice;
    }

    /**
     * The text and style are set from the option's current state before any tap, so an option that
     * is already checked shows as selected. The listener must be non-null, because every tap calls
     * it.
     */
    public void initialize(MultipleChoice multipleChoice, MultipleChoiceListener listener)
    {
        this.multipleChoice = multipleChoice;
        setText(multipleChoice.value());
        updateState(multipleChoice);

        setOnClickListener(v ->
        {
            // The order matters: the flag is inverted before restyling and before the callback, so
            // both read the new state. For example, an unchecked option becomes checked, turns
            // white on the "on" background, and triggers onMultipleChoiceAdded.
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
        });
    }

    /**
     * Checked options get white text on the "on" drawable, and unchecked options get
     * primary-colored text on the "off" drawable.
     */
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
     * Both arguments are resource ids, resolved through ContextCompat against this view's context.
     */
    private void updateState(int color, int background)
    {
        setTextColor(ContextCompat.getColor(getContext(), color));
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), background));
    }

    public interface MultipleChoiceListener
    {
        void onMultipleChoiceAdded(MultipleChoice multipleChoice);
        void onMultipleChoiceRemoved(MultipleChoice multipleChoice);
    }
}
