/*
 * Sizes a SurfaceView so that it keeps the aspect ratio of a camera preview. setPreviewSize turns
 * the given size to match the screen, so a portrait screen puts the shorter side as width. It
 * stores height divided by width as ratio and requests a new layout. onMeasure then takes a width
 * from the measure spec, derives the height from the ratio and, when that height exceeds a bounded
 * spec, shrinks both to fit. Until a positive preview size is set, measuring uses the plain
 * SurfaceView behaviour.
 */
package ch.privirix.threesixty.app.recording.video;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class AdaptiveSurfaceView extends SurfaceView {
    /**
     * Height divided by width of the turned preview size; it is only used once both preview sides
     * are positive.
     */
    private float ratio;
    private int previewWidth;
    private int previewHeight;

    public AdaptiveSurfaceView(Context context) {
        super(context);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPreviewSize(Camera.Size previewSize) {
        // Example: on a portrait screen a 1280x720 preview becomes width 720 and height 1280,
        // ratio about 1.78. On a landscape screen it stays 1280x720, ratio 0.5625. Equal screen
        // sides take the landscape branch.
        if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
            previewWidth = previewSize.width < previewSize.height ? previewSize.width : previewSize.height;
            previewHeight = previewSize.width < previewSize.height ? previewSize.height : previewSize.width;
        } else {
            previewWidth = previewSize.width > previewSize.height ? previewSize.width : previewSize.height;
            previewHeight = previewSize.width > previewSize.height ? previewSize.height : previewSize.width;
        }
        ratio = (float) previewHeight / previewWidth;
        // Asks for a new measure pass, so onMeasure applies the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        if (previewWidth > 0 && previewHeight > 0) {
            int insideWidth = defineWidth(widthSize, widthMode);
            int insideHeight = (int) (insideWidth * ratio);

            // Example with ratio 1280/720: width 1080 gives height 1920. With an AT_MOST height of
            // 1500, the height becomes 1500 and the width (int)(1500/1.78) = 843, so the view fits
            // without changing the ratio.
            if (heightMode != View.MeasureSpec.UNSPECIFIED && insideHeight > heightSize) {
                insideHeight = heightSize;
                insideWidth = (int) (insideHeight / ratio);
            }

            setMeasuredDimension(insideWidth, insideHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int defineWidth(int widthSize, int widthMode) {
        // UNSPECIFIED takes the preview's own width, AT_MOST caps the offered width at the preview
        // width, and EXACTLY keeps the given width.
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthSize = previewWidth;
        } else if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = Math.min(widthSize, previewWidth);
        }
        return widthSize;
    }
}
