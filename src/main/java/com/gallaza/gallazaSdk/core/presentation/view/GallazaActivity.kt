/*
 * Builds and holds, per activity instance, the view models, observers, dialogs and navigators of
 * the identification flow. Each is made by a lazy delegate on first read, so the order of
 * construction follows the order of access. Nearly every object shares the one
 * GallazaMainViewModel. The four view models obtained through ViewModelProvider survive
 * recreation, while everything else is rebuilt with each new activity instance. The router must be
 * assigned before any navigator that reads it is touched, and onDestroy disposes the
 * CompositeDisposable shared by the reauthentication objects.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.documentanalysis.FlowResetContract as MainViewModelBinder
import app.liveness2.LivenessDialogPresenter
import app.documentanalysis.AlertObserverContract as RestartBinder
import app.documentanalysis.RxJavaUtils as RestartBinding
import app.documentanalysis.InitialLoadingUseCase as ViewModelBinding
import callbacks.CallbacksDeliveryUseCaseImpl
import app.core.ViewModelFactory as MainViewModelFactory
import cropping.CroppingPhotosViewModel
import app.di.StepControllerHolder
import app.liveness2.FaceReauthErrorObserver
import app.liveness2.LivenessView
import app.liveness2.ZoomErrorHandler as ReauthErrorObserver
import liveness.flow.SessionResultHandler
import liveness.flow.ZoomSessionResultHandler
import viewmodel.LambdaViewModelFactory as ViewModelFactory
import app.contracts.AlertObserverContract as AlertObserver
import gallaza.flow.AuthenticationFragmentObserver
import gallaza.flow.BackActionHandler
import gallaza.flow.CloseAppDialogContract as CloseAppDialog
import gallaza.flow.CloseAppDialogPresenter
import gallaza.flow.CloseDialogController as CloseSessionDialog
import gallaza.flow.CloseSessionDialogController
import gallaza.flow.ConfigurationListener as ConfigurationUpdater
import gallaza.flow.ConnectivityMonitor
import gallaza.flow.ContinueFlowSubscriber
import gallaza.flow.CountryFlowNavigator
import gallaza.flow.CountryFlowNavigatorImpl
import gallaza.flow.DefaultBackActionHandler
import gallaza.flow.DefaultConnectivityMonitor
import gallaza.flow.DefaultScreenNavigator
import gallaza.flow.DefaultViewStateReset
import gallaza.flow.RetryCodeHandler as DocumentAnalysisRequestObserver
import gallaza.flow.DocumentSelectionContract as DocumentSelection
import gallaza.flow.DocumentSelectionNavigator
import gallaza.flow.GallazaResultListener as ErrorEventHandler
import gallaza.flow.ErrorObserver
import gallaza.flow.FaceTecLivenessObserver
import gallaza.flow.FragmentNavigationChecker
import gallaza.flow.FragmentManagerListener as FragmentObserver
import gallaza.flow.DefaultActivityResultHandler as GallazaActivityResultHandler
import gallaza.flow.GallazaErrorEventHandler
import gallaza.flow.GallazaErrorObserver
import flow.MainFlowBinder as GallazaMainBinder
import gallaza.flow.ActivityResultHandler as GallazaResultHandler
import gallaza.flow.GallazaSuccessEventHandler
import liveness.flow.LivenessAlertObserver
import liveness.flow.LivenessAlertUseCaseImpl
import gallaza.flow.LivenessResultObserver as LivenessObserver
import gallaza.flow.LocaleConfigurationUpdater
import gallaza.flow.LocaleSettingsApplier
import gallaza.flow.FlowResetContract as NavigationChecker
import gallaza.flow.RetryCodeHandlerImpl as ObserveDocumentAnalysisRequest
import gallaza.flow.RestartDialogView as RestartDialog
import gallaza.flow.RestartIdentificationDialog
import gallaza.flow.ActionCallback as ResultBundler
import gallaza.flow.ResultObserverContract as ResultObserver
import gallaza.flow.ResultObserverController
import gallaza.flow.SavedStateRestorer
import gallaza.flow.SavedStateRestorerImpl
import gallaza.flow.ScreenNavigator
import app.state.OverlayScreenStateStore as ScreenStateStore
import gallaza.flow.SessionResetContract as SessionReset
import gallaza.flow.SessionResetAction
import gallaza.flow.SessionResultBundler
import gallaza.flow.SettingsListener as SettingsApplier
import gallaza.flow.StateRestorationListener as StateRestoration
import gallaza.flow.StateRestorationHandler
import app.state.StateStore
import gallaza.flow.SuspectedIdentificationListener as SuccessEventHandler
import gallaza.flow.ViewModelEventBinder
import gallaza.flow.EventObserverRegistrar as ViewModelEventBinding
import gallaza.flow.ViewStateReset
import identification.flow.DelayedDocumentHandler
import identification.flow.DocumentReadyListener as DocumentHandler
import identification.flow.IdentificationPresenter as IdCheckPresenter
import identification.flow.ZoomIdCheckPresenter
import io.reactivex.disposables.CompositeDisposable
import liveness.LivenessViewModel
import gallaza.ui.steps.MiraliaLoginPresenter as LoginPresenter
import gallaza.ui.steps.MiraliaLoginListener as LoginScreen
import navigation2.FragmentNavigator
import app.flow2.GallazaPresenterHolder
import reauth.LivenessReauthenticationState
import reauthentication.FaceReauthenticationViewModel
import app.reauth.CancelReauthenticationApi
import app.reauth.ErrorReauthenticationApi
import app.reauth.ExitConfirmationDialog
import app.reauth.CancelReauthenticationService as ReauthenticationCancellation
import app.reauth.ErrorReauthenticationService as ReauthenticationErrorReporter
import app.reauth.ReauthenticationExitHandler
import gallaza.results.viewmodel.IdentificationResultsViewModel
import app.liveness2.ZoomResultsObserver as ActivityResultHandler
import gallaza.flow.FaceTecResultListener as ErrorDialogHandler
import app.contracts.FlowResetContract as FlowReset
import liveness.flow.FlowResetUseCase
import liveness.flow.LivenessErrorHandler as HandleViewsAfterSplashScreenUseCase
import app.liveness2.ZoomResultsHandler as ResultHandler
import gallaza.flow.RetakeStepsContract as RetakeSteps
import gallaza.flow.RetakeStepsHandler
import gallaza.flow.SessionErrorDialogHandler
import app.contracts.ErrorHandlerContract as SplashScreenViewHandler
import viewmodel.GallazaMainViewModel

/**
 * Activity that lazily builds the view models, handlers and navigators of the identification flow.
 */
