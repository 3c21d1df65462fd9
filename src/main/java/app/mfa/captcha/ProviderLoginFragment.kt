/*
 * A login form that collects a provider username and password, enables Continue only while both
 * fields hold text, and on Continue locks the form and passes the entered credentials to the
 * shared view model's credential check. All state lives in an activity-scoped GallazaMainViewModel
 * obtained in onCreate, so it must exist before any logging, the back callback or the view setup
 * reads it. onViewCreated binds the views first, then adjusts visibility, then attaches listeners,
 * because both later steps use the lateinit view fields. Both the system back press and the
 * on-screen back button post Event(true) to the view model's cameraSessionError.
 */
package app.mfa.captcha

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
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

import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials
import com.gallaza.gallazaSdk.providerselection.ui.models.MiraliaFlowTypeEnum
import com.gallazaSdk.R

import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.view.setOnSingleClickListener
import viewmodel.GallazaMainViewModel
import livedata.Event

class ProviderLoginFragment : BackCloseFragment() {
    /**
     * Copied from the view model's nfcLogger in onCreate. Every log call goes through ?., so a
     * null logger skips logging without failing.
     */
    private var logger: InternalLoggingHandler? = null

    private lateinit var backButton: ImageView
    private lateinit var providerLoginNameEditText: EditText
    private lateinit var providerLoginPasswordEditText: EditText
    private lateinit var providerLoginContinueButton: Button
    private lateinit var providerLoginPasswordVisibilityButton: ImageView
    private lateinit var providerLoginNameHint: TextView
    private lateinit var providerLoginPasswordHint: TextView
    private lateinit var providerLoginSpinner: LottieAnimationView
    private lateinit var languageSelectionButton: AppCompatImageView

    /**
     * Set in onCreate. The back callback, onResume and onDestroy all dereference it, so they rely
     * on onCreate having run first.
     */
    private lateinit var gallazaMainViewModel: GallazaMainViewModel

    //Password visibility
    private var passwordVisible = false

