/*
 * Plays the default ringtone on a loop and vibrates in a repeating pattern until stop is called.
 * Both methods are synchronized on the class and share the static player, vibrator and started
 * flag. A second start while started does nothing, and stop releases the player so start can run
 * again.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.utils.logger.Logger;

public class MediaUtils {

    private static Vibrator vibrator;
    private static MediaPlayer mediaPlayer;

    private static boolean mediaStarted;

    public static Context context() {
        return Privirix.context();
    }

    public synchronized static void start() {
        if (mediaStarted) {
            return;
        }

        // Waveform timings in ms: wait 1000, vibrate 1000, pause 750. Repeat index 0 replays the
        // whole pattern from the start.
        long[] pattern = {1000, 1000, 750};

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        // Set before the setup below, so a setup failure is still treated as started until stop
        // resets the flag.
        mediaStarted = true;
        try {
            mediaPlayer.setDataSource(context(), Settings.System.DEFAULT_RINGTONE_URI);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();

            vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);

            vibrator.vibrate(
                    VibrationEffect.createWaveform(pattern, 0),
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build()
            );
        } catch (Exception exception) {
            Logger.error(exception);
        }
    }

    public synchronized static void stop() {
        if (mediaPlayer != null) {
            try {
                // The flag is cleared first so start can run again even if stopping throws. The
                // finally block releases the player in every case.
                mediaStarted = false;
                if (vibrator != null) {
                    vibrator.cancel();
                }
                mediaPlayer.stop();
            } catch (Exception exception) {
                Logger.error(exception);
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
