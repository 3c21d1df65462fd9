/*
 * Shows the camera permission screen, with back presses swallowed by a callback that does nothing.
 * The settings button moves on to a camera session if the permission is already granted. Otherwise
 * it opens this app's page in the system settings. Each time the fragment resumes with the
 * permission granted, it turns keep-awake off and removes itself. onViewCreated sets up the
 * lateinit view model and permission delegate before onResume or any click uses them.
 */
package com.gallaza.gallazaSdk.camerapermission.presentation.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.camerapermission.domain.managers.PermissionsDelegateUtil
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.uicomponents.GallaZaButton
import com.gallazaSdk.R

class CameraPermissionFragment : BackCloseFragment() {
    private lateinit var gallazaMainViewModel: GallazaViewModel
    private lateinit var btnSettings: GallaZaButton

    private lateinit var permissionsDelegateUtil: PermissionsDelegateUtil

    companion object {
        private class BackPressedCallback : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = Unit
        }
    }

    /**
     * The callback is created enabled, so back presses are consumed and the screen cannot be left
     * with the back button.
     */
    override val backPressedCallback: OnBackPressedCallback = BackPressedCallback()

    private fun openAppSettings() {
        // The package-scheme URI built from the app's package name makes the settings screen open
        // this app's details page.
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).let { appSettingsIntent ->
            val uri = Uri.fromParts("package", requireContext().applicationContext?.packageName, null)
            appSettingsIntent.data = uri
            startActivity(appSettingsIntent)
        }
    }

    private fun proceedOrOpenSettings() {
        if (permissionsDelegateUtil.isPermissionGranted()) {
            (activity as GallazaMainActivity).setKeepAwake(false)
            // Assumes currentDocumentStore holds a value. If non-face steps remain, the flow goes
            // to the document camera; otherwise it goes to the face camera. shouldSkipAnimations
            // is null when identificationFlowStore is null.
            if (gallazaMainViewModel.currentDocumentStore.value!!.hasNextNonFaceStep()) {
                (activity as GallazaMainActivity).fragmentNavigator().addDocumentsCameraSessionFragment(
                    supportFragmentManager = (activity as GallazaMainActivity).supportFragmentManager,
                    optimizedAndroidCameraResolutionQualityEnabled = false,
                    shouldSkipAnimations = gallazaMainViewModel.identificationFlowStore?.isZoomIdCheckUsed()

                )
            } else {
                (activity as GallazaMainActivity).fragmentNavigator().addFaceCameraSessionFragment((activity as GallazaMainActivity).supportFragmentManager)
            }
        } else {
            openAppSettings()
        }
    }

    /**
     * Removes only this fragment through the navigator, without starting a camera session.
     */
    private fun finishPermissionStep() {
        (activity as GallazaMainActivity).setKeepAwake(false)

        (activity as GallazaMainActivity).fragmentNavigator().removeCameraPermissionFragment((activity as GallazaMainActivity).supportFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gallaza_fragment_camera_permission_v2, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Covers the return from the settings page. If the permission was granted there, the step
        // ends as soon as the fragment is visible again.
        if (permissionsDelegateUtil.isPermissionGranted()) {
            finishPermissionStep()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gallazaMainViewModel = ViewModelProvider(requireActivity()).get(GallazaViewModel::class.java)

        val wasRestored = (activity as GallazaMainActivity).wasRestored
        // The restoration flag makes an empty permission result map to Cancelled rather than Idle.
        permissionsDelegateUtil = PermissionsDelegateUtil(this, wasRestored)

        val title: TextView = view.findViewById(R.id.gallaza_textview_common_information_title)

        val description: TextView = view.findViewById(R.id.gallaza_textview_common_information_description)
        val descriptionGuidance: TextView = view.findViewById(R.id.gallaza_textview_camera_permission_view_guidance)

        btnSettings = view.findViewById(R.id.gallaza_button_camera_permission_view_goto_settings)
        // The single-click listener guards against repeated taps starting navigation or opening
        // settings more than once.
        btnSettings.setOnSingleClickListener {
            proceedOrOpenSettings()
        }
    }
}
