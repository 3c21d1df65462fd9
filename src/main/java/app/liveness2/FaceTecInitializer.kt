/*
 * Sets up the FaceTec SDK in production mode with the app credentials, a fixed device key
 * identifier and an embedded PEM public key. initialize starts the SDK directly.
 * initializeWithSettings first builds a customization from the liveness UI settings plus the
 * document and partner info held by the activity's component, applies it, loads the OCR
 * localization JSON, and only then starts the SDK. The outcome is reported through the
 * FaceTecSDK.InitializeCallback passed in.
 */
package app.liveness2

import android.content.Context
import app.identity.credentials.AppCredentials
import com.facetec.sdk.FaceTecSDK
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import sdk.support.FaceTecCustomizationFactory
import java.io.IOException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

class FaceTecInitializer {
    /**
     * PEM-encoded public key passed to FaceTecSDK on each initialization, kept as one string with
     * embedded line breaks.
     */
    private val publicKey = "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHQrrYUheFa1TE2/UHV5\n7DeNI6H7ksrPyHZR4Asm60Cp1qyy3xeJrDFtmOd08s+bhK2l8E4r+SWFuiCcnP0Z\nZpolS1WHdz7J1Fh9Yz5H2/UtXrs632ALOF/x5ub3SwjT85AM1+qBVZ22juFe3h+x\nN/2k7ZLP9b2Ol/2za7LMhgu5F2xzKkx319MksbMWeTrDeMqVFsvzjHhSgg2quSpj\nq/4t2Q4xMXgf6Fy0sNdlDYaY5QPPG+s7E/yJMHlWrH6rrDdi2Jaic8OZfnyRonWi\nGXoJCu2qyesUBTxM0Ip60U8FRgMfP6Adpq+i8ziRPbMO+zRUhSeCBuBp8zGRcWOd\njwIDAQAB\n-----END PUBLIC KEY-----\n"
    private val licenseKey = "YOUR_DEVICE_KEY_IDENTIFIER"

    /**
     * Starts the SDK without applying any customization or OCR texts.
     */
    fun initialize(
        activityContext: Context,
        livelinessLicense: AppCredentials,
        zoomInitializationCallback: FaceTecSDK.InitializeCallback
    ) {
        FaceTecSDK.initializeInProductionMode(
            activityContext,
            livelinessLicense.describe(),
            licenseKey,
            publicKey,
            zoomInitializationCallback
        )
    }

    // Applies the liveness UI customization and the OCR texts before initializing the SDK.
    fun initializeWithSettings(
        activityContext: Context,
        gallazaSettings: GallazaSettingsV2,
        livelinessLicense: AppCredentials,
        zoomInitializationCallback: FaceTecSDK.InitializeCallback
    ) {
        val gallazaV2UISettings = gallazaSettings.gallazaUISettingsV2
        val livenessSettings = gallazaV2UISettings.gallazaLivenessUISettingsV2
        // Unconditional cast: any context that is not an GallazaMainActivity throws
        // ClassCastException here.
        val activity = activityContext as GallazaMainActivity
        // Either value is null when the component's store or config is null; both are passed on
        // unchanged to the customization factory.
        val documentDetails = activity.getComponent().sessionStore?.getDocument()
        val partnerInfo = activity.getComponent().sessionConfig?.partnerInfo

        // Applied before the SDK is initialized below; the factory receives the raw settings
        // together with the possibly null document and partner info.
        FaceTecSDK.setCustomization(
            FaceTecCustomizationFactory.buildCustomization(
                activityContext,
                livenessSettings, gallazaSettings, documentDetails, partnerInfo
            )
        )
        loadOcrCustomization(activityContext)
        // Called last, after the customization and OCR localization have been set.
        FaceTecSDK.initializeInProductionMode(
            activityContext,
            livelinessLicense.describe(),
            licenseKey,
            publicKey,
            zoomInitializationCallback
        )
    }

    /**
     * Loads the OCR confirmation texts from the JSON file R.raw.facetec_ocr_customization.
     */
    fun loadOcrCustomization(context: Context) {
        // If reading throws IOException or parsing throws JSONException, the exception is caught,
        // configureOCRLocalization is not called, and initialization continues without OCR texts.
        try { // Read in OCR-specific JSON file.
            val inputStream = context.resources.openRawResource(R.raw.facetec_ocr_customization)
            val ocrCustomizationBytes = ByteArray(inputStream.available())
            inputStream.read(ocrCustomizationBytes)
            inputStream.close()
            val charsetName = "UTF-8"
            // Decoded as UTF-8 and parsed as a single JSON object for configureOCRLocalization.
            val ocrJson = String(ocrCustomizationBytes, Charset.forName(charsetName))
            FaceTecSDK.configureOCRLocalization(JSONObject(ocrJson))
        } catch (exception: IOException) {
        } catch (exception: JSONException) {
        }
    }

}
