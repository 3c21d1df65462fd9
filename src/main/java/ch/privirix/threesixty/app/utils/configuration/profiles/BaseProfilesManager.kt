/*
 * Keeps the shared profile state in three LiveData holders and reconciles the current profile
 * whenever a new profile list arrives. reloadProfiles passes this object as the request callback,
 * so success feeds setProfiles and error clears both the selection and the list. All writes use
 * postValue, so reads of .value made right after a write still see the earlier value until the
 * main thread dispatches it. deleteAccount sits outside this state: it sends the request, shows a
 * loading dialog and then logs out or shows an error.
 */
package ch.privirix.threesixty.app.utils.configuration.profiles

import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.account.endpoints.DeleteAccount
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.profile.ProfileApi
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.base.BaseActivity
import ch.privirix.threesixty.app.biometric.Biometric
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.dialogs.LoadingDialog
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.profiles.InsuranceType
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.profiles.ProfileList
import ch.privirix.threesixty.app.preferences.NormalPreferences

import com.calvetro.androidutils.base.DialogDisplayer

abstract class BaseProfilesManager : ProfilesManager {
    override val currentProfileLiveData = MutableLiveData<Profile?>()
    override val profilesLiveData = MutableLiveData<ProfileList?>()
    override val accountLiveData = MutableLiveData<Account?>()

    /**
     * If there is a current profile, it is swapped for the same-id entry of the new list. When the
     * list has no such id, the old object stays current. For example, current id 5 and new ids [3,
     * 7] leave profile 5 selected. With no current profile, the first entry is chosen, or null
     * when the list is empty.
     */
    override fun setProfiles(list: ProfileList) {
        profilesLiveData.postValue(list)
        var postedProfile: Profile? = currentProfileLiveData.value
        // Reads the value already dispatched, not one still pending from an earlier postValue.
        if (currentProfileLiveData.value != null) {
            val profile = list.profiles().firstOrNull { it.id == currentProfileLiveData.value!!.id }
            if (profile != null) {
                currentProfileLiveData.postValue(profile)
                postedProfile = profile
            }
        } else {
            postedProfile = list.profiles()?.firstOrNull()
            currentProfileLiveData.postValue(postedProfile)
        }
        // postValue is asynchronous, so this uses the profile chosen in this call; it stores ""
        // when none is set.
        NormalPreferences.instance().userFirstName(postedProfile?.firstName ?: "")
    }

    /**
     * Does nothing when no list has been loaded or the id is not in it, so the previous selection
     * stays.
     */
    override fun setCurrentProfileId(profileId: Long) {
        val profiles: ProfileList? = profilesLiveData.value
        if (profiles != null) {
            val profile: Profile? = profiles.getById(profileId)
            if (profile != null) {
                currentProfileLiveData.postValue(profile)
            }
        }
    }

    /**
     * Returns an empty ProfileList rather than null before anything has loaded.
     */
    override fun getProfiles() = profilesLiveData.value ?: ProfileList(emptyList())

    override fun currentProfile(): Profile? = currentProfileLiveData.value

    override fun setCurrentProfile(profile: Profile?) {
        currentProfileLiveData.postValue(profile)
    }

    /**
     * A current profile whose id is 0L counts as having no id, while a null id counts as set. So
     * id 0 gives false, and null or 12 gives true.
     */
    override fun hasCurrentProfileId(): Boolean = currentProfileLiveData.value != null && (currentProfileLiveData.value!!.id == null || currentProfileLiveData.value!!.id != 0L)

    override fun isMainProfile(profileId: Long): Boolean {
        // False when there is no list, no main profile or no main id.
        return profilesLiveData.value?.main()?.id?.let { mainId -> mainId == profileId } ?: false
    }

    override fun reloadProfiles() {
        // Returns at once; the loaded list arrives later through success or error below.
        ProfileApi().getProfiles(this)
    }

    /**
     * A null id matches an entry whose id is also null.
     */
    override fun getProfileById(id: Long?): Profile? = profilesLiveData.value?.firstOrNull { it?.id == id }

    override fun getAllProfiles(): List<Profile> = profilesLiveData.value?.profiles() ?: emptyList()

    //region Callbacks
    override fun success(result: ProfileList?) {
        // A null result is ignored and the existing state is kept.
        result?.let { setProfiles(it) }
    }

    override fun error(error: RequestError?) {
        // Clears the selection before publishing an empty list, so views see no profiles after a
        // failed load.
        setCurrentProfile(null)
        setProfiles(ProfileList(emptyList()))
    }
    //endregion

    override fun shouldFetchTreatmentsOrPrescriptions(): Boolean {
        // True as soon as one profile's sortedInsuranceType is not GKV, and false for an empty
        // list.
        return getAllProfiles().any { profile -> profile.sortedInsuranceType() != InsuranceType.GKV }
    }

    override fun hasMainProfileAndIsVerified(): Boolean {
        return profilesLiveData.value?.main()?.isVerified() ?: false
    }

    /**
     * Registers the stored push notification id, when there is one, as the device to remove;
     * otherwise the list is empty. The loading dialog opens before the request and is closed first
     * in both callbacks.
     */
    override fun deleteAccount(activity: BaseActivity<*, *, *>?, displayer: DialogDisplayer, password: String?, accessToken: String?) {
        val preferences = NormalPreferences.instance()
        val pushNotificationId = preferences.loadPushNotificationId()
        val devices = mutableListOf<String>()
        pushNotificationId?.let { devices.add(it) }
        val request = DeleteAccount.Request(password, devices)
        val loadingDialog = LoadingDialog.show(displayer)

        AccountApi().deleteAccount(accessToken, request, object : DeleteAccount.Callback {
            // Removes the biometric token before logout, then finishes the activity if one was
            // given.
            override fun success() {
                loadingDialog.close()
                Biometric.removeToken()
                Privirix.sessionManager?.logout(Privirix.context(), false)
                activity?.finish()
            }

            override fun error(error: RequestError) {
                loadingDialog.close()

                // Wrong password and PENDING_OBC_ASSIGNED each get their own dialog; every other
                // error goes to process with an activity that may be null.
                when {
                    error.`is`(RequestError.Type.FORBIDDEN, RequestError.ErrorCode.WRONG_PASSWORD) ->
                        InformationDialog.deleteAccountInvalidPassword(displayer)
                    error.`is`(RequestError.Type.CONFLICT, RequestError.ErrorCode.PENDING_OBC_ASSIGNED) ->
                        InformationDialog.deleteAccountOpenAppointments(displayer)
                    else -> error.process(activity)
                }
            }
        })
    }
}
