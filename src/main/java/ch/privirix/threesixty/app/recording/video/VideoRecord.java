/*
 * Runs one record-then-review cycle for a single temporary MP4 file. It owns a recording manager
 * and a playback manager, tracks the state and reports state and percent progress to its observer.
 * Progress comes from runnables that re-post themselves on a main-looper handler. Recording ends
 * by itself after 30 seconds, and playback stops when the position reaches the duration or the
 * player completes. interrupt, used by release, closeRequested and onBackground, ends whichever of
 * recording or playback is running.
 */
package ch.privirix.threesixty.app.recording.video;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.helpers.PermissionsHelper;
import ch.privirix.threesixty.app.utils.AttachmentSelector;
import ch.privirix.threesixty.app.utils.logger.Logger;

import java.io.File;

public class VideoRecord implements VideoPlaybackManager.VideoPlaybackObserver {
    public static final int PREFERED_WIDTH_BACK = 1280;
    public static final int PREFERED_HEIGHT_BACK = 720;
    public static final int PREFERED_WIDTH_FRONT = 854;
    public static final int PREFERED_HEIGHT_FRONT = 480;
    /**
     * Recording limit in seconds, compared with the elapsed uptime in recordTimeUpdate.
     */
    private static final int MAX_RECORD_TIME = 30;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoRecordingManager recordingManager;
    private final VideoPlaybackManager playbackManager;
    private final VideoRecordObserver observer;
    private final File file;
    private VideoRecordingState state = VideoRecordingState.INITIALIZED;
    /**
     * Polls about every millisecond. While duration is still 0 during preparation, the progress
     * cast yields 0 and polling continues.
     */
    private final Runnable playbackTimeUpdate = new Runnable() {
        @Override
        public void run() {
            int current = playbackManager.currentPosition();
            int duration = playbackManager.duration();
            observer.onProgress((int) (((float) current / duration) * 100));
            if (duration <= 0 || current < duration) {
                handler.postDelayed(this, 1);
            } else {
                // Example: at position 12000 of 12000 ms the progress is 100, and stop sets the
                // state to DONE.
                stop();
            }
        }
    };
    /**
     * Uptime in milliseconds when recording started; recordTimeUpdate measures elapsed time from
     * it.
     */
    private long startTime = 0;
    private final Runnable recordTimeUpdate = new Runnable() {
        @Override
        public void run() {
            // Example: 15000 ms after the start, current is 15.0 s and progress is (15/30)*100 =
            // 50. At 30 s or more, done stops the recorder and sets DONE.
            long increase = SystemClock.uptimeMillis() - startTime;
            double current = ((double) increase) / 1000;
            observer.onProgress((int) ((current / MAX_RECORD_TIME) * 100f));
            if (current < MAX_RECORD_TIME) {
                handler.postDelayed(this, 1);
            } else {
                done();
            }
        }
    };

    public VideoRecord(Activity activity, VideoRecordObserver observer, AdaptiveSurfaceView recordingPreview, AdaptiveSurfaceView playbackPreview) {
        // Checked once and passed to both managers, so recording and playback agree on whether
        // audio is used.
        Boolean audioPermissionGranted = PermissionsHelper.hasPermission(activity, Manifest.permission.RECORD_AUDIO);

        this.observer = observer;
        this.file = createFile();
        this.playbackManager = new VideoPlaybackManager(playbackPreview, audioPermissionGranted, this);
        // The playback manager is passed as the size observer, so preview size changes also
        // reshape the playback view.
        this.recordingManager = new VideoRecordingManager(activity, recordingPreview, audioPermissionGranted, this.playbackManager);
    }

    /**
     * The observer is assigned before this runs, so errors can be reported; on failure the file is
     * null.
     */
    private File createFile() {
        try {
            AssetHelper helper = new AssetHelper();
            return helper.tempFile(AttachmentSelector.fileName("mp4"));
        } catch (Exception e) {
            Logger.error(e);
            observer.onRecordError();
        }
        return null;
    }

    public boolean hasMultipleCameras() {
        return recordingManager.cameraManager().hasMultipleCameras();
    }

    public VideoRecordingState state() {
        return state;
    }

    public String filePath() {
        return this.file.getAbsolutePath();
    }

    /**
     * Interrupts first, so a running recording or playback is ended before the camera and player
     * are released.
     */
    public void release() {
        interrupt();

        if (recordingManager != null) {
            recordingManager.dispose();
        }

        if (playbackManager != null) {
            playbackManager.dispose();
        }
    }

    /**
     * Returns to INITIALIZED and restarts the camera preview, so a new recording can be made after
     * review.
     */
    public void initialize() {
        state = VideoRecordingState.INITIALIZED;
        recordingManager.restartPreview();
        updateUI();
    }

    /**
     * After interrupt the state is INITIALIZED or DONE, so this returns true unless nothing was
     * recorded since the last initialize.
     */
    public boolean closeRequested() {
        interrupt();
        return state != VideoRecordingState.INITIALIZED;
    }

    public void onBackground() {
        interrupt();
        // Posting to the main looper makes the UI update run on the main thread.
        handler.post(this::updateUI);
    }

    private void interrupt() {
        if (state == VideoRecordingState.RECORDING) {
            done();
        } else if (state == VideoRecordingState.PLAYING) {
            stop();
        }
    }

    private void updateUI() {
        observer.onUpdate(state);
    }

    public void switchCamera() {
        recordingManager.switchCamera();
    }

    public void record() {
        // If starting the recorder throws, the state and the timer stay unchanged and only an
        // error is reported.
        try {
            recordingManager.record(file.getAbsolutePath());
            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(recordTimeUpdate, 1);
            state = VideoRecordingState.RECORDING;
            updateUI();
        } catch (Exception e) {
            observer.onRecordError();
        }
    }

    public void done() {
        // Removing the tick first stops progress updates; done is also reached from
        // recordTimeUpdate itself once the limit passes.
        handler.removeCallbacks(recordTimeUpdate);
        recordingManager.stop();
        state = VideoRecordingState.DONE;
        updateUI();
    }

    public void play() {
        playbackManager.play(file.getAbsolutePath());
        // Polling starts before the player is prepared; duration reads 0 until then.
        handler.postDelayed(playbackTimeUpdate, 1);
        state = VideoRecordingState.PLAYING;
        updateUI();
    }

    public void stop() {
        // Runs both from the polling runnable and from onCompleted. A second call only removes
        // callbacks again, skips the player stop through its isPlaying check, and sets DONE again.
        handler.removeCallbacks(playbackTimeUpdate);
        playbackManager.stop();
        state = VideoRecordingState.DONE;
        updateUI();
    }

    @Override
    public void onPreparedFailed() {
        observer.onRecordError();
    }

    @Override
    public void onCompleted() {
        // Completion ends playback the same way as reaching the duration.
        stop();
    }

    public enum VideoRecordingState {
        INITIALIZED,
        RECORDING,
        PLAYING,
        DONE
    }

    public interface VideoRecordObserver {
        void onUpdate(VideoRecordingState state);

        void onProgress(int progress);

        void onRecordError();
    }
}
