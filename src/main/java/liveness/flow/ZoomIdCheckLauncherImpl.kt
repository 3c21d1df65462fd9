/*
 * Starts a FaceTec ID check. It gathers the session config, scheduler, network use cases, license
 * objects, initializer and logger from the view model's provider. These are built into a
 * ZoomLivenessProcessor together with the given parent model. The processor is stored in
 * zoomIdCheckModel, replacing any earlier one.
 */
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
     * Stays null until launchZoomIdCheck has run at least once.
     */
    override var zoomIdCheckModel: ZoomLivenessProcessor? = null

    override fun launchZoomIdCheck(zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC) {
        // Throws if the provider has no sessionConfig set.
        val sessionConfig = mainViewModel.diProvider.sessionConfig!!
        val schedulerProvider = mainViewModel.diProvider.schedulerProvider
        // Provider properties are passed on under other roles. serverRequests goes in as the
        // session-token use case, uploadFileRepository as the enroll use case, and
        // uploadRepository as the ID-check sender.
        val sessionTokenUseCase = mainViewModel.diProvider.livenessUseCases.serverRequests
        val enrollUseCase = mainViewModel.diProvider.livenessUseCases.uploadFileRepository
        val idCheckRequestSender = mainViewModel.diProvider.livenessUseCases.uploadRepository
        val disposable = mainViewModel.compositeDisposable
        // Throws ClassCastException if the host activity is not an GallazaMainActivity.
        val activityForInitialization = activity as GallazaMainActivity
        // In the same way, navigationStateMapper and navigationStateHolder fill the get and set
        // license parameters, and sessionState fills the SDK initialization parameter.
        val zoomLicenseSourceWrapper = mainViewModel.diProvider.livenessUseCases.navigationStateMapper
        val zoomLicenseUseCase = mainViewModel.diProvider.livenessUseCases.navigationStateHolder
        val faceTecInitializer = mainViewModel.diProvider.livenessUseCases.sessionState
        val nfcLogger = mainViewModel.nfcLogger

        // The activity goes in twice: once as the context, and once, cast, as the processing
        // delegate.
        zoomIdCheckModel = ZoomLivenessProcessor(
            identificationUserDetailsService = sessionConfig,
            rxJavaUtils = schedulerProvider,
            getLivenessSessionTokenResponseUseCase = sessionTokenUseCase,
            enrollUserUseCase = enrollUseCase,
            verifyIdLivenessUseCase = idCheckRequestSender,
            compositeDisposable = disposable,
            activityContext = activity,
            processingDelegate = activityForInitialization,
            getZoomLicenseUseCaseWithoutStream = zoomLicenseSourceWrapper,
            setZoomLicenseUseCaseWithoutStream = zoomLicenseUseCase,
            zoomSDKInitializationUseCase = faceTecInitializer,
            internalLoggingHandlerUseCase = nfcLogger,

            zoomIdCheckInitializationParentVC = zoomIdCheckInitializationParentVC
        )
    }
}
