/*
 * Implements the same profile contract as the other manager but sends most flows to
 * ProfileInformationInputActivity. Verification, profile input and coverage updates all open that
 * screen; coverage updates use its update intent for the given profile. The abroad check is needed
 * only when the stored profiles include travel profiles. Identified users add profiles under the
 * same size limit, and other users are sent to VerificationCtaActivity.
 */
package ch.privirix.threesixty.app.utils.configuration.profiles

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import ch.privirix.threesixty.app.activities.account.verification.VerificationCtaActivity
import ch.privirix.threesixty.app.activities.profile.RegistrationNewProfileActivity
import ch.privirix.threesixty.app.activities.registration.germany.ProfileInformationInputActivity
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.Constants

import com.calvetro.androidutils.base.DialogDisplayer

class ProfilesManagerDe : BaseProfilesManager(), GetProfiles.Callback {

    override fun needToDisplayAbroadCheck(): Boolean {
        // Reads the profiles held by the base class; an empty travel list means no abroad check.
        return getProfiles().travelProfiles().isNotEmpty()
    }

    override fun createNewProfile(activity: AppCompatActivity, dialogDisplayer: DialogDisplayer) {
        if (Privirix.isIdentified()) {
            // Same rule as the other manager: a missing list counts as zero, and creation is
            // allowed up to and including MAX_CHILD_PROFILES entries.
            if ((profilesLiveData.value?.size() ?: 0) <= Constants.MAX_CHILD_PROFILES) {
                activity.startActivity(RegistrationNewProfileActivity.intent(activity))
            } else {
                InformationDialog.tooManyChildren(dialogDisplayer)
            }
        } else {
            activity.startActivity(VerificationCtaActivity.intent(activity))
        }
    }

    override fun goToProfileVerification(context: Activity, profile: Profile?) {
        // The profile argument is not used, so the same input screen opens for any profile, null
        // included.
        context.startActivity(ProfileInformationInputActivity.intent(context))
    }

    override fun profileInputIntent(context: Activity): Intent = ProfileInformationInputActivity.intent(context)

    override fun verifyProfile(
        profileId: Long,
        attachmentsIds: List<String>,
        result: (error: RequestError?) -> Unit) {
    }

    override fun profileCoverageUpdate(context: Context, profile: Profile): Intent = ProfileInformationInputActivity.updateProfileIntent(context, profile)
}
