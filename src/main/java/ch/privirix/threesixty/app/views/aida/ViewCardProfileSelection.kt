/*
 * Fills a card with one inflated ViewProfileChoice row per option and rebuilds its children on
 * every call. initialize builds rows from an Action's answers. initializeProfiles builds rows from
 * a profile list and then appends one row with a null profile, which ViewProfileChoice turns into
 * the new-profile entry. Clicks reach ProfileSelectionListener, where null means that entry.
 */
package ch.privirix.threesixty.app.views.aida

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.models.aida.Action
import ch.privirix.threesixty.app.models.profiles.Profile

class ViewCardProfileSelection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:

    Int = 0
) : ViewCardProposition(context, attrs, defStyleAttr) {

    interface ProfileSelectionListener {
        fun onProfileSelected(profile: Profile?)
    }

    fun initialize(action: Action, listener: ProfileSelectionListener?) {
        // Clearing first makes a repeated call replace the rows rather than append to them.
        removeAllViews()

        for (answer in action.answers()) {
            getViewProfileChoice().apply {
                initialize(answer, listener)
                this@ViewCardProfileSelection.addView(this)
            }
        }
    }

    fun initializeProfiles(profiles: List<Profile>, listener: ProfileSelectionListener?) {
        removeAllViews()

        for (profile in profiles) {
            getViewProfileChoice().apply {
                initializeProfile(profile, listener)
                this@ViewCardProfileSelection.addView(this)
            }
        }
        // This extra row is always last, so two profiles give three rows.
        getViewProfileChoice().apply {
            initializeProfile(null, listener)
            this@ViewCardProfileSelection.addView(this)
        }
    }

    private fun getViewProfileChoice(): ViewProfileChoice {
        // With this as parent and attachToRoot false, the view gets layout params but is added by
        // the caller. The cast throws ClassCastException unless the layout root is a
        // ViewProfileChoice.
        return LayoutInflater.from(context).inflate(
            R.layout.view_profile_choice,
            this,
            false
        ) as ViewProfileChoice
    }
}
