/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the feedback bar shown during capture. */
package com.facetec.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

public class FaceTecFeedbackCustomization {
    public int backgroundColors = Color.DKGRAY;
    public Typeface textFont = Typeface.DEFAULT_BOLD;
}
