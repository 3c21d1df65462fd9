/*
 * Builds a Compose onboarding screen that shows a step title and description above either a static
 * image or a looping video, with a continue button and a full-screen loading mask. The caller
 * supplies the visible pieces as composable slots, and this code decides what state each slot
 * receives and arranges them. For an image, the button is enabled at once and the mask lifts when
 * the image item composes. For a video, a remembered ExoPlayer reports readiness, and 800 ms later
 * the mask lifts and a countdown keeps the button disabled until it reaches zero. A separate
 * effect polls the playback position into a progress fraction for the video slot.
 */
package app.onboarding

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.gallaza.gallazaSdk.api.ui.GallazaStaticCameraOnBoardingComposeViewData
import com.gallaza.gallazaSdk.api.ui.StaticCameraOnBoardingComposeViewResources
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenState
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.CameraOnBoardingVideoResources
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel.DocumentImage
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel.DocumentVideo
import com.gallazaSdk.R
import currentstep.StepTextViewModel
import app.utils.DelayConfig
import app.utils.replaceFirstDigit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Has no fields of its own; all per-screen state lives in remembered Compose state created inside
 * CameraOnBoardingView.
 */
object StaticCameraOnBoardingScreen {

    // Counts down from the video's waiting time, showing the remaining seconds on the disabled button
    private suspend fun runCountdown(
        continueButtonState: MutableState<CameraOnBoardingScreenButtonState>,
        cameraOnBoardingView: DocumentVideo,
        disabledButtonTitle: String
    ) {
        (cameraOnBoardingView.waitingTimeToContinue downTo 0)
            .asSequence()
            .asFlow()
            .onEach { delay(DelayConfig.defaultDelayMillis) }
            .collect {
                // Each value from waitingTimeToContinue down to 1 keeps the button disabled, and
                // the final 0 enables it. With a waiting time of 3, and a delay before each value
                // is collected, the title shows 3, then 2, then 1, and the button enables after
                // the fourth delay.
                if (it > 0) {
                    // Only the first character of the number's text is substituted into the
                    // disabled title, so for 3 the char '3' replaces the title's first digit.
                    val button = disabledButtonTitle.replaceFirstDigit(it.toString().toCharArray()[0])
                    continueButtonState.value = CameraOnBoardingScreenButtonState.Disabled(button)
                } else {
                    continueButtonState.value = CameraOnBoardingScreenButtonState.Enabled
                }
            }
    }

