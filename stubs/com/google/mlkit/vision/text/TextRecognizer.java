/* Stand-in for the ML Kit text recognizer (com.google.mlkit:text-recognition: its model comes from
 * Play services or a native library, neither of which runs on this JVM). It hands each image to
 * Tesseract (Debian's tesseract-ocr with tesseract-ocr-eng, which .ci/run installs), run as the
 * `tesseract` command on the image's gray pixels with its TSV output (the Latin script read with
 * Tesseract's English model), and returns the words it reads: Tesseract's blocks, lines and words
 * as the Text's blocks, lines and elements. Images are read one at a time, off the caller's
 * thread; a failed run fails the task. */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mlkit.GrayImage;

public class TextRecognizer {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(run -> {
        Thread thread = new Thread(run, "text-recognizer");
        thread.setDaemon(true);
        return thread;
    });

    TextRecognizer(TextRecognizerOptions options) {
    }

    public Task<Text> process(InputImage image) {
        GrayImage gray = GrayImage.of(image);
        TaskCompletionSource<Text> text = new TaskCompletionSource<>();
        worker.execute(() -> {
            try {
                text.setResult(read(gray));
            } catch (Exception e) {
                text.setException(e);
            }
        });
        return text.getTask();
    }

    /** Ends the worker thread; images handed in before still get read. */
    public void close() {
        worker.shutdown();
    }

    private Text read(GrayImage image) throws IOException, InterruptedException {
        Process tesseract = new ProcessBuilder("tesseract", "stdin", "stdout", "-l", "eng", "tsv")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = tesseract.getOutputStream()) {
            // The gray pixels as a binary PGM picture.
            in.write(("P5\n" + image.width + " " + image.height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            in.write(image.pixels);
        }
        String tsv = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (tesseract.waitFor() != 0)
            throw new IOException("tesseract ended with " + tesseract.exitValue());
        // Columns: level, page, block, paragraph, line, word, left, top, width, height, confidence,
        // text; level 5 is a word.
        Map<String, Map<String, List<Text.Element>>> blocks = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] column = row.split("\t", -1);
            if (column.length < 12 || !column[0].equals("5") || column[11].trim().isEmpty())
                continue;
            blocks.computeIfAbsent(column[2], block -> new LinkedHashMap<>())
                    .computeIfAbsent(column[3] + "/" + column[4], line -> new ArrayList<>())
                    .add(new Text.Element(column[11].trim()));
        }
        List<Text.TextBlock> text = new ArrayList<>();
        for (Map<String, List<Text.Element>> lines : blocks.values()) {
            List<Text.Line> block = new ArrayList<>();
            for (List<Text.Element> words : lines.values())
                block.add(new Text.Line(words));
            text.add(new Text.TextBlock(block));
        }
        return new Text(text);
    }
}
