/*
 * Shows the approved status of a manual review and, when the continue button is tapped, hands
 * acceptance to the result callback from ResultAcceptingFragment. Resume, destroy and the continue
 * tap each write an IDENTIFICATIONRESULTS log event with the settings' auth token, through the
 * mainViewModel that the base class provides.
 */
package app.gallaza.manualwaiting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallazaSdk.R

class ManualApprovedFragment : ResultAcceptingFragment() {
    private lateinit var btnContinue: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.gallaza_fragment_manual_reviewing_status_approved_v2,
            container,
            false
        )
    }

    override fun onDestroy() {
        mainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onDestroy, ManualApproved",
            mainViewModel.gallazaSettings.authToken
        )
        // Logging comes before super.onDestroy here, while ZalvaToFragment logs after it; both
        // orders rely on the view model still being reachable at that point.
        super.onDestroy()
    }

    override fun onResume() {
        mainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onResume, ManualApproved",
            mainViewModel.gallazaSettings.authToken
        )
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup runs against the view inflated in onCreateView, so the id must exist in that
        // layout.
        btnContinue =
            view.findViewById(R.id.gallaza_button_manual_reviewing_status_approved_continue)

        btnContinue.setOnClickListener {
            mainViewModel.nfcLogger.logEvent(
                GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
                " - continue, ManualApproved",
                mainViewModel.gallazaSettings.authToken
            )
            // The log entry is written before accept(), so it is recorded whatever accept() then
            // does; this fragment does no navigation of its own.
            getResultCallback().accept()
        }
    }
}
