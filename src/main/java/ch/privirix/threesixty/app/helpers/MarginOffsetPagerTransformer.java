/*
 * Shifts ViewPager2 pages sideways so neighbours peek in at the edges, with a gap between pages.
 * Each call derives a translation from the page position and sets the margins, and it requires the
 * page to sit directly in a RecyclerView.
 */
package ch.privirix.threesixty.app.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class MarginOffsetPagerTransformer implements ViewPager2.PageTransformer
{
    private final int offsetPx;
    private final int pageMarginPx;

    public MarginOffsetPagerTransformer(int offsetPx, int pageMarginPx)
    {
        this.offsetPx = offsetPx;
        this.pageMarginPx = pageMarginPx;
    }

    @Override
    public void transformPage(View page, float position)
    {
        RecyclerView recyclerView = recyclerView(page);

        int offset = offsetPx * 2 + pageMarginPx;

        // With offsetPx 20 and pageMarginPx 10 the step is 50, so position 1 moves left 50px and
        // position -1 moves right 50px.
        float translationX = position * -offset;
        float marginStart = offsetPx + pageMarginPx;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) page.getLayoutParams();

        // The first laid-out child keeps its left margin; the others get offsetPx plus
        // pageMarginPx, 30 in that example.
        if (recyclerView.indexOfChild(page) != 0)
        {
            layoutParams.leftMargin = (int) marginStart;
        }

        layoutParams.rightMargin = (int) marginStart;

        page.setTranslationX(translationX);
    }

    private RecyclerView recyclerView(View page)
    {
        ViewParent parent = page.getParent();

        if (parent instanceof RecyclerView)
        {
            return (RecyclerView) parent;
        }

        throw new IllegalStateException("Expected the page view to be managed by a RecyclerView instance.");
    }
}
