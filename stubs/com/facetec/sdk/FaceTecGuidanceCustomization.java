/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the guidance, ready and retry screens. */
package com.facetec.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

public class FaceTecGuidanceCustomization {
    public int foregroundColor = Color.BLACK;
    public int backgroundColors = Color.WHITE;
    public int readyScreenTextBackgroundColor = Color.WHITE;
    public int buttonBorderColor = Color.TRANSPARENT;
    public int buttonBorderWidth = 0;
    public int buttonCornerRadius = 0;
    public int buttonBackgroundNormalColor = Color.DKGRAY;
    public int buttonBackgroundHighlightColor = Color.GRAY;
    public int buttonBackgroundDisabledColor = Color.LTGRAY;
    public int cameraPermissionsScreenImage = 0;
    public int retryScreenImageBorderColor = Color.TRANSPARENT;
    public Typeface headerFont = Typeface.DEFAULT_BOLD;
    public Typeface readyScreenHeaderFont = Typeface.DEFAULT_BOLD;
    public Typeface subtextFont = Typeface.DEFAULT;
    public Typeface readyScreenSubtextFont = Typeface.DEFAULT;
    public Typeface buttonFont = Typeface.DEFAULT_BOLD;
}
