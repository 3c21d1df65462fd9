/*
 * Runs ML Kit face detection on CameraX frames and reports through a callback whether the first
 * face lies inside an on-screen ImageView's bounds. analyze gates each frame on two flags, turns
 * the rotated frame size into scale factors against the camera view, and starts detection. The
 * result handler maps the view's edges into image pixels and compares them with the face's
 * bounding box. A face found inside starts a 1500 ms cooldown on the main looper, and stop and
 * reset switch frame intake off and on.
 */
package facedetection

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import androidx.camera.core.ImageProxy
import app.flow.GallazaSessionConfig
import app.geometry.ViewSize
import app.logging.InternalLoggingHandler
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.facecamerasession.ui.uiviewmodels.FaceDetectionResultModel
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("UnsafeOptInUsageError")
class FaceDetectionAnalyzer(
    private val userDetailsService: GallazaSessionConfig,
    private val loggingUseCase: InternalLoggingHandler,
) {

    /**
     * Cleared by stop and set again by reset; while it is false, every frame is closed without any
     * callback.
     */
    private val accepting = AtomicBoolean(true)
    /**
     * False during the cooldown that follows a face found inside the oval; allowDetection sets it
     * back.
     */
    private val faceDetectionAllowed = AtomicBoolean(true)
    private val handler = Handler(Looper.getMainLooper())
    private var detectorOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
        .build()
    private val detector: FaceDetector = FaceDetection.getClient(detectorOptions)

    fun analyze(
        proxy: ImageProxy?,
        cameraViewSize: ViewSize,
        view: ImageView?,
        faceDetectorResult: (FaceDetectionResultModel) -> Unit
    ) {
        // Each early return closes the frame so its image buffer is given back.
        if (view == null || proxy == null) {
            Log.d("faceDetection", "null")
            proxy?.close()
            return
        }
        if (!accepting.get()) {
            proxy.close()
            return
        }
        if (!faceDetectionAllowed.get()) {
            proxy.close()
            faceDetectorResult(FaceDetectionResultModel.FaceInsideOval)
            return
        }
        if (!userDetailsService.partnerInfo.shouldDetectEyes) {
            detectorOptions = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .build()
        }

        val rotationDegrees = proxy.imageInfo.rotationDegrees
        val inputImage = InputImage.fromMediaImage(proxy.image!!, rotationDegrees)
        val bounds = RectF(
            0f,
            0f,
            inputImage.width.toFloat(),
            inputImage.height.toFloat()
        )

        // Rotating about the origin and taking the bounding box swaps width and height at 90 or
        // 270 degrees. A 640x480 frame at 90 degrees becomes 480 wide and 640 tall, so a 1080x1440
        // view gives scaleX and scaleY of 2.25.
        val matrix = Matrix().apply { setRotate((360 - rotationDegrees).toFloat()) }

        matrix.mapRect(bounds)

        val scaleY = cameraViewSize.height / (bounds.bottom - bounds.top)

        val scaleX = cameraViewSize.width / (bounds.right - bounds.left)

        // The frame stays open until the detection task completes, whether it succeeds or fails.
        detector.process(inputImage)
            .addOnSuccessListener { faces: List<Face>? ->
                handleFaceResult(faceDetectorResult, view, scaleY, scaleX, faces)
            }
            .addOnFailureListener { e -> onDetectionFailure(e) }
            .addOnCompleteListener { task ->
                closeOnTaskComplete(proxy, task)
            }
    }

    private fun handleFaceResult(
        faceDetectorResult: (FaceDetectionResultModel) -> Unit,
        view: ImageView,
        scaleY: Float,
        scaleX: Float,
        faces: List<Face>?
    ) {
        // Only the first face in the list is checked, and a null list or an empty one both report
        // that no face was detected.
        if (faces.isNullOrEmpty()) {
            faceDetectorResult(FaceDetectionResultModel.FaceNotDetected)
            return
        }
        faces.firstOrNull()
            ?.let {
                checkFaceInOval(it, view, scaleY, scaleX, faceDetectorResult)
            }
    }

    private fun onDetectionFailure(e: Exception) {
        loggingUseCase.logEvent(
            loggingType = GallazaLoggingTypeEnum.FACEDETECTION.tag,
            message = e.toString(),
            authToken = userDetailsService.getAuthToken(),
        )
    }

    private fun closeOnTaskComplete(proxy: ImageProxy, it: Task<*>?) {
        proxy.close()
    }


    private fun checkFaceInOval(
        face: Face,
        view: ImageView,
        scaleY: Float,
        scaleX: Float,
        function: (FaceDetectionResultModel) -> Unit
    ) {
        // Dividing by the scale puts the view's edges in image pixels. A view left of 108 with
        // scaleX 2.25 becomes 48, and the face's left edge must be strictly greater than that.
        val ovalLeft = (view.left / scaleX)
        val ovalRight = (view.right / scaleX)
        val ovalTop = (view.top / scaleY)
        val ovalBottom = (view.bottom / scaleY)

        val faceLeft = face.boundingBox.left
        val faceRight = face.boundingBox.right
        val faceBottom = face.boundingBox.bottom
        val faceTop = face.boundingBox.top

        if (userDetailsService.partnerInfo.shouldDetectEyes) {
            // Both eyes are checked before returning, so two closed eyes call the callback with
            // FaceOutsideOval twice.
            val leftEyeClosed = checkEyeOpen(face.leftEyeOpenProbability, function)
            val rightEyeClosed = checkEyeOpen(face.rightEyeOpenProbability, function)
            if (leftEyeClosed || rightEyeClosed) {
                return
            }
        }
        if (ovalLeft < faceLeft && ovalRight > faceRight && ovalTop < faceTop && ovalBottom > faceBottom
        ) {
            // The flag is cleared before the callback runs, so frames arriving in the next 1500 ms
            // report FaceInsideOval without running the detector.
            faceDetectionAllowed.set(false)
            handler.postDelayed(::allowDetection, 1500)
            function.invoke(FaceDetectionResultModel.FaceInsideOval)
        } else {
            function.invoke(FaceDetectionResultModel.FaceOutsideOval)
        }
    }

    private fun allowDetection() {
        faceDetectionAllowed.set(true)
    }

    private fun checkEyeOpen(
        eyeOpenProbability: Float?,
        function: (FaceDetectionResultModel) -> Unit
    ): Boolean {
        // A null probability counts as an open eye, and only values below 0.3 count as closed.
        if (eyeOpenProbability != null && (eyeOpenProbability < 0.3)) {
            function(FaceDetectionResultModel.FaceOutsideOval)
            return true
        }
        return false
    }

    fun reset() {
        accepting.set(true)
        faceDetectionAllowed.set(true)
    }

    fun stop() {
        accepting.set(false)
        // Removing every posted callback also drops a pending allowDetection, so the cooldown flag
        // can stay false until reset runs.
        handler.removeCallbacksAndMessages(null)
    }
}
