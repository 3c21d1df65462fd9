package ch.privirix.threesixty.app.fragments.treatments

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.home.MainActivity
import ch.privirix.threesixty.app.activities.treatment.details.TreatmentDetailActivity
import ch.privirix.threesixty.app.adapters.ViewPagerAdapter
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenTreatmentsBinding
import ch.privirix.threesixty.app.events.LoadNotificationsEvent
import ch.privirix.threesixty.app.events.MedicalInformationEvent
import ch.privirix.threesixty.app.events.ProfileCreatedEvent
import ch.privirix.threesixty.app.events.ProfileVerificationStartedEvent
import ch.privirix.threesixty.app.events.SentHomeDeliveryRequestEvent
import ch.privirix.threesixty.app.events.UpdateUnreadItemEvent
import ch.privirix.threesixty.app.fragments.treatments.common.TreatmentsObserver
import ch.privirix.threesixty.app.fragments.treatments.document.DocumentsFragment
import ch.privirix.threesixty.app.fragments.treatments.treatmentslist.TreatmentListFragment
import ch.privirix.threesixty.app.models.accounts.VerificationStatus
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.profiles.ProfileList
import ch.privirix.threesixty.app.models.treatments.TreatmentRow
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.addOnTabSelectedListener
import ch.privirix.threesixty.app.utils.extension.getResourceColor
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.widgets.ProfileSelectorView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Treatments screen with two tabs (treatment plans and documents) for the selected profile. It
 * shows a placeholder layout instead while the account is not identified.
 */
