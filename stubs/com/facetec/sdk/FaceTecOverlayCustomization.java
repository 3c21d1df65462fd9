/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the branding overlay. */
package com.facetec.sdk;

public class FaceTecOverlayCustomization {
    public boolean showBrandingImage = true;
    public int brandingImage = 0;
}
