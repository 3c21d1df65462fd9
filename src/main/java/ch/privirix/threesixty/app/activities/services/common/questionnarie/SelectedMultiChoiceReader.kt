/*
 * Reads the selected multi-choice answers stored under a fixed key in a bundle, choosing the
 * parcelable getter by Android version; a null bundle or absent key gives null.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import android.os.Build
import android.os.Bundle
import ch.privirix.threesixty.app.models.qms.questionnaire.MultiChoice
import java.util.ArrayList

internal object SelectedMultiChoiceReader : (Bundle?) -> ArrayList<MultiChoice>? {
    override fun invoke(bundle: Bundle?): ArrayList<MultiChoice>? {
        return bundle?.let {
            // The typed getter is only available from API 33 on
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList("selectedMultiChoiceId", MultiChoice::class.java)
            } else {
                // Here the element type comes only from the type argument and is not checked.
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<MultiChoice>("selectedMultiChoiceId")
            }
        }
    }
}
