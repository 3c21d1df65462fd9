/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the animation shown when the session screen closes. */
package com.facetec.sdk;

public enum FaceTecExitAnimationStyle {
    NONE,
    /** The session screen fades out. */
    FADE
}
