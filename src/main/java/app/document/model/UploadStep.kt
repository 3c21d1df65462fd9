/*
 * Marks an IdentificationStep as either waiting to upload or finished uploading; both sealed,
 * parcelable cases share one abstract step, so callers can read it without first matching on the
 * case.
 */
package app.document.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class UploadStep : Parcelable {
    abstract val step: IdentificationStep

    @Parcelize
    data class WaitingToUpload(
            override val step: IdentificationStep
    ) : UploadStep()

    @Parcelize
    data class FinishedUploading(
            override val step: IdentificationStep
    ) : UploadStep()

}
