/*
 * Card that collects up to five symptoms picked elsewhere. Tapping the add button asks the
 * observer to pick symptoms, and each symptom arrives through addSymptom, which records it and
 * shows it as a tagged chip. Tapping a chip does not remove it directly but asks the observer; the
 * chip and the list entry stay until removeSymptom is called, which changes both together. The add
 * button is hidden while five or more symptoms are held.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.models.aida.Symptoms;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;

import com.calvetro.javautils.Lists;

import java.util.ArrayList;
import java.util.List;

public class ViewCardSymptomChoice extends ViewCardProposition
{
    /**
     * Runs parallel to the chips in container, holding the same symptoms in the same order.
     * symptoms() and the add button's visibility read this list, not the views.
     */
    private final List<Symptom> symptomsList = new ArrayList<>();

    private ViewCardSymptomChoiceObserver observer;
    private LinearLayout container;
    private TextView button;

    private static final int MAX_SYMPTOMS = 5;

    public interface ViewCardSymptomChoiceObserver
    {
        void addSymptoms();

        void removeSymptom(Symptom symptom);
    }

    public ViewCardSymptomChoice(Context context)
    {
        super(context);
    }

    public ViewCardSymptomChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardSymptomChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ViewCardSymptomChoice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before addSymptom or removeSymptom, which use container, button and observer.
     */
    public void initialize(ViewCardSymptomChoiceObserver observer)
    {
        this.observer = observer;

        container = findViewById(R.id.multiple_container);

        button = findViewById(R.id.button_addSymptom);
        button.setOnClickListener(new OnSingleClickListener(v -> observer.addSymptoms()));
    }

    /**
     * There is no limit check here: a sixth call still adds, and the cap only hides the add
     * button. The chip is tagged with its symptom so that the click handler and removeSymptom can
     * find it by equality.
     */
    public void addSymptom(Symptom symptom)
    {
        symptomsList.add(symptom);

        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_symptom_choice, this, false);
        view.setText(symptom.name());
        view.setTag(symptom);
        view.setOnClickListener(new OnSingleClickListener(v -> observer.removeSymptom((Symptom) v.getTag())));

        container.addView(view);

        updateAddButton();
    }

    public int countSymptoms()
    {
        return symptomsList.size();
    }

    /**
     * Removes the first equal entry from the list and the first chip whose tag equals the symptom,
     * so a symptom added twice needs two calls, each removing one entry and one chip. A symptom
     * that is not present changes nothing but still refreshes the button.
     */
    public void removeSymptom(Symptom symptom)
    {
        symptomsList.remove(symptom);
        updateAddButton();

        for (int i = 0; i < container.getChildCount(); i++)
        {
            View child = container.getChildAt(i);

            if (symptom.equals(child.getTag()))
            {
                container.removeViewAt(i);

                break;
            }
        }
    }

    /**
     * Hidden at MAX_SYMPTOMS or more: five symptoms hide it, and removing one brings it back at
     * four.
     */
    private void updateAddButton()
    {
        if (symptomsList.size() >= MAX_SYMPTOMS)
        {
            button.setVisibility(GONE);
        }
        else
        {
            button.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds the Symptoms from the list in insertion order.
     */
    public Symptoms symptoms()
    {
        return new Symptoms(Lists.asArray(symptomsList, Symptom.class));
    }
}
