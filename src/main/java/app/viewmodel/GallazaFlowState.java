package app.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.Collections;
import java.util.List;

import app.capture.pipeline.BackActionResolverImpl;
import app.confirmation.DocumentBackNavigation;
import app.confirmation.UserDetailsBackNavigation;
import app.di.GallazaDiProvider;
import app.document.model.IdentificationSession;
import app.flow.GallazaSessionConfig;
import app.gallaza.state.ToggleState;
import app.identification.GallazaSessionStore;
import app.logging.InternalLoggingHandler;
import app.model2.CountryData;
import callbacks.ResultCallback;
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal;
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps;
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError;
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2;
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum;
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.GallazaCameraViewTypeEnum;
import com.gallaza.gallazaSdk.core.domain.models.GallazaUploadItem;
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step;
import com.gallaza.gallazaSdk.idenfycore.networking.Resource;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.CountrySetRequest;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.DocumentTypeRequest;
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider;
import com.gallaza.gallazaSdk.providerselection.ui.models.MiraliaFlowTypeEnum;
import gallaza.mapper.DocumentStepsMapper;
import identification.BackActionResolver;
import identification.results.route.ResultsRoute;
import kotlin.Unit;
import livedata.Event;
import loading.data.InitialLoadingData;
import navigation.DocumentSelectionNavigator;

/**
 * The state of the identification flow that every screen shares: the settings, the services of
 * {@link GallazaDiProvider}, and the LiveData the activity follows to change screens (see
 * flow.MainFlowBinder). Written in Java so that callers may use both the getter and the property
 * form of each value.
 */
public abstract class GallazaFlowState extends ViewModel {
    private final AttemptCounter attemptCounter;
    private final IdentificationFlowViewModel identificationFlowViewModel;
    private final PhotoUploadViewModel photoUploadViewModel;
    private final UserExitViewModel userExitViewModel;
    private final AuthenticationResultViewModel authenticationResultViewModel;
    private final IdentificationStepViewModel identificationStepViewModel;
    private final GallazaErrorViewModel errorViewModel;
    private final ForegroundStateViewModel foregroundStateViewModel;
    private final GallazaSettingsHolder settingsHolder;
    private final StartSessionViewModel startSessionViewModel;
    private final DocumentAnalysisViewModel documentAnalysisViewModel;
    private final UploadViewModel uploadViewModel;
    private final NfcLiveDataHolder nfcLiveDataHolder;
    private final SavedStateHandle savedStateHandle;
    private final Application application;

    private GallazaSettingsV2 gallazaSettings;
    private GallazaDiProvider diProvider;
    private ToggleState identificationSettingsStore = new ToggleState(false, false);
    private InitialLoadingData initialLoadingData;
    private List<IdentificationSession> documentTypes = Collections.emptyList();
    private boolean cameraViewModelCreated;
    private boolean suspectedStatus;
    private boolean booleanFlag;
    private boolean flag;
    private boolean visible;
    private boolean showingLivenessSuccess;
    private Boolean identificationStatusFlag;
    private GallazaCameraViewTypeEnum cameraViewType = GallazaCameraViewTypeEnum.WithRectangle;
    private MiraliaFlowTypeEnum miraliaFlowType = MiraliaFlowTypeEnum.REGULAR;

    // Screens the activity shows or removes.
    private final MutableLiveData<Resource<InitialLoadingData>> loadingLiveData = new MutableLiveData<>(Resource.Companion.loading(null));
    private final MutableLiveData<Boolean> agreementStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> startFlowLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> flowRouteLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> flowStepLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> providerLoginLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> selfieStepLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> selfieLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> documentResultLiveData = new MutableLiveData<>();
    private final MediatorLiveData<Boolean> splashCloseLiveData = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> splashFlowLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> splashLogoLiveData = new MutableLiveData<>();
    private final MediatorLiveData<Boolean> authenticationLiveData = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> finishLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cameraLiveStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> nfcErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> cameraSessionError = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> cameraSessionStatus = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> cameraSessionLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> manualApprovedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> flowCloseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> nfcReadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> nfcTimeoutLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> nfcStatus = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> faceStatus = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> documentStatus = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> cameraStatus = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> recoveryLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> captchaFailedLiveData = new MutableLiveData<>();

    // Errors, results and documents.
    private final MutableLiveData<GallazaError> gallazaErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<AuthenticationResultResponseInternal> successLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sessionFinishedLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<IdentificationSession>> identificationStatusLiveData = new MutableLiveData<>();
    private final MediatorLiveData<Event<List<IdentificationSession>>> nfcResultsLiveData = new MediatorLiveData<>();
    private final MutableLiveData<List<Provider>> providersLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<navigation.NavigationAction>> navigationEvent = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> reauthenticationResource = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<CountryData>>> countriesLiveData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> pdfUploadedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> confirmationViewLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<app.choice.Choice>> zoomSessionStateLiveData = new MutableLiveData<>();

    /** Whether a liveness session runs, and a stream that resets the liveness views. */
    public static final class LivenessViewState {
        private final io.reactivex.subjects.PublishSubject<Boolean> viewResetSubject = io.reactivex.subjects.PublishSubject.create();
        private boolean sessionRunning;

        public io.reactivex.subjects.PublishSubject<Boolean> getViewResetSubject() { return viewResetSubject; }
        public boolean isSessionRunning() { return sessionRunning; }
        public void setSessionRunning(boolean sessionRunning) { this.sessionRunning = sessionRunning; }
    }

    private final LivenessViewState livenessViewState = new LivenessViewState();
    private final MutableLiveData<Event<Boolean>> cameraErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<result.Outcome>> glareBlurAnalysisEvent = new MutableLiveData<>();
    private final MutableLiveData<result.Result> glareBlurResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> resultImageVisibility = new MutableLiveData<>();

    /** Whether the face photo on its result screen is shown. */
    public MutableLiveData<Boolean> resultImageVisibility() { return resultImageVisibility; }

