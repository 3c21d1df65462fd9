/*
 * Stand-in for the zhpan page indicator (viewpagerindicator, published only outside Maven
 * Central): one slider per page of a ViewPager, the current page's slider in the checked colour.
 * Styles: 0 circle (an oval of slider width and height), 2 dash, 4 rounded rectangle. Slide modes:
 * 0 moves the checked slider when a page is selected, any other mode moves it with the scroll.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * setupWithViewPager connects the view to a pager. A page listener records the selected page and
 * the scroll position, and an adapter observer remeasures when the page count changes. onMeasure
 * sizes the row as the count times the width, plus the gaps. onDraw centres the row, paints every
 * slider in the normal colour, then paints the checked slider over the page it is on.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF slider = new RectF();
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;
    private int style;
    private int slideMode;
    private float sliderWidth, sliderHeight, sliderGap;
    private ViewPager pager;
    private PagerAdapter adapter;
    private int selectedPage, scrolledPage;
    private float scrollOffset;

    private final DataSetObserver pagesChanged = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrolledPage = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPage = position;
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        sliderWidth = sliderHeight = sliderGap = 8 * density;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setIndicatorStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        invalidate();
    }

    public void setSliderWidth(float width) {
        sliderWidth = width;
        requestLayout();
    }

    public void setSliderHeight(float height) {
        sliderHeight = height;
        requestLayout();
    }

    public void setSliderGap(float gap) {
        sliderGap = gap;
        requestLayout();
    }

    /** Follows the pager's pages; a later call moves the indicator to another pager. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(pageListener);
        if (adapter != null) adapter.unregisterDataSetObserver(pagesChanged);
        pager = viewPager;
        adapter = viewPager.getAdapter();
        if (adapter != null) adapter.registerDataSetObserver(pagesChanged);
        viewPager.addOnPageChangeListener(pageListener);
        selectedPage = scrolledPage = viewPager.getCurrentItem();
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = pageCount();
        float width = pages == 0 ? 0 : pages * sliderWidth + (pages - 1) * sliderGap;
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pages = pageCount();
        if (pages == 0) return;
        float step = sliderWidth + sliderGap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (pages * step - sliderGap)) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - sliderHeight) / 2;
        paint.setColor(normalColor);
        for (int page = 0; page < pages; page++) draw(canvas, left + page * step, top);
        // The library's worm, scale and colour modes stretch, resize or fade the slider; this stub
        // only moves it for every non-zero mode.
        float checked = slideMode == 0 ? selectedPage : Math.min(pages - 1, scrolledPage + scrollOffset);
        paint.setColor(checkedColor);
        draw(canvas, left + checked * step, top);
    }

    private void draw(Canvas canvas, float left, float top) {
        slider.set(left, top, left + sliderWidth, top + sliderHeight);
        if (style == 0) {
            canvas.drawOval(slider, paint);
        } else {
            float radius = style == 4 ? sliderHeight / 2 : 0;
            canvas.drawRoundRect(slider, radius, radius, paint);
        }
    }
}
