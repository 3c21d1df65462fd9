/*
 * Drives a chat-style questionnaire screen. It reads the service data, the current response and
 * any stored answered responses from the launching intent and hands them to the view model. Each
 * question the view model publishes is rendered as a bubble with answer controls. Answers go back
 * through viewModel.answerQuestionnaire, either straight from a button or after a result returns
 * from the multi-choice, free-text, date/time or media screen opened through the registered
 * launchers. A response without a question leads to pharmacy selection, and the summary and
 * treatment plan observers drive the recommendation and care-provider steps. Back and the toolbar
 * return the answered list and current response to the caller so it can resume.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.mediasattachment.MediasAttachmentActivity
import ch.privirix.threesixty.app.activities.services.appointment.slot.AppointmentSlotActivity
import ch.privirix.threesixty.app.activities.services.common.consent.ConsentServiceActivity
import ch.privirix.threesixty.app.activities.services.common.emergencycall.ServiceEmergencyCallActivity
import ch.privirix.threesixty.app.activities.services.common.emergencygp.ServiceEmergencyGPActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.datetimeinput.DateTimeInputActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.freetext.FreeTextInputActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.multichoice.MultiChoiceActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.pharmacyselection.PharmacySelectionActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.views.ViewQuestionnaireCareProvider
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenQmsQuestionnaireBinding
import ch.privirix.threesixty.app.databinding.ViewAttachmentShowBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.helpers.IntentHelper
import ch.privirix.threesixty.app.models.aida.Action
import ch.privirix.threesixty.app.models.attachments.AttachmentCard
import ch.privirix.threesixty.app.models.attachments.AttachmentTransfer
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.loading.LoadingType
import ch.privirix.threesixty.app.models.plans.TreatmentPlan
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork
import ch.privirix.threesixty.app.models.qms.TypeActionQmsEnum
import ch.privirix.threesixty.app.models.qms.questionnaire.MultiChoice
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestion
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionOption
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.qms.questionnaire.SummaryQmsView
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.utils.extension.createVideoThumbnail
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.registerForActivityResult
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.views.qms.FreeTextAnswerView
import ch.privirix.threesixty.app.widgets.chatView.Button
import ch.privirix.threesixty.app.widgets.chatView.Button.Companion.buttonDescriptionDisable
import ch.privirix.threesixty.app.widgets.chatView.Button.Companion.buttonDisable
import ch.privirix.threesixty.app.widgets.chatView.ButtonConfiguration
import ch.privirix.threesixty.app.widgets.chatView.Configuration
import com.google.android.material.button.MaterialButton
import com.calvetro.androidutils.intents.Intents
import java.io.File

/**
 * Implements PermissionListener so that permissionHelper can report the CALL_PHONE request outcome
 * back through isPermissionGranted.
 */