    // Camera screens. The document camera starts its capture round on torchLiveData and starts
    // anew on documentRetakeLiveData; the face camera starts on cameraStoppedLiveData and anew on
    // cameraReadyLiveData. navigate() raises the start signal of the step it shows, a retake the
    // other one.
    private final MutableLiveData<Boolean> torchLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> documentRetakeLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cameraStoppedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cameraReadyLiveData = new MutableLiveData<>();
    private final MediatorLiveData<Boolean> noNetworkLiveData = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> photoTakenLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> instructionVideoKeptLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> promptLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> faceSessionLiveData = new MutableLiveData<>();
    private final app.state.CameraListener cameraUiParametersStore = new app.state.NoOpCameraListener();
    private facedetection.FaceDetectionAnalyzer faceDetectionUseCase;

    {
        // The face camera shows its warning while the connection is lost.
        noNetworkLiveData.addSource(cameraErrorLiveData, event -> noNetworkLiveData.setValue(event.peekContent()));
        // A suspected identification that a person will review shows the waiting screen.
        authenticationLiveData.addSource(promptLiveData, event -> {
            if (Boolean.TRUE.equals(event.getContentIfNotHandled())) authenticationLiveData.setValue(true);
        });
        // A camera screen without the camera permission hands over to the permission screen.
        splashCloseLiveData.addSource(faceSessionLiveData, event -> {
            if (Boolean.TRUE.equals(event.getContentIfNotHandled())) splashCloseLiveData.setValue(true);
        });
    }

    /** True while the connection is lost, false once it is back. */
    public MutableLiveData<Event<Boolean>> getCameraErrorLiveData() { return cameraErrorLiveData; }
    public MutableLiveData<Boolean> getTorchLiveData() { return torchLiveData; }


    public MutableLiveData<Boolean> getDocumentRetakeLiveData() { return documentRetakeLiveData; }
    public MutableLiveData<Boolean> getCameraStoppedLiveData() { return cameraStoppedLiveData; }
    public MutableLiveData<Boolean> getCameraReadyLiveData() { return cameraReadyLiveData; }
    public MediatorLiveData<Boolean> getNoNetworkLiveData() { return noNetworkLiveData; }
    public MutableLiveData<Boolean> getPhotoTakenLiveData() { return photoTakenLiveData; }
    /** Set while the instruction videos should keep their players when their pages go away. */
    public MutableLiveData<Boolean> instructionVideoKeptLiveData() { return instructionVideoKeptLiveData; }
    public MutableLiveData<Event<Boolean>> getPromptLiveData() { return promptLiveData; }
    public MutableLiveData<Event<Boolean>> getFaceSessionLiveData() { return faceSessionLiveData; }

    // State of the document camera screen.
    private boolean capturing;
    private boolean autoCaptureRunning;
    private boolean cameraSessionRunning;
    private final MutableLiveData<Boolean> placeholderVisible = new MutableLiveData<>();

    public boolean isCapturing() { return capturing; }
    public void setCapturing(boolean value) { capturing = value; }
    public boolean isAutoCaptureRunning() { return autoCaptureRunning; }
    public void setAutoCaptureRunning(boolean value) { autoCaptureRunning = value; }
    public void setCameraSessionActive(boolean value) { cameraSessionRunning = value; }
    /** An upload of a picked file marks the step's upload as started. */
    public void setFileUploadStarted(boolean started) {
        if (started && getIdentificationFlowStore() != null) getIdentificationFlowStore().setStepUploadPending();
    }
    /** Whether the placeholder over the camera, where the crop shows, is visible. */
    public MutableLiveData<Boolean> getPlaceholderVisible() { return placeholderVisible; }

    // State of the face camera screen.
    private Boolean cameraTransitionInProgress = Boolean.FALSE;
    private Boolean cameraOpened = Boolean.FALSE;
    private boolean alertShown;
    private boolean uploadFromGallery;

    public void setCameraTransitionInProgress(Boolean value) { cameraTransitionInProgress = value; }
    public void setIsCameraOpened(Boolean value) { cameraOpened = value; }
    /** Whether the face camera's own alerts may show (off while the gallery picker is open). */
    public void setGallazaAlertState(boolean shown) { alertShown = shown; }
    public void setUploadFromGallery(boolean value) { uploadFromGallery = value; }
    /** No setting turns the lens switch off; the camera decides whether it is shown. */
    public boolean isLensSwitchDisabled() { return false; }
    /** The settings under the name the face camera reads the token from. */
    public GallazaSettingsV2 getIdentificationData() { return gallazaSettings; }
    public InternalLoggingHandler getLogger() { return diProvider.getLogger(); }

    /** Writes the battery level to the SDK log, for sessions that drain it. */
    public BatteryStats getPowerConsumedBytes() { return new BatteryStats(); }

