/*
 * Fixes its width to a multiple of its measured height. It can also report its bounds in the
 * coordinates of an ancestor chosen by view id, by adding up the left and top offsets along the
 * parent chain.
 */
package ch.privirix.threesixty.app.views.scan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewCardFocus extends View {

    public ViewCardFocus(Context context) {
        super(context);
    }

    public ViewCardFocus(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ViewCardFocus(Context context, AttributeSet attributeSet, int deftStyleAttr) {
        super(context, attributeSet, deftStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Despite the name, this holds the height; with a measured height of 270, the width
        // becomes (int)(270 * 1.592592593) = 430.
        int width = getMeasuredHeight();
        setMeasuredDimension((int) (width * 1.592592593), width);
    }

    /**
     * rootViewId must belong to an ancestor of this view, because the walk up the parents stops
     * only when it reaches a parent with that id.
     */
    public Rect relativePosition(int rootViewId) {
        int left = this.relativeLeft(this, rootViewId);
        int top = this.relativeTop(this, rootViewId);
        int right = left + this.getWidth();
        int bottom = top + this.getHeight();

        return new Rect(left, top, right, bottom);
    }

    private int relativeLeft(View myView, int rootViewId) {
        View parent = (View) myView.getParent();
        if (parent.getId() == rootViewId)
            return myView.getLeft();
        else
            return myView.getLeft() + this.relativeLeft(parent, rootViewId);
    }

    private int relativeTop(View myView, int rootViewId)
    {
        View parent = (View) myView.getParent();

        if (parent.getId() == rootViewId)
        {
            return myView.getTop();
        }
        else
        {
            return myView.getTop() + this.relativeTop(parent, rootViewId);
        }
    }
}