internal open class GallazaActivity : AppCompatActivity() {
    /**
     * The ViewModelProvider keeps one GallazaMainViewModel per activity scope and reuses it across
     * recreation. The factory reads `application`, so the first access must come after the
     * activity is attached.
     */
    val mainViewModel: GallazaMainViewModel by lazy {
        ViewModelProvider(this, MainViewModelFactory(application, this)).get(GallazaMainViewModel::class.java)
    }
    val croppingPhotosViewModel: CroppingPhotosViewModel by lazy {
        // ScanViewModelInitializer runs only when no CroppingPhotosViewModel is stored yet, and it
        // dereferences sessionConfig with `!!`. So the first read on a fresh scope throws unless
        // the session settings are already loaded. delayedDocumentHandler reads this too.
        ViewModelProvider(this, ViewModelFactory(ScanViewModelInitializer(this)))
            .get(CroppingPhotosViewModel::class.java)
    }
    val identificationResultsViewModel: IdentificationResultsViewModel by lazy {
        // The provider reuses a stored IdentificationResultsViewModel across recreation, so
        // CameraViewModelInitializer's services are bound only once per scope.
        ViewModelProvider(this, ViewModelFactory(CameraViewModelInitializer(this)))
            .get(IdentificationResultsViewModel::class.java)
    }
    val faceReauthenticationViewModel: FaceReauthenticationViewModel by lazy {
        // Unlike the neighbouring view models, this one is constructed directly, so every activity
        // instance gets a new one. It receives the activity's disposables, so whatever it adds
        // there is disposed in onDestroy. The first read also builds errorReauthenticationApi and
        // livenessReauthenticationState.
        FaceReauthenticationViewModel(
            mainViewModel.apiService,
            mainViewModel.diProvider.schedulerProvider,
            mainViewModel.gallazaSettings,
            errorReauthenticationApi,
            mainViewModel.diProvider.reauthenticationResultHolder,
            livenessReauthenticationState,
            mainViewModel.diProvider.errorHandler,
            disposables
        )
    }
    val stepControllerHolder: StepControllerHolder by lazy {
        // Reading this also creates or fetches livenessViewModel through its own provider.
        StepControllerHolder(this, mainViewModel, livenessViewModel)
    }
    val gallazaPresenterHolder: GallazaPresenterHolder by lazy {
        GallazaPresenterHolder(this, mainViewModel)
    }
    val resultObserverController: ResultObserver by lazy {
        ResultObserverController(this, identificationResultsViewModel, mainViewModel)
    }

