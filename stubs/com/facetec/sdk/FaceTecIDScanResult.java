/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the outcome of the ID scan step. The ID scan is the
 * JPEG of the document's front; the image lists hold the front and back as base64 JPEG. */
package com.facetec.sdk;

import android.util.Base64;

import java.util.ArrayList;

public class FaceTecIDScanResult {
    private final FaceTecIDScanStatus status;
    private final byte[] idScan;
    private final ArrayList<String> frontImagesCompressedBase64;
    private final ArrayList<String> backImagesCompressedBase64;

    FaceTecIDScanResult(FaceTecIDScanStatus status, byte[] idScan, ArrayList<String> frontImages, ArrayList<String> backImages) {
        this.status = status;
        this.idScan = idScan;
        this.frontImagesCompressedBase64 = frontImages;
        this.backImagesCompressedBase64 = backImages;
    }

    public FaceTecIDScanStatus getStatus() {
        return status;
    }

    /** Null when no document was captured. */
    public byte[] getIdScan() {
        return idScan;
    }

    public String getIdScanBase64() {
        return idScan == null ? null : Base64.encodeToString(idScan, Base64.NO_WRAP);
    }

    public ArrayList<String> getFrontImagesCompressedBase64() {
        return frontImagesCompressedBase64;
    }

    public ArrayList<String> getBackImagesCompressedBase64() {
        return backImagesCompressedBase64;
    }
}
