/*
 * Turns a failed profile-creation request into an information dialog. The companion's entry point
 * builds a short-lived instance holding the activity and permission helper, then picks a dialog
 * from the error. Only CONFLICT errors with a recognised code get a specific identification
 * dialog; everything else falls back to the generic one. Each specific dialog gets an observer
 * that, when the user asks to call, reaches back into that instance to request the CALL_PHONE
 * permission.
 */
package ch.privirix.threesixty.app.api.profile.endpoints

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.base.RequestError.ErrorCode
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.views.dialog.InformationDialogView.InformationDialogViewObserver
import com.calvetro.androidutils.base.DialogDisplayer

/**
 * An instance carries the permission helper into the dialog observers, which may fire after
 * handleProfileCreationError has already returned.
 */
class HandleProfileApiErrors(var context: AppCompatActivity, var permissionHelper: PermissionHelper) {
    companion object {

        fun handleProfileCreationError(error: RequestError, displayer: DialogDisplayer, context: AppCompatActivity, permissionHelper: PermissionHelper) {
            // apply makes the new instance `this`, which each branch passes on so its dialog's
            // observer can call back into it.
            HandleProfileApiErrors(context, permissionHelper).apply {
                // Non-conflict errors skip code matching entirely and get the generic dialog, even
                // if their errorCode equals one of the codes listed below.
                if (error.type == RequestError.Type.CONFLICT) {
                    when (error.errorCode) {
                        ErrorCode.PROFILE_ALREADY_ENABLED ->
                            insuranceNumberInvalid(displayer, this)
                        ErrorCode.INSURANCE_NOT_KNOWN ->
                            insuranceUnknown(displayer, this)
                        // Three codes share one dialog, so the user is not told whether the card
                        // number, the birthdate or the insurance number was rejected.
                        ErrorCode.INVALID_CARD_NUMBER, ErrorCode.WRONG_BIRTHDATE, ErrorCode.INSURANCE_NR_NOT_FOUND ->
                            dataInvalid(displayer, this)
                        ErrorCode.WRONG_GIVEN_NAME ->
                            nameMismatch(displayer, this)
                        ErrorCode.WRONG_GENDER ->
                            genderMismatch(displayer, this)
                        ErrorCode.DISALLOWED_UPDATE_COVERAGE ->
                            coverageStateError(displayer, this)
                        ErrorCode.INSURANCE_FAIL_RESTRICTION ->
                            tooManyFailed(displayer, this)
                        else ->
                            InformationDialog.generic(displayer)
                    }
                } else {
                    InformationDialog.generic(displayer)
                }
            }

        }

        private fun tooManyFailed(displayer: DialogDisplayer, errors: HandleProfileApiErrors) {
            InformationDialog.identificationTooManyFailed(displayer, informationDialogViewObserver(errors))
        }

        private fun dataInvalid(displayer: DialogDisplayer, errors: HandleProfileApiErrors) {
            InformationDialog.identificationDataInvalid(displayer, informationDialogViewObserver(errors))
        }

        private fun insuranceUnknown(displayer: DialogDisplayer, errors: HandleProfileApiErrors) {
            InformationDialog.identificationInsuranceUnknown(displayer, informationDialogViewObserver(errors))
        }

        private fun insuranceNumberInvalid(displayer: DialogDisplayer, errors: HandleProfileApiErrors) {
            InformationDialog.identificationInsuranceNumberInvalid(displayer, informationDialogViewObserver(errors))
        }

        private fun nameMismatch(displayer: DialogDisplayer, errors: HandleProfileApiErrors) {
            InformationDialog.identificationNameMismatch(displayer, informationDialogViewObserver(errors))
        }

        private fun genderMismatch(displayer: DialogDisplayer, errors: HandleProfileApiErrors) {
            InformationDialog.identificationGenderMismatch(displayer, informationDialogViewObserver(errors))
        }

        private fun coverageStateError(displayer: DialogDisplayer, errors: HandleProfileApiErrors) {
            InformationDialog.identificationCoverageStateError(displayer, informationDialogViewObserver(errors))
        }

        /**
         * Builds a fresh observer for each dialog; only onCallPrivirix is overridden, so every
         * other callback keeps whatever InformationDialogViewObserver does by default.
         */
        private fun informationDialogViewObserver(errors: HandleProfileApiErrors): InformationDialogViewObserver {
            return (object : InformationDialogViewObserver() {
                override fun onCallPrivirix() {
                    errors.onCall()
                }
            })
        }
    }

    /**
     * Private, but the companion's observers can reach it because a companion may use its class's
     * private members; it only asks the helper to check CALL_PHONE, so what follows a grant is up
     * to PermissionHelper.
     */
    private fun onCall() {
        val phonePermission = Manifest.permission.CALL_PHONE
        permissionHelper.checkForPermission(phonePermission)
    }
}
