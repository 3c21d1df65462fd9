/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): a view that renders the frames of the video
 * track it is added to as a sink. */
package com.twilio.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import tvi.webrtc.VideoFrame;
import tvi.webrtc.VideoSink;

/**
 * Stores the newest frame from any thread and redraws it on the UI thread, rotated, scaled to fit
 * or fill, optionally mirrored and centred.
 */
public class VideoView extends View implements VideoSink {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private volatile VideoFrame frame;
    private boolean mirror;
    private VideoScaleType scaleType = VideoScaleType.ASPECT_FIT;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        frame = videoFrame;
        postInvalidate();
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        invalidate();
    }

    public VideoScaleType getVideoScaleType() {
        return scaleType;
    }

    public void setVideoScaleType(VideoScaleType videoScaleType) {
        scaleType = videoScaleType;
        invalidate();
    }

    /** Puts this view's video above (true) or level with the other views. */
    public void applyZOrder(boolean overlay) {
        // Twilio's VideoView is a SurfaceView and sets its media-overlay z order here; this stub
        // lifts the view with translationZ instead.
        setTranslationZ(overlay ? 1 : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        VideoFrame current = frame;
        if (current == null) return;
        Bitmap bitmap = current.getBitmap();
        boolean turned = current.getRotation() % 180 != 0;
        float width = turned ? bitmap.getHeight() : bitmap.getWidth(), height = turned ? bitmap.getWidth() : bitmap.getHeight();
        float fit = Math.min(getWidth() / width, getHeight() / height), fill = Math.max(getWidth() / width, getHeight() / height);
        float scale = scaleType == VideoScaleType.ASPECT_FILL ? fill : fit;
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(current.getRotation());
        matrix.postScale(mirror ? -scale : scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}
