/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the app's handler of a finished ID scan. */
package com.facetec.sdk;

public interface FaceTecIDScanProcessor {
    void processIDScanWhileFaceTecSDKWaits(FaceTecIDScanResult idScanResult, FaceTecIDScanResultCallback callback);
}
