/*
 * Shows the splash layout and routes initial loading data into the main view model. onCreate takes
 * the main view model and a logger from the host activity. onViewCreated subscribes to the splash
 * view model's live data, then either reposts data the main view model already holds or starts a
 * fresh load. Whatever the live data emits is handed to gallazaMainViewModel.loadInitialData, and
 * onResume and onDestroy log their event with the settings' auth token.
 */
package app.splash.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.initialloading.InitialLoadingViewModel
import app.logging.InternalLoggingHandler
import app.viewmodel.GallazaMainViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import livedata.EventObserver
import viewmodel.LambdaViewModelFactory

/**
 * <h1>SplashScreenFragment</h1>
 */
internal class SplashScreenFragment : BackCloseFragment() {

    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * Lazy because the factory reads gallazaMainViewModel, which is only set in onCreate; touching
     * this earlier throws.
     */
    private val splashViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory {
            InitialLoadingViewModel(gallazaMainViewModel.initialLoadingUseCase, gallazaMainViewModel.handleErrorUseCase, gallazaMainViewModel.diProvider.schedulerProvider)
        }).get(InitialLoadingViewModel::class.java)
    }
    /**
     * Set from the main view model in onCreate; while it is null, the lifecycle log calls are
     * skipped by the safe calls.
     */
    private var logger: InternalLoggingHandler? = null

    private fun observeState() {

        with(splashViewModel) {
            with(initialLoadingLiveData) {
                // Tied to the view's lifecycle, so delivery stops when the view is destroyed even
                // though the fragment itself may live on.
                observe(viewLifecycleOwner, EventObserver {
                    gallazaMainViewModel.loadInitialData(it)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host activity must be GallazaMainActivity, or this cast throws ClassCastException.
        gallazaMainViewModel = (activity as GallazaMainActivity).getGallazaMainViewModel()
            .also {
                logger = it.getNfcLogger()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.`gallaza_fragment_splash_screen_v2`, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribing before the branch below means the value that branch posts or loads is passed
        // on by this observer.
        observeState()

        // Cached data is reposted through the splash view model, so both the cached path and the
        // fresh-load path reach the main view model the same way.
        if (gallazaMainViewModel.getInitialLoadingData() != null) {
            splashViewModel.postInitialLoadingData(gallazaMainViewModel.getInitialLoadingData()!!)
        } else {
            splashViewModel.loadInitialData()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        logger?.logEvent(GallazaLoggingTypeEnum.SPLASHSCREEN.tag, "onDestroy", gallazaMainViewModel.getGallazaSettings().authToken)
    }

    override fun onResume() {
        super.onResume()

        logger?.logEvent(GallazaLoggingTypeEnum.SPLASHSCREEN.tag, "onResume", gallazaMainViewModel.getGallazaSettings().authToken)
    }

}
