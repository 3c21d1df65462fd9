/* Stand-in for the entry point of ML Kit text recognition (com.google.mlkit:text-recognition, which
 * can't run on this JVM): hands out a recognizer for the given script. */
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {}

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer(options);
    }
}
