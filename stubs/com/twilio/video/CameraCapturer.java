/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): a camera that feeds a video track. Its
 * camera is the device stand-in device.StandInCamera under the ids of tvi.webrtc.Camera2Enumerator;
 * while a track uses it, it sends a frame every 100 ms. Failures reach the listener on the main
 * thread. */
package com.twilio.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import device.StandInCamera;
import tvi.webrtc.Camera2Enumerator;
import tvi.webrtc.VideoFrame;

public class CameraCapturer {
    public static final int ERROR_CAMERA_PERMISSION_NOT_GRANTED = 1;
    public static final int ERROR_CAMERA_SWITCH_FAILED = 2;
    public static final int ERROR_UNSUPPORTED_SOURCE = 3;

    public interface Listener {
        void onFirstFrameAvailable();

        void onCameraSwitched(String newCameraId);

        void onError(int errorCode);
    }

    private final Context context;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String cameraId;
    private LocalVideoTrack track;
    private ScheduledExecutorService camera;
    private boolean firstFrame;

    public CameraCapturer(Context context, String cameraId) {
        this(context, cameraId, null);
    }

    public CameraCapturer(Context context, String cameraId, Listener listener) {
        this.context = context;
        this.cameraId = cameraId;
        this.listener = listener;
    }

    public synchronized String getCameraId() {
        return cameraId;
    }

    public synchronized void switchCamera(String newCameraId) {
        if (facing(newCameraId) == null) {
            report(ERROR_CAMERA_SWITCH_FAILED);
            return;
        }
        cameraId = newCameraId;
        if (listener != null) main.post(() -> listener.onCameraSwitched(newCameraId));
    }

    private StandInCamera.Facing facing(String id) {
        Camera2Enumerator cameras = new Camera2Enumerator(context);
        for (String name : cameras.getDeviceNames()) {
            if (name.equals(id)) return cameras.isFrontFacing(id) ? StandInCamera.Facing.FRONT : StandInCamera.Facing.BACK;
        }
        return null;
    }

    synchronized void start(LocalVideoTrack videoTrack) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            report(ERROR_CAMERA_PERMISSION_NOT_GRANTED);
            return;
        }
        if (facing(cameraId) == null) {
            report(ERROR_UNSUPPORTED_SOURCE);
            return;
        }
        stop(track);
        track = videoTrack;
        firstFrame = true;
        camera = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "camera-capturer");
            thread.setDaemon(true);
            return thread;
        });
        camera.scheduleWithFixedDelay(this::capture, 0, 100, TimeUnit.MILLISECONDS);
    }

    synchronized void stop(LocalVideoTrack videoTrack) {
        if (camera == null || track != videoTrack) return;
        camera.shutdown();
        camera = null;
        track = null;
    }

    private void capture() {
        LocalVideoTrack target;
        StandInCamera.Facing facing;
        synchronized (this) {
            target = track;
            facing = facing(cameraId);
        }
        Bitmap frame = facing == null ? null : StandInCamera.nextFrame(facing);
        if (target == null || frame == null) return;
        target.deliver(new VideoFrame(frame, 0, System.nanoTime()));
        boolean first;
        synchronized (this) {
            first = firstFrame;
            firstFrame = false;
        }
        if (first && listener != null) main.post(listener::onFirstFrameAvailable);
    }

    private void report(int error) {
        if (listener != null) main.post(() -> listener.onError(error));
    }
}
