/*
 * Custom row that shows one care provider in one of two layouts, or an add-doctor entry when the
 * provider is null. initView picks the branch. With showDetails it fills the detail block and
 * binds the confirm button. Otherwise it fills the compact row with the name and photo. Every path
 * passes the tapped provider, or null for the add entry, to the caller's actionClick.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCareProviderBinding
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.utils.extension.setEnableOrDisable
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ViewCareProvider : ConstraintLayout {

    /**
     * The layout is inflated as a property initializer with attachToParent true, so it is already
     * a child of this view before initView can be called.
     */
    val binding: ViewCareProviderBinding =
        ViewCareProviderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, which cover both
     * plain code and XML inflation.
     */
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    )

    fun initView(careProvider: CareProvider?, showDetails: Boolean, actionClick: (CareProvider?) -> Unit) {
        careProvider?.let {
            if (showDetails) {
                setupFullDetails(careProvider, actionClick)
            } else {
                setupSimpleDetails(careProvider, actionClick)
            }
        } ?: run {
            binding.viewSimple.visible()
            binding.viewSimple.setOnSafeClickListener { actionClick(null) }
            binding.tvDoctorName.text = context.getString(R.string.treatmentPlans_addDoctor_title)

        }
    }

    private fun setupSimpleDetails(careProvider: CareProvider, actionClick: (CareProvider?) -> Unit) {
        binding.viewSimple.visible()
        binding.tvDoctorName.text = careProvider.fullName
        // These steps remove the add-entry styling: the background, the padding and the tint of
        // the current drawable. They run before the photo or placeholder is set.
        binding.addProfile.background = null
        binding.addProfile.setPadding(0, 0, 0, 0)
        binding.addProfile.drawable.setTintList(null)

        // Both a null and an empty URL fall back to the local doctor bubble. Glide also shows that
        // bubble as a placeholder while the photo loads.
        if (!careProvider.photoUrl.isNullOrEmpty()) {
            Glide.with(context).load(careProvider.photoUrl)
                .apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ic_bubble_doctor)
                .into(binding.addProfile)
        } else {
            binding.addProfile.setImageResource(R.drawable.ic_bubble_doctor)
        }

        binding.viewSimple.setOnSafeClickListener { actionClick(careProvider) }
    }

    private fun setupFullDetails(careProvider: CareProvider, actionClick: (CareProvider?) -> Unit) {
        binding.viewDetails.visible()
        binding.tvDoctorNameDetails.text = careProvider.fullName
        binding.tvDoctorSpeciality.text = careProvider.speciality
        binding.tvDoctorAddress.text = careProvider.address
        binding.tvDoctorPhone.text = careProvider.phoneNumber
        binding.btConfirm.setOnSafeClickListener {
            actionClick(careProvider)
            binding.btConfirm.setEnableOrDisable(false)
        }
    }
}
