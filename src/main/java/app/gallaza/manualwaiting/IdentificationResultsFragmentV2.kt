/*
 * Shows the steps of an identification check while photos upload and the result is processed, then
 * routes the user to the next screen. Step view models from resultViewModel feed both the
 * StepStateAdapter and the ResultStepsPresenter, which share one list, so spinner updates show up
 * in the RecyclerView. LiveData observers registered in onViewCreated drive the screen: upload
 * states animate the title, processing results update spinners or finish the flow, and errors or
 * failed results switch the screen into an error state with a retake button or a dialog.
 * mainViewModel and resultViewModel are taken from the hosting GallazaMainActivity, so this screen
 * shares state with the rest of that activity. Accepting a result either signals a document status
 * event or calls navigateAfterResults, which picks between a zoom ID check, plain navigation or
 * attaching the liveness view with this fragment as its listener.
 */
package app.gallaza.manualwaiting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import liveness2.LivenessSessionListener
import app.events.EventLogger
import app.gallaza.results.ResultDialogs
import app.gallaza.results.ResultStepsPresenter
import app.gallaza.results.TextFadeAnimator
import app.gallaza.results.fadeIn
import app.logging.InternalLoggingHandler
import app.resultsui.StepStateAdapter
import app.sessionstate.LivenessSessionState
import com.gallazaSdk.R
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.identificationresults.domain.models.HandleBackActionFromIdentificationResultsEnum
import com.gallaza.gallazaSdk.identificationresults.domain.models.MiraliaStatus
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import com.gallaza.gallazaSdk.networking.domain.models.Resource
import identification.results.step.IdentificationResultsStep
import identification.results.ui.IdentificationResultsStepUIViewModel
import livedata.Event
import livedata.EventObserver
import errormessages.ErrorMessages
import mapping.ProcessingStatusMapper
import app.util.exhaustive

/**
 * Implements LivenessSessionListener so navigateAfterResults can hand this fragment to the
 * liveness view, whose outcomes arrive in onLivenessSessionState.
 */
class IdentificationResultsFragmentV2 : RetakeStepsFragment(), LivenessSessionListener {
    /**
     * Starts GONE in bindViews, becomes INVISIBLE in showFailureMessage and is faded in by
     * showErrorState only when no dialog is shown; its click listener accepts the result.
     */
    private lateinit var retakeButtonV2: Button
    private lateinit var backButtonV2: ImageView
    private lateinit var resultsTitleV2: TextView
    private lateinit var identificationResultsDescriptionV2: TextView
    private lateinit var resultsRecyclerViewV2: RecyclerView
    /**
     * Overlay over the bottom of the step list, shown while the list can still scroll down and
     * hidden once the end is reached.
     */
    private lateinit var resultsRecyclerViewMaskV2: ImageView

    /**
     * Built over the same list as the presenter below, so step changes made through the presenter
     * are what the adapter draws.
     */
    private lateinit var resultsViewRecyclerViewAdapterV2: StepStateAdapter
    private lateinit var identificationResultsSpinnersFeature: ResultStepsPresenter
    /**
     * Null until onViewCreated fetches it; every log call uses a safe call, so nothing is logged
     * while it is null.
     */
    private var logger: InternalLoggingHandler? = null

    /**
     * Set in onAttach only when the context implements Host, and cleared in onStop and onDetach,
     * so after a stop it stays null until the next attach.
     */
    private var host: Host? = null
    /**
     * Set in onAttach only when the context implements Callback; read only by acceptResult.
     */
    private var callback: Callback? = null
    /**
     * Filled by loadResultSteps, which must run before the adapter and presenter are built, since
     * reading a lateinit before assignment throws.
     */
    private lateinit var resultStepViewModelList: List<IdentificationResultsStepUIViewModel>
    /**
     * Created in onViewCreated and nullable so onDestroy can dismiss its dialogs with a safe call
     * even if the view was never created.
     */
    private var dialogFeature: ResultDialogs? = null

