/*
 * Drawable that paints a speech-bubble outline whose pointed tail reaches the top-left (direction
 * 1) or top-right (direction 2) corner of its bounds. onBoundsChange rebuilds the path, so
 * setBounds must run before draw has anything to paint. draw fills and then strokes that same path
 * with one shared Paint. For any other direction value the path stays empty and nothing is drawn.
 */
package ch.privirix.threesixty.app.views.aida;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BorderBubble extends Drawable {
    private final Paint paint;
    private final Path path;
    /**
     * Only 1 and 2 produce a shape.
     */
    private final int direction;

    private final int borderColor;
    private final int fillColor;
    private final int borderWidth;
    private final int cornerSize;
    private final int arrowWidth;
    private final int arrowHeight;

    public BorderBubble(final int direction,
                        final int borderColor,
                        final int fillColor,
                        final int width,
                        final int cornerSize,
                        final int arrowWidth,
                        final int arrowHeight) {

        this.direction = direction;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width equals borderWidth, which onBoundsChange also uses as the inset from
        // each edge.
        paint.setStrokeWidth(width);

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);

        this.borderColor = borderColor;
        this.fillColor = fillColor;
        this.borderWidth = width;
        this.cornerSize = cornerSize;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Clears the previous outline, so a new size does not add a second shape on top of the old
        // one.
        path.reset();

        // The outline is inset by the full border width on every side, so the centred stroke stays
        // inside the bounds. For example, bounds 0 to 100 with width 3 give left 3 and right 97.
        int left = bounds.left + borderWidth;
        int right = bounds.right - borderWidth;
        int top = bounds.top + borderWidth;
        int bottom = bounds.bottom - borderWidth;

        // Direction 1 traces the tip at (left, top), then the left side of the body at left +
        // arrowWidth, starting arrowHeight down. With both set to 10 that point is (left + 10, top
        // + 10). close() then draws the top edge straight back to the tip.
        if (direction == 1) {
            // Arrow at the top left
            path.moveTo(left, top);
            path.lineTo(left + arrowWidth, top + arrowHeight);      // Arrow
            path.lineTo(left + arrowWidth, bottom - cornerSize);
            // A quadratic curve with its control point on the square corner rounds that corner
            // over cornerSize pixels on each side.
            path.quadTo(left + arrowWidth, bottom, left + arrowWidth + cornerSize, bottom);
            path.lineTo(right - cornerSize, bottom);    // Bottom
            path.quadTo(right, bottom, right, bottom - cornerSize);
            path.lineTo(right, top + cornerSize);   // Right
            path.quadTo(right, top, right - cornerSize, top); // Top
            path.close();

        } else if (direction == 2) {
            // Arrow at the top right
            path.moveTo(right, top);
            // Mirror image of direction 1: the tip is at (right, top) and the body spans from left
            // to right - arrowWidth.
            path.lineTo(right - arrowWidth, top + arrowHeight);  // Arrow
            path.lineTo(right - arrowWidth, bottom - cornerSize);
            path.quadTo(right - arrowWidth, bottom, right - arrowWidth - cornerSize, bottom);
            path.lineTo(left + cornerSize, bottom);    // Bottom
            path.quadTo(left, bottom, left, bottom - cornerSize);
            path.lineTo(left, top + cornerSize);   // Left
            path.quadTo(left, top, left + cornerSize, top); // Top
            path.close();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Style and colour are set again on every call because the same Paint switches between
        // fill and stroke. The stroke is drawn second, so the border sits over the edge of the
        // fill.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the colours are.
        return PixelFormat.TRANSLUCENT;
    }
}
