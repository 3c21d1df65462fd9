/*
 * Shows a captcha image taken from the view model's current login response and submits the user's
 * typed answer as a CAPTCHA MFA response. onCreate gets the activity-scoped view model and its
 * logger first, and onViewCreated then binds views, attaches listeners and decodes the Base64
 * image, so the view model must exist before any view work. A text watcher enables the continue
 * button only while the field holds text. Continuing locks every input, shows the spinner,
 * swallows further back presses and hands the answer to the view model, while back navigation
 * posts Event(true) to faceStatus.
 */
package app.mfa.captcha

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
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
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFACaptcha
import com.gallazaSdk.R

import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import livedata.Event
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel

class MfaCaptchaFragment : BackCloseFragment() {

    /**
     * Created enabled, so while active it consumes system back presses and logs them before
     * signalling faceStatus like the on-screen back button.
     */
    override val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            nfcLogger?.logEvent(GallazaLoggingTypeEnum.MFACAPTCHAMETHOD.tag, "backButtonPressed",gallazaMainViewModel.gallazaSettings.authToken)
            // Wrapping true in an Event lets observers treat the signal as a one-time occurrence.
            gallazaMainViewModel.faceStatus.setValue(Event(true))
        }
    }

    /**
     * Logger handling
     */
    private var nfcLogger: InternalLoggingHandler? = null

    /**
     * These views are lateinit and assigned only in bindViews, so touching them before
     * onViewCreated throws.
     */
    private lateinit var backButton: ImageView
    private lateinit var mfaCaptchaInputField: EditText
    private lateinit var mfaCaptchaHint: TextView
    private lateinit var mfaCaptchaImageView: ImageView
    private lateinit var mfaCaptchaContinueButton: Button
    private lateinit var loadingSpinner: LottieAnimationView
    private lateinit var languageSelectionButton: AppCompatImageView

    /**
     * Shared with the host activity, so state and submissions here are seen by other screens of
     * the same activity.
     */
    private lateinit var gallazaMainViewModel: GallazaViewModel



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.gallaza_fragment_mfa_captcha_method_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize views
        bindViews(view)
        // Listeners are attached after bindViews, since they refer to the bound fields.
        setupListeners()
        // Runs last, once the image view and language button have been bound.
        loadCaptchaImage()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to requireActivity() so this fragment reuses the activity's view model instead of
        // creating its own.
        gallazaMainViewModel = ViewModelProvider(requireActivity())[GallazaViewModel::class.java]
        // Cached here so lifecycle logs in onResume and onDestroy can use it; logging is skipped
        // while it is null.
        nfcLogger = gallazaMainViewModel.nfcLogger
    }

    override fun onResume() {
        super.onResume()
        nfcLogger?.logEvent(GallazaLoggingTypeEnum.MFACAPTCHAMETHOD.tag, "onResume",gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onDestroy() {
        super.onDestroy()
        nfcLogger?.logEvent(GallazaLoggingTypeEnum.MFACAPTCHAMETHOD.tag, "onDestroy",gallazaMainViewModel.gallazaSettings.authToken)
    }




    /**
     * Our click listener setup
     */
    private fun setupListeners() {
        // Our text watcher for captcha input field
        mfaCaptchaInputField.addTextChangedListener(captchaTextWatcher)

        // The single-click listener keeps rapid taps from posting several back events.
        backButton.setOnSingleClickListener {
            gallazaMainViewModel.faceStatus.setValue(
                Event(true)
            )
        }
        languageSelectionButton.setOnClickListener { view ->
            onLanguageClicked(
                view
            )
        }
        mfaCaptchaContinueButton.setOnClickListener { view ->
            onContinueClicked(
                view
            )
        }
        mfaCaptchaInputField.setOnFocusChangeListener { view, hasFocus: Boolean ->
            onCaptchaFocusChanged(
                view,
                hasFocus
            )
        }
    }


    /**
     * Our method for loading the captcha image
     */
    private fun loadCaptchaImage() {
        // The language button is only made visible here; otherwise it keeps the visibility set in
        // the layout.
        if (gallazaMainViewModel.isCameraSessionActive()) {
            languageSelectionButton.visibility = View.VISIBLE
        }

        // This screen requires the login response to be a MiraliaMFACaptcha. A null or any other
        // type throws here.
        val loginResponse = gallazaMainViewModel.documentAnalyzationScreen?.loginResponse as MiraliaMFACaptcha
        // When the response has no image, the image view is left as it is.
        loginResponse.captchaImage?.let { captchaImage ->
            val decodedImage = decodeCaptchaImage(captchaImage)
            mfaCaptchaImageView.setImageBitmap(decodedImage)
        }
    }

    /**
     * Decodes a Base64 encoded captcha image into a bitmap
     */
    private fun decodeCaptchaImage(encodedImage: String): Bitmap {
        // DEFAULT flags decode standard Base64; malformed input makes decode throw.
        val decodedImage = Base64.decode(encodedImage, Base64.DEFAULT)
        // decodeByteArray decodes the whole array, from offset 0 to its length.
        return BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.size)
    }


    /**
     * Using onBackPressedDispatcher to prevent back button press when loading
     */
    private fun registerBackCallback() {
        // Passing this ties the callback to the fragment's lifecycle so it is removed when the
        // fragment is destroyed. The dispatcher tries the most recently added enabled callback
        // first, so this empty one swallows back presses ahead of backPressedCallback.
        requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {}
    }

    private val captchaTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        // Reads the field itself rather than the editable; both hold the same text after a change.
        override fun afterTextChanged(editable: Editable?) {
            // Example: deleting the last character leaves "" here, so the hint is hidden and the
            // button drops to 0.4 alpha and becomes unclickable; typing "a" reverses both.
            if (mfaCaptchaInputField.text.toString().isEmpty()) {
                mfaCaptchaHint.visibility = View.INVISIBLE
                mfaCaptchaContinueButton.isEnabled = false
                mfaCaptchaContinueButton.alpha = 0.4f
            } else {
                mfaCaptchaHint.visibility = View.VISIBLE
                mfaCaptchaContinueButton.isEnabled = true
                mfaCaptchaContinueButton.alpha = 1f
            }
        }
    }


    private fun disableInputs() {
        mfaCaptchaContinueButton.isEnabled = false
        mfaCaptchaContinueButton.alpha = 0.4f
        loadingSpinner.visibility = View.VISIBLE
        mfaCaptchaInputField.isEnabled = false
        backButton.isEnabled = false
        languageSelectionButton.isEnabled = false
        // Registered on each call, so every continue press adds another empty back callback.
        registerBackCallback()
    }
    /**
     * IDs must exist in the inflated captcha layout, or the lateinit fields are assigned null and
     * fail on first use.
     */
    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        mfaCaptchaInputField = view.findViewById(R.id.gallaza_et_captcha_method_input_view)
        mfaCaptchaHint = view.findViewById(R.id.gallaza_textview_captcha_hint)
        mfaCaptchaImageView = view.findViewById(R.id.gallaza_imageview_captcha_image)
        mfaCaptchaContinueButton = view.findViewById(R.id.gallaza_button_captcha_continue)
        loadingSpinner = view.findViewById(R.id.gallaza_lottie_animation_loading_captcha)
        languageSelectionButton = view.findViewById(R.id.gallaza_imageview_language_selection_button)
    }

    private fun onLanguageClicked(view: View) {
        // Passes this fragment's tag along with the session flag to the view model.
        gallazaMainViewModel.setStringValue(this.getTag())
        gallazaMainViewModel.setSessionFlag(true)
    }

    private fun onContinueClicked(view: View) {
        // Inputs are locked before submitting so a second press cannot send the answer twice while
        // the request is pending.
        disableInputs()
        nfcLogger?.logEvent(GallazaLoggingTypeEnum.MFACAPTCHAMETHOD.tag, "continueButtonPressed",gallazaMainViewModel.gallazaSettings.authToken)
        // The host activity must be an GallazaMainActivity, or the cast throws.
        gallazaMainViewModel.submitMfaResponse(
            MFAMethodEnum.CAPTCHA.value,
            mfaCaptchaInputField.text.toString(),
            requireActivity() as GallazaMainActivity
        )
    }

    /**
     * Swaps the field background between the highlighted and plain drawables as focus comes and
     * goes.
     */
    private fun onCaptchaFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mfaCaptchaInputField.background = (ContextCompat.getDrawable(
                requireContext(),
                R.drawable.gallaza_custom_mfa_captcha_highlighted_item_background
            ))
        } else {
            mfaCaptchaInputField.background = (ContextCompat.getDrawable(
                requireContext(),
                R.drawable.gallaza_custom_mfa_captcha_item_background
            ))
        }
    }
}
