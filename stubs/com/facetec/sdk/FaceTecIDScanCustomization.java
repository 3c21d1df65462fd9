/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the ID scan screens. */
package com.facetec.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

public class FaceTecIDScanCustomization {
    public int buttonBackgroundNormalColor = Color.DKGRAY;
    public int buttonBackgroundHighlightColor = Color.GRAY;
    public int captureScreenTextBackgroundColor = Color.WHITE;
    public int reviewScreenTextBackgroundColor = Color.WHITE;
    public int captureFrameStrokeColor = Color.WHITE;
    public Typeface headerFont = Typeface.DEFAULT_BOLD;
    public Typeface subtextFont = Typeface.DEFAULT;
    public Typeface buttonFont = Typeface.DEFAULT_BOLD;
    /** Drawable resource shown on the document type selection screen. */
    public int selectionScreenDocumentImage = 0;
}
