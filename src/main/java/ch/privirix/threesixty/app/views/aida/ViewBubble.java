/*
 * LinearLayout that paints a BorderBubble behind its children. Direction and the two colours come
 * from the ViewBubble styleable: direction defaults to 2 and both colours default to transparent.
 * The stroke, corner and tail sizes are fixed at 1, 3 and 10 by 10 dp. onSizeChanged sizes the
 * bubble to the whole view, which rebuilds its path. onDraw then paints it, and the children are
 * drawn on top afterwards.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;

public class ViewBubble extends LinearLayout
{
    private BorderBubble border;

    public ViewBubble(Context context)
    {
        super(context);
        init(context, null);
    }

    public ViewBubble(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewBubble(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        // View groups skip onDraw by default, so without this call the bubble would never be
        // painted.
        setWillNotDraw(false);

        final int width = ContextExtKt.dpToPixel(context, 1);
        final int cornerSize = ContextExtKt.dpToPixel(context, 3);
        final int arrowWidth = ContextExtKt.dpToPixel(context, 10);
        final int arrowHeight = ContextExtKt.dpToPixel(context, 10);

        if (attrs != null)
        {
            // The values are read by their position in the styleable array, so they depend on the
            // order of its attributes.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewBubble);
            int direction = a.getInt(0, 2);
            int borderColor = a.getColor(1, Color.TRANSPARENT);
            int fillColor = a.getColor(2, Color.TRANSPARENT);
            // The TypedArray must be recycled once its values have been read.
            a.recycle();

            border = new BorderBubble(direction, borderColor, fillColor, width, cornerSize, arrowWidth, arrowHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // No border exists when the view was created without attributes
        if (border != null)
        {
            // setBounds triggers BorderBubble.onBoundsChange when the size differs, which rebuilds
            // the outline for the new width and height.
            border.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (border != null)
        {
            border.draw(canvas);
        }
    }
}
