/*
 * Runs the screen that reads an identity document's chip over NFC. On view creation it asks the
 * shared view model for key values and shows a spinner. When the key arrives it turns on reader
 * mode in the host activity and starts a countdown. Each tag then delivered through the view model
 * is read over IsoDep with a BAC key built from those values. Results come back through the view
 * model's nfcResult stream and lead to uploading the data groups or reporting a failure, showing a
 * final status and, after 500 ms, moving the document flow forward. The countdown's finish is
 * reported as a timeout through the same stream.
 */
package app.nfc2

import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.nfc.result.NfcReadingResult
import app.nfc3.NfcCountdownTimer
import app.nfc3.NfcTimerListener
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCDataModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedStatus
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingStatus
import com.gallaza.gallazaSdk.uicomponents.core.GallazaSnackBar
import com.gallazaSdk.R
import livedata.Event
import livedata.EventObserver
import nfc.reading.model.NfcKeyValuesModel
import org.jmrtd.BACKey
import kotlin.math.max

/**
 * NFC Reading fragment handles showing the NFC screen, with respective animations and information
 */
class NfcReadingFragment : BackCloseFragment() {

    private lateinit var mainViewModel: GallazaViewModel

    private lateinit var nfcReadingTitle: TextView
    private lateinit var nfcReadingTimerTitle: TextView
    private lateinit var nfcReadingImageView: ImageView
    private lateinit var nfcReadingLoadingSpinner: LottieAnimationView
    private lateinit var backButton: ImageView

    private val handler: Handler = Handler(Looper.getMainLooper())
    private val timerHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the key values only after a response with status Finished. observeTag needs it before
     * any tag can be read.
     */
    private var nfcKeyValues: NfcKeyValuesModel? = null
    /**
     * The countdown currently running, if any. startTimer replaces it and stopTimer cancels it, so
     * at most one instance is kept here.
     */
    private var keyTimer: NfcCountdownTimer? = null

