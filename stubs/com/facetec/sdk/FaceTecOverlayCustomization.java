package com.facetec.sdk;

/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the branding overlay. */
public class FaceTecOverlayCustomization {
    public boolean showBrandingImage = true;
    public int brandingImage = 0;
}
