/*
 * Drives the screens of an identification flow inside one container view by running
 * FragmentManager transactions, each keyed by a string tag. Add methods stack a fragment over what
 * the container already holds, while show and replace methods clear the container first. Remove
 * methods look the fragment up by tag and act only when it is found. Several screens share a tag,
 * such as the waiting, result, approved and review-failed screens under "AuthenticationFragment",
 * so a lookup or removal by that tag hits whichever of them is present. The class keeps no state;
 * what a lookup sees depends on whether earlier transactions used commitNow, which runs at once,
 * or commit and commitAllowingStateLoss, which run later on the main thread, and no transaction is
 * put on the back stack.
 */
package navigation2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.document.camera.DocumentCameraFragment2
import app.camera.CameraPreviewSessionFragment
import app.documentresult.DocumentPhotoResultFragment2
import app.upload2.UploadPhotoFragment
import app.splash.ui.SplashScreenFragment
import app.gallaza.manualwaiting.ManualApprovedFragment
import app.gallaza.manualwaiting.IdentificationResultsFragmentV2
import app.gallaza.manualwaiting.ZalvaToFragment
import app.gallaza.manualwaiting.ManualReviewFailedFragment
import app.gallaza.manualwaiting.ManualWaitingFragment
import app.gallaza.manualwaiting.IdentificationResultsSuccessFragment
import app.nfc2.NfcReadingFragment
import app.nfc2.NfcReadingTimeOutFragment
import app.nfc2.NfcRequiredFragment
import app.facephoto.FacePhotoResultFragment2
import app.events.EventLogger
import app.countryselection.predefined.CountrySelectionFragment
import app.countryselection.predefined.PredefinedCountryFragment
import app.documentselection.DocumentSelectionFragment
import support.AdditionalSupportFragment
import app.mfa.captcha.MfaCaptchaFragment
import app.mfa.captcha.MfaGeneralFragment
import app.mfa.captcha.MfaMethodSelectionFragment
import app.mfa.captcha.ProviderLoginFragment
import app.mfa.captcha.ProviderSelectionFragment

import com.gallaza.gallazaSdk.camerapermission.presentation.views.CameraPermissionFragment
import com.gallazaSdk.R

import confirmation.view.ConfirmationFragment
import confirmation.view.OnboardingFragment
import languageselection.LanguageSelectionFragment

/**
 * Every method takes the FragmentManager from its caller and targets the same container id, so the
 * order in which callers invoke these methods decides what is on screen.
 */
class FragmentNavigator {
    fun addAdditionalSupportFragment(supportFragmentManager: FragmentManager) {
        // Skipped while the camera permission fragment is present
        val isCameraFragmentShowing: Boolean = supportFragmentManager.findFragmentByTag("CameraPermissionFragment") != null
        if (!isCameraFragmentShowing) {
            // add keeps the current fragments under the support overlay, and commit runs later, so
            // a second call made before it executes still finds no support fragment by its tag and
            // would not be blocked by it.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(getContainerId(), AdditionalSupportFragment(), "AdditionalSupportFragment")
                .commit()
        }
    }

