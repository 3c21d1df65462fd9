/*
 * Implements the profile flows of BaseProfilesManager by sending each action to its own activity.
 * Identified users add profiles through RegistrationNewProfileActivity, while other users first
 * see RemainingStepsFragment. Verification opens VerifyProfileActivity and coverage changes open
 * UpdateInsuranceActivity. Verification requests go to VerificationApi, and its success and error
 * callbacks are merged into one lambda that gets null on success. Profile counts come from the
 * profilesLiveData held by the base class.
 */
package ch.privirix.threesixty.app.utils.configuration.profiles

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import ch.privirix.threesixty.app.activities.insurance.UpdateInsuranceActivity
import ch.privirix.threesixty.app.activities.profile.NewProfileActivity
import ch.privirix.threesixty.app.activities.profile.RegistrationNewProfileActivity
import ch.privirix.threesixty.app.activities.profile.VerifyProfileActivity
import ch.privirix.threesixty.app.activities.profile.remaingsteps.RemainingStepsFragment
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles
import ch.privirix.threesixty.app.api.verification.VerificationApi
import ch.privirix.threesixty.app.api.verification.endpoints.VerifyProfile
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.Constants

import com.calvetro.androidutils.base.DialogDisplayer

class ProfilesManagerCh : BaseProfilesManager(), GetProfiles.Callback {

    /**
     * Always false here, so callers never show the abroad check for these profiles.
     */
    override fun needToDisplayAbroadCheck(): Boolean {
        return false
    }

    override fun createNewProfile(activity: AppCompatActivity, dialogDisplayer: DialogDisplayer) {
        if (Privirix.isIdentified()) {
            // A null list counts as zero profiles. Creation is allowed while the size is at most
            // MAX_CHILD_PROFILES, so a list exactly at the limit still allows one more; a list
            // above it shows the too-many dialog.
            if ((profilesLiveData.value?.size() ?: 0) <= Constants.MAX_CHILD_PROFILES) {
                activity.startActivity(RegistrationNewProfileActivity.intent(activity))
                // The main profile is read from the current list; if the live data holds no value,
                // null is passed.
                Analytics.instance().addChild(profilesLiveData.value?.main())
            } else {
                InformationDialog.tooManyChildren(dialogDisplayer)
            }
        } else {
            // Users who are not identified get the remaining-steps fragment. Only its callback
            // opens the profile input screen, and that intent comes from the global
            // profilesManager rather than from this instance.
            RemainingStepsFragment.newInstance(activity.supportFragmentManager) {
                activity.startActivity(Privirix.profilesManager.profileInputIntent(activity))
            }
        }
    }

    override fun goToProfileVerification(context: Activity, profile: Profile?) {
        // A null profile makes this a no-op, and no activity is started.
        profile?.let {
            context.startActivity(VerifyProfileActivity.intent(context, profile.isMain(), it))
        }
    }

    override fun profileInputIntent(context: Activity): Intent  = NewProfileActivity.intent(context)

    override fun verifyProfile(
        profileId: Long,
        attachmentsIds: List<String>,
        result: (error: RequestError?) -> Unit
    ) {
        val verifyProfileRequest = VerifyProfile.Request(attachmentsIds)
        VerificationApi().verifyProfile(profileId, verifyProfileRequest, object : VerifyProfile.Callback {
            override fun success() {
                result(null)
            }

            override fun error(error: RequestError) {
                result(error)
            }
        })
    }

    override fun profileCoverageUpdate(context: Context, profile: Profile): Intent {
        return UpdateInsuranceActivity.intent(context, profile)
    }
}
