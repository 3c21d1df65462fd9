/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the processor's answer to an ID scan. */
package com.facetec.sdk;

public interface FaceTecIDScanResultCallback {
    /** Hands over the server's result blob; false when the session no longer waits or the blob is empty. */
    boolean proceedToNextStep(String scanResultBlob);

    void cancel();
}
