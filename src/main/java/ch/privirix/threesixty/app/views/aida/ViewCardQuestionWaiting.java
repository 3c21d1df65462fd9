/*
 * A LinearLayout card with only the standard view constructors, adding no behavior of its own.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ViewCardQuestionWaiting extends LinearLayout
{
    public ViewCardQuestionWaiting(Context context)
    {
        super(context);
    }

    public ViewCardQuestionWaiting(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewCardQuestionWaiting(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
