/* Stand-in for the Custom* variant of IndicatorSeekBar (a modified copy of
 * com.github.warkiz.widget:indicatorseekbar, served by no registry): the state a seek change reports. */
package com.warkiz.widget;

public class CustomSeekParams {
    public final CustomIndicatorSeekBar seekBar;
    public final float progressFloat;
    public final int progress;
    public final boolean fromUser;
    /** Index of the tick next to the thumb, or -1 without ticks. */
    public final int thumbPosition;
    /** Text of that tick, or null. */
    public final String tickText;

    CustomSeekParams(CustomIndicatorSeekBar seekBar, float progressFloat, boolean fromUser, int thumbPosition, String tickText) {
        this.seekBar = seekBar;
        this.progressFloat = progressFloat;
        this.progress = Math.round(progressFloat);
        this.fromUser = fromUser;
        this.thumbPosition = thumbPosition;
        this.tickText = tickText;
    }
}
