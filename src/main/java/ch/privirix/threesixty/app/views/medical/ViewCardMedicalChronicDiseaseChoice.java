/*
 * Shows a card where the user builds a list of chronic diseases, each shown as a tappable text
 * view inside a container, with an add button below. The host observer owns all decisions. The add
 * button and each entry's tap only call the observer, and the list changes only when the host
 * calls addChronicDisease or removeChronicDisease. The backing list and the container's children
 * are kept in step by tagging each child with its disease. The add button is hidden once the list
 * reaches the limit, and shown again when it drops below.
 */
package ch.privirix.threesixty.app.views.medical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;
import ch.privirix.threesixty.app.models.medicals.ChronicDiseases;
import ch.privirix.threesixty.app.views.aida.ViewCardProposition;
import ch.privirix.threesixty.app.views.aida.ViewSingleChoice;

import com.calvetro.javautils.Lists;

import java.util.ArrayList;
import java.util.List;

public class ViewCardMedicalChronicDiseaseChoice extends ViewCardProposition
{
    /**
     * Only hides the add button once the list holds this many or more. addChronicDisease itself
     * still accepts entries beyond it.
     */
    private static final int MAX_CHRONIC_DISEASES = 10;
    private final List<ChronicDisease> chronicDiseaseList = new ArrayList<>();
    private LinearLayout container;
    private ViewCardChronicDiseaseChoiceObserver observer;
    private ViewSingleChoice button;

    public ViewCardMedicalChronicDiseaseChoice(Context context)
    {
        super(context);
    }

    public ViewCardMedicalChronicDiseaseChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardMedicalChronicDiseaseChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ViewCardMedicalChronicDiseaseChoice(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any add or remove call, because those use the container, button and observer
     * set here.
     */
    public void initialize(ViewCardChronicDiseaseChoiceObserver observer)
    {
        this.observer = observer;

        container = findViewById(R.id.multiple_container);

        button = findViewById(R.id.button_addSymptom);

        // Tapping add does not change the list. It only asks the observer, which is expected to
        // call addChronicDisease with the chosen entries.
        button.setOnClickListener(v -> observer.addChronicDiseases());
    }

    public void addChronicDisease(ChronicDisease chronicDisease)
    {
        chronicDiseaseList.add(chronicDisease);

        // Inflates with this view as parent but not attached, so layout parameters resolve, and
        // then the view is added to the container below.
        TextView chronicDiseaseView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_symptom_choice, this, false);
        chronicDiseaseView.setText(chronicDisease.label());
        // The tag ties the row to its disease, so removeChronicDisease can find it by equals and
        // the click can report which disease was tapped.
        chronicDiseaseView.setTag(chronicDisease);
        chronicDiseaseView.setOnClickListener(v -> observer.removeChronicDisease((ChronicDisease) v.getTag()));

        container.addView(chronicDiseaseView);

        updateAddButton();
    }

    public int countChronicDiseases()
    {
        return chronicDiseaseList.size();
    }

    /**
     * List.remove drops only the first equal element, and the loop removes only the first child
     * whose tag is equal. If a disease was added twice, one call removes one copy from each. A
     * disease that is not present changes nothing but the button state.
     */
    public void removeChronicDisease(ChronicDisease chronicDisease)
    {
        chronicDiseaseList.remove(chronicDisease);
        updateAddButton();

        for (int i = 0; i < container.getChildCount(); i++)
        {
            View chronicDiseaseView = container.getChildAt(i);
            ChronicDisease candidate = (ChronicDisease) chronicDiseaseView.getTag();

            if (chronicDisease.equals(candidate))
            {
                container.removeViewAt(i);
                break;
            }
        }
    }

    private void updateAddButton()
    {
        if (chronicDiseaseList.size() >= MAX_CHRONIC_DISEASES)
        {
            button.setVisibility(GONE);
        }
        else
        {
            button.setVisibility(VISIBLE);
        }
    }

    /**
     * Snapshots the current entries into a new ChronicDiseases value, so later edits to the card
     * do not go through this result's array.
     */
    public ChronicDiseases chronicDiseases()
    {
        return new ChronicDiseases(Lists.asArray(chronicDiseaseList, ChronicDisease.class));
    }

    public interface ViewCardChronicDiseaseChoiceObserver
    {
        void addChronicDiseases();
        void removeChronicDisease(ChronicDisease chronicDisease);
    }
}
