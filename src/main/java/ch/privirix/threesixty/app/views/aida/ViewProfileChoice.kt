/*
 * A single selectable row that shows a profile's name and colored initials badge, or a new-profile
 * entry with the add_profile image. Three initialize variants bind three different sources:
 * ChatProfile, PossibleAnswer and Profile. Each sets the name and badge and installs an
 * OnSingleClickListener that reports the chosen profile. In the PossibleAnswer and Profile
 * variants a missing profile falls through to setupAddProfile, which reports null instead. The
 * child views are looked up once, in init, after the inner layout is inflated into this view.
 */
package ch.privirix.threesixty.app.views.aida

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.models.aida.PossibleAnswer
import ch.privirix.threesixty.app.models.chat.ChatProfile
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.OnSingleClickListener
import ch.privirix.threesixty.app.views.chat.StartNewChatBaseView
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge

class ViewProfileChoice @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameView: TextView
    private val initialsView: ViewColorProfileBadge
    private val addProfileView: ImageView

    init {
        inflate(context, R.layout.view_profile_choice_layout, this)
        // The layout must contain all three ids; a missing one makes !! throw during construction.
        nameView = findViewById(R.id.name)!!
        initialsView = findViewById(R.id.initials)!!
        addProfileView = findViewById(R.id.add_profile)!!
    }

    fun initialize(profile: ChatProfile?, observer: StartNewChatBaseView.StartNewChatBaseViewObserver) {
        // A null ChatProfile leaves the row unbound and without a click listener, unlike the other
        // two variants.
        profile?.let {
            nameView.text = profile.name()
            initialsView.init(profile.initials(), profile.hexColorCode())
            this.setOnClickListener(OnSingleClickListener {
                observer.onProfileSelected(profile)
            })
        }
    }

    /**
     * The answer key is cast to Profile?, so a non-null key of another type throws
     * ClassCastException, and a null key gives the add-profile row.
     */
    fun initialize(answer: PossibleAnswer, listener: ViewCardProfileSelection.ProfileSelectionListener?) {
        (answer.key() as Profile?)?.let { profile ->
            nameView.text = profile.name()
            // Only an answer value of exactly "1" makes the name bold.
            if (answer.value() == "1")
                nameView.setTypeface(nameView.typeface, Typeface.BOLD)
            initialsView.init(profile.initials(), profile.hexColorCode())
            this.setOnClickListener(OnSingleClickListener {
                listener?.onProfileSelected(profile)
            })
        } ?: setupAddProfile(listener)
    }

    fun initializeProfile(profile: Profile?, listener: ViewCardProfileSelection.ProfileSelectionListener?) {
        profile?.let {
            nameView.text = it.name()
            initialsView.init(it.initials(), it.hexColorCode())
            this.setOnClickListener(OnSingleClickListener {
                listener?.onProfileSelected(profile)
            })
        } ?: run {
            setupAddProfile(listener)
        }
    }

    /**
     * Swaps the badge for the add_profile image and reports null through the listener when
     * clicked.
     */
    fun setupAddProfile(listener: ViewCardProfileSelection.ProfileSelectionListener?) {
        nameView.text = context.getText(R.string.createAppointment_profile_newProfile)
        addProfileView.visibility = VISIBLE
        initialsView.visibility = GONE
        this.setOnClickListener(OnSingleClickListener {
            listener?.onProfileSelected(null)
        })
    }
}
