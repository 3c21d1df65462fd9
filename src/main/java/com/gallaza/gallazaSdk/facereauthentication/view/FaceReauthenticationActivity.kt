/*
 * Runs the face reauthentication flow in one root container, swapping fragments as view-model
 * events arrive. onCreate sets the layout, initializes the camera view model, builds the
 * LivenessPresenter and registers observers, and only then launches the session. A LOADING status
 * fades in the splash fragment. SUCCESS posts a loading event that swaps in the initial fragment.
 * Redirect, error and failure events lead to the results fragment, the view model's error handler
 * or language selection.
 */
package com.gallaza.gallazaSdk.facereauthentication.view

import android.os.Bundle
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.core.presentation.view.BaseGallazaActivity
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallazaSdk.R
import app.reauth.LivenessPresenter
import app.gallaza.state.ToggleState
import livedata.Event
import livedata.EventObserver
import app.reauth.ui.FaceReauthInitialFragment
import app.reauth.ui.FaceReauthResultsFragment
import app.reauth.ui.FaceReauthSplashFragment
import languageselection.LanguageSelectionFragment

internal class FaceReauthenticationActivity : BaseGallazaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gallaza_activity_face_reauthentication_v2)

        // Set up with the controller's settings, a new ToggleState and the inherited
        // resultCallback, before the presenter is built and the session starts.
        gallazaViewModel.initializeCameraViewModel(
            GallazaController.getInstance().settings,
            ToggleState(),
            false,
            resultCallback,
        )

        // Only builds the presenter; fragments come later from status and loading events.
        showInitialFragment()

        observeLiveData()
        registerBackPressedCallback()

        // Launched last, so every observer is already registered.
        sessionLauncher.launchSession()
    }

    private fun observeLiveData() {
        gallazaViewModel.getStatusLiveData().observe(this) { status -> handleStatus(this, status) }

        // Acts only on true, replacing the container with the initial fragment using fade
        // animations.
        faceReauthenticationViewModel.getLoadingLiveData().observe(this, EventObserver {
            if (it) {
                val fragmentTag = "FaceReauthenticationFragment"

                val fragment = FaceReauthInitialFragment()

                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                    .replace(R.id.root_container, fragment, fragmentTag)
                    .commit()
            }
        })

        // A true redirect shows the results fragment, with no custom animations.
        faceReauthenticationViewModel.getRedirectLiveData().observe(this, EventObserver {
            if (it) {
                val fragmentTag = "FaceReauthenticationResultsFragment"

                val fragment = FaceReauthResultsFragment()

                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_container, fragment, fragmentTag)
                    .commit()
            }
        })

        // Error payloads are handed to the view model together with this activity.
        faceReauthenticationViewModel.getErrorLiveData().observe(this, EventObserver {
            faceReauthenticationViewModel.handleReauthenticationError(this, it)
        })

        // Any failure event, whatever its value, replaces the container with language selection.
        faceReauthenticationViewModel.getFailureLiveData().observe(this, EventObserver {
            val fragment = LanguageSelectionFragment()

            supportFragmentManager.beginTransaction()
                .replace(R.id.root_container, fragment, "LanguageSelectionFragment")
                .commit()
        })
    }

    private fun showInitialFragment() {
        // Guard stops repeated calls, such as one per SUCCESS status, from building a second
        // presenter.
        if (livenessPresenter == null) {
            livenessPresenter = LivenessPresenter(
                this,
                livenessViewModel,
                gallazaViewModel,
                faceReauthenticationViewModel,
                gallazaViewModel.diProvider.reauthFaceScanProcessor,
                layoutInflater = layoutInflater,
            )
        }
    }

    companion object {
        /**
         * Takes the activity explicitly because it lives in the companion; null statuses and any
         * status other than SUCCESS or LOADING are ignored.
         */
        private fun handleStatus(activity: FaceReauthenticationActivity, status: Resource<*>?) {
            if (status == null) {
                return
            }

            // Ensures the presenter exists, then sets Event(true) on the loading live data, which
            // the observer above turns into the initial fragment.
            if (status.status === Status.SUCCESS) {
                activity.showInitialFragment()
                activity.faceReauthenticationViewModel.getLoadingLiveData().value = Event(true)
            } else if (status.status === Status.LOADING) {
                val fragmentTag = "FaceReauthenticationSplashScreenFragment"

                val splashFragment = FaceReauthSplashFragment()

                activity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                    .replace(R.id.root_container, splashFragment, fragmentTag)
                    .commit()
            }
        }
    }
}
