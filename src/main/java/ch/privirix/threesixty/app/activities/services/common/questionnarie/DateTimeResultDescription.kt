/*
 * Extracts the result description text from a bundle; a missing bundle or key yields the string
 * "null".
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import android.os.Bundle

internal object DateTimeResultDescription : (Bundle?) -> String {
    override fun invoke(bundle: Bundle?) = bundle?.getString("RESULT_DESCRIPTION").toString()
}