    /**
     * Acts only on a SUCCESS resource with non-null data. FINISHED records the status and routes
     * through the activity; PROCESSING and NOT_STARTED refresh the spinners with the parsed
     * status, e.g. PROCESSING calls updateStepStates(data, PROCESSING); any other status is
     * ignored.
     */
    private val resultObserver = Observer<Resource<AuthenticationResultResponseInternal>> { response ->
        if (response != null && response.status == Status.SUCCESS) {
            val data = response.data
            if (data != null) {
                val status = ProcessingStatusMapper.parseProcessingStatus(data.processingStatus)
                when (status) {
                    GallazaProcessingStatus.FINISHED -> {
                        resultViewModel.onProcessingStatus(response.data, GallazaProcessingStatus.FINISHED)
                        // The cast throws if the fragment is not hosted by GallazaMainActivity or
                        // is detached, since activity is then null.
                        resultViewModel.routeByStatus(response.data, activity as GallazaMainActivity)
                    }

                    GallazaProcessingStatus.PROCESSING, GallazaProcessingStatus.NOT_STARTED -> {
                        identificationResultsSpinnersFeature.updateStepStates(response.data, status)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Null errors are ignored. Otherwise the view model is first marked started, which makes
     * observeUploadProgress ignore later upload states; if handleErrorResponse reports the error
     * as handled, nothing more is shown, else a message looked up by the error identifier is
     * displayed.
     */
    private val errorObserver = Observer<GallazaError> { response ->
        if (response != null) {
            resultViewModel.setStarted(true)
            if (resultViewModel.handleErrorResponse(response.gallazaErrorResponse)) return@Observer

            showFailureMessage(ErrorMessages.getErrorMessage(requireContext(), response.gallazaErrorResponse.identifier))
        }
    }

    /**
     * Has no members; onAttach only records whether the context implements it.
     */
    interface Host

    interface Callback {
        fun onResultsAccepted()
    }

    override fun onAttach(context: Context) {
        if (context is Host) host = context
        if (context is Callback) callback = context
        super.onAttach(context)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Enables loading vector drawables from resources for the compat library, done before
        // super.onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.gallaza_fragment_identification_resuts_fragment_v2,
            container,
            false
        )

        // Binding also hides the retake and back buttons until an error state reveals them.
        bindViews(view)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventLogger.onStart("onDestroyIdentificationResultsFragmentV2")

        // Dismiss any error dialogs still shown
        dialogFeature?.dismissAll()
        // The auth token from the settings is sent with every log event of this screen.
        logger?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "onDestroy - identificationResults", mainViewModel.gallazaSettings.authToken)
    }

    override fun onDestroyView() {
        (activity as GallazaMainActivity).livenessView?.dismissAll()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        mainViewModel.setVisible(true)
        host = null
    }

    override fun onPause() {
        super.onPause()
        EventLogger.onStart("onPauseAuthenticationResultsV2")
    }

    override fun onResume() {
        super.onResume()
        EventLogger.onStart("onResumeAuthenticationResultsV2")

        logger?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "onResume - identificationResults", mainViewModel.gallazaSettings.authToken)
    }

    override fun onStart() {
        super.onStart()
        EventLogger.onStart("onStartAuthenticationResultsV2")
    }

    override fun onStop() {
        super.onStop()

        EventLogger.onStart("onStopAuthenticationResultsV2")

        if (host != null) {
            host = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models belong to the activity, so the values they hold outlive this fragment
        // and are shared with other screens.
        mainViewModel = (activity as GallazaMainActivity).mainViewModel

        resultViewModel = (activity as GallazaMainActivity).resultViewModel

        dialogFeature = ResultDialogs(mainViewModel, resultViewModel, layoutInflater, activity as GallazaMainActivity)

        applyUiSettings()

        logger = mainViewModel.getNfcLogger()

        resultViewModel.restart()

        loadResultSteps()

        // LiveData delivers to observers bound to viewLifecycleOwner only once that lifecycle
        // reaches STARTED, after onViewCreated returns, so the presenter created at the end of
        // this method is set before any observer runs.
        observeResult()
        observeErrors()
        observeUploadProgress()
        observeRetakeRequests()
        observeResponses()
        observeUiStates()

        val layoutManager = LinearLayoutManager(activity)

        // Uses the same list instance passed to the presenter below.
        resultsViewRecyclerViewAdapterV2 = StepStateAdapter(resultStepViewModelList, requireContext())

        resultsRecyclerViewV2.adapter = resultsViewRecyclerViewAdapterV2
        resultsRecyclerViewV2.layoutManager = layoutManager
        // ViewGroups skip their own onDraw by default; this turns drawing back on for the
        // RecyclerView.
        resultsRecyclerViewV2.setWillNotDraw(false)

        setupScrollMask()

        identificationResultsSpinnersFeature = ResultStepsPresenter(
            resultStepViewModelList,
            resultViewModel,
            resultsViewRecyclerViewAdapterV2,
            resultsRecyclerViewV2
        )
    }

    private fun loadResultSteps() {
        // Both sealed variants carry a results list and both are taken, so the screen shows steps
        // whether or not results are available; the when is an expression and must cover every
        // variant.
        val messageState = resultViewModel.buildMessage(requireActivity().resources.configuration.locale)

        resultStepViewModelList = when(messageState){
            is IdentificationResultsStep.AvailableResultsStep -> messageState.results

            is IdentificationResultsStep.UnavailableResultsStep -> messageState.results
        }
    }

    /**
     * Determine in which fragment we need to navigate after identification results fragment
     */
    private fun navigateAfterResults() {
        // Checks run in order: zoom ID check first, then plain navigation when the first step is
        // not a face step or when multiple onboarding views are used. Example: zoom off, first
        // step is a face step, single onboarding view, so the liveness view is attached and
        // capture resumed. The !! calls throw if no session config exists.
        if (resultViewModel.getSessionConfig()!!.isZoomIdCheckUsed()) {
            (activity as GallazaMainActivity).gallazaPresenterHolder.presenter.launchZoomIdCheck(ZoomIdCheckInitializationParentVC.IdentificationResults)
        } else if (!resultViewModel.getSessionConfig()!!.isFaceStep(getFirstStep())) {
            mainViewModel.navigate()
        } else if (resultViewModel.getSessionConfig()!!.isMultipleOnboardingView()) {
            mainViewModel.navigate()
        } else {
            // Setup face verification view
            (activity as GallazaMainActivity).livenessView!!.attach(this, this)
            // Advances the current document store if one is set; with a null store value nothing
            // happens.
            resumeCapture()
        }
    }

    private fun applyUiSettings() {
        mainViewModel.gallazaSettings.gallazaUISettingsV2
    }

    private fun observeUploadProgress() {
        resultViewModel.getIdentificationResultsLiveData().observe(viewLifecycleOwner) { state ->
            if (state == null) return@observe

            // Once an error has marked the view model started, upload states no longer change the
            // title.
            if (resultViewModel.isStarted()) return@observe

            when (state) {
                is IdentificationResultsUIViewModelState.InProgress -> {
                    // Walks the map in key order, skipping finished uploads and animating the
                    // title of the first one still loading. Example: {A: Success, B: Loading(r1),
                    // C: Loading(r2)} animates r1 and stops.
                    for (key in state.data.uploadedPhotosStates.keys) {
                        when (val mapEntry = state.data.uploadedPhotosStates[key]) {
                            is IdentificationResultsUploadedPhotosState.Success -> continue
                            is IdentificationResultsUploadedPhotosState.Loading -> {
                                animateTitle(mapEntry.data)
                                break
                            }
                            else -> {}
                        }
                    }
                }

                is IdentificationResultsUIViewModelState.UploadsFinished -> {
                    // All uploads are done, so the title switches to the processing-status loading
                    // text.
                    animateTitle(R.string.gallaza_identification_results_identification_status_loading_title_v2)
                }

                is IdentificationResultsUIViewModelState.Reset -> {}
            }.exhaustive
        }
    }

    private fun observeErrors() {
        mainViewModel.errorLiveData.observe(viewLifecycleOwner, errorObserver)
    }

    private fun observeResult() {
        resultViewModel.getAuthResultLiveData().observe(viewLifecycleOwner, resultObserver)
    }

    private fun observeRetakeRequests() {
        // Only a true value acts; null and false are ignored.
        mainViewModel.sessionFinishedLiveData.observe(viewLifecycleOwner) { flag ->
            if (flag != true) return@observe

            navigateAfterResults()
            // Reset to null so the stored true is not delivered again, since LiveData replays its
            // last value to every new observer, such as one from a recreated view.
            mainViewModel.sessionFinishedLiveData.value = null
        }
    }

    private fun observeUiStates() {
        // Plain messages go to showFailureMessage; message and result pairs go to showErrorState,
        // which offers retake or dialogs.
        resultViewModel.getMessageLiveData().observe(viewLifecycleOwner, EventObserver { message ->
            showFailureMessage(message)
        })
        resultViewModel.getPairLiveData().observe(viewLifecycleOwner, EventObserver { errorResponsePair ->
            showErrorState(errorResponsePair.first, errorResponsePair.second)
        })
    }

    /**
     * Updates the step spinners with each received result feedback
     */
    private fun observeResponses() {
        // Uses the one-argument updateStepStates, unlike resultObserver, which also passes the
        // parsed processing status.
        resultViewModel.getResultLiveData().observe(viewLifecycleOwner, EventObserver { response ->
            identificationResultsSpinnersFeature.updateStepStates(response)
        })
    }

    private fun setupScrollMask() {
        resultsRecyclerViewV2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // canScrollVertically(1) is true while content remains below, so the mask shows
                // mid-list and disappears at the bottom.
                val hasScrolled = recyclerView.canScrollVertically(1)

                if (!hasScrolled) {
                    resultsRecyclerViewMaskV2.visibility = View.GONE
                } else {
                    resultsRecyclerViewMaskV2.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun resumeCapture() {
        mainViewModel.currentDocumentStore.value?.advance()
    }

    private fun proceedWithResult(
        authenticationResultResponse: AuthenticationResultResponseInternal
    ) {
        // With no attempts left, a too-many-reattempts error is raised; otherwise
        // resolveBackAction picks document selection, country selection or accepting the result.
        // Any other action does nothing.
        if (!resultViewModel.hasAttemptsLeft(authenticationResultResponse)) {
            // requireActivity throws when the fragment is detached, so the error is only raised
            // while an activity exists.
            if (activity != null) {
                mainViewModel.clearGallazaError(
                    GallazaError(
                        GallazaErrorResponse(
                            ErrorMessages.tooManyReattempts,
                            ErrorMessages.getErrorMessage(
                                requireActivity(),
                                ErrorMessages.tooManyReattempts
                            )
                        ), false
                    )
                )
            }
        } else {
            // Only NavigateToCameraSession goes through acceptResult, which checks attempts again
            // before doing anything.
            when (mainViewModel.navigateFromIdentificationResultsUseCase.resolveBackAction()) {
                HandleBackActionFromIdentificationResultsEnum.NavigateToDocumentSelection -> mainViewModel.navigateToDocumentSelection.value =
                    true

                HandleBackActionFromIdentificationResultsEnum.NavigateToCountrySelection -> mainViewModel.countrySelectionRequested =
                    true

                HandleBackActionFromIdentificationResultsEnum.NavigateToCameraSession -> acceptResult(
                    authenticationResultResponse
                )
                else -> {}
            }
        }
    }

    /**
     * Raises the too-many-reattempts error and stops when no attempts remain. Otherwise it
     * notifies the callback, marks the flow as RETAKE, then either posts a document status event
     * for a user error or routes through navigateAfterResults.
     */
    private fun acceptResult(
        authenticationResultResponse: AuthenticationResultResponseInternal
    ) {
        if (!resultViewModel.hasAttemptsLeft(authenticationResultResponse)) {
            if (activity != null) {
                mainViewModel.clearGallazaError(
                    GallazaError(
                        GallazaErrorResponse(
                            ErrorMessages.tooManyReattempts,
                            ErrorMessages.getErrorMessage(
                                requireActivity(),
                                ErrorMessages.tooManyReattempts
                            )
                        ), false
                    )
                )
            }
            return
        }

        // The callback is told before the flow type changes and before any navigation starts.
        callback?.onResultsAccepted()

        val store = mainViewModel.identificationFlowStore

        // Safe call: with no identification flow store the flow type is not set, but routing still
        // happens.
        store?.flowType = GallazaFlowType.RETAKE

        // miraliaStatus is compared with the enum's name, so it must hold that exact string.
        if (authenticationResultResponse.miraliaStatus == MiraliaStatus.USER_ERROR.name) {
            // Wrapped in Event, as other event-based LiveData in this screen is.
            mainViewModel.documentStatus.value = Event(true)
        } else {
            navigateAfterResults()
        }
    }

    /**
     * Marks every step failed and swaps in the error title; a null message leaves the description
     * empty.
     */
    private fun showFailureMessage(message: String?) {
        identificationResultsSpinnersFeature.failAllSteps()
        // INVISIBLE, not GONE, so the button still takes its layout space.
        retakeButtonV2.visibility = View.INVISIBLE

        resultsTitleV2.text = resources.getString(R.string.gallaza_identification_results_identification_status_error_title_v2)

        identificationResultsDescriptionV2.text = message
    }

    /**
     * Puts the screen into the error state, then shows one follow-up: an MRZ dialog when mrzFound
     * is false, a document-not-found dialog when the store reports it, otherwise the retake button
     * fading in.
     */
    private fun showErrorState(message: String, authenticationResultResponse: AuthenticationResultResponseInternal) {
        val onClickListener = View.OnClickListener {
            logger?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "continueButtonPressed", mainViewModel.gallazaSettings.authToken)
            acceptResult(authenticationResultResponse)
        }

        // Only the label changes; the click still calls acceptResult, whose guard then raises the
        // too-many-reattempts error.
        if(!resultViewModel.hasAttemptsLeft(authenticationResultResponse)){
            retakeButtonV2.text = getString(R.string.gallaza_identification_results_error_continue_button_title_v2)
        }

        resultsViewRecyclerViewAdapterV2.markMemoryCleared()

        // The same acceptResult action backs the button and the MRZ dialog's continue option.
        retakeButtonV2.setOnClickListener(onClickListener)

        // Change text
        TextFadeAnimator.setTextWithFade(resultsTitleV2, getString(R.string.gallaza_identification_results_identification_status_error_title_v2))
        TextFadeAnimator.setTextWithFade(identificationResultsDescriptionV2, message)

        // Compared with false so that a null mrzFound falls through to the document-not-found
        // check.
        if (authenticationResultResponse.mrzFound == false) {
            dialogFeature?.showMrzNotFoundDialog({
                logger?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "mrzContinueButtonPressed", mainViewModel.gallazaSettings.authToken)
                acceptResult(authenticationResultResponse)
            }, {
                // The MRZ back option only logs; the screen stays in its error state.
                logger?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "mrzBackButtonPressed", mainViewModel.gallazaSettings.authToken)
            })
        } else {
            val store = mainViewModel.identificationFlowStore

            // Comparing with true treats a null store or a null answer as not found.
            if (store?.isDocumentNotFound(authenticationResultResponse) == true) {
                dialogFeature?.showDocNotFoundDialog(message) {
                    logger?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "docNotFoundContinueButtonPressed", mainViewModel.gallazaSettings.authToken)
                    // Goes through proceedWithResult, so the back-action resolver chooses the next
                    // step instead of accepting directly.
                    proceedWithResult(authenticationResultResponse)
                }
            } else {
                retakeButtonV2.fadeIn()
            }
        }
    }

    /**
     * Skips the animation when the title already shows the text. Otherwise the title fades out
     * over 450 ms, the text is swapped while fully transparent, and it fades back in over another
     * 450 ms, 900 ms in all.
     */
    private fun animateTitle(titleRes: Int) {
        if (resultsTitleV2.text == resources.getString(titleRes)) return

        val alphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 450L
            // One repeat in REVERSE mode plays the fade backwards, so the title ends fully
            // visible.
            repeatCount = 1
            repeatMode = Animation.REVERSE
        }

        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
                // The screen may have been left while the title faded out.
                if (!isAdded) return
                resultsTitleV2.text = resources.getString(titleRes)

            }

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })

        resultsTitleV2.startAnimation(alphaAnimation)
    }

    private fun bindViews(view: View) {
        // Views are looked up once here and kept in lateinit fields used by every other method.
        backButtonV2 = view.findViewById(R.id.gallaza_imageview_common_back_button)
        resultsTitleV2 = view.findViewById(R.id.gallaza_textview_identification_results_information_title)
        resultsRecyclerViewV2 = view.findViewById(R.id.gallaza_recyclerview_identification_results_steps)
        resultsRecyclerViewMaskV2 = view.findViewById(R.id.gallaza_imageview_identification_results_mask)

        retakeButtonV2 = view.findViewById(R.id.gallaza_button_identification_results_retake_identification)

        // Both buttons stay hidden until an error state shows the retake button; nothing here
        // shows the back button again.
        retakeButtonV2.visibility = View.GONE
        backButtonV2.visibility = View.GONE

        identificationResultsDescriptionV2 = view.findViewById(R.id.gallaza_textview_identification_results_information_description)
        val identificationResultsMaskLayout = view.findViewById<ConstraintLayout>(R.id.gallaza_constraintlayout_identification_results_mask)
    }

    /**
     * Only a successful session acts, clearing the liveness-success flag and moving on; every
     * failure and the not-initialized state are ignored here.
     */
    override fun onLivenessSessionState(livenessSessionResponseState: LivenessSessionState) {
        when (livenessSessionResponseState) {
            is LivenessSessionState.Successful -> {
                mainViewModel.showingLivenessSuccess = false
                mainViewModel.navigate()
            }
            is LivenessSessionState.NotSuccessfulNeedsAutoRetry, is LivenessSessionState.NotSuccessfulNeedsUserRetry, is LivenessSessionState.NotSuccessfulWithoutRetries -> {}
            is LivenessSessionState.NotInitialized -> {}
        }
    }
}