    public final class BatteryStats {
        public void logBatteryStats() {
            android.os.BatteryManager manager = (android.os.BatteryManager) application.getSystemService(android.content.Context.BATTERY_SERVICE);
            if (manager == null) return;
            int level = manager.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);
            diProvider.getLogger().logEvent(com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum.CAMERALOG.getTag(),
                    "battery " + level + "%", gallazaSettings.getAuthToken(), null);
        }
    }

    public MutableLiveData<currentstep.CurrentStepUIViewModel> getCurrentStepUi() { return identificationStepViewModel.getResultLiveData(); }
    public com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum getInstructionType() { return identificationStepViewModel.getInstructionType(); }


    /** True leads back to document selection, as setNfcFlag(true) does. */
    public MutableLiveData<Boolean> getNavigateToDocumentSelection() { return flowRouteLiveData; }

    /** True leads back to country selection, as setBooleanValue(true) does. */
    public boolean getCountrySelectionRequested() { return Boolean.TRUE.equals(flowStepLiveData.getValue()); }
    public void setCountrySelectionRequested(boolean requested) { setBooleanValue(requested); }


    private final app.document.picker.DocumentPicker documentPicker = new app.document.picker.DocumentPickerImpl();

    /** Opens the system pickers for a photo or a PDF of the document. */
    public app.document.picker.DocumentPicker getNfcResultsStore() { return documentPicker; }

    /** The picture or PDF the user picked. */
    public androidx.lifecycle.LiveData<Uri> getUriLiveData() { return photoUploadViewModel.getFinishLiveDataUri(); }
    /** True once a photo is picked from the gallery (setDetectionFlag), false when the step is taken anew. */
    public androidx.lifecycle.LiveData<Boolean> getPhotoPickedLiveData() { return photoUploadViewModel.getErrorState(); }


    /** A suspected identification without a manual review ends on the review-failed screen. */
    public MutableLiveData<Event<Boolean>> getManualReviewLiveData() { return flowCloseLiveData; }
    public app.state.CameraListener getCameraUiParametersStore() { return cameraUiParametersStore; }

    /** Face detection on the frames of the face camera, made on first use. */
    public facedetection.FaceDetectionAnalyzer getFaceDetectionUseCase() {
        if (faceDetectionUseCase == null) {
            faceDetectionUseCase = new facedetection.FaceDetectionAnalyzer(getIdentificationFlowStore(), diProvider.getLogger());
        }
        return faceDetectionUseCase;
    }

    // The same settings under the names the screens read them by.
    public GallazaSettingsV2 getVerificationSettings() { return gallazaSettings; }
    public GallazaSettingsV2 getGallazaSettingsV2() { return gallazaSettings; }
    public GallazaSettingsV2 getSettings() { return gallazaSettings; }
    public InternalLoggingHandler logger() { return diProvider.getLogger(); }

    /** The name of the step on screen, or null before the first step. */
    public String getCurrentDocumentType() {
        IdentificationSession document = diProvider.getDocumentSession().getCurrentDocumentClass();
        return document == null || document.getIndex() < 0 ? null : document.getCurrentStepName();
    }

    /** The step on screen, as the screens show it. */
    public androidx.lifecycle.LiveData<app.document.model.IdentificationStep> getCombinedStepLiveData() {
        return identificationStepViewModel.getDocumentStepLiveData();
    }

    /** The texts and settings of the step on screen. */
    public MutableLiveData<currentstep.CurrentStepUIViewModel> getIdentificationUiLiveData() {
        return identificationStepViewModel.getResultLiveData();
    }

    public currentstep.CurrentStepUIViewModel getCurrentStepState() {
        return identificationStepViewModel.getResultLiveData().getValue();
    }

    /** Set once the current step is known; a photo taken before is dropped. */
    public MutableLiveData<currentstep.CurrentStepUIViewModel> getDocumentAnalyzationLiveData() {
        return identificationStepViewModel.getResultLiveData();
    }

    /** A failing camera is tried again up to five times in a row. */
    public boolean shouldRetryCamera() { return attemptCounter.advanceSecondCounter(); }
    public boolean isEnabled() { return shouldRetryCamera(); }

    /** Retakes are not offered while the result is processed. */
    public boolean isRetakeDisabled() { return Boolean.TRUE.equals(photoUploadViewModel.getFinishLiveData().getValue()); }

    /** Whether the face camera of the current step was asked for. */
    public boolean isFaceSessionStarted() { return Boolean.TRUE.equals(selfieStepLiveData.getValue()); }

    public MutableLiveData<Event<Boolean>> providerSelectionEvent() { return cameraSessionError; }
    public MutableLiveData<Event<Boolean>> getProviderSelectionNavigation() { return cameraSessionError; }
    public MutableLiveData<Event<app.identity.model.FlowDestination>> getFlowDestinationNavigation() { return getFlowDestinationLiveData(); }
    /** A timed-out NFC reading shows its screen. */
    public MutableLiveData<Event<Boolean>> getLivenessStatus() { return nfcTimeoutLiveData; }
    /** False lets the flow go on past the NFC-required screen, as with NFC ready from the start. */
    public MutableLiveData<Boolean> nfcRequiredLiveData() { return agreementStatus; }

    public app.nfc.SubmitNfcReadingFailedUseCase getSetNfcReadingFailedUseCase() { return diProvider.getNfcReadingFailedUseCase(); }
    public app.nfc.NfcDataUploader getSendNfcDataGroupsUseCase() { return diProvider.getNfcDataUploader(); }
    public app.state2.UploadProgressController uploadedPhotosStore() { return diProvider.getUploadProgressController(); }
    public app.error.ErrorStoreHolder errorStore() { return diProvider.getErrorStore(); }
    public app.photos.BackgroundCameraPhotosHolder getBackgroundPhotosHolder() { return diProvider.getBackgroundPhotosHolder(); }
    public app.photos.BackgroundCameraPhotosHolder getBackgroundCameraPhotosHolder() { return diProvider.getBackgroundPhotosHolder(); }
    public identification.ManualIdentificationFlow getSetIdentificationStatusUseCase() { return diProvider.getManualIdentificationFlow(); }

    /** Sends the liveness check of the face step; the callback gets whether it passed. */
    public void startLivenessCheck(com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck livenessCheck,
                                   String sessionToken, int attempt, kotlin.jvm.functions.Function1<Boolean, Unit> callback) {
        identificationStepViewModel.checkLiveness(livenessCheck, sessionToken, attempt, callback);
    }

    /**
     * Uploads the frames recorded so far for a step when the partner records the identification;
     * null when it does not.
     */
    public StepMediaUploader getDocumentUploadUseCase() {
        GallazaSessionConfig config = getIdentificationFlowStore();
        if (config == null || !config.isRecordIdentification()) return null;
        return step -> kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> diProvider.getBackgroundPhotosStepProcessor().processStep(step, continuation));
    }

    /** Uploads the recorded frames of one step. */
    public interface StepMediaUploader {
        void upload(String step);
    }


    /** True shows the photo result screen of a document side (the same value as documentResultLiveData). */
    public MutableLiveData<Boolean> getUploadContinueLiveData() { return documentResultLiveData; }



    /** What the partner allows the user to upload instead of taking a photo. */
    public interface UploadSettings {
        boolean isImageUploadAllowed();
    }

    GallazaFlowState(AttemptCounter attemptCounter, IdentificationFlowViewModel identificationFlowViewModel,
                     PhotoUploadViewModel photoUploadViewModel, UserExitViewModel userExitViewModel,
                     AuthenticationResultViewModel authenticationResultViewModel,
                     IdentificationStepViewModel identificationStepViewModel, GallazaErrorViewModel errorViewModel,
                     ForegroundStateViewModel foregroundStateViewModel, ZoomAvailabilityChecker zoomAvailabilityChecker,
                     GallazaSettingsHolder settingsHolder,
                     StartSessionViewModel startSessionViewModel, DocumentAnalysisViewModel documentAnalysisViewModel,
                     UploadViewModel uploadViewModel, NfcLiveDataHolder nfcLiveDataHolder,
                     SavedStateHandle savedStateHandle, Application application) {
        this.attemptCounter = attemptCounter;
        this.identificationFlowViewModel = identificationFlowViewModel;
        this.photoUploadViewModel = photoUploadViewModel;
        this.userExitViewModel = userExitViewModel;
        this.authenticationResultViewModel = authenticationResultViewModel;
        this.identificationStepViewModel = identificationStepViewModel;
        this.errorViewModel = errorViewModel;
        this.foregroundStateViewModel = foregroundStateViewModel;
        this.settingsHolder = settingsHolder;
        this.startSessionViewModel = startSessionViewModel;
        this.documentAnalysisViewModel = documentAnalysisViewModel;
        this.uploadViewModel = uploadViewModel;
        this.nfcLiveDataHolder = nfcLiveDataHolder;
        this.savedStateHandle = savedStateHandle;
        this.application = application;
    }

    /**
     * Sets the view model up for an identification with the given settings. The callback gets the
     * result when the flow ends.
     */
    public void initializeCameraViewModel(GallazaSettingsV2 settings, ToggleState internalSettings, boolean isRestored,
                                          ResultCallback resultCallback) {
        gallazaSettings = settings;
        identificationSettingsStore = internalSettings;
        diProvider = new GallazaDiProvider(application, settings, identificationFlowViewModel);
        diProvider.getConfigStore().configure(settings, internalSettings);
        diProvider.getServiceLocator().getResultDelivery().setDeliveryUseCase(resultCallback);
        settingsHolder.initialize(settings, internalSettings);
        startSessionViewModel.init(settings, diProvider.getLibraryDisposables());
        // Face reauthentication starts its session without the initial data of the identification.
        startSessionViewModel.startIdentificationSessionToAPIUseCase = diProvider.getSessionStarter();
        errorViewModel.gallazaErrorUiUseCase = diProvider.getErrorStore();
        uploadViewModel.getResizedBitmapUseCase = diProvider.getImageResizer();
        foregroundStateViewModel.observeForeground();
        uploadViewModel.attachScope(ViewModelKt.getViewModelScope(this));
        cameraViewModelCreated = true;
    }

    /**
     * Keeps the data loaded at the start. The partner's settings open the identification session,
     * whose services are then handed to the parts of this view model.
     */
    public void loadInitialData(InitialLoadingData data) {
        initialLoadingData = data;
        documentTypes = data.getDocumentTypes();
        diProvider.startSession(data.getPartnerInfo());
        GallazaSessionConfig config = diProvider.getSessionConfig();
        identificationStepViewModel.initialize(config, diProvider.getDocumentSession(), diProvider.getProcessingState(), identificationSettingsStore);
        identificationStepViewModel.storeUploadedPhotosStateUseCase = diProvider.getUploadProgressController();
        identificationStepViewModel.getCurrentDocumentStepsManager = diProvider.getStepUiStateFactory();
        identificationStepViewModel.checkLivelinessUseCase = diProvider.getLivenessVerifier();

        userExitViewModel.handleOnUserExitEventUseCase = diProvider.getIdentificationCanceller();
        documentAnalysisViewModel.getDocumentAnalysisInitiallyUseCase = diProvider.getDocumentAnalysisSource();
        documentAnalysisViewModel.getDocumentAnalysisAfterInitialUseCase = diProvider.getDocumentAnalysisPoller();
        documentAnalysisViewModel.initialize(diProvider.getSessionDisposables(), diProvider.getSchedulerProvider());
        uploadViewModel.prepareDataForUploadingUseCase = diProvider.getPhotoUploadPipeline();
        uploadViewModel.uploadPdfUseCase = diProvider.getPdfUploader();
        uploadViewModel.initialize(diProvider.getLibraryDisposables(), diProvider.getErrorHandler());
        startSessionViewModel.startSession();
        // The geo-IP country first, the blacklisted ones out; the partner's country is the issuing
        // country its start screen shows, and its documents are those offered there.
        countryselection.CountriesFormatter.FormattedCountries countries = diProvider.getCountriesFormatter().formatCountries(
                data.getPartnerInfo().getCountriesBlacklist(), data.getCountriesList(), data.getCountyCodeFromIP().getCountry(), data.getPartnerInfo().getCountry());
        if (countries.getSelectedCountry() != null) loadDocuments();
        countriesLiveData.setValue(Resource.Companion.success(countries.getCountriesList()));
        loadingLiveData.setValue(Resource.Companion.success(data));
    }

    /** The document the user chose: it is sent to the server, then its first step is shown. */
    public void onDocumentSelected(IdentificationSession document) {
        diProvider.getDocumentSession().setCurrentDocumentClass(document);
        diProvider.getDocumentTypeSubmitter().setDocumentType(
                document, new DocumentTypeRequest(gallazaSettings.getAuthToken(), document.getDocumentTypeData().getEnum().name()),
                diProvider.getSessionDisposables(), () -> {
                    // The partner's onboarding settings decide what follows the chosen document.
                    identificationStepViewModel.resolveIdentificationNavigation();
                    return Unit.INSTANCE;
                });

        diProvider.getSessionStore().resume();
        observeUploadResults();
    }

    /**
     * Follows the upload results of the chosen document: a photo the analysis turned down is
     * shown with its reason, and a step whose upload finished leads to the next step.
     */
    private void observeUploadResults() {
        diProvider.getSessionDisposables().add(diProvider.getSessionStore().getUploadResults()
                .observeOn(diProvider.getSchedulerProvider().getMainScheduler())
                .subscribe(this::onPhotoUploaded, error -> diProvider.getErrorHandler().onError(error)));
    }

    private void onPhotoUploaded(com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel response) {
        IdentificationSession document = diProvider.getDocumentSession().getCurrentDocumentClass();
        if (document == null) return;
        String step = document.getCurrentStepName();
        boolean finished = false;
        for (app.document.model.UploadStep uploadStep : document.getImageUploadSteps()) {
            if (uploadStep instanceof app.document.model.UploadStep.FinishedUploading
                    && uploadStep.getStep().getName().equals(step)) finished = true;
        }
        if (!finished) {
            if (!response.getSuccess()) glareBlurResult.setValue(new result.Result.Failure(response.getErrorMessage(), response.getCanContinue()));
            return;
        }
        glareBlurResult.setValue(null);
        documentResultLiveData.setValue(false);
        selfieLiveData.setValue(false);
        navigateAfterPhoto();
    }

    /**
     * The analysis of a photo that was a document side of unknown type came back. A session it
     * recognised takes the place of the current one; the document is shown as recognised.
     */
    public void updateDocument(IdentificationSession document) {
        diProvider.getDocumentSession().setCurrentDocumentClass(document);
        diProvider.getSessionStore().removeDocument(document);
        documentAnalysisViewModel.getCurrentProgress().setValue(new identification.results.update.DocumentUpdate.Success(document));
        observeUploadResults();
    }

    /**
     * The analysis gave no usable result: its counters start anew and the user is told to take
     * the photo again.
     */
    public void resetIdentificationFlow() {
        resetDocumentAnalyzation();
        diProvider.getSessionStore().resetFlow();
        documentAnalysisViewModel.getCurrentProgress().setValue(identification.results.update.DocumentUpdate.Loading.INSTANCE);
    }

    /** The state of the document analysis that the photo result screen shows. */
    public MutableLiveData<identification.results.update.DocumentUpdate> getDocumentAnalysisLiveData() {
        return documentAnalysisViewModel.getCurrentProgress();
    }

    /** Pending while a photo is analysed for glare and blur. */
    public MutableLiveData<Event<result.Outcome>> glareBlurAnalysisEvent() { return glareBlurAnalysisEvent; }

    /** The reason the analysis turned a photo down; null when there is none to show. */
    public MutableLiveData<result.Result> glareBlurResult() { return glareBlurResult; }

    /** Sends the chosen issuing country, then fetches the documents offered for it. */
    public void handleCountrySelection(CountryData country) {
        diProvider.getSessionStore().setSelectedCountry(country);
        diProvider.getSetIssuingCountryUseCase().setIssuingCountry(
                new CountrySetRequest(country.getCountryISO(), gallazaSettings.getAuthToken()), diProvider.getSessionDisposables(),
                () -> {
                    loadDocuments();
                    return Unit.INSTANCE;
                });
    }

    private void loadDocuments() {
        boolean nfcRequired = getIdentificationFlowStore().getPartnerInfo().getNfcRequired();
        diProvider.getSessionDisposables().add(diProvider.getDocumentListFetcher().getDocumentsList()
                .map(list -> DocumentStepsMapper.INSTANCE.toSessions(list, nfcRequired))
                .subscribeOn(diProvider.getSchedulerProvider().getIoScheduler())
                .observeOn(diProvider.getSchedulerProvider().getMainScheduler())
                .subscribe(sessions -> {
                    getIdentificationFlowStore().setAvailableDocuments(sessions);
                    documentTypes = sessions;
                    identificationStatusLiveData.setValue(sessions);
                }, error -> diProvider.getErrorHandler().onError(error)));
    }

    /**
     * Shows the screen of the selected document's current step: its camera, the NFC or the
     * provider screen. Once no step is left, processing starts and the results screen follows.
     */
    public void navigate() {
        IdentificationSession document = diProvider.getDocumentSession().getCurrentDocumentClass();
        if (document == null) return;
        if (document.getIndex() >= document.getCombinedSteps().size()) {
            diProvider.getSessionStore().startCapture();
            cameraSessionStatus.setValue(new Event<>(true));
            return;
        }
        // A document not yet started is moved onto its first step; otherwise the step it is on
        // is shown (the callers move it on when a step is done or skipped).
        if (document.getIndex() < 0) identificationStepViewModel.loadCurrentDocument();
        else identificationStepViewModel.showCurrentStep();
        String step = document.getCurrentStepName();
        if (Step.NFC.name().equals(step)) nfcReadingLiveData.setValue(new Event<>(true));
        else if (Step.MIRALIA.name().equals(step)) providerLoginLiveData.setValue(true);
        else if (getIdentificationFlowStore() != null && getIdentificationFlowStore().isMultipleOnboardingView()) {
            // With one onboarding screen per step, the step's instructions come before its camera.
            cameraStatus.setValue(new Event<>(true));
        } else showCamera();
    }

    /** Shows the camera of the current photo step: the face camera for the face, else the document camera. */
    private void showCamera() {
        IdentificationSession document = diProvider.getDocumentSession().getCurrentDocumentClass();
        if (document == null || document.getIndex() < 0) return;
        if (Step.FACE.name().equals(document.getCurrentStepName())) {
            selfieStepLiveData.setValue(true);
            cameraStoppedLiveData.setValue(true);
        } else {
            startFlowLiveData.setValue(true);
            torchLiveData.setValue(true);
        }
    }

    /** Marks the current step as done and shows the next one. */
    private void navigateAfterPhoto() {
        IdentificationSession document = diProvider.getDocumentSession().getCurrentDocumentClass();
        if (document == null) return;
        document.advance();
        navigate();
    }

    /** Uploads a captured photo or PDF for the current step. */
    public void onUploadResult(GallazaUploadItem item, SkipAnalysisEnum skipAnalysisEnum) {
        IdentificationSession document = diProvider.getDocumentSession().getCurrentDocumentClass();
        if (document == null) return;
        if (skipAnalysisEnum == SkipAnalysisEnum.NotSkip) glareBlurAnalysisEvent.setValue(new Event<>(result.Outcome.Pending.INSTANCE));
        uploadViewModel.uploadItem(item, document.getCurrentStepName(), skipAnalysisEnum);
    }

    public void fetchProviderList() {
        diProvider.getLibraryDisposables().add(diProvider.getProviderListService()
                .getProviderList(new AuthTokenRequest(gallazaSettings.getAuthToken()))
                .subscribeOn(diProvider.getSchedulerProvider().getIoScheduler())
                .observeOn(diProvider.getSchedulerProvider().getMainScheduler())
                .subscribe(list -> {
                    providersLiveData.setValue(list.getProviders() != null ? list.getProviders() : Collections.emptyList());
                    agreementStatus.setValue(false);
                }, error -> diProvider.getErrorHandler().onError(error)));
    }

    public void fetchNfcKeyValues() {
        diProvider.getLibraryDisposables().add(diProvider.getNfcKeyValuesSource().fetchKeyValues(gallazaSettings.getAuthToken())
                .subscribeOn(diProvider.getSchedulerProvider().getIoScheduler())
                .observeOn(diProvider.getSchedulerProvider().getMainScheduler())
                .subscribe(dto -> nfcLiveDataHolder.getDataResult().setValue(new Event<>(app.nfc3.NfcReadingResultMapper.INSTANCE.mapToResult(dto))),
                        error -> diProvider.getErrorHandler().onError(error)));
    }

    /** Publishes an error; the activity shows it and ends the flow. */
    public void setGallazaError(GallazaError gallazaError) {
        gallazaErrorLiveData.setValue(gallazaError);
    }

    public void clearGallazaError(GallazaError gallazaError) {
        setGallazaError(gallazaError);
    }

    /** Keeps a result the server finished and reports it. */
    public void handleAuthResult(AuthenticationResultResponseInternal authResult) {
        diProvider.getAuthResultStore().setAuthResult(authResult);
        successLiveData.setValue(authResult);
    }

    public void handleApprovedResult(AuthenticationResultResponseInternal response) {
        handleAuthResult(response);
    }

    public void submitAuthenticationResult(AuthenticationResultResponseInternal authResult) {
        handleAuthResult(authResult);
    }

    public void fixedTermination(AuthenticationResultResponseInternal authResult) {
        handleAuthResult(authResult);
    }

    public List<Step> getRetakeSteps(RetakeSteps retakeSteps) {
        return authenticationResultViewModel.getRetakeStepsList(retakeSteps);
    }

    /** The user leaves: the identification is cancelled and the pending result delivered. */
    public void releaseResources() {
        if (isSessionActive()) userExitViewModel.onUserExit();
        else userExitViewModel.getExitState().setValue(ResultsRoute.Exit.INSTANCE);
        getCallbacksHandlingUseCase().deliverPendingResult();
    }

    public boolean isSessionActive() {
        return initialLoadingData != null && getIdentificationFlowStore() != null;
    }

    public boolean isCameraSessionActive() {
        return gallazaSettings.getGallazaUISettingsV2().isLanguageSelectionNeeded();
    }

    public boolean isDocumentSelected() {
        return diProvider.getDocumentSession().getCurrentDocumentClass() != null;
    }

    public boolean isNfcReadingRequired() {
        return getIdentificationFlowStore() != null && getIdentificationFlowStore().getPartnerInfo().getNfcRequired();
    }

    public boolean isCameraViewModelCreatedFlag() {
        return cameraViewModelCreated;
    }

    public void clearSelectedDocument() {
        diProvider.getSessionStore().setCurrentDocument(null);
    }

    public void clearDocumentDisposables() {
        diProvider.getSessionDisposables().clear();
    }

    // Screen requests.
    public void setStringValue(String tag) { identificationFlowViewModel.updateFragmentTag(tag); }
    public void setSessionFlag(boolean show) { splashFlowLiveData.setValue(show); }
    public void openLanguageSelection(boolean show) { setSessionFlag(show); }
    public void saveCurrentFragmentTag(String tag) { setStringValue(tag); }
    public void stopCameraSession() { splashFlowLiveData.setValue(false); }
    public void setNfcFlag(boolean show) { flowRouteLiveData.setValue(show); }
    public void setBooleanValue(boolean show) { flowStepLiveData.setValue(show); }
    public void setFaceFlag(boolean value) { identificationStatusFlag = value; }
    /** The issuing country is settled: the session store counts it among the parts processing waits for. */
    public void navigateToFaceSession() { diProvider.getSessionStore().submit(); }

    public void retryIfNeeded() { attemptCounter.advanceFirstCounter(); }
    public void resetNfcFlow() { identificationStatusFlag = null; }
    /**
     * The user read the step's onboarding: its camera opens. The camera screen asks for the
     * camera permission itself; a refusal leads to the camera permission screen.
     */
    public void navigateToCameraSession() {
        showCamera();
    }
    /** Set while the camera may take photos again: off while the image picker is open. */
    public void setDocumentFlag(boolean value) { photoUploadViewModel.getPhotoSavedLiveData().setValue(value); }
    /** Shows or removes the face photo result screen. */
    public void setCameraFlag(boolean show) {
        selfieLiveData.setValue(show);
        // Without the face result on top, the face camera takes photos again.
        if (!show) cameraReadyLiveData.setValue(true);
    }
    public void setCameraSessionFlag(boolean show) { selfieStepLiveData.setValue(show); }
    /** A retake closes the document photo result screen, which uncovers the camera. */
    public void setBooleanResult(boolean retake) {
        documentResultLiveData.setValue(!retake);
        if (retake) documentRetakeLiveData.setValue(true);
    }
    public void setBooleanStatus(boolean loading) { photoUploadViewModel.setLoadingState(loading); }
    public void setBooleanOption(boolean selfie) { photoUploadViewModel.setSelfie(selfie); }
    public void setDetectionFlag(boolean error) { photoUploadViewModel.setError(error); }
    public void setProcessingFlag(boolean finish) { photoUploadViewModel.setFinish(finish); }
    public void setCameraRetryRequested(boolean value) {
        photoUploadViewModel.setDocumentSaved(value);
        if (value) cameraReadyLiveData.setValue(true);
    }

    public void setPhotoResultShown(boolean show) { resultImageVisibility.setValue(show); }

    public void setResultImageLoaded(boolean value) { photoUploadViewModel.setDocumentSavedFlag(value); }
    public void setUri(Uri uri) { photoUploadViewModel.setCapturedImageUri(uri); }

    /** Replaces the steps of the current document, for example with the steps to retake. */
    public void setSteps(List<app.document.model.IdentificationStep> steps) {
        diProvider.getDocumentSession().setSteps(steps);
    }

    /** Starts counting the document analysis attempts anew. */
    public void resetDocumentAnalyzation() {
        diProvider.getProcessingState().reset();
    }

    @Override
    protected void onCleared() {
        if (diProvider != null) diProvider.clear();
        super.onCleared();
    }

    // Values, each readable as a getter or a property.
    public GallazaSettingsV2 getGallazaSettings() { return gallazaSettings; }
    public GallazaDiProvider getDiProvider() { return diProvider; }
    public SavedStateHandle getSavedStateHandle() { return savedStateHandle; }
    public Application getApplication() { return application; }
    public ToggleState getIdentificationSettingsStore() { return identificationSettingsStore; }
    public InitialLoadingData getInitialLoadingData() { return initialLoadingData; }
    public List<IdentificationSession> getDocumentTypes() { return documentTypes; }
    public void setDocumentTypes(List<IdentificationSession> documentTypes) { this.documentTypes = documentTypes; }
    public boolean isSuspectedStatus() { return suspectedStatus; }
    public void setSuspectedStatus(boolean suspectedStatus) { this.suspectedStatus = suspectedStatus; }
    public boolean getBooleanFlag() { return booleanFlag; }
    public void setBooleanFlag(boolean booleanFlag) { this.booleanFlag = booleanFlag; }
    public boolean getFlag() { return flag; }
    /** Set by the single onboarding view: the overview of the document's steps opens. */
    public void setFlag(boolean flag) {
        this.flag = flag;
        if (flag) documentStatus.setValue(new Event<>(true));
    }
    public boolean getVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean getShowingLivenessSuccess() { return showingLivenessSuccess; }
    public void setShowingLivenessSuccess(boolean value) { showingLivenessSuccess = value; }
    public Boolean getIdentificationStatusFlag() { return identificationStatusFlag; }
    public GallazaCameraViewTypeEnum getCameraViewType() { return cameraViewType; }
    public MiraliaFlowTypeEnum getMiraliaFlowType() { return miraliaFlowType; }
    public AttemptCounter getAttemptCounter() { return attemptCounter; }
    public IdentificationFlowViewModel getIdentificationFlowViewModel() { return identificationFlowViewModel; }
    public PhotoUploadViewModel getPhotoUploadViewModel() { return photoUploadViewModel; }
    public UserExitViewModel getUserExitViewModel() { return userExitViewModel; }
    public IdentificationStepViewModel getIdentificationStepViewModel() { return identificationStepViewModel; }
    public GallazaErrorViewModel getErrorViewModel() { return errorViewModel; }
    public ForegroundStateViewModel getForegroundStateViewModel() { return foregroundStateViewModel; }
    public DocumentAnalysisViewModel getDocumentAnalysisViewModel() { return documentAnalysisViewModel; }
    public NfcLiveDataHolder getNfcLiveDataHolder() { return nfcLiveDataHolder; }
    public MutableLiveData<Event<app.nfc.result.NfcReadingResult>> getNfcResult() { return nfcLiveDataHolder.getStatusResult(); }
    public MutableLiveData<Event<nfc.reading.model.NfcKeyValuesModel>> getNfcKeyValues() { return nfcLiveDataHolder.getDataResult(); }
    public MutableLiveData<Event<android.nfc.Tag>> getNfcTag() { return nfcLiveDataHolder.getTagLiveData(); }
    public com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService getApiService() { return diProvider.getApiService(); }

    public InternalLoggingHandler getNfcLogger() { return diProvider.getLogger(); }
    public GallazaSessionConfig getIdentificationFlowStore() { return diProvider == null ? null : diProvider.getSessionConfig(); }
    public app.session.DocumentSession getCurrentDocumentStore() { return diProvider.getDocumentSession(); }
    public GallazaSessionStore getDocumentAnalyzationScreen() { return getIdentificationFlowStore() == null ? null : diProvider.getSessionStore(); }
    public DocumentSelectionNavigator getDocumentAnalyzationStore() {
        return getIdentificationFlowStore() == null ? null : new DocumentSelectionNavigator(getIdentificationFlowStore());
    }
    public app.state2.AuthResultStore getStoreIdentificationCallbackStatusRegular() { return diProvider.getAuthResultStore(); }
    public callbacks.ResultDelivery getCallbacksHandlingUseCase() { return diProvider.getServiceLocator().getResultDelivery(); }
    public app.session.GallazaConfigStore getStoreUserDetailsDetails() { return diProvider.getConfigStore(); }
    public app.error.IdentificationErrorHandler getHandleErrorUseCase() { return diProvider.getErrorHandler(); }
    public gallaza.ui.steps.InitialDataLoader getInitialLoadingUseCase() { return diProvider.getInitialLoadingUseCase(); }
    public BackActionResolverImpl getHandleCameraSessionBackActionUseCase() { return new BackActionResolverImpl(getIdentificationFlowStore()); }
    public DocumentBackNavigation getHandleBackActionFromConfirmationViewUseCase() {
        return new DocumentBackNavigation(getIdentificationFlowStore(), diProvider.getProcessingState());
    }
    public UserDetailsBackNavigation getHandleBackActionFromOnBoardingViewUseCase() { return new UserDetailsBackNavigation(getIdentificationFlowStore()); }
    public navigation.CountrySkippingNavigator getIssuingCountryNavigationDestinationUseCase() { return diProvider.getCountrySkippingNavigator(); }
    public BackActionResolver getNavigateFromIdentificationResultsUseCase() { return new BackActionResolver(getIdentificationFlowStore()); }

    public MutableLiveData<Resource<InitialLoadingData>> getLoadingLiveData() { return loadingLiveData; }
    /** The countries the user can pick the issuing country from. */
    public MutableLiveData<Resource<List<CountryData>>> getCountriesLiveData() { return countriesLiveData; }
    public MutableLiveData<Boolean> getAgreementStatus() { return agreementStatus; }
    public MutableLiveData<Boolean> getStartFlowLiveData() { return startFlowLiveData; }
    public MutableLiveData<Boolean> getFlowRouteLiveData() { return flowRouteLiveData; }
    public MutableLiveData<Boolean> getFlowStepLiveData() { return flowStepLiveData; }
    public MutableLiveData<Boolean> getProviderLoginLiveData() { return providerLoginLiveData; }
    public MutableLiveData<Boolean> getSelfieStepLiveData() { return selfieStepLiveData; }
    public MutableLiveData<Boolean> getSelfieLiveData() { return selfieLiveData; }
    public MutableLiveData<Boolean> getDocumentResultLiveData() { return documentResultLiveData; }
    public MutableLiveData<Boolean> getSplashCloseLiveData() { return splashCloseLiveData; }
    public MutableLiveData<Boolean> getSplashFlowLiveData() { return splashFlowLiveData; }
    public MutableLiveData<Boolean> getSplashLogoLiveData() { return splashLogoLiveData; }
    public MutableLiveData<Boolean> getAuthenticationLiveData() { return authenticationLiveData; }
    public MutableLiveData<Boolean> getFinishLiveData() { return finishLiveData; }
    public MutableLiveData<Boolean> getCameraLiveStatus() { return cameraLiveStatus; }
    public MutableLiveData<Boolean> getNfcErrorLiveData() { return nfcErrorLiveData; }
    public MutableLiveData<Event<Boolean>> getCameraSessionError() { return cameraSessionError; }
    public MutableLiveData<Event<Boolean>> getCameraSessionStatus() { return cameraSessionStatus; }
    public MutableLiveData<Event<Boolean>> getCameraSessionLiveData() { return cameraSessionLiveData; }
    public MutableLiveData<Event<Boolean>> getManualApprovedLiveData() { return manualApprovedLiveData; }
    public MutableLiveData<Event<Boolean>> getFlowCloseLiveData() { return flowCloseLiveData; }
    public MutableLiveData<Event<Boolean>> getNfcReadingLiveData() { return nfcReadingLiveData; }
    public MutableLiveData<Event<Boolean>> getNfcTimeoutLiveData() { return nfcTimeoutLiveData; }
    public MutableLiveData<Event<Boolean>> getNfcStatus() { return nfcStatus; }
    public MutableLiveData<Event<Boolean>> getFaceStatus() { return faceStatus; }
    public MutableLiveData<Event<Boolean>> getDocumentStatus() { return documentStatus; }
    public MutableLiveData<Event<Boolean>> getCameraStatus() { return cameraStatus; }
    public MutableLiveData<Event<Boolean>> getRecoveryLiveData() { return recoveryLiveData; }
    public MutableLiveData<Event<Boolean>> getCaptchaFailedLiveData() { return captchaFailedLiveData; }
    public MutableLiveData<Event<Boolean>> getCaptchaLiveData() { return identificationFlowViewModel.getMfaCaptchaEvent(); }
    public MutableLiveData<Event<Boolean>> getMfaFailedLiveData() { return identificationFlowViewModel.getMfaMethodSelectionEvent(); }
    public MutableLiveData<Event<Boolean>> getMfaCodeLiveData() { return identificationFlowViewModel.getMfaGeneralEvent(); }
    public MutableLiveData<Event<com.gallaza.gallazaSdk.api.models.CustomWaitingFragment>> getWaitingFragmentLiveData() {
        return identificationFlowViewModel.getWaitingFragmentEvent();
    }
    public MutableLiveData<Event<Boolean>> getZalvaToEvent() { return identificationFlowViewModel.getZalvaToEvent(); }
    public MutableLiveData<GallazaError> getGallazaErrorLiveData() { return gallazaErrorLiveData; }
    public MutableLiveData<GallazaError> getErrorLiveData() { return gallazaErrorLiveData; }
    public MutableLiveData<AuthenticationResultResponseInternal> getSuccessLiveData() { return successLiveData; }
    public MutableLiveData<Boolean> getSessionFinishedLiveData() { return sessionFinishedLiveData; }
    public MutableLiveData<List<IdentificationSession>> getIdentificationStatusLiveData() { return identificationStatusLiveData; }
    public MediatorLiveData<Event<List<IdentificationSession>>> getNfcResultsLiveData() { return nfcResultsLiveData; }
    public MutableLiveData<List<Provider>> getProvidersLiveData() { return providersLiveData; }
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() { return diProvider.getLibraryDisposables(); }
    public identification.AuthenticationResultFlow getSetIdentificationStepsUseCase() { return diProvider.getAuthenticationResultFlow(); }
    public GallazaSessionStore getIdentificationResultsDataStore() { return diProvider.getSessionStore(); }
    public app.identification2.IdentificationResultSaver getSetIdentificationStatusAfterStateRestorationUseCase() {
        return diProvider.getServiceLocator().getIdentificationResultSaver();
    }
    public app.state2.AuthResultStore authenticationResultRepository() { return diProvider.getAuthResultStore(); }
    public app.identification2.IdentificationResultSavedState savedStateRepository() {
        return diProvider.getServiceLocator().getIdentificationResultSavedState();
    }
    public app.identification2.SuspectedIdentificationListener getUpdateIdentificationWithSuspectedStatus() {
        return diProvider.getServiceLocator().getSuspectedIdentificationListener();
    }
    public app.errors.ErrorNavigationPolicy getIdentificationResultsService() { return new app.errors.ErrorNavigationPolicy(); }
    public UploadSettings uploadSettings() {
        return () -> getIdentificationFlowStore() != null && getIdentificationFlowStore().getPartnerInfo().getCanUpload();
    }
    public app.core.FileManager fileHelper() { return diProvider.getFileManager(); }
    public app.core.FileManager getInternalStorageManager() { return diProvider.getFileManager(); }
    public MutableLiveData<Boolean> pdfUploadedLiveData() { return pdfUploadedLiveData; }
    public MutableLiveData<Boolean> confirmationViewLiveData() { return confirmationViewLiveData; }
    public MutableLiveData<Event<app.choice.Choice>> zoomSessionStateLiveData() { return zoomSessionStateLiveData; }
    public MutableLiveData<GallazaError> gallazaErrorLiveData() { return gallazaErrorLiveData; }
    public LivenessViewState getLivenessViewState() { return livenessViewState; }
    public MutableLiveData<Event<app.identity.model.FlowDestination>> getFlowDestinationLiveData() {
        return identificationStepViewModel.getNavigationLiveData();
    }
    public MutableLiveData<Event<app.choice.Choice>> getAlertChoice() { return zoomSessionStateLiveData; }
    public List<app.document.model.IdentificationStep> getSteps() {
        IdentificationSession document = diProvider.getDocumentSession().getCurrentDocumentClass();
        return document == null ? Collections.emptyList() : document.getCombinedSteps();
    }
    public MutableLiveData<Event<navigation.NavigationAction>> navigationEvent() { return navigationEvent; }
    public MutableLiveData<Resource<Object>> getReauthenticationResource() { return reauthenticationResource; }
    public MutableLiveData<Resource<Object>> getStatusLiveData() { return reauthenticationResource; }
    public StartSessionViewModel getStartSessionViewModel() { return startSessionViewModel; }
    public MutableLiveData<ResultsRoute> getCameraViewModelCreated() { return userExitViewModel.getExitState(); }
}