class QuestionnaireActivity : BaseActivity<QuestionnaireViewModel, ScreenQmsQuestionnaireBinding>(
    ScreenQmsQuestionnaireBinding::inflate
), PermissionListener {

    override val viewModel: QuestionnaireViewModel by provideViewModels()
    /**
     * Set only while a SPECIAL_LOADING status is active; showDialogLoading dismisses and clears it
     * when loading stops, so a non-null value means the full-screen dialog is on screen.
     */
    private var longLoadingDialog: InformationDialog? = null
    /**
     * Assigned in setupView from the root view, so it must not be read before setupView has run.
     */
    private lateinit var viewLoadingBinding: ViewLoadingBinding

    /**
     * Read lazily from the intent on first access and then reused, so any field set on it later
     * stays on the same object. API 33 and later use the typed getParcelableExtra overload; older
     * versions cast the untyped result, giving null on a type mismatch. A null value makes
     * setupView show an error dialog and finish.
     */
    private val serviceDataTransfers: ServiceDataTransfers? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(SERVICE_DATA_TRANSFERS, ServiceDataTransfers::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(SERVICE_DATA_TRANSFERS) as? ServiceDataTransfers
        }
    }

    /**
     * Same version split as serviceDataTransfers; null means no current response was passed, and
     * setupView forwards that null unchanged to the view model.
     */
    private val questionnaire: QuestionnaireResponse? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(CURRENT_QUESTIONNAIRE, QuestionnaireResponse::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(CURRENT_QUESTIONNAIRE) as? QuestionnaireResponse
        }
    }

    /**
     * The answered responses passed by questionnaireIntent, which defaults to an empty list; the
     * value is null only when the extra is absent altogether.
     */
    private val questionnaireList: ArrayList<QuestionnaireResponse>? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(QUESTIONNAIRE_ANSWERED_LIST, QuestionnaireResponse::class.java)
        } else {
            intent.getParcelableArrayListExtra<QuestionnaireResponse>(QUESTIONNAIRE_ANSWERED_LIST)
        }
    }

    /**
     * Uses the registerForActivityResult extension that takes a bundle extractor and a handler; a
     * missing bundle yields null, which handleMultiChoiceSelection ignores.
     */
    private val selectedMultiChoiceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            { bundle -> bundle?.getParcelableArrayList<MultiChoice>(MultiChoiceActivity.selectedMultiChoiceId) },
            { handleMultiChoiceSelection(it) }
        )

    /**
     * Receives the attachments picked on the media screen; handleAttachmentsSelection shows them
     * in the chat and submits them, and a null list does nothing.
     */
    private val selectedMediasAttachmentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            { bundle -> bundle?.getParcelableArrayList<AttachmentTransfer>(MediasAttachmentActivity.BUNDLE_CARD_ATTACHMENTS) },
            { handleAttachmentsSelection(it) }
        )

    /**
     * A null text result is ignored, so nothing is submitted and the question's button can be used
     * again.
     */
    private val freeTextInputLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            { bundle -> bundle?.getString(FreeTextInputActivity.RESULT_DESCRIPTION) },
            { it?.let { text -> setFreeTextAnswer(text) } }
        )

    /**
     * Same pattern as the free-text launcher; only a non-null date or time string reaches
     * setDateTimeAnswer and is submitted.
     */
    private val dateTimeInputLauncher = registerForActivityResult(
        { bundle -> bundle?.getString(DateTimeInputActivity.RESULT_DESCRIPTION) },
        { it?.let { text -> setDateTimeAnswer(text) } }
    )

    /**
     * A cancelled emergency call screen ends the whole process through
     * closeProcessByCallingMainActivity; any other result code leaves the questionnaire where it
     * was.
     */
    private val emergencyCallActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_CANCELED) closeProcessByCallingMainActivity()
        }

    /**
     * Built at construction with this activity as both host and listener; the outcome of
     * checkForPermission arrives in isPermissionGranted.
     */
    private val permissionHelper = PermissionHelper(this, this)

    // Result code -10 from the consent screen reopens the disclaimer
    private val pharmacySelectionResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Reopening passes true, so redirectToDisclaimer launches the consent screen again
            // without the transition animation.
            if (it?.resultCode == ConsentServiceActivity.RESULT_CONSENT) redirectToDisclaimer(true)
        }

    // Result code 1012 means a doctor was added to the network
    internal val addNetworkDoctorResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == IntentHelper.PROFILE_ADD_DOCTOR_NETWORK_DONE) {
                // After the network changed, the care providers are requested again so
                // handleDoctorsSelection shows the refreshed list.
                viewModel.askCareProvider { network -> handleDoctorsSelection(network) }
            }
        }

    /**
     * Sets a toolbar title only for the dermatology check and teleconsultation services, leaving
     * other services on the default title, then initialises the view model with the intent data.
     */
    override fun setupView() {
        super.setupView()

        viewLoadingBinding = ViewLoadingBinding.bind(binding.root)
        binding.customChatView.setupChatView(this, false)

        if (serviceDataTransfers != null) {
            when (serviceDataTransfers!!.service) {
                PrivirixService.DERMATOLOGY_CHECK -> {
                    binding.toolbarGeneric.setToolbarTitle(R.string.dermaCheck_title)
                }

                PrivirixService.BOOK_TELECONSULTATION -> {
                    binding.toolbarGeneric.setToolbarTitle(R.string.telemedicine_classifier_title)
                }

                else -> {}
            }

            // The null check above makes this assertion hold; questionnaire and questionnaireList
            // may still be null and are passed as they are.
            viewModel.initData(serviceDataTransfers!!, questionnaire, questionnaireList)
        } else {
            // Without service data there is nothing to run, so the screen only shows a generic
            // dialog and closes once it is confirmed.
            InformationDialog.generic(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                override fun onOk() {
                    finish()
                }
            })
        }
    }

    /**
     * Every handler registered here accepts null and renders nothing for it, so an empty emission
     * from any of these streams has no visible effect.
     */
    override fun bindViewModel() {
        super.bindViewModel()

        bindNotRepeat(viewModel.questionnaire) { onQuestionnaireUpdated(it) }
        bindNotRepeat(viewModel.questionnaireList) { it?.let { list -> onQuestionnaireList(list) } }
        bindNotRepeat(viewModel.showLoading) { showLoading(it) }
        bindNotRepeat(viewModel.customLoading) { showDialogLoading(it) }
        bindNotRepeat(viewModel.requestError) { requestError(it) }
        bindNotRepeat(viewModel.summaryQmsView) { questionnaireTelemedicineConfirmation(it) }
        bindNotRepeat(viewModel.treatmentPlan) { treatmentPlanConfirmation(it) }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        // Registered with this activity as lifecycle owner and enabled from the start, so system
        // back follows the same path as the toolbar's left action and returns the answers instead
        // of finishing plainly.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onToolbarActionLeft()
            }
        })
    }

    /**
     * Null emissions are ignored; true or false toggles the chat view's inline loading indicator.
     */
    fun showLoading(isLoading: Boolean?) {
        isLoading?.let {
            binding.customChatView.onLoadingMed(it)
        }
    }

    /**
     * Two loading styles exist. SPECIAL_LOADING opens a full-screen dialog kept in
     * longLoadingDialog, any other type uses the generic progress dialog. A stop status dismisses
     * both kinds, so it does not matter which style started the loading.
     */
    fun showDialogLoading(customLoading: LoadingStatus?) {
        customLoading?.let {
            if (it.isLoading) {
                if (it.loadingType == LoadingType.SPECIAL_LOADING) {
                    longLoadingDialog = InformationDialog.fullScreenLoading(
                        R.string.telemedicine_recommendation_loading_title,
                        R.string.telemedicine_recommendation_loading_message,
                        displayer()
                    )
                } else {
                    showHideProgressDialog(true, getString(R.string.dialog_loading))
                }
            } else {
                if (longLoadingDialog != null) {
                    longLoadingDialog!!.dismiss()
                }
                longLoadingDialog = null
                showHideProgressDialog(false)
            }
        }
    }

    fun requestError(error: RequestError?) {
        // Handling of a failed request is left to the error itself, with this activity passed as
        // context; null errors are skipped.
        error?.process(this)
    }

    /**
     * The summary is stored on the current service data before branching, so every following
     * screen receives it. GP takes precedence when both isGP and isTLC are set; when neither is
     * set, appointment slot booking opens directly.
     */
    fun questionnaireTelemedicineConfirmation(summaryQmsView: SummaryQmsView?) {
        summaryQmsView?.let {
            val serviceData = viewModel.getCurrentServiceData()
            serviceData.qmsView = summaryQmsView

            if (summaryQmsView.isGP) {
                handleGpRecommendation(serviceData)
            } else if (summaryQmsView.isTLC) {
                handleTLCRecommendation(serviceData)
            } else {
                startActivity(with(AppointmentSlotActivity) { this@QuestionnaireActivity.intentBookAppointmentSlot(serviceData) })
            }
        }
    }

    fun treatmentPlanConfirmation(treatmentPlan: TreatmentPlan?) {
        treatmentPlan?.let {
            // Only a plan with at least one care provider closes the process; a null plan, or one
            // whose list is null or empty, leaves the screen open.
            if (!it.careProviders.isNullOrEmpty()) {
                closeProcessByCallingMainActivity()
            }
        }
    }

    /**
     * Builds a recommendation bubble from the configured GP action, with one outline button per
     * answer whose key decides what a tap does. The answer set depends on the profile's
     * aidaGpRecommendations flag, which counts as false when the profile is null.
     */
    private fun handleGpRecommendation(serviceData: ServiceDataTransfers) {
        val buttons = mutableListOf<Button>()

        val action = Privirix.appConfiguration.recommendationGpNowAction("", this@QuestionnaireActivity, viewModel.getCurrentServiceData().profile?.aidaGpRecommendations == true)

        for (answer in action.answers()) {
            // A missing answer label becomes an empty title instead of dropping the button.
            val titleButton = answer.value() ?: ""
            buttons.add(Button.buttonOutline(titleButton) {
                // Unknown keys do nothing. The telecare key only requests the call permission; the
                // call itself is placed in isPermissionGranted once the permission is granted.
                when (answer.key()) {
                    "GP_NOW_TELECARE" ->
                        permissionHelper.checkForPermission(Manifest.permission.CALL_PHONE)

                    "GP_NOW_FINISH" -> {
                        // Requests the care providers and shows them for selection, then echoes
                        // the tapped button as the user's answer.
                        viewModel.askCareProvider { network -> handleDoctorsSelection(network) }
                        updateChatButtonAnswer(buttonDisable(titleButton))
                    }

                    "FINISH",
                    "FINISH_CONFIRMATION" -> closeProcessByCallingMainActivity()
                    "SLOTS" -> {
                        // The slots key goes through the media attachment booking screen first,
                        // carrying the same service data.
                        startActivity(
                            with(MediasAttachmentActivity) { this@QuestionnaireActivity.mediaAttachmentBookingIntent(
                                serviceData
                            ) }
                        )
                    }
                    else -> {}
                }
            })
        }

        // Same configuration shape as the TLC bubble, so both recommendation bubbles are built and
        // displayed the same way.
        val conf = Configuration(
            action.question(), null, buttons, null,
            R.drawable.ic_m_logo, null,
            null, null, false, false, true
        )

        binding.customChatView.displayConfiguration(conf)
    }

    private fun handleTLCRecommendation(serviceData: ServiceDataTransfers) {
        val buttons = mutableListOf<Button>()
        // Answer set depends on whether the summary asked for media; a null qmsView or a null flag
        // counts as false.
        val action = Action.typeMTC("", this@QuestionnaireActivity,
            serviceData.qmsView?.isMediaRequested?:false)

        for (answer in action.answers()) {
            val titleButton = answer.value() ?: ""
            buttons.add(Button.buttonOutline(titleButton) {
                // Unlike the GP bubble, every button here first echoes its label as the answer,
                // including buttons with keys that then do nothing.
                updateChatButtonAnswer(buttonDisable(titleButton))
                when (answer.key()) {
                    "TELECARE_ATTACHMENTS" -> {
                        // The attachment choice books through the media screen, while the slots
                        // choice opens appointment slots directly; both carry the same service
                        // data.
                        startActivity(
                            with(MediasAttachmentActivity) { this@QuestionnaireActivity.mediaAttachmentBookingIntent(
                                serviceData
                            ) }
                        )
                    }
                    "TELECARE_SLOTS" -> {
                        startActivity(
                            with(AppointmentSlotActivity) { this@QuestionnaireActivity.intentBookAppointmentSlot(serviceData) }
                        )
                    }
                    else -> {}
                }
            })
        }

        val conf = Configuration(
            action.question(), null, buttons, null,
            R.drawable.ic_m_logo, null,
            null, null, false, false, true
        )

        binding.customChatView.displayConfiguration(conf)
    }

    /**
     * Replays stored responses when the screen is relaunched. With three stored responses, indexes
     * 1 and 2 go through handleQuestionAnswered and index 0 is skipped; an empty or single-item
     * list renders nothing.
     */
    private fun onQuestionnaireList(questionnaires: ArrayList<QuestionnaireResponse>) {
        // Every stored response except the first one is shown as answered
        questionnaires.forEachIndexed { index, questionnaireResponse ->
            if (index in 1 until questionnaires.size) {
                handleQuestionAnswered(questionnaireResponse)
            }
        }
    }

    /**
     * A response with a question renders either the disclaimer prompt or an interactive question.
     * A response without one means the questions are finished, and every service except
     * teleconsultation then gets the pharmacy prompt. Progress is updated afterwards in all of
     * these cases.
     */
    private fun onQuestionnaireUpdated(questionnaireResponse: QuestionnaireResponse?) {
        questionnaireResponse?.let {
            it.question?.let { question ->
                if (question.type == QuestionnaireQuestionType.DISCLAIMER) {
                    handleDisclaimerQuestion()
                } else {
                    handleQuestion(question)
                }
            } ?: run {
                if (PrivirixService.BOOK_TELECONSULTATION != viewModel.getCurrentServiceData().service) {
                    showSelectPharmacy()
                }
            }

            if (it.progress != null) {
                // The slider stays hidden at 0 percent and appears once progress is above it; the
                // value is set even while hidden, so a progress of 40 shows the slider at 40.
                binding.toolbarGeneric.setSliderVisible(it.getProgressPer100() > 0)
                binding.toolbarGeneric.setSliderValue(it.getProgressPer100())
            }
        }
    }

    /**
     * Builds the bubble for an unanswered question from regular buttons plus, for multi-choice
     * types, the add-symptom custom view. Free editing is hidden, so answers only come through
     * these controls.
     */
    private fun handleQuestion(question: QuestionnaireQuestion) {
        val conf = Configuration(
            question.prompt, null, generateButtonsForQuestion(question), null,
            R.drawable.ic_m_logo, null
        )

        conf.hideEdit = true
        conf.customViews = generateCustomViewsButtonForQuestion(question)

        binding.customChatView.displayConfiguration(conf)
    }

    /**
     * Rebuilds a past answer as a read-only bubble. Only the last entry of answers is shown;
     * answers must not be empty here, or last() throws NoSuchElementException.
     */
    private fun handleQuestionAnswered(questionResponse: QuestionnaireResponse) {
        questionResponse.question?.let { question ->
            val customButtons = mutableListOf<Button>()
            val answer = questionResponse.answers.last()
            var customView: LinearLayout? = null

            when (question.type) {
                QuestionnaireQuestionType.MULTI_CHOICE -> {
                    // Options appear in option order, not answer order, and only those whose key
                    // is in the stored string list; a null or empty list shows nothing.
                    answer.stringList
                        ?.takeIf { item -> item.isNotEmpty() }
                        ?.let { list ->
                            (question.options ?: emptyList()).forEach {
                                if (list.contains(it.key)) {
                                    customButtons.add(buttonDisable(it.label ?: ""))
                                }
                            }
                        }
                }

                QuestionnaireQuestionType.DETAILED_MULTI_CHOICE -> {
                    val options = question.options ?: emptyList()
                    val keyValueList = answer.keyValueList
                    // Key-value answers take precedence; the plain text is matched against option
                    // keys only when that list is null or empty.
                    if (!keyValueList.isNullOrEmpty()) {
                        options.forEach { option ->
                            if (keyValueList.any { value -> value.key == option.key }) {
                                customButtons.add(buttonDisable(option.label ?: ""))
                            }
                        }
                    } else if (!answer.text.isNullOrEmpty()) {
                        options.forEach {
                            if (answer.text == it.key) {
                                customButtons.add(buttonDisable(it.label ?: ""))
                            }
                        }
                    }
                }

                // Each key-value entry names an attachment type, and the first attachment transfer
                // with that type is shown for it; entries without a match, or a response without
                // transfers, add nothing.
                QuestionnaireQuestionType.PHOTO -> {
                    answer.keyValueList?.let { list ->
                        val customViews = mutableListOf<View>()

                        list.forEach { keyValue ->
                            if (questionResponse.attachmentTransfers.isNotEmpty()) {
                                questionResponse.attachmentTransfers.find {
                                    it.type.type == keyValue.answer
                                }?.let { attachmentTransfer ->
                                    val attachmentBinding = ViewAttachmentShowBinding.inflate(layoutInflater)
                                    val customImageView = attachmentBinding.attachmentImage

                                    when (keyValue.answer) {
                                        // Pictures load from the stored path and hide the type
                                        // badge, documents keep a document badge, and videos show
                                        // a thumbnail under a white play badge; other types show
                                        // the bare layout.
                                        AttachmentCard.AttachmentType.PICTURE.type -> {
                                            attachmentTransfer.filePath?.let { path -> customImageView.load(File(path)) }
                                            attachmentBinding.icAttachmentType.gone()
                                        }

                                        AttachmentCard.AttachmentType.DOCUMENT.type -> {
                                            attachmentBinding.icAttachmentType.setImageResource(R.drawable.ic_attachment_documents)
                                        }

                                        AttachmentCard.AttachmentType.VIDEO.type -> {
                                            attachmentBinding.icAttachmentType.setImageResource(R.drawable.ic_play)
                                            attachmentTransfer.filePath?.let { filePath ->
                                                customImageView.load(File(filePath).createVideoThumbnail())
                                            }

                                            attachmentBinding.icAttachmentType.setColorFilter(
                                                customImageView.context.getColor(R.color.white)
                                            )
                                        }

                                        else -> {}
                                    }

                                    customViews.add(attachmentBinding.root)
                                }
                            }
                        }

                        // The attachment row is set as customView only when at least one view was
                        // built.
                        if (customViews.isNotEmpty()) {
                            customView = embedInLinearLayout(customViews, LinearLayout.HORIZONTAL)
                        }
                    }
                }
                else -> {}
            }

            // The when branches are exclusive, so buttons from the multi-choice types and the
            // attachment row from photo answers never both apply to one question.
            if (customButtons.isNotEmpty()) {
                customView = embedInLinearLayout(customButtons.map { it.initializeCustomButton(this) })
            }

            // The custom view carries multi-choice or photo answers, and the button list from
            // generateButtonsForQuestionAnswered carries the remaining types.
            val conf = Configuration(
                question.prompt, null, generateButtonsForQuestionAnswered(questionResponse), null,
                R.drawable.ic_m_logo, null, null,
                customView, false, false, true
            )

            binding.customChatView.displayConfiguration(conf)
        }
    }

    /**
     * Returns the disabled answer buttons for the simple question types. A missing question or
     * type yields an empty list, and multi-choice and photo types return nothing here because
     * handleQuestionAnswered covers them.
     */
    private fun generateButtonsForQuestionAnswered(questionResponse: QuestionnaireResponse): List<Button> {
        val result = mutableListOf<Button>()

        questionResponse.question?.let { question ->
            val answer = questionResponse.answers.last()

            when (question.type ?: return emptyList()) {
                QuestionnaireQuestionType.TEXT,
                QuestionnaireQuestionType.NUMBER,
                QuestionnaireQuestionType.NUMBER_EXTENDED -> {
                    // Text wins if non-empty, else the number truncated to an Int, else the
                    // skipped label. Example: null text and number 37.8 give 37; both missing give
                    // the skipped string.
                    val buttonText =
                        answer.text.takeIf { it.isNullOrEmpty().not() }
                            ?: answer.number?.toInt()?.toString()
                            ?: getString(R.string.button_skipped)
                    result.add(buttonDescriptionDisable(buttonText))
                }

                QuestionnaireQuestionType.YES_NO -> {
                    // Only text equal to the no label shows no; any other text, including null,
                    // shows the yes label.
                    val label = if (answer.text != null && answer.text == question.no) question.no else question.yes
                    result.add(buttonDisable(label ?: ""))
                }

                QuestionnaireQuestionType.RADIO -> {
                    // Shows the label of every option whose key equals the stored text, which is
                    // the key that the radio buttons submit; no match shows nothing.
                    question.options?.let {
                        it.forEach { value ->
                            if (answer.text != null && answer.text == value.key) {
                                result.add(buttonDisable(value.label ?: ""))
                            }
                        }
                    }
                }

                QuestionnaireQuestionType.DATE_AND_TIME -> {
                    // Shown as an outline button holding the stored text, unlike the disabled
                    // buttons used for the other types.
                    result.add(Button.buttonOutline(answer.text.toString()))
                }

                else -> {
                }
            }
        }

        return result
    }

    /**
     * Final prompt once no questions remain. The caption is the dermatology text only for the
     * dermatology check; every other service gets the prescription text.
     */
    private fun showSelectPharmacy() {
        val caption: String
        val button = Button.buttonOutline(getString(R.string.button_selectpharmacy)) {
            redirectToPharmacySelection()
        }

        caption = if (PrivirixService.DERMATOLOGY_CHECK == serviceDataTransfers?.service) {
            getString(R.string.dermaCheck_pharmacy_select_message)
        } else {
            getString(R.string.prescription_async_pharmacy_select_message)
        }
        val conf = Configuration(
            caption, null, listOf(button), null,
            R.drawable.ic_m_logo, null
        )

        conf.hideEdit = true
        binding.customChatView.displayConfiguration(conf)
    }

    /**
     * Logs the click with a screen name per service, empty for other services. Then, if service
     * data exists, it attaches the final questionnaire body and opens pharmacy selection with that
     * data.
     */
    private fun redirectToPharmacySelection() {
        serviceDataTransfers?.service?.let {
            val screenName = when (it) {
                PrivirixService.DERMATOLOGY_CHECK -> "/dermatology/questionnaire"
                PrivirixService.REQUEST_PRESCRIPTION -> "/prescription/async/questionnaire"
                else -> ""
            }
            Analytics.instance().eventClick(contentType = "btn_select_pharmacy", screenName = screenName)
        }

        serviceDataTransfers?.let { value ->
            value.questionnaireBody = viewModel.getFinalQuestionnaireBody()
            startActivity(PharmacySelectionActivity.intent(this, value))
        }
    }

    /**
     * Builds the interactive buttons for each question type, and a null type gives none. Yes/no,
     * radio and the contact type submit straight to the view model. Text, number, date and photo
     * buttons open another screen, and its result submits later.
     */
    private fun generateButtonsForQuestion(question: QuestionnaireQuestion): List<Button> {
        val result = mutableListOf<Button>()

        when (question.type ?: return emptyList()) {
            QuestionnaireQuestionType.YES_NO -> {
                // Yes and no both echo their label into the chat and submit that same label, so a
                // replayed answer matches question.yes or question.no.
                result.add(Button.buttonOutline(question.yes ?: "") {
                    updateChatButtonAnswer(buttonDisable(question.yes ?: ""))
                    viewModel.answerQuestionnaire(question.yes ?: "")
                })
                result.add(Button.buttonOutline(question.no ?: "") {
                    updateChatButtonAnswer(buttonDisable(question.no ?: ""))
                    viewModel.answerQuestionnaire(question.no ?: "")
                })
            }

            // Extended number questions take their caption from the question, while text and plain
            // number use the generic add-description caption. All three open the free-text screen,
            // whose result reaches setFreeTextAnswer.
            QuestionnaireQuestionType.TEXT,
            QuestionnaireQuestionType.NUMBER,
            QuestionnaireQuestionType.NUMBER_EXTENDED ->
                result.add(Button.buttonOutline(
                    if (question.type == QuestionnaireQuestionType.NUMBER_EXTENDED)
                        question.getButtonTextNumberExtended(this)
                    else
                        getString(R.string.button_addDescription)
                ) {
                    freeTextInputLauncher.launch(with(FreeTextInputActivity) { this@QuestionnaireActivity.qmsIntent(question) })
                })
            // Radio shows the option label but submits the option key, which is what the answered
            // view later matches against.
            QuestionnaireQuestionType.RADIO ->
                question.options?.let {
                    it.forEach { value ->
                        result.add(Button.buttonOutline(value.label ?: "") {
                            updateChatButtonAnswer(buttonDisable(value.label ?: ""))
                            viewModel.answerQuestionnaire(value.key ?: "")
                        })
                    }
                }

            // Only the caption depends on isTimeFormat; both cases open the same date/time screen,
            // whose result reaches setDateTimeAnswer.
            QuestionnaireQuestionType.DATE_AND_TIME ->
                result.add(Button.buttonOutline(
                    if (question.isTimeFormat()) getString(R.string.button_addTime)
                    else getString(R.string.button_addDate)
                ) {
                    dateTimeInputLauncher.launch(with(DateTimeInputActivity) { this@QuestionnaireActivity.dateTimeIntent(question) })
                })

            // The agree button submits without echoing an answer bubble. The skip button is added
            // only for a non-empty skip text, and it echoes and submits that text.
            QuestionnaireQuestionType.CONTACT_PRIVIRIX -> {
                result.add(
                    Button.buttonOutline(question.agree ?: "") {
                        // The agree label is submitted first, then the follow-up action in
                        // handleContactPrivirix runs.
                        viewModel.answerQuestionnaire(question.agree ?: "")
                        handleContactPrivirix(question)
                    }
                )

                question.skip?.takeIf { it.isNotEmpty() }?.let { skipText ->
                    result.add(
                        Button.buttonOutline(skipText) {
                            updateChatButtonAnswer(buttonDisable(it.title))
                            viewModel.answerQuestionnaire(skipText)
                        }
                    )
                }
            }
            QuestionnaireQuestionType.PHOTO -> {
                // Opens the dermatology media attachment screen; the picked attachments return
                // through selectedMediasAttachmentLauncher.
                result.add(Button.buttonOutline(getString(R.string.button_uploadPhoto)) {
                    selectedMediasAttachmentLauncher.launch(
                        with(MediasAttachmentActivity) { this@QuestionnaireActivity.mediaAttachmentDermatologyIntent() }
                    )
                })
            }
            else -> { }
        }

        return result
    }

    /**
     * Both call actions open the emergency call screen through a launcher, so a cancel can end the
     * process. Booking stores the final questionnaire body on the current service data and opens
     * GP booking without waiting for a result. Other actions do nothing.
     */
    private fun handleContactPrivirix(question: QuestionnaireQuestion) {
        when (question.action) {
            TypeActionQmsEnum.CallUrgent,
            TypeActionQmsEnum.CallStandard -> {
                emergencyCallActivityLauncher.launch(
                    with(ServiceEmergencyCallActivity) { this@QuestionnaireActivity.intentEmergencyCall(question.action) }
                )
            }

            TypeActionQmsEnum.Book -> {
                viewModel.getCurrentServiceData().apply {
                    questionnaireBody = viewModel.getFinalQuestionnaireBody()
                    startActivity(this.let { data -> with(ServiceEmergencyGPActivity) { this@QuestionnaireActivity.intentEmergencyGPBook(data) } })
                }
            }

            else -> {}
        }
    }

    /**
     * Disclaimer questions are not answered inline; the single button opens the consent screen.
     */
    private fun handleDisclaimerQuestion() {
        val button = Button.buttonOutline(getString(R.string.button_acceptDisclaimer)) {
            redirectToDisclaimer()
        }

        val conf = Configuration(
            getString(R.string.prescription_async_disclaimer_accept_message), null, listOf(button),
            null, R.drawable.ic_m_logo, null
        )

        conf.hideEdit = true
        binding.customChatView.displayConfiguration(conf)
    }

    /**
     * Attaches the final body, builds the consent intent with the current questionnaire and
     * launches it through pharmacySelectionResult so a consent result can reopen it. A current
     * questionnaire must exist, or the assertion throws. The default false is the first opening.
     */
    private fun redirectToDisclaimer(isResumeDeclaimer: Boolean = false) {
        serviceDataTransfers?.let { transfer ->
            transfer.questionnaireBody = viewModel.getFinalQuestionnaireBody()
            val intent = with(ConsentServiceActivity) { this@QuestionnaireActivity.questionnaireConsentFinal(
                transfer,
                viewModel.getCurrentQuestionnaire()!!,
                isResumeDeclaimer
            ) }

            if (isResumeDeclaimer) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

            pharmacySelectionResult.launch(intent)
        }
    }

    /**
     * Only the multi-choice types get a custom view: a full-width add-symptom button that opens
     * the selection screen with the question's options. Every other type gets an empty list.
     */
    private fun generateCustomViewsButtonForQuestion(question: QuestionnaireQuestion): List<View> {
        val isDetailedMultiChoice = question.type == QuestionnaireQuestionType.DETAILED_MULTI_CHOICE
        if (isDetailedMultiChoice || question.type == QuestionnaireQuestionType.MULTI_CHOICE) {
            val buttonSymptom = Button.buttonOutline(getString(R.string.appointmentDetail_addSymptom)) {
                handleMultiChoice(question.prompt, isDetailedMultiChoice, question.options ?: emptyList())
            }.initializeCustomButton(
                this,
                R.drawable.ic_add,
                isFullWidth = true
            )

            return listOf(buttonSymptom)
        }

        return emptyList()
    }

    /**
     * Keeps earlier choices when reopening: a non-empty previousConfiguration is sent as it is;
     * otherwise the options are mapped fresh, with isInputRequired true for the detailed type.
     */
    private fun handleMultiChoice(caption: String?, isInputRequired: Boolean, options: List<QuestionnaireQuestionOption>, previousConfiguration: List<MultiChoice> = emptyList()) {
        val conf = previousConfiguration.ifEmpty {
            options.map { it.mapToMultiChoice(isInputRequired) }
        }
        selectedMultiChoiceLauncher.launch(MultiChoiceActivity.intent(this, caption, null, ArrayList(conf)))
    }

    /**
     * Shows each selected choice as a removable chip, followed by the add-symptom and continue
     * buttons. The chips, reopening and continue all share the returned list, so removing a chip
     * changes both what is restored and what is submitted.
     */
    private fun handleMultiChoiceSelection(choices: List<MultiChoice>?) {
        choices?.let { list ->
            val views = mutableListOf<MaterialButton>()
            list.filter { it.isSelected }.forEach {
                views.add(Button.buttonOutline(it.label).initializeCustomButton(this, R.drawable.ic_exit, isCentered = true))
            }

            views.forEach { button ->
                button.setOnSafeClickListener {
                    // Matching is by label text, so the first choice carrying the chip's label is
                    // the one unselected.
                    list.firstOrNull { choice -> choice.label == button.text.toString() }?.isSelected = false
                    button.gone()
                }
            }

            // Reads the current question again at tap time and passes the list, so the selection,
            // including removals, is restored in the picker.
            val addSymptomButton = Button.buttonOutline(getString(R.string.appointmentDetail_addSymptom)) {
                val currentQuestionnaire = viewModel.getCurrentQuestionnaire()
                handleMultiChoice(
                    currentQuestionnaire?.question?.prompt,
                    currentQuestionnaire?.question?.type == QuestionnaireQuestionType.DETAILED_MULTI_CHOICE,
                    currentQuestionnaire?.question?.options ?: emptyList(),
                    list
                )
            }
            // Submits only the choices that are still selected when continue is tapped.
            val continueButton = Button(ButtonConfiguration.TEXT, getString(R.string.button_continue)) {
                didContinueMultiChoice(list.filter { it.isSelected })
            }

            views.add(addSymptomButton.initializeCustomButton(this, R.drawable.ic_exit, isFullWidth = true))
            views.add(continueButton.initializeCustomButton(this))
            updateChatViewAnswer(embedInLinearLayout(views))
        }
    }

    /**
     * Renders the returned attachments in one horizontal row, records them on the last response so
     * a replay can show them, and then submits their answers. A null result does nothing.
     */
    private fun handleAttachmentsSelection(attachmentTransfers: ArrayList<AttachmentTransfer>?) {
        attachmentTransfers?.let { list ->
            val views = mutableListOf<View>()

            list.forEach {
                val attachmentBinding = ViewAttachmentShowBinding.inflate(layoutInflater)
                val customImageView = attachmentBinding.attachmentImage

                when (it.type) {
                    AttachmentCard.AttachmentType.PICTURE -> {
                        customImageView.load(it.file)
                        attachmentBinding.icAttachmentType.gone()
                    }

                    AttachmentCard.AttachmentType.DOCUMENT -> {
                        attachmentBinding.icAttachmentType.setImageResource(R.drawable.ic_attachment_documents)
                    }

                    AttachmentCard.AttachmentType.VIDEO -> {
                        attachmentBinding.icAttachmentType.setImageResource(R.drawable.ic_play)

                        it.file?.let { file -> customImageView.load(file.createVideoThumbnail()) }
                        attachmentBinding.icAttachmentType.setColorFilter(customImageView.context.getColor(R.color.white))
                    }

                    else -> {}
                }

                views.add(attachmentBinding.root)
            }

            val customView = embedInLinearLayout(views, LinearLayout.HORIZONTAL)

            updateChatViewAnswer(customView)
            viewModel.updateLastQuestionResponseWithMedias(list)
            viewModel.answerQuestionnaire(list.map { it.toQuestionnaireAnswer() })
        }
    }

    /**
     * Shows the care-provider picker at full width. A pick disables the picker, and a non-null
     * provider sends the confirmation request with the final body, which must not be null; the
     * plan that comes back is handled by treatmentPlanConfirmation.
     */
    fun handleDoctorsSelection(network: ProfileDoctorNetwork?) {
        val careProviderView = ViewQuestionnaireCareProvider(this).apply {
            this.initView(network) { careProvider ->
                this.isEnabled = false
                careProvider?.let { viewModel.makeConfirmRequest(viewModel.getFinalQuestionnaireBody()!!, it) }
            }
        }
        updateChatViewFullWidthAnswer(embedInLinearLayout(listOf(careProviderView), LinearLayout.VERTICAL))
    }

    /**
     * Echoes the chosen labels as disabled buttons and submits the choices; an empty list still
     * submits an empty answer list.
     */
    private fun didContinueMultiChoice(multiChoices: List<MultiChoice>) {
        val customButtons = mutableListOf<Button>()
        multiChoices.forEach { customButtons.add(buttonDisable(it.label)) }

        val views = customButtons.map { it.initializeCustomButton(this) }
        updateChatViewAnswer(embedInLinearLayout(views))
        viewModel.answerQuestionnaire(multiChoices.map { it.toQuestionnaireAnswer() })
    }

    /**
     * Wraps views in a vertical or horizontal LinearLayout with a divider between children and end
     * gravity, so answer content lines up at the end of the chat.
     */
    private fun embedInLinearLayout(customViews: List<View>, orientation: Int = LinearLayout.VERTICAL): LinearLayout {
        return LinearLayout(this).apply {
            layoutParams = linearLayoutParams
            this.orientation = orientation

            dividerDrawable = getDrawable(R.drawable.divider)
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            gravity = Gravity.END

            customViews.forEach { addView(it) }
        }
    }

    /**
     * These three helpers post to the UI thread, so they can be called from result callbacks and
     * view model handlers alike.
     */
    private fun updateChatButtonAnswer(answer: Button) {
        runOnUiThread {
            binding.customChatView.updateAnswer(answer)
        }
    }

    private fun updateChatViewAnswer(answer: View) {
        runOnUiThread {
            binding.customChatView.updateAnswer(answer)
        }
    }

    private fun updateChatViewFullWidthAnswer(answer: View) {
        runOnUiThread {
            binding.customChatView.updateFullWidthAnswer(answer)
        }
    }

    /**
     * Echoes the text as a free-text view and then submits the raw string as the answer.
     */
    private fun setFreeTextAnswer(answer: String) {
        updateChatViewAnswer(
            embedInLinearLayout(
                listOf(
                    FreeTextAnswerView(this).apply {
                        this.setText(answer)
                    }
                )
            )
        )

        viewModel.answerQuestionnaire(answer)
    }

    /**
     * Handled exactly like free text: the date or time string is echoed as text and submitted
     * unchanged.
     */
    private fun setDateTimeAnswer(answer: String) {
        updateChatViewAnswer(
            embedInLinearLayout(
                listOf(
                    FreeTextAnswerView(this).apply {
                        this.setText(answer)
                    }
                )
            )
        )

        viewModel.answerQuestionnaire(answer)
    }

    override fun isPermissionGranted(permission: String, isGranted: Boolean) {
        // Only a granted CALL_PHONE result places the call, to the patient number stored in
        // preferences; a denial or any other permission does nothing here.
        if (isGranted && Manifest.permission.CALL_PHONE == permission) {
            Intents.callNumber(NormalPreferences.instance().patientNumber()).send(this@QuestionnaireActivity)
        }
    }

    /**
     * Returns RESULT_OK with the answered list and the current response under the same keys this
     * screen reads, so the caller can pass them back through questionnaireIntent to resume.
     */
    override fun onToolbarActionLeft() {
        val intent = Intent()
        intent.putExtra(QUESTIONNAIRE_ANSWERED_LIST, viewModel.questionnaireList.value)
        intent.putExtra(CURRENT_QUESTIONNAIRE, viewModel.getCurrentQuestionnaire())
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * One LayoutParams instance is shared by every layout that embedInLinearLayout builds.
         */
        private val linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        /**
         * These keys are shared by questionnaireIntent, the lazy readers and onToolbarActionLeft;
         * they must stay in step for resuming to work.
         */
        const val QUESTIONNAIRE_ANSWERED_LIST = "questionnaireAnsweredList"
        const val CURRENT_QUESTIONNAIRE = "currentQuestionnaire"
        const val SERVICE_DATA_TRANSFERS = "service_data_transfers"

        /**
         * Only the service data is required. The stored list defaults to empty, so
         * onQuestionnaireList then renders nothing.
         */
        fun Context.questionnaireIntent(
            currentQuestionnaire: QuestionnaireResponse?,
            currentServiceDataTransfers: ServiceDataTransfers,
            storedList: ArrayList<QuestionnaireResponse> = arrayListOf()
        ): Intent {
            val intent = Intent(this, QuestionnaireActivity::class.java)
            intent.putExtra(CURRENT_QUESTIONNAIRE, currentQuestionnaire)
            intent.putExtra(SERVICE_DATA_TRANSFERS, currentServiceDataTransfers)
            intent.putExtra(QUESTIONNAIRE_ANSWERED_LIST, storedList)
            return intent
        }
    }
}
