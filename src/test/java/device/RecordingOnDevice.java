/*
 * The device's recording parts as the app's recorders (recording/audio, recording/video) use them,
 * on Robolectric's: the cameras of android.hardware.Camera are those of device.StandInCamera (the
 * back one first); a MediaRecorder's recording, when it stops, is written by device.StandInRecorder
 * (the camera's picture) and device.StandInMicrophone (its sound); a MediaPlayer knows the length
 * of a file it plays from the file; and a screen's surface views get their surfaces when it shows
 * (showSurfaces, called by the host as it opens a screen; not CameraX's preview). The shadows are
 * registered for every test and the start command in src/test/resources/robolectric.properties.
 */
package device;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RecordingOnDevice {

    private RecordingOnDevice() {
    }

    /**
     * The window gives each surface view of the screen its surface, as a device's compositor does
     * when it shows. Robolectric's surface holder has no Surface to draw into, which CameraX's
     * preview needs: a PreviewView stays without (its preview stays empty).
     */
    public static void showSurfaces(View view) {
        if (view instanceof PreviewView)
            return;
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, holder.getRequestedFormat(), view.getWidth(), view.getHeight());
            }
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                showSurfaces(((ViewGroup) view).getChildAt(i));
    }

    private static List<StandInCamera.Facing> cameras() {
        List<StandInCamera.Facing> cameras = new ArrayList<>();
        for (StandInCamera.Facing facing : new StandInCamera.Facing[]{StandInCamera.Facing.BACK, StandInCamera.Facing.FRONT})
            if (StandInCamera.isAvailable(facing))
                cameras.add(facing);
        return cameras;
    }

    /** android.hardware.Camera: the camera stand-in's cameras, numbered back first. */
    @Implements(Camera.class)
    public static class Cameras extends ShadowCamera {

        @Implementation
        protected static int getNumberOfCameras() {
            return cameras().size();
        }

        @Implementation
        protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
            info.facing = cameras().get(cameraId) == StandInCamera.Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    /** The recorder: a camera recording stops into the recorder stand-in's video, with the microphone's sound where one was asked for; a sound recording into the microphone's. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long started;
        private boolean sound;

        @Implementation
        @Override
        protected void setAudioSource(int audioSource) {
            super.setAudioSource(audioSource);
            sound = true;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            long millis = SystemClock.uptimeMillis() - started;
            File file = new File(getOutputPath());
            // A device's defaults where the app sets nothing: 8 kHz, mono, 12.2 kbit/s.
            int rate = getAudioSamplingRate() > 0 ? getAudioSamplingRate() : 8000;
            int channels = getAudioChannels() > 0 ? getAudioChannels() : 1;
            int bitRate = getAudioEncodingBitRate() > 0 ? getAudioEncodingBitRate() : 12200;
            try {
                if (getVideoSource() == MediaRecorder.VideoSource.CAMERA) {
                    Camera.CameraInfo camera = new Camera.CameraInfo();
                    Camera.getCameraInfo(ShadowCamera.getLastOpenedCameraId(), camera);
                    StandInRecorder.record(camera.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? StandInCamera.Facing.FRONT : StandInCamera.Facing.BACK,
                            file, getVideoWidth(), getVideoHeight(), millis);
                    if (sound)
                        StandInMicrophone.addTo(file, rate, bitRate, channels, millis);
                } else if (sound && getOutputFormat() == MediaRecorder.OutputFormat.AAC_ADTS) {
                    StandInMicrophone.record(file, rate, bitRate, channels, millis);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected void reset() {
            super.reset();
            sound = false;
        }
    }

    /** The player: a file's length is the one its sound or video has, read each time it is set. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {

        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            if (new File(path).isFile())
                addMediaInfo(DataSource.toDataSource(path), new MediaInfo(StandInRecorder.durationMillis(new File(path)), 0));
            super.setDataSource(path);
        }
    }
}
