/*
 * A card that keeps a list of chosen allergies, each shown as a tappable label in a container,
 * plus an add button that disappears once ten are chosen. initialize must run first to bind the
 * container and button and store the observer. Taps on the add button or on a label only notify
 * the observer; the owner then calls addAllergy or removeAllergy, which change the list and the
 * labels together, and allergies() returns the current selection.
 */
package ch.privirix.threesixty.app.views.medical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.Allergies;
import ch.privirix.threesixty.app.models.medicals.Allergy;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.views.aida.ViewCardProposition;
import ch.privirix.threesixty.app.views.aida.ViewSingleChoice;

import com.calvetro.javautils.Lists;

import java.util.ArrayList;
import java.util.List;

public class ViewCardMedicalAllergyChoice extends ViewCardProposition
{
    public interface ViewCardAllergyChoiceObserver
    {
        void addAllergies();

        void removeAllergy(Allergy allergy);
    }

    /**
     * At this count the add button is hidden; addAllergy itself accepts further allergies.
     */
    private static final int MAX_ALLERGIES = 10;

    private LinearLayout container;
    private ViewSingleChoice button;
    private ViewCardAllergyChoiceObserver observer;
    private final List<Allergy> allergyList = new ArrayList<>();

    public ViewCardMedicalAllergyChoice(Context context)
    {
        super(context);
    }

    public ViewCardMedicalAllergyChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardMedicalAllergyChoice(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ViewCardMedicalAllergyChoice(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle);
    }

    public void initialize(ViewCardAllergyChoiceObserver observer)
    {
        this.observer = observer;
        this.container = findViewById(R.id.multiple_container);
        this.button = findViewById(R.id.button_addSymptom);
        button.setOnClickListener(new OnSingleClickListener(v -> observer.addAllergies()));
    }

    public void addAllergy(Allergy allergy)
    {
        allergyList.add(allergy);
        // The card is passed only for layout parameters; the label is attached to container below,
        // not to the card.
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_symptom_choice, this, false);
        textView.setText(allergy.label());
        // The tag links the label to its Allergy so the click handler and removeAllergy can find
        // it.
        textView.setTag(allergy);
        // Tapping a label does not remove it; the observer decides and calls removeAllergy.
        textView.setOnClickListener(v -> observer.removeAllergy((Allergy) v.getTag()));
        container.addView(textView);
        updateAddButton();
    }

    public int countAllergies()
    {
        return allergyList.size();
    }

    public void removeAllergy(Allergy allergy)
    {
        // List.remove drops only the first equal entry and the loop removes only the first label
        // whose tag equals it, so duplicates go one per call. Example: with ten allergies the
        // button is hidden; removing one leaves nine and shows it again.
        allergyList.remove(allergy);
        updateAddButton();

        for (int i = 0; i < container.getChildCount(); i++)
        {
            View child = container.getChildAt(i);
            Allergy currentAllergy = (Allergy) child.getTag();

            if (allergy.equals(currentAllergy))
            {
                container.removeViewAt(i);
                break;
            }
        }
    }

    private void updateAddButton()
    {
        if (allergyList.size() >= MAX_ALLERGIES)
        {
            button.setVisibility(View.GONE);
        }
        else
        {
            button.setVisibility(View.VISIBLE);
        }
    }

    public Allergies allergies()
    {
        // Builds a new Allergies from the list's contents in the order they were added.
        return new Allergies(Lists.asArray(allergyList, Allergy.class));
    }
}
