/*
 * Stands in for the phone's video recorder (the media service behind MediaRecorder), which this
 * machine lacks: a recording of a camera of device.StandInCamera is an H.264 video in an MP4 file,
 * written from that camera's frames, ten a second for as long as the recording ran, at the size
 * the recorder was set to; its sound, where the recorder takes one, is device.StandInMicrophone's.
 * The host's MediaRecorder calls it when a recording stops; the host's MediaPlayer reads a file's
 * duration with it, handed to ffprobe (Debian's ffmpeg package, installed by .ci/run).
 */
package device;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;

public final class StandInRecorder {
    private static final int FRAMES_PER_SECOND = 10;

    private StandInRecorder() {
    }

    /** Writes the recording of the camera, millis long (one frame at least), into the file. */
    public static void record(StandInCamera.Facing facing, File file, int width, int height, long millis) throws IOException {
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, FRAMES_PER_SECOND);
        long frames = Math.max(1, millis * FRAMES_PER_SECOND / 1000);
        for (long i = 0; i < frames; i++) {
            Bitmap frame = StandInCamera.nextFrame(facing);
            if (frame == null)
                throw new IOException("The camera gives no frames");
            encoder.encodeNativeFrame(picture(Bitmap.createScaledBitmap(frame, width, height, true)));
        }
        encoder.finish();
    }

    /** The length of the sound or video in the file (the end of its last packet), in milliseconds; fails on a file no player reads. */
    public static int durationMillis(File file) throws IOException {
        double end = 0;
        for (String packet : StandInMicrophone.run("ffprobe", "-v", "error", "-show_entries", "packet=pts_time,duration_time",
                "-of", "csv=p=0", file.getPath()).split("\n")) {
            String[] times = packet.trim().split(",");
            if (times.length == 2 && !times[0].equals("N/A"))
                end = Math.max(end, Double.parseDouble(times[0]) + (times[1].equals("N/A") ? 0 : Double.parseDouble(times[1])));
        }
        if (end == 0)
            throw new IOException("no sound or picture in " + file);
        return (int) Math.round(end * 1000);
    }

    /** The frame's pixels as the encoder takes them: RGB bytes, each less 128. */
    private static Picture picture(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        for (int i = 0; i < pixels.length; i++) {
            rgb[3 * i] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
            rgb[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
            rgb[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
        }
        return picture;
    }
}
