/*
 * A text toggle whose enabled flag and look are set together. The selected variants mark it
 * enabled and the disabled variants mark it not, and each applies a background drawable plus
 * either a text color or, for the rounded variants, the view's selected state and a drawable
 * color. isEnabled is overridden to report this class's own flag rather than the view's regular
 * enabled state. The overloads that take a string or an image first set the text, or a left icon
 * with a down triangle on the right, and then call the plain selected or disabled.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public class ViewToggleButton extends CustomTextView
{
    /**
     * Starts true in every constructor; only the selected and disabled methods change it.
     */
    private boolean isEnabled;

    public ViewToggleButton(Context context)
    {
        super(context);
        this.isEnabled = true;
    }

    public ViewToggleButton(Context context, AttributeSet attributes)
    {
        super(context, attributes);
        this.isEnabled = true;
    }

    public ViewToggleButton(Context context, AttributeSet attributes, int defaultStyle)
    {
        super(context, attributes, defaultStyle);
        this.isEnabled = true;
    }

    @Override
    public boolean isEnabled()
    {
        return isEnabled;
    }

    public void selected(String text)
    {
        setText(text);
        selected();
    }

    public void selected(int imageLeft)
    {
        // imageLeft is a drawable resource id; top and bottom get 0, meaning no drawable there.
        setCompoundDrawablesWithIntrinsicBounds(imageLeft, 0, R.drawable.ic_triangle_down, 0);
        selected();
    }

    public void disabled(String text)
    {
        setText(text);
        disabled();
    }

    public void disabled(int imageLeft)
    {
        setCompoundDrawablesWithIntrinsicBounds(imageLeft, 0, R.drawable.ic_triangle_down, 0);
        disabled();
    }

    public void selected()
    {
        isEnabled = true;
        update(R.color.darkgrey, R.drawable.toggle_button_selected);
    }

    public void disabled()
    {
        isEnabled = false;
        update(R.color.darkgrey, R.drawable.toggle_button_disabled);
    }

    /**
     * The pressed look comes from setSelected. The drawable color is white when selected and the
     * stroke color otherwise, and the flag is cleared either way.
     */
    public void disabledWithRoundCornerLeftSide(boolean isSelected)
    {
        this.isEnabled = false;

        setBackgroundResource(R.drawable.view_slots_phone_disabled_button);

        setSelected(isSelected);

        if (isSelected)
        {
            drawableColor(R.color.white);
        }
        else
        {
            drawableColor(R.color.stroke);
        }
    }

    public void disabledWithRoundCornerRightSide(boolean isSelected)
    {
        this.isEnabled = false;

        setBackgroundResource(R.drawable.view_slots_video_disabled_button);

        setSelected(isSelected);

        if (isSelected)
        {
            drawableColor(R.color.white);
        }
        else
        {
            drawableColor(R.color.stroke);
        }
    }

    public void selectedWithRoundCornerAndText(boolean isSelected)
    {
        this.isEnabled = true;

        setBackgroundResource(R.drawable.view_slots_button_border);

        setSelected(isSelected);

        if (isSelected)
        {
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
            drawableColor(R.color.white);
        }
        else
        {
            setTextColor(ContextCompat.getColor(getContext(), R.color.dark));
            drawableColor(R.color.color_primary);
        }
    }

    public void selectedWithRoundCornerLeftSide(boolean isSelected)
    {
        this.isEnabled = true;

        setBackgroundResource(R.drawable.view_slots_button_border);
        setSelected(isSelected);

        if (isSelected)
        {
            drawableColor(R.color.white);
        }
        else
        {
            drawableColor(R.color.color_primary);
        }
    }

    /**
     * Unlike the other rounded variants, this one sets no background, so the view keeps whatever
     * drawable it already has.
     */
    public void selectedWithRoundCornerRightSide(boolean isSelected)
    {
        this.isEnabled = true;
        setSelected(isSelected);

        if (isSelected)
        {
            drawableColor(R.color.white);
        }
        else
        {
            drawableColor(R.color.color_primary);
        }
    }

    /**
     * Takes color and drawable resource ids, not resolved values; the text color is resolved
     * through ContextCompat against the current context.
     */
    public void update(int color, int background)
    {
        setTextColor(ContextCompat.getColor(getContext(), color));
        setBackgroundResource(background);
    }
}
