/*
 * Shows the onboarding screen that comes before a camera capture step, drawn with Compose from the
 * step state that the shared activity view model publishes. Once the view exists, the fragment
 * sets up the back and language buttons and then observes identificationUiLiveData. Each non-null
 * state is drawn as either a dynamic or a static onboarding layout, depending on the configured
 * onboarding view type; an SDK-level composable override replaces the default content when one is
 * set. Continue either waits on the liveness status or navigates to the camera session. The
 * fragment also receives liveness state changes as a ResultCallback.
 */
package confirmation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.callback.ResultCallback
import app.core.BackButtonResourcesMapper
import app.onboarding.CameraOnBoardingContent
import app.onboarding.StaticCameraOnBoardingView
import app.photo.DescriptionFactory
import app.logging.InternalLoggingHandler
import app.sessionstate.LivenessSessionState
import app.sessionstate.SdkStatusResult
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.models.GallazaOnBoardingViewTypeEnum
import com.gallaza.gallazaSdk.api.ui.DynamicCameraOnBoardingComposeViewResources
import com.gallaza.gallazaSdk.api.ui.GallazaComposeBases
import com.gallaza.gallazaSdk.api.ui.GallazaDynamicCameraOnBoardingComposeViewData
import com.gallaza.gallazaSdk.api.ui.GallazaStaticCameraOnBoardingComposeViewData
import com.gallaza.gallazaSdk.api.ui.StaticCameraOnBoardingComposeViewResources
import com.gallaza.gallazaSdk.core.presentation.view.DIProvidingBaseActivity
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.features.confirmation.domain.models.BackNavigationFromConfirmationViewEnum
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingButtonTitles
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallazaSdk.R
import currentstep.CurrentStepUIViewModel
import currentstep.StepTextViewModel.StepDefinedViewModel
import errormessages.ErrorMessages
import livedata.Event
import livedata.observeOnce
import liveness.LivenessViewModel
import onboarding.viewmodel.OnBoardingViewModel

/**
 * The lateinit view models and views are assigned in onViewCreated and setupButtons, so every
 * method that reads them relies on those having run first.
 */
class OnboardingFragment : BackCloseFragment(), ResultCallback {

