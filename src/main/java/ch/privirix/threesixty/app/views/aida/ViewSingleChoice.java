/*
 * Shows one single-choice answer as a Material button whose text is the answer value; a click
 * hands the answer's UserAnswer to the SingleChoiceListener given to initialize.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;

import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.models.aida.UserAnswer;

import com.google.android.material.button.MaterialButton;

public class ViewSingleChoice extends MaterialButton
{
    public ViewSingleChoice(Context context)
    {
        super(context);
    }

    public ViewSingleChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewSingleChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(PossibleAnswer possibleAnswer, SingleChoiceListener listener)
    {
        setText(possibleAnswer.value());

        setOnClickListener(view -> listener.onSingleChoiceSelected(possibleAnswer.userAnswer()));
    }

    /**
     * ViewPregnancyChoice also uses this callback, so both kinds of answer view report a selection
     * through it.
     */
    public interface SingleChoiceListener
    {
        void onSingleChoiceSelected(UserAnswer userAnswer);
    }
}
