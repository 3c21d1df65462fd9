/*
 * Wires together the services of one identification and hands them out as properties. Plain
 * properties are built with the provider. The by-lazy ones are built on first read, and that read
 * also builds whatever they depend on, so one first read can cascade into apiService and
 * errorHandler. Services get their config from partnerSessionHolder: init creates it with an empty
 * PartnerInfo, and startSession fills in the loaded one. Subscriptions go into three
 * CompositeDisposable fields, and clear empties all three.
 */
package app.di

import android.app.Application
import app.auth.SettingsAuthTokenRequestFactory
import app.capture.pipeline.ImageResizerImpl
import app.capture.pipeline.LegacyPhotoUploader
import app.capture.pipeline.PhotoUploadPipelineImpl
import app.capture.pipeline.PhotoUploadUseCaseImpl
import app.capture.pipeline.PresignedPhotoUploader
import app.core.FileManager
import app.core.PresignedUrlModelFormatter
import app.core.SchedulerProvider
import app.core.UnconfinedDispatcherProvider
import app.documentanalysis.DocumentAnalysisPoller
import app.documentanalysis.DocumentAnalysisSourceImpl
import app.documentanalysis.DocumentInformationUseCase
import app.documentanalysis.ObserveDocumentAnalysisRequest
import app.error.ApiErrorReporter
import app.error.ErrorStoreHolder
import app.error.IdentificationErrorHandler
import app.flow.GallazaSessionConfig
import app.flow2.GallazaDependencies
import app.gallaza.state.ToggleState
import app.identification.GallazaSessionStore
import app.identification.IdentificationFlowPresenter
import app.identifier.IdentifierStreamImpl
import app.liveness2.LicenseStoreImpl
import app.liveness2.LivenessResultHandler
import app.logging.InternalLoggingHandler
import app.nfc.NfcDataUploader
import app.nfc.NfcKeyValuesRepository
import app.nfc.NfcPassportReader
import app.nfc.SubmitNfcReadingFailedUseCase
import app.photos.BackgroundCameraPhotosHolder
import app.photos.BackgroundPhotosStepProcessorImpl
import app.photos.BackgroundPhotosZipper
import app.photos.ZoomSessionResultHandlerImpl
import app.processing.state.ProcessingStateImpl
import app.reauth.LivenessCallbackHandler
import app.services.ServiceLocator
import app.session.DocumentSessionImpl
import app.session.GallazaConfigStoreImpl
import app.state.DefaultScreenStateStore
import app.state2.AuthResultAccessor
import app.state2.AuthResultStoreImpl
import app.state2.UploadProgressControllerImpl
import app.ui.steps.ImagesPreparingForUploadUseCase
import app.verification.launch.MiraliaLoginServiceImpl
import app.verification.launch.MiraliaMfaSubmitterImpl
import app.verification.launch.ProviderListServiceImpl
import app.viewmodel.MiraliaLoginResultProvider
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import countryselection.CountriesFormatter
import countryselection.CountryListStoreImpl
import countryselection.GeoIpCountryUseCase
import countryselection.SetIssuingCountryUseCase
import gallaza.ui.steps.CancelIdentificationImpl
import gallaza.ui.steps.DocumentListFetcher
import gallaza.ui.steps.InitialDataLoader
import gallaza.ui.steps.PartnerInfoFetcher
import gallaza.ui.steps.PdfUploaderImpl
import gallaza.ui.steps.SdkVersionSetterImpl
import identification.AuthenticationResultFlowImpl
import identification.AutoIdentificationStatusHolder
import identification.ManualIdentificationFlowImpl
import identification.ProcessingStarter
import identification.RedirectUrlRepository
import identification.UploadedPhotosStateProvider
import identification.flow.DocumentTypeSubmitter
import identification2.DeviceTypeReporter
import identification2.IdentificationCanceller
import identification2.IdentificationResultsController
import identification2.IdentificationSessionStarter
import identification2.SessionTimer
import io.reactivex.disposables.CompositeDisposable
import mapping.RetakeStepsMapper
import navigation.CountrySkippingNavigator
import errors.ErrorMessageResolver
import photo.store.DocumentPhotoStore
import reauth.FaceReauthenticationResultHolder
import session.SessionCache
import state.ResultStateHolder

