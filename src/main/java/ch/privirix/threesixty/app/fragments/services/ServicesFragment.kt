/*
 * Shows the available services as a list of cards and sends each tap to the screen for that
 * service. On every resume it re-registers observers on ServicesViewModel and asks DebouncerLoad
 * to run loadServices under a fixed key; onPause removes those observers again. The service list,
 * request errors and loading state reach the screen only through those observers. Most taps first
 * check Privirix.isIdentified(): identified users get an activity, others are sent to profile
 * creation. For some services, German sessions go to the general telemedicine selection instead.
 */
package ch.privirix.threesixty.app.fragments.services

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ch.privirix.threesixty.app.activities.home.AdministrativeMattersActivity
import ch.privirix.threesixty.app.activities.home.KidsLineDetailActivity
import ch.privirix.threesixty.app.activities.other.PermissionCallActivity
import ch.privirix.threesixty.app.activities.services._appointmentv1.ContactDoctorTutorialActivity
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentV1Activity
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenServicesBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.helpers.DebouncerLoad
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.viewmodels.services.ServicesViewModel
import ch.privirix.threesixty.app.views.services.ServiceEntryCardView

class ServicesFragment :
    BaseFragment<ScreenServicesBinding>(ScreenServicesBinding::inflate) {

    /**
     * Lazy, so requireActivity() is only called on first use, when the fragment is attached; the
     * cast fails if the host is not an AppCompatActivity.
     */
    private val appCompatActivity: AppCompatActivity by lazy {
        requireActivity() as AppCompatActivity
    }

    /**
     * Treated as false when the session manager or its country is null, so such sessions take the
     * non-German routes.
     */
    private val isSessionGermany: Boolean
        get() = Privirix.sessionManager?.country?.isGermany() ?: false

    private lateinit var serviceViewModel: ServicesViewModel
    private lateinit var viewLoadingBinding: ViewLoadingBinding

    override fun setUpViews() {
        // Binds the loading view from the screen's own root, so the screen layout must contain the
        // loading view's ids.
        this.viewLoadingBinding = ViewLoadingBinding.bind(binding.root)
        // Scoped to this fragment, and set here so onResume can use it.
        this.serviceViewModel = ViewModelProvider(this).get(ServicesViewModel::class.java)
        super.setUpViews()
    }

    override fun onResume() {
        // Observers are added on every resume; removeListener in onPause keeps them from piling up
        // across resume cycles.
        setOnListener()

        Analytics.instance().sendScreenName("/services")

        DebouncerLoad.load(
            "all_services_data",
            { serviceViewModel.loadServices() },
            false
        )
        super.onResume()
    }

    private fun setOnListener() {
        observeServices()
    }

    private fun observeServices() {
        // Each new list rebuilds all the cards.
        serviceViewModel.serviceEntriesLiveData.observe(this) {
            initServicesEntriesView(it)
        }
        serviceViewModel.requestError.observe(this) {
            // A null error value is ignored, so clearing the error shows no dialog.
            it?.run {
                when (type) {
                    RequestError.Type.NO_INTERNET -> {
                        InformationDialog.noInternet(displayer())
                    }
                    else -> InformationDialog.generic(displayer())
                }
            }
        }
        serviceViewModel.loadingIndicator.observe(this) {
            viewLoadingBinding.pbLoading.visibleOrGone(it.isLoading)
        }
    }

    private fun initServicesEntriesView(items: List<PrivirixService>) {
        // An empty list returns before removeAllViews, so the cards already shown stay visible.
        if (items.isEmpty()) return

        binding.servicesList.removeAllViews()
        // Only services with image, title and subtitle resources are shown
        val filterItems = items.filter {
            // -1 marks a missing resource; for example, a service whose titleResource is -1 is
            // dropped even if its image and subtitle exist.
            it.imageResource != -1 && it.titleResource != -1 && it.subTitleResource != -1
        }

        if (filterItems.isNotEmpty()) {
            filterItems.forEach { item ->
                setupService(item)
            }
            // The list-view analytics event is sent only when at least one card was added.
            Analytics.instance().eventViewItemListServices(filterItems)
        }
    }

    private fun setupService(item: PrivirixService) {
        // A new card is built on each call; removeAllViews in initServicesEntriesView keeps
        // earlier cards from being duplicated.
        val serviceCountryCardView = ServiceEntryCardView(requireContext(), null)
        serviceCountryCardView.initialize(item) { onClick(item) }
        binding.servicesList.addView(serviceCountryCardView)
    }

    override fun onPause() {
        removeListener()
        super.onPause()
    }

    private fun onClick(item: PrivirixService) {
        // Sent before routing, so taps on services with no branch below are still counted.
        Analytics.instance().eventSelectItemServicesScreen(item)

        // Services not listed fall into the empty else branch, so the tap only logs the analytics
        // event.
        when (item) {
            PrivirixService.BOOK_TELECONSULTATION,
            PrivirixService.BOOK_VIDEO_CONSULTATION ->
                onServiceTalkToDoctor()
            PrivirixService.MEDICAL_CHAT -> onServiceChatToDoctor()
            PrivirixService.REQUEST_PRESCRIPTION -> onServicePrescription()
            PrivirixService.CALL_EMERGENCY -> onCallPrivirix()
            PrivirixService.BOOK_SPECIALIST -> onServiceSickLeave()
            PrivirixService.ADMINISTRATIVE_CHAT -> onDiscussAdministrativeMatters()
            PrivirixService.CALL_KIDS_LINE -> onServiceKidsLine()
            PrivirixService.DERMATOLOGY_CHECK -> onServiceDermatology()
            else -> {}
        }
    }

    private fun onServiceTalkToDoctor() {
        // Unidentified users are sent to profile creation instead of booking.
        if (Privirix.isIdentified()) {
            startActivity(with(SelectUserServiceActivity) { requireContext().intentTelemedicine() })
        } else {
            Privirix.profilesManager.createNewProfile(appCompatActivity, displayer())
        }
    }

    private fun onServiceChatToDoctor() {
        if (Privirix.isIdentified()) {
            // When chat is disabled for every profile, a dialog is shown and no activity starts.
            if (Privirix.profilesManager.getProfiles().isChatDisabledForEveryone()) {
                InformationDialog.chatNotEnabled(displayer())
                return
            }
            startActivity(
                ContactDoctorTutorialActivity.intent(
                    requireContext(),
                    ContactDoctorTutorialActivity.ContactType.CHAT
                )
            )
        } else {
            Privirix.profilesManager.createNewProfile(appCompatActivity, displayer())
        }
    }

    private fun onServiceDermatology() {
        if (Privirix.isIdentified()) {
            // German sessions go to the general telemedicine selection; other sessions open the
            // selection screen for the dermatology service.
            val intent = if (isSessionGermany) {
                with(SelectUserServiceActivity) { requireContext().intentTelemedicine() }
            } else {
                SelectUserServiceActivity.intent(requireContext(), PrivirixService.DERMATOLOGY_CHECK)
            }
            startActivity(intent)
        } else {
            Privirix.profilesManager.createNewProfile(requireActivity() as AppCompatActivity, displayer())
        }
    }

    private fun onServicePrescription() {
        if (Privirix.isIdentified()) {
            // Same split as dermatology: Germany gets the telemedicine intent, and other countries
            // get the prescription selection.
            val intent = if (isSessionGermany) {
                with(SelectUserServiceActivity) { requireContext().intentTelemedicine() }
            } else {
                SelectUserServiceActivity.intent(requireContext(), PrivirixService.REQUEST_PRESCRIPTION)
            }
            startActivity(intent)
        } else {
            Privirix.profilesManager.createNewProfile(requireActivity() as AppCompatActivity, displayer())
        }
    }

    private fun onServiceSickLeave() {
        if (Privirix.isIdentified()) {
            // intent() can return null, and then nothing is started.
            CreateAppointmentV1Activity
                .intent(requireContext(), AppointmentType.SPECIALIST_APPOINTMENT, displayer())?.let {
                    startActivity(it)
                }
        } else {
            Privirix.profilesManager.createNewProfile(appCompatActivity, displayer())
        }
    }

    private fun onCallPrivirix() {
        // No identification check here, so this starts for any user.
        startActivity(PermissionCallActivity.intent(requireContext()))
    }

    private fun onDiscussAdministrativeMatters() {
        // Also opens without an identification check.
        startActivity(
            AdministrativeMattersActivity.intent(
                requireContext(),
                AdministrativeMattersActivity.ScreenType.ADMIN
            )
        )
    }

    private fun onServiceKidsLine() {
        if (Privirix.isIdentified()) {
            // German sessions go to telemedicine selection instead of the kids-line detail screen.
            val intent = if (isSessionGermany) {
                with(SelectUserServiceActivity) { requireContext().intentTelemedicine() }
            } else {
                KidsLineDetailActivity.intent(requireContext())
            }
            startActivity(intent)
        } else {
            Privirix.profilesManager.createNewProfile(requireActivity() as AppCompatActivity, displayer())
        }
    }

    private fun removeListener() {
        // Removes only the observers owned by this fragment, matching the three added in
        // observeServices.
        serviceViewModel.serviceEntriesLiveData.removeObservers(this)
        serviceViewModel.requestError.removeObservers(this)
        serviceViewModel.loadingIndicator.removeObservers(this)
    }
}
