/*
 * Back-closable fragment whose back press is handed to a fragment-scoped callbacks view model
 * instead of navigating. The activity-shared GallazaViewModel is fetched in onViewCreated, and its
 * callbacks use case feeds the lazily built result view model, so that view model can only be
 * created after the view exists.
 */
package app.gallaza.manualwaiting

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.viewmodel.GallazaViewModel
import gallaza.results.viewmodel.CallbacksHandlingViewModel
import viewmodel.LambdaViewModelFactory

open class ResultFragment : BackCloseFragment() {

    /**
     * Main ViewModel
     */
    lateinit var gallazaMainViewModel: GallazaViewModel

    /**
     * Result ViewModel
     */
    private val resultViewModelLazy: Lazy<CallbacksHandlingViewModel> =
        lazy {
            // Built on first access and scoped to this fragment. It reads gallazaMainViewModel, so
            // it must not be touched before onViewCreated assigns it.
            ViewModelProvider(
                this,
                LambdaViewModelFactory {
                    CallbacksHandlingViewModel(
                        gallazaMainViewModel.getCallbacksHandlingUseCase()
                    )
                }
            ).get(CallbacksHandlingViewModel::class.java)
        }

    val resultViewModel: CallbacksHandlingViewModel
        get() = resultViewModelLazy.value

    /**
     * Enabled from creation. A press only asks the result view model to process callbacks, and may
     * be the first access that builds it.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            resultViewModel.processCallbacks()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment in that activity gets this same instance.
        gallazaMainViewModel = ViewModelProvider(requireActivity()).get(GallazaViewModel::class.java)
    }

    override val backPressedCallback: OnBackPressedCallback
        get() = backPressCallback
}
