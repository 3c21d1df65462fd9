/*
 * Defines the shared profile state that screens observe: the profile list, the current profile and
 * the account, each held in LiveData. It extends GetProfiles.Callback, so an implementation
 * receives its own reload results. Besides the state accessors it declares profile navigation,
 * verification and account deletion. BaseProfilesManager implements the state handling and
 * deleteAccount, and leaves the navigation, verification and abroad-check members to subclasses.
 */
package ch.privirix.threesixty.app.utils.configuration.profiles

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles
import ch.privirix.threesixty.app.base.BaseActivity
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.profiles.ProfileList

import com.calvetro.androidutils.base.DialogDisplayer

/**
 * Interface should basically provide information about current
 * logged in profile. Because during the application lifetime we like
 * to have shared state, and the currently selected profile (family care)
 * we need to hold this information somewhere shared.
 */
interface ProfilesManager : GetProfiles.Callback {
    val currentProfileLiveData: MutableLiveData<Profile?>
    val profilesLiveData: MutableLiveData<ProfileList?>
    val accountLiveData: MutableLiveData<Account?>

    /**
     * The BaseProfilesManager version returns an empty list instead of null when nothing has
     * loaded.
     */
    fun getProfiles(): ProfileList
    fun currentProfile(): Profile?

    fun hasCurrentProfileId(): Boolean
    fun isMainProfile(profileId: Long): Boolean

    /**
     * Asynchronous: results come back through the success and error callbacks inherited from
     * GetProfiles.Callback.
     */
    fun reloadProfiles()

    fun setCurrentProfile(profile: Profile?)

    /**
     * Publishes the list and also re-picks the current profile from it.
     */
    fun setProfiles(list: ProfileList)

    /**
     * Selects only among loaded profiles; an unknown id leaves the selection unchanged.
     */
    fun setCurrentProfileId(profileId: Long)

    fun getProfileById(id: Long?): Profile?

    fun getAllProfiles(): List<Profile>

    fun shouldFetchTreatmentsOrPrescriptions(): Boolean

    fun hasMainProfileAndIsVerified(): Boolean

    fun needToDisplayAbroadCheck(): Boolean

    fun createNewProfile(context: AppCompatActivity, dialogDisplayer: DialogDisplayer)

    fun profileCoverageUpdate(context: Context, profile: Profile): Intent

    fun profileInputIntent(context: Activity): Intent?

    fun goToProfileVerification(context: Activity, profile: Profile?)

    fun deleteAccount(activity: BaseActivity<*, *, *>?, displayer: DialogDisplayer, password: String?, accessToken: String?)

    fun verifyProfile(profileId: Long, attachmentsIds: List<String>, result: (RequestError?) -> Unit)
}
