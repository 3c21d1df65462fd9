/* Stand-in for the Custom* variant of IndicatorSeekBar (a modified copy of
 * com.github.warkiz.widget:indicatorseekbar, served by no registry): the receiver of seek changes. */
package com.warkiz.widget;

public interface OnCustomSeekChangeListener {
    void onSeeking(CustomSeekParams seekParams);

    void onStartTrackingTouch(CustomIndicatorSeekBar seekBar);

    void onStopTrackingTouch(CustomIndicatorSeekBar seekBar);
}