    /**
     * Resolves the text, picks image or video mode from the resources and lays out the slots. The
     * whole body reruns on each recomposition, so values that must survive are held in remember
     * blocks.
     */
    @Composable
    fun CameraOnBoardingView(
        data: GallazaStaticCameraOnBoardingComposeViewData,
        cameraOnBoardingViewTitle: @Composable (MutableState<String>) -> Unit,
        cameraOnBoardingViewDescription: @Composable (MutableState<String>) -> Unit,
        cameraOnBoardingViewCenterImage: @Composable (Int) -> Unit,
        cameraOnBoardingViewCenterVideo: @Composable (CameraOnBoardingVideoResources) -> Unit,
        cameraOnBoardingViewCenterVideoDescriptionsTitle: @Composable (String) -> Unit,
        cameraOnBoardingViewCenterVideoDescriptionListItem: @Composable (String) -> Unit,
        cameraOnBoardingViewContinueButton: @Composable (State<CameraOnBoardingScreenButtonState>) -> Unit,
        cameraOnBoardingViewLoadingMask: @Composable () -> Unit
    ) {
        val cameraOnBoardingViewResources = data.resources

        // Title and description are held as state because the slots receive the MutableState
        // itself rather than a plain string.
        val finalTitle = remember { mutableStateOf("") }
        val finalDescription = remember { mutableStateOf("") }

        // These plain locals are recomputed on every recomposition, and only the one matching the
        // center content type is set; the later non-null assertions depend on that.
        var video: ExoPlayer? = null
        var image: Int? = null

        // The three text variants differ in form: the first supplies ready strings for both, the
        // second resource IDs for both, and the third a ready title with a resource ID for the
        // description.
        when (val viewTitle = cameraOnBoardingViewResources.title.value) {
            is StepTextViewModel.AdditionalStepDefinedViewModel -> {
                finalTitle.value = viewTitle.resTitle
                finalDescription.value = viewTitle.resDescriptionFullPart
            }

            is StepTextViewModel.StepDefinedViewModel -> {
                finalTitle.value = stringResource(id = viewTitle.resTitle)
                finalDescription.value = stringResource(id = viewTitle.resDescriptionFullPart)
            }

            is StepTextViewModel.StepNotDefinedViewModel -> {
                finalTitle.value = viewTitle.customFormattedUnknownStepTitle
                finalDescription.value = stringResource(id = viewTitle.customFormattedUnknownStepDescription)
            }
        }

        // Starts in WAITING so the loading mask covers the screen until the image or video content
        // is ready.
        val screenState = remember { mutableStateOf(CameraOnBoardingScreenState.WAITING) }
        // The button starts disabled with the unformatted disabled title; remember keeps the
        // countdown's later writes across recompositions.
        val continueButtonState = remember {
            mutableStateOf<CameraOnBoardingScreenButtonState>(
                CameraOnBoardingScreenButtonState.Disabled(
                    cameraOnBoardingViewResources.buttonTitle.disabledButtonTitle
                )
            )
        }
        // Playback progress as a fraction of the duration, written by observePlayback and read by
        // the video slot; it stays 0 until the first poll.
        val videoPlaying = remember { mutableStateOf(0f) }

        when (cameraOnBoardingViewResources.documentCenterImageUiViewModel) {
            is DocumentImage                -> {
                image = cameraOnBoardingViewResources.documentCenterImageUiViewModel.resId
                // Images have no waiting time, so the button is enabled straight away; this write
                // repeats on each recomposition.
                continueButtonState.value = CameraOnBoardingScreenButtonState.Enabled
            }

            is DocumentVideo                -> {
                // createPlayer remembers its ExoPlayer, so later recompositions get the same
                // instance back rather than a new one.
                video = createPlayer(screenState, cameraOnBoardingViewResources, continueButtonState)
            }
        }

        // Polling starts only in video mode; in image mode video stays null and no effect is
        // launched.
        video?.let { observePlayback(it, videoPlaying) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.gallazaBackgroundColorV2))
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Weight 1 gives the scrolling content the space left after the button row, so the
                // button stays pinned at the bottom.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    item {
                        cameraOnBoardingViewTitle(finalTitle)
                        cameraOnBoardingViewDescription(finalDescription)
                    }

                    when (cameraOnBoardingViewResources.documentCenterImageUiViewModel) {
                        is DocumentImage -> {
                            item {
                                Spacer(modifier = Modifier.height(40.dp))

                                // image was set in the DocumentImage branch above, so the
                                // assertion holds as long as both when blocks test the same value.
                                cameraOnBoardingViewCenterImage(image!!)

                                // Composing the image item is what lifts the loading mask in image
                                // mode; this code waits on no load callback.
                                screenState.value = CameraOnBoardingScreenState.FINISHED
                            }
                        }

                        is DocumentVideo -> {
                            item {
                                Spacer(modifier = Modifier.height(24.dp))

                                // The player and its progress state go to the slot together, so it
                                // can render the video and its progress from one argument.
                                cameraOnBoardingViewCenterVideo(
                                    CameraOnBoardingVideoResources(video!!, videoPlaying)
                                )

                                Spacer(modifier = Modifier.height(16.dp))

                                cameraOnBoardingViewCenterVideoDescriptionsTitle(cameraOnBoardingViewResources.instructionDescriptionsTitle)

                                Spacer(modifier = Modifier.height(16.dp))

                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(end = 16.dp)
                                        .align(Alignment.Start),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Instruction lines are emitted in list order inside one lazy
                                    // item, so they scroll as a block with the video.
                                    cameraOnBoardingViewResources.instructionDescriptionsList.forEach {
                                        cameraOnBoardingViewCenterVideoDescriptionListItem(it)
                                    }
                                }
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                Box(
                    modifier = Modifier.padding(bottom = 16.dp),
                    content = { cameraOnBoardingViewContinueButton(continueButtonState) }
                )
            }

            // Drawn last in the Box so it sits above the content; outside WAITING it collapses to
            // zero height rather than leaving composition.
            Surface(
                modifier = if (screenState.value == CameraOnBoardingScreenState.WAITING) {
                    Modifier.fillMaxSize()
                } else {
                    Modifier.height(0.dp)
                },
                content = { cameraOnBoardingViewLoadingMask() }
            )
        }
    }

    /**
     * Builds and remembers one ExoPlayer that loops the DocumentVideo uri, ties its release to
     * leaving composition and wires a listener that ends the waiting state and starts the
     * countdown. Both casts assume the center content is a DocumentVideo, so it must only be
     * called in that case.
     */
    @Composable
    private fun createPlayer(
        screenState: MutableState<CameraOnBoardingScreenState>,
        cameraOnBoardingViewResources: StaticCameraOnBoardingComposeViewResources,
        continueButtonState: MutableState<CameraOnBoardingScreenButtonState>
    ): ExoPlayer {
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        // Captured by the dispose callback and filled in after remember returns, so onDispose can
        // reach the same player.
        var player: ExoPlayer? = null

        val listener = object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)

                // The FINISHED check stops ready events that arrive after the mask has lifted from
                // starting another countdown.
                if (playbackState == Player.STATE_READY && screenState.value != CameraOnBoardingScreenState.FINISHED) {
                    // The posted task runs on the main thread 800 ms after ready, so the mask
                    // lifts and the countdown begins only then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        screenState.value = CameraOnBoardingScreenState.FINISHED

                        // The countdown runs in the composition's scope, so it is cancelled if the
                        // screen leaves composition before it ends.
                        coroutineScope.launch {
                            runCountdown(
                                continueButtonState,
                                cameraOnBoardingViewResources.documentCenterImageUiViewModel as DocumentVideo,
                                cameraOnBoardingViewResources.buttonTitle.disabledButtonTitle
                            )
                        }
                    }, 800)
                }
            }
        }

        // On leaving composition the listener is removed and the player released, so no callbacks
        // reach state that is no longer shown.
        DisposableEffect(LocalLifecycleOwner.current) {
            onDispose {
                player?.removeListener(listener)
                player?.release()
            }
        }

        // remember builds the player only on first composition; later calls return the stored
        // instance.
        return remember {
            ExoPlayer.Builder(context)
                .build()
                .apply {
                    // The progressive source reads the uri as a single media file through the
                    // default data source, with the app's package name in the user agent.
                    val dataSourceFactory = DefaultDataSourceFactory(
                        context, Util.getUserAgent(context, context.packageName)
                    )
                    val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                        MediaItem.fromUri((cameraOnBoardingViewResources.documentCenterImageUiViewModel as DocumentVideo).uri)
                    )
                    // Repeat-all loops the single video indefinitely.
                    repeatMode = Player.REPEAT_MODE_ALL
                    addListener(listener)
                    setMediaSource(videoSource)
                    // prepare starts loading; readiness is reported later through the listener,
                    // not by this call.
                    prepare()
                }
        }.also { player = it }
    }

    // Periodically publishes the playback progress as a fraction of the video's duration
    @Composable
    private fun observePlayback(player: ExoPlayer, videoPlaying: MutableState<Float>) {
        // Keyed on Unit, so the poll starts once on entering composition and is cancelled on
        // leaving; the range bound only caps the number of polls.
        LaunchedEffect(Unit) {
            (0..Int.MAX_VALUE)
                .asSequence()
                .asFlow()
                .onEach { delay(DelayConfig.defaultDelayMillis) }
                .collect {
                    // Position over duration, both in milliseconds, e.g. 1500 of 6000 gives 0.25.
                    videoPlaying.value = player.currentPosition.toFloat() / player.duration
                }
        }
    }
}
