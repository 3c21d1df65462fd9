/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the app's handler of a finished face scan. The session
 * waits until the processor answers through the callback. */
package com.facetec.sdk;

public interface FaceTecFaceScanProcessor {
    void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult sessionResult, FaceTecFaceScanResultCallback callback);
}
