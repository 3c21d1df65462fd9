/*
 * Wraps the camera screen's view binding in both directions: button clicks and touches on the
 * preview become CameraUiAction values emitted on a shared flow, and the view-state setters update
 * the buttons, the photo preview container and the round thumbnail. Each emission is launched in
 * the lifecycle scope of the parent view's tree owner, so nothing is sent while no owner is found.
 * A single tap also plays a spring animation on the focus ring at the touch point. Pinch and tap
 * gestures share one touch listener, and the pinch detector takes priority.
 */
package ch.privirix.threesixty.app.widgets.camera.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Toast
import androidx.core.view.GestureDetectorCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.databinding.ScreenCameraExtensionsBinding
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnClickListenerAnimation
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.widgets.camera.model.CameraUiAction
import ch.privirix.threesixty.app.widgets.camera.viewstate.CameraPreviewScreenViewState
import ch.privirix.threesixty.app.widgets.camera.viewstate.CaptureScreenViewState
import ch.privirix.threesixty.app.widgets.camera.viewstate.PostCaptureScreenViewState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * CustomCameraXView forwards the camera screen's user interactions as [CameraUiAction]s through
 * [action] and renders the capture screen view states.
 */
class CustomCameraXView(
    private val binding: ScreenCameraExtensionsBinding
) {
    /**
     * Shared by the gesture detectors, the Toast, Glide and the dp-to-pixel conversion.
     */
    private val context: Context = binding.parentView.context

    /**
     * Created with no replay and no extra buffer: an action emitted while nothing collects is
     * lost, and while collectors exist each emit suspends until all of them take it, which is why
     * every emit runs in a launched coroutine and not in the listener itself.
     */
    private val _action: MutableSharedFlow<CameraUiAction> = MutableSharedFlow()
    val action: Flow<CameraUiAction> = _action

    init {

        // React to user touching the capture button
        binding.ivCameraShutter.setOnClickListenerAnimation {
            binding.parentView.apply {
                val lifecycleOwner = findViewTreeLifecycleOwner()
                // findViewTreeLifecycleOwner gives null when the view is not attached under a
                // lifecycle owner; the safe calls then skip the launch and the click sends
                // nothing.
                lifecycleOwner?.lifecycleScope?.launch {
                    _action.emit(CameraUiAction.ShutterButtonClick)
                }
            }
        }

        // Sends the same SwitchCameraClick action as a double tap on the preview.
        binding.ivSwitchLens.setOnClickListenerAnimation {
            switchLens(binding.parentView)
        }

        binding.btnRetake.setOnClickListener {
            binding.parentView.apply {
                val lifecycleOwner = findViewTreeLifecycleOwner()
                lifecycleOwner?.lifecycleScope?.launch {
                    _action.emit(CameraUiAction.ClosePhotoPreviewClick)
                }
            }
        }

        binding.btnAdd.setOnSafeClickListener {
            binding.parentView.apply {
                val lifecycleOwner = findViewTreeLifecycleOwner()
                lifecycleOwner?.lifecycleScope?.launch {
                    _action.emit(CameraUiAction.AddPhoto)
                }
            }
        }

        // Handles tap gestures on the preview; touches reach it only through the touch listener
        // set below.
        val cameraViewGestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Calculate tap coordinates and focus on the tapped point
                val meteringPointFactory = binding.previewView.meteringPointFactory
                // Converts the tap position, in preview view pixels, into a camera metering point
                // before it is sent as a Focus action; the focus ring is then drawn at the same
                // raw x and y.
                val point = meteringPointFactory.createPoint(e.x, e.y)
                binding.parentView.apply {
                    val lifecycleOwner = findViewTreeLifecycleOwner()
                    lifecycleOwner?.lifecycleScope?.launch {
                        _action.emit(CameraUiAction.Focus(point))
                    }
                }

                // Update the UI
                binding.focusPoint.showFocusPoint(e.x, e.y)

                return true
            }

            // Returning true claims the gesture; otherwise the detector would not go on to report
            // single taps or double taps for the events that follow.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // The first tap of a double tap has already fired onSingleTapUp, so a double tap sends
            // a Focus action before SwitchCameraClick.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Switch back and front lens when double tapping the screen
                switchLens(binding.parentView)
                return true
            }
        })
        val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // scaleFactor is the change since the previous scale event, not since the pinch began,
            // e.g. 1.05 when the fingers spread 5% further, so one pinch sends many small Scale
            // actions.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                binding.parentView.apply {
                    val lifecycleOwner = findViewTreeLifecycleOwner()
                    lifecycleOwner?.lifecycleScope?.launch {
                        _action.emit(CameraUiAction.Scale(detector.scaleFactor))
                    }
                }
                return true
            }
        })
        // Every event goes to the pinch detector first; while a pinch is in progress its result is
        // returned and the tap detector never sees the event, so two-finger moves cannot also
        // count as taps.
        binding.previewView.setOnTouchListener { _, event ->
            val scaleHandled = scaleGestureDetector.onTouchEvent(event)
            if (!scaleGestureDetector.isInProgress) cameraViewGestureDetector.onTouchEvent(event) else scaleHandled
        }

    }

    /**
     * Applies the preview button states first, then shows or hides the captured photo.
     */
    fun setCaptureScreenViewState(captureScreenViewState: CaptureScreenViewState) {
        // Process state to determine what to show
        setCameraScreenViewState(captureScreenViewState.cameraPreviewScreenViewState)

        when (val postCaptureScreenViewState = captureScreenViewState.postCaptureScreenViewState) {
            PostCaptureScreenViewState.PostCaptureScreenHiddenViewState -> {
                hidePhoto()
            }

            is PostCaptureScreenViewState.PostCaptureScreenVisibleViewState -> {
                showPhoto(postCaptureScreenViewState.uri)
            }
        }
    }

    /**
     * Shown as a long toast in the view's context.
     */
    fun showCaptureError(errorMessage: String) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
    }

    fun hidePermissionsRequest() {
        binding.llPermissionsRationaleContainer.gone()
    }

    /**
     * Showing the rationale also emits RequestPermissionClick right away, without any user click.
     */
    fun showPermissionsRequest() {
        binding.llPermissionsRationaleContainer.visible()
        binding.parentView.apply {
            val lifecycleOwner = findViewTreeLifecycleOwner()
            lifecycleOwner?.lifecycleScope?.launch {
                _action.emit(CameraUiAction.RequestPermissionClick)
            }
        }
    }

    private fun showPhoto(uri : Uri?) {
        // A null uri returns before anything changes, so the preview container keeps whatever
        // visibility it had.
        if (uri == null) {
            return
        }

        binding.clPreviewContainer.visible()

        binding.btnRetake.visible()

        // Glide loads the image asynchronously with a circle crop; the drawable is only set once
        // onResourceReady runs, and onLoadCleared leaves the last drawable on the image view.
        Glide.with(context)
            .load(uri)
            .apply(RequestOptions.circleCropTransform())
            .into(object : CustomTarget<Drawable?>() {
                      override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                          binding.ivPhotoPreview.setImageDrawable(resource)
                      }

                      override fun onLoadCleared(placeholder: Drawable?) {}
                  })
    }

    private fun hidePhoto() {
        binding.clPreviewContainer.gone()

        binding.btnRetake.gone()
    }

    /**
     * GONE is used instead of INVISIBLE, so hidden buttons also free their layout space.
     */
    private fun setCameraScreenViewState(cameraPreviewScreenViewState: CameraPreviewScreenViewState) {
        // Show or hide the shutter button based on the view state
        binding.ivCameraShutter.isEnabled = cameraPreviewScreenViewState.shutterButtonViewState.isEnabled
        binding.ivCameraShutter.visibility = if (cameraPreviewScreenViewState.shutterButtonViewState.isVisible) View.VISIBLE else View.GONE

        // Show or hide the switch lens button based on the view state
        binding.ivSwitchLens.isEnabled = cameraPreviewScreenViewState.switchLensButtonViewState.isEnabled
        binding.ivSwitchLens.visibility = if (cameraPreviewScreenViewState.switchLensButtonViewState.isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Sends SwitchCameraClick through the lifecycle scope of the given view's tree.
     */
    private fun switchLens(root: View) {
        root.apply {
            val lifecycleOwner = findViewTreeLifecycleOwner()
            lifecycleOwner?.lifecycleScope?.launch {
                _action.emit(CameraUiAction.SwitchCameraClick)
            }
        }
    }

    /**
     * Declared as an extension, so this is the focus ring view while this@CustomCameraXView
     * reaches the wrapper's context.
     */
    private fun View.showFocusPoint(x: Float, y: Float) {

        val focusPoint = FocusPointDrawable()

        // Converts a 3 dp stroke to pixels, e.g. 6 px on a screen with density 2.0.
        focusPoint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f, this@CustomCameraXView.context.resources.displayMetrics
        )

        // Fades in to alpha 1; when that spring settles, the end listener starts a softer spring
        // back to 0 with damping 1, so the fade-out does not bounce.
        val alphaAnimation = SpringAnimation(this, DynamicAnimation.ALPHA, 1f)
        alphaAnimation.spring.stiffness = SPRING_STIFFNESS
        alphaAnimation.spring.dampingRatio = SPRING_DAMPING_RATIO
        alphaAnimation.addEndListener { _, _, _, _ ->
            SpringAnimation(this@showFocusPoint, DynamicAnimation.ALPHA, 0f).apply {
                spring.stiffness = SPRING_STIFFNESS_ALPHA_OUT
                spring.dampingRatio = 1f
            }.start()
        }

        // Both scale springs use the same damping ratio below 1, so the ring overshoots and
        // bounces before settling at its normal size.
        val scaleXAnimation = SpringAnimation(this, DynamicAnimation.SCALE_X, 1f)
        scaleXAnimation.spring.stiffness = SPRING_STIFFNESS
        scaleXAnimation.spring.dampingRatio = SPRING_DAMPING_RATIO

        val scaleYAnimation = SpringAnimation(this, DynamicAnimation.SCALE_Y, 1f)
        scaleYAnimation.spring.stiffness = SPRING_STIFFNESS
        scaleYAnimation.spring.dampingRatio = SPRING_DAMPING_RATIO

        background = focusPoint
        visible()
        // Centres the ring on the touch point, e.g. a 100 px wide view tapped at x 300 gets
        // translationX 250.
        translationX = x - width / 2f
        translationY = y - height / 2f
        // Start values for the springs: fully transparent and 1.5 times its size, shrinking to 1.
        alpha = 0f
        scaleX = 1.5f
        scaleY = 1.5f

        // All three springs start together from the values set just above.
        alphaAnimation.start()
        scaleXAnimation.start()
        scaleYAnimation.start()
    }

    companion object {
        /**
         * Stiffness for the fade-in and scale springs; the fade-out uses the lower
         * SPRING_STIFFNESS_ALPHA_OUT, so it moves more slowly.
         */
        private const val SPRING_STIFFNESS = 800f
        private const val SPRING_STIFFNESS_ALPHA_OUT = 100f
        private const val SPRING_DAMPING_RATIO = 0.35f
    }

}
