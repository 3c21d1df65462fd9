/*
 * Shows a searchable single-column list of use cases for an appointment booking and, for
 * teleconsultation bookings, starts the questionnaire for the tapped use case. The booking data
 * comes in as an intent extra. setupView hands that data to the view model, or shows a
 * not-available dialog that closes the screen when it is missing. bindViewModel feeds loading
 * state, errors and the use-case list from the view model into the views and the adapter.
 * bindViewEvents sends search text to the adapter filter and reacts to the adapter's click events,
 * so setupView must have created the adapter first or the lateinit access throws.
 */
package ch.privirix.threesixty.app.activities.services.appointment.usecase.selection

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.databinding.ScreenUsecaseSelectionAppointmentBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.initAppSessionId
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.widgets.SearchSingleViewListener
import ch.privirix.threesixty.app.widgets.itemdecoration.ServiceCategoryDecoration
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.activities.services.common.consent.ConsentServiceActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.QuestionnaireActivity
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import kotlinx.coroutines.launch

class SelectUseCaseAppointmentActivity
    : BaseActivity<SelectUseCaseAppointmentViewModel, ScreenUsecaseSelectionAppointmentBinding>(ScreenUsecaseSelectionAppointmentBinding::inflate) {

    companion object {
        private const val BUNDLE_BOOKING_APPOINTMENT = "bundle_booking_appointment"

        /**
         * When data is null no extra is added, so the screen later reads null and shows the
         * not-available dialog instead of a list.
         */
        fun Context.intentUseCasesAppointmentBooking(data: BookingAppointmentData?): Intent {
            return Intent(this, SelectUseCaseAppointmentActivity::class.java).apply {
                data?.let {
                    putExtra(BUNDLE_BOOKING_APPOINTMENT, it)
                }
            }
        }
    }

    override val viewModel: SelectUseCaseAppointmentViewModel by provideViewModels()

    private lateinit var viewLoadingBinding: ViewLoadingBinding
    private lateinit var adapter: SelectUseCaseAppointmentAdapter

    // Read once, on first access. API 33 and up use the typed getter; older versions use the
    // deprecated untyped getter with a safe cast, so an extra of another type gives null rather
    // than an exception.
    private val bookingAppointmentData: BookingAppointmentData? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(BUNDLE_BOOKING_APPOINTMENT, BookingAppointmentData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(BUNDLE_BOOKING_APPOINTMENT) as? BookingAppointmentData
        }
    }

    override fun setupView() {
        super.setupView()
        // Binds to the screen's root so the progress view inside the screen layout can be toggled
        // by showLoading.
        viewLoadingBinding = ViewLoadingBinding.bind(binding.root)
        bookingAppointmentData.let {
            if (it != null) {
                viewModel.initUseCaseList(it)
            } else {
                InformationDialog.serviceNotAvailable(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        finish()
                    }
                })
            }
        }
        // setupView runs again from the error dialog's OK handler, so an existing adapter is kept.
        // A new one would break clicks, because bindViewEvents already collects the old adapter's
        // click flow.
        if (!::adapter.isInitialized) adapter = SelectUseCaseAppointmentAdapter()
        // The count check stops repeated setupView calls from stacking another decoration on each
        // run.
        if (binding.rvUseCases.itemDecorationCount == 0) binding.rvUseCases.addItemDecoration(ServiceCategoryDecoration(1))
        binding.rvUseCases.layoutManager = GridLayoutManager(this, 1)
        binding.rvUseCases.adapter = adapter
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // These flows are collected in lifecycleScope without repeatOnLifecycle, so they keep
        // updating the views until the activity is destroyed, even while it is stopped.
        lifecycleScope.launch {
            viewModel.showLoading.collect { showLoading(it) }
        }

        lifecycleScope.launch {
            viewModel.customLoading.collect { showCustomLoading(it) }
        }

        lifecycleScope.launch {
            // LiveData observers are tied to this activity's lifecycle and only deliver while it
            // is at least started.
            viewModel.requestError.observe(this@SelectUseCaseAppointmentActivity) { displayExternalError(it) }
        }

        lifecycleScope.launch {
            viewModel.useCasesFavored.observe(this@SelectUseCaseAppointmentActivity) { displayUseCasesList(it) }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.root.setOnClickListener { hideKeyboard() }
        binding.etSearchView.setSearchListener(object : SearchSingleViewListener {
            override fun onSearchText(textSearch: String) {
                adapter.filter.filter(textSearch)
            }
        })

        // The click flow is taken from the adapter present when the events are bound
        val itemClick = adapter.itemClick
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and starts again on each
            // start, so clicks while stopped are not handled here.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                itemClick.collect { adapterClick ->
                    when (adapterClick) {
                        is SelectUseCaseAppointmentAdapter.OnItemClick.ItemSelected -> {
                            // Only teleconsultation bookings act on a selection; for any other
                            // service a tap does nothing.
                            if (viewModel.getDataBookingAppointment().service == PrivirixService.BOOK_TELECONSULTATION) {
                                startQuestionnaire(adapterClick.data)
                            }
                        }

                        is SelectUseCaseAppointmentAdapter.OnItemClick.ItemSearching -> {
                            binding.tvSubtitle.visibleOrGone(!adapterClick.isSearching)
                            // The empty label follows the filtered list at the time of each search
                            // event, for example shown when a search matches nothing.
                            binding.tvEmpty.visibleOrGone(adapter.useCasesListFiltered.isEmpty())
                        }
                    }
                }
            }
        }
    }

    private fun displayUseCasesList(useCases: List<UseCases>?) {
        useCases?.let { list ->
            adapter.items = list.toMutableList()
            // Applies the current search text again so a refreshed list stays filtered. If "derm"
            // is typed, new items are narrowed to matches at once.
            adapter.filter.filter(binding.etSearchView.getTextValue())
        }
    }

    private fun startQuestionnaire(useCase: UseCases) {
        // The same session id goes to the questionnaire request and into the transfer data, so
        // both screens share it.
        val appSessionId = initAppSessionId()
        // The chosen use case is stored in the view model before the request; a null response from
        // the callback starts no screen.
        viewModel.updateUseCase(useCase)
        viewModel.startQuestionnaire(appSessionId) {
            it?.let { response ->
                val transfers = ServiceDataTransfers(
                    appSessionId,
                    null,
                    viewModel.insurance.value,
                    CareProvider(),
                    viewModel.getDataBookingAppointment(),
                )
                // A disclaimer question asks for consent before the questionnaire
                startActivity(
                    if (QuestionnaireQuestionType.DISCLAIMER == response.question?.type) {
                        // with(...) brings the companion's Context extension into scope so it can
                        // be called on this activity.
                        with(ConsentServiceActivity) { questionnaireConsentStart(transfers) }
                    } else {
                        with(QuestionnaireActivity) { questionnaireIntent(response, transfers) }
                    }
                )
            }
        }
    }

    private fun hideKeyboard() {
        hideSoftKeyboard()
        binding.etSearchView.clearTextFocus()
    }

    private fun showLoading(isLoading: Boolean) {
        viewLoadingBinding.pbLoading.visibleOrGone(isLoading)
    }

    private fun showCustomLoading(status: LoadingStatus?) {
        status?.let {
            // A null status changes nothing; otherwise the progress dialog is shown or hidden
            // according to isLoading.
            showHideProgressDialog(it.isLoading, getString(R.string.dialog_loading))
        }
    }

    private fun displayExternalError(requestError: RequestError?) {
        requestError?.let { error ->
            error.process(activity(), object : InformationDialogView.InformationDialogViewObserver() {
                override fun onOk() {
                    // Pressing OK runs setupView again, which reads the booking data again and
                    // reloads the list; the guards there keep the adapter and decoration.
                    setupView()
                }
            })
        }
    }
}
