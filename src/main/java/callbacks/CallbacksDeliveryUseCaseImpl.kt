/*
 * Maps an internal identification result to its public form, logs it, and hands it back to the
 * launcher of the hosting activity by setting the activity result and finishing the activity. The
 * context is cast to GallazaMainActivity on each delivery, so deliver works only when this class
 * was built with that activity.
 */
package callbacks

import android.content.Context
import android.content.Intent
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import identification.result.GallazaIdentificationResultMapper
import app.events.EventLogger

/**
 * Default implementation.
 * Returns the identification result to the caller of [GallazaMainActivity] and finishes it.
 */
class CallbacksDeliveryUseCaseImpl(private val context: Context) : ResultCallback {

    companion object {
    }

    /**
     * The context must be an GallazaMainActivity, or the casts below throw ClassCastException.
     */
    override fun deliver(internalGallazaIdentificationResult: InternalGallazaIdentificationResult) {
        val identificationResult = GallazaIdentificationResultMapper.toGallazaIdentificationResult(internalGallazaIdentificationResult)
        EventLogger.onEventWithValue(
            "CallbacksDeliveryUseCaseImpl",
            "identificationResult:$identificationResult"
        )

        val resultIntent = Intent().apply {
            // The mapped result travels in the intent extras under this key, together with the
            // result code from GallazaController.
            putExtra("GALLAZA_IDENTIFICATION_RESULT", identificationResult)
        }

        (context as GallazaMainActivity).setResult(GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, resultIntent)

        (context as GallazaMainActivity).finish()
    }
}
