/* Stand-in for the FaceTec SDK (vendor AAR, served by no registry): its entry point. Initialization checks the licence
 * text it is given ("name = value" lines appId, expiryDate and key), the device key identifier and
 * the public encryption key, and ends in a status; sessions run only once it is INITIALIZED. */
package com.facetec.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

public final class FaceTecSDK {
    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }

    private static FaceTecSDKStatus status = FaceTecSDKStatus.NEVER_INITIALIZED;
    static FaceTecCustomization customization = new FaceTecCustomization();
    static FaceTecAuditTrailType auditTrailType = FaceTecAuditTrailType.HEIGHT_640;
    /** Texts of the OCR confirmation screen, which this stand-in's session does not show. */
    static JSONObject ocrLocalization;

    private FaceTecSDK() {
    }

    public static String version() {
        return "standin-1.0";
    }

    public static FaceTecSDKStatus getStatus(Context context) {
        return status;
    }

    public static void setCustomization(FaceTecCustomization value) {
        customization = value;
    }

    public static void setAuditTrailType(FaceTecAuditTrailType value) {
        auditTrailType = value;
    }

    public static void configureOCRLocalization(JSONObject value) {
        ocrLocalization = value;
    }

    /** The outcome reaches the callback on the main thread, after this call returns. */
    public static void initializeInProductionMode(Context context, String licenseText, String deviceKeyIdentifier,
                                                  String publicKey, InitializeCallback callback) {
        status = check(context.getPackageName(), licenseText, deviceKeyIdentifier, publicKey);
        boolean successful = status == FaceTecSDKStatus.INITIALIZED;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompletion(successful));
    }

    private static FaceTecSDKStatus check(String packageName, String licenseText, String deviceKeyIdentifier, String publicKey) {
        Map<String, String> fields = new HashMap<>();
        for (String line : (licenseText == null ? "" : licenseText).split("\n")) {
            int equals = line.indexOf('=');
            if (equals > 0) fields.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
        }
        String expiryDate = fields.get("expiryDate");
        if (!packageName.equals(fields.get("appId")) || isBlank(expiryDate) || isBlank(fields.get("key"))) {
            return FaceTecSDKStatus.LICENSE_INVALID;
        }
        try {
            if (LocalDate.parse(expiryDate).isBefore(LocalDate.now())) return FaceTecSDKStatus.LICENSE_EXPIRED;
        } catch (DateTimeParseException e) {
            return FaceTecSDKStatus.LICENSE_INVALID;
        }
        if (isBlank(deviceKeyIdentifier) || !isRsaPublicKey(publicKey)) return FaceTecSDKStatus.KEY_INVALID;
        // The key is the vendor's signature over the licence. The stand-in holds no vendor key to
        // verify it with, so no licence passes.
        return FaceTecSDKStatus.LICENSE_INVALID;
    }

    private static boolean isRsaPublicKey(String pem) {
        if (pem == null) return false;
        try {
            String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
