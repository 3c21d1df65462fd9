package ch.privirix.threesixty.app.fragments.treatments.treatmentslist

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.adapters.treatment.TreatmentRowAdapter
import ch.privirix.threesixty.app.adapters.treatment.TreatmentRowListener
import ch.privirix.threesixty.app.databinding.ViewActiveTreatmentPlanBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.events.UpdateTreatmentReadEvent
import ch.privirix.threesixty.app.fragments.treatments.common.TreatmentsObserver
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.loading.LoadingType
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.treatments.TreatmentRow
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.getResourceColor
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import java.io.Serializable
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TreatmentListFragment : BaseFragment<ViewActiveTreatmentPlanBinding>(ViewActiveTreatmentPlanBinding::inflate),
    TreatmentRowListener {

    private val viewModel: TreatmentListViewModel by provideViewModels()

    private lateinit var viewLoadingBinding: ViewLoadingBinding
    private var activeTreatmentAdapter: TreatmentRowAdapter? = null
    private var pastTreatmentsAdapter: TreatmentRowAdapter? = null
    var treatmentsObserver: TreatmentsObserver? = null

    companion object {
        const val SELECTED_PROFILE_FIELD = "profile.selected"

        fun newInstance(
            selectedProfile: Profile?,
            treatmentsObserver: TreatmentsObserver
        ) = TreatmentListFragment().apply {
            this.treatmentsObserver = treatmentsObserver
            arguments = Bundle().apply {
                putSerializable(SELECTED_PROFILE_FIELD, selectedProfile as Serializable)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no arguments bundle, initData is not called here.
        arguments?.let {
            // From API 33 the typed lookup is used; older versions use the untyped lookup with a
            // safe cast, so a missing or non-Profile value becomes null.
            val profile = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(SELECTED_PROFILE_FIELD, Profile::class.java)
            } else {
                it.getSerializable(SELECTED_PROFILE_FIELD) as? Profile
            }
            viewModel.initData(profile)
        }
    }

    override fun setUpViews() {
        super.setUpViews()

        // Binds the loading view from the root, which expects it inside this fragment's layout.
        viewLoadingBinding = ViewLoadingBinding.bind(binding.root)

        // Setup views
        binding.sfLayout.setColorSchemeColors(requireContext().getResourceColor(R.color.color_primary))
        binding.sfLayout.setOnRefreshListener { fetchingData(LoadingType.REFRESH) }

        binding.layoutTreatmentNotVerified.verifyProfile.setOnSafeClickListener {
            treatmentsObserver?.onVerifyProfile(viewModel.selectedProfile)
        }
        listOf(
            binding.layoutTreatmentPlansHeader.btnBookTreatmentPlanAppointment,
            binding.layoutTreatmentEmptyContent.bookTreatmentPlanAppointment
        ).forEach {
            it.setOnSafeClickListener {
                treatmentsObserver?.onBookAppointment()
            }
        }
        fetchingData(LoadingType.NORMAL)
    }

    override fun observeData() {
        super.observeData()

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.customLoading.collect {
                showLoading(it)
            }
        }
    }

    private fun fetchingData(loadingType: LoadingType) {
        with(binding) {
            viewModel.loadTreatmentsAndDocuments(loadingType) {
                // Only an explicit false goes to the not-verified state. A null profile passes,
                // and setContentForProfile then leaves the views unchanged.
                if (viewModel.selectedProfile?.isVerified() == false) {
                    onProfileNotVerified(viewModel.selectedProfile)
                    return@loadTreatmentsAndDocuments
                }
                // Hides the empty and not-verified states from an earlier load before the content
                // is rebuilt for the current profile.
                layoutTreatmentEmptyContent.emptyTreatmentPlans.gone()
                layoutTreatmentNotVerified.notVerifiedContainer.gone()
                sfLayout.visible()
                setContentForProfile(viewModel.selectedProfile)
            }
        }
    }

    private fun setContentForProfile(profile: Profile?) {
        profile?.let {
            if (profile.isVerified()) {
                setupTreatmentsForProfile(profile)
            } else {
                onProfileNotVerified(profile)
            }
        }
    }

    private fun onProfileNotVerified(profile: Profile?) {
        profile?.let {
            binding.sfLayout.gone()
            binding.layoutTreatmentNotVerified.notVerifiedContainer.visible()
            // The verify button is hidden only when the profile needs no verification.
            if (!profile.requiresVerification()) {
                binding.layoutTreatmentNotVerified.verifyProfile.gone()
            }
            val title = if (profile.isNotVerified()) getString(R.string.treatmentPlans_notVerified_profile_title, profile.firstName) else getString(
                R.string.treatmentPlans_notVerified_title)
            binding.layoutTreatmentNotVerified.treatmentPlansNotVerifiedTitle.text = title

            val description = if (profile.isInProgress()) R.string.treatmentPlans_notVerified_inProgress_message else R.string.treatmentPlans_notVerified_description
            binding.layoutTreatmentNotVerified.treatmentPlansNotVerifiedDescription.setText(description)
        }
    }

    private fun setupTreatmentsForProfile(profile: Profile) {
        // Show/Hide empty layout
        if (viewModel.activeTreatments.isEmpty() && viewModel.pastTreatments.isEmpty()) {
            binding.sfLayout.gone()
            binding.layoutTreatmentEmptyContent.emptyTreatmentPlans.visible()
        }
        // Show number of unread treatments in the tab badge
        val unreadBadges = viewModel.treatments.filter { it.showBadge }.size
        treatmentsObserver?.onShowTabBadge(0, unreadBadges)

        val activeTreatments =
            viewModel.activeTreatments.filter { it.isTreatmentForProfile(profile.id()) }
        val pastTreatments =
            viewModel.pastTreatments.filter { it.isTreatmentForProfile(profile.id()) }

        val hasActiveTreatments = activeTreatments.isNotEmpty()
        val hasPastTreatments = pastTreatments.isNotEmpty()

        // Show or hide views
        binding.sfLayout.visibleOrGone(!(!hasActiveTreatments && !hasPastTreatments))
        binding.layoutTreatmentEmptyContent.emptyTreatmentPlans.visibleOrGone(!hasActiveTreatments && !hasPastTreatments)
        binding.layoutTreatmentPlansHeader.llTreatmentPlans.visibleOrGone(hasActiveTreatments)
        binding.layoutTreatmentPlansHeader.llActiveTreatmentEmpty.visibleOrGone(!hasActiveTreatments)
        binding.layoutPastTreatmentsContainer.llTreatmentPast.visibleOrGone(hasPastTreatments)

        // Setup recycler view
        activeTreatmentAdapter = TreatmentRowAdapter(requireContext(), activeTreatments.toMutableList(), this).also {
            binding.layoutTreatmentPlansHeader.rvActiveTreatments.adapter = it
        }
        pastTreatmentsAdapter = TreatmentRowAdapter(requireContext(), pastTreatments.toMutableList(), this).also {
            binding.layoutPastTreatmentsContainer.rvPastTreatments.adapter = it
        }
    }

    override fun onSelectRow(data: TreatmentRow) {
        treatmentsObserver?.onTreatmentRowSelected(data)
    }

    fun showLoading(loadingStatus: LoadingStatus) {
        // When loading ends, both the progress bar and the swipe spinner are cleared, whichever
        // was shown.
        if (!loadingStatus.isLoading) {
            viewLoadingBinding.pbLoading.gone()
            binding.sfLayout.isRefreshing = false
        } else {
            // Only NORMAL shows the progress bar. REFRESH relies on the swipe layout's own
            // spinner, and other types show nothing.
            when (loadingStatus.loadingType) {
                LoadingType.NORMAL -> viewLoadingBinding.pbLoading.visible()
                else -> { }
            }
        }
    }

    /**
     * Delivered on the main thread because the handler updates adapters and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTreatmentPlanReadUpdate(event: UpdateTreatmentReadEvent) {
        readTreatmentRow(event.treatmentRow())
        viewModel.updateTreatmentPlansCount()
    }

    fun updateData(selectedProfile: Profile?) {
        viewModel.initData(selectedProfile)
        // NO_LOADING reloads for the new profile without showing any loading indicator.
        fetchingData(LoadingType.NO_LOADING)
    }

    private fun readTreatmentRow(item: TreatmentRow) {
        val treatments =
            if (item.isPast) viewModel.pastTreatments else viewModel.activeTreatments
        // Looks the row up by id in the list matching its isPast flag. If no row matches, neither
        // the list nor the adapter changes.
        treatments.firstOrNull { it.id == item.id }
            ?.also { setUpdatedTreatmentRow(item, treatments.indexOf(it)) }
    }

    private fun setUpdatedTreatmentRow(
        item: TreatmentRow,
        index: Int,
    ) {
        // The badge is cleared on the event's item before it replaces the stored row, so the view
        // model list and the adapter both see it as read.
        item.showBadge = false
            if (item.isPast) {
                viewModel.pastTreatments[index] = item
                pastTreatmentsAdapter?.updateItem(item)
            } else {
                viewModel.activeTreatments[index] = item
                activeTreatmentAdapter?.updateItem(item)
            }
    }
}
