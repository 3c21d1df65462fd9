/*
 * Stands in for the phone's microphone, which this machine lacks: it hears a quiet room, so a
 * recording of it is silence, as long as the recording ran. The encoding is handed to ffmpeg
 * (Debian's package, installed by .ci/run): AAC at the sampling rate, bit rate and channels the
 * recorder was set to, in an ADTS file of its own or as the sound track of a video of
 * device.StandInRecorder. The host's MediaRecorder calls it when a recording stops.
 */
package device;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class StandInMicrophone {

    private StandInMicrophone() {
    }

    /** Writes the recording of the quiet room, millis long, into the file: AAC in ADTS. */
    public static void record(File file, int sampleRate, int bitRate, int channels, long millis) throws IOException {
        encode(List.of(), List.of("-f", "adts"), file, sampleRate, bitRate, channels, millis);
    }

    /** Gives the MP4 video in the file the quiet room's sound, millis long, as an AAC track beside its picture. */
    public static void addTo(File video, int sampleRate, int bitRate, int channels, long millis) throws IOException {
        File picture = new File(video.getPath() + ".picture.mp4");
        Files.move(video.toPath(), picture.toPath());
        try {
            encode(List.of("-i", picture.getPath()), List.of("-map", "0:v", "-map", "1:a", "-c:v", "copy", "-f", "mp4"),
                    video, sampleRate, bitRate, channels, millis);
        } finally {
            Files.delete(picture.toPath());
        }
    }

    private static void encode(List<String> inputs, List<String> output, File file, int sampleRate, int bitRate, int channels, long millis)
            throws IOException {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        command.addAll(inputs);
        command.addAll(List.of("-f", "lavfi", "-i", "anullsrc=r=" + sampleRate, "-t", String.valueOf(millis / 1000.0),
                "-ac", String.valueOf(channels), "-c:a", "aac", "-b:a", String.valueOf(bitRate)));
        command.addAll(output);
        command.add(file.getPath());
        run(command.toArray(new String[0]));
    }

    /** Runs the ffmpeg tool and gives what it prints; fails with its message when it fails. */
    static String run(String... command) throws IOException {
        Process process = new ProcessBuilder(command).start();
        CompletableFuture<String> errors = CompletableFuture.supplyAsync(() -> text(process.getErrorStream()));
        String out = text(process.getInputStream());
        try {
            if (process.waitFor() != 0)
                throw new IOException(command[0] + " failed: " + errors.join());
        } catch (InterruptedException e) {
            process.destroy();
            throw new IOException(e);
        }
        return out;
    }

    private static String text(InputStream in) {
        try (in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            return e.toString();
        }
    }
}
