/*
 * Shows one screen for several MFA challenge kinds and sends the user's answer through the
 * activity-scoped GallazaViewModel. onCreate fetches the shared view model and logger.
 * onViewCreated then binds the views, shapes the layout for the MiraliaMFARequired subtype held in
 * documentAnalyzationScreen.loginResponse, and wires the listeners. Typing toggles the continue
 * button through a TextWatcher. Pressing continue locks the screen and either hands notification
 * challenges to GallazaMainActivity or passes the challenge and typed value to submitMfaResponse.
 */
package app.mfa.captcha

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFANotification
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAOneTimeCode
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAPassCode
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAQuestion
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFARequired
import com.gallazaSdk.R
import livedata.Event

/**
 * Shared MFA screen used for multiple challenge types.
 * Handles one-time code, question, notification and pass code challenges.
 */
class MfaGeneralFragment : BackCloseFragment() {

    /**
     * Set in onCreate, before any view callback, so every later method can read it.
     */
    private lateinit var mainViewModel: GallazaViewModel
    /**
     * May stay null if the view model exposes no nfcLogger, so every log call goes through a safe
     * call and is skipped in that case.
     */
    private var logger: InternalLoggingHandler? = null

    /**
     * These lateinit views are only assigned in bindViews. Touching one before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var backButton: ImageView
    private lateinit var methodTitle: TextView
    private lateinit var methodDescription: TextView
    private lateinit var inputField: EditText
    private lateinit var hintView: TextView
    private lateinit var continueButton: Button
    private lateinit var loadingSpinner: LottieAnimationView
    private lateinit var externalPhoneImage: ImageView
    private lateinit var languageButton: AppCompatImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.gallaza_fragment_mfa_general_v2, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() returns the instance held by the activity, so this fragment
        // shares state such as faceStatus and loginResponse with the activity and its other
        // fragments.
        mainViewModel = ViewModelProvider(requireActivity()).get(GallazaViewModel::class.java)
        logger = mainViewModel.nfcLogger
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must run first because the three calls after it read the lateinit views.
        // updateMethodUi runs last so its per-type settings, such as the notification's enabled
        // button, are not overwritten.
        bindViews(view)
        showLanguageButtonIfNeeded()
        setupListeners()
        updateMethodUi()
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(
            GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag,
            "onResume",
            mainViewModel.gallazaSettings.authToken
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        logger?.logEvent(
            GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag,
            "onDestroy",
            mainViewModel.gallazaSettings.authToken
        )
    }

    /**
     * Enabled from construction. A press is logged and then posts Event(true) to faceStatus, which
     * is the same signal the on-screen back button sends.
     */
    override val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            logger?.logEvent(
                GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag,
                "backButtonPressed",
                mainViewModel.gallazaSettings.authToken
            )
            mainViewModel.faceStatus.value = Event(true)
        }
    }

    /**
     * Every id must exist in gallaza_fragment_mfa_general_v2, or the non-null lateinit assignment
     * fails when the view is bound.
     */
    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        methodTitle = view.findViewById(R.id.gallaza_textview_common_information_title)
        methodDescription = view.findViewById(R.id.gallaza_textview_common_information_description)
        inputField = view.findViewById(R.id.gallaza_et_code_input_view)
        hintView = view.findViewById(R.id.gallaza_textview_code_hint)
        loadingSpinner = view.findViewById(R.id.gallaza_lottie_animation_loading)
        continueButton = view.findViewById(R.id.gallaza_button_mfa_code_continue)
        externalPhoneImage = view.findViewById(R.id.gallaza_imageview_mfa_external_phone)
        languageButton = view.findViewById(R.id.gallaza_imageview_language_selection_button)
    }

    private fun setupListeners() {
        inputField.addTextChangedListener(inputTextWatcher)

        backButton.setOnSingleClickListener {
            mainViewModel.faceStatus.value = Event(true)
        }
        languageButton.setOnClickListener { onLanguageClicked(it) }
        continueButton.setOnClickListener { onContinueClicked(it) }
        inputField.setOnFocusChangeListener { v, hasFocus -> onInputFocusChanged(v, hasFocus) }
    }

    /**
     * This only ever makes the button visible. Without an active camera session, the layout's own
     * visibility is kept.
     */
    private fun showLanguageButtonIfNeeded() {
        if (mainViewModel.isCameraSessionActive()) {
            languageButton.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses the input type, title, description and hint for the concrete challenge subtype, then
     * logs the resulting hint text.
     */
    private fun updateMethodUi() {
        // Throws if the screen or its login response is null or not an MiraliaMFARequired, so this
        // screen must only be shown once an MFA challenge has been received. Subtypes not matched
        // below keep the inflated layout as it is.
        val methodResponse = mainViewModel.documentAnalyzationScreen?.loginResponse as MiraliaMFARequired
        when (methodResponse) {
            is MiraliaMFAOneTimeCode -> {
                inputField.inputType = InputType.TYPE_CLASS_NUMBER
                methodTitle.text = getString(R.string.gallaza_mfa_code_method_title_v2)
                // The !! throws a NullPointerException when a one-time-code challenge arrives
                // without a known code option.
                val knownCodeOption = methodResponse.knownCodeOption!!
                // Append the known code option, highlighted and bold, to the description.
                methodDescription.text = SpannableStringBuilder(getString(R.string.gallaza_mfa_code_method_description_v2))
                    .append(" ")
                    .append(
                        SpannableString(knownCodeOption).apply {
                            // Both spans cover the whole option, from 0 to its length. For "abc"
                            // that is 0..3, and the builder moves them to the option's place after
                            // the description and a space. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                            // added later at either edge unstyled.
                            val color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.gallazaMainColorV2))
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                0, knownCodeOption.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                color,
                                0, knownCodeOption.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    )
                hintView.text = getString(R.string.gallaza_mfa_code_method_code_hint_v2)
                inputField.setHint(R.string.gallaza_mfa_code_method_code_hint_v2)
            }
            is MiraliaMFAQuestion -> {
                inputField.inputType = InputType.TYPE_CLASS_TEXT
                methodTitle.text = getString(R.string.gallaza_mfa_question_method_title_v2)
                methodDescription.text = methodResponse.question
                inputField.setHint(R.string.gallaza_mfa_question_method_answer_hint_v2)
                hintView.text = getString(R.string.gallaza_mfa_question_method_answer_hint_v2)
            }
            is MiraliaMFANotification -> {
                methodTitle.text = getString(R.string.gallaza_mfa_notification_method_title_v2)
                methodDescription.text = getString(R.string.gallaza_mfa_notification_method_description_v2)

                // INVISIBLE rather than GONE keeps the space of the hidden views in the layout, so
                // the surrounding views stay where they are.
                hintView.visibility = View.INVISIBLE
                inputField.visibility = View.INVISIBLE
                // No code input is required for the notification flow.
                continueButton.isEnabled = true
                continueButton.alpha = 1.0f
                externalPhoneImage.visibility = View.VISIBLE
            }
            is MiraliaMFAPassCode -> {
                inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                methodTitle.text = getString(R.string.gallaza_mfa_pass_code_method_title_v2)
                methodDescription.text = getString(R.string.gallaza_mfa_pass_code_method_description_v2)
                hintView.text = getString(R.string.gallaza_mfa_pass_code_method_code_hint_v2)
                inputField.setHint(R.string.gallaza_mfa_pass_code_method_code_hint_v2)
            }
            else -> Unit
        }

        // For a notification or an unmatched subtype this logs whatever text the hint view already
        // holds.
        logger?.logEvent(
            GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag,
            "hint: ${hintView.text}",
            mainViewModel.gallazaSettings.authToken
        )
    }

    /**
     * Locks the screen before submitting. The spinner shows, continue, back and language are
     * disabled, and back presses are swallowed. Nothing in this fragment enables them again.
     */
    private fun onContinueClicked(view: View) {
        logger?.logEvent(
            GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag,
            "continueButtonPressed",
            mainViewModel.gallazaSettings.authToken
        )
        loadingSpinner.visibility = View.VISIBLE
        continueButton.isEnabled = false
        continueButton.alpha = 0.4f
        backButton.isEnabled = false
        languageButton.isEnabled = false
        registerBackCallback()
        // Runs after the locking steps, so the notification path also leaves the spinner shown and
        // the buttons disabled.
        submitCode()
    }

    private val inputTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Reads inputField directly, which holds the same text as s. Whitespace is not trimmed, so
        // a single space (length 1) already shows the hint and enables continue. Clearing the
        // field disables continue again at alpha 0.4.
        override fun afterTextChanged(s: Editable?) {
            if (inputField.text.toString().isEmpty()) {
                hintView.visibility = View.INVISIBLE
                continueButton.isEnabled = false
                continueButton.alpha = 0.4f
            } else {
                hintView.visibility = View.VISIBLE
                continueButton.isEnabled = true
                continueButton.alpha = 1f
            }
        }
    }

    /**
     * Re-reads and casts loginResponse the same way as updateMethodUi, so the same exception rules
     * apply. The three text-based subtypes share one path that takes the challenge from
     * methodResponse.method.
     */
    private fun submitCode() {
        val methodResponse = mainViewModel.documentAnalyzationScreen?.loginResponse as MiraliaMFARequired
        var url: String? = null
        var code: String? = null
        when (methodResponse) {
            is MiraliaMFAOneTimeCode, is MiraliaMFAQuestion, is MiraliaMFAPassCode -> {
                // For subtypes not matched below, url and code stay null and are passed on as
                // null.
                url = methodResponse.method.challenge
                code = inputField.text.toString()
            }
            is MiraliaMFANotification -> {
                // Notification flow is handed to the activity instead of submitting text input.
                (activity as GallazaMainActivity).showDialogFragment()
                // Returns before logging and before disabling the input, so a notification
                // challenge never reaches submitMfaResponse from here.
                return
            }
            else -> Unit
        }
        // The code is masked. A value of "1234" is logged as "value: ***", and a null code as
        // "value: null", while the challenge url is logged in full.
        logger?.logEvent(
            GallazaLoggingTypeEnum.MFAGENERALMETHOD.tag,
            "challenge: $url, value: ${code?.let { "***" }}",
            mainViewModel.gallazaSettings.authToken
        )
        // Disabled so the submitted text cannot be edited while the request is in flight.
        inputField.isEnabled = false
        mainViewModel.submitMfaResponse(url, code, requireActivity() as GallazaMainActivity)
    }

    private fun registerBackCallback() {
        // With this as lifecycle owner, the callback is removed when the fragment is destroyed.
        // The dispatcher tries the most recently added enabled callback first, so this empty
        // handler takes precedence over callbacks added earlier.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Swallow back presses while the MFA response is being submitted.
        }
    }

    private fun onLanguageClicked(view: View) {
        // Passes this fragment's tag, which may be null, then sets the session flag to true.
        mainViewModel.setStringValue(tag)
        mainViewModel.setSessionFlag(true)
    }

    /**
     * Swaps between the highlighted and plain backgrounds, so only a focused field shows the
     * highlight.
     */
    private fun onInputFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            inputField.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.gallaza_custom_mfa_general_view_highlighted_item_background
            )
        } else {
            inputField.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.gallaza_custom_mfa_general_view_item_background
            )
        }
    }
}
