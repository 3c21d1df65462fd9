/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the oval the face is framed in. */
package com.facetec.sdk;

import android.graphics.Color;

public class FaceTecOvalCustomization {
    public int strokeColor = Color.WHITE;
    public int strokeWidth = 4;
    public int progressColor1 = Color.LTGRAY;
    public int progressColor2 = Color.LTGRAY;
    public int progressRadialOffset = 0;
}
