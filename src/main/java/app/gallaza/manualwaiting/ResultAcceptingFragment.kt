package app.gallaza.manualwaiting

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.viewmodel.GallazaViewModel
import gallaza.results.viewmodel.CallbacksHandlingViewModel
import viewmodel.LambdaViewModelFactory

/**
 * Base of the result screens: the shared view model, and a result callback that delivers the
 * identification result. The back button delivers it too.
 */
open class ResultAcceptingFragment : BackCloseFragment() {
    val mainViewModel: GallazaViewModel by lazy { ViewModelProvider(requireActivity())[GallazaViewModel::class.java] }

    private val resultCallback by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { CallbacksHandlingViewModel(mainViewModel.callbacksHandlingUseCase) })
            .get(CallbacksHandlingViewModel::class.java)
    }

    /** Accepts the shown result: it is delivered and the SDK closes. */
    fun interface ResultAcceptor {
        fun accept()
    }

    fun getResultCallback() = ResultAcceptor { resultCallback.processCallbacks() }

    override val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = getResultCallback().accept()
    }
}
