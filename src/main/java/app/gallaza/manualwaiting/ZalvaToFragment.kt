/*
 * Shows the suspected-identification result as Compose content inside an inflated layout, and
 * hides the back button while blocking back presses so the user leaves only through the screen's
 * own actions. onCreate takes the main view model from the hosting GallazaMainActivity;
 * onViewCreated then sets up the plain views and builds the Compose data. That data joins string
 * resources, a support email taken from partner personalisation or a fixed fallback, and a
 * continue button that is shown only for MOBILE_SDK devices. A custom composable registered on
 * GallazaController replaces the default ZalvaToScreen when one is present.
 */
package app.gallaza.manualwaiting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.ExperimentalUnitApi
import app.backpress.BackCloseFragment
import app.core.toDeviceType
import app.zalvato.ZalvaToScreen
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaMainViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.ui.GallazaComposeBases
import com.gallaza.gallazaSdk.api.ui.IdentificationZalvaToViewComposeViewData
import com.gallaza.gallazaSdk.api.ui.IdentificationZalvaToViewResources
import com.gallaza.gallazaSdk.api.ui.ZalvaToButton
import com.gallaza.gallazaSdk.api.ui.ZalvaToButtonResources
import com.gallaza.gallazaSdk.api.ui.ZalvaToDescriptionResources
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R

class ZalvaToFragment : BackCloseFragment() {
    /**
     * Assigned in onCreate and read by every lifecycle method and click handler below, so none of
     * them may run before onCreate.
     */
    private lateinit var gallazaMainViewModel: GallazaMainViewModel

    private lateinit var backButton: ImageView
    private lateinit var languageSelectionButton: AppCompatImageView

    /**
     * One instance per fragment, handed out by the backPressedCallback override below.
     */
    private val backPressCallback: OnBackPressedCallback = BlockingBackCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be GallazaMainActivity; any other activity makes this cast throw
        // ClassCastException.
        gallazaMainViewModel = (activity as GallazaMainActivity).gallazaMainViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.gallaza_composable_fragment_identification_suspected_results_v2,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        gallazaMainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onDestroy, suspected",
            gallazaMainViewModel.gallazaSettings.authToken
        )
    }

    override fun onResume() {
        super.onResume()
        gallazaMainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onResume, suspected",
            gallazaMainViewModel.gallazaSettings.authToken
        )
    }

    @ExperimentalUnitApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        setupComposeView(view)
    }

    @ExperimentalUnitApi
    private fun setupComposeView(view: View) {
        // Both device types are covered. MOBILE_APP gets a hidden button, so the result can't be
        // submitted from this screen. MOBILE_SDK gets a visible continue button whose click calls
        // sendAuthenticationResult.
        val buttonResources = when (DeviceType.toDeviceType()) {
            GallazaDeviceTypeEnum.MOBILE_APP -> {
                ZalvaToButtonResources(zalvaToButton = ZalvaToButton.ZalvaToButtonHidden)
            }

            GallazaDeviceTypeEnum.MOBILE_SDK -> {
                val continueButton = ZalvaToButton.ZalvaToButtonVisible(
                    buttonTitle = getString(R.string.gallaza_identifiaction_results_suspected_view_continue_button_title_v2)
                ) {
                    sendAuthenticationResult()
                }

                ZalvaToButtonResources(zalvaToButton = continueButton)
            }
        }

        val title = getString(R.string.gallaza_identification_results_suspected_view_title_v2)
        val description =
            getString(R.string.gallaza_identification_results_suspected_view_description_v2)

        // If the flow store, partner info, personalisation or email is null, the ?. chain falls
        // back to the fixed address. contactSupport repeats this lookup, so the two must be kept
        // in step.
        val supportEmail =
            gallazaMainViewModel.identificationFlowStore?.partnerInfo?.personalisation?.supportEmail
                ?: "support@vendor.example"

        val descriptionResources = ZalvaToDescriptionResources(
            description = description,
            supportEmail = supportEmail,
            onClickAction = {
                contactSupport()
            },
        )

        val viewResources = IdentificationZalvaToViewResources(
            title = title,
            description = descriptionResources,
            buttonResources = buttonResources
        )
        val viewBases = GallazaComposeBases()
        val viewData = IdentificationZalvaToViewComposeViewData(
            gallazaComposeBases = viewBases,
            resources = viewResources
        )

        // This is read once while the view is built. The lambda below captures it, so a composable
        // registered later is only picked up when the view is recreated.
        val customConsent = GallazaController.getInstance().gallazaComposableViews?.identificationZalvaToComposable

        val composeView =
            view.findViewById<ComposeView>(R.id.gallaza_identification_suspected_results_composable_root)
        composeView.setContent {
            // MaterialTheme wraps both branches, so a custom composable gets the same theme as the
            // default screen.
            MaterialTheme {
                if (customConsent != null) {
                    customConsent.invoke(viewData)
                } else {
                    ZalvaToScreen.Content(data = viewData)
                }
            }
        }
    }

    private fun sendAuthenticationResult() {
        // Precondition: getAuthResult must return non-null whenever the continue button can be
        // tapped, because the !! below throws NullPointerException otherwise.
        val authenticationResult = gallazaMainViewModel.storeIdentificationCallbackStatusRegular.getAuthResult()

        gallazaMainViewModel.submitAuthenticationResult(authenticationResult!!)
    }

    override val backPressedCallback: OnBackPressedCallback
        get() = backPressCallback

    private fun setupViews(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        // The back button is always hidden on this screen, which matches the blocking back
        // callback.
        backButton.visibility = View.GONE

        languageSelectionButton =
            view.findViewById(R.id.gallaza_imageview_language_selection_button)
        // Visibility is only ever switched on here. When the camera session is inactive, the
        // button keeps whatever visibility the layout gives it.
        if (gallazaMainViewModel.isCameraSessionActive()) {
            languageSelectionButton.visibility = View.VISIBLE
        }
        languageSelectionButton.setOnSingleClickListener {
            // Passes this fragment's tag to the view model (the tag may be null if none was set
            // when the fragment was added), then raises the session flag.
            gallazaMainViewModel.setStringValue(tag)
            gallazaMainViewModel.setSessionFlag(true)
        }
    }

    private fun contactSupport() {
        val supportEmail =
            gallazaMainViewModel.identificationFlowStore?.partnerInfo?.personalisation?.supportEmail
                ?: "support@vendor.example"
        // Any exception thrown while starting the mail chooser is caught and logged under
        // ADDITIONALSUPPORT instead of propagating out of the click handler.
        try {
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$supportEmail")), ""
                )
            )
        } catch (e: Exception) {
            gallazaMainViewModel.nfcLogger.logEvent(
                GallazaLoggingTypeEnum.ADDITIONALSUPPORT.tag,
                " - failedIntent",
                gallazaMainViewModel.gallazaSettings.authToken
            )
        }
    }

    /**
     * Passing true enables the callback from construction, so it absorbs back presses for as long
     * as it is registered.
     */
    private class BlockingBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            /*
            The purpose of this callback is to stop any back press event on this particular screen.
             */
        }
    }
}
