/*
 * Reads the attachment list stored under a fixed key in a result bundle, picking the parcelable
 * getter that fits the running Android version; a null bundle or absent key gives null.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import android.os.Build
import android.os.Bundle
import ch.privirix.threesixty.app.models.attachments.AttachmentTransfer
import java.util.ArrayList

internal object SelectedAttachmentsReader : (Bundle?) -> ArrayList<AttachmentTransfer>? {
    override fun invoke(bundle: Bundle?): ArrayList<AttachmentTransfer>? {
        return bundle?.let {
            // The typed getter is only available from API 33 on
            if (Build.VERSION.SDK_INT >= 33) {
                // The class argument lets the platform check element types while reading.
                it.getParcelableArrayList("bundle_card_attachments", AttachmentTransfer::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<AttachmentTransfer>("bundle_card_attachments")
            }
        }
    }
}