class TreatmentsFragment : BaseFragment<ScreenTreatmentsBinding>(ScreenTreatmentsBinding::inflate),
	TreatmentsObserver,
	ProfileSelectorView.OnProfileChangeListener {

	val viewModel: TreatmentsViewModel by provideViewModels()

	private val mainActivity: MainActivity by lazy {
		requireActivity() as MainActivity
	}

	private var treatmentListFragment: TreatmentListFragment? = null
	private var documentsFragment: DocumentsFragment? = null

	private var viewPagerAdapter: ViewPagerAdapter? = null

	companion object {
		const val TAB_TREATMENTS = 0
		const val TAB_DOCUMENTS = 1

		private fun sendAnalyticTreatmentPeriodSelected(isCurrent: Boolean) {
			val treatmentPeriod = if (isCurrent) "ongoing_treatment" else "past_treatment"
			Analytics.instance().eventClick("click", treatmentPeriod, "/treatments")
		}
	}

	override fun setUpViews() {
		super.setUpViews()
		binding.profileSelector.setOnProfileChangeListener(this)
		setupTabViews()
		binding.layoutNotIdentified.createProfile.setOnSafeClickListener {
			onCreateProfile()
		}
	}

	override fun observeData() {
		super.observeData()
		viewModel.profilesManager.profilesLiveData.observe(viewLifecycleOwner) {
			setProfiles(it)
		}
		viewModel.requestError.observe(viewLifecycleOwner) {
			requestError(it)
		}
		viewModel.unreadItems.observe(viewLifecycleOwner) {
			unreadTabStatus(it)
		}
	}

	/**
	 * This is used as the signal that the page has become visible. Observers are registered each
	 * time it turns visible, not once in observeData.
	 */
	override fun setMenuVisibility(menuVisible: Boolean) {
		super.setMenuVisibility(menuVisible)
		if (menuVisible) {
			initializeViews()
		}
	}

	private fun initializeViews() {
		viewModel.profilesManager.apply {
			accountLiveData.removeObservers(this@TreatmentsFragment)
			currentProfileLiveData.removeObservers(this@TreatmentsFragment)
			accountLiveData.observe(this@TreatmentsFragment) { account ->
				account?.let {
					setupContent(viewModel.selectedProfile)
				}
			}

			currentProfileLiveData.observe(this@TreatmentsFragment) { profile ->
				profile?.let {
					setupView(it)
				}
			}
		}
	}

	private fun setupContent(selectedProfile: Profile?) {
		when {
			// The not-identified state wins over any selected profile. If the account is
			// identified but no profile is selected, nothing changes.
			!Privirix.isIdentified() -> notIdentifiedMode()
			selectedProfile != null -> {
				setupView(selectedProfile)
			}
		}
	}

	private fun setupView(profile: Profile) {
		// initialize uses binding and childFragmentManager, so it runs only while the fragment is
		// attached. Calls made while detached are dropped.
		if (isAdded) initialize(profile)
	}

	override fun onAddChild() {
		onCreateProfile()
	}

	override fun onVerify(profile: Profile) {
		onVerifyProfile(profile)
	}

	/**
	 * A treatment plan takes precedence over a period. If the row has neither, nothing opens, but
	 * its unread item is still cleared.
	 */
	override fun onTreatmentRowSelected(treatmentRow: TreatmentRow?) {
		if (treatmentRow != null) {
			treatmentRow.treatmentPlan?.let { treatmentPlan ->
				sendAnalyticTreatmentPeriodSelected(!treatmentRow.isPast)
				startActivity(TreatmentDetailActivity.intent(requireContext(), treatmentPlan))
			} ?: treatmentRow.treatmentPeriod?.let { treatmentPeriod ->
				sendAnalyticTreatmentPeriodSelected(!treatmentRow.isPast)
				startActivity(
					TreatmentDetailActivity.intent(
						requireContext(),
						treatmentPeriod
					)
				)
			}
			viewModel.unreadItems.value?.let {
				if (it.isNotEmpty()) {
					val unreadItem = it.filter { unreadItem ->
						unreadItem?.unreadItemType() == UnreadItem.UnreadItemType.TREATMENT_PLAN &&
							unreadItem.hasUnreadItemId(treatmentRow.id)
					}
					// Only the first matching unread item is deleted for each selection.
					if (unreadItem.isNotEmpty()) viewModel.executeDeleteUnreadItem(unreadItem.first())
				}
			}
		}
	}

	override fun onShowTabBadge(position: Int, badgeCount: Int) {
		binding.treatmentTabs.getTabAt(position)?.let { tab ->
			tab.orCreateBadge.apply {
				// badgeCount only toggles the badge. No number is set, so a count of 0 or less
				// hides it.
				isVisible = badgeCount > 0
			}
		}
	}

	override fun onVerifyProfile(profile: Profile?) {
		viewModel.profilesManager.goToProfileVerification(requireActivity(), profile)
	}

	override fun onBookAppointment() {
		Analytics.instance().eventClick("click", "btn_book_a_consultation", "/treatments")
		mainActivity.bookAppointment()
	}

	override fun onProfileChanged(profileId: Long) {
		// An unknown id returns before analytics and before the current profile is changed.
		viewModel.profilesManager.getProfileById(profileId) ?: return
		val track = if (viewModel.profilesManager.getProfileById(profileId)!!
				.isMain()
		) "profile_main" else "profile_minor"
		Analytics.instance().eventClick("click", track, "/treatments")

		viewModel.profilesManager.setCurrentProfileId(profileId)

		// The pager may not have attached a child yet, so each update needs an isAdded check.
		if (treatmentListFragment?.isAdded == true)
			treatmentListFragment?.updateData(viewModel.profilesManager.currentProfile())
		if (documentsFragment?.isAdded == true)
			documentsFragment?.updateData(viewModel.profilesManager.currentProfile())
	}

	override fun onMissingCoverage(profile: Profile?) {
		profile?.let {
			startActivity(Privirix.profilesManager.profileCoverageUpdate(requireContext(), it))
		}
	}

	override fun onCreateProfile() {
		mainActivity.createNewProfile()
	}

	override fun onResume() {
		super.onResume()
		Analytics.instance().sendScreenName("/treatments")
	}

	override fun onDestroyView() {
		binding.treatmentPager.adapter = null
		super.onDestroyView()
	}

	override fun onStop() {
		// Only the account observer is removed here. The current-profile observer stays
		// registered.
		viewModel.profilesManager.accountLiveData.removeObservers(this)
		super.onStop()
	}

	fun setProfiles(profiles: ProfileList?) {
		profiles?.let { profileList ->
			binding.profileSelector.setProfiles(
				profileList,
				// The current profile as the new list has it (the manager posts it after the list).
				profileList.profiles().firstOrNull { it.id == Privirix.profilesManager.currentProfile()?.id } ?: Privirix.profilesManager.currentProfile(),
				false
			)
		}
	}

	private fun requestError(error: RequestError?) = error?.process(mainActivity)

	fun initialize(selectedProfile: Profile?): ViewPager2 {
		binding.layoutNotIdentified.notIdentifiedContainer.gone()
		binding.mainView.visible()
		// Child fragments are created once. Later calls only refresh them, and only if they are
		// already attached.
		if (treatmentListFragment == null) {
			treatmentListFragment = TreatmentListFragment.newInstance(selectedProfile, this)
		} else if (treatmentListFragment?.isAdded == true) {
			treatmentListFragment?.updateData(selectedProfile)
		}

		if (documentsFragment == null) {
			documentsFragment = DocumentsFragment.newInstance(mainActivity, selectedProfile, this)
		} else if (documentsFragment?.isAdded == true) {
			documentsFragment?.updateData(selectedProfile)
		}
		// Both fields are non-null here, because the branches above assign them whenever they are
		// null.
		return setupViewPager(
			listOf(
				treatmentListFragment!!,
				documentsFragment!!
			)
		)
	}

	private fun setupViewPager(
		fragmentsList: List<Fragment>
	): ViewPager2 {
		val viewPager = binding.treatmentPager
		// The page is read before any adapter work so that re-initialising keeps the visible tab.
		// On the first call it is 0, the treatments tab.
		val currentItem = viewPager.currentItem
		// Swiping is disabled, so only the tab listener changes pages. With a limit of 2, both
		// pages stay created.
		viewPager.isUserInputEnabled = false
		viewPager.isSaveEnabled = false
		viewPager.offscreenPageLimit = 2
		// The adapter is built only once and keeps the first fragment list. Later data reaches the
		// pages through updateData, not through this list.
		if (viewPagerAdapter == null) {
			viewPagerAdapter = ViewPagerAdapter(fragmentsList, lifecycle, childFragmentManager)
		}
		if (viewPager.adapter !== viewPagerAdapter) {
			binding.treatmentPager.adapter = viewPagerAdapter
		}
		viewPager.setCurrentItem(currentItem, false)
		binding.treatmentTabs.getTabAt(currentItem)?.select()
		return viewPager
	}

	private fun setupTabViews() {
		val treatmentTabs = binding.treatmentTabs
		treatmentTabs.getTabAt(TAB_TREATMENTS)
			?.setText(getString(R.string.treatmentPlans_title))
		treatmentTabs.getTabAt(TAB_DOCUMENTS)
			?.setText(getString(R.string.documents_documents))
		val color = requireContext().getResourceColor(R.color.darkgrey)
		val actualColor = requireContext().getResourceColor(R.color.color_primary)
		treatmentTabs.setTabTextColors(color, actualColor)
		// Any position other than the two tabs leaves track empty. Analytics is skipped, but the
		// pager still moves.
		treatmentTabs.addOnTabSelectedListener {
			var track = ""
			when (it.position) {
				TAB_TREATMENTS -> track = "Treatment_plans"
				TAB_DOCUMENTS -> {
					track = "Documents"
					onDocumentTabSelected()
				}
			}
			if (track.isNotEmpty()) {
				Analytics.instance().eventClick("click", track, "/treatments")
			}
			binding.treatmentPager.setCurrentItem(it.position)
		}
	}

	/**
	 * A null list leaves both badges as they are. An empty list hides both.
	 */
	private fun unreadTabStatus(unreadItems: List<UnreadItem>?) {
		unreadItems?.let {
			binding.treatmentTabs.apply {
				getTabAt(TAB_DOCUMENTS)?.apply {
					orCreateBadge.apply {
						isVisible =
							unreadItems.any { unreadItem -> unreadItem?.unreadItemType() == UnreadItem.UnreadItemType.DOCUMENT_SECTION }
					}
				}

				getTabAt(TAB_TREATMENTS)?.apply {
					orCreateBadge.apply {
						isVisible =
							unreadItems.any { unreadItem -> unreadItem?.unreadItemType() == UnreadItem.UnreadItemType.TREATMENT_PLAN }
					}
				}
			}
		}
	}

	private fun onDocumentTabSelected() {
		viewModel.unreadItems.value?.let { unreadItems ->
			if (unreadItems.isNotEmpty()) {
				val unreadItem = unreadItems.filter {
					it?.unreadItemType() == UnreadItem.UnreadItemType.DOCUMENT_SECTION
				}
				if (unreadItem.isNotEmpty()) viewModel.executeDeleteUnreadItem(unreadItem.first())
			}
		}
	}

	private fun notIdentifiedMode() {
		binding.mainView.gone()

		Privirix.account()?.let {
			// A null status leaves the placeholder texts unchanged, but the container is still
			// shown below.
			if (it.verificationStatus() != null) {
				// A verified account gets the identification-service texts even when that service
				// is unavailable.
				val isGallazaAvailable = Privirix.isGallazaServiceAvailable() ||
						VerificationStatus.VERIFIED == it.verificationStatus()
				binding.layoutNotIdentified.treatmentPlanDescription.text =
					getString(it.verificationStatus().bannerContentResource(isGallazaAvailable))
				val buttonTextResource =
					it.verificationStatus().getButtonTextResource(isGallazaAvailable)
				// -1 means this status has no action, so the button is hidden.
				if (buttonTextResource == -1) {
					binding.layoutNotIdentified.createProfile.gone()
				} else {
					binding.layoutNotIdentified.createProfile.text = getString(buttonTextResource)
					binding.layoutNotIdentified.createProfile.visible()
				}
			}
		}

		binding.layoutNotIdentified.notIdentifiedContainer.visible()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onUnreadEventUpdated(event: UpdateUnreadItemEvent) {
		// Only document and treatment-plan items are kept for this screen's badges.
		viewModel.setUnreadItem(event.unreadItems()
			.filter {
				it.unreadItemType() == UnreadItem.UnreadItemType.DOCUMENT_SECTION ||
					it.unreadItemType() == UnreadItem.UnreadItemType.TREATMENT_PLAN
			} as MutableList<UnreadItem>)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onSentHomeDeliveryRequest(event: SentHomeDeliveryRequestEvent) {
		setupContent(viewModel.selectedProfile)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onLoadNotificationsEvent(event: LoadNotificationsEvent?) {
		setupContent(viewModel.selectedProfile)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onProfileVerificationStartedEvent(event: ProfileVerificationStartedEvent) {
		// The event's profile replaces the selection before the content is rebuilt.
		viewModel.selectedProfile = event.profile()
		setupContent(viewModel.selectedProfile)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onProfileCreatedEvent(event: ProfileCreatedEvent?) {
		// The main view is restored first, because notIdentifiedMode hides it and setupContent
		// shows it again only when a profile is selected.
		binding.mainView.visible()
		binding.layoutNotIdentified.notIdentifiedContainer.gone()
		setupContent(viewModel.selectedProfile)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onRedirectToBmi(event: MedicalInformationEvent?) {
		viewModel.selectedProfile?.let {
			mainActivity.onNextBmiQuestion(it.id())
		}
	}
}
