/*
 * Shows a grid of categories for one service (prescription request, dermatology check or
 * teleconsultation booking) for one profile, and routes a tapped category or the alternative
 * consultation button to the next screen. The profile, the service and optional booking data come
 * from intent extras written by the two companion factory functions and are read lazily. The view
 * model loads the categories for that profile and service and exposes loading, error and category
 * streams, which are bound to the spinner, a retry dialog and the adapter. bindViewEvents reads
 * serviceCategoriesAdapter, which is only assigned in setupView, so it relies on setupView having
 * run first.
 */
package ch.privirix.threesixty.app.activities.services.common.categories

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.appointment.info.AppointmentInfoActivity.Companion.intentAppointmentInfo
import ch.privirix.threesixty.app.activities.services.appointment.usecase.selection.SelectUseCaseAppointmentActivity
import ch.privirix.threesixty.app.activities.services.common.info.RequestServiceInfoActivity
import ch.privirix.threesixty.app.activities.services.prescriptions.usercase.DrugUseCasesActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.databinding.ScreenServiceCategoriesBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.DrugCategory
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.widgets.itemdecoration.ServiceCategoryDecoration
import kotlinx.coroutines.launch

class RequestServiceCategoriesActivity :
    BaseActivity<RequestServiceCategoriesViewModel, ScreenServiceCategoriesBinding>(ScreenServiceCategoriesBinding::inflate) {

    /**
     * On API 33 and above the typed overload is used; older versions use the untyped call with a
     * safe cast, so a missing or mistyped extra gives null. With a null profile no categories are
     * loaded and every tap handler does nothing.
     */
    private val profile by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(BUNDLE_PROFILE, Profile::class.java)
        } else {
            intent.getSerializableExtra(BUNDLE_PROFILE) as? Profile
        }
    }

    /**
     * Null when the extra is absent. The category load and the adapter then default to
     * REQUEST_PRESCRIPTION, but the when blocks in setupView and onNormalConsultation fall into
     * their empty else branches.
     */
    private val privirixService by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(BUNDLE_PRIVIRIX_SERVICE, PrivirixService::class.java)
        } else {
            intent.getSerializableExtra(BUNDLE_PRIVIRIX_SERVICE) as? PrivirixService
        }
    }

    /**
     * Present only when the screen is opened through intentCategoryAppointmentBooking. setupView
     * hands it to the view model, and the teleconsultation tap handler reads it back from there.
     */
    private val bookingAppointmentData by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(BUNDLE_BOOKING_APPOINTMENT, BookingAppointmentData::class.java)
        } else {
            intent.getParcelableExtra<BookingAppointmentData>(BUNDLE_BOOKING_APPOINTMENT)
        }
    }

    /**
     * The view model is resolved on first access of the viewModel getter, not when the activity is
     * constructed.
     */
    private val viewModelLazy: Lazy<RequestServiceCategoriesViewModel> = provideViewModels()

    override val viewModel: RequestServiceCategoriesViewModel
        get() = viewModelLazy.value

    /**
     * Created in setupView with the service, so it has to exist before bindViewEvents collects its
     * clicks.
     */
    private lateinit var serviceCategoriesAdapter: RequestServiceCategoriesAdapter

    /**
     * Bound to the root of this screen, so the spinner toggled in showLoading lives in the same
     * layout as the content.
     */
    private lateinit var viewLoadingBinding: ViewLoadingBinding

    override fun initViewModel() {
        super.initViewModel()
        // Starts loading only when a profile is present. A missing service is treated as a
        // prescription request.
        profile?.let { viewModel.getCategoriesByService(it, privirixService ?: PrivirixService.REQUEST_PRESCRIPTION) }
    }

    override fun setupView() {
        binding.apply {
            super.setupView()
            viewLoadingBinding = ViewLoadingBinding.bind(root)
            toolbarGeneric.setSliderValue(20)
            // Stored in the view model before any item can be tapped, because
            // onBookingAppointmentItemTap reads it from there.
            bookingAppointmentData?.let { viewModel.initBookingData(it) }
            when (privirixService) {
                PrivirixService.REQUEST_PRESCRIPTION -> {
                    tvCategoryTitle.setText(R.string.prescription_async_categories_title)
                    tvCategorySubtitle.setText(R.string.prescription_async_categories_renewal)
                    tvCategorySubtitleOther.setText(R.string.prescription_async_categories_new)
                    tvServiceOtherName.setText(R.string.prescription_async_book)
                }

                PrivirixService.DERMATOLOGY_CHECK -> {
                    toolbarGeneric.setToolbarTitle(R.string.dermaCheck_title)
                    tvCategoryTitle.setText(R.string.dermaCheck_category_title)
                    tvCategorySubtitle.setText(R.string.dermaCheck_category_subtitle)
                    tvCategorySubtitleOther.setText(R.string.dermaCheck_category_concern_other)
                    tvServiceOtherName.setText(R.string.dermaCheck_category_alternative)
                }

                // Teleconsultation hides the alternative-service container and the headings, so
                // the container's click listener cannot fire for this service.
                PrivirixService.BOOK_TELECONSULTATION -> {
                    toolbarGeneric.setToolbarTitle(R.string.telemedicine_category_title)
                    serviceContainer.gone()
                    tvCategorySubtitleOther.gone()
                    tvCategorySubtitle.gone()
                    tvCategoryTitle.gone()
                    rootView.setBackgroundResource(R.drawable.home_gradient_background)
                }

                else -> {}
            }
            serviceCategoriesAdapter = RequestServiceCategoriesAdapter(privirixService ?: PrivirixService.REQUEST_PRESCRIPTION)
            rvCategories.adapter = serviceCategoriesAdapter
            rvCategories.setHasFixedSize(true)

            // Teleconsultation shows one category per row and the other services show two. The
            // decoration gets the same span count, so its spacing matches the columns.
            val spanCount = if (privirixService == PrivirixService.BOOK_TELECONSULTATION) {
                1
            } else {
                2
            }
            rvCategories.layoutManager = GridLayoutManager(this@RequestServiceCategoriesActivity, spanCount)
            rvCategories.addItemDecoration(ServiceCategoryDecoration(spanCount))
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()
        binding.apply {
            serviceContainer.setOnClickListener { onNormalConsultation() }
            // Collection runs while the activity is at least STARTED and restarts each time it
            // returns there. Only ItemCategorySelected events are handled, and the route is chosen
            // by the service carried in the event, not by the activity's own service.
            val itemClick = serviceCategoriesAdapter.itemClick
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    itemClick.collect {
                        if (it is RequestServiceCategoriesAdapter.OnItemClick.ItemCategorySelected) {
                            if (it.privirixService == PrivirixService.BOOK_TELECONSULTATION) {
                                onBookingAppointmentItemTap(it.data)
                            } else {
                                onAsyncServiceItemTap(it.data)
                            }
                        }
                    }
                }
            }
        }
    }


    override fun bindViewModel() {
        super.bindViewModel()
        viewModel.apply {
            lifecycleScope.launch {
                // This collection lasts for the whole lifecycleScope and is not limited to the
                // STARTED state.
                showLoading.collect { this@RequestServiceCategoriesActivity.showLoading(it) }
            }
            lifecycleScope.launch {
                requestError.observe(this@RequestServiceCategoriesActivity) { displayExternalError(it) }
            }
            lifecycleScope.launch {
                // Each emitted list goes to onSetupCategories. The launch only wraps the one-time
                // observe call.
                categories.observe(this@RequestServiceCategoriesActivity) { onSetupCategories(it!!) }
            }
        }
    }

    /**
     * The spinner and the content are shown exclusively: loading hides the content and vice versa.
     */
    private fun showLoading(isLoading: Boolean) {
        viewLoadingBinding.pbLoading.visibleOrGone(isLoading)
        binding.content.visibleOrGone(!isLoading)
    }

    /**
     * A null error is ignored. Otherwise the error is processed with an observer whose OK action
     * retries the load.
     */
    private fun displayExternalError(requestError: RequestError?) {
        requestError?.process(activity(), object : InformationDialogView.InformationDialogViewObserver() {
            override fun onOk() {
                // Pressing OK requests the categories again with the same profile and service.
                profile?.let { viewModel.getCategoriesByService(it, privirixService ?: PrivirixService.REQUEST_PRESCRIPTION) }
            }
        })
    }

    private fun onSetupCategories(categories: List<DrugCategory>) {
        // An empty result keeps the previous items, so a retry that returns nothing does not clear
        // the grid. The adapter receives a mutable copy of the list.
        if (categories.isNotEmpty()) {
            serviceCategoriesAdapter.items = categories.toMutableList()
        }
    }

    private fun onBookingAppointmentItemTap(category: DrugCategory) {
        // The booking data object set through initBookingData is changed in place with the chosen
        // category and then passed to the use-case selection screen.
        val bookingAppointmentData = this@RequestServiceCategoriesActivity.viewModel.bookingAppointmentData.value!!
        bookingAppointmentData.categorySelected = category
        this@RequestServiceCategoriesActivity.startActivity(
            with(SelectUseCaseAppointmentActivity) { this@RequestServiceCategoriesActivity.intentUseCasesAppointmentBooking(
                bookingAppointmentData
            ) }
        )
    }

    private fun onAsyncServiceItemTap(drugCategory: DrugCategory) {
        profile?.let {
            // A prescription category goes on to use-case selection only when it allows that. A
            // dermatology category always opens the info screen. Every other case, including
            // prescription categories with selection disabled, shows the service-not-available
            // dialog. Each accepted tap logs an analytics event with the category name and the
            // screen path.
            if (PrivirixService.REQUEST_PRESCRIPTION == privirixService && drugCategory.useCaseSelectionEnabled) {
                Analytics.instance().eventSelectCategoryPrescription(drugCategory.name(), "amo_prescription_renewal", "/prescription/async/categories")
                startActivity(with(DrugUseCasesActivity) { this@RequestServiceCategoriesActivity.intent(it, drugCategory) })
            } else if (PrivirixService.DERMATOLOGY_CHECK == privirixService) {
                Analytics.instance().eventSelectCategoryPrescription(drugCategory.name(), "amo_dermatology_renewal", "/dermatology/categories")
                startActivity(
                    RequestServiceInfoActivity.intent(this@RequestServiceCategoriesActivity, it, drugCategory, PrivirixService.DERMATOLOGY_CHECK)
                )
            } else {
                InformationDialog.serviceNotAvailable(this@RequestServiceCategoriesActivity.displayer())
            }
        }
    }

    /**
     * Handles the alternative consultation button. Prescription opens the info screen with no
     * category, dermatology opens appointment info with the flag set to true, and teleconsultation
     * opens appointment info with its default. A null service or profile does nothing.
     */
    private fun onNormalConsultation() {
        profile?.let { profile ->
            when (privirixService) {
                PrivirixService.REQUEST_PRESCRIPTION -> {
                    Analytics.instance().eventClick(contentType = "btn_book_a_consultation", screenName = "/prescription/async/categories")
                    startActivity(
                        RequestServiceInfoActivity.intent(
                            this@RequestServiceCategoriesActivity,
                            profile,
                            null,
                            PrivirixService.REQUEST_PRESCRIPTION
                        )
                    )
                }

                PrivirixService.DERMATOLOGY_CHECK -> {
                    Analytics.instance().eventClick(contentType = "btn_book_a_consultation", screenName = "/dermatology/categories")
                    startActivity(
                        intentAppointmentInfo(
                            profile,
                            true
                        )
                    )
                }

                PrivirixService.BOOK_TELECONSULTATION -> {
                    startActivity(intentAppointmentInfo(profile))
                }

                else -> {}
            }
        }
    }

    companion object {
        /**
         * These keys are shared by the factory functions below and the lazy readers at the top of
         * the class.
         */
        private const val BUNDLE_BOOKING_APPOINTMENT = "bundle_booking_appointment"
        private const val BUNDLE_PRIVIRIX_SERVICE = "bundle_privirix_service"
        private const val BUNDLE_PROFILE = "bundle_profile"

        /**
         * Profile and service are taken from the booking data itself. When data is null the intent
         * carries no extras, so the screen starts without a profile and loads nothing.
         */
        fun Context.intentCategoryAppointmentBooking(data: BookingAppointmentData?): Intent {
            return Intent(this, RequestServiceCategoriesActivity::class.java).apply {
                data?.let {
                    putExtra(BUNDLE_BOOKING_APPOINTMENT, data)
                    putExtra(BUNDLE_PROFILE, data.profileSelected)
                    putExtra(BUNDLE_PRIVIRIX_SERVICE, data.service)
                }
            }
        }

        /**
         * Used for flows that carry no booking data, so the teleconsultation tap path would find
         * none in the view model.
         */
        fun Context.intentCategoryService(profile: Profile, privirixService: PrivirixService): Intent {
            return Intent(this, RequestServiceCategoriesActivity::class.java).apply {
                putExtra(BUNDLE_PROFILE, profile)
                putExtra(BUNDLE_PRIVIRIX_SERVICE, privirixService)
            }
        }

    }
}