    val livenessViewModel: LivenessViewModel by lazy {
        // VerificationViewModelInitializer takes no arguments, so unlike the other provider-backed
        // view models this one needs no session data to be loaded first.
        ViewModelProvider(this, ViewModelFactory(VerificationViewModelInitializer))
            .get(LivenessViewModel::class.java)
    }

    val continueFlowSubscriber: ContinueFlowSubscriber by lazy {
        ContinueFlowSubscriber(mainViewModel, identificationResultsViewModel)
    }

    val gallazaMainBinder: GallazaMainBinder by lazy {
        // This reads `router` directly and again through defaultScreenNavigator, so router must
        // already be assigned. screenStateStore here is the activity's own ScreenStateStore, not
        // the diProvider store that the cropping view model and the liveness presenter use.
        GallazaMainBinder(
            this,
            mainViewModel,
            screenStateStore,
            router,
            defaultScreenNavigator
        )
    }

    val viewModelEventBinder: ViewModelEventBinding by lazy {
        // The first read constructs both event handlers, each of which takes only mainViewModel.
        ViewModelEventBinder(mainViewModel, gallazaSuccessEventHandler, gallazaErrorEventHandler)
    }

    val closeSessionDialogController: CloseSessionDialog by lazy {
        CloseSessionDialogController(mainViewModel)
    }

    val callbacksDeliveryUseCase: CallbacksDeliveryUseCaseImpl by lazy {
        CallbacksDeliveryUseCaseImpl(this)
    }

    val observeDocumentAnalysisRequest: DocumentAnalysisRequestObserver by lazy {
        ObserveDocumentAnalysisRequest(mainViewModel)
    }

    /**
     * The first read builds flowResetUseCase, and through it faceTecLivenessObserver and
     * gallazaPresenterHolder.
     */
    val gallazaActivityResultHandler: GallazaResultHandler by lazy {
        // Constructing this reads gallazaPresenterHolder and zoomSessionResultHandler, and the
        // latter builds sessionErrorDialogHandler, which takes the same gallazaPresenterHolder
        // instance.
        GallazaActivityResultHandler(
            this,
            mainViewModel,
            gallazaPresenterHolder,
            zoomSessionResultHandler
        )
    }

    val closeAppDialogPresenter: CloseAppDialog by lazy {
        CloseAppDialogPresenter(this, mainViewModel)
    }

    val restartIdentificationDialog: RestartDialog by lazy {
        // defaultBackActionHandler is one lazy instance per activity, shared with restartBinder.
        RestartIdentificationDialog(
            this,
            defaultBackActionHandler
        )

    }
    val fragmentNavigationChecker: NavigationChecker by lazy {
        // The first read also builds restartIdentificationDialog and closeAppDialogPresenter. It
        // holds the activity's supportFragmentManager.
        FragmentNavigationChecker(
            mainViewModel,
            supportFragmentManager,
            restartIdentificationDialog,
            closeAppDialogPresenter
        )
    }

    val delayedDocumentHandler: DocumentHandler by lazy {
        DelayedDocumentHandler(
            mainViewModel,
            croppingPhotosViewModel
        )
    }
    private val localeSettingsApplier: SettingsApplier by lazy {
        LocaleSettingsApplier(this)
    }


    /**
     * The first read builds the whole chain behind gallazaActivityResultHandler, plus
     * localeSettingsApplier and callbacksDeliveryUseCase.
     */
    val savedStateRestorer: SavedStateRestorer
            by lazy {
                SavedStateRestorerImpl(
                    mainViewModel,
                    gallazaActivityResultHandler,
                    localeSettingsApplier,
                    callbacksDeliveryUseCase
                )
            }

    val defaultBackActionHandler: BackActionHandler by lazy {
        DefaultBackActionHandler(mainViewModel)
    }
    private val defaultViewStateReset: ViewStateReset by lazy {
        DefaultViewStateReset(mainViewModel)
    }

