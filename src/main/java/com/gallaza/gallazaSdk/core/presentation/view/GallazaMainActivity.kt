/*
 * Runs the whole identification flow inside one activity. It builds the toolbar layout, then
 * connects a long chain of observers and presenters in onCreate. Callbacks from the document
 * camera, the results screen and liveness processing become view-model calls: navigation events,
 * error handling or result delivery. The object returned by viewModel() holds the shared state,
 * such as the current document steps, the NFC tag LiveData and the session timer. Lifecycle
 * methods come in pairs, and a BouncyCastle security provider is installed once, when the class is
 * initialized.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color

import app.callback.ResultCallback
import customization.UiCustomizer
import app.document.camera.DocumentCameraFragment
import errormessages.ErrorMessages
import liveness.zoom.LivenessProcessingDelegate
import app.sessionstate.LivenessSessionState
import livedata.Event
import app.logging.LogCollector
import navigation.NavigationAction
import app.document.model.IdentificationStep
import reporting.CrashReporter
import app.gallaza.manualwaiting.IdentificationResultsFragmentV2
import session.SessionCache
import app.view.setOnSingleClickListener

import com.gallazaSdk.R

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderLoginError

import io.sentry.android.core.SentryAndroid

import java.security.Security

import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * Acts as the callback target for camera visibility, results, camera errors, liveness processing
 * and ResultCallback. The overrides forward work to view-model use cases and handlers rather than
 * keeping their own state.
 */
