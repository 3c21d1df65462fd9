/*
 * Turns the main view model's LiveData streams into fragment transactions on a FragmentNavigator
 * and into actions on the host activity, so screen changes are driven from one place. observeAll
 * registers every observer against one lifecycle owner and fragment manager. Each observer does
 * one of three things: it skips null and treats true and false as add or show versus remove, or it
 * gets a Boolean through EventObserver and often acts only on true. The startup stream closes a
 * loop: its result writes back into captchaFailedLiveData, nfcStatus or agreementStatus, and their
 * own observers then open the custom-views dialog, the NFC-required screen, or the splash screen
 * and its exit. Leaving the splash screen can be delayed on a main-looper Handler, so
 * cancelPendingCallbacks must run when the host goes away.
 */
package flow

import android.content.Context
import android.nfc.NfcManager
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import livedata.Event
import livedata.EventObserver
import navigation2.FragmentNavigator
import app.state.StateStore as ScreenStateStore
import gallaza.flow.ScreenNavigator as HandleViewsAfterSplashScreenUseCase
import state.ResultStateHolder
import viewmodel.MainViewModel

/**
 * Binds the main view model's LiveData streams to their [FragmentNavigator] and activity actions in one place.
 */
class MainFlowBinder(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: MainViewModel,
    private val cameraDataStateStore: ScreenStateStore,
    private val router: FragmentNavigator,
    private val handleViewsAfterSplashScreenUseCase: HandleViewsAfterSplashScreenUseCase,
    private val splashScreenLoading: Handler = Handler(Looper.getMainLooper()),
) {

    /**
     * Attaches every LiveData observer for the given lifecycle owner.
     */
    fun observeAll(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // Each call registers new observers, so calling observeAll twice for the same owner makes
        // every stream drive the router twice.
        observeFlowSteps(lifecycleOwner, supportFragmentManager)
        observeLoading(lifecycleOwner, supportFragmentManager)
        observeCameraState(lifecycleOwner, supportFragmentManager)
        observeFlowClose(lifecycleOwner, supportFragmentManager)
        observeCompletion(lifecycleOwner, supportFragmentManager)
        observeFragmentDismissal(lifecycleOwner, supportFragmentManager)
        observeSplashState(lifecycleOwner, supportFragmentManager)
        observeFlowRoutes(lifecycleOwner, supportFragmentManager)
        observeSelfieStep(lifecycleOwner, supportFragmentManager)
        observeNfcAndCamera(lifecycleOwner, supportFragmentManager)
        observeSplashNavigation(lifecycleOwner, supportFragmentManager)
        observeToggleFlow(lifecycleOwner, supportFragmentManager)
        observeBackNavigation(lifecycleOwner, supportFragmentManager)
        observeDocumentStep(lifecycleOwner, supportFragmentManager)
        // The startup observer writes agreementStatus, nfcStatus and captchaFailedLiveData, which
        // are observed by observeCustomStep, observeFlowStart and observeCustomViewsNotAllowed.
        observeStartup(lifecycleOwner)
        observeSupportStep(lifecycleOwner, supportFragmentManager)
        observeSelfieResult(lifecycleOwner, supportFragmentManager)
        observeSplashFlow(lifecycleOwner, supportFragmentManager)
        observeLogoVisibility(lifecycleOwner)
        observeRecoveryDialog(lifecycleOwner)
        observeFragmentProvided(lifecycleOwner, supportFragmentManager)
        observeCustomStep(lifecycleOwner, supportFragmentManager)
        observeCustomViewsNotAllowed(lifecycleOwner)
        observeRetry(lifecycleOwner, supportFragmentManager)
        observeSplashClose(lifecycleOwner, supportFragmentManager)
        observeFlowStart(lifecycleOwner, supportFragmentManager)
        observeCaptchaMethod(lifecycleOwner, supportFragmentManager)
        observeMfa(lifecycleOwner, supportFragmentManager)
        observePickedPhoto(lifecycleOwner, supportFragmentManager)
    }

    /**
     * A null value matches neither branch, so the cropper is left as it is.
     */
    private fun observePickedPhoto(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // A photo picked from the gallery opens the cropper; a retake closes it.
        gallazaMainViewModel.photoPickedLiveData.observe(lifecycleOwner) { picked ->
            if (picked == true) router.addUploadPhotoFragment(supportFragmentManager)
            else if (picked == false) router.removeUploadPhotoFragment(supportFragmentManager)
        }
    }

    private fun observeSplashNavigation(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // documentResultLiveData drives the document photo result fragment through
        // handleDocumentResult, which ignores null.
        gallazaMainViewModel.documentResultLiveData.observe(lifecycleOwner) { isDone ->
            handleDocumentResult(supportFragmentManager, isDone)
        }
    }

    private fun observeFlowSteps(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        gallazaMainViewModel.startFlowLiveData.observe(lifecycleOwner) { isDone ->
            if (isDone == null) return@observe
            if (isDone) {
                // This is null when identificationFlowStore is null, and the nullable value goes
                // to the navigator unchanged. identificationStatusFlag is read at the moment true
                // arrives.
                val isZoomIdCheckUsed = gallazaMainViewModel.identificationFlowStore?.isZoomIdCheckUsed()
                val isSplashDone = gallazaMainViewModel.identificationStatusFlag
                router.addDocumentsCameraSessionFragment(supportFragmentManager, isSplashDone, isZoomIdCheckUsed)
            } else {
                router.removeDocumentsCameraSessionFragment(supportFragmentManager)
            }
        }
    }

    private fun observeFlowRoutes(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        gallazaMainViewModel.flowRouteLiveData.observe(lifecycleOwner) { isDone ->
            if (isDone == null) return@observe
            if (isDone) {
                // Here a selected document adds the initial fragment. flowStepLiveData below opens
                // the start screen: the partner's fixed country when there is one, else the choice.
                if (gallazaMainViewModel.isDocumentSelected()) {
                    router.addIdentificationInitialFragment(supportFragmentManager)
                } else {
                    router.showDocumentSelectionFragment(supportFragmentManager)
                }
            } else {
                // Runs on false only. The result in ResultStateHolder is cleared here because
                // flowStepLiveData reads its selectedCountryFromPartnerInfo to pick the start
                // screen.
                ResultStateHolder.clearResult()
                router.removeIdentificationSessionInitialFragment(supportFragmentManager)
            }
        }
        gallazaMainViewModel.flowStepLiveData.observe(lifecycleOwner) { isDone ->
            if (isDone == null || !isDone) return@observe
            // Example: with a country taken from partner info the fragment is shown; without one
            // it is added. Both use custom animations.
            if (ResultStateHolder.state.value?.selectedCountryFromPartnerInfo != null) {
                router.showIdentificationInitialFragment(supportFragmentManager, doSetCustomAnimations = true)
            } else {
                router.addIdentificationInitialFragment(supportFragmentManager, doSetCustomAnimations = true)
            }
        }
    }

    private fun observeBackNavigation(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // providerLoginLiveData: true shows the provider login screen, false removes it, null does
        // nothing.
        gallazaMainViewModel.providerLoginLiveData.observe(lifecycleOwner) { isDone ->
            if (isDone == null) return@observe
            if (isDone) {
                router.showProviderLoginFragment(supportFragmentManager)
            } else {
                router.removeProviderLoginFragment(supportFragmentManager)
            }
        }
    }

    private fun observeDocumentStep(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        gallazaMainViewModel.selfieStepLiveData.observe(lifecycleOwner) { isDone ->
            if (isDone == null || !isDone) return@observe
            // Only a true selfieStepLiveData value opens the face camera, and nothing here removes
            // it.
            router.addFaceCameraSessionFragment(supportFragmentManager)
        }
    }

    private fun observeSelfieStep(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // A true cameraSessionError event sends the user to provider selection; false is dropped.
        gallazaMainViewModel.cameraSessionError.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.showProviderSelectionFragment(supportFragmentManager)
        })
    }

    private fun observeCameraState(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // nfcErrorLiveData and zalvaToEvent share handleProviderSelected, so a true value from
        // either one shows the same ZalvaTo screen.
        gallazaMainViewModel.nfcErrorLiveData.observe(lifecycleOwner) { response ->
            handleProviderSelected(supportFragmentManager, response)
        }
        // The waiting screen asks for the suspected-result screen this way.
        gallazaMainViewModel.zalvaToEvent.observe(lifecycleOwner, EventObserver { isDone ->
            handleProviderSelected(supportFragmentManager, isDone)
        })
        gallazaMainViewModel.cameraLiveStatus.observe(lifecycleOwner) { isDone ->
            val isEmulator = gallazaMainViewModel.identificationFlowStore?.isZoomIdCheckUsed() ?: false
            if (isDone == null) return@observe
            if (isDone) {
                router.addAuthenticationFragment(supportFragmentManager, isEmulator)
                // After the authentication fragment is added, the view model's visible flag is
                // cleared. A false value does not set it back here.
                gallazaMainViewModel.visible = false
            } else {
                router.showIdentificationInitialFragment(supportFragmentManager)
            }
        }
        // A true cameraSessionStatus event shows the identification results.
        gallazaMainViewModel.cameraSessionStatus.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.showIdentificationResultsFragment(supportFragmentManager)
        })
    }

    private fun observeSplashState(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // A true cameraSessionLiveData event adds the additional support fragment; false is
        // dropped.
        gallazaMainViewModel.cameraSessionLiveData.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.addAdditionalSupportFragment(supportFragmentManager)
        })
    }

    private fun observeLogoVisibility(lifecycleOwner: LifecycleOwner) {
        gallazaMainViewModel.splashLogoLiveData.observe(lifecycleOwner) { isDone ->
            setLogoVisibility(lifecycleOwner, isDone)
        }
    }

    /**
     * Both branches read backButton from the same activity and differ only in visibility. True
     * gives VISIBLE, and false gives GONE, which also frees the button's layout space.
     */
    private fun setLogoVisibility(
        lifecycleOwner: LifecycleOwner,
        isDone: Boolean?,
    ) {
        if (isDone == null) return
        val backButton: AppCompatImageView?
        if (isDone) {
            // The lifecycle owner must be an GallazaMainActivity, or the cast throws. A null
            // backButton is left alone.
            backButton = (lifecycleOwner as GallazaMainActivity).backButton
            backButton?.visibility = View.VISIBLE
        } else {
            backButton = (lifecycleOwner as GallazaMainActivity).backButton
            backButton?.visibility = View.GONE
        }
    }

    private fun observeFragmentDismissal(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // A true manualApprovedLiveData event shows the manual approval screen.
        gallazaMainViewModel.manualApprovedLiveData.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.showManualApprovedFragment(supportFragmentManager)
        })
    }

    private fun observeCompletion(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // finishLiveData can only add the success results fragment; see handleFinishStep.
        gallazaMainViewModel.finishLiveData.observe(lifecycleOwner) { isDone ->
            handleFinishStep(supportFragmentManager, isDone)
        }
    }

    private fun observeFlowClose(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // A true flowCloseLiveData event calls showAuthenticationFragmentSafely.
        // authenticationLiveData, by contrast, goes through handleSplashDone.
        gallazaMainViewModel.flowCloseLiveData.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.showAuthenticationFragmentSafely(supportFragmentManager)
        })
    }

    private fun handleFinishStep(
        supportFragmentManager: FragmentManager,
        isDone: Boolean?,
    ) {
        // Both null and false return early, so this path never removes the success screen.
        if (isDone == null || !isDone) return
        router.addSuccessResultsFragment(supportFragmentManager)
    }

    private fun observeSupportStep(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // splashCloseLiveData controls the camera permission fragment through
        // handlePermissionStep.
        gallazaMainViewModel.splashCloseLiveData.observe(lifecycleOwner) { isDone ->
            handlePermissionStep(supportFragmentManager, isDone)
        }
    }

    private fun handlePermissionStep(
        supportFragmentManager: FragmentManager,
        isDone: Boolean?,
    ) {
        // Null is skipped; true adds the camera permission fragment and false removes it.
        if (isDone == null) return
        if (isDone) {
            router.addCameraPermissionFragment(supportFragmentManager)
        } else {
            router.removeCameraPermissionFragment(supportFragmentManager)
        }
    }

    private fun observeRetry(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // A true nfcReadingLiveData event opens the NFC reading screen.
        gallazaMainViewModel.nfcReadingLiveData.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.showNFCReadingFragment(supportFragmentManager)
        })
    }

    private fun observeFragmentProvided(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // Only the FragmentProvided case is handled, and any other CustomWaitingFragment value is
        // ignored.
        gallazaMainViewModel.waitingFragmentLiveData.observe(lifecycleOwner, EventObserver { customWaitingFragment ->
            if (customWaitingFragment is CustomWaitingFragment.FragmentProvided) {
                // The dialogs are dismissed only when GallazaCallbackController has an in-process
                // results handler set. Otherwise the provided fragment still replaces the
                // authentication fragment, and the dialogs stay as they are.
                if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null) {
                    (activity as GallazaMainActivity).customViewsDialog?.dismiss()
                    (activity as GallazaMainActivity).progressDialog.dismiss()
                }
                router.replaceAuthenticationFragment(supportFragmentManager, customWaitingFragment.fragment)
            }
        })
    }

    private fun observeCaptchaMethod(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        gallazaMainViewModel.captchaLiveData.observe(lifecycleOwner, EventObserver {
            // A true captchaLiveData event adds the MFA captcha method fragment.
            if (it) router.addMFACaptchaMethodFragment(supportFragmentManager)
        })
    }

    private fun observeMfa(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // mfaFailedLiveData leads to method selection, while mfaCodeLiveData opens the general MFA
        // fragment.
        gallazaMainViewModel.mfaFailedLiveData.observe(lifecycleOwner, EventObserver {
            if (it) router.addMFAMethodSelectionFragment(supportFragmentManager)
        })

        gallazaMainViewModel.mfaCodeLiveData.observe(lifecycleOwner, EventObserver {
            if (it) router.addMFAGeneralFragment(supportFragmentManager)
        })
    }

    private fun observeCustomStep(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // observeStartup and checkNfcAndProvider write agreementStatus. It is set to true while
        // loading, and to false once startup needs neither a provider list nor the NFC screen.
        gallazaMainViewModel.agreementStatus.observe(lifecycleOwner) { isDone ->
            handleRetryResult(supportFragmentManager, isDone)
        }
    }

    private fun handleRetryResult(
        supportFragmentManager: FragmentManager,
        isDone: Boolean?,
    ) {
        if (isDone == null) return
        if (isDone) {
            // True adds the splash screen; false tries to leave it through showSplashOrNfcScreen.
            router.addSplashScreenFragment(supportFragmentManager)
        } else {
            showSplashOrNfcScreen(supportFragmentManager)
        }
    }

    private fun observeNfcAndCamera(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // A true faceStatus event adds the provider login fragment; false is dropped.
        gallazaMainViewModel.faceStatus.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.addProviderLoginFragment(supportFragmentManager)
        })
        // documentStatus and cameraStatus both manage the confirmation fragment. documentStatus
        // shows or removes it, and cameraStatus replaces it or removes it with animation.
        gallazaMainViewModel.documentStatus.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.showConfirmationFragment(supportFragmentManager)
            else router.removeConfirmationFragment(supportFragmentManager)
        })
    }

    private fun observeToggleFlow(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        gallazaMainViewModel.cameraStatus.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.replaceConfirmationFragment(supportFragmentManager)
            else router.removeConfirmationFragmentAnimated(supportFragmentManager)
        })
    }

    private fun observeSplashFlow(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // splashFlowLiveData: true adds language selection, false removes it, null does nothing.
        gallazaMainViewModel.splashFlowLiveData.observe(lifecycleOwner) { isDone ->
            if (isDone == null) return@observe
            if (isDone) {
                router.addLanguageSelectionFragment(supportFragmentManager)
            } else {
                router.removeLanguageSelectionFragment(supportFragmentManager)
            }
        }
    }

    private fun observeFlowStart(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // checkNfcAndProvider sets nfcStatus to true when NFC is required but the adapter is
        // missing or disabled. False removes the NFC-required screen.
        gallazaMainViewModel.nfcStatus.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) {
                router.showNFCRequiredFragment(supportFragmentManager)
            } else {
                router.removeNFCRequiredFragment(supportFragmentManager)
            }
        })
    }

    private fun observeSelfieResult(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // selfieLiveData drives the face camera result screen and the shared state store through
        // handleSelfieResult.
        gallazaMainViewModel.selfieLiveData.observe(lifecycleOwner) { isDone ->
            handleSelfieResult(supportFragmentManager, isDone)
        }
    }

    private fun handleSelfieResult(
        supportFragmentManager: FragmentManager,
        isDone: Boolean?,
    ) {
        if (isDone == null) return
        if (isDone) {
            // Each add or remove is paired with onFragmentShown or onFragmentRemoved, so the store
            // follows what the navigator does. handleSplashDone does the same for the
            // authentication fragment.
            router.addFaceCameraResultFragment(supportFragmentManager)
            cameraDataStateStore.onFragmentShown()
        } else {
            router.removeFaceCameraResultFragment(supportFragmentManager)
            cameraDataStateStore.onFragmentRemoved()
        }
    }

    private fun observeSplashClose(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // A true nfcTimeoutLiveData event shows the NFC timeout screen.
        gallazaMainViewModel.nfcTimeoutLiveData.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) router.showNFCReadingTimeOutFragment(supportFragmentManager)
        })
    }

    private fun handleSplashDone(
        supportFragmentManager: FragmentManager,
        isDone: Boolean?,
    ) {
        if (isDone == null) return
        if (isDone) {
            // Same pairing as handleSelfieResult: true shows authentication and reports it to
            // cameraDataStateStore, and false removes it and reports the removal.
            router.showAuthenticationFragment(supportFragmentManager)
            cameraDataStateStore.onFragmentShown()
        } else {
            router.removeAuthenticationFragment(supportFragmentManager)
            cameraDataStateStore.onFragmentRemoved()
        }
    }

    private fun observeLoading(lifecycleOwner: LifecycleOwner, supportFragmentManager: FragmentManager) {
        // authenticationLiveData is the plain stream for the authentication screen; see
        // handleSplashDone.
        gallazaMainViewModel.authenticationLiveData.observe(lifecycleOwner) { isDone ->
            handleSplashDone(supportFragmentManager, isDone)
        }
    }

    private fun observeStartup(lifecycleOwner: LifecycleOwner) {
        gallazaMainViewModel.loadingLiveData.observe(lifecycleOwner) { resource ->
            if (resource == null) return@observe
            // Only SUCCESS and LOADING act; any other status is ignored.
            when (resource.status) {
                Status.SUCCESS -> {
                    // The loading dialog is dismissed only while loadingState has a current view.
                    // The main view is attached in either case.
                    if ((activity as GallazaMainActivity).loadingState.currentView() != null) {
                        (activity as GallazaMainActivity).loadingDialog.dismiss()
                    }

                    (activity as GallazaMainActivity).attachMainView()
                    val partnerInfo = resource.data?.partnerInfo

                    // Example: with composable views set and a partnerInfo whose
                    // isSdkFullCustomization is false, the custom-views-not-allowed dialog opens
                    // and no NFC or provider check runs. If isSdkFullCustomization is true, or
                    // there are no composable views or no partnerInfo, checkNfcAndProvider runs
                    // instead.
                    if (GallazaController.getInstance().gallazaComposableViews != null
                        && partnerInfo != null
                        && !partnerInfo.isSdkFullCustomization
                    ) {
                        gallazaMainViewModel.captchaFailedLiveData.setValue(Event(true))
                    } else {
                        checkNfcAndProvider(resource.data?.partnerInfo)
                    }
                }

                // LOADING puts up the splash screen through the agreementStatus observer in
                // observeCustomStep.
                Status.LOADING -> gallazaMainViewModel.agreementStatus.setValue(true)

                else -> {
                }
            }
        }
    }

    private fun handleProviderSelected(
        supportFragmentManager: FragmentManager,
        response: Boolean,
    ) {
        // Only true opens the ZalvaTo screen; false does nothing.
        if (response) router.showZalvaToFragment(supportFragmentManager)
    }

    private fun handleDocumentResult(
        supportFragmentManager: FragmentManager,
        isDone: Boolean?,
    ) {
        // Null is skipped; true adds the document photo result fragment and false removes it.
        if (isDone == null) return
        if (isDone) {
            router.addDocumentPhotoResultFragment(supportFragmentManager)
        } else {
            router.removeDocumentPhotoResultFragment(supportFragmentManager)
        }
    }

    /**
     * Chooses how to leave the splash screen by looking up fragments by tag.
     */
    private fun showSplashOrNfcScreen(supportFragmentManager: FragmentManager) {
        val splashScreen =
            supportFragmentManager.findFragmentByTag("SplashScreenFragment")
        val nfcRequiredFragment =
            supportFragmentManager.findFragmentByTag("NFCRequiredFragment")

        // Example: if neither tag is found, it returns at once. If the NFC-required tag is found,
        // navigateNext runs at once, whatever the splash state. If only the splash tag is found,
        // navigateNext is posted 400 ms later on splashScreenLoading.
        if (splashScreen == null && nfcRequiredFragment == null) return

        if (nfcRequiredFragment != null) {
            handleViewsAfterSplashScreenUseCase.navigateNext(supportFragmentManager)
        } else {
            // Leave the splash screen after a short delay.
            splashScreenLoading.postDelayed(
                { dismissSplashFragment(splashScreen, supportFragmentManager) },
                400
            )
        }
    }

    private fun dismissSplashFragment(
        splashScreen: Fragment?,
        supportFragmentManager: FragmentManager
    ) {
        // splashScreen is the fragment found when the callback was posted and is not looked up
        // again. This check therefore cannot tell whether it was removed during the delay.
        if (splashScreen == null) return

        handleViewsAfterSplashScreenUseCase.navigateNext(supportFragmentManager)
    }

    /**
     * Cancels any pending [splashScreenLoading] callbacks.
     */
    fun cancelPendingCallbacks() {
        // Passing null removes every callback and message on this Handler, including the delayed
        // splash exit. Without this call, the 400 ms runnable can still run navigateNext after the
        // host is gone.
        splashScreenLoading.removeCallbacksAndMessages(null)
    }

    private fun observeRecoveryDialog(lifecycleOwner: LifecycleOwner) {
        // A true recoveryLiveData event hands the activity to handleMiraliaFlow.
        gallazaMainViewModel.recoveryLiveData.observe(lifecycleOwner, EventObserver { isDone ->
            if (isDone) gallazaMainViewModel.handleMiraliaFlow(activity)
        })
    }

    private fun checkNfcAndProvider(partnerInfo: PartnerInfo?) {

        // Example: nfcRequired true, an enabled adapter and providerSelectionRequired false set
        // agreementStatus to false, which leads to showSplashOrNfcScreen. A missing or disabled
        // adapter posts nfcStatus true instead. A null partnerInfo skips both checks and also sets
        // agreementStatus to false.
        if (partnerInfo?.nfcRequired == true) {

            // The nullable cast yields null instead of throwing when the device has no NFC
            // service.
            val nfcManager =
                activity.getSystemService(Context.NFC_SERVICE) as NfcManager?
            val adapter = nfcManager?.defaultAdapter
            if (adapter != null && adapter.isEnabled) {
                // NFC is usable: go to provider selection when required, otherwise continue past the splash screen.
                if (partnerInfo.providerSelectionRequired) {
                    gallazaMainViewModel.fetchProviderList()
                } else {
                    gallazaMainViewModel.agreementStatus.setValue(false)
                }
            } else {
                gallazaMainViewModel.nfcStatus.setValue(Event(true))
            }
        } else if (partnerInfo?.providerSelectionRequired == true) {
            gallazaMainViewModel.fetchProviderList()
        } else {
            gallazaMainViewModel.agreementStatus.setValue(false)
        }
    }

    private fun observeCustomViewsNotAllowed(lifecycleOwner: LifecycleOwner) {
        // observeStartup sets this when composable views are configured but the partner has not
        // enabled full SDK customization.
        gallazaMainViewModel.captchaFailedLiveData.observe(lifecycleOwner, EventObserver {
            if (it) (activity as GallazaMainActivity).showCustomViewsNotAllowedDialog()
        })
    }
}
