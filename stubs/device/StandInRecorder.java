/*
 * Stands in for the phone's video recorder (the media service behind MediaRecorder), which this
 * machine lacks: a recording of a camera of device.StandInCamera is an H.264 video in an MP4 file,
 * written from that camera's frames, ten a second for as long as the recording ran, at the size
 * the recorder was set to. No sound track: the machine has no microphone. The host's MediaRecorder
 * calls it when a recording stops; the host's MediaPlayer reads a file's duration with it.
 */
package device;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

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

    /** The length of the video in the file, in milliseconds. */
    public static int durationMillis(File file) throws IOException {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(file)) {
            return (int) (MP4Demuxer.createMP4Demuxer(channel).getVideoTrack().getMeta().getTotalDuration() * 1000);
        }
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
