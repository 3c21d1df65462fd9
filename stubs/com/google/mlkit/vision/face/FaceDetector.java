/* Stand-in for the ML Kit face detector (com.google.mlkit:face-detection, whose model no served
 * package has). It hands each image to OpenCV's frontal-face detector (the Haar cascade
 * haarcascade_frontalface_alt2 that org.bytedeco:opencv ships, with its native libraries for x86
 * and Arm) and reports the faces found, largest first, in the upright image's pixels. With
 * classification asked for, OpenCV's eye cascade looks for each eye in its upper quarter of the
 * face: an eye found counts as open (probability 1), one not found as closed (0). Images are read
 * one at a time, off the caller's thread. */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mlkit.GrayImage;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.PointerScope;
import org.bytedeco.opencv.opencv_core.Mat;
import org.bytedeco.opencv.opencv_core.RectVector;
import org.bytedeco.opencv.opencv_core.Size;
import org.bytedeco.opencv.opencv_objdetect.CascadeClassifier;

import static org.bytedeco.opencv.global.opencv_core.CV_8UC1;

public class FaceDetector {
    private static CascadeClassifier faces, eyes;

    private final FaceDetectorOptions options;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(run -> {
        Thread thread = new Thread(run, "face-detector");
        thread.setDaemon(true);
        return thread;
    });

    FaceDetector(FaceDetectorOptions options) { this.options = options; }

    public Task<List<Face>> process(InputImage image) {
        GrayImage gray = GrayImage.of(image);
        boolean classify = options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL;
        TaskCompletionSource<List<Face>> result = new TaskCompletionSource<>();
        worker.execute(() -> {
            try {
                result.setResult(find(gray, classify));
            } catch (RuntimeException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    private static synchronized List<Face> find(GrayImage image, boolean classify) {
        if (faces == null) {
            String cascades = "/org/bytedeco/opencv/" + Loader.getPlatform() + "/share/opencv4/haarcascades/";
            faces = cascade(cascades + "haarcascade_frontalface_alt2.xml");
            eyes = cascade(cascades + "haarcascade_eye.xml");
        }
        List<Face> found = new ArrayList<>();
        try (PointerScope scope = new PointerScope()) {
            Mat gray = new Mat(image.height, image.width, CV_8UC1, new BytePointer(image.pixels));
            RectVector boxes = new RectVector();
            int smallest = Math.min(image.width, image.height) / 10;
            faces.detectMultiScale(gray, boxes, 1.1, 3, 0, new Size(smallest, smallest), new Size());
            for (long i = 0; i < boxes.size(); i++) {
                org.bytedeco.opencv.opencv_core.Rect box = boxes.get(i);
                int x = box.x(), y = box.y(), w = box.width(), h = box.height();
                // The face's right eye is on the picture's left.
                Float right = classify ? eyeOpen(gray, x, y, w / 2, h / 2) : null;
                Float left = classify ? eyeOpen(gray, x + w / 2, y, w - w / 2, h / 2) : null;
                found.add(new Face(new Rect(x, y, x + w, y + h), left, right));
            }
        }
        found.sort(Comparator.comparingInt((Face face) -> face.getBoundingBox().width() * face.getBoundingBox().height()).reversed());
        return found;
    }

    private static Float eyeOpen(Mat gray, int x, int y, int width, int height) {
        Mat part = new Mat(gray, new org.bytedeco.opencv.opencv_core.Rect(x, y, width, height));
        RectVector found = new RectVector();
        int smallest = Math.max(1, width / 5);
        eyes.detectMultiScale(part, found, 1.1, 3, 0, new Size(smallest, smallest), new Size());
        return found.size() > 0 ? 1f : 0f;
    }

    private static CascadeClassifier cascade(String resource) {
        try {
            return new CascadeClassifier(Loader.cacheResource(CascadeClassifier.class, resource).getPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("OpenCV's cascade " + resource + " can't be read", e);
        }
    }
}
