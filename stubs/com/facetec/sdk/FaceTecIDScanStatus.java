/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): how the ID scan step ended. */
package com.facetec.sdk;

public enum FaceTecIDScanStatus {
    SUCCESS,
    /** The rear camera gave no frame of the document. */
    CAMERA_ERROR
}
