/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): spoken guidance during capture. */
package com.facetec.sdk;

public class FaceTecVocalGuidanceCustomization {
    public enum VocalGuidanceMode { MINIMAL_VOCAL_GUIDANCE, NO_VOCAL_GUIDANCE }

    public VocalGuidanceMode mode = VocalGuidanceMode.MINIMAL_VOCAL_GUIDANCE;
}