/**
 * Builds the SDK's services for one identification. Every service is created on first use and
 * then shared. The services that need the partner's settings read [sessionConfig], which exists
 * once the initial data is loaded, so they must not be used before that.
 */
internal class GallazaDiProvider(
    val application: Application,
    val settings: GallazaSettingsV2,
    private val miraliaLoginResultProvider: MiraliaLoginResultProvider,
) {
    val logger = InternalLoggingHandler()
    val schedulerProvider: SchedulerProvider = RxJavaUtilsProvider().createRxJavaUtils()
    val dispatchers = UnconfinedDispatcherProvider()
    /**
     * Built eagerly from settings, while the API service itself is created only on the first read
     * of apiService. Lazy's default synchronized mode makes concurrent first reads share one
     * instance. The provider is also passed to the liveness dependencies and to initUploadHandler.
     */
    val apiServiceProvider = ApiServiceProvider(settings)
    val apiService by lazy { apiServiceProvider.createApiService() }

    /** Lives as long as the SDK screen. */
    val libraryDisposables = CompositeDisposable()
    /** Cleared whenever the identification session is reset. */
    val sessionDisposables = CompositeDisposable()
    /**
     * Handed to authenticationResultFlow and to the presenter behind sessionStore. clear empties
     * it first, before the session and library sets.
     */
    val lifecycleDisposables = CompositeDisposable()

    /**
     * Configured right away with settings and a new ToggleState. The label makes sure the
     * provider's settings is passed, even if the store has a member with the same name inside
     * apply.
     */
    val configStore = GallazaConfigStoreImpl().apply { configure(this@GallazaDiProvider.settings, ToggleState()) }
    val partnerSessionHolder = PartnerSessionHolder()
    /**
     * A getter, not a stored value: each read asks the holder again. Services that receive
     * sessionConfig in their constructor keep the object they got. After that they see only
     * changes made to that object, such as the partnerInfo set in startSession.
     */
    val sessionConfig: GallazaSessionConfig? get() = partnerSessionHolder.identificationSession

    /**
     * Must stay below configStore and partnerSessionHolder. Property initializers and init blocks
     * run in the order written, so moving it up would use them before they are set.
     */
    init {
        // The screens and view models made with the activity keep this config; the partner's
        // settings are put into it once they have loaded (startSession).
        partnerSessionHolder.initIdentificationSession(
            settings, com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo(), configStore
        )
    }
    val serviceLocator = ServiceLocator()
    val identifierStream = IdentifierStreamImpl()
    val errorStore = ErrorStoreHolder(identifierStream)
    val authTokenRequestFactory = SettingsAuthTokenRequestFactory(settings)
    val redirectUrlSource by lazy { RedirectUrlRepository(apiService, schedulerProvider, logger, authTokenRequestFactory) }
    /**
     * Reads the auto-identification listener from serviceLocator once, when the provider is built.
     * The error handler, result flow and canceller are all given this same holder.
     */
    val autoStatusHolder = AutoIdentificationStatusHolder(serviceLocator.getAutoIdentificationListener())
    /**
     * The ApiErrorReporter, ErrorMessageResolver and CancelIdentificationImpl made here belong to
     * this handler only; the manual flow makes its own resolver. Many lazy services take
     * errorHandler, so its first read usually happens while another service is being built, and it
     * also creates apiService.
     */
    val errorHandler by lazy {
        IdentificationErrorHandler(
            settings, libraryDisposables, identifierStream, redirectUrlSource, schedulerProvider, autoStatusHolder,
            serviceLocator.getFailedStatusMarker(), ApiErrorReporter(apiService, logger, settings), ErrorMessageResolver(),
            logger, CancelIdentificationImpl(apiService)
        )
    }

    val uploadProgressController = UploadProgressControllerImpl()
    val uploadedPhotosStateProvider = UploadedPhotosStateProvider(uploadProgressController)
    val authResultStore = AuthResultStoreImpl()
    /** The result the in-process flow keeps is the one the host's continueFlow goes on with. */
    val authResultAccessor = object : AuthResultAccessor {
        // The setter skips null, so assigning null keeps the earlier result. For example, after
        // setting A and then null, the getter still returns A.
        override var authResult
            get() = authResultStore.getAuthResult()
            set(value) { value?.let(authResultStore::setAuthResult) }
    }
    val processingState = ProcessingStateImpl()
    val documentSession = DocumentSessionImpl()
    val screenStateStore = DefaultScreenStateStore()
    val reauthenticationResultHolder = FaceReauthenticationResultHolder()
    val fileManager by lazy { FileManager(application, logger) }
    val sessionTimer = SessionTimer()

    /**
     * Gets sessionConfig as read at first access. If the holder has no config then, the flow is
     * built with null and keeps it.
     */
    val authenticationResultFlow by lazy {
        AuthenticationResultFlowImpl(
            sessionConfig, apiService, errorHandler, schedulerProvider, lifecycleDisposables, redirectUrlSource,
            autoStatusHolder, authResultAccessor, logger, identifierStream
        )
    }
    /**
     * attachUserDetails runs only if a config exists when the flow is first built. Without one,
     * the flow is created without user details and is not attached later.
     */
    val manualIdentificationFlow by lazy {
        ManualIdentificationFlowImpl(serviceLocator.getManualIdentificationListener(), ErrorMessageResolver(), apiService, logger, schedulerProvider)
            .also { flow -> sessionConfig?.let { flow.attachUserDetails(it) } }
    }
    /**
     * The logger is assigned through also, after construction, so the presenter's constructor runs
     * before this logger is set. Building the presenter also builds authenticationResultFlow and
     * errorHandler.
     */
    val sessionStore: GallazaSessionStore by lazy {
        IdentificationFlowPresenter(
            libraryDisposables, lifecycleDisposables, sessionDisposables, sessionConfig, uploadProgressController,
            ProcessingStarter(apiService), authenticationResultFlow, RetakeStepsMapper(), errorHandler, schedulerProvider,
            serviceLocator.getResultDelivery(), serviceLocator.getAutoIdentificationListener()
        ).also { it.logger = logger }
    }
    /** The session store and config under the names the liveness view model reads them by. */
    val gallazaSessionStore: GallazaSessionStore get() = sessionStore
    val gallazaSessionConfig: GallazaSessionConfig? get() = sessionConfig

    /**
     * Reading this builds authenticationResultFlow and sessionStore if they don't exist yet, and
     * with them errorHandler and apiService.
     */
    val identificationResultsController by lazy {
 IdentificationResultsController(authenticationResultFlow, sessionStore) }

    val countryListStore = CountryListStoreImpl(application)
    val countriesFormatter = CountriesFormatter(ResultStateHolder)
    /**
     * Takes configStore but not sessionConfig. Unlike the services that use sessionConfig!!, it
     * can run before startSession.
     */
    val initialLoadingUseCase by lazy {
        InitialDataLoader(
            countryListStore, PartnerInfoFetcher(apiService, configStore, logger),
            GeoIpCountryUseCase(apiService, logger, configStore), logger, configStore
        )
    }
    val documentListFetcher by lazy { DocumentListFetcher(application, apiService, configStore, logger) }
    val setIssuingCountryUseCase by lazy { SetIssuingCountryUseCase(apiService, errorHandler, sessionStore, logger, schedulerProvider) }
    val documentTypeSubmitter by lazy { DocumentTypeSubmitter(apiService, errorHandler, sessionStore, logger, schedulerProvider) }
    /**
     * sessionConfig!! throws NullPointerException if the holder has no config at first read. A
     * lazy initializer that throws runs again on the next read, so a later read can still succeed.
     */
    val countrySkippingNavigator by lazy { CountrySkippingNavigator(sessionConfig!!) }
    /**
     * Reads sessionConfig!! twice: once for the starter and once for its DeviceTypeReporter, which
     * also gets the SDK version setter and libraryDisposables.
     */
    val sessionStarter by lazy {
        IdentificationSessionStarter(
            apiService, sessionConfig!!, errorHandler, sessionStore, logger,
            DeviceTypeReporter(libraryDisposables, SdkVersionSetterImpl(apiService, settings, logger), sessionConfig!!, schedulerProvider, logger, apiService),
            schedulerProvider
        )
    }
    val identificationCanceller by lazy {
        IdentificationCanceller(
            apiService, sessionConfig!!, redirectUrlSource, libraryDisposables, schedulerProvider, errorHandler, logger,
            autoStatusHolder, serviceLocator.getResultDelivery()
        )
    }

    // Photo capture and upload
    val imagesPreparingForUploadUseCase = ImagesPreparingForUploadUseCase()
    val imageResizer = ImageResizerImpl(imagesPreparingForUploadUseCase)
    /**
     * Starts empty. The same store is handed to initUploadHandler in startSession.
     */
    val documentPhotoStore = DocumentPhotoStore(HashMap())
    /**
     * Reads partnerSessionHolder.uploadHandler once, at first access, and keeps the handler the
     * holder has at that moment. initUploadHandler is called in startSession.
     */
    val backgroundPhotosHolder by lazy {
        BackgroundCameraPhotosHolder(BackgroundPhotosZipper(configStore, logger), partnerSessionHolder.uploadHandler, configStore, logger, application)
    }
    /**
     * This one instance is given both to PresignedPhotoUploader and directly to
     * PhotoUploadUseCaseImpl in photoUploadPipeline.
     */
    val legacyPhotoUploader by lazy {
        LegacyPhotoUploader(apiService, libraryDisposables, errorHandler, sessionStore, sessionConfig!!, logger, schedulerProvider)
    }
    val backgroundPhotosStepProcessor by lazy {
        BackgroundPhotosStepProcessorImpl(sessionConfig!!, backgroundPhotosHolder, libraryDisposables)
    }
    /**
     * The first read builds the whole upload chain, including backgroundPhotosStepProcessor and
     * legacyPhotoUploader; both need a non-null sessionConfig.
     */
    val photoUploadPipeline by lazy {
        PhotoUploadPipelineImpl(
            uploadProgressController, imagesPreparingForUploadUseCase,
            backgroundPhotosStepProcessor,
            PhotoUploadUseCaseImpl(
                libraryDisposables,
                PresignedPhotoUploader(apiService, legacyPhotoUploader, PresignedUrlModelFormatter(), sessionStore, schedulerProvider),
                legacyPhotoUploader, configStore
            )
        )
    }
    val pdfUploader by lazy { PdfUploaderImpl(apiService, schedulerProvider, libraryDisposables, sessionStore, logger, errorHandler) }

    // Document analysis
    val documentInformationUseCase by lazy { DocumentInformationUseCase(apiService, logger, sessionConfig!!) }
    /**
     * Its ObserveDocumentAnalysisRequest emits whenever the session store's verifying state is
     * true. It shares documentInformationUseCase with documentAnalysisPoller.
     */
    val documentAnalysisSource by lazy {
        DocumentAnalysisSourceImpl(
            configStore, processingState, documentInformationUseCase, ObserveDocumentAnalysisRequest(sessionStore),
            logger, schedulerProvider
        )
    }
    /**
     * Gets sessionDisposables and the sessionConfig read at first access. That config is passed
     * without !!, so it may be null.
     */
    val documentAnalysisPoller by lazy {
        DocumentAnalysisPoller(
            sessionDisposables, documentInformationUseCase, processingState, sessionStore, sessionConfig, logger,
            errorHandler, schedulerProvider, application
        )
    }

    // Provider login
    val providerListService by lazy { ProviderListServiceImpl(apiService, logger) }
    /**
     * The only user of the private miraliaLoginResultProvider constructor parameter.
     */
    val providerLauncher by lazy {
        MiraliaLoginServiceImpl(
            apiService, schedulerProvider, libraryDisposables, errorHandler, sessionStore, logger, configStore,
            miraliaLoginResultProvider, uploadProgressController
        )
    }
    val mfaSubmitter by lazy { MiraliaMfaSubmitterImpl(apiService, schedulerProvider, libraryDisposables, logger, errorHandler) }

    // NFC
    val nfcPassportReader = NfcPassportReader(settings)
    val nfcKeyValuesSource by lazy { NfcKeyValuesRepository(apiService, configStore, logger) }
    val nfcDataUploader by lazy {
        NfcDataUploader(apiService, libraryDisposables, schedulerProvider, errorHandler, sessionStore, logger, uploadProgressController)
    }
    val nfcReadingFailedUseCase by lazy {
        SubmitNfcReadingFailedUseCase(apiService, libraryDisposables, schedulerProvider, errorHandler, sessionStore, logger, uploadProgressController)
    }

    // Liveness
    val zoomSessionStore by lazy { ZoomSessionResultHandlerImpl(backgroundPhotosHolder, libraryDisposables, settings) }
    /**
     * Receives apiServiceProvider as well as apiService, unlike the other lazy services here.
     */
    val livenessUseCases by lazy { GallazaDependencies(apiService, settings, zoomSessionStore, configStore, logger, apiServiceProvider) }
    /** The same handler under the name the liveness dialog reads it by. */
    val livenessResultHandler get() = faceScanProcessor
    /**
     * livenessResultHandler returns this same lazy instance, so both names refer to one handler.
     * The sessionConfig it gets is read without !! and may be null.
     */
    val faceScanProcessor by lazy {
 LivenessResultHandler(libraryDisposables, sessionConfig, schedulerProvider, errorHandler) }
    val photoStore by lazy { LicenseStoreImpl(libraryDisposables, apiService, schedulerProvider, errorHandler, logger) }
    val livenessSessionCache: SessionCache = SessionCache.getInstance()
    val zoomLauncher = ZoomLauncher()

    /** Marks that a FaceTec session may be launched. */
    class ZoomLauncher {
        var launchable = false
    }

    val reauthFaceScanProcessor by lazy { LivenessCallbackHandler(libraryDisposables, schedulerProvider, errorHandler) }

    /** Keeps the partner's settings for this session, once they are loaded. */
    /** The API of the requests that may fail without ending the session (the liveness check). */
    val optionalApiService by lazy {
        // Made from settings by a separate factory, so it is a different service instance from
        // apiService. livenessVerifier is its only user here.
        com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlinOptional.makeRetrofitService(settings)
    }
    val livenessVerifier by lazy {
        app.liveness2.LivenessVerificationUseCase(sessionStore, uploadProgressController, errorHandler, libraryDisposables,
            schedulerProvider, logger, optionalApiService)
    }

    /** The texts and instructions of each step, in the language the user chose (the device's by default). */
    val stepUiStateFactory by lazy {
        // Reads partnerInfo and the locale once, at first access. selectedLocale is passed as the
        // language argument of Locale, so "de" gives Locale("de"); a null value falls back to the
        // device default. If this is first read before startSession, it keeps the partnerInfo the
        // config held then.
        gallaza.ui.steps.StepUiStateFactory(settings, sessionConfig!!.partnerInfo, sessionStore,
            settings.selectedLocale?.let { java.util.Locale(it) } ?: java.util.Locale.getDefault())
    }

    /**
     * Sets partnerInfo on the existing config object, so services that already hold it see the
     * loaded data. This comes before initUploadHandler, whose sessionStore argument may build the
     * presenter for the first time, so the presenter starts with partnerInfo already set. Throws
     * NullPointerException if the holder has no config.
     */
    fun startSession(partnerInfo: com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo) {


        sessionConfig!!.partnerInfo = partnerInfo

        partnerSessionHolder.initUploadHandler(sessionStore, documentPhotoStore, logger, apiServiceProvider, schedulerProvider)
    }

    /**
     * Clearing disposes the subscriptions in each set but leaves the sets open, so services
     * already built can keep adding to them. Lazy services stay built; nothing here recreates
     * them.
     */
    fun clear() {
        lifecycleDisposables.clear()
        sessionDisposables.clear()
        libraryDisposables.clear()
    }
}
