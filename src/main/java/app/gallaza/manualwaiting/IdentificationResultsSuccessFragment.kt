package app.gallaza.manualwaiting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.viewmodel.MainViewModel

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R

/**
 * Shows the message that the identification finished successfully.
 */
class IdentificationResultsSuccessFragment : BackCloseFragment() {
    /*------------------------------------------------------------------------------*
    * PRIVATE VARIABLES
    *------------------------------------------------------------------------------*/
    /**
     * Title of the success message.
     */
    private lateinit var titleView: TextView

    /**
     * More detailed user friendly message information.
     */
    private lateinit var descriptionView: TextView

    /**
     * Shared view model of the main activity.
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Logs the lifecycle events of this fragment.
     */
    private var loggingHandler: InternalLoggingHandler? = null

    /**
     * The host must be GallazaMainActivity, or this cast throws ClassCastException. The view model
     * is set here so that onResume and onDestroy can read its auth token.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //get viewModel
        mainViewModel = (activity as GallazaMainActivity).mainViewModel
        // May be null, in which case the lifecycle events below are not logged.
        loggingHandler = mainViewModel.nfcLogger
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
                R.layout.gallaza_fragment_identification_results_success_v2,
                container,
                false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logged after super.onDestroy; mainViewModel was set in onCreate, so it is initialized
        // here.
        loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
                "onDestroy - identificationSuccessResults",
                mainViewModel.settings.authToken
        )
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first one.
        loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
                "onResume - identificationSuccessResults",
                mainViewModel.settings.authToken
        )
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        //bind views to the code
        titleView = view.findViewById(R.id.gallaza_textview_common_information_title)
        // Both ids must exist in the inflated layout; a missing view fails with a
        // NullPointerException here or on the text assignment below.
        descriptionView = view.findViewById(R.id.gallaza_textview_common_information_description)

        //set strings
        titleView.text =
                this.getString(R.string.gallaza_identification_results_success_fragment_title_v2)
        descriptionView.text =
                this.getString(R.string.gallaza_identification_results_success_fragment_description_v2)
    }
}
