package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the answer cards the assistant proposes below a question (single or multiple choice,
 * temperature, profiles, care providers, ...). Each card stacks its choice rows; the conversation
 * removes the last card of this type when the question is answered or taken back. Rows stack
 * vertically unless the layout sets another orientation.
 */
public class ViewCardProposition extends LinearLayout
{
    public ViewCardProposition(Context context)
    {
        this(context, null);
    }

    public ViewCardProposition(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ViewCardProposition(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public ViewCardProposition(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null)
        {
            setOrientation(VERTICAL);
        }
    }
}
