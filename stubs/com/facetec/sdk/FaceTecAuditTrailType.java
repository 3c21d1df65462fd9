/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the size of the audit trail images. */
package com.facetec.sdk;

public enum FaceTecAuditTrailType {
    /** Audit trail images are scaled to 640 pixels high. */
    HEIGHT_640
}