class GallazaMainActivity :
    NavigatingBaseActivity(),
    DocumentCameraFragment.VisibilityListener,
    IdentificationResultsFragmentV2.Callback,
    DocumentCameraFragment.ErrorListener,
    LivenessProcessingDelegate,
    ResultCallback {

    /**
     * Assigned in setUpViews during onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar

    /**
     * Nullable and privately set, so only setUpViews assigns it; callers must allow for the view
     * being absent from the layout.
     */
    var backButton: AppCompatImageView? = null
        private set

    /**
     * Kept so a second call can see that the dialog is already showing, and so onDestroy can
     * dismiss it.
     */
    var customViewsDialog: AlertDialog? = null
        private set

    /**
     * Serves the same single-instance and dismiss-on-destroy purpose as customViewsDialog, for
     * login errors.
     */
    private var providerLoginErrorDialog: AlertDialog? = null

    /**
     * True when onCreate received a non-null saved-state bundle, meaning the activity was
     * recreated rather than started fresh.
     */
    var wasRestored: Boolean = false
        private set

    /**
     * getDefaultAdapter returns null on devices without NFC, so the safe call makes this a no-op
     * there.
     */
    private fun disableNfcReaderMode() {
        NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
    }

    /**
     * The crash reporter is set before Sentry starts; the include and exclude lists decide which
     * stack frames count as in-app.
     */
    private fun initSentry() {
        setCrashReporter(CrashReporter())
        SentryAndroid.init(this) { options ->
            options.addInAppInclude("com.gallaza")
            options.addInAppInclude("com.gallazaSdk")
            options.addInAppInclude("com.gallazaApp")
            options.setDebug(false)
            options.addInAppExclude("com.gallazaSdk.test")
            // Only events explicitly tagged by the SDK are sent
            options.setBeforeSend { event, hint -> if (hint["gallaZaSDK"] != true) null else event }
        }
    }

    /**
     * The theme is set before setContentView so that the inflated layout picks it up. Both the
     * back image and the toolbar navigation icon route to onBackPressed.
     */
    private fun setUpViews() {
        setTheme(R.style.GallazaThemeV2)
        setContentView(R.layout.gallaza_activity_main_v2)
        toolbar = findViewById(R.id.gallaza_toolbar_common)
        backButton = findViewById(R.id.gallaza_imageview_common_back_button)
        backButton?.setOnClickListener { onBackPressed() }
        setUpToolbar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    // Marks every photo step (except NFC and Miralia) as uploaded without analysis
    private fun skipPhotoSteps() {
        // The !! throws if no document class has been chosen, so a document must be selected
        // before steps are skipped.
        val documentSteps = viewModel().currentDocumentStore.getCurrentDocumentClass()!!
        documentSteps.steps
            .filter { it.name != Step.NFC.jsonName && it.name != Step.MIRALIA.jsonName }
            .forEach { step ->
                if (step is IdentificationStep.SimpleStep) {
                    // If documentAnalyzationScreen is null, nothing is saved and no error is
                    // raised.
                    viewModel().documentAnalyzationScreen?.saveUploadResult(
                        PhotoUploadResultModel(true, true),
                        step.name,
                        SkipAnalysisEnum.NotUsing
                    )
                }
            }
    }

    override fun onLivenessRestartRequested() {
        // Wrapping the action in Event lets the observer consume the restart only once.
        viewModel().navigationEvent().value = Event(NavigationAction.RestartLiveness)
    }

    override fun onStepsSkipped() {
        viewModel().navigate()
        skipPhotoSteps()
    }

    fun enableNfcReaderMode() {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        if (nfcAdapter != null) {
            // The reader callback does not run on the main thread, hence postValue. A tag read
            // while nothing observes nfcTag is dropped.
            val callback = NfcAdapter.ReaderCallback { tag ->
                if (viewModel().nfcTag.hasObservers()) {
                    viewModel().nfcTag.postValue(Event(tag))
                }
            }
            val bundle = Bundle()
            // The presence check runs every 50 ms, and the flags limit reading to NFC-A and NFC-B
            // tags.
            bundle.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 50)
            nfcAdapter.enableReaderMode(
                this,
                callback,
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B,
                bundle
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogCollector.log("onActivityResultCameraPreviewActivity")
        // OK results go to the result handler along with the fragment manager, and cancellations
        // go to retry handling keyed by request code. Any other result code is ignored.
        when (resultCode) {
            RESULT_OK -> gallazaActivityResultHandler.handleActivityResult(requestCode, resultCode, data, supportFragmentManager)
            RESULT_CANCELED -> observeDocumentAnalysisRequest.handleRetryCode(requestCode)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Hands the new configuration to the locale updater so that language settings are applied
        // again.
        localeConfigurationUpdater.applyConfiguration(newConfig)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so vector resources work during inflation. After super, the
        // order is: restore saved state, then create the views, then start the observers that use
        // the views and fragment manager, and last enable NFC and the UI customizer.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        wasRestored = savedInstanceState != null
        LogCollector.log("onCreateCameraPreviewActivity")
        savedStateRestorer.restoreState(viewModel().savedStateHandle)
        initSentry()
        stateRestorationHandler.onStateRestored(savedInstanceState)
        setUpViews()
        screenStateStore.initialize()
        authenticationFragmentObserver.onFragmentManagerReady(supportFragmentManager)
        viewModelEventBinder.observeEvents(this)
        defaultConnectivityMonitor.startMonitoring()
        zoomIdCheckPresenter.observeIdentificationState()
        faceTecLivenessObserver.observeLivenessResult()
        gallazaErrorObserver.observeErrors()
        resultObserverController.startObserving()
        // A host with an in-process handler goes on with the result it was given by continueFlow.
        if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null) continueFlowSubscriber.subscribeToContinueFlow()
        gallazaMainBinder.observeAll(this, supportFragmentManager)
        loginPresenter.observeLogin()
        observeViewModel()
        enableNfcReaderMode()
        initializeUiCustomizer()
    }

    /**
     * Dialogs are dismissed and pending callbacks cancelled before super.onDestroy, so none of
     * them fire against a destroyed activity.
     */
    override fun onDestroy() {
        closeSessionDialogController.hideCloseDialog()
        gallazaErrorEventHandler.onSuccess()
        livenessView?.dismissAll()
        gallazaActivityResultHandler.dismissDialogs()
        gallazaSuccessEventHandler.cancelPendingCallbacks()
        restartIdentificationDialog.onCancel()
        gallazaMainBinder.cancelPendingCallbacks()
        customViewsDialog?.dismiss()
        providerLoginErrorDialog?.dismiss()
        // The session cache is cleared on every destroy, so a recreated activity starts with an
        // empty cache.
        SessionCache.getInstance().clear()
        disableNfcReaderMode()
        super.onDestroy()
        LogCollector.log("onDestroyCameraPreviewActivity")
    }

    /**
     * Always returns true, so every menu item is reported as handled; only the home item does
     * anything, acting as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Stops the timer and drops lifecycle-bound subscriptions. The timer restarts only in onStart,
     * so after a pause followed directly by a resume it stays stopped until the next start.
     */
    override fun onPause() {
        super.onPause()
        viewModel().diProvider.sessionTimer.stopTimer()
        viewModel().diProvider.lifecycleDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        LogCollector.log("onResumeCameraPreviewActivity")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs before the superclass saves state.
        sessionResultBundler.run()
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        LogCollector.log("onStartCameraPreviewActivity")
        // The listener added here is removed in onStop, so foreground tracking follows the
        // started/stopped window.
        lifecycle.addObserver(viewModel().foregroundStateViewModel.foregroundListener)
        viewModel().diProvider.sessionTimer.startTimer()
    }

    override fun onStop() {
        super.onStop()
        lifecycle.removeObserver(viewModel().foregroundStateViewModel.foregroundListener)
        LogCollector.log("onStopCameraPreviewActivity")
        viewModel().diProvider.sessionTimer.stopTimer()
    }

    fun initializeSdkMode() {
        defaultScreenNavigator.navigateNext(supportFragmentManager)
    }

    /**
     * Can be called more than once: it returns early if a customizer already exists or if the host
     * supplied no composable views. The null check comes before the !!.
     */
    fun initializeUiCustomizer() {
        if (uiCustomizer() != null) {
            return
        }
        if (GallazaController.getInstance().gallazaComposableViews == null) {
            return
        }
        setUiCustomizer(
            UiCustomizer(
                this,
                GallazaController.getInstance().gallazaComposableViews!!,
                viewModel(),
                viewModel().gallazaSettings.gallazaUISettingsV2,
                layoutInflater = layoutInflater
            )
        )
    }

    /**
     * Shows at most one dialog at a time. Because it cannot be cancelled, only the Okay button
     * closes it.
     */
    fun showCustomViewsNotAllowedDialog() {
        if (customViewsDialog?.isShowing == true) {
            return
        }
        val builder = AlertDialog.Builder(this, R.style.GallazaStyleAlertDialog)
        val dialogView = layoutInflater.inflate(R.layout.gallaza_dialog_custom_views_not_allowed, null)
        builder.setView(dialogView)
        val title: TextView = dialogView.findViewById(R.id.gallaza_textview_dialog_custom_views_title)
        title.text = "Custom Views Are Not Allowed"
        val text = SpannableStringBuilder("In order to use custom views, please refer to our")
            .append(" ")
        // The link label is appended in the main color and in bold after the plain sentence.
        text.color(ContextCompat.getColor(this, R.color.gallazaMainColorV2)) {
            bold { append("DOCUMENTATION") }
        }
        val description: TextView = dialogView.findViewById(R.id.gallaza_textview_dialog_custom_views_description)
        description.text = text
        // Opens the documentation in an external viewer through ACTION_VIEW with NEW_TASK.
        description.setOnSingleClickListener {
            val intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://docs.sdk-vendor.example/UI/IOSUICustomization#customization-by-providing-supplying-your-own-implementations-of-uiviews-protocol")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        val button: TextView = dialogView.findViewById(R.id.gallaza_textview_dialog_custom_views_button)
        button.text = "Okay"
        button.setOnSingleClickListener {
            customViewsDialog?.dismiss()
            // Closing the dialog ends the session as a failed automatic identification with an
            // inactive manual status, and then releases the view model's resources.
            callbacksDeliveryUseCase
                .deliver(
                    InternalGallazaIdentificationResult(
                        AutoIdentificationStatus.FAILED,
                        InternalManualIdentificationStatus.INACTIVE,
                        SuspectedIdentificationStatus()
                    )
                )
            viewModel().releaseResources()
        }
        customViewsDialog = builder.create()
        customViewsDialog?.setCancelable(false)
        customViewsDialog?.show()
    }

    fun setUpToolbar(toolbar: Toolbar) {
        // Shows the home area but not the up arrow, and hides the title; back navigation comes
        // from the toolbar listener set in setUpViews.
        setSupportActionBar(toolbar)
        supportActionBar?.elevation = 4.0f
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun showProviderLoginError(providerLoginError: ProviderLoginError) {
        // A dialog already on screen blocks a second one.
        if (providerLoginErrorDialog?.isShowing == true) {
            return
        }
        providerLoginErrorDialog = AlertDialog.Builder(this, R.style.GallazaStyleAlertDialog)
            .setTitle(getString(providerLoginError.title))
            .setMessage(getString(providerLoginError.description))
            .setNeutralButton(android.R.string.ok) { dialog, _ ->
                if (providerLoginError is ProviderLoginError.LoginFailCanRetry) {
                    viewModel().recoveryLiveData.value = Event(true)
                } else if (providerLoginError is ProviderLoginError.LoginFailCannotRetry) {
                    viewModel().handleErrorUseCase.onError(
                        Throwable(ErrorMessages.getErrorMessage(this, ErrorMessages.providerLoginErrorKey()))
                    )
                }
                dialog.dismiss()
            }
            .create()
        providerLoginErrorDialog?.setCancelable(false)
        providerLoginErrorDialog?.show()
    }

    override fun onResultsAccepted() {
        // The steps the identity service asks to take again become the document's steps.
        retakeStepsHandler.restoreRetakeSteps()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Any visibility change, shown or hidden, continues the restart dialog; isVisible is not
        // read.
        restartIdentificationDialog.onContinue()
    }

    override fun onError(errorResponse: Throwable) {
        viewModel().handleErrorUseCase.onError(errorResponse)
    }

    override fun onShowLoading() {
        // Nothing happens when no liveness view is current.
        currentLivenessView()?.showLoadingDialog()
    }

    override fun onSessionReset() {
        // A new liveness session starts from a clean view state.
        viewModel().getLivenessViewState().viewResetSubject.onNext(true)
    }

    override fun onDeviceLockedOut() {

        // Reports a device lockout as the face liveness error message.
        viewModel().handleErrorUseCase.onError(Throwable(ErrorMessages.getErrorMessage(this, ErrorMessages.faceLivenessError)))
    }

    override fun onLivenessStateChanged(livenessSessionResponseState: LivenessSessionState?) {
        // Acts only when a host in-process handler exists and the state is Successful; null or
        // other states are ignored. The processing flag is cleared before the pending result is
        // delivered.
        if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null &&
            livenessSessionResponseState is LivenessSessionState.Successful

        ) {
            viewModel().setProcessingFlag(false)
            viewModel().callbacksHandlingUseCase.deliverPendingResult()
        }
    }

    fun setKeepAwake(keepAwake: Boolean) {}

    companion object {
        /**
         * Inserts the provider at position 1, making it the most preferred JCA provider for the
         * process; this runs once, when the class is initialized.
         */
        init {
            Security.insertProviderAt(BouncyCastleProvider(), 1)
        }
    }
}
