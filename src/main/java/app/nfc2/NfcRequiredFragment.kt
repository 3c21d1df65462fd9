/*
 * Blocks the flow until the device's NFC is usable. On each resume it reads the NFC adapter and
 * takes one of three paths. With no adapter, it shows a no-NFC message whose button pushes an
 * error. With NFC off, it shows an enable prompt whose button opens the system NFC settings behind
 * a non-cancelable loading dialog. With NFC on, it either asks MainViewModel to fetch the provider
 * list or sets the NFC-required LiveData to false, depending on partner info. Views bound in
 * onCreateView must exist before onResume uses them, and back presses are ignored.
 */
package app.nfc2

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.view.setOnSingleClickListener
import app.viewmodel.MainViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallazaSdk.R
import errormessages.ErrorMessages

class NfcRequiredFragment : BackCloseFragment() {

    private lateinit var mainViewModel: MainViewModel
    private lateinit var continueButton: Button
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    private var loadingDialog: AlertDialog? = null

    private var analyticsLogger: InternalLoggingHandler? = null
   private class NfcRequiredBackCallback : OnBackPressedCallback(true) {
       // Back presses are ignored on this screen
       override fun handleOnBackPressed() {
       }
   }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        analyticsLogger = mainViewModel.nfcLogger
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewRoot = inflater
            .inflate(R.layout.gallaza_fragment_nfc_required, container, false)
        bindViews(viewRoot)
        return viewRoot
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "onPause", mainViewModel.verificationSettings.authToken)
    }

    override fun onResume() {
        super.onResume()
        updateNfcState()
        analyticsLogger?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "onResume", mainViewModel.verificationSettings.authToken)
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun createLoadingDialog() {
        // Guards against stacking a second dialog on repeated taps; once an earlier dialog has
        // been dismissed, a fresh one is built.
        if (loadingDialog?.isShowing == true) {
            return
        }
        val builder = AlertDialog.Builder(requireActivity(), R.style.GallazaStyleAlertDialog)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.gallaza_dialog_liveness_id_check_loading_v2, null)
        builder.setView(dialogLayout)
        loadingDialog = builder.create()
        loadingDialog?.let { dialog ->
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    private fun startNfcSettingsActivity() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    private fun updateNfcState() {
        // A missing NFC service and a device without an adapter both leave adapter null, and both
        // take the no-NFC branch.
        val nfcManager = requireActivity().getSystemService(Context.NFC_SERVICE) as NfcManager?
        val adapter: NfcAdapter? = nfcManager?.defaultAdapter

        if(adapter == null) {
            titleView.text = requireContext().getString(R.string.gallaza_nfc_required_view_information_no_nfc_title_v2)
            descriptionView.text = requireContext().getString(R.string.gallaza_nfc_required_view_information_no_nfc_description_v2)
            continueButton.text = requireContext().getString(R.string.gallaza_nfc_required_view_information_button_title_v2)
            dismissLoadingDialog()
            // In this branch the button does not leave the screen. It sends the NFC-required error
            // to the shared error store's stream.
            continueButton.setOnSingleClickListener {
                analyticsLogger?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "nfcRequiredError", mainViewModel.verificationSettings.authToken)
                mainViewModel.errorStore().errorMessages.onNext(ErrorMessages.nfcRequiredError)
            }
        }
        else {
            if(!adapter.isEnabled) {
                titleView.text = requireContext().getString(R.string.gallaza_nfc_required_view_information_enable_nfc_title_v2)
                descriptionView.text = requireContext().getString(R.string.gallaza_nfc_required_view_information_enable_nfc_description_v2)
                continueButton.text = requireContext().getString(R.string.gallaza_nfc_required_view_information_button_enable_nfc_title_v2)
                dismissLoadingDialog()
                continueButton.setOnSingleClickListener {
                    analyticsLogger?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "goToSettings", mainViewModel.verificationSettings.authToken)
                    // The dialog is shown before the settings activity starts, so it covers this
                    // screen until the user returns and onResume checks the adapter again.
                    createLoadingDialog()
                    startNfcSettingsActivity()
                }
            } else {
                analyticsLogger?.logEvent(GallazaLoggingTypeEnum.NFCREQUIRED.tag, "nfcEnabled", mainViewModel.verificationSettings.authToken)
                // A missing flow store or missing partner info counts as no provider selection
                // required.
                val partnerProviderSelectionRequired = mainViewModel.identificationFlowStore?.partnerInfo?.providerSelectionRequired ?: false
                if (partnerProviderSelectionRequired) {
                    mainViewModel.fetchProviderList()
                } else {
                    // Setting value directly requires the main thread, and that holds here because
                    // onResume runs on it.
                    mainViewModel.nfcRequiredLiveData().value = false
                }
            }
        }
    }

    override val backPressedCallback: OnBackPressedCallback = NfcRequiredBackCallback()

    private fun bindViews(viewRoot: View) {
        continueButton = viewRoot.findViewById(R.id.gallaza_button_nfc_required_go_to_settings)
        titleView = viewRoot.findViewById(R.id.gallaza_textview_nfc_required_information_title)
        descriptionView = viewRoot.findViewById(R.id.gallaza_textview_nfc_required_common_information_description)
    }

}
