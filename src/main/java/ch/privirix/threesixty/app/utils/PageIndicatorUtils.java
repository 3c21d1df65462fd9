package ch.privirix.threesixty.app.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;

import com.zhpan.indicator.IndicatorView;

public class PageIndicatorUtils {
    /**
     * Init the style of the tutorial pages Indicator
     * @param pageIndicatorView IndicatorView
     * @param currentSliderColorId color (R.color.x) of the current slider
     */
    public static void initTutorialIndicator(IndicatorView pageIndicatorView, int currentSliderColorId) {
        // Inactive sliders use the disabled surface color and the current slider uses the given
        // color resource.
        Context context = pageIndicatorView.getContext();
        pageIndicatorView.setSliderColor(ContextCompat.getColor(context, R.color.color_default_surface_disabled), ContextCompat.getColor(context, currentSliderColorId));
        pageIndicatorView.setIndicatorStyle(4);
        pageIndicatorView.setSlideMode(2);
        // Sizes are given in dp and converted to pixels for this view's density. The slider is 24
        // dp wide and 8 dp high, with 10 dp gaps.
        pageIndicatorView.setSliderHeight(ContextExtKt.dpToPixel(context, 8));
        pageIndicatorView.setSliderWidth(ContextExtKt.dpToPixel(context, 24));
        pageIndicatorView.setSliderGap(ContextExtKt.dpToPixel(context, 10));
    }

    /**
     * Init the style of the news Indicator
     * @param indicatorView indicatorView IndicatorView
     * @param currentSliderColorId color (R.color.x) of the current slider
     */
    public static void initNewsIndicator(IndicatorView indicatorView, int currentSliderColorId){
        // Same colors, slide mode and gap as the tutorial indicator, but with a different style
        // and a square 8 dp by 8 dp slider.
        Context context = indicatorView.getContext();
        indicatorView.setSliderColor(ContextCompat.getColor(context, R.color.color_default_surface_disabled), ContextCompat.getColor(context, currentSliderColorId));
        indicatorView.setIndicatorStyle(0);
        indicatorView.setSlideMode(2);
        indicatorView.setSliderHeight(ContextExtKt.dpToPixel(context, 8));
        indicatorView.setSliderWidth(ContextExtKt.dpToPixel(context, 8));
        indicatorView.setSliderGap(ContextExtKt.dpToPixel(context, 10));
    }
}
