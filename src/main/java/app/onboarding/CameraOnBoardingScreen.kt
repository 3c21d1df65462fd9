/*
 * Builds a camera onboarding screen whose layout is fixed here, while every visible piece is drawn
 * by composable slots the caller supplies. The screen resolves a title and description, then shows
 * either a static image, which enables the continue button at once, or a looping video. For video,
 * an ExoPlayer is remembered for the composition, and a listener waits for it to become ready. It
 * then lifts the loading mask after 800 ms and starts a countdown that keeps the button disabled
 * until it reaches zero. Meanwhile a ticking effect samples the playback position to feed a
 * progress fraction and a step description to the video slots, with all parts sharing MutableState
 * objects created in CameraOnBoarding.
 */
package app.onboarding

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.gallaza.gallazaSdk.api.ui.DynamicCameraOnBoardingComposeViewResources
import com.gallaza.gallazaSdk.api.ui.GallazaDynamicCameraOnBoardingComposeViewData
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenState
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.CameraOnBoardingVideoResources
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel
import com.gallazaSdk.R
import app.photo.DescriptionFactory
import app.utils.DelayConfig
import app.utils.replaceFirstDigit
import currentstep.StepTextViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

object CameraOnBoardingScreen {

    /**
     * State is held in remembered MutableState objects and passed to the slots, so slots read live
     * values and recompose when the player, ticker or countdown writes to them. Title and
     * description are reassigned on every composition from resources.title.value, so a change
     * there shows on the next recomposition.
     */
    @Composable
    fun CameraOnBoarding(
        data: GallazaDynamicCameraOnBoardingComposeViewData,
        cameraOnBoardingViewTitle: @Composable (
            descriptionString: MutableState<String>,
        ) -> Unit,
        cameraOnBoardingViewDescription: @Composable (
            descriptionString: MutableState<String>,
        ) -> Unit,
        cameraOnBoardingViewCenterImage: @Composable (resId: Int) -> Unit,
        cameraOnBoardingViewCenterVideo: @Composable (
            videoCenterResources: CameraOnBoardingVideoResources,
        ) -> Unit,
        cameraOnBoardingViewCenterVideoDescription: @Composable (
            descriptionStringState: State<String>,
        ) -> Unit,
        cameraOnBoardingViewContinueButton: @Composable (
            showLoadingIndicatorState: State<CameraOnBoardingScreenButtonState>,
        ) -> Unit,
        cameraOnBoardingViewLoadingMask: @Composable () -> Unit,
    ) {
        val resources = data.resources
        val descriptionStringState: MutableState<String> = remember { mutableStateOf("") }
        val titleStringState: MutableState<String> = remember { mutableStateOf("") }
        // Each StepTextViewModel variant supplies text differently: the additional-step variant
        // carries ready strings, the defined-step variant carries resource ids for both, and the
        // not-defined variant carries a ready title but a resource id for the description.
        when (val s = resources.title.value) {
            is StepTextViewModel.AdditionalStepDefinedViewModel -> {
                titleStringState.value = s.resTitle
                descriptionStringState.value = s.resDescriptionFullPart
            }
            is StepTextViewModel.StepDefinedViewModel -> {
                titleStringState.value = stringResource(id = s.resTitle)
                descriptionStringState.value = stringResource(id = s.resDescriptionFullPart)
            }
            is StepTextViewModel.StepNotDefinedViewModel -> {
                titleStringState.value = s.customFormattedUnknownStepTitle
                descriptionStringState.value = stringResource(id = s.customFormattedUnknownStepDescription)
            }
        }
        // Starts in WAITING so the loading mask covers the screen; it becomes FINISHED during
        // composition for an image, or from PlayerStateListener for a video.
        val viewState: MutableState<CameraOnBoardingScreenState> =
            remember { mutableStateOf(CameraOnBoardingScreenState.WAITING) }
        // Starts disabled with the configured disabled title; in the video case only
        // CountdownCollector enables it.
        val buttonState: MutableState<CameraOnBoardingScreenButtonState> = remember {
            mutableStateOf(
                CameraOnBoardingScreenButtonState.Disabled(
                    resources.buttonTitle.disabledButtonTitle
                )
            )
        }
        val videoDescription: MutableState<String> = remember {
            mutableStateOf("")
        }
        // Playback progress as a fraction of the video's duration, written by
        // PlaybackPositionCollector and handed to the video slot.
        val normalisedCurrentPosition: MutableState<Float> = remember {
            mutableStateOf(0f)
        }
        // At most one of resId and exoPlayer is set, matching the kind of center resource; for any
        // other kind both stay null and no center content, player or ticker is created.
        var resId: Int? = null
        var exoPlayer: ExoPlayer? = null
        val documentCenterImageUIViewModel = resources.documentCenterImageUiViewModel
        when {
            documentCenterImageUIViewModel is OnBoardingCenterImageUIViewModel.DocumentImage -> {
                resId = documentCenterImageUIViewModel.resId
                // An image needs no waiting, so the button is enabled straight away, and this is
                // reapplied on every composition.
                buttonState.value = CameraOnBoardingScreenButtonState.Enabled
            }
            documentCenterImageUIViewModel is OnBoardingCenterImageUIViewModel.DocumentVideo -> {
                // The player is created once per composition lifetime by remember inside
                // rememberVideoPlayer and released when this composable leaves composition.
                exoPlayer = rememberVideoPlayer(viewState, resources, buttonState)
            }
        }
        // Position tracking starts only when a player exists, that is, only in the video case.
        exoPlayer?.let {
            trackPlayback(it, normalisedCurrentPosition, resources, videoDescription)
        }
        Box(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(id = R.color.gallazaBackgroundColorV2))
        ) {
            Box {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    cameraOnBoardingViewTitle.invoke(titleStringState)
                    cameraOnBoardingViewDescription.invoke(descriptionStringState)

                    // The weights 0.5 and 1 split the leftover height so a third of it sits above
                    // the center content and two thirds below, pushing the button block to the
                    // bottom.
                    Spacer(modifier = Modifier.weight(0.5f))
                    when {
                        documentCenterImageUIViewModel is OnBoardingCenterImageUIViewModel.DocumentImage -> {
                            // resId is non-null here because the same type check above assigned
                            // it.
                            cameraOnBoardingViewCenterImage.invoke(resId!!)
                            // Finishing here removes the loading mask for an image without waiting
                            // for anything.
                            viewState.value = CameraOnBoardingScreenState.FINISHED
                        }
                        documentCenterImageUIViewModel is OnBoardingCenterImageUIViewModel.DocumentVideo -> {
                            // exoPlayer is non-null in this branch because the matching branch
                            // above assigned it.
                            cameraOnBoardingViewCenterVideo.invoke(
                                CameraOnBoardingVideoResources(
                                    exoPlayer!!,
                                    normalisedCurrentPosition,
                                )
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            cameraOnBoardingViewCenterVideoDescription.invoke(videoDescription)
                        }
                    }

                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 16.dp,
                            bottom = 32.dp
                        ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        cameraOnBoardingViewContinueButton.invoke(buttonState)
                    }
                }
                // Loading mask covers the whole screen while the screen is still waiting
                Surface(
                    modifier = if (viewState.value == CameraOnBoardingScreenState.WAITING) Modifier.fillMaxSize() else Modifier.height(0.dp),
                    content = { cameraOnBoardingViewLoadingMask.invoke() }
                )
            }
        }
    }

    /**
     * Returns the remembered player; the listener built from the caller's states is attached only
     * once, when remember first runs.
     */
    @Composable
    private fun rememberVideoPlayer(
        viewState: MutableState<CameraOnBoardingScreenState>,
        resources: DynamicCameraOnBoardingComposeViewResources,
        buttonState: MutableState<CameraOnBoardingScreenButtonState>
    ): ExoPlayer {
        var exoPlayer: ExoPlayer? = null
        val coroutineScope: CoroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        // A new listener object is built on every recomposition, but only the first composition's
        // instance is added inside remember, and the onDispose closure created in that same
        // composition captures that same instance, so removeListener detaches the one actually
        // attached.
        val exoPlayerListener = PlayerStateListener(viewState, coroutineScope, buttonState, resources)
        // Keyed on the lifecycle owner, so disposal runs when this composable leaves composition
        // or the owner changes.
        DisposableEffect(
            LocalLifecycleOwner.current,
        ) {
            // exoPlayer is assigned by the also block below during the same composition, before
            // effects run, so it is already set when onDispose executes.
            onDispose {
                exoPlayer?.removeListener(exoPlayerListener)
                exoPlayer?.release()
            }
        }

        return remember {
            ExoPlayer.Builder(context)
                .build()
                .apply {
                    // The cast to DocumentVideo holds because CameraOnBoarding calls this function
                    // only in its DocumentVideo branch.
                    val dataSourceFactory = DefaultDataSourceFactory(
                        context,
                        Util.getUserAgent(context, context.packageName)
                    )
                    val videoSource: MediaSource =
                        ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(
                                MediaItem.fromUri((resources.documentCenterImageUiViewModel as OnBoardingCenterImageUIViewModel.DocumentVideo).uri)
                            )
                    // Looping keeps the video playing for as long as the screen is shown, and
                    // playWhenReady starts playback as soon as enough is buffered.
                    repeatMode = Player.REPEAT_MODE_ALL
                    playWhenReady = true
                    // The listener is added before setMediaSource and prepare so the first
                    // transition to STATE_READY is observed.
                    addListener(exoPlayerListener)
                    setMediaSource(videoSource)
                    prepare()
                }
        }.also {
            exoPlayer = it
        }
    }

    /**
     * Bridges ExoPlayer callbacks to the screen's state; it holds the composition's coroutine
     * scope, so a countdown it starts is cancelled when the screen leaves composition.
     */
    private class PlayerStateListener(
        private val viewState: MutableState<CameraOnBoardingScreenState>,
        private val coroutineScope: CoroutineScope,
        private val buttonState: MutableState<CameraOnBoardingScreenButtonState>,
        private val resources: DynamicCameraOnBoardingComposeViewResources,
    ) : Player.Listener {
        // Once the video is ready, finish waiting after a short delay and start the continue countdown
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            if (playbackState == ExoPlayer.STATE_READY) {
                // READY events that arrive once the state is FINISHED, such as after rebuffering,
                // are skipped, so a finished screen does not start another countdown.
                if (viewState.value != CameraOnBoardingScreenState.FINISHED) {
                    // Posting to the main looper delays the switch by 800 ms and performs the
                    // state write on the main thread.
                    val handler = Handler(Looper.getMainLooper())

                    handler.postDelayed(
                        {
                            viewState.value = CameraOnBoardingScreenState.FINISHED
                            // runCountdown suspends for the whole countdown, so it runs in its own
                            // coroutine rather than inside the handler callback.
                            coroutineScope.launch {
                                runCountdown(
                                    buttonState,
                                    (resources.documentCenterImageUiViewModel as OnBoardingCenterImageUIViewModel.DocumentVideo),
                                    resources.buttonTitle.disabledButtonTitle,
                                )
                            }
                        },
                        800L,
                    )
                }
            }
        }
    }

    /**
     * Samples the player once per DelayConfig.defaultDelayMillis for as long as the screen stays
     * in composition.
     */
    @Composable
    private fun trackPlayback(
        exoPlayer: ExoPlayer,
        normalisedCurrentPosition: MutableState<Float>,
        resources: DynamicCameraOnBoardingComposeViewResources,
        videoDescription: MutableState<String>,
    ) {
        val context = LocalContext.current
        // Keyed on Unit, the effect starts once and is cancelled only when the composable leaves
        // composition; the range up to Int.MAX_VALUE just gives a practically endless flow of
        // ticks, each delayed before it reaches the collector.
        LaunchedEffect(key1 = Unit, block = {
            (0..Int.MAX_VALUE)
                .asSequence()
                .asFlow()
                .onEach { delay(DelayConfig.defaultDelayMillis) }
                .collect(
                    PlaybackPositionCollector(
                        normalisedCurrentPosition,
                        exoPlayer,
                        videoDescription,
                        context,
                        resources,
                    )
                )
        })
    }

    /**
     * The emitted integer only paces the loop; emit ignores its value and reads the player
     * instead.
     */
    private class PlaybackPositionCollector(
        val normalisedCurrentPosition: MutableState<Float>,
        private val exoPlayer: ExoPlayer,
        private val videoDescription: MutableState<String>,
        private val context: Context,
        private val resources: DynamicCameraOnBoardingComposeViewResources,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Progress fraction: at 3000 ms into a 12000 ms video this gives 3000 / 12000 = 0.25.
            normalisedCurrentPosition.value =
                exoPlayer.currentPosition.toFloat() / (exoPlayer.duration.toFloat())
            // The description is built from the resource's step and the whole seconds played,
            // truncated by integer division, so 3750 ms gives 3.
            videoDescription.value = DescriptionFactory.createDescription(
                context,
                (resources.documentCenterImageUiViewModel as OnBoardingCenterImageUIViewModel.DocumentResource).step,
                exoPlayer.currentPosition.toInt() / 1000,
            )
        }
    }

    /**
     * Turns countdown numbers into button states, using the disabled title from the resources as
     * the template.
     */
    private class CountdownCollector(
        private val buttonState: MutableState<CameraOnBoardingScreenButtonState>,
        private val buttonTitle: String,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Positive values keep the button disabled and pass only the first character of the
            // number to replaceFirstDigit, so for 12 only '1' is passed; zero enables the button.
            if (value > 0) {
                val text = value.toString()
                buttonState.value = CameraOnBoardingScreenButtonState.Disabled(
                    buttonTitle.replaceFirstDigit(text.toCharArray()[0])
                )
            } else {
                buttonState.value = CameraOnBoardingScreenButtonState.Enabled
            }
        }
    }

    /**
     * Emits waitingTimeToContinue down to 0, each value after one delay. With 3, the button is
     * updated for 3, 2 and 1, then enabled after four delays in total. A negative
     * waitingTimeToContinue gives an empty range and leaves the button disabled.
     */
    private suspend fun runCountdown(
        buttonState: MutableState<CameraOnBoardingScreenButtonState>,
        documentCenterImageUIViewModel: OnBoardingCenterImageUIViewModel.DocumentVideo,
        buttonTitle: String,
    ) {
        (documentCenterImageUIViewModel.waitingTimeToContinue downTo 0)
            .asSequence()
            .asFlow()
            .onEach { delay(DelayConfig.defaultDelayMillis) }
            .collect(CountdownCollector(buttonState, buttonTitle))
    }
}
