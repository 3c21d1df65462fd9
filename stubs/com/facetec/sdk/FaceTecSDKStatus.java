/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the state the SDK reaches through initialization. */
package com.facetec.sdk;

public enum FaceTecSDKStatus {
    NEVER_INITIALIZED,
    INITIALIZED,
    /** The licence text is missing, malformed, issued for another app, or its key does not verify. */
    LICENSE_INVALID,
    LICENSE_EXPIRED,
    /** The device key identifier is missing or the public encryption key does not parse. */
    KEY_INVALID,
    DEVICE_LOCKED_OUT,
    GRACE_PERIOD_EXCEEDED
}
