/* Stand-in for the options of ML Kit's Latin-script text recognition (com.google.mlkit:text-recognition,
 * which can't run on this JVM): the default ones, which the app asks for. */
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
