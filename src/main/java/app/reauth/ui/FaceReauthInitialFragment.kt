/*
 * Fragment that opens face reauthentication: it shows a camera onboarding screen, starts listening
 * for liveness results when its button is pressed, and reacts to those results with dialogs.
 * onViewCreated takes the view models and logger from the hosting FaceReauthenticationActivity.
 * That must happen before the retry observer, click listeners and onboarding setup run, because
 * they all read those lateinit fields. The view model's state holds the step text and is also
 * handed to the compose views as their title. Because of that, setting the failure text on a retry
 * event changes what the onboarding screen receives. The back button and the system back press
 * both close the flow through the activity's flowController.
 */
package app.reauth.ui

import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.ExperimentalUnitApi
import app.backpress.BackCloseFragment
import currentstep.StepTextViewModel
import liveness2.LivenessSessionListener
import app.logging.InternalLoggingHandler
import app.onboarding.CameraOnBoardingContent
import app.onboarding.StaticCameraOnBoardingView
import app.photo.DescriptionFactory
import reauthentication.FaceReauthenticationViewModel
import app.sessionstate.LivenessSessionState
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.models.GallazaOnBoardingViewTypeEnum
import com.gallaza.gallazaSdk.api.ui.DynamicCameraOnBoardingComposeViewResources
import com.gallaza.gallazaSdk.api.ui.GallazaComposeBases
import com.gallaza.gallazaSdk.api.ui.GallazaDynamicCameraOnBoardingComposeViewData
import com.gallaza.gallazaSdk.api.ui.GallazaStaticCameraOnBoardingComposeViewData
import com.gallaza.gallazaSdk.api.ui.StaticCameraOnBoardingComposeViewResources
import com.gallaza.gallazaSdk.core.presentation.view.DIProvidingBaseActivity
import com.gallaza.gallazaSdk.facereauthentication.view.FaceReauthenticationActivity
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingButtonTitles
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallazaSdk.R
import livedata.Event
import livedata.EventObserver

/**
 * Every cast in this class assumes the host activity is a FaceReauthenticationActivity; any other
 * host throws a ClassCastException in the non-safe casts.
 */
