/*
 * Shows a symptom's name in a linear layout; initialize binds the child view by id and copies the
 * name into it.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewSymptom extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewSymptom(Context context)
    {
        super(context);
    }

    public ViewSymptom(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewSymptom(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Symptom symptom)
    {
        // Binding looks up the child marked R.id.name inside this view, so it depends on the
        // layout's children already being in place.
        new UiBinder().bind(this, ui);

        ui.name.setText(symptom.name());
    }

    public static class ViewContainer
    {
        @BindView(R.id.name)
        public CustomTextView name;
    }
}
