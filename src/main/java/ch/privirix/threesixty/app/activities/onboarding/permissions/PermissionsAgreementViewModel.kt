/*
 * Decides which permission pages onboarding shows and publishes them through LiveData. Callers set
 * email and origin flags with initData, then call initDataList, which either shows one requested
 * page or builds the list from device and preference checks. Other LiveData report the page the
 * user allowed and a fingerprint-disable signal. loadAuthenticationToken fetches the token once
 * and keeps it.
 */
package ch.privirix.threesixty.app.activities.onboarding.permissions

import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.account.endpoints.GetToken
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.biometric.Biometric
import ch.privirix.threesixty.app.models.accounts.AuthenticationToken
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.DataLoader
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class PermissionsAgreementViewModel : BaseViewModel() {
	/**
	 * Assigned only in initDataList, so isDifferentUser and any outside reader depend on that call
	 * coming first.
	 */
	lateinit var normalPreferences: NormalPreferences

	private val _permissionsPage = MutableLiveData<List<PermissionPage>?>(null)
	val permissionsPage: LiveData<List<PermissionPage>?> = _permissionsPage
	private val _permissionsPageAllowed = MutableLiveData<PermissionPage?>(null)
	val permissionsPageAllowed: LiveData<PermissionPage?> = _permissionsPageAllowed
	private val _requestError = MutableLiveData<RequestError?>(null)
	val requestError: LiveData<RequestError?> = _requestError
	private val _onDisableFingerprint = MutableLiveData<Boolean?>(null)
	val onDisableFingerprint: LiveData<Boolean?> = _onDisableFingerprint

	var authenticationToken: AuthenticationToken? = null
	var email: String? = null
	var isFromRegister = false
	var isFromRegisterWithGerman = false

	/**
	 * Call this before initDataList, because the biometric check there reads email and
	 * isFromRegister.
	 */
	fun initData(email: String?, isFromRegister: Boolean, isFromRegisterWithGerman: Boolean) {
		this.email = email
		this.isFromRegister = isFromRegister
		this.isFromRegisterWithGerman = isFromRegisterWithGerman
	}

	/**
	 * When a type is given, that single page is shown and none of the biometric, notification or
	 * tracking checks run.
	 */
	fun initDataList(context: Context, normalPreferences: NormalPreferences, permissionType: PermissionType? = null) {
		this.normalPreferences = normalPreferences

		if (permissionType != null) {
			_permissionsPage.value = PermissionPage.singlePermission(permissionType)
			return
		}

		// Pages are added in a fixed order (biometric, notification, tracking), and that order is
		// the order shown.
		val permissionsToShow = arrayListOf<PermissionPage>()

		// Biometric
		val isBiometricsAvailable = Biometric.isAvailable(context)
		// If biometrics are available but this is not a registration and email is empty,
		// isDifferentUser is false, so the biometric page is skipped.
		if (isBiometricsAvailable && (isFromRegister || isDifferentUser(email)))
			permissionsToShow.add(PermissionPage.biometric())

		// Notification
		val notificationAreEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
		// Added only while notifications are off and the preferences report that this is the first
		// request.
		if (!notificationAreEnabled && normalPreferences.isFirstRequestNotification())
			permissionsToShow.add(PermissionPage.pushNotification())


		// Tracking
		val needRequestTracking = normalPreferences.isFirstRequestAnalyticsTracking(normalPreferences.userAccountId()) && DataLoader.getGoogleAnalyticsEnabled()
		if (needRequestTracking)
			permissionsToShow.add(PermissionPage.tracking())

		// This may be an empty list, which is distinct from the initial null meaning no list was
		// built yet.
		_permissionsPage.value = permissionsToShow
	}

	fun updatePageAllowed(permissionPage: PermissionPage) {
		_permissionsPageAllowed.value = permissionPage
	}

	/**
	 * Shows loading around the request. A failure leaves the token null, so a later call tries
	 * again.
	 */
	fun loadAuthenticationToken() {
		// If already loaded, skip
		if (authenticationToken != null)
			return
		showLoading()
		AccountApi().getToken(object : GetToken.Callback {
			override fun success(result: AuthenticationToken) {
				authenticationToken = result
				hideLoading()
			}

			override fun error(error: RequestError) {
				// A failed fetch is reported only as this flag, and the error value itself is not
				// stored.
				_onDisableFingerprint.value = true
				hideLoading()
			}
		})
	}

	/**
	 * Returns true only for a non-empty email that the preferences do not record as the last
	 * logged-in user.
	 */
	private fun isDifferentUser(email: String?): Boolean = !TextUtils.isEmpty(email) && !normalPreferences.isLastUserLogged(email)
}
