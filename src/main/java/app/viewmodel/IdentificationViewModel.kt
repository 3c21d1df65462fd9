package app.viewmodel

import android.nfc.tech.IsoDep
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase
import com.gallaza.gallazaSdk.core.presentation.view.BaseActivity2
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import livedata.Event
import org.jmrtd.BACKeySpec

public class IdentificationViewModel {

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

    private suspend fun delayedViewHide(activity: BaseActivity2) {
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
        private val viewModel: IdentificationViewModel,
        private val activity: GallazaMainActivity
    ) {
        fun runMfaAction() {
            // This branch needs stored providerCredentials, or !! throws NullPointerException.
            // Every other method goes to the Miralia flow.
            if (method == MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value) {
                viewModel.checkProviderCredentialsUseCase
                    .startProviderFromCredentials(
                        viewModel.storeUserDetailsDetails.providerCredentials!!,
                        activity
                    )
            } else {
                viewModel.handleMiraliaFlow(activity)
            }
        }
    }
}
