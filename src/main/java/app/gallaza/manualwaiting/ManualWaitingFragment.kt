/*
 * Shows the waiting screen for a pending manual identity review and moves the user on once a
 * result arrives. The fragment builds Compose resources from strings and the timer view model's
 * waiting state and time text. It then renders either a composable registered on GallazaController
 * or the default waiting view. It observes the timer view model's results: success marks the timer
 * finished and navigates one second later through a main-thread handler, failure opens the
 * authentication screen, and a suspected result raises an event on the activity's view model.
 * System back and the stop-waiting button share one handler that logs and, depending on device
 * type, processes callbacks.
 */
package app.gallaza.manualwaiting

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.core.BackButtonResourcesMapper
import app.core.toDeviceType
import app.state2.SharedValueHolder
import app.zalvato.ManualWaitingStatusView
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import viewmodel.LambdaViewModelFactory
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.ui.GallazaComposeBases
import com.gallaza.gallazaSdk.api.ui.GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData
import com.gallaza.gallazaSdk.api.ui.ManualReviewingIdentificationResultsStatusWaitingComposeViewResources
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualIdentificationResultsState
import gallaza.results.viewmodel.CallbacksHandlingViewModel
import gallaza.results.viewmodel.ManualIdentificationResultsViewModel
import identification.results.ui.ManualIdentificationResultsUIViewModel
import livedata.Event
import com.gallazaSdk.R

class ManualWaitingFragment : BackCloseFragment() {
    /**
     * Assigned in onCreate from the host activity; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gallazaMainViewModel: GallazaViewModel
    private lateinit var backButton: ImageView
    private lateinit var languageSelectionButton: AppCompatImageView
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread; onDestroy clears
     * all its pending messages.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both lazy view models read gallazaMainViewModel, so they must not be touched before onCreate
     * has run. ViewModelProvider scopes them to this fragment, so each factory lambda runs only on
     * first creation, not on every view recreation.
     */
    private val resultsViewModel: CallbacksHandlingViewModel by lazy {
        ViewModelProvider(
            this,
            LambdaViewModelFactory {
                CallbacksHandlingViewModel(
                    gallazaMainViewModel.callbacksHandlingUseCase,
                )
            },
        )[CallbacksHandlingViewModel::class.java]
    }
    /**
     * The `!!` makes first access throw if the activity view model has no
     * setIdentificationStatusUseCase, and getString needs the fragment attached to a context.
     */
    private val timerViewModel: ManualIdentificationResultsViewModel by lazy {
        ViewModelProvider(
            this,
            LambdaViewModelFactory {
                ManualIdentificationResultsViewModel(
                    checkingResultsUseCase = gallazaMainViewModel.setIdentificationStatusUseCase!!,
                    rxJavaUtils = gallazaMainViewModel.diProvider.schedulerProvider,
                    timeTitle =
                        getString(
                            R.string.gallaza_manual_reviewing_status_waiting_view_time_left_title_v2,
                        ),
                )
            },
        )[ManualIdentificationResultsViewModel::class.java]
    }

