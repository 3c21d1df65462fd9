/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): how a session ended. */
package com.facetec.sdk;

public enum FaceTecSessionStatus {
    SESSION_COMPLETED_SUCCESSFULLY,
    /** The processor cancelled the session or handed it an empty result blob. */
    SESSION_UNSUCCESSFUL,
    USER_CANCELLED,
    /** The user left the session screen while it ran. */
    CONTEXT_SWITCH,
    TIMEOUT,
    CAMERA_PERMISSION_DENIED,
    /** The camera gave no frame. */
    CAMERA_INITIALIZATION_ISSUE,
    /** The session started while the SDK was not initialized. */
    NOT_INITIALIZED,
    GRACE_PERIOD_EXCEEDED,
    UNKNOWN_INTERNAL_ERROR
}