    /**
     * This needs `router` to be assigned before the first read, the same as gallazaMainBinder.
     */
    val countryFlowNavigator: CountryFlowNavigator by lazy {
        CountryFlowNavigatorImpl(
            mainViewModel,
            router,
            supportFragmentManager
        )
    }
    private val sessionResetAction: SessionReset by lazy {
        // The lambda removes every fragment currently in supportFragmentManager, one transaction
        // each. commitNow executes each removal synchronously, so the fragments are gone when the
        // lambda returns. Like commit, commitNow throws IllegalStateException once the state has
        // been saved.
        SessionResetAction(
            mainViewModel,
            { supportFragmentManager.fragments.forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() } }
        )
    }

    val restartBinder: RestartBinding by lazy {
        // This shares the defaultBackActionHandler instance with restartIdentificationDialog.
        RestartBinder(
            this,
            mainViewModel,
            defaultBackActionHandler
        )
    }
    val mainViewModelBinder: ViewModelBinding by lazy {
        MainViewModelBinder(
            this,
            mainViewModel,
        )
    }

    val documentSelectionNavigator: DocumentSelection by lazy {
        // This reads countryFlowNavigator, so router must be assigned before the first read here
        // as well.
        DocumentSelectionNavigator(
            mainViewModel,
            countryFlowNavigator
        )
    }

    val zoomIdCheckPresenter: IdCheckPresenter by lazy {
        ZoomIdCheckPresenter(
            this,
            mainViewModel,
            gallazaPresenterHolder
        )
    }

    val stateRestorationHandler: StateRestoration by lazy {
        // The private sessionResetAction, with its fragment-removing lambda, is handed only to
        // this handler.
        StateRestorationHandler(
            mainViewModel,
            sessionResetAction
        )
    }


    val livenessAlertUseCase: LivenessAlertUseCaseImpl by lazy {
        // A single instance, reading the activity's layoutInflater, is shared by
        // livenessAlertObserver, flowResetUseCase and handleViewsAfterSplashScreenUseCase.
        LivenessAlertUseCaseImpl(this, layoutInflater)
    }

    val sessionErrorDialogHandler: ErrorDialogHandler by lazy {
        SessionErrorDialogHandler(
            this,
            mainViewModel,
            gallazaPresenterHolder
        )
    }

    val faceTecLivenessObserver: LivenessObserver by lazy {
        // The first read builds stepControllerHolder, and through it livenessViewModel.
        FaceTecLivenessObserver(
            this,
            mainViewModel,
            stepControllerHolder
        )
    }

    val livenessAlertObserver: AlertObserver by lazy {
        LivenessAlertObserver(
            this,
            mainViewModel,
            livenessAlertUseCase
        )
    }

    val activityResultHandler: ResultHandler by lazy {
        ActivityResultHandler(
            this,
            mainViewModel,
            livenessViewModel
        )
    }

    val faceReauthErrorObserver: ReauthErrorObserver by lazy {
        // The first read builds faceReauthenticationViewModel and its dependencies, and obtains
        // livenessViewModel from its provider.
        FaceReauthErrorObserver(
            this,
            mainViewModel,
            faceReauthenticationViewModel,
            livenessViewModel
        )
    }

    val zoomSessionResultHandler: SessionResultHandler by lazy {
        // sessionErrorDialogHandler and this handler receive the same gallazaPresenterHolder
        // instance.
        ZoomSessionResultHandler(
            this,
            sessionErrorDialogHandler,
            gallazaPresenterHolder
        )
    }

    private val flowResetUseCase: FlowReset by lazy {
        FlowResetUseCase(
            mainViewModel,
            livenessAlertUseCase
        )
    }

    val retakeStepsHandler: RetakeSteps by lazy {
        RetakeStepsHandler(mainViewModel)
    }

    val sessionResultBundler: ResultBundler by lazy {
        SessionResultBundler(mainViewModel)
    }

    val localeConfigurationUpdater: ConfigurationUpdater by lazy {
        LocaleConfigurationUpdater(this, mainViewModel)
    }
    /**
     * This is a separate store built from this activity; gallazaMainBinder is its reader here.
     */
    val screenStateStore: StateStore by lazy { ScreenStateStore(this, mainViewModel) }

    val handleViewsAfterSplashScreenUseCase: SplashScreenViewHandler by lazy {
        HandleViewsAfterSplashScreenUseCase(this, mainViewModel, livenessAlertUseCase)
    }

    val gallazaErrorEventHandler: ErrorEventHandler by lazy {
        GallazaErrorEventHandler(
            mainViewModel
        )
    }

    val gallazaSuccessEventHandler: SuccessEventHandler by lazy {
        GallazaSuccessEventHandler(
            mainViewModel,
        )
    }
    val defaultScreenNavigator: ScreenNavigator by lazy {
        // This reads router, so touching it before router is assigned throws
        // UninitializedPropertyAccessException.
        DefaultScreenNavigator(
            mainViewModel,
            router
        )
    }
    val defaultConnectivityMonitor: ConnectivityMonitor by lazy {
        // This is stopped in onDestroy. If nothing read it earlier, that call constructs it first.
        DefaultConnectivityMonitor(this, mainViewModel)
    }
    val loginPresenter: LoginScreen by lazy {
        // The cast succeeds only when the running instance is also a NavigatingBaseActivity.
        // Otherwise the first read throws ClassCastException. authenticationFragmentObserver has
        // the same requirement.
        LoginPresenter(this as NavigatingBaseActivity, mainViewModel)
    }

    val gallazaErrorObserver: ErrorObserver by lazy {
        GallazaErrorObserver(this, mainViewModel)
    }
    val authenticationFragmentObserver: FragmentObserver by lazy {
        AuthenticationFragmentObserver(this as NavigatingBaseActivity)
    }
    val reauthenticationExitHandler: ReauthenticationExitHandler by lazy {
        // This shares disposables and reauthenticationResultHolder with
        // faceReauthenticationViewModel, so both are cut off together in onDestroy. It builds the
        // private cancelReauthenticationApi on first read.
        ReauthenticationExitHandler(
            this,
            mainViewModel.gallazaSettings,
            mainViewModel.diProvider.schedulerProvider,
            disposables,
            mainViewModel.diProvider.reauthenticationResultHolder,
            cancelReauthenticationApi
        )
    }
    private val cancelReauthenticationApi: ReauthenticationCancellation by lazy {
        CancelReauthenticationApi(
            mainViewModel.apiService
        )
    }
    val errorReauthenticationApi: ReauthenticationErrorReporter by lazy {
        ErrorReauthenticationApi(
            mainViewModel.apiService
        )
    }
    val exitConfirmationDialog: ExitConfirmationDialog by lazy {
        ExitConfirmationDialog(this)
    }
    /**
     * The object itself is the lazy initializer, so each activity instance calls it once and gets
     * its own state. faceReauthenticationViewModel receives this same instance.
     */
    val livenessReauthenticationState: LivenessReauthenticationState by lazy(DocumentScannerFactory)
    /**
     * This must be assigned before the first read of gallazaMainBinder, defaultScreenNavigator,
     * countryFlowNavigator or documentSelectionNavigator; otherwise
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var router: FragmentNavigator
    /**
     * The getter caches what it creates, so a read never returns null. Assigning null drops the
     * cached presenter, and the next read builds a fresh one.
     */
    var livenessView: LivenessView? = null
        // The dialogs of the flow's liveness check, made on first use (the session's settings are there by then).
        get() = field ?: LivenessDialogPresenter(this, livenessViewModel, mainViewModel, mainViewModel.diProvider.screenStateStore,
            mainViewModel.diProvider.faceScanProcessor, layoutInflater = layoutInflater).also { field = it }

    /**
     * Although it is declared after the lazy delegates, it is initialized during construction,
     * before any lazy body can run.
     */
    private val disposables = CompositeDisposable()

    fun currentLivenessView(): LivenessView? {
        // This goes through the getter, so the first call builds the LivenessDialogPresenter.
        return livenessView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The monitor is stopped before disposal so that it does not outlive the activity instance
        // that holds it.
        defaultConnectivityMonitor.stopMonitoring()
        // After dispose, a CompositeDisposable immediately disposes anything added later. A
        // recreated activity therefore gets its own new container, since this field is per
        // instance.
        disposables.dispose()
    }

    // Observers start only while liveness has an active session.
    fun cancelIfLoggedIn() {
        // This reads the current value once and does not subscribe. A token that arrives later
        // starts nothing until this method is called again.
        livenessViewModel.sessionTokenEvent.value ?: return

        // These first calls build the three observers. faceReauthErrorObserver pulls in
        // faceReauthenticationViewModel and the reauthentication API objects.
        livenessAlertObserver.observeAlertState()
        faceReauthErrorObserver.observeZoomErrors()
        activityResultHandler.observeZoomResults()
    }

}
