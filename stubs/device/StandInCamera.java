/*
 * Stands in for the phone's two cameras, which this machine lacks. Each camera is a setting (a JVM
 * system property): {@code standin.camera.front} (the selfie camera) and {@code standin.camera.back}
 * (the rear camera), naming an image file or a folder whose image files are the frames in name
 * order, served round and round. A camera whose setting is missing, or names nothing readable, is
 * absent, and the libraries that use it report a camera failure. The camera stand-ins of FaceTec,
 * Fotoapparat and Twilio Video take their frames from here.
 */
package device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StandInCamera {
    public enum Facing { FRONT, BACK }

    private static final int[] next = new int[2];

    private StandInCamera() {
    }

    private static List<File> frames(Facing facing) {
        String setting = System.getProperty("standin.camera." + facing.name().toLowerCase());
        List<File> files = new ArrayList<>();
        if (setting == null || setting.isEmpty()) return files;
        File source = new File(setting);
        File[] inFolder = source.isDirectory() ? source.listFiles(File::isFile) : null;
        if (inFolder != null) {
            Arrays.sort(inFolder);
            files.addAll(Arrays.asList(inFolder));
        } else if (source.isFile()) {
            files.add(source);
        }
        return files;
    }

    /** True when the camera has at least one frame to give. */
    public static boolean isAvailable(Facing facing) {
        return !frames(facing).isEmpty();
    }

    /** How many frames the camera has taken so far, for whichever library took them. */
    public static synchronized int framesTaken(Facing facing) {
        return next[facing.ordinal()];
    }

    /** The camera's next frame, or null when the camera is absent or its image can't be read. */
    public static synchronized Bitmap nextFrame(Facing facing) {
        List<File> files = frames(facing);
        if (files.isEmpty()) return null;
        int index = next[facing.ordinal()]++ % files.size();
        return BitmapFactory.decodeFile(files.get(index).getPath());
    }
}
