/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the screen that confirms the text read from the ID. */
package com.facetec.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

public class FaceTecOCRConfirmationCustomization {
    public int buttonBackgroundNormalColor = Color.DKGRAY;
    public int buttonBackgroundHighlightColor = Color.GRAY;
    public int mainHeaderTextColor = Color.BLACK;
    public int sectionHeaderTextColor = Color.BLACK;
    public int mainHeaderDividerLineColor = Color.LTGRAY;
    public Typeface mainHeaderFont = Typeface.DEFAULT_BOLD;
    public Typeface buttonFont = Typeface.DEFAULT_BOLD;
}
