/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the frame around the camera view. */
package com.facetec.sdk;

import android.graphics.Color;

public class FaceTecFrameCustomization {
    public int borderColor = Color.WHITE;
    public int borderWidth = 0;
    public int backgroundColor = Color.WHITE;
}