    /**
     * Enabled from construction. It does what the on-screen back button does, but it also logs the
     * press.
     */
    override val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            logger?.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "backButtonPressed", gallazaMainViewModel.gallazaSettings.authToken)

            gallazaMainViewModel.cameraSessionError.value = Event(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Scoping the provider to the activity returns the activity's view model instance rather
        // than one owned by this fragment.
        gallazaMainViewModel = ViewModelProvider(activity).get(GallazaMainViewModel::class.java)
        logger = gallazaMainViewModel.nfcLogger
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.gallaza_fragment_provider_login_v2, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        logger?.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "onDestroy", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "onResume", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must come first: updateVisibility and bindListeners touch lateinit views and
        // would throw if those were unassigned.
        bindViews(view)
        updateVisibility()

        bindListeners()
    }

    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        val topTitle = view.findViewById<TextView>(R.id.gallaza_textview_common_information_title)
        val topSubTitle = view.findViewById<TextView>(R.id.gallaza_textview_common_information_description)
        providerLoginNameEditText = view.findViewById(R.id.gallaza_et_provider_login_name)
        providerLoginPasswordEditText = view.findViewById(R.id.gallaza_et_provider_login_password)
        providerLoginContinueButton = view.findViewById(R.id.gallaza_button_provider_login_continue)
        providerLoginPasswordVisibilityButton = view.findViewById(R.id.gallaza_imageview_password_visibility)
        providerLoginNameHint = view.findViewById(R.id.gallaza_textview_username_hint)
        providerLoginPasswordHint = view.findViewById(R.id.gallaza_textview_password_hint)
        providerLoginSpinner = view.findViewById(R.id.gallaza_lottie_animation_loading_login)
        languageSelectionButton = view.findViewById(R.id.gallaza_imageview_language_selection_button)
    }

    private fun updateVisibility() {
        // identificationFlowStore may be null, in which case flowType is null and the back button
        // keeps its layout visibility.
        val flowType = gallazaMainViewModel.identificationFlowStore?.flowType

        if (flowType == GallazaFlowType.RETAKE) {
            backButton.visibility = View.INVISIBLE
        }

        // The language button is only ever made visible here. When no camera session is active, it
        // keeps whatever visibility the layout gives it.
        if (gallazaMainViewModel.isCameraSessionActive) {
            languageSelectionButton.visibility = View.VISIBLE
        }
    }

    private fun disableInputs() {
        // The password is masked again before the form locks, so it is not left in plain text
        // while the spinner runs.
        providerLoginPasswordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        providerLoginNameEditText.isEnabled = false
        providerLoginPasswordEditText.isEnabled = false
        providerLoginContinueButton.isEnabled = false
        // The 0.4 alpha matches the disabled look that the text watcher applies when a field is
        // empty.
        providerLoginContinueButton.alpha = 0.4f
        providerLoginPasswordVisibilityButton.visibility = View.INVISIBLE
        providerLoginSpinner.visibility = View.VISIBLE
        backButton.isEnabled = false
        languageSelectionButton.isEnabled = false

        addBackCallback()
    }

    // Swallows back presses while the login is in progress
    private fun addBackCallback() {
        // The dispatcher calls the most recently added enabled callback first, so this empty
        // callback takes over back handling from backPressedCallback. Because the fragment is
        // passed as the lifecycle owner, the callback is tied to the fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this) {}
    }

    private fun bindListeners() {
        // One watcher serves both fields, and it re-reads both of them on every change, so the
        // hints and the button always reflect the pair.
        providerLoginNameEditText.addTextChangedListener(textWatcher)
        providerLoginPasswordEditText.addTextChangedListener(textWatcher)

        languageSelectionButton.setOnClickListener {
            // Passes this fragment's tag, which is null if the fragment was added without one.
            gallazaMainViewModel.setStringValue(tag)
            gallazaMainViewModel.setSessionFlag(true)
        }

        backButton.setOnSingleClickListener {
            gallazaMainViewModel.cameraSessionError.value = Event(true)
        }

        // Runs in this order: log, lock the form, read the fields, optionally navigate, then start
        // the credential check.
        providerLoginContinueButton.setOnClickListener {
            logger?.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "continueButtonPressed", gallazaMainViewModel.gallazaSettings.authToken)

            disableInputs()

            // The fields are read after disableInputs. Disabling does not clear their text.
            // providerId is null when no provider is stored.
            val providerCredentials = ProviderCredentials(
                authToken = gallazaMainViewModel.gallazaSettings.authToken,
                username = providerLoginNameEditText.text.toString(),
                password = providerLoginPasswordEditText.text.toString(),
                providerId = gallazaMainViewModel.storeUserDetailsDetails.provider?.providerId
            )

            // In the REGULAR flow, navigation to the face session starts before the credential
            // check is issued, not after its result.
            if (gallazaMainViewModel.miraliaFlowType == MiraliaFlowTypeEnum.REGULAR) {
                gallazaMainViewModel.navigateToFaceSession()
            }

            // The cast throws if the host activity is not a GallazaMainActivity. isEnabled is true
            // only for the RETAKE_ONLY_LOGIN flow.
            gallazaMainViewModel.checkProviderCredentialsUseCase.startProvider(
                activity = requireActivity() as GallazaMainActivity,
                providerCredentials = providerCredentials,
                isEnabled = gallazaMainViewModel.miraliaFlowType == MiraliaFlowTypeEnum.RETAKE_ONLY_LOGIN
            )
        }

        // The highlighted background is swapped in on focus and the plain one restored when focus
        // leaves. The password field below follows the same rule.
        providerLoginNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                providerLoginNameEditText.background = ContextCompat.getDrawable(requireContext(), R.drawable.gallaza_custom_provider_login_highlighted_item_background)
            } else {
                providerLoginNameEditText.background = ContextCompat.getDrawable(requireContext(), R.drawable.gallaza_custom_provider_login_item_background)
            }
        }

        providerLoginPasswordEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                providerLoginPasswordEditText.background = ContextCompat.getDrawable(requireContext(), R.drawable.gallaza_custom_provider_login_highlighted_item_background)
            } else {
                providerLoginPasswordEditText.background = ContextCompat.getDrawable(requireContext(), R.drawable.gallaza_custom_provider_login_item_background)
            }
        }

        // Toggles masking. Example: from the initial false state, one tap shows the invisible
        // icon, sets the flag to true and displays the password as plain text; a second tap
        // reverses all three.
        providerLoginPasswordVisibilityButton.setOnSingleClickListener {
            if (!passwordVisible) {
                providerLoginPasswordVisibilityButton.setImageResource(R.drawable.gallaza_ic_password_invisible)
                passwordVisible = true
                providerLoginPasswordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                providerLoginPasswordVisibilityButton.setImageResource(R.drawable.gallaza_ic_password_visible)
                passwordVisible = false
                providerLoginPasswordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

    /**
     * This is a property initializer, so the watcher exists from construction. Its body only reads
     * the lateinit views when text changes, which happens after they are bound.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Example: name "a" and an empty password give a visible name hint, a hidden password
            // hint and toggle, and a disabled Continue at 0.4 alpha.
            if (providerLoginNameEditText.text.toString().isEmpty())
                providerLoginNameHint.visibility = View.INVISIBLE
            else
                providerLoginNameHint.visibility = View.VISIBLE

            if (providerLoginPasswordEditText.text.toString().isEmpty()) {
                providerLoginPasswordHint.visibility = View.INVISIBLE
                // The visibility toggle is hidden while the password is empty, so there is nothing
                // to reveal.
                providerLoginPasswordVisibilityButton.visibility = View.INVISIBLE
            } else {
                providerLoginPasswordHint.visibility = View.VISIBLE
                providerLoginPasswordVisibilityButton.visibility = View.VISIBLE
            }

            // Continue becomes enabled only when both fields are non-empty. Whitespace counts as
            // content, because isEmpty does not trim.
            if (providerLoginNameEditText.text.toString().isEmpty() || providerLoginPasswordEditText.text.toString().isEmpty()) {
                providerLoginContinueButton.isEnabled = false
                providerLoginContinueButton.alpha = 0.4f
            } else {
                providerLoginContinueButton.isEnabled = true
                providerLoginContinueButton.alpha = 1f
            }
        }

        // Only afterTextChanged is needed, because it re-reads both fields directly instead of
        // using the change range.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // nop
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // nop
        }
    }
}
