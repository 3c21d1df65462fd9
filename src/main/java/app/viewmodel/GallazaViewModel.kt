package app.viewmodel

import android.app.Application
import android.nfc.tech.IsoDep
import androidx.lifecycle.SavedStateHandle
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase
import com.gallaza.gallazaSdk.core.presentation.view.NavigatingBaseActivity
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.MFASubmissionModel
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoggedIn
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFACaptcha
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAOneTimeCode
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFARequired
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import livedata.Event
import org.jmrtd.BACKeySpec

/**
 * The view model every screen of the identification flow shares.
 */
class GallazaViewModel internal constructor(
    attemptCounter: AttemptCounter,
    identificationFlowViewModel: IdentificationFlowViewModel,
    photoUploadViewModel: PhotoUploadViewModel,
    userExitViewModel: UserExitViewModel,
    authenticationResultViewModel: AuthenticationResultViewModel,
    identificationStepViewModel: IdentificationStepViewModel,
    errorViewModel: GallazaErrorViewModel,
    foregroundStateViewModel: ForegroundStateViewModel,
    zoomAvailabilityChecker: ZoomAvailabilityChecker,
    settingsHolder: GallazaSettingsHolder,
    startSessionViewModel: StartSessionViewModel,
    documentAnalysisViewModel: DocumentAnalysisViewModel,
    uploadViewModel: UploadViewModel,
    nfcLiveDataHolder: NfcLiveDataHolder,
    savedStateHandle: SavedStateHandle,
    application: Application,
) : GallazaFlowState(
    attemptCounter, identificationFlowViewModel, photoUploadViewModel, userExitViewModel, authenticationResultViewModel, identificationStepViewModel, errorViewModel, foregroundStateViewModel, zoomAvailabilityChecker, settingsHolder, startSessionViewModel, documentAnalysisViewModel, uploadViewModel, nfcLiveDataHolder, savedStateHandle, application
) {

    /**
     * Looks up the handler from the controller singleton on every invoke instead of caching it.
     */
    public object LoggingHandlerProvider :
        () -> GallazaLoggingHandlerUseCase {

        override fun invoke(): GallazaLoggingHandlerUseCase {
            return GallazaController.getInstance()
                .getGallazaLoggingHandler()
        }
    }

    val nfcReadingUseCase get() = diProvider.nfcPassportReader
    val nfcResultLiveData get() = nfcResult
    val checkProviderCredentialsUseCase get() = diProvider.providerLauncher

    /**
     * Sends the answer to the bank's MFA challenge; once it is accepted the flow goes on the way
     * the challenge asks for.
     */
    fun submitMfaResponse(challenge: String?, value: String?, activity: GallazaMainActivity) {
        diProvider.mfaSubmitter.submitMfa(
            MFASubmissionModel(gallazaSettings.authToken, challenge, value, storeUserDetailsDetails.referenceId)
        ) {
            ProviderSelectionAction(challenge ?: "", this, activity).runMfaAction()
        }
    }

    /** The answers of the bank login, as the provider login service publishes them. */
    fun observeMiraliaLoginResponse() = identificationFlowViewModel.observeMiraliaLoginResponse()

    /**
     * A finished bank login completes the provider step, which leads to the next step. A login
     * that asks for a second factor opens the screen for it: the captcha, the choice of where the
     * code is sent when there is more than one way, or the field for the answer.
     */
    fun onMiraliaLoginResponse(activity: GallazaMainActivity, response: MiraliaLoginResponse) {
        when (response) {
            is MiraliaLoggedIn -> {
                providerLoginLiveData.value = false
                // A login asked for before the document leads on to the country and the document.
                if (currentDocumentStore.currentDocument?.getCurrentStepName() != Step.MIRALIA.name)
                    activity.defaultScreenNavigator.navigateAfterCountrySkip(activity.supportFragmentManager)
                else documentAnalyzationScreen?.saveUploadResult(
                    PhotoUploadResultModel(true, true), Step.MIRALIA.jsonName, SkipAnalysisEnum.NotUsing
                )
            }
            is MiraliaMFACaptcha -> captchaLiveData.value = Event(true)
            is MiraliaMFAOneTimeCode ->
                if ((response.codeReceivingOptions?.size ?: 0) > 1) mfaFailedLiveData.value = Event(true)
                else mfaCodeLiveData.value = Event(true)
            is MiraliaMFARequired -> mfaCodeLiveData.value = Event(true)
            else -> {}
        }
    }

    /** Shows the provider login again, for example after a failed login that may be retried. */
    fun handleMiraliaFlow(activity: AppCompatActivity) {
        providerLoginLiveData.value = true
    }

    /** Reads the chip off the main thread; the result is published through nfcResult. */
    fun startNfcReading(dep: IsoDep, spec: BACKeySpec) {
        viewModelScope.launch(Dispatchers.IO) { readNfcPassport(dep, spec, this) }
    }

    /** Called when the connection is lost: the activity's views are hidden if it stays lost. */
    fun handleCountrySelection(activity: AppCompatActivity) {
        if (activity is NavigatingBaseActivity) viewModelScope.launch { delayedViewHide(activity) }
    }

    private suspend fun readNfcPassport(
        dep: IsoDep,
        spec: BACKeySpec,
        scope: CoroutineScope
    ) {
        val result = nfcReadingUseCase.readPassport(
            dep,
            spec,
            nfcLogger,
            scope
        )

        // The passport read stays on the caller's dispatcher. Only publishing the result switches
        // to Main, which LiveData requires.
        withContext(Dispatchers.Main) {
            nfcResultLiveData.value = Event(result)
        }

    }

    private suspend fun delayedViewHide(activity: NavigatingBaseActivity) {
        delay(5000)
        val event = cameraErrorLiveData.value
        // After five seconds, the view is hidden only if the latest camera error content is true.
        // A null event or false leaves it shown.
        if (event?.peekContent() == true) {
            withContext(Dispatchers.Main) {
                activity.viewController.hide()
            }
        }
    }

    public class ProviderSelectionAction(
        private val method: String,
        private val viewModel: GallazaViewModel,
        private val activity: GallazaMainActivity
    ) {
        fun runMfaAction() {
            // This branch needs stored providerCredentials, or !! throws NullPointerException. It
            // waits for the bank's next challenge (the code sent the chosen way).
            if (method == MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value) {
                viewModel.checkProviderCredentialsUseCase
                    .startProviderFromCredentials(
                        viewModel.storeUserDetailsDetails.credentials!!,
                        activity
                    )
            } else {
                // The bank took the answer: the login is done.
                viewModel.onMiraliaLoginResponse(activity, MiraliaLoggedIn)
            }
        }
    }
}
