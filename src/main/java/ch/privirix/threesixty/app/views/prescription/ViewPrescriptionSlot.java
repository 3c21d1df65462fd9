/*
 * Shows one slot label that can be selected or shown as disabled. initialize stores the enabled
 * flag, binds the views, and then either wires taps to the given Runnable or applies the disabled
 * style. select then toggles the selected styling, but only for enabled slots.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewPrescriptionSlot extends RelativeLayout
{
    private final ViewContainer ui = new ViewContainer();

    /**
     * Starts true and is overwritten by initialize; select reads it so that disabled slots keep
     * their styling.
     */
    private boolean enabled = true;

    public static class ViewContainer
    {
        @BindView(R.id.slot_border)                     public View border;
        @BindView(R.id.slot_name)                       public CustomTextView name;
    }

    public ViewPrescriptionSlot(Context context)
    {
        super(context);
    }

    public ViewPrescriptionSlot(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewPrescriptionSlot(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void initialize(String value, boolean enabled, final Runnable onClickListener)
    {
        this.enabled = enabled;

        new UiBinder().bind(this, ui);

        ui.name.setText(value);

        // A disabled slot gets no click listener at all, so taps on it do nothing. Its disabled
        // border and stroke-coloured text mark it instead.
        if(enabled)
            setOnClickListener(view -> onClickListener.run());
        else
        {
            ui.border.setBackgroundResource(R.drawable.prescription_button_disabled);
            ui.name.setTextColor(ContextCompat.getColor(getContext(), R.color.stroke));
        }
    }

    public void select(boolean selected)
    {
        // Without this check, select(false) on a disabled slot would replace its disabled border
        // and text colour with the normal unselected style.
        if(enabled)
        {
            if (selected)
            {
                ui.border.setBackgroundResource(R.drawable.prescription_button_selected);
                ui.name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
            }
            else
            {
                ui.border.setBackgroundResource(R.drawable.prescription_button_group);
                ui.name.setTextColor(ContextCompat.getColor(getContext(), R.color.darkgrey));
            }
        }
    }



}
