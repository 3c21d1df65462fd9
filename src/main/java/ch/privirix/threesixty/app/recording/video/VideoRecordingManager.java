/*
 * Shows the camera preview on a SurfaceView and records it to an MP4 file with one reused
 * MediaRecorder. The surface callbacks tie the camera to the view. Creation opens the camera, and
 * each change sets up the preview and pushes the chosen size to the view and the observer.
 * Destruction stops any recording and releases the camera. stop resets the recorder, so the same
 * instance can be set up again by the next record.
 */
package ch.privirix.threesixty.app.recording.video;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoRecordingManager implements SurfaceHolder.Callback {
    /**
     * 1024 * 4096 = 4,194,304 bits per second for the H.264 video.
     */
    private static final int VIDEO_BIT_RATE = 1024 * 4096;
    private final AdaptiveSurfaceView videoView;
    private final CameraManager cameraManager;
    private final Boolean audioPermissionGranted;
    private final VideoSizeObserver observer;
    private final Activity activity;
    private final MediaRecorder recorder;
    private boolean isRecording = false;

    public VideoRecordingManager(Activity activity, AdaptiveSurfaceView videoView, Boolean audioPermissionGranted, VideoSizeObserver observer) {
        this.activity = activity;
        this.videoView = videoView;
        this.videoView.getHolder().addCallback(this);

        this.cameraManager = new CameraManager();

        this.audioPermissionGranted = audioPermissionGranted;
        this.observer = observer;
        this.recorder = new MediaRecorder();
    }

    public void record(String path) throws IOException {
        CameraSize recordingSize = cameraManager.recordingSize();

        Camera camera = cameraManager.camera();
        // The camera must be unlocked before MediaRecorder can take it through setCamera.
        camera.unlock();

        recorder.setCamera(camera);

        recorder.setOrientationHint(cameraManager.getCameraDisplayOrientation());

        // MediaRecorder needs the sources before setOutputFormat and the encoders, size and bit
        // rates after it; other orders raise IllegalStateException.
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        if (audioPermissionGranted) {
            recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        }

        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
        recorder.setVideoSize(recordingSize.width(), recordingSize.height());

        if (audioPermissionGranted) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // AAC audio at 1,048,576 bits per second and 44100 Hz, set only when audio is
            // permitted.
            recorder.setAudioEncodingBitRate(1024 * 1024);
            recorder.setAudioSamplingRate(44100);
        }

        recorder.setOutputFile(path);

        // Failures from prepare or start are thrown to the caller; isRecording is set only after
        // start succeeds.
        recorder.prepare();
        recorder.start();
        isRecording = true;
    }

    public void stop() {
        if (isRecording) {
            // Cleared before stop, so a stop that throws, as MediaRecorder does when no valid data
            // was captured, still counts as stopped. The reset in finally returns the recorder to
            // its idle state for the next record.
            isRecording = false;
            try {
                recorder.stop();
            } catch (Exception e) {
                Log.w("VideoRecordingManager", "Recorder stop failed", e);
            } finally {
                recorder.reset();
            }
        }
    }

    public void dispose() {
        cameraManager.releaseCamera();
        // The recorder cannot be used after release.
        recorder.release();
    }

    public void restartPreview() {
        cameraManager.stopCameraPreview();
        cameraManager.startCameraPreview();
    }

    public CameraManager cameraManager() {
        return cameraManager;
    }

    public void switchCamera() {
        // After the switch the preview is set up again on the same holder, and its size is passed
        // to this view and to the observer.
        cameraManager.switchCamera();
        Camera.Size size = cameraManager.setupCameraAndStartPreview(videoView.getHolder(), displayRotation());
        updatePreview(size);
    }

    private void updatePreview(Camera.Size size) {
        videoView.setPreviewSize(size);
        observer.onSizeChanged(size);
    }

    private int displayRotation() {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraManager.openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Camera.Size size = cameraManager.setupCameraAndStartPreview(videoView.getHolder(), displayRotation());
        updatePreview(size);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops a running recording before the camera is released, since the recorder holds the
        // unlocked camera.
        stop();
        cameraManager.releaseCamera();
    }

    public interface VideoSizeObserver {
        void onSizeChanged(Camera.Size size);
    }
}