    /**
     * Created enabled, so while registered it takes every system back press and routes it to
     * handleBackPress instead of the default back behaviour.
     */
    override val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by any activity other than
        // GallazaMainActivity.
        gallazaMainViewModel = (activity as GallazaMainActivity).gallazaMainViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.gallaza_composable_fragment_manual_reviewing_status_waiting_v2,
            container,
            false,
        )
    }

    override fun onDestroy() {
        // Passing null removes every pending callback, so a navigation queued less than a second
        // before destruction never runs against a finished fragment.
        mainHandler.removeCallbacksAndMessages(null)
        gallazaMainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onDestroy, ManualWaiting",
            gallazaMainViewModel.gallazaSettings.authToken,
        )
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        gallazaMainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onResume, ManualWaiting",
            gallazaMainViewModel.gallazaSettings.authToken,
        )
    }

    @ExperimentalUnitApi
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupComposeView is the first to touch timerViewModel and so creates it;
        // observeResultsState then attaches to that same instance.
        setupViews(view)
        setupComposeView(view)
        observeResultsState()
    }

    @ExperimentalUnitApi
    private fun setupComposeView(view: View) {
        val resources =
            ManualReviewingIdentificationResultsStatusWaitingComposeViewResources(
                title =
                    getString(
                        R.string.gallaza_manual_reviewing_status_waiting_view_information_title_v2,
                    ),
                description =
                    getString(
                        R.string.gallaza_manual_reviewing_status_waiting_view_information_top_description_v2,
                    ),
                durationDescription =
                    getString(
                        R.string.gallaza_manual_reviewing_status_waiting_view_information_description_v2,
                    ),
                firstCardTitle =
                    getString(
                        R.string.gallaza_manual_reviewing_status_waiting_view_identification_auto_completed_title_v2,
                    ),
                secondCardTitle =
                    getString(
                        R.string.gallaza_manual_reviewing_status_waiting_view_identification_manual_completed_title_v2,
                    ),
                state = timerViewModel.waitingState,
                time = timerViewModel.timeText,
                backToAccountButtonResources = createBackButtonResources(),
            )
        val baseResources = GallazaComposeBases()
        val gallazaComposableData =
            GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData(
                baseResources,
                resources,
            )
        // Null when the controller holds no composable views or no custom waiting composable has
        // been set.
        val customComposable =
            GallazaController.getInstance().gallazaComposableViews?.manualReviewingIdentificationResultsStatusWaitingComposable
        view.findViewById<ComposeView>(R.id.gallaza_manual_waiting_results_composable_root).setContent {
            MaterialTheme {
                // With no custom composable the safe call yields null and the built-in renderer
                // draws the same data instead.
                customComposable?.invoke(gallazaComposableData)
                    ?: ManualWaitingStatusView.renderWaitingStatus(gallazaComposableData)
            }
        }
    }

    private fun setupViews(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        // The top back button stays hidden; leaving is done through the system back callback or
        // the stop-waiting button built in createBackButtonResources.
        backButton.visibility = View.GONE
        languageSelectionButton =
            view.findViewById(R.id.gallaza_imageview_language_selection_button)
        // Only the true case is handled, so without an active camera session the button keeps
        // whatever visibility the layout gives it.
        if (gallazaMainViewModel.isCameraSessionActive) {
            languageSelectionButton.visibility = View.VISIBLE
        }
        // A click stores this fragment's tag and sets the session flag on the shared view model.
        languageSelectionButton.setOnSingleClickListener {
            gallazaMainViewModel.setStringValue(tag)
            gallazaMainViewModel.setSessionFlag(true)
        }
    }

    private fun observeResultsState() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again in the next onViewCreated, where LiveData delivers the latest value once
        // more.
        timerViewModel.results.observe(viewLifecycleOwner) { handleResultsState(it) }
    }

    private fun handleResultsState(state: ManualIdentificationResultsState) {
        when (state) {
            // Both pre-result states leave the screen as it is.
            ManualIdentificationResultsState.NotStartedChecking,
            is ManualIdentificationResultsState.WaitingForResults,
            -> {
                // still waiting, nothing to do
            }

            is ManualIdentificationResultsState.ManualIdentificationResultSuccess ->
                scheduleResultsNavigation(state.identificationResults)

            is ManualIdentificationResultsState.ManualIdentificationResultFailed -> showFailedScreen()
            // A suspected result does not navigate here; it only posts an event on the shared view
            // model.
            ManualIdentificationResultsState.ManualIdentificationResultSuspected -> showSuspectedScreen()
        }
    }

    private fun scheduleResultsNavigation(identificationResults: ManualIdentificationResultsUIViewModel) {
        // markFinished runs at once, while navigation waits 1000 ms; for example, a destroy 400 ms
        // after success cancels the navigation through onDestroy.
        timerViewModel.markFinished()
        mainHandler.postDelayed({ navigateToResults(identificationResults) }, 1000)
    }

    private fun navigateToResults(identificationResults: ManualIdentificationResultsUIViewModel) {
        // requireActivity throws if the fragment is detached when the delayed callback fires.
        val supportFragmentManager = (requireActivity() as GallazaMainActivity).supportFragmentManager
        // The two branches test manualApproved and its negation, so exactly one navigation
        // happens: approved goes to the manual-approved screen, anything else to authentication.
        when {
            identificationResults.manualApproved ->
                (requireActivity() as GallazaMainActivity).fragmentNavigator
                    .showManualApprovedFragment(
                        supportFragmentManager,
                    )

            !identificationResults.manualApproved ->
                (requireActivity() as GallazaMainActivity).fragmentNavigator
                    .showAuthenticationFragmentSafely(
                        supportFragmentManager,
                    )
        }
    }

    /**
     * A failed review goes to the same authentication screen as an unapproved success, but without
     * the one-second delay.
     */
    private fun showFailedScreen() {
        val supportFragmentManager = (requireActivity() as GallazaMainActivity).supportFragmentManager
        (requireActivity() as GallazaMainActivity).fragmentNavigator.showAuthenticationFragmentSafely(supportFragmentManager)
    }

    private fun showSuspectedScreen() {
        // Runs from the LiveData observer on the main thread, which setValue requires; the Event
        // wrapper carries true to whoever observes zalvaToEvent.
        gallazaMainViewModel.zalvaToEvent.setValue(Event(true))
    }

    private fun handleBackPress() {
        gallazaMainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onBackPressed, ManualWaiting",
            gallazaMainViewModel.gallazaSettings.authToken,
        )

        // MOBILE_SDK always processes callbacks, MOBILE_APP only when
        // SharedValueHolder.sharedValue is set, and any other type only logs; the fragment itself
        // stays on screen in every case.
        when (DeviceType.toDeviceType()) {
            GallazaDeviceTypeEnum.MOBILE_SDK -> resultsViewModel.processCallbacks()
            GallazaDeviceTypeEnum.MOBILE_APP ->
                if (SharedValueHolder.sharedValue != null) {
                    resultsViewModel.processCallbacks()
                }

            else -> {}
        }
    }

    /**
     * Uses the same device-type and sharedValue checks as handleBackPress, so the button shows
     * exactly when pressing it would process callbacks; for example MOBILE_APP with sharedValue
     * null gives Hidden. It is evaluated once in setupComposeView, so a later change to
     * sharedValue does not update the button.
     */
    private fun createBackButtonResources(): BackToAccountButtonResources =
        when (DeviceType.toDeviceType()) {
            GallazaDeviceTypeEnum.MOBILE_SDK ->
                BackToAccountButtonResources.Visible(
                    title =
                        getString(
                            R.string.gallaza_manual_reviewing_status_waiting_view_stop_waiting_button_v2,
                        ),
                ) { handleBackPress() }

            GallazaDeviceTypeEnum.MOBILE_APP ->
                if (SharedValueHolder.sharedValue != null) {
                    BackToAccountButtonResources.Visible(
                        title =
                            getString(
                                R.string.gallaza_manual_reviewing_status_waiting_view_stop_waiting_button_v2,
                            ),
                    ) { handleBackPress() }
                } else {
                    // The chosen variant is then converted by BackButtonResourcesMapper.map before
                    // it reaches the compose resources.
                    BackToAccountButtonResources.Hidden
                }
        }.let(BackButtonResourcesMapper::map)
}
