/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the screen that shows the upload and the result. */
package com.facetec.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

public class FaceTecResultScreenCustomization {
    public int foregroundColor = Color.BLACK;
    public int activityIndicatorColor = Color.DKGRAY;
    public int uploadProgressFillColor = Color.DKGRAY;
    public int uploadProgressTrackColor = Color.LTGRAY;
    public boolean showUploadProgressBar = true;
    public int resultAnimationSuccessBackgroundImage = 0;
    public int resultAnimationUnsuccessBackgroundImage = 0;
    public int customResultAnimationSuccess = 0;
    public int customStaticResultAnimationSuccess = 0;
    public Typeface messageFont = Typeface.DEFAULT;
}
