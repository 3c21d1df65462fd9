package liveness.flow

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import liveness.zoom.ZoomLivenessProcessor

internal class ZoomIdCheckLauncherImpl(
    private val activity: AppCompatActivity,
    private val mainViewModel: GallazaViewModel,
) : ZoomIdCheckLauncher {
    /**
     * Null until the first launch; each launch replaces it with a new processor.
     */
    override var zoomIdCheckModel: ZoomLivenessProcessor? = null

    override fun launchZoomIdCheck(zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC) {
        // Throws if face detection has no session config yet, so launching is only valid after
        // that config is set.
        val sessionConfig = mainViewModel.diProvider.faceDetectionUseCase.sessionConfig!!
        val schedulerProvider = mainViewModel.diProvider.schedulerProvider
        val sessionTokenUseCase = mainViewModel.diProvider.livenessUseCases.sessionTokenUseCase
        val enrollUseCase = mainViewModel.diProvider.livenessUseCases.enrollUseCase
        val idCheckRequestSender = mainViewModel.diProvider.livenessUseCases.idCheckRequestSender
        // The processor's subscriptions go into the view model's cleanup set rather than one owned
        // by this launcher.
        val disposable = mainViewModel.disposablesForCleanup
        // Throws ClassCastException if the host activity is not an GallazaMainActivity.
        val activityForInitialization = activity as GallazaMainActivity
        val zoomLicenseSourceWrapper = mainViewModel.diProvider.livenessUseCases.zoomLicenseSourceWrapper
        val zoomLicenseUseCase = mainViewModel.diProvider.livenessUseCases.zoomLicenseUseCase
        val faceTecInitializer = mainViewModel.diProvider.livenessUseCases.faceTecInitializer
        val nfcLogger = mainViewModel.nfcLogger

        // Every dependency is read fresh from the view model's provider on each launch.
        zoomIdCheckModel = ZoomLivenessProcessor(
            sessionConfig = sessionConfig,
            schedulerProvider = schedulerProvider,
            sessionTokenUseCase = sessionTokenUseCase,
            enrollUseCase = enrollUseCase,
            idCheckRequestSender = idCheckRequestSender,
            disposablesForCleanup = disposable,
            context = activity,
            activityForInitialization = activityForInitialization,
            zoomLicenseSourceWrapper = zoomLicenseSourceWrapper,
            zoomLicenseUseCase = zoomLicenseUseCase,
            faceTecInitializer = faceTecInitializer,
            internalLogger = nfcLogger,
            zoomIdCheckInitializationParentVC = zoomIdCheckInitializationParentVC
        )
    }
}
