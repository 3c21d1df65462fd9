/*
 * Shows the multi-factor authentication methods offered by the current login response in a
 * spinner, records the chosen option, and submits it to the shared view model. The option strings
 * from the response's codeReceivingOptions become method items, and the adapter displays that
 * list. Picking an item stores an option string in storeUserDetailsDetails and enables Continue.
 * Continue then reads that stored value and submits it with the challenge while the controls and
 * back navigation stay blocked. Back presses and the back button both post Event(true) to
 * faceStatus.
 */
package app.mfa.captcha

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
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
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodClass
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodCode
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodGeneral
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodSecurityQuestion
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAOneTimeCode
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFARequired
import com.gallazaSdk.R
import gallaza.providerselection.MfaMethodSpinnerAdapter
import livedata.Event
import app.util.exhaustive

internal class MfaMethodSelectionFragment : BackCloseFragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so this fragment shares state with the
     * hosting activity and any other fragment that uses the same provider.
     */
    private lateinit var gallazaMainViewModel: GallazaViewModel
    private lateinit var backButton: ImageView
    private lateinit var mfaMethodSelectionMethodSpinner: Spinner
    private lateinit var mfaContinueButton: Button
    private lateinit var loadingSpinner: LottieAnimationView
    private lateinit var languageSelectionButton: AppCompatImageView

    /**
     * May be null, so every logging call is guarded with ?. and is skipped when no logger exists.
     */
    private var logger: InternalLoggingHandler? = null

    /**
     * Stays empty unless the login response offers one-time-code options. In that case the spinner
     * shows nothing, so onItemSelected never fires and Continue is never enabled here.
     */
    private var methods: List<MFAMethodClass> = emptyList()

    private fun setupMethodSpinner() {
        // This must run before the adapter is built, because the adapter receives the list as it
        // is at construction.
        loadMfaMethods()

        val adapter = MfaMethodSpinnerAdapter(requireContext(), methods)
        mfaMethodSelectionMethodSpinner.adapter = adapter
        mfaMethodSelectionMethodSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item is looked up in the same list the adapter was given, so a spinner
                // position maps directly to a method.
                val selectedMethod = methods[mfaMethodSelectionMethodSpinner.selectedItemPosition]
                // General items store their title string. Other items store the first option
                // string that contains their hint, or null if there is no match or no options.
                when (selectedMethod) {
                    is MFAMethodGeneral -> gallazaMainViewModel.storeUserDetailsDetails.store(selectedMethod.titleString)
                    else -> {
                        // This cast throws unless `loginResponse` is an `MiraliaMFAOneTimeCode`.
                        val challenge = (gallazaMainViewModel.documentAnalyzationScreen?.loginResponse as MiraliaMFAOneTimeCode).codeReceivingOptions?.find {
                            it.contains(selectedMethod.hint)
                        }
                        gallazaMainViewModel.storeUserDetailsDetails.store(challenge)
                    }
                }

                // Undoes the highlighted background set by the touch listener once a choice is
                // made.
                mfaMethodSelectionMethodSpinner.background = ContextCompat.getDrawable(requireContext(), R.drawable.gallaza_custom_provider_login_item_background)
                // Full alpha marks Continue as active again. onContinueClicked dims it to 0.4
                // while a submission runs.
                mfaContinueButton.isEnabled = true
                mfaContinueButton.alpha = 1f
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        mfaMethodSelectionMethodSpinner.setOnTouchListener { _, _ ->
            mfaMethodSelectionMethodSpinner.background = ContextCompat.getDrawable(requireContext(), R.drawable.gallaza_custom_provider_login_highlighted_item_background)
            // Returning false leaves the touch unconsumed, so the spinner still handles it and
            // opens its dropdown.
            false
        }
    }

    private fun loadMfaMethods() {
        // For any other response type, or a null screen, methods keeps its previous value.
        val loginResponse = gallazaMainViewModel.documentAnalyzationScreen?.loginResponse

        if (loginResponse is MiraliaMFAOneTimeCode) {
            // The !! throws if a one-time-code response carries no options.
            val codeReceivingOptions = loginResponse.codeReceivingOptions!!.toMutableList()

            methods = mutableListOf<MFAMethodClass>().apply {
                codeReceivingOptions.forEach { hint ->
                    when {
                        // Branch order matters and matching is case-sensitive. For example,
                        // "question or password" becomes a security-question item, "Password"
                        // falls through to a general item, and "password" becomes a code item.
                        hint.contains("question")       -> add(
                            MFAMethodSecurityQuestion(
                                "question",
                                R.string.gallaza_mfa_method_selection_view_mfa_method_security_question_title_v2,
                                MFAMethodEnum.QUESTION
                            )
                        )
                        hint.contains("password")       -> add(
                            MFAMethodCode(
                                "password",
                                R.string.gallaza_mfa_method_selection_view_mfa_method_code_title_v2,
                                MFAMethodEnum.MFA_RESPONSE_CODE_METHOD
                            )
                        )
                        else                            -> add(MFAMethodGeneral("general", null, hint, MFAMethodEnum.MFA_RESPONSE_CODE_METHOD))
                    }
                }
            }.toList()
        }
        exhaustive(Unit)
    }

    /**
     * This only ever shows the button and never hides it, so when the flag is false the layout's
     * own visibility applies.
     */
    private fun showLanguageButton() {
        if (gallazaMainViewModel.isCameraSessionActive) {
            languageSelectionButton.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model and logger are set up here, before onViewCreated, because every view
        // callback reads them.
        gallazaMainViewModel = ViewModelProvider(requireActivity()).get(GallazaViewModel::class.java)
        logger = gallazaMainViewModel.getNfcLogger()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.gallaza_fragment_mfa_method_selection_v2, container, false)

    override fun onDestroy() {
        super.onDestroy()
        logger?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "onDestroy", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "onResume", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit views must be bound first, since showLanguageButton, the listeners and the
        // spinner setup all dereference them.
        bindViews(view)
        showLanguageButton()
        bindClickListeners()
        setupMethodSpinner()
    }

    /**
     * Dims and disables Continue and disables the back and language buttons, so one submission
     * cannot be restarted or abandoned from this screen.
     */
    private fun onContinueClicked(view: View) {
        loadingSpinner.visibility = View.VISIBLE
        mfaContinueButton.isEnabled = false
        mfaContinueButton.alpha = 0.4f

        backButton.isEnabled = false
        languageSelectionButton.isEnabled = false

        // Callbacks added later run first in the back-press dispatcher, so this empty one takes
        // back presses from now on. It is tied to this fragment's lifecycle, so it is removed when
        // the fragment is destroyed.
        registerBackCallback()
        submitSelectedMethod()
    }

    private fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Do nothing, back button will be disabled
        }
    }

    private fun submitSelectedMethod() {
        logger?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "continueButtonPressed", gallazaMainViewModel.gallazaSettings.authToken)
        // This cast throws unless `loginResponse` is an `MiraliaMFARequired`.
        val challenge = (gallazaMainViewModel.documentAnalyzationScreen?.loginResponse as MiraliaMFARequired).method.challenge
        // This holds whatever onItemSelected last stored, which can be null.
        val selectedOption = gallazaMainViewModel.storeUserDetailsDetails.retrieve()
        logger?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "selected: $selectedOption", gallazaMainViewModel.gallazaSettings.authToken)

        // The spinner is locked as well, so the stored choice cannot change while the response is
        // being submitted.
        mfaMethodSelectionMethodSpinner.isEnabled = false
        // The hosting activity must be an `GallazaMainActivity`, or this cast throws.
        gallazaMainViewModel.submitMfaResponse(challenge, selectedOption, requireActivity() as GallazaMainActivity)
    }

    /**
     * Handles a system back press by logging it and posting a fresh Event(true) to faceStatus,
     * which is the same signal the on-screen back button sends.
     */
    override val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            logger?.logEvent(GallazaLoggingTypeEnum.MFAMETHODSELECTION.tag, "backButtonPressed", gallazaMainViewModel.gallazaSettings.authToken)
            gallazaMainViewModel.faceStatus.value = Event(true)
        }
    }

    private fun bindViews(view: View) {
        view.apply {
            backButton = findViewById(R.id.gallaza_imageview_common_back_button)
            findViewById<TextView>(R.id.gallaza_textview_common_information_title)
            findViewById<TextView>(R.id.gallaza_textview_common_information_description)
            mfaMethodSelectionMethodSpinner = findViewById(R.id.gallaza_spinner_provider_mfa_method)
            findViewById<TextView>(R.id.gallaza_textview_mfa_method_hint)

            loadingSpinner = findViewById(R.id.gallaza_lottie_animation_loading_method_selection)
            mfaContinueButton = findViewById(R.id.gallaza_button_mfa_method_continue)
            languageSelectionButton = findViewById(R.id.gallaza_imageview_language_selection_button)
        }
    }

    private fun bindClickListeners() {
        // The back button skips the logging that the system back callback does and only posts the
        // event.
        backButton.setOnSingleClickListener {
            gallazaMainViewModel.faceStatus.value = Event(true)
        }
        languageSelectionButton.setOnClickListener { onLanguageClicked(it) }
        mfaContinueButton.setOnClickListener { onContinueClicked(it) }
    }

    /**
     * Passes this fragment's tag to the view model and sets the session flag to true.
     */
    private fun onLanguageClicked(view: View) {
        gallazaMainViewModel.setStringValue(tag)
        gallazaMainViewModel.setSessionFlag(true)
    }

}
