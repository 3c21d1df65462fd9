/*
 * Shows one profile as a tappable row with a coloured initials badge and the profile name, and
 * calls a supplied callback when tapped.
 */
package ch.privirix.threesixty.app.views.prescription

import android.content.Context
import android.util.AttributeSet
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ItemPrescriptionProfileBinding
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.base.BaseViewGroup
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge

class ViewPrescriptionProfile(context: Context, attrs: AttributeSet?) :
    BaseViewGroup<ItemPrescriptionProfileBinding>(
        ItemPrescriptionProfileBinding::inflate,
        context,
        attrs
    ) {
    fun initialize(profile: Profile, onContinue: () -> Unit) {
        // The badge is looked up by id in the inflated root, and !! throws if the layout has no
        // view with that id.
        binding.root.findViewById<ViewColorProfileBadge>(R.id.initials)!!
            .init(profile.initials(), profile.hexColorCode())
        binding.name.text = profile.name()
        // The listener is set on the whole view group, so a tap anywhere on the row calls
        // onContinue.
        setOnClickListener { onContinue() }
    }
}