    /**
     * replace first removes every fragment in the container, including any overlay added by the
     * add methods, and then shows a new instance.
     */
    fun showDocumentSelectionFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), DocumentSelectionFragment.newInstance(), "DocumentSelectionFragment")
            .commit()
    }

    /**
     * Same transaction as showDocumentSelectionFragment, but commitAllowingStateLoss does not
     * throw when the activity state is already saved; the change can then be lost if that state is
     * restored.
     */
    fun showDocumentSelectionFragmentSafely(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), DocumentSelectionFragment.newInstance(), "DocumentSelectionFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Puts CountrySelectionFragment under the shared "IdentificationSessionInitialFragment" tag.
     * The event is logged on both paths, and with the default false the screen appears without the
     * custom fade.
     */
    fun addIdentificationInitialFragment(supportFragmentManager: FragmentManager, doSetCustomAnimations: Boolean = false) {
        EventLogger.onStart("addingInitial")
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (doSetCustomAnimations) {
            transaction.setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                .replace(getContainerId(), CountrySelectionFragment(), "IdentificationSessionInitialFragment")
                .commit()
        } else {
            transaction.replace(getContainerId(), CountrySelectionFragment(), "IdentificationSessionInitialFragment")
                .commit()
        }
    }

    /**
     * Same tag as addIdentificationInitialFragment but with PredefinedCountryFragment and no event
     * log, so removeIdentificationSessionInitialFragment removes whichever of the two is present.
     */
    fun showIdentificationInitialFragment(supportFragmentManager: FragmentManager, doSetCustomAnimations: Boolean = false) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (doSetCustomAnimations) {
            transaction.setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                .replace(getContainerId(), PredefinedCountryFragment(), "IdentificationSessionInitialFragment")
                .commit()
        } else {
            transaction.replace(getContainerId(), PredefinedCountryFragment(), "IdentificationSessionInitialFragment")
                .commit()
        }
    }

    /**
     * Returns true when a fragment held the tag and its removal was scheduled, and false
     * otherwise. The removal goes through commit, so the fragment can still be found by tag right
     * after this returns true.
     */
    fun removeIdentificationSessionInitialFragment(supportFragmentManager: FragmentManager): Boolean {
        val identificationInitialFragment: Fragment? = supportFragmentManager.findFragmentByTag("IdentificationSessionInitialFragment")
        if (identificationInitialFragment != null) {
            EventLogger.onStart("removingInitialAgre")
            supportFragmentManager.beginTransaction().remove(identificationInitialFragment).commit()
            return true
        }
        return false
    }

    /**
     * commitNow runs the replace before returning, so removeFaceCameraSessionFragment called
     * afterwards finds the camera fragment by its tag.
     */
    fun addFaceCameraSessionFragment(supportFragmentManager: FragmentManager) {
        EventLogger.onStart("addingFaceCamera")
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_camera_session_fade_in, R.anim.custom_camera_session_fade_out)
            .replace(getContainerId(), CameraPreviewSessionFragment(), "FACE_CAMERA_SESSION_FRAGMENT")
            .commitNow()
    }

    fun removeFaceCameraSessionFragment(supportFragmentManager: FragmentManager) {
        val faceCameraSessionFragment: Fragment? = supportFragmentManager.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
        if (faceCameraSessionFragment != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.custom_camera_session_fade_in, R.anim.custom_camera_session_fade_out)
                .remove(faceCameraSessionFragment)
                .commitNow()
        }
    }

    /**
     * Both flags are nullable, and only an exact true or false changes behaviour; null counts as
     * neither.
     */
    fun addDocumentsCameraSessionFragment(
        supportFragmentManager: FragmentManager,
        optimizedAndroidCameraResolutionQualityEnabled: Boolean?,
        shouldSkipAnimations: Boolean?
    ) {
        val existingFragment: Fragment? = supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
        // Adds when no camera fragment exists, or when one exists and the flag is exactly false.
        // An existing fragment with the flag true or null is kept. So with an existing fragment,
        // false gives a fresh instance and null leaves the screen alone.
        val shouldAddFragment: Boolean =
            existingFragment == null || (existingFragment != null && optimizedAndroidCameraResolutionQualityEnabled == false)
        if (shouldAddFragment) {
            EventLogger.onStart("addingCamera")
            val fragment = DocumentCameraFragment2()
            val transaction = supportFragmentManager.beginTransaction()
            // A null shouldSkipAnimations takes the animated branch, the same as false.
            if (shouldSkipAnimations == true) {
                transaction.replace(getContainerId(), fragment, "DocumentsCameraSessionFragment").commitNow()
            } else {
                transaction
                    .setCustomAnimations(R.anim.custom_camera_session_fade_in, R.anim.custom_camera_session_fade_out)
                    .replace(getContainerId(), fragment, "DocumentsCameraSessionFragment")
                    .commitNow()
            }
        }
    }

    /**
     * Removes without a custom animation and at once, so a following add of the same tag starts
     * from an empty tag lookup.
     */
    fun removeDocumentsCameraSessionFragment(supportFragmentManager: FragmentManager) {
        val camera: Fragment? = supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
        if (camera != null) {
            EventLogger.onStart("removingCameraFragment")
            supportFragmentManager.beginTransaction().remove(camera).commitNow()
        }
    }

    fun addFaceCameraResultFragment(supportFragmentManager: FragmentManager) {
        val faceCameraResultFragment: Fragment? = supportFragmentManager.findFragmentByTag("FACE_CAMERA_RESULT_FRAGMENT")
        // A fragment that is still found by its tag but is no longer added also leads to a fresh
        // instance being added over the container.
        if (faceCameraResultFragment == null || !faceCameraResultFragment.isAdded()) {
            EventLogger.onStart("addFaceResult")
            supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                .add(getContainerId(), FacePhotoResultFragment2(), "FACE_CAMERA_RESULT_FRAGMENT")
                .commitNow()
        }
    }

    fun removeFaceCameraResultFragment(supportFragmentManager: FragmentManager) {
        val faceCameraResultFragment: Fragment? = supportFragmentManager.findFragmentByTag("FACE_CAMERA_RESULT_FRAGMENT")
        if (faceCameraResultFragment != null) {
            EventLogger.onStart("removingfaceresult")
            supportFragmentManager.beginTransaction().remove(faceCameraResultFragment).commitNow()
        }
    }

    fun addDocumentPhotoResultFragment(supportFragmentManager: FragmentManager) {
        EventLogger.onStop("called addDocumentPhotoResultFragment")
        val existingDocumentPhotoResultFragment: Fragment? = supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
        // True when no fragment has the tag or the one found is not added. Example: after
        // removeDocumentPhotoResultFragment has run, the lookup is null and a new result screen is
        // added.
        val shouldAddFragment: Boolean = existingDocumentPhotoResultFragment == null ||
                (existingDocumentPhotoResultFragment != null && !existingDocumentPhotoResultFragment.isAdded())
        if (shouldAddFragment) {
            EventLogger.onStop("DocumentPhotoResultFragment is null")
            supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                .add(getContainerId(), DocumentPhotoResultFragment2(), "DOCUMENT_PHOTO_RESULT_FRAGMENT")
                .commitNow()
        }
        EventLogger.onStop("DocumentPhotoResultFragment is not null")
    }

    fun removeDocumentPhotoResultFragment(supportFragmentManager: FragmentManager) {
        EventLogger.onStop("called removeDocumentPhotoResultFragment")
        val documentPhotoResultFragment: Fragment? = supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
        if (documentPhotoResultFragment != null) {
            EventLogger.onStop("DOCUMENT_PHOTO_RESULT_FRAGMENT is not null")
            supportFragmentManager.beginTransaction().remove(documentPhotoResultFragment).commitNow()
            // Because commitNow has already run the removal, this logged check reflects the state
            // after the transaction.
            EventLogger.onStop(
                ("after removeDocumentPhotoResultFragment, is DOCUMENT_PHOTO_RESULT_FRAGMENT null: " +
                        (supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT") == null))
            )
        }
        EventLogger.onStop("DOCUMENT_PHOTO_RESULT_FRAGMENT is null")
    }

    /**
     * There is no tag check, so each call adds one more success screen on top of the container.
     */
    fun addSuccessResultsFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .add(getContainerId(), IdentificationResultsSuccessFragment(), "SuccessResultsFragment")
            .commitNow()
    }

    fun showAuthenticationFragment(supportFragmentManager: FragmentManager) {
        EventLogger.onStart("authAdded")
        supportFragmentManager.beginTransaction().apply {
            replace(getContainerId(), ManualWaitingFragment(), "AuthenticationFragment")
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        }.commitNow()
    }

    fun showIdentificationResultsFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), IdentificationResultsFragmentV2(), "AuthenticationFragment")
            .commitAllowingStateLoss()
    }

    fun showManualApprovedFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), ManualApprovedFragment(), "AuthenticationFragment")
            .commit()
    }

    /**
     * With getResultNow true the waiting screen always replaces the container, even when one is
     * shown. With false it is shown only when nothing holds the shared tag, so any of the
     * approved, results or review-failed screens also blocks it.
     */
    fun addAuthenticationFragment(supportFragmentManager: FragmentManager, getResultNow: Boolean) {
        if (getResultNow) {
            showAuthenticationFragment(supportFragmentManager)
        } else {
            val existingAuthFragment: Fragment? = supportFragmentManager.findFragmentByTag("AuthenticationFragment")
            if (existingAuthFragment == null) {
                showAuthenticationFragment(supportFragmentManager)
            }
        }
    }

    /**
     * The flag picks the commit type. True schedules the removal for later and tolerates saved
     * state, so the fragment may still be found right after the call. False removes it before
     * returning.
     */
    fun removeAuthenticationFragment(supportFragmentManager: FragmentManager, shouldAllowStateLoss: Boolean = false) {
        val authenticationFragment: Fragment? = supportFragmentManager.findFragmentByTag("AuthenticationFragment")
        if (authenticationFragment != null) {
            EventLogger.onStart("removingAuth")
            if (shouldAllowStateLoss) {
                supportFragmentManager.beginTransaction().remove(authenticationFragment).commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction().remove(authenticationFragment).commitNow()
            }
        }
    }

    /**
     * Uses add so the permission screen covers the current screen, and its tag is what
     * addAdditionalSupportFragment checks before adding the support overlay.
     */
    fun addCameraPermissionFragment(supportFragmentManager: FragmentManager) {
        val isCameraFragmentShowing: Boolean = supportFragmentManager.findFragmentByTag("CameraPermissionFragment") != null
        if (!isCameraFragmentShowing) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(getContainerId(), CameraPermissionFragment(), "CameraPermissionFragment")
                .commit()
        }
    }

    /**
     * Removal goes through commit, so a call to addAdditionalSupportFragment made straight after
     * this can still see the permission fragment and skip adding.
     */
    fun removeCameraPermissionFragment(supportFragmentManager: FragmentManager) {
        val cameraPermissionFragment: Fragment? = supportFragmentManager.findFragmentByTag("CameraPermissionFragment")
        if (cameraPermissionFragment != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                .remove(cameraPermissionFragment)
                .commit()
        }
    }

    fun showConfirmationFragment(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), ConfirmationFragment(), "ConfirmationFragment")
            .commit()
    }

    /**
     * OnboardingFragment takes the "ConfirmationFragment" tag and replaces without animation, so
     * both remove methods below also remove the onboarding screen.
     */
    fun replaceConfirmationFragment(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction().replace(getContainerId(), OnboardingFragment(), "ConfirmationFragment").commit()
    }

    fun removeConfirmationFragment(fragmentManager: FragmentManager) {
        val fragment: Fragment? = fragmentManager.findFragmentByTag("ConfirmationFragment")
        if (fragment != null) {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out).remove(fragment).commit()
        }
    }

    /**
     * Runs the same animated removal as removeConfirmationFragment.
     */
    fun removeConfirmationFragmentAnimated(fragmentManager: FragmentManager) {
        val fragment: Fragment? = fragmentManager.findFragmentByTag("ConfirmationFragment")
        if (fragment != null) {
            fragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out).remove(fragment).commit()
        }
    }

    /**
     * The splash screen is added over the container only when none has the tag, with no custom
     * animation. A later replace call clears it along with everything else in the container.
     */
    fun addSplashScreenFragment(fragmentManager: FragmentManager) {
        val splashScreenFragment: Fragment? = fragmentManager.findFragmentByTag("SplashScreenFragment")
        if (splashScreenFragment == null) {
            EventLogger.onStart("addingSplash")
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.add(
                getContainerId(),
                SplashScreenFragment(), "SplashScreenFragment") .commit()
        }
    }

    /**
     * Slides in from the right over the current content, and commitNow makes it findable at once
     * for removeLanguageSelectionFragment.
     */
    fun addLanguageSelectionFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.custom_slide_in_right, R.anim.custom_slide_out_left)
            .add(getContainerId(), LanguageSelectionFragment(), "LanguageSelectionFragment")
            .commitNow()
    }

    /**
     * The removal uses the camera fade pair rather than the slide pair used when adding.
     */
    fun removeLanguageSelectionFragment(supportFragmentManager: FragmentManager) {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("LanguageSelectionFragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.custom_camera_session_fade_in, R.anim.custom_camera_session_fade_out)
                .remove(fragment)
                .commit()
        }
    }

    /**
     * Unlike showProviderLoginFragment, this keeps the screens below it. Neither method checks the
     * tag first, so repeated calls create more instances.
     */
    fun addProviderLoginFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .add(getContainerId(), ProviderLoginFragment(), "ProviderLoginFragment")
            .commit()
    }

    fun showProviderLoginFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), ProviderLoginFragment(), "ProviderLoginFragment")
            .commit()
    }

    fun removeProviderLoginFragment(supportFragmentManager: FragmentManager) {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("ProviderLoginFragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out).remove(fragment).commit()
        }
    }

    fun showProviderSelectionFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), ProviderSelectionFragment(), "ProviderSelectionFragment")
            .commit()
    }

    /**
     * The three MFA add methods stack their screens with no tag check, each under its own tag, and
     * none has a matching remove method in this class.
     */
    fun addMFAGeneralFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .add(getContainerId(), MfaGeneralFragment(), "MFAGeneralFragment")
            .commit()
    }

    fun addMFAMethodSelectionFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .add(getContainerId(), MfaMethodSelectionFragment(), "MFAMethodSelectionFragment")
            .commit()
    }

    fun addMFACaptchaMethodFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .add(getContainerId(), MfaCaptchaFragment(), "MFACaptchaMethodFragment")
            .commit()
    }

    /**
     * Replaces the whole container, so whatever screen was there is gone and not merely covered.
     */
    fun showNFCRequiredFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), NfcRequiredFragment(), "NFCRequiredFragment")
            .commit()
    }

    fun removeNFCRequiredFragment(supportFragmentManager: FragmentManager) {
        val nfcRequiredFragment: Fragment? = supportFragmentManager.findFragmentByTag("NFCRequiredFragment")
        if (nfcRequiredFragment != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                .remove(nfcRequiredFragment)
                .commit()
        }
    }

    /**
     * The NFC reading screen replaces the container with no custom animation, unlike the required
     * and timeout screens.
     */
    fun showNFCReadingFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction()
            .replace(getContainerId(), NfcReadingFragment(), "NFCReadingFragment")
            .commit()
    }

    fun showNFCReadingTimeOutFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), NfcReadingTimeOutFragment(), "NFCReadingTimeOutFragment")
            .commit()
    }

    /**
     * Returns true only when it added a new upload screen. Any fragment found under the tag
     * returns false, even one that is no longer added, unlike the isAdded checks in the result
     * methods.
     */
    fun addUploadPhotoFragment(supportFragmentManager: FragmentManager): Boolean {
        val existingUploadPhotoFragment: Fragment? = supportFragmentManager.findFragmentByTag("UploadPhotoFragment")
        val shouldAddFragment: Boolean = existingUploadPhotoFragment == null
        if (shouldAddFragment) {
            supportFragmentManager.beginTransaction().add(getContainerId(), UploadPhotoFragment(), "UploadPhotoFragment").commitNow()
            return true
        }
        return false
    }

    fun removeUploadPhotoFragment(supportFragmentManager: FragmentManager) {
        val uploadPhotoFragment: Fragment? = supportFragmentManager.findFragmentByTag("UploadPhotoFragment")
        if (uploadPhotoFragment != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
                .remove(uploadPhotoFragment)
                .commitNow()
        }
    }

    /**
     * The caller's fragment goes under the shared "AuthenticationFragment" tag, so
     * removeAuthenticationFragment and the presence check in addAuthenticationFragment treat it
     * like the built-in waiting and result screens.
     */
    fun replaceAuthenticationFragment(supportFragmentManager: FragmentManager, authenticationFragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(getContainerId(), authenticationFragment, "AuthenticationFragment")
            .commitNow()
    }

    /**
     * commitAllowingStateLoss lets this run after the activity has saved its state, and the change
     * can be lost if that state is later restored.
     */
    fun showZalvaToFragment(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(getContainerId(), ZalvaToFragment(), "ZalvaToFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Shows ManualReviewFailedFragment under the shared authentication tag and tolerates saved
     * state in the same way as showIdentificationResultsFragment.
     */
    fun showAuthenticationFragmentSafely(supportFragmentManager: FragmentManager) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out)
            .replace(getContainerId(), ManualReviewFailedFragment(), "AuthenticationFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Single source of the container id for every transaction here; changing it moves all screens
     * and tag lookups to a different view.
     */
    private fun getContainerId(): Int {
        return R.id.gallaza_coordinatorlayout_main_fragments_container
    }
}
