/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): the outcome of a face session. The face scan is
 * the JPEG of the captured frame; the audit trail holds that frame as base64 JPEG at the audit trail
 * height, the low quality trail a smaller, stronger compressed copy. */
package com.facetec.sdk;

import android.content.Intent;
import android.util.Base64;

public class FaceTecSessionResult {
    private static final String STATUS = "facetec.status", SESSION_ID = "facetec.sessionId", FACE_SCAN = "facetec.faceScan",
            AUDIT_TRAIL = "facetec.auditTrail", LOW_QUALITY_AUDIT_TRAIL = "facetec.lowQualityAuditTrail";

    private final FaceTecSessionStatus status;
    private final String sessionId;
    private final byte[] faceScan;
    private final String[] auditTrailCompressedBase64;
    private final String[] lowQualityAuditTrailCompressedBase64;

    FaceTecSessionResult(FaceTecSessionStatus status, String sessionId, byte[] faceScan, String[] auditTrail, String[] lowQualityAuditTrail) {
        this.status = status;
        this.sessionId = sessionId;
        this.faceScan = faceScan;
        this.auditTrailCompressedBase64 = auditTrail;
        this.lowQualityAuditTrailCompressedBase64 = lowQualityAuditTrail;
    }

    /** The same result with another status. */
    FaceTecSessionResult withStatus(FaceTecSessionStatus value) {
        return new FaceTecSessionResult(value, sessionId, faceScan, auditTrailCompressedBase64, lowQualityAuditTrailCompressedBase64);
    }

    public FaceTecSessionStatus getStatus() {
        return status;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Null when the session captured no face. */
    public byte[] getFaceScan() {
        return faceScan;
    }

    public String getFaceScanBase64() {
        return faceScan == null ? null : Base64.encodeToString(faceScan, Base64.NO_WRAP);
    }

    public String[] getAuditTrailCompressedBase64() {
        return auditTrailCompressedBase64;
    }

    public String[] getLowQualityAuditTrailCompressedBase64() {
        return lowQualityAuditTrailCompressedBase64;
    }

    Intent toIntent() {
        return new Intent().putExtra(STATUS, status.name()).putExtra(SESSION_ID, sessionId).putExtra(FACE_SCAN, faceScan)
                .putExtra(AUDIT_TRAIL, auditTrailCompressedBase64).putExtra(LOW_QUALITY_AUDIT_TRAIL, lowQualityAuditTrailCompressedBase64);
    }

    /** An intent that carries no session result gives UNKNOWN_INTERNAL_ERROR. */
    static FaceTecSessionResult fromIntent(Intent intent) {
        String status = intent == null ? null : intent.getStringExtra(STATUS);
        if (status == null) return new FaceTecSessionResult(FaceTecSessionStatus.UNKNOWN_INTERNAL_ERROR, null, null, new String[0], new String[0]);
        String[] auditTrail = intent.getStringArrayExtra(AUDIT_TRAIL), lowQuality = intent.getStringArrayExtra(LOW_QUALITY_AUDIT_TRAIL);
        return new FaceTecSessionResult(FaceTecSessionStatus.valueOf(status), intent.getStringExtra(SESSION_ID), intent.getByteArrayExtra(FACE_SCAN),
                auditTrail == null ? new String[0] : auditTrail, lowQuality == null ? new String[0] : lowQuality);
    }
}
