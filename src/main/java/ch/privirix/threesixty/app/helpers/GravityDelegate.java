/*
 * Decides which item a LinearLayoutManager list settles on and how far it must scroll so that
 * item's leading or trailing edge meets the matching padded edge of the list. attachToRecyclerView
 * runs first and records whether a horizontal gravity lays out right to left. findSnapView then
 * picks the item, and calculateDistanceToFinalSnap returns the pixel offset for it. The RTL flag
 * swaps start and end in both the distance and the visible-fraction math. The two
 * OrientationHelpers are built on first use and kept.
 */
package ch.privirix.threesixty.app.helpers;

import android.util.LayoutDirection;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import static android.view.Gravity.BOTTOM;
import static android.view.Gravity.END;
import static android.view.Gravity.START;
import static android.view.Gravity.TOP;
import static androidx.recyclerview.widget.RecyclerView.NO_POSITION;

public class GravityDelegate
{
    private final int gravity;
    private final boolean snapLastItem;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    private boolean isRtlHorizontal;

    /**
     * Only the four single constants pass; a combined value such as START | TOP, or CENTER,
     * throws, so gravity is always one of four cases below.
     */
    public GravityDelegate(int gravity, boolean snapLastItem)
    {
        if (gravity == START || gravity == END || gravity == BOTTOM || gravity == TOP)
        {
            this.snapLastItem = snapLastItem;
            this.gravity = gravity;
        }
        else
        {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        }
    }

    /**
     * A null view or a vertical gravity leaves isRtlHorizontal as it was, so only START and END
     * can set it.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
    {
        if (recyclerView != null && (gravity == START || gravity == END))
        {
            isRtlHorizontal = recyclerView.getContext().getResources().getConfiguration().getLayoutDirection() ==
                              LayoutDirection.RTL;
        }
    }

    /**
     * Returns {x, y} in pixels, with 0 for an axis the manager can't scroll; horizontally any
     * gravity but START measures to the end, vertically any but TOP. Example: decorated start 120
     * and start padding 16 give 104.
     */
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView)
    {
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally())
        {
            if (gravity == START)
            {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            }
            else
            {
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
            }
        }
        else
        {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically())
        {
            if (gravity == TOP)
            {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            }
            else
            {
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            }
        }
        else
        {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Any layout manager other than LinearLayoutManager yields null; TOP and BOTTOM use the
     * vertical helper, START and END the horizontal one.
     */
    public View findSnapView(RecyclerView.LayoutManager layoutManager)
    {
        if (layoutManager instanceof LinearLayoutManager)
        {
            if (gravity == TOP)
            {
                return findStartView(layoutManager, getVerticalHelper(layoutManager));
            }
            else if (gravity == BOTTOM)
            {
                return findEndView(layoutManager, getVerticalHelper(layoutManager));
            }
            else if (gravity == START)
            {
                return findStartView(layoutManager, getHorizontalHelper(layoutManager));
            }
            else if (gravity == END)
            {
                return findEndView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        return null;
    }

    /**
     * revert marks a call coming from distanceToEnd, so with RTL set the pair swaps once and then
     * computes directly rather than calling each other without end.
     */
    private int distanceToStart(View targetView, OrientationHelper helper, boolean revert)
    {
        if (this.isRtlHorizontal && !revert)
        {
            return distanceToEnd(targetView, helper, true);
        }
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(View targetView, OrientationHelper helper, boolean revert)
    {
        if (this.isRtlHorizontal && !revert)
        {
            return distanceToStart(targetView, helper, true);
        }
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper)
    {
        if (layoutManager instanceof LinearLayoutManager)
        {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The candidate is the first partly visible item; NO_POSITION means nothing is laid
            // out.
            int firstChild = linearLayoutManager.findFirstVisibleItemPosition();

            if (firstChild == NO_POSITION)
            {
                return null;
            }

            View child = layoutManager.findViewByPosition(firstChild);
            float spacePercentage;

            // spacePercentage is the share of the child reaching past the start edge, measured
            // from the right in RTL and from the left otherwise. Example: a 200 px item whose
            // decorated end sits at 120 gives 0.6.
            if (isRtlHorizontal)
            {
                spacePercentage = (helper.getTotalSpace() - helper.getDecoratedStart(child)) / (float) helper
                        .getDecoratedMeasurement(child);
            }
            else
            {
                spacePercentage = helper.getDecoratedEnd(child) / (float) helper.getDecoratedMeasurement(child);
            }

            boolean isLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                                 == layoutManager.getItemCount() - 1;

            // Above half visible, with the last item not yet fully shown, this item is kept; at
            // half or less the next one is chosen. Once the last item is fully visible,
            // snapLastItem picks between this item and null, which means no snap.
            if (spacePercentage > 0.5f && !isLastItem)
            {
                return child;
            }
            else if (snapLastItem && isLastItem)
            {
                return child;
            }
            else
            {
                if (isLastItem)
                {
                    return null;
                }
                else
                {
                    return layoutManager.findViewByPosition(firstChild + 1);
                }
            }
        }
        else
        {
            return null;
        }
    }

    private View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper)
    {
        if (layoutManager instanceof LinearLayoutManager)
        {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Mirrors findStartView from the end: firstChild holds the last partly visible
            // position, the item before it is chosen when half or less shows, and a fully visible
            // position 0 plays the role of the last item.
            int firstChild = linearLayoutManager.findLastVisibleItemPosition();

            if (firstChild == NO_POSITION)
            {
                return null;
            }

            View child = layoutManager.findViewByPosition(firstChild);
            float spacePercentage;

            if (isRtlHorizontal)
            {
                spacePercentage = helper.getDecoratedEnd(child) / (float) helper.getDecoratedMeasurement(child);
            }
            else
            {
                spacePercentage = (helper.getTotalSpace() - helper.getDecoratedStart(child)) / (float) helper
                        .getDecoratedMeasurement(child);
            }

            boolean isFirstItem =
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;

            if (spacePercentage > 0.5f && !isFirstItem)
            {
                return child;
            }
            else if (snapLastItem && isFirstItem)
            {
                return child;
            }
            else
            {
                if (isFirstItem)
                {
                    return null;
                }
                else
                {
                    return layoutManager.findViewByPosition(firstChild - 1);
                }
            }
        }
        else
        {
            return null;
        }
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager)
    {
        // Created from the first layout manager passed and reused afterwards, even when a later
        // call passes another manager.
        if (verticalHelper == null)
        {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager)
    {
        if (horizontalHelper == null)
        {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
