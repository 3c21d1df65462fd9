/*
 * Custom view that fills the largest centered circle that fits its bounds, in a color set from a
 * color string.
 */
package ch.privirix.threesixty.app.views.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ViewBackgroundCircle extends View {

    private final Paint paint = new Paint();

    public ViewBackgroundCircle(Context context) {
        super(context);
        init();
    }

    public ViewBackgroundCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewBackgroundCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clears the will-not-draw flag so that onDraw is called for this view.
        this.setWillNotDraw(false);
    }

    /**
     * A null string leaves the color unchanged. Otherwise Color.parseColor decides which formats
     * are accepted and throws on any others, and invalidate schedules a redraw.
     */
    void setColor(String color) {
        if (color != null) {
            paint.setColor(Color.parseColor(color));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is half the shorter side: a 200 by 120 canvas gives center (100, 60) and
        // radius 60.
        final float cx = (float) canvas.getWidth() / 2;
        final float cy = (float) canvas.getHeight() / 2;
        final float minSize = Math.min(canvas.getWidth(), canvas.getHeight());
        final float radius = minSize / 2;

        canvas.drawCircle(cx, cy, radius, paint);
    }
}
