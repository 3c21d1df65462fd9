/*
 * Shows a phone-call screen whose texts, button and image depend on a TypeActionQmsEnum passed as
 * an intent extra, and opens the phone dialer with a number read from NormalPreferences. Callers
 * build the launch intent with intentEmergencyCall, which stores the enum under
 * EMERGENCY_CALL_ACTION, and the activity reads it back lazily. setupView styles the screen and
 * chooses between the permission layout and the call layout from the CALL_PHONE permission state.
 * isPermissionGranted updates that choice after a permission request. Returning from the dialer
 * and the toolbar's right action both lead to closeProcessByCallingMainActivity.
 */
package ch.privirix.threesixty.app.activities.services.common.emergencycall

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.qms.TypeActionQmsEnum
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.databinding.ScreenServiceEmergencyCallBinding

class ServiceEmergencyCallActivity :
    BaseActivity<EmptyViewModel, ScreenServiceEmergencyCallBinding>(
        ScreenServiceEmergencyCallBinding::inflate,
    ), PermissionListener {

    private lateinit var permissionHelper: PermissionHelper

    companion object {
        const val EMERGENCY_CALL_ACTION = "emergency_call_action"

        /**
         * Declared as an extension on Context so code outside this activity can build its launch
         * intent; the enum travels as a Serializable extra.
         */
        fun Context.intentEmergencyCall(
            actionQMS: TypeActionQmsEnum,
        ): Intent {
            val currentIntent = Intent(this, ServiceEmergencyCallActivity::class.java)
            currentIntent.putExtra(EMERGENCY_CALL_ACTION, actionQMS)
            return currentIntent
        }
    }

    override val viewModel by provideViewModels<EmptyViewModel>()

    /**
     * Null when the extra is missing or holds another type. Being lazy, it reads the intent once,
     * on first use.
     */
    private val actionQmsEnum by lazy {
        // The typed getSerializableExtra overload exists only from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EMERGENCY_CALL_ACTION, TypeActionQmsEnum::class.java)
        } else {
            intent.getSerializableExtra(EMERGENCY_CALL_ACTION) as? TypeActionQmsEnum
        }
    }

    override fun setupView() {

        // With no usable action, only a generic dialog is shown, its OK finishes the activity, and
        // nothing below runs.
        if (actionQmsEnum == null) {
            InformationDialog.generic(
                displayer(),
                object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        finish()
                    }
                })
            return
        }

        permissionHelper = PermissionHelper(this, this)

        // CallUrgent keeps the layout's default button tint, icon and image. CallStandard also
        // recolors the button, removes its icon and swaps the doctor image.
        if (TypeActionQmsEnum.CallUrgent == actionQmsEnum) {
            binding.title.setText(R.string.telemedicine_emergency_title)
            binding.result.setText(R.string.telemedicine_emergency_result)
            binding.message.setText(R.string.telemedicine_emergency_message)
            binding.btnEmergencyCall.setText(R.string.button_telemedicine_emergency_call)
        } else if (TypeActionQmsEnum.CallStandard == actionQmsEnum) {
            binding.title.setText(R.string.telemedicine_emergency_callStandard_title)
            binding.result.setText(R.string.telemedicine_emergency_callStandard_result)
            binding.message.setText(R.string.telemedicine_emergency_callStandard_message)
            binding.btnEmergencyCall.setText(R.string.button_call)

            binding.btnEmergencyCall.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.color_text_blue))
            binding.btnEmergencyCall.icon = null

            binding.contactDoctorImage.load(R.drawable.image_treating_doctor)
            binding.contactDoctorImage.setBackgroundResource(R.drawable.bg_secondary_circle)
        }

        // Sets the starting layout from the permission already held; isPermissionGranted changes
        // it later.
        onPermissionsCallPhoneGranted(permissionHelper.hasPermission(this, Manifest.permission.CALL_PHONE))
        super.setupView()
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.btnEmergencyCall.setOnClickListener {

            // CallUrgent reads a number chosen by the current language, and CallStandard reads the
            // stored patient number. For any other action, phoneNumber is null and the click does
            // nothing.
            val phoneNumber =
                when (actionQmsEnum) {
                    TypeActionQmsEnum.CallUrgent -> NormalPreferences.instance()
                        .emergencyNumber(LocaleHelper.language())

                    TypeActionQmsEnum.CallStandard -> NormalPreferences.instance()
                        .patientNumber()

                    else -> null
                }
            phoneNumber?.let {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call. For a stored number 0123, the data becomes tel:0123.
                val callUrgent = Intent(Intent.ACTION_DIAL)
                callUrgent.data = Uri.parse(String.format("tel:%s", it))
                callResult.launch(callUrgent)
            }
        }

        binding.buttonDecline.setOnClickListener {
            processFinishedCanceled()
        }

        binding.buttonAllow.setOnClickListener {
            permissionHelper.checkForPermission(Manifest.permission.CALL_PHONE)
        }
    }

    /**
     * Registered in a property initializer, so this runs while the activity is being constructed,
     * before it starts, as the Activity Result API requires. Any result, including a dialer closed
     * without calling, closes the process.
     */
    private val callResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            closeProcessByCallingMainActivity()
        }

    override fun onToolbarActionRight() {
        closeProcessByCallingMainActivity()
    }

    /**
     * Only a CALL_PHONE grant shows the call layout. A result for any other permission, granted or
     * not, shows the permission layout.
     */
    override fun isPermissionGranted(permission: String, isGranted: Boolean) {
        onPermissionsCallPhoneGranted(
            permission == Manifest.permission.CALL_PHONE && isGranted
        )
    }

    /**
     * Passes opposite flags to the two layouts, so the permission layout goes with the not-granted
     * case and the call layout with the granted one.
     */
    private fun onPermissionsCallPhoneGranted(isGranted: Boolean) {
        binding.layoutAccessPhone.visibleOrGone(!isGranted)
        binding.layoutCall.visibleOrGone(isGranted)
    }
}
