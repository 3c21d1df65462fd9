/*
 * Vertical list that rebuilds itself from a doctor network. Each care provider becomes a compact
 * ViewCareProvider row. An add-doctor row follows when the network allows adding, or stands alone
 * when there is no network. Tapping a provider row replaces the whole list with one detailed view
 * of that provider, and its confirm reports through actionClick.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork

class ViewQuestionnaireCareProvider : LinearLayout {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    ) {
        orientation = VERTICAL
    }

    fun initView(network: ProfileDoctorNetwork?, actionClick: (CareProvider?) -> Unit) {
        // Clearing first means repeated calls replace the rows instead of appending to them. It
        // also undoes an earlier switch to the detail view.
        this.removeAllViews()
        network?.let { doctor ->
            doctor.careProviders.forEach { careProvider ->
                ViewCareProvider(context).let {
                    it.initView(careProvider, false) { cp ->
                        addItemDetails(cp!!, actionClick)
                    }
                    addView(it)
                }
            }
            if (network.canAdd) {
                addItemAddDoctor(actionClick)
            }

        } ?: run {
            addItemAddDoctor(actionClick)
        }
    }

    private fun addItemAddDoctor(actionClick: (CareProvider?) -> Unit) {
        ViewCareProvider(context).let {
            it.initView(null, false) {
                actionClick(null)
            }
            addView(it)
        }
    }

    private fun addItemDetails(careProvider: CareProvider, actionClick: (CareProvider?) -> Unit) {
        // Just one holder can add details at a time
        this.removeAllViews()
        addView(ViewCareProvider(context).apply {
            initView(careProvider, true) {
                actionClick(it)
            }
        })
    }
}
