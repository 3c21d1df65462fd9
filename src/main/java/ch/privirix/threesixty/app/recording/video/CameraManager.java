package ch.privirix.threesixty.app.recording.video;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import ch.privirix.threesixty.app.utils.logger.Logger;

import java.io.IOException;
import java.util.List;

/**
 * Camera1 helper of the video recorder: opens the back camera (or the front one after a switch),
 * picks the preview and recording sizes closest to the preferred ones, and runs the preview.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private CameraSize recordingSize;
    private AutoFocusManager autoFocusManager;
    private int displayDegrees = 0;

    public void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId());
            } catch (RuntimeException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Orients and sizes the preview for the display rotation (a Surface.ROTATION_* value), starts
     * it, and returns the preview size; null when no camera could be opened.
     */
    public Camera.Size setupCameraAndStartPreview(SurfaceHolder holder, int displayRotation) {
        openCamera();
        if (camera == null) {
            return null;
        }
        stopCameraPreview();
        displayDegrees = degrees(displayRotation);

        boolean front = isFront();
        int width = front ? VideoRecord.PREFERED_WIDTH_FRONT : VideoRecord.PREFERED_WIDTH_BACK;
        int height = front ? VideoRecord.PREFERED_HEIGHT_FRONT : VideoRecord.PREFERED_HEIGHT_BACK;

        Camera.Parameters parameters = camera.getParameters();
        CameraSize previewSize = new CameraSizeList(parameters.getSupportedPreviewSizes()).bestFit(width, height);
        List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
        recordingSize = (videoSizes == null) ? previewSize : new CameraSizeList(videoSizes).bestFit(width, height);

        parameters.setPreviewSize(previewSize.width(), previewSize.height());
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(previewOrientation());

        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Logger.error(e);
        }
        startCameraPreview();
        return previewSize.size();
    }

    public CameraSize recordingSize() {
        return recordingSize;
    }

    public Camera camera() {
        return camera;
    }

    /**
     * The rotation a recording of this camera needs to play upright on the current display.
     */
    public int getCameraDisplayOrientation() {
        Camera.CameraInfo info = cameraInfo();
        return isFront() ? (info.orientation + displayDegrees) % 360 : (info.orientation - displayDegrees + 360) % 360;
    }

    public void startCameraPreview() {
        if (camera != null) {
            camera.startPreview();
            autoFocusManager = new AutoFocusManager(camera);
        }
    }

    public void stopCameraPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Changes between the back and the front camera; the caller sets the new one up.
     */
    public void switchCamera() {
        releaseCamera();
        facing = isFront() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera();
    }

    public void releaseCamera() {
        if (camera != null) {
            stopCameraPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * The front camera's preview is mirrored, which the display orientation compensates.
     */
    private int previewOrientation() {
        Camera.CameraInfo info = cameraInfo();
        return isFront() ? (360 - (info.orientation + displayDegrees) % 360) % 360 : (info.orientation - displayDegrees + 360) % 360;
    }

    private boolean isFront() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private Camera.CameraInfo cameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId(), info);
        return info;
    }

    /**
     * The first camera that faces the chosen way, else the first camera.
     */
    private int cameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return 0;
    }

    private static int degrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }
}