    private var logger: InternalLoggingHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so this fragment shares the same view model instance, and its
        // streams and use cases, with the host activity.
        mainViewModel = ViewModelProvider(requireActivity()).get(GallazaViewModel::class.java)
        logger = mainViewModel.nfcLogger
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.gallaza_fragment_nfc_reading, container, false)
        bindViews(v)
        return v
    }

    /**
     * Registers the three observers, then starts loading the key. The NFC use case's retry count
     * is reset to zero every time a view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackButton()

        observeNfcResult()
        observeKeyValues()
        observeTag()

        startKeyLoading()

        mainViewModel.nfcReadingUseCase.setRetryCount(0)
    }

    /**
     * Cancels the countdown so its onFinish cannot post a failure after the view is gone. It also
     * drops pending posts on both handlers, including any delayed 500 ms navigation.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        stopTimer()

        handler.removeCallbacksAndMessages(null)

        timerHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()

        // The countdown is cancelled while paused. onResume builds a new timer while the countdown
        // is shown, so it restarts from the beginning rather than resuming.
        keyTimer?.cancel()

        logger?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "onPause", mainViewModel.gallazaSettings.authToken)
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "onResume", mainViewModel.gallazaSettings.authToken)

        // The timer title's visibility acts as the flag for "key received, waiting for a tag".
        // Only KeyHasBeenReceived makes it visible. LoadingForKey and NFCReadingStarted hide it,
        // so a resume during key loading or chip reading starts no countdown.
        if (nfcReadingTimerTitle.visibility == View.VISIBLE) {
            startTimer()
        }
    }

    private fun bindViews(view: View) {
        nfcReadingTimerTitle = view.findViewById(R.id.gallaza_textview_nfc_reading_common_information_description)
        nfcReadingTitle = view.findViewById(R.id.gallaza_textview_nfc_reading_common_information_title)
        nfcReadingImageView = view.findViewById(R.id.gallaza_iv_nfc_reading_common_information_icon)
        nfcReadingLoadingSpinner = view.findViewById(R.id.gallaza_lottieanimationview_nfc_reading_status_loading)
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
    }

    private val runnableThatKeepsEnablingNfcReaderMode: Runnable = object : Runnable {
        override fun run() {
            (activity as GallazaMainActivity).enableNfcReaderMode()
            timerHandler.postDelayed(this, 500)
        }
    }

    /**
     * Called once the key is available, so reader mode is enabled only when a tag can actually be
     * read.
     */
    private fun notifyMainActivity() {
        (activity as GallazaMainActivity).enableNfcReaderMode()
    }

    /**
     * Shows the loading state and asks the view model for key values. The answer arrives later
     * through observeKeyValues.
     */
    private fun startKeyLoading() {
        showStatus(NFCReadingStatus.LoadingForKey)
        mainViewModel.fetchNfcKeyValues()
    }

    /**
     * Moves the current document to its next step and then asks the view model to navigate. The
     * order matters because navigation reads the advanced state. Every result branch reaches this
     * through a 500 ms delayed post, so the final status stays visible briefly.
     */
    private fun cancelNfcReading() {
        mainViewModel.currentDocumentStore.value?.advance()

        mainViewModel.navigate()
    }

    /**
     * Logs the timeout and posts true to the liveness status stream, which hands control to
     * whatever observes that stream.
     */
    private fun onTimeout() {
        logger?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "timeOutOccured", mainViewModel.gallazaSettings.authToken)
        mainViewModel.livenessStatus.value = Event(true)
    }

    /**
     * Back presses are logged and then handed to the activity's navigation checker instead of
     * popping this fragment directly.
     */
    private fun setupBackButton() {
        backButton.setOnSingleClickListener {
            logger?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "onBackPressed", mainViewModel.gallazaSettings.authToken)
            (activity as GallazaMainActivity).fragmentNavigationChecker.checkNavigationState()
        }
    }

    /**
     * Maps each reading result to a server report, a status display and the next step. Succeeded
     * uploads the data groups and advances. Cancelled reports Failed, shows the error and
     * advances. Failed reports Timeout and calls onTimeout. Started logs and restarts key loading.
     */
    private fun observeNfcResult() {
        mainViewModel.nfcResult.observe(viewLifecycleOwner, EventObserver<NfcReadingResult> { state ->
            when (state) {
                is NfcReadingResult.NfcReadingSucceeded -> {
                    logger?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "readingSucceeded", mainViewModel.gallazaSettings.authToken)
                    // The auth token, data groups 1, 2, 11, 12, 14 and 15, the common data and the
                    // SOD are passed in one model, in this positional order.
                    mainViewModel.sendNfcDataGroupsUseCase.onNfcDataRead(
                        NFCDataModel(
                            mainViewModel.gallazaSettings.authToken,
                            state.dataGroup1,
                            state.dataGroup2,
                            state.dataGroup11,
                            state.dataGroup12,
                            state.dataGroup14,
                            state.dataGroup15,
                            state.commonData,
                            state.sodData
                        )
                    )
                    showStatus(NFCReadingStatus.NFCReadingFinished)
                    handler.postDelayed({
                        cancelNfcReading()
                    }, 500)
                }
                is NfcReadingResult.NfcReadingCancelled -> {
                    logger?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "readingFailed", mainViewModel.gallazaSettings.authToken)
                    mainViewModel.setNfcReadingFailedUseCase.onNfcReadingFailed(
                        NFCReadingFailedRequestModel(
                            mainViewModel.gallazaSettings.authToken,
                            NFCReadingFailedStatus.Failed.rawValue
                        )
                    )
                    showStatus(NFCReadingStatus.NFCReadingError)
                    handler.postDelayed({
                        cancelNfcReading()
                    }, 500)
                }
                is NfcReadingResult.NfcReadingFailed -> {
                    // Failed is posted by the countdown's onFinish, which is why it is reported as
                    // a timeout rather than a general failure.
                    mainViewModel.setNfcReadingFailedUseCase.onNfcReadingFailed(
                        NFCReadingFailedRequestModel(
                            mainViewModel.gallazaSettings.authToken,
                            NFCReadingFailedStatus.Timeout.rawValue
                        )
                    )
                    onTimeout()
                }
                is NfcReadingResult.NfcReadingStarted -> {
                    logger?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "Connection lost", mainViewModel.gallazaSettings.authToken)
                    // Goes back to the loading state and fetches the key again. The reader is
                    // re-armed when the new Finished response arrives.
                    startKeyLoading()
                }
            }
        })
    }

    /**
     * Only Finished and CannotAnalise are acted on. Any other status leaves the screen in its
     * loading state.
     */
    private fun observeKeyValues() {
        mainViewModel.nfcKeyValues.observe(viewLifecycleOwner, EventObserver<NfcKeyValuesModel> { values ->
            when (values.status) {
                NFCKeyValuesResponseStatus.Finished -> {
                    nfcKeyValues = values
                    notifyMainActivity()
                    showStatus(NFCReadingStatus.KeyHasBeenReceived)
                }
                // When no key can be obtained, the NFC step is still marked as succeeded in upload
                // progress. The screen then shows the failure status and advances after 500 ms, so
                // the flow continues without a chip read.
                NFCKeyValuesResponseStatus.CannotAnalise -> {
                    markNfcSucceeded()
                    showStatus(NFCReadingStatus.KeyCouldNotBeReceived)
                    handler.postDelayed({
                        cancelNfcReading()
                    }, 500)
                }
                else -> {}
            }
        })
    }

    /**
     * A tag that arrives before a Finished key is not read. The user sees a snackbar and can tap
     * again once the key is ready.
     */
    private fun observeTag() {
        mainViewModel.nfcTag.observe(viewLifecycleOwner, EventObserver<Tag> { tag ->

            if (nfcKeyValues?.status == NFCKeyValuesResponseStatus.Finished) {
                readNfcTag(tag, nfcKeyValues!!)
            } else {
                showSnackBar()
            }
        })
    }

    /**
     * Both calls use the NFC step's JSON name as the key, so progress tracking and the saved
     * upload result refer to the same step.
     */
    private fun markNfcSucceeded() {
        val step = Step.NFC

        mainViewModel.diProvider.uploadProgressController.updatePhotoStatus(
            step.jsonName,
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
        )

        mainViewModel.documentAnalyzationScreen?.saveUploadResult(
            PhotoUploadResultModel(true, true),
            step.jsonName,
            SkipAnalysisEnum.NotUsing
        )

    }

    /**
     * Only tags that list IsoDep among their technologies are read. Other tags and any exception
     * are turned into a Cancelled result, which observeNfcResult reports as Failed.
     */
    private fun readNfcTag(tag: Tag, keyValues: NfcKeyValuesModel) {
        if (tag.techList.contains("android.nfc.tech.IsoDep")) {
            try {
                // The BAC key is built from the document number, date of birth and expiry date
                // held in the key values.
                val bacKey = BACKey(keyValues.documentNumber, keyValues.dateOfBirth, keyValues.expiryDate)

                showStatus(NFCReadingStatus.NFCReadingStarted)
                var isoDep = IsoDep.get(tag)
                // The transceive timeout is in milliseconds and is raised to at least 30 s, while
                // a larger existing value is kept. For example, 5000 becomes 30000, and 40000
                // stays 40000.
                isoDep.timeout = max(30000, isoDep.timeout)
                mainViewModel.startNfcReading(isoDep, bacKey)
            } catch (e: Exception) {
                // The exception and its cause are logged separately. A missing cause is logged as
                // the text "null", since Kotlin's toString accepts a null receiver.
                mainViewModel.nfcLogger.logEvent(
                    GallazaLoggingTypeEnum.NFCSCREEN.tag,
                    e.toString(),
                    mainViewModel.gallazaSettings.authToken
                )
                mainViewModel.nfcLogger.logEvent(
                    GallazaLoggingTypeEnum.NFCSCREEN.tag,
                    e.cause.toString(),
                    mainViewModel.gallazaSettings.authToken
                )

                mainViewModel.nfcResult.value = Event(NfcReadingResult.NfcReadingCancelled)
            }
        } else {
            mainViewModel.nfcLogger.logEvent(
                GallazaLoggingTypeEnum.NFCSCREEN.tag,
                "NotIsoDep",
                mainViewModel.gallazaSettings.authToken
            )
            mainViewModel.nfcResult.value = Event(NfcReadingResult.NfcReadingCancelled)
        }
    }

    /**
     * Shown when a tag arrives before the key is ready. The snackbar factory's result may be null,
     * so show is called only if one was made.
     */
    private fun showSnackBar() {
        val snackbar = GallazaSnackBar.withColors(
            R.color.gallazaStepErrorColorV2,
            R.color.gallazaWhite
        ).withText(

            R.string.gallaza_nfc_reading_view_information_reading_snackbar_title_v2

        ).make(view!!)
        snackbar?.show()
    }

    private fun stopTimer() {
        keyTimer?.cancel()
    }

    /**
     * Cancels any previous countdown before creating a new one, so two timers never post ticks or
     * failures at the same time. Each tick writes the listener's string into the timer title.
     */
    private fun startTimer() {
        stopTimer()
        keyTimer = null
        keyTimer = NfcCountdownTimer(object : NfcTimerListener {
            override fun onTick(response: String) {
                nfcReadingTimerTitle.text = response
            }

            override fun onFinish() {
                mainViewModel.nfcResult.value = Event(
                    NfcReadingResult.NfcReadingFailed
                )
            }
        })
        keyTimer?.start()
    }

    /**
     * Picks the prompt by the current document type: one title for ID cards, one for passports,
     * and a generic document title for anything else, including when no document is stored.
     */
    private fun updateTitle() {
        when (mainViewModel.currentDocumentStore.value?.documentTypeData?.documentType) {
            DocumentTypeEnum.ID_CARD -> nfcReadingTitle.text =
                getString(R.string.gallaza_nfc_reading_view_information_alert_title_id_card_v2)
            DocumentTypeEnum.PASSPORT -> nfcReadingTitle.text =
                getString(R.string.gallaza_nfc_reading_view_information_alert_title_passport_v2)
            else -> nfcReadingTitle.text =
                getString(R.string.gallaza_nfc_reading_view_information_alert_title_document_v2)
        }
    }

    /**
     * Each status sets the title, spinner, icon and timer visibility together, so callers only
     * choose a status.
     */
    private fun showStatus(status: NFCReadingStatus) {
        when (status) {
            NFCReadingStatus.LoadingForKey -> {
                nfcReadingTitle.text =
                    getString(R.string.gallaza_nfc_reading_view_information_reading_started_title_v2)
                nfcReadingTimerTitle.visibility = View.INVISIBLE
                nfcReadingImageView.visibility = View.INVISIBLE
                nfcReadingLoadingSpinner.visibility = View.VISIBLE
            }
            NFCReadingStatus.KeyHasBeenReceived -> {
                updateTitle()
                nfcReadingLoadingSpinner.visibility = View.INVISIBLE
                nfcReadingImageView.visibility = View.VISIBLE
                // The timer starts before the title becomes visible. From then on onResume treats
                // the visible title as the signal to restart the countdown.
                startTimer()
                nfcReadingTimerTitle.visibility = View.VISIBLE
            }
            NFCReadingStatus.KeyCouldNotBeReceived -> {

                logger?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "keyCouldNotBeReceived", mainViewModel.gallazaSettings.authToken)

                nfcReadingTitle.text =
                    getString(R.string.gallaza_nfc_reading_view_information_reading_status_failed_v2)
                nfcReadingLoadingSpinner.visibility = View.INVISIBLE
                nfcReadingImageView.setImageResource(R.drawable.gallaza_ic_manual_reviewing_status_failed_v2)
                nfcReadingImageView.visibility = View.VISIBLE
            }
            NFCReadingStatus.NFCReadingStarted -> {
                nfcReadingTitle.text =
                    getString(R.string.gallaza_nfc_reading_view_information_reading_data_document_title_v2)
                nfcReadingLoadingSpinner.visibility = View.VISIBLE
                nfcReadingImageView.visibility = View.INVISIBLE
                nfcReadingTimerTitle.visibility = View.INVISIBLE
                // Stops the countdown once reading begins, so a slow chip read cannot be cut off
                // by onFinish posting a timeout.
                stopTimer()
            }
            NFCReadingStatus.NFCReadingFinished -> {
                nfcReadingTitle.text =
                    getString(R.string.gallaza_nfc_reading_view_information_reading_finished_v2)
                nfcReadingLoadingSpinner.visibility = View.INVISIBLE
                nfcReadingImageView.setImageResource(R.drawable.gallaza_ic_manual_reviewing_status_approved_v2)
                nfcReadingImageView.visibility = View.VISIBLE
            }
            NFCReadingStatus.NFCReadingError -> {
                nfcReadingTitle.text =
                    getString(R.string.gallaza_nfc_reading_view_information_reading_status_failed_v2)
                nfcReadingLoadingSpinner.visibility = View.INVISIBLE
                nfcReadingImageView.setImageResource(R.drawable.gallaza_ic_manual_reviewing_status_failed_v2)
                nfcReadingImageView.visibility = View.VISIBLE
            }
        }
    }
}
