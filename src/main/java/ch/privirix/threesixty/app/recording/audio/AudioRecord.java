/*
 * Drives one microphone take and its playback, with one MediaRecorder or MediaPlayer active at a
 * time. Every state change reaches the observer through updateUI. Progress is sent as a percentage
 * by runnables that re-post themselves every 10 ms on a main-looper handler. Callers run
 * initialize first so a file exists, then record and done, then play and stop as often as needed.
 * closeRequested, onBackground and release all go through interrupt to end whatever is running.
 * Record and play failures are logged and reported through onRecordError and leave the state
 * unchanged.
 */
package ch.privirix.threesixty.app.recording.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.utils.AttachmentSelector;
import ch.privirix.threesixty.app.utils.logger.Logger;

import java.io.File;

/**
 * Runs one audio session like VideoRecord does for video: record up to 30 seconds of AAC into a
 * temp file, then play it back. States go INITIALIZED, RECORDING, DONE, and back and forth between
 * DONE and PLAYING.
 */
public class AudioRecord {
    /**
     * In seconds.
     */
    private static final int MAX_RECORD_TIME = 30;
    /**
     * Bound to the main looper, so both tick runnables and the posted UI update run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioRecordObserver observer;
    /**
     * Set by initialize; record writes to it and play reads from it.
     */
    private File file;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private AudioRecordingState state = AudioRecordingState.INITIALIZED;
    /**
     * Uptime at the moment capture starts, which recordTimeUpdate subtracts to get the elapsed
     * time.
     */
    private long startTime = 0;

    private final Runnable recordTimeUpdate = new Runnable() {
        @Override
        public void run() {
            // Elapsed seconds; for example, 7500 ms after the start gives 7.5.
            double current = ((double) (SystemClock.uptimeMillis() - startTime)) / 1000;
            // 7.5 s of 30 gives (7.5 / 30) * 100 = 25 percent.
            observer.onProgress((int) ((current / MAX_RECORD_TIME) * 100f));
            // The runnable re-posts itself until 30 s have passed, then calls done, so a take
            // never runs past MAX_RECORD_TIME.
            if (current < MAX_RECORD_TIME) {
                handler.postDelayed(this, 10);
            } else {
                done();
            }
        }
    };

    private final Runnable playbackTimeUpdate = new Runnable() {
        @Override
        public void run() {
            // Null after stop or release, which ends the loop without re-posting.
            if (player == null) {
                return;
            }
            int duration = player.getDuration();
            // Position over duration; for example, 3000 of 12000 ms gives 25. A zero or negative
            // duration reports 100 instead of dividing.
            observer.onProgress(duration > 0 ? (int) (((float) player.getCurrentPosition() / duration) * 100) : 100);
            handler.postDelayed(this, 10);
        }
    };

    public AudioRecord(AudioRecordObserver observer) {
        this.observer = observer;
    }

    public AudioRecordingState state() {
        return state;
    }

    public String filePath() {
        return file.getAbsolutePath();
    }

    /**
     * Starts a new session with a new, empty file.
     */
    public void initialize() {
        try {
            file = new AssetHelper().tempFile(AttachmentSelector.fileName("aac"));
        } catch (Exception e) {
            Logger.error(e);
            observer.onRecordError();
        }
        // Reset to INITIALIZED even when creating the file failed.
        state = AudioRecordingState.INITIALIZED;
        updateUI();
    }

    public boolean closeRequested() {
        // Ending a running take or playback first leaves the state at DONE whenever anything ran.
        interrupt();
        // True if anything was recorded.
        return state != AudioRecordingState.INITIALIZED;
    }

    public void onBackground() {
        interrupt();
        // Posted rather than called, so the observer gets the final state on the main thread.
        handler.post(this::updateUI);
    }

    public void release() {
        interrupt();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void record() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 128 * 1024 = 131072 bit/s, at a 44.1 kHz sampling rate.
            recorder.setAudioEncodingBitRate(128 * 1024);
            recorder.setAudioSamplingRate(44100);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // Taken after start so the 30 s limit counts from actual capture.
            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(recordTimeUpdate, 10);
            state = AudioRecordingState.RECORDING;
            updateUI();
        } catch (Exception e) {
            Logger.error(e);
            // Frees a half-set-up recorder so the microphone is not held after a failed start.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            observer.onRecordError();
        }
    }

    public void done() {
        // The tick is removed first so recordTimeUpdate cannot call done again.
        handler.removeCallbacks(recordTimeUpdate);
        if (recorder != null) {
            // stop() throws when nothing was captured.
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
        // Set even when there was no recorder, so a second call to done still ends in DONE.
        state = AudioRecordingState.DONE;
        updateUI();
    }

    public void play() {
        try {
            player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            // Playback that ends by itself goes through stop, which returns the state to DONE.
            player.setOnCompletionListener(mediaPlayer -> stop());
            player.prepare();
            player.start();
            handler.postDelayed(playbackTimeUpdate, 10);
            state = AudioRecordingState.PLAYING;
            updateUI();
        } catch (Exception e) {
            Logger.error(e);
            if (player != null) {
                player.release();
                player = null;
            }
            observer.onRecordError();
        }
    }

    public void stop() {
        // The tick is removed first so it stops reading a player that is about to be released.
        handler.removeCallbacks(playbackTimeUpdate);
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
        state = AudioRecordingState.DONE;
        updateUI();
    }

    /**
     * INITIALIZED and DONE have nothing running, so only RECORDING and PLAYING are ended.
     */
    private void interrupt() {
        if (state == AudioRecordingState.RECORDING) {
            done();
        } else if (state == AudioRecordingState.PLAYING) {
            stop();
        }
    }

    private void updateUI() {
        observer.onUpdate(state);
    }

    public enum AudioRecordingState {
        INITIALIZED,
        RECORDING,
        PLAYING,
        DONE
    }

    public interface AudioRecordObserver {
        void onUpdate(AudioRecordingState state);

        void onProgress(int progress);

        void onRecordError();
    }
}
