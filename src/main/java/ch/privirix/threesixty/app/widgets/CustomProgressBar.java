/*
 * A progress bar whose indeterminate drawable can be tinted from an XML attribute, and whose
 * progress can be changed with a short animation. The tint is read once at construction and only
 * when attributes are given.
 */
package ch.privirix.threesixty.app.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import ch.privirix.threesixty.app.R;

public class CustomProgressBar extends ProgressBar
{
    public CustomProgressBar(Context context)
    {
        super(context);
        init(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Transparent stands for "no tint" and skips tinting. MULTIPLY blends the colour with the
     * drawable's own colours instead of replacing them.
     */
    private void init(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
            int tintColor = a.getColor(0, Color.TRANSPARENT);
            a.recycle();

            if (tintColor != Color.TRANSPARENT)
            {
                getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Animates the "progress" property from its current value to the target over 400 ms, so a jump
     * from 20 to 80 appears as a smooth fill. Each call starts a separate animator.
     */
    public void onSetProgress(int progress)
    {
        ObjectAnimator animation = ObjectAnimator.ofInt(this, "progress", progress);
        animation.setDuration(400);
        animation.start();
    }
}
