/*
 * Hides the clicked view and unselects the choice whose label matches the button's text.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import android.view.View
import ch.privirix.threesixty.app.models.qms.questionnaire.MultiChoice
import ch.privirix.threesixty.app.utils.extension.gone
import com.google.android.material.button.MaterialButton

internal class MultiChoiceResetHandler(
    private val mcs: List<MultiChoice>,
    private val button: MaterialButton,
) : (View) -> Unit {
    override fun invoke(view: View) {
        view.gone()
        // Only the first match is reset; no match leaves all choices unchanged.
        val mc = mcs.find { it.label == button.text }
        mc?.selected = false
    }
}
