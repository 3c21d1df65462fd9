/*
 * Plays the recorded video file into a SurfaceView with MediaPlayer. play builds a fresh player
 * for each call and prepares it asynchronously; onPrepared then starts playback. The end of
 * playback reaches the observer through onCompleted, and a setup exception reports
 * onPreparedFailed. As a VideoSizeObserver it receives each new camera preview size, so the
 * playback view takes the same shape as the recording preview.
 */
package ch.privirix.threesixty.app.recording.video;

import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import ch.privirix.threesixty.app.utils.logger.Logger;

public class VideoPlaybackManager implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, VideoRecordingManager.VideoSizeObserver {
    private final AdaptiveSurfaceView videoView;
    private final Boolean audioPermissionGranted;
    private final VideoPlaybackObserver observer;
    private MediaPlayer player;
    /**
     * Set only by onPrepared and cleared for each new player, so duration can tell whether
     * getDuration may be called yet.
     */
    private boolean prepared;

    public VideoPlaybackManager(AdaptiveSurfaceView videoView, Boolean audioPermissionGranted, VideoPlaybackObserver observer) {
        this.videoView = videoView;
        this.videoView.getHolder().addCallback(this);

        this.audioPermissionGranted = audioPermissionGranted;
        this.observer = observer;
    }

    public void play(String filePath) {
        try {
            // Releases the previous player before building a new one. The listeners are attached
            // before prepareAsync, so the prepared callback reaches this object.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            prepared = false;
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            // The stream type is set only when audio was permitted; recordings made without that
            // permission carry no audio source.
            if (audioPermissionGranted) {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            player.setDataSource(filePath);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.error(e);
            observer.onPreparedFailed();
        }
    }

    /**
     * player still refers to the released instance afterwards, so dispose must be the last call on
     * this manager.
     */
    public void dispose() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void stop() {
        // The isPlaying check means a player that is still preparing or has already finished is
        // not stopped.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        observer.onCompleted();
    }

    public int currentPosition() {
        // Playback position in milliseconds, 0 before the first play.
        return player != null ? player.getCurrentPosition() : 0;
    }

    public int duration() {
        // getDuration before prepared raises error -38, so 0 until then.
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public void onSizeChanged(Camera.Size size) {
        // Gives the playback view the camera preview's shape, so the clip shows at the ratio it
        // was recorded with.
        videoView.setPreviewSize(size);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call
        // onCompletion and the observer is told.
        return false;
    }

    public interface VideoPlaybackObserver {
        void onPreparedFailed();

        void onCompleted();
    }
}
