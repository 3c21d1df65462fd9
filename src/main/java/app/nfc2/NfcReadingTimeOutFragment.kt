/*
 * Shows the screen reached after an NFC read times out and lets the user continue with the NFC
 * step counted as successful. The activity-scoped MainViewModel, fetched in onCreate, supplies the
 * logger, auth token, document and photo stores and navigation. Views are bound in onCreateView
 * before onViewCreated wires the continue button, and that order matters because continueButton is
 * lateinit. A registered callback swallows back presses, and pause, resume and the button press
 * are each logged under the NFC timeout tag.
 */
package app.nfc2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.view.setOnSingleClickListener
import app.viewmodel.MainViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallazaSdk.R

class NfcReadingTimeOutFragment : BackCloseFragment() {

    private lateinit var mainViewModel: MainViewModel
    private lateinit var continueButton: Button

    private var analyticsLogger: InternalLoggingHandler? = null


    private class NfcTimeOutBackCallback : OnBackPressedCallback(true) {
        // Back presses are ignored on this screen
        override fun handleOnBackPressed() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        analyticsLogger = mainViewModel.nfcLogger
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewRoot = inflater
            .inflate(R.layout.gallaza_fragment_nfc_reading_time_out, container, false)
        bindViews(viewRoot)
        return viewRoot
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger?.logEvent(GallazaLoggingTypeEnum.NFCTIMEOUT.tag, "onPause", mainViewModel.verificationSettings.authToken)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger?.logEvent(GallazaLoggingTypeEnum.NFCTIMEOUT.tag, "onResume", mainViewModel.verificationSettings.authToken)
    }

    /**
     * The initializer runs at construction, so the callback is already set when onCreate registers
     * it.
     */
    override val backPressedCallback: OnBackPressedCallback = NfcTimeOutBackCallback()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContinueButton()
    }

    private fun setupContinueButton() {
        continueButton.setOnSingleClickListener {
            analyticsLogger?.logEvent(GallazaLoggingTypeEnum.NFCTIMEOUT.tag, "continueButtonPressed", mainViewModel.verificationSettings.authToken)
            // Continuing records the NFC step as done before navigate() is called: the active
            // document advances, a successful upload result with analysis marked as not used is
            // saved, and the NFC photo status becomes SUCCESS. If there is no active document or
            // no analysis screen, the safe calls skip those steps without error.
            mainViewModel.currentDocumentStore.activeDocument()?.advance()
            mainViewModel.documentAnalyzationScreen?.saveUploadResult(PhotoUploadResultModel(true, true), Step.NFC.jsonName, SkipAnalysisEnum.NotUsing)
            mainViewModel.uploadedPhotosStore().updatePhotoStatus(
Step.NFC.jsonName, IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS)
            mainViewModel.navigate()

        }
    }

    private fun bindViews(viewRoot: View) {
        continueButton = viewRoot.findViewById(R.id.gallaza_button_nfc_reading_time_out_continue)
    }
}
