/*
 * Runs a face reauthentication request and turns its outcome into one-shot events for the screens.
 * startReauthentication counts the attempt in the shared LivenessReauthenticationState, builds the
 * request from the liveness session's check and the auth token, and sends it off the main thread;
 * onResponse then runs on the main scheduler and chooses between a redirect and a retry. A failed
 * request only posts to errorLiveData, while handleReauthenticationError is a separate path that
 * marks failure, reports it and redirects. Every subscription is added to the injected
 * CompositeDisposable, so disposing it drops pending callbacks.
 */
package reauthentication;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import app.core.SchedulerProvider;
import app.error.IdentificationErrorHandler;
import app.reauth.ErrorReauthenticationService;
import app.sessionstate.LivenessSessionState;
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2;
import com.gallaza.gallazaSdk.facereauthentication.domain.models.FaceReauthenticationRequestBody;
import com.gallaza.gallazaSdk.facereauthentication.domain.models.LivenessReauthenticationResponse;
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck;
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService;
import currentstep.StepTextViewModel;
import io.reactivex.disposables.CompositeDisposable;
import livedata.Event;
import reauth.FaceReauthenticationResultHolder;
import reauth.LivenessReauthenticationState;

/**
 * Face reauthentication: sends the face scan of a successful liveness session for matching, keeps
 * the answer and tells the screens to show the result, a retry or the failure. Written in Java so
 * that callers may use both the getter and the property form of each LiveData.
 */
public class FaceReauthenticationViewModel {
    private final APIService apiService;
    private final SchedulerProvider schedulerProvider;
    private final GallazaSettingsV2 settings;
    private final ErrorReauthenticationService errorReporter;
    private final FaceReauthenticationResultHolder resultHolder;
    private final LivenessReauthenticationState reauthenticationState;
    private final IdentificationErrorHandler errorHandler;
    private final CompositeDisposable disposables;

    /**
     * Values are wrapped in a new Event for each occurrence; setValue must run on the main thread,
     * which is where the subscriptions below deliver.
     */
    private final MutableLiveData<Event<Throwable>> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> retryLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> failureLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> redirectLiveData = new MutableLiveData<>();
    /** The title and description the onboarding composables show; failures replace them. */
    private final androidx.compose.runtime.MutableState<StepTextViewModel> state =
            androidx.compose.runtime.SnapshotStateKt.mutableStateOf(
                    new StepTextViewModel.StepNotDefinedViewModel("", 0),
                    androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());

    public FaceReauthenticationViewModel(APIService apiService, SchedulerProvider schedulerProvider,
                                         GallazaSettingsV2 settings, ErrorReauthenticationService errorReporter,
                                         FaceReauthenticationResultHolder resultHolder,
                                         LivenessReauthenticationState reauthenticationState,
                                         IdentificationErrorHandler errorHandler, CompositeDisposable disposables) {
        this.apiService = apiService;
        this.schedulerProvider = schedulerProvider;
        this.settings = settings;
        this.errorReporter = errorReporter;
        this.resultHolder = resultHolder;
        this.reauthenticationState = reauthenticationState;
        this.errorHandler = errorHandler;
        this.disposables = disposables;
    }

    /**
     * Sends the face scan for matching. A match ends with the results screen; otherwise the user
     * may try again while the server allows it, else the results screen reports the failure.
     */
    public void startReauthentication(Activity activity, LivenessSessionState.Successful state, String authToken) {
        // The session token, face scan and both audit trail parts all come from the successful
        // liveness session.
        LivenessCheck check = state.getLivenessCheck();
        FaceReauthenticationRequestBody body = new FaceReauthenticationRequestBody(
                authToken, check.getSessionToken(), check.getFaceScan(), check.getAuditTrail(), check.getLowQualityAuditTrailImage());
        // The attempt is counted before the request goes out, so it also counts when the request
        // fails.
        reauthenticationState.setAttemptCount(reauthenticationState.getAttemptCount() + 1);
        // The call runs on the io scheduler and its result is delivered on the main scheduler,
        // where LiveData.setValue is allowed.
        disposables.add(apiService.reauthenticateLiveness(body)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(this::onResponse, error -> errorLiveData.setValue(new Event<>(error))));
    }

    private void onResponse(LivenessReauthenticationResponse response) {
        // The whole response is stored in the shared state first, so the screen reached through
        // either event can read it.
        reauthenticationState.setResponse(response);
        // Both flags must be exactly TRUE and null counts as false; matchLevel true with success
        // null, for example, is not a match.
        boolean matched = Boolean.TRUE.equals(response.getMatchLevel()) && Boolean.TRUE.equals(response.getSuccess());
        if (matched) {
            resultHolder.markSuccess();
            redirectLiveData.setValue(new Event<>(true));
        } else if (Boolean.TRUE.equals(response.getCanRetry())) {
            retryLiveData.setValue(new Event<>(true));
        } else {
            resultHolder.markFailed();
            redirectLiveData.setValue(new Event<>(true));
        }
    }

    /** Reports the error to the server, marks the reauthentication failed and shows the result. */
    public void handleReauthenticationError(Activity activity, Throwable throwable) {
        // Failure is marked before the report is sent, so the result stays failed however the
        // report ends.
        resultHolder.markFailed();
        disposables.add(errorReporter.reportError(settings.getAuthToken())
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(body -> redirectLiveData.setValue(new Event<>(true)), error -> {
                    // A failed report goes to the error handler but still ends with the redirect,
                    // so the results screen is reached either way.
                    errorHandler.onError(error);
                    redirectLiveData.setValue(new Event<>(true));
                }));
    }

    public MutableLiveData<Event<Throwable>> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<Event<Boolean>> getRetryLiveData() {
        return retryLiveData;
    }

    public MutableLiveData<Event<Boolean>> getFailureLiveData() {
        return failureLiveData;
    }

    public MutableLiveData<Event<Boolean>> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<Event<Boolean>> getRedirectLiveData() {
        return redirectLiveData;
    }

    public androidx.compose.runtime.MutableState<StepTextViewModel> getState() {
        return state;
    }
}