    /**
     * Taken from the host activity, not from a ViewModelProvider, so its state is shared with
     * whatever else that activity hosts.
     */
    private lateinit var mainViewModel: GallazaViewModel
    /**
     * Scoped to this fragment through ViewModelProvider(this), so its step state lives only as
     * long as the fragment.
     */
    private lateinit var confirmationViewModel: OnBoardingViewModel
    /**
     * Activity-scoped, so the zoomStatus observed here is the same instance other parts of the
     * activity update.
     */
    private lateinit var livenessesViewModel: LivenessViewModel
    /**
     * Nullable: every logging call uses ?. and is skipped while this is null, before onViewCreated
     * or when nfcLogger is null.
     */
    private var logger: InternalLoggingHandler? = null
    private lateinit var backButton: ImageView
    private lateinit var languageSelectionButton: AppCompatImageView
    /**
     * The callback is enabled from creation, so while it is registered a system back press always
     * goes through closeGallazaSdk, the same path as the back button.
     */
    override val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeGallazaSdk()
            }
        }

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the view itself; the
     * layout must hold the compose root and both button ids that are looked up later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.gallaza_composable_fragment_onboarding_v2,
        container,
        false
    )

    override fun onDestroy() {
        super.onDestroy()
        logger?.logEvent(GallazaLoggingTypeEnum.ONBOARDING.tag, "onDestroy", mainViewModel.gallazaSettings.authToken)
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(GallazaLoggingTypeEnum.ONBOARDING.tag, "onResume", mainViewModel.gallazaSettings.authToken)
    }

    @ExperimentalUnitApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: the view models and logger are assigned before setupButtons and
        // observeStateChanges, and both of those read mainViewModel.
        livenessesViewModel = ViewModelProvider(requireActivity())[LivenessViewModel::class.java]
        confirmationViewModel = ViewModelProvider(this)[OnBoardingViewModel::class.java]
        // The host activity must be an GallazaMainActivity; any other host makes this cast throw.
        mainViewModel = (activity as GallazaMainActivity).gallazaViewModel
        logger = mainViewModel.nfcLogger
        setupButtons(view)
        observeStateChanges(view)
    }

    private fun setupButtons(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        backButton.setOnSingleClickListener {
            closeGallazaSdk()
        }
        languageSelectionButton =
            view.findViewById(R.id.gallaza_imageview_language_selection_button)
        // Without an active camera session the language button keeps whatever visibility the
        // layout gives it.
        if (mainViewModel.isCameraSessionActive()) {
            languageSelectionButton.visibility = View.VISIBLE
        }
        languageSelectionButton.setOnSingleClickListener {
            // A tap records this fragment's tag and raises the session flag on the shared view
            // model; reacting to them is left to that view model's observers.
            mainViewModel.setStringValue(tag)
            mainViewModel.setSessionFlag(true)
        }
        // With CloseSDK configured on the FRONT step, the back icon becomes a close icon, matching
        // closeGallazaSdk, which closes the SDK in that case.
        if (mainViewModel.currentDocumentType == Step.FRONT.jsonName) {
            // Any resolved navigation other than CloseSDK keeps the default back icon.
            when (mainViewModel.handleBackActionFromConfirmationViewUseCase.resolveBackNavigation()) {
                BackNavigationFromConfirmationViewEnum.CloseSDK -> backButton.setImageResource(
                    R.drawable.gallaza_ic_language_selection_close_button
                )

                else -> {
                }
            }
        }
    }

    private fun onContinue() {
        // Defaults to false when the flow store, its partner info or the flag is null, so missing
        // data always leads to the camera session.
        val isFaceAuthenticationForZoomLiveliness: Boolean = mainViewModel.identificationFlowStore
            ?.partnerInfo?.zoomLiveliness ?: false

        // Both conditions are needed: with zoomLiveliness true on the BACK step, for example, the
        // else branch navigates straight to the camera session.
        if (isFaceAuthenticationForZoomLiveliness &&
            mainViewModel.currentDocumentType == Step.FACE.jsonName
        ) {
            observeLivenessState()
        } else {
            mainViewModel.navigateToCameraSession()
        }
    }

    /**
     * Adjusts the step title, publishes it as the onboarding step state, builds the dynamic
     * onboarding data and sets it as the Compose content of the root view.
     */
    @ExperimentalUnitApi
    private fun renderDynamicCamera(
        view: View,
        state: CurrentStepUIViewModel,
    ) {
        // Only StepDefinedViewModel titles carry resDescriptionFullPart; other title types, and
        // steps other than FRONT, BACK and FACE, pass through unchanged. The title object is
        // changed in place, so the state's own title changes too.
        if (state.cameraSessionTitle is StepDefinedViewModel) {
            when (state.currentStep) {
                Step.FRONT.jsonName, Step.BACK.jsonName -> {
                    (state.cameraSessionTitle as StepDefinedViewModel).resDescriptionFullPart = R.string.gallaza_document_camera_preview_session_view_information_description_v2
                }

                Step.FACE.jsonName -> {
                    (state.cameraSessionTitle as StepDefinedViewModel).resDescriptionFullPart = R.string.gallaza_face_camera_preview_session_description_v2
                }
            }
        }
        // The mapper's return value is discarded here.
        BackButtonResourcesMapper.map(Unit)
        // Publishing first means the stepState passed as the title below already holds this step's
        // title.
        confirmationViewModel.getStepState().value = state.cameraSessionTitle

        val currentDocType = state.currentStep
        // Both !! require the flow store and the current document store to be set before any state
        // is rendered; otherwise this throws a NullPointerException.
        val identificationFlowStore = mainViewModel.identificationFlowStore!!
        val currentDocumentStoreConfirm = mainViewModel.currentDocumentStore.value!!

        // The counted steps feed only the disabled button title.
        val totalSteps =
            confirmationViewModel.countSteps(currentDocType, identificationFlowStore.partnerInfo)
        val stepState = confirmationViewModel.getStepState()
        val centeredImageModel = confirmationViewModel.createCenterImageResource(
            currentDocType,
            requireContext(),
            identificationFlowStore.partnerInfo,
            currentDocumentStoreConfirm,
        )
        // The disabled title shows the step count in place of "**x**"
        val dynamicButtonTitles = OnBoardingButtonTitles(
            disabledButtonTitle = getString(R.string.gallaza_camera_onboarding_view_continue_disabled_button_title_v2)
                .replace("**x**", totalSteps.toString()),
            enabledButtonTitle = getString(R.string.gallaza_camera_onboarding_view_continue_button_title_v2),
        )

        val resources = DynamicCameraOnBoardingComposeViewResources(
            title = stepState,
            documentCenterImageUiViewModel = centeredImageModel,
            buttonTitle = dynamicButtonTitles,
            buttonAction = ::onContinue,
        )

        val bases = GallazaComposeBases()

        val viewModel = GallazaDynamicCameraOnBoardingComposeViewData(
            gallazaComposeBases = bases,
            resources = resources,
        )

        val sdkController = GallazaController.getInstance()
        // Null when the controller has no custom composable views or no dynamic onboarding
        // composable.
        val composeOverride = sdkController.gallazaComposableViews?.dynamicCameraOnBoardingComposable

        // setContent replaces the previous composition, so every new state redraws the whole
        // screen.
        view.findViewById<ComposeView>(R.id.gallaza_onboarding_composable_root).setContent {
            DynamicCameraContent(composeOverride, viewModel)
        }
    }

    /**
     * Wraps the body in MaterialTheme so the default content and any override both compose inside
     * a Material theme.
     */
    @Composable
    private fun DynamicCameraContent(
        composeOverride: (@Composable (GallazaDynamicCameraOnBoardingComposeViewData) -> Unit)?,
        viewModel: GallazaDynamicCameraOnBoardingComposeViewData,
    ) {
        MaterialTheme {
            DynamicCameraBody(composeOverride, viewModel)
        }
    }

    @Composable
    @OptIn(ExperimentalUnitApi::class)
    private fun DynamicCameraBody(
        composeOverride: (@Composable (GallazaDynamicCameraOnBoardingComposeViewData) -> Unit)?,
        viewModel: GallazaDynamicCameraOnBoardingComposeViewData,
    ) {
        // When an override is set, it gets the same data and fully replaces the default content.
        if (composeOverride != null) {
            composeOverride.invoke(viewModel)
        } else {
            val cameraOnboarding = CameraOnBoardingContent
            cameraOnboarding.renderContent(viewModel)
        }
    }

    @ExperimentalUnitApi
    private fun renderStep(view: View, state: CurrentStepUIViewModel) {
        // Any onboarding view type other than MULTIPLE_DYNAMIC falls back to the static layout.
        if (mainViewModel.gallazaSettings.gallazaUISettingsV2.gallazaOnBoardingViewTypeEnum == GallazaOnBoardingViewTypeEnum.MULTIPLE_DYNAMIC) {
            renderDynamicCamera(view, state)
        } else {
            renderStaticCamera(view, state)
        }
    }

    @ExperimentalUnitApi
    private fun renderStaticCamera(view: View, state: CurrentStepUIViewModel) {
        if (state.cameraSessionTitle is StepDefinedViewModel) {
            when (state.currentStep) {
                Step.FRONT.jsonName, Step.BACK.jsonName -> {
                    (state.cameraSessionTitle as StepDefinedViewModel).resDescriptionFullPart = R.string.gallaza_document_camera_preview_session_view_information_description_v2
                }

                Step.FACE.jsonName -> {
                    (state.cameraSessionTitle as StepDefinedViewModel).resDescriptionFullPart = R.string.gallaza_face_camera_preview_session_description_v2
                }
            }
        }

        BackButtonResourcesMapper.map(Unit)
        confirmationViewModel.getStepState().value = state.cameraSessionTitle

        val currentDocType = state.currentStep
        val identificationFlowStore = mainViewModel.identificationFlowStore!!
        val currentDocumentStoreConfirm = mainViewModel.currentDocumentStore.value!!

        val totalSteps =
            confirmationViewModel.countSteps(currentDocType, identificationFlowStore.partnerInfo)
        val stepState = confirmationViewModel.getStepState()
        val instructionsTitle = getString(
            when (state.currentStep) {
                // FACE and LIVENESS steps get the face instructions title; every other step gets
                // the document instructions title.
                Step.FACE.jsonName, Step.LIVENESS.jsonName -> R.string.gallaza_camera_static_onboarding_view_face_instructions_title
                else -> R.string.gallaza_camera_static_onboarding_view_instructions_title
            }
        )
        val centeredImageModel = confirmationViewModel.createCenterImageResource(
            currentDocType,
            requireContext(),
            identificationFlowStore.partnerInfo,
            currentDocumentStoreConfirm,
        )
        // The instruction texts depend on both the current step and the partner's zoomLiveliness
        // flag.
        val instructionDescriptions =
            DescriptionFactory.createDescriptions(
                requireContext(),
                state.currentStep,
                identificationFlowStore.partnerInfo.zoomLiveliness
            )
        // The disabled title shows the step count in place of "**x**"
        val onBoardingButtonTitles = OnBoardingButtonTitles(
            disabledButtonTitle = getString(R.string.gallaza_camera_onboarding_view_continue_disabled_button_title_v2)
                .replace("**x**", totalSteps.toString()),
            enabledButtonTitle = getString(R.string.gallaza_camera_onboarding_view_continue_button_title_v2),
        )

        val resources = StaticCameraOnBoardingComposeViewResources(
            title = stepState,
            documentCenterImageUiViewModel = centeredImageModel,
            instructionDescriptionsTitle = instructionsTitle,
            instructionDescriptionsList = instructionDescriptions,
            buttonTitle = onBoardingButtonTitles,
            buttonAction = ::onContinue,
        )

        val bases = GallazaComposeBases()

        val viewModel = GallazaStaticCameraOnBoardingComposeViewData(
            gallazaComposeBases = bases,
            resources = resources,
        )

        val sdkController = GallazaController.getInstance()
        // Null when no custom static onboarding composable is configured, in which case
        // StaticCameraOnBoardingView draws the screen.
        val composeOverride = sdkController.gallazaComposableViews?.staticCameraOnBoardingComposable

        view.findViewById<ComposeView>(R.id.gallaza_onboarding_composable_root).setContent {
            StaticCameraContent(composeOverride, viewModel)
        }
    }

    @Composable
    private fun StaticCameraContent(
        composeOverride: (@Composable (GallazaStaticCameraOnBoardingComposeViewData) -> Unit)?,
        viewModel: GallazaStaticCameraOnBoardingComposeViewData,
    ) {
        MaterialTheme {
            StaticCameraBody(composeOverride, viewModel)
        }
    }

    @Composable
    @OptIn(ExperimentalUnitApi::class)
    private fun StaticCameraBody(
        composeOverride: (@Composable (GallazaStaticCameraOnBoardingComposeViewData) -> Unit)?,
        viewModel: GallazaStaticCameraOnBoardingComposeViewData,
    ) {
        if (composeOverride != null) {
            composeOverride.invoke(viewModel)
        } else {
            StaticCameraOnBoardingView.render(viewModel)
        }

    }

    @ExperimentalUnitApi
    private fun observeStateChanges(view: View) {
        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed; null states
        // are ignored and each non-null state is rendered again.
        this.mainViewModel.identificationUiLiveData.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            renderStep(view, state)
        }
    }

    /**
     * On the FRONT step, the resolved back navigation either sets a flag on the shared view model
     * or closes the SDK. Other resolved values do nothing. On any other step the activity's
     * navigation closer is used, which needs the host to be a DIProvidingBaseActivity.
     */
    private fun closeGallazaSdk() {
        if (mainViewModel.currentDocumentType == Step.FRONT.jsonName) {
            when (mainViewModel.handleBackActionFromConfirmationViewUseCase.resolveBackNavigation()) {
                // Country selection, document selection and provider selection each set a
                // different signal on the shared view model; acting on it is left to that view
                // model's observers.
                BackNavigationFromConfirmationViewEnum.NavigateToCountrySelection -> mainViewModel.setBooleanValue(
                    true
                )

                BackNavigationFromConfirmationViewEnum.NavigateToDocumentSelection -> mainViewModel.setNfcFlag(
                    true
                )

                // Provider selection goes through cameraSessionError by posting Event(true), not
                // through a dedicated flag.
                BackNavigationFromConfirmationViewEnum.NavigateToProviderSelection -> mainViewModel.cameraSessionError.value =
                    Event(true)

                BackNavigationFromConfirmationViewEnum.CloseSDK -> (activity as GallazaMainActivity).sdkCloseHandler().closeSdk()
                else -> {}
            }
        } else {
            (activity as DIProvidingBaseActivity).navigationCloser.close()
        }
    }


    /**
     * Resets the boolean status on the shared view model before subscribing to zoomStatus with
     * observeOnce; null statuses are dropped before reaching handleLivenessEvent.
     */
    private fun observeLivenessState() {
        mainViewModel.setBooleanStatus(false)
        livenessesViewModel.zoomStatus.observeOnce(
            viewLifecycleOwner
        ) { status ->
            status ?: return@observeOnce
            handleLivenessEvent(status)
        }
    }


    /**
     * Pending uses a hard cast and throws if the host is not a GallazaMainActivity. Success uses a
     * soft cast and attaches the liveness view with this fragment as its callback. Failed reports
     * the face liveness error with terminateWithoutWaitingResult true and a 1200 ms delay.
     */
    private fun handleLivenessEvent(status: SdkStatusResult?) {
        status ?: return
        when (status) {
            SdkStatusResult.Pending -> {
                (activity as GallazaMainActivity).livenessView?.showLoadingDialog()
            }

            is SdkStatusResult.Success -> {
                (activity as? GallazaMainActivity)?.livenessView?.attach(viewLifecycleOwner, this)
            }

            is SdkStatusResult.Failed -> {
                // requireActivity below throws when the fragment is detached, so the failure is
                // reported only while an activity is present.
                if (activity != null) {
                    mainViewModel.clearGallazaError(
                        GallazaError(
                            GallazaErrorResponse(
                                ErrorMessages.faceLivenessError,
                                ErrorMessages.getErrorMessage(
                                    requireActivity(),
                                    ErrorMessages.faceLivenessError
                                )
                            ),
                            terminateWithoutWaitingResult = true,
                            delayMillis = 1200
                        )
                    )
                }
            }
        }
    }

    /**
     * Receives liveness results from the view attached in handleLivenessEvent; states other than
     * the two handled below are ignored.
     */
    override fun onLivenessStateChanged(
        livenessSessionResponseState: LivenessSessionState?,
    ) {
        when (livenessSessionResponseState) {
            is LivenessSessionState.NotSuccessfulNeedsUserRetry -> {
                // The == true comparison turns a null flow store or a null result into false, so
                // no retry dialog is shown in those cases.
                val isZoomLiveliness =
                    mainViewModel.identificationFlowStore
                        ?.isZoomLivelinessForDocument(
                            mainViewModel.currentDocumentStore.value,
                        ) == true

                // The dialog shows the state's errorMessageId and is skipped when the activity is
                // gone or has no liveness view.
                if (isZoomLiveliness) {
                    (activity as? GallazaMainActivity)
                        ?.livenessView
                        ?.showErrorDialog(livenessSessionResponseState.errorMessageId)
                }
            }
            is LivenessSessionState.Successful -> {
                (activity as? GallazaMainActivity)
                    ?.livenessView
                    ?.hideDialog()
            }
            else -> Unit
        }
    }
}
