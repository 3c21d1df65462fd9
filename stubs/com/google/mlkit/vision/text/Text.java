/* Stand-in for the text ML Kit's text recognition reads in an image (com.google.mlkit:text-recognition,
 * which can't run on this JVM): its blocks, each block's lines, each line's words (elements). The
 * stand-in recognizer (TextRecognizer) fills it from what Tesseract reads. */
package com.google.mlkit.vision.text;

import java.util.List;

public class Text {
    private final List<TextBlock> textBlocks;

    Text(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() { return textBlocks; }

    public static class TextBlock {
        private final List<Line> lines;

        TextBlock(List<Line> lines) { this.lines = lines; }

        public List<Line> getLines() { return lines; }
    }

    public static class Line {
        private final List<Element> elements;

        Line(List<Element> elements) { this.elements = elements; }

        public List<Element> getElements() { return elements; }
    }

    /** One word. */
    public static class Element {
        private final String text;

        Element(String text) { this.text = text; }

        public String getText() { return text; }
    }
}
