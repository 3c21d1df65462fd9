/*
 * A scroll view that can be set to hide the soft keyboard whenever a touch starts on it. Scrolling
 * is not affected.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.calvetro.androidutils.Keyboard;

public class CustomScrollView extends ScrollView
{
    public CustomScrollView(Context context)
    {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only ACTION_DOWN hides the keyboard, so a drag triggers it once, not on every move.
     * Returning false leaves the event to the scroll view's normal handling. The call replaces any
     * touch listener set earlier.
     */
    public void closeKeyboardOnTouchOutside()
    {
        setOnTouchListener((v, event) ->
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                new Keyboard(getContext()).hide(v);
            }

            return false;
        });
    }
}
