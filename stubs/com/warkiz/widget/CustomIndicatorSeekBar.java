/* Stand-in for the Custom* variant of IndicatorSeekBar (a modified copy of
 * com.github.warkiz.widget:indicatorseekbar, served by no registry): a seek bar over a float range with
 * evenly spaced ticks, to which the user's choice snaps. Ticks and track left of the thumb shade
 * from the start to the end tick colour along the bar, the rest take the inactive colour. Above the
 * thumb an indicator shows the indicator text format with ${PROGRESS} (the progress, or the custom
 * indicator text of it) and ${TICK_TEXT} (the text of the tick next to the thumb) filled in; custom
 * tick texts are written under the ticks.
 */
package com.warkiz.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Setters store their value and redraw, and setMin or setMax re-clamp the current progress to the
 * new range. onDraw and seekTo measure the bar with the same 12 dp inset at each end, so a touch
 * maps onto what is drawn. ACTION_DOWN starts tracking and stops the parent from taking the
 * gesture. DOWN, MOVE and UP each seek, and UP or CANCEL ends tracking. seekTo snaps to the
 * nearest tick when there are two or more and rounds to two decimals. It reports through onSeeking
 * only when the value changes. For example, with range 0 to 100 and 5 ticks, a touch 60% along
 * gives 0.6 × 4 = 2.4, which rounds to tick 2, so the value is 50.
 */
public class CustomIndicatorSeekBar extends View {
    /** Gives the text that stands for a progress value in the indicator. */
    public interface IndicatorTextProvider {
        String text(float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator blend = new ArgbEvaluator();
    private final float density;
    private float min = 0, max = 100, progress = 0;
    private int ticksCount;
    private int tickColorStart = Color.DKGRAY, tickColorEnd = Color.DKGRAY, tickColorInactive = Color.LTGRAY;
    private int tickTextsColor = Color.DKGRAY;
    private String[] tickTexts;
    private String indicatorTextFormat = "${PROGRESS}";
    private IndicatorTextProvider indicatorTextProvider;
    private OnCustomSeekChangeListener listener;

    public CustomIndicatorSeekBar(Context context) {
        this(context, null);
    }

    public CustomIndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMin(float min) {
        this.min = min;
        setProgress(progress);
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    /** Sets the progress as given, within min and max; only the user's choice snaps to the ticks. */
    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setTicksCount(int ticksCount) {
        this.ticksCount = ticksCount;
        invalidate();
    }

    public void setTickMarkColorStart(int color) {
        tickColorStart = color;
        invalidate();
    }

    public void setTickMarkColorEnd(int color) {
        tickColorEnd = color;
        invalidate();
    }

    public void setTickMarkColorInactive(int color) {
        tickColorInactive = color;
        invalidate();
    }

    public void tickTextsColor(int color) {
        tickTextsColor = color;
        invalidate();
    }

    public void customTickTexts(String[] texts) {
        tickTexts = texts;
        requestLayout();
        invalidate();
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        invalidate();
    }

    public void setCustomIndicatorText(IndicatorTextProvider provider) {
        indicatorTextProvider = provider;
        invalidate();
    }

    public void setOnCustomSeekChangeListener(OnCustomSeekChangeListener listener) {
        this.listener = listener;
    }

    private int tickNear(float value) {
        if (ticksCount < 2 || max <= min) return -1;
        return Math.round((value - min) / (max - min) * (ticksCount - 1));
    }

    private String tickText(int tick) {
        if (tick < 0) return "";
        if (tickTexts != null && tick < tickTexts.length) return tickTexts[tick];
        return format(min + (max - min) * tick / (ticksCount - 1));
    }

    private static String format(float value) {
        return String.valueOf(Math.round(value * 100) / 100f);
    }

    private String indicatorText() {
        String shown = indicatorTextProvider != null ? indicatorTextProvider.text(progress) : format(progress);
        return indicatorTextFormat.replace("${PROGRESS}", shown).replace("${TICK_TEXT}", tickText(tickNear(progress)));
    }

    private float textRow() {
        return paint.getTextSize() * 1.6f;
    }

    private float barY() {
        return getPaddingTop() + textRow() + 12 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = getPaddingTop() + textRow() + 24 * density + (tickTexts != null ? textRow() : 0) + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + 12 * density, right = getWidth() - getPaddingRight() - 12 * density;
        float y = barY(), fraction = max > min ? (progress - min) / (max - min) : 0, thumbX = left + (right - left) * fraction;
        paint.setStrokeWidth(4 * density);
        paint.setColor(tickColorInactive);
        canvas.drawLine(thumbX, y, right, y, paint);
        paint.setColor(tickColorAt(fraction));
        canvas.drawLine(left, y, thumbX, y, paint);
        for (int tick = 0; ticksCount >= 2 && tick < ticksCount; tick++) {
            float at = (float) tick / (ticksCount - 1), x = left + (right - left) * at;
            paint.setColor(at <= fraction ? tickColorAt(at) : tickColorInactive);
            canvas.drawCircle(x, y, 3 * density, paint);
            if (tickTexts != null && tick < tickTexts.length) {
                paint.setColor(tickTextsColor);
                canvas.drawText(tickTexts[tick], x, y + 12 * density + textRow() * 0.8f, paint);
            }
        }
        paint.setColor(tickColorAt(fraction));
        canvas.drawCircle(thumbX, y, 10 * density, paint);
        canvas.drawText(indicatorText(), thumbX, getPaddingTop() + textRow() * 0.7f, paint);
    }

    private int tickColorAt(float fraction) {
        return (Integer) blend.evaluate(fraction, tickColorStart, tickColorEnd);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float left = getPaddingLeft() + 12 * density, right = getWidth() - getPaddingRight() - 12 * density;
        float fraction = right > left ? Math.max(0, Math.min(1, (x - left) / (right - left))) : 0;
        int tick = ticksCount >= 2 ? Math.round(fraction * (ticksCount - 1)) : -1;
        float value = tick >= 0 ? min + (max - min) * tick / (ticksCount - 1) : min + (max - min) * fraction;
        value = Math.round(value * 100) / 100f;
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onSeeking(new CustomSeekParams(this, progress, true, tick, tick >= 0 ? tickText(tick) : null));
    }
}
