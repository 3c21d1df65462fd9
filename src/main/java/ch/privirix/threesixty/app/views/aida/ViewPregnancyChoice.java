/*
 * Shows one pregnancy answer as an icon plus a label in a linear layout. initialize binds the
 * child views, sets the text, looks up an icon named after the answer key and, on click, reports
 * the answer's UserAnswer to a SingleChoiceListener, the same contract ViewSingleChoice uses.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.lang.reflect.Field;

public class ViewPregnancyChoice extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewPregnancyChoice(Context context)
    {
        super(context);
    }

    public ViewPregnancyChoice(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewPregnancyChoice(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the static int field of the given class by name through reflection. Any failure, such
     * as there being no field of that name, is logged and turned into -1.
     */
    private static int getResId(String resName, Class<?> c)
    {
        try
        {
            Field idField = c.getDeclaredField(resName);
            //noinspection ConstantConditions
            return idField.getInt(idField);
        }
        catch (Exception e)
        {
            Logger.error(e);
            return -1;
        }
    }

    public void initialize(PossibleAnswer possibleAnswer, ViewSingleChoice.SingleChoiceListener listener)
    {
        new UiBinder().bind(this, ui);

        ui.text.setText(possibleAnswer.value());

        // For a key whose text is k, the lookup asks R.drawable for a field named
        // ic_icons_pregnant_k. When none exists the result is -1 and the icon keeps whatever the
        // layout gives it.
        String imageName = "ic_icons_pregnant_" + possibleAnswer.key().toString();

        int resource = getResId(imageName, R.drawable.class);

        if (resource != -1)
        {
            ui.icon.setImageResource(resource);
        }

        setOnClickListener(view -> listener.onSingleChoiceSelected(possibleAnswer.userAnswer()));
    }

    public static class ViewContainer
    {
        @BindView(R.id.icon_pregnant)
        public ImageView icon;

        @BindView(R.id.text_pregnant)
        public TextView text;
    }
}