internal class FaceReauthInitialFragment : BackCloseFragment(),
    LivenessSessionListener {
    private lateinit var backButton: ImageView
    private lateinit var gallazaMainViewModel: GallazaViewModel
    private lateinit var languageSelectionButton: ImageView
    private lateinit var faceReauthenticationViewModel: FaceReauthenticationViewModel

    /**
     * Enabled from construction (true), so system back always goes to the flow controller's
     * close() instead of popping the fragment.
     */
    override val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (activity as FaceReauthenticationActivity).flowController.close()
        }
    }

    /**
     * Stays null until onViewCreated copies nfcLogger. The ?. calls in onResume and onDestroy then
     * skip the whole call, arguments included, so gallazaMainViewModel is not read before it is
     * assigned.
     */
    private var analyticsLogger: InternalLoggingHandler? = null

    @OptIn(ExperimentalUnitApi::class)
    private fun observeCloseRequests() {
        // Only a true payload switches to the failed state; a false event is received and ignored.
        faceReauthenticationViewModel.retryLiveData.observe(
            viewLifecycleOwner,
            EventObserver { isTryAgainPressed ->
                if (isTryAgainPressed) {
                    showFailedState()
                }
            })
    }

    private fun setupBackButton() {
        backButton.setOnSingleClickListener {
            (activity as FaceReauthenticationActivity).flowController.close()
        }
    }

    /**
     * Joins three strings with single spaces, for example parts "A", "B", "C" give "A B C". The
     * middle part comes from the activity's resourceManager, so the host must also be a
     * DIProvidingBaseActivity.
     */
    private fun buildFailureTitle(): String {
        return SpannableStringBuilder()
            .append(getString(R.string.gallaza_face_reauthentication_initial_view_failed_title_part_1))
            .append(" ")
            .append((activity as DIProvidingBaseActivity).resourceManager.getFailureString().toString())
            .append(" ")
            .append(getString(R.string.gallaza_face_reauthentication_initial_view_failed_title_part_3))
            .toString()
    }

    private fun showFailedState() {
        // Overwrites the step title that the setup methods wrote. The onboarding views were given
        // this same state object as their title, so they get the failure title and description.
        faceReauthenticationViewModel.state.value =
            StepTextViewModel.AdditionalStepDefinedViewModel(
                resTitle = buildFailureTitle(),
                resDescriptionFullPart = getString(R.string.gallaza_face_reauthentication_results_failed_description)
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.gallaza_fragment_face_reauthentication_initial_view_v2, container, false
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        analyticsLogger?.logEvent(
            GallazaLoggingTypeEnum.FACEREAUTHENTICATION.tag,
            "Intial - onDestroy",
            gallazaMainViewModel.gallazaSettingsV2.authToken
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as FaceReauthenticationActivity).livenessView?.dismissAll()
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger?.logEvent(
            GallazaLoggingTypeEnum.FACEREAUTHENTICATION.tag,
            "Initial - onResume",
            gallazaMainViewModel.gallazaSettingsV2.authToken
        )
    }

    @OptIn(ExperimentalUnitApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models must be set before observeCloseRequests and the onboarding setup below,
        // which dereference them.
        gallazaMainViewModel = (activity as FaceReauthenticationActivity).gallazaViewModel
        faceReauthenticationViewModel =
            (activity as FaceReauthenticationActivity).faceReauthenticationViewModel

        analyticsLogger = gallazaMainViewModel.nfcLogger

        observeCloseRequests()

        languageSelectionButton =
            view.findViewById(R.id.gallaza_imageview_language_selection_button) as ImageView
        backButton =
            view.findViewById(R.id.gallaza_imageview_common_back_button) as ImageView

        // The language button is only made visible here; when no camera session is active it keeps
        // whatever visibility the layout gives it.
        if (gallazaMainViewModel.isCameraSessionActive()) {
            languageSelectionButton.visibility = View.VISIBLE
        }

        languageSelectionButton.setOnSingleClickListener {
            // Posts a fresh Event(true) on each click, so every press is delivered as a new event.
            faceReauthenticationViewModel.failureLiveData.value = Event(true)
        }

        setupOnboardingView(view)
        buildFailureTitle()
        setupBackButton()
        // Replaces the back button's image with the close icon after the click handler is
        // attached.
        backButton.setImageResource(R.drawable.gallaza_ic_language_selection_close_button)
    }

    private fun setupOnboardingView(view: View) {
        // Only MULTIPLE_DYNAMIC selects the dynamic screen; every other enum value falls through
        // to the static one.
        if (gallazaMainViewModel.gallazaSettingsV2.gallazaUISettingsV2.gallazaOnBoardingViewTypeEnum == GallazaOnBoardingViewTypeEnum.MULTIPLE_DYNAMIC) {
            setupDynamicCameraOnboarding(view)
        } else {
            setupStaticCameraOnboarding(view)
        }
    }

    @OptIn(ExperimentalUnitApi::class)
    private fun setupDynamicCameraOnboarding(view: View) {
        // Resets the shared state to the preview title and description, so the screen starts from
        // the step text even if an earlier failure title was set.
        faceReauthenticationViewModel.state.value =
            StepTextViewModel.StepDefinedViewModel(
                R.string.gallaza_face_camera_preview_title_v2,
                R.string.gallaza_face_camera_preview_session_description_v2
            )

        val preRecordedVideo = OnBoardingCenterImageUIViewModel.DocumentVideo(
            Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.gallaza_instructions_liveness_generic),
            5,
            Step.LIVENESS.jsonName
        )

        // The first title fills the "**x**" placeholder with "5" and is used for the disabled
        // button; the second is the enabled title.
        val buttonTitle = OnBoardingButtonTitles(
            getString(R.string.gallaza_camera_onboarding_view_continue_disabled_button_title_v2)
                .replace("**x**", 5.toString()),
            getString(R.string.gallaza_camera_onboarding_view_continue_button_title_v2)
        )

        // The continue button's action only attaches the liveness listener, so no liveness results
        // are handled until the user presses it.
        val composableData = GallazaDynamicCameraOnBoardingComposeViewData(
            gallazaComposeBases = GallazaComposeBases(),
            resources = DynamicCameraOnBoardingComposeViewResources(
                title = faceReauthenticationViewModel.state,
                documentCenterImageUiViewModel = preRecordedVideo,
                buttonTitle = buttonTitle,
                buttonAction = { observeLivenessState() })
        )
        val composableView = view.findViewById<ComposeView>(R.id.gallaza_onboarding_composable_root)
        // Null when the controller has no composable views or no dynamic onboarding slot, which
        // selects the built-in content below.
        val customComposable =
            GallazaController.getInstance().gallazaComposableViews?.dynamicCameraOnBoardingComposable

        composableView.setContent {
            MaterialTheme {
                // A host-provided composable replaces the SDK's default view
                if (customComposable != null) {
                    customComposable(composableData)
                } else {
                    CameraOnBoardingContent.renderContent(composableData)
                }
            }
        }
    }

    @OptIn(ExperimentalUnitApi::class)
    private fun setupStaticCameraOnboarding(view: View) {
        faceReauthenticationViewModel.state.value =
            StepTextViewModel.StepDefinedViewModel(
                R.string.gallaza_face_camera_preview_title_v2,
                R.string.gallaza_face_camera_preview_session_description_v2
            )

        val preRecordedVideo = OnBoardingCenterImageUIViewModel.DocumentVideo(
            Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.gallaza_instructions_liveness_generic),
            5,
            Step.LIVENESS.jsonName
        )

        // Unlike the dynamic screen, this data adds an instruction title and list built from the
        // FACE step as a photo, while the video still uses the LIVENESS step name.
        val staticData = GallazaStaticCameraOnBoardingComposeViewData(
            gallazaComposeBases = GallazaComposeBases(),
            resources = StaticCameraOnBoardingComposeViewResources(
                title = faceReauthenticationViewModel.state,
                documentCenterImageUiViewModel = preRecordedVideo,
                instructionDescriptionsTitle = getString(R.string.gallaza_camera_static_onboarding_view_face_instructions_title),
                instructionDescriptionsList = DescriptionFactory.getDescriptions(
                    ctx = requireContext(),
                    stepName = Step.FACE.jsonName,
                    isPhoto = true
                ),
                buttonTitle = OnBoardingButtonTitles(
                    getString(R.string.gallaza_camera_onboarding_view_continue_disabled_button_title_v2).replace(
                        "**x**", 5.toString()
                    ),
                    getString(R.string.gallaza_camera_onboarding_view_continue_button_title_v2)
                ),
                buttonAction = { observeLivenessState() }
            )
        )
        val composableView = view.findViewById<ComposeView>(R.id.gallaza_onboarding_composable_root)

        // Same rule as the dynamic screen: a host composable, if set, is rendered instead of
        // StaticCameraOnBoardingView.
        val customComposable =
            GallazaController.getInstance().gallazaComposableViews?.staticCameraOnBoardingComposable
        composableView.setContent {
            MaterialTheme {
                if (customComposable != null) {
                    customComposable(staticData)
                } else {
                    StaticCameraOnBoardingView.render(staticData)
                }
            }
        }
    }

    /**
     * Registers this fragment as the session callback, scoped to the view lifecycle. If the
     * activity has no livenessListenerView, the call does nothing and the button press has no
     * effect.
     */
    private fun observeLivenessState() {
        (activity as FaceReauthenticationActivity).livenessListenerView?.attach(
            viewLifecycleOwner = viewLifecycleOwner,
            callback = this
        )
    }

    /**
     * A retry-needed state may show an error dialog, Successful hides the dialog, and every other
     * state is ignored. The safe casts mean nothing happens if the fragment is detached.
     */
    override fun onLivenessSessionState(livenessSessionResponseState: LivenessSessionState) {
        when (livenessSessionResponseState) {
            is LivenessSessionState.NotSuccessfulNeedsUserRetry -> {
                // Comparing with == true treats a missing identificationFlowStore as false, so the
                // error dialog appears only when the store exists and reports zoom liveness for
                // the current document type.
                if (gallazaMainViewModel.identificationFlowStore?.isZoomLivelinessForDocument(gallazaMainViewModel.currentDocumentStore.documentType) == true) {
                    (activity as? FaceReauthenticationActivity)?.livenessView?.showErrorDialog(
                        errorMessageResource = livenessSessionResponseState.errorMessageId

                    )
                }
            }

            is LivenessSessionState.Successful -> {
                (activity as? FaceReauthenticationActivity)?.livenessView?.hideDialog()
            }

            else -> {}
        }
    }
}
