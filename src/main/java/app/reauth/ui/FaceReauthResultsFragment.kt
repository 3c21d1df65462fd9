/*
 * Shows the outcome of a face reauthentication attempt and leaves the screen through back
 * navigation when continue is tapped. In onViewCreated it takes the view model and logger from the
 * host FaceReauthenticationActivity, binds the views, and then picks success or failure text and
 * icon from the activity's liveness results before wiring the button. Back presses do nothing
 * here. Resume and destroy are logged with whatever auth token the settings hold at that moment.
 */
package app.reauth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaMainViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.DIProvidingBaseActivity
import com.gallaza.gallazaSdk.facereauthentication.view.FaceReauthenticationActivity
import com.gallaza.gallazaSdk.uicomponents.GallaZaButton
import com.gallazaSdk.R

class FaceReauthResultsFragment : BackCloseFragment() {

    // Swallows back presses so the results screen can only be left via the continue button
    class ResultsBackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    /**
     * The constructor argument true makes the callback enabled from the start, so back presses are
     * absorbed as soon as it is in use.
     */
    override val backPressedCallback: OnBackPressedCallback = ResultsBackPressedCallback()

    private lateinit var faceReauthenticationResultsTitle: TextView
    private lateinit var faceReauthenticationResultsDescription: TextView
    private lateinit var faceReauthenticationResultsImageView: ImageView
    private lateinit var continueButton: GallaZaButton
    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * Null until onViewCreated, so lifecycle logging before that point is skipped by the safe
     * calls.
     */
    private var logger: InternalLoggingHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.gallaza_fragment_face_reauthentication_results_view_v2,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the view was never created, logger is still null and the safe call skips the
        // arguments, so the uninitialised lateinit view model is never read.
        logger?.logEvent(GallazaLoggingTypeEnum.FACEREAUTHENTICATION.tag, "Results - onDestroy", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(GallazaLoggingTypeEnum.FACEREAUTHENTICATION.tag, "Results - onResume", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a FaceReauthenticationActivity, or this cast throws ClassCastException.
        gallazaMainViewModel = (activity as FaceReauthenticationActivity).viewModel
        logger = gallazaMainViewModel.nfcLogger

        // Must run first, because the two calls after it write to and read from the lateinit views
        // it assigns.
        bindViews(view)
        showReauthenticationResult()
        setupContinueButton()
    }

    private fun bindViews(view: View) {
        faceReauthenticationResultsTitle =
            view.findViewById(R.id.gallaza_textview_face_reauthentication_results_common_information_title)
        faceReauthenticationResultsDescription =
            view.findViewById(R.id.gallaza_textview_face_reauthentication_results_common_information_description)
        faceReauthenticationResultsImageView =
            view.findViewById(R.id.gallaza_iv_face_reauthentication_results_common_information_icon)
        continueButton = view.findViewById(R.id.gallaza_button_face_reauthentication_results_continue)
    }

    private fun setupContinueButton() {
        // Continue navigates back through the host's backNavigator, which requires the host to be
        // a DIProvidingBaseActivity.
        continueButton.setOnSingleClickListener {
            (activity as DIProvidingBaseActivity).backNavigator.navigateBack()
        }
    }

    private fun showReauthenticationResult() {
        val response = (activity as DIProvidingBaseActivity).livenessResults().response
        // Both flags must be exactly true. A null response, a null flag or a false flag all lead
        // to failure; for example, matchLevel true with success null shows the failed screen.
        if (response?.matchLevel == true && response.success == true) {
            showSuccessResults()
        } else {
            showFailedResults()
        }
    }

    private fun showSuccessResults() {
        faceReauthenticationResultsTitle.text = getString(R.string.gallaza_face_reauthentication_results_success_title)
        faceReauthenticationResultsDescription.text =
            getString(R.string.gallaza_face_reauthentication_results_success_description)
        faceReauthenticationResultsImageView.setImageResource(R.drawable.gallaza_ic_manual_reviewing_status_approved_v2)
    }

    private fun showFailedResults() {
        faceReauthenticationResultsTitle.text =
            getString(R.string.gallaza_face_reauthentication_results_final_failed_title)
        faceReauthenticationResultsDescription.text =
            getString(R.string.gallaza_face_reauthentication_results_final_failed_description)
        faceReauthenticationResultsImageView.setImageResource(R.drawable.gallaza_ic_manual_reviewing_status_failed_v2)
    }
}
