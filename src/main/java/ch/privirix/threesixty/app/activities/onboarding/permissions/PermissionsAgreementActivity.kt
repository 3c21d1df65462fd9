/*
 * Walks the user through a horizontal pager of permission pages (biometric, push notifications,
 * analytics tracking), one page at a time, where only the Allow and Maybe later buttons can move
 * the pager forward. It runs in one of two modes. In the full flow, started from
 * intentAllPermissions, the last page leads into MainActivity and back press is blocked. In
 * single-page mode, started from intentSinglePermissions, the screen simply finishes.
 * initViewModel passes the extras to the view model, the view model publishes the page list that
 * setupViewPager turns into an adapter, and each choice ends in updateNextPage, which either moves
 * forward or calls onOpenMainScreen.
 */
package ch.privirix.threesixty.app.activities.onboarding.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.biometric.BiometricPrompt
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.home.MainActivity
import ch.privirix.threesixty.app.activities.onboarding.permissions.dialogs.HelpImproveAppDialogFragment
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.biometric.Biometric
import ch.privirix.threesixty.app.databinding.ScreenPermissionAgreementBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.utils.extension.closeWithoutTransitions
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.shouldShowAppSetting
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.provideViewModels
import kotlinx.coroutines.launch

open class PermissionsAgreementActivity :
    BaseActivity<PermissionsAgreementViewModel, ScreenPermissionAgreementBinding>(
        ScreenPermissionAgreementBinding::inflate
    ), Biometric.BiometricCallback,
    PermissionListener {

    private lateinit var normalPreferences: NormalPreferences
    override val viewModel: PermissionsAgreementViewModel by provideViewModels<PermissionsAgreementViewModel>()
    private lateinit var permissionAgreementAdapter: PermissionAgreementAdapter
    private lateinit var permissionHelper: PermissionHelper

    /**
     * True for the full flow and set to false when a single permission type is passed.
     * onOpenMainScreen uses it to choose between starting MainActivity and finish(), and setupView
     * uses it to decide whether to block back press. setupView only sees the right value if
     * initViewModel has already run.
     */
    private var isOpenMain = true

    companion object {

        private const val BUNDLE_IS_REGISTER = "BUNDLE_IS_REGISTER"
        private const val BUNDLE_USER_EMAIL = "bundle_user_email"
        private const val BUNDLE_IS_REGISTER_WITH_GERMAN = "bundle_is_register_with_german"
        private const val BUNDLE_PERMISSION_TYPE = "bundle_permission_type"
        /**
         * The flags are nullable, and initViewModel reads them back with getBoolean, so a null
         * flag arrives as false.
         */
        fun intentAllPermissions(
            context: Context?,
            userEmail: String,
            isRegister: Boolean? = false,
            isRegisterWithGerman: Boolean? = false
        ) =
            Intent(context, PermissionsAgreementActivity::class.java).apply {
                putExtra(BUNDLE_USER_EMAIL, userEmail)
                putExtra(BUNDLE_IS_REGISTER, isRegister)
                putExtra(BUNDLE_IS_REGISTER_WITH_GERMAN, isRegisterWithGerman)
            }

        /**
         * Only the enum constant name is sent, and initViewModel rebuilds it with
         * PermissionType.valueOf. The string must therefore be an exact constant name, or valueOf
         * throws.
         */
        fun intentSinglePermissions(context: Context?, permissionType: PermissionType) =
            Intent(context, PermissionsAgreementActivity::class.java).apply {
                putExtra(BUNDLE_PERMISSION_TYPE, permissionType.name)
            }
    }

    override fun initViewModel() {
        super.initViewModel()
        normalPreferences = NormalPreferences.instance()
        // This runs in both modes, so in single-page mode a missing email key gives null and
        // missing flags give false.
        intent?.extras?.let {
            viewModel.initData(
                it.getString(BUNDLE_USER_EMAIL),
                it.getBoolean(BUNDLE_IS_REGISTER),
                it.getBoolean(BUNDLE_IS_REGISTER_WITH_GERMAN)
            )
        }
        // Single-page mode builds the list for just that permission type. isOpenMain is cleared
        // even when the type string is null or empty.
        if (intent.hasExtra(BUNDLE_PERMISSION_TYPE)) {
            intent?.extras?.getString(BUNDLE_PERMISSION_TYPE)?.takeUnless(String?::isNullOrEmpty)
                ?.let {
                    val permissionType = PermissionType.valueOf(it)

                    viewModel.initDataList(this, normalPreferences, permissionType)
                    permissionHelper = PermissionHelper(this, this@PermissionsAgreementActivity)

                    // Tracking cannot be postponed, so Maybe later is hidden here. It is also
                    // hidden again when that page is selected.
                    if (permissionType == PermissionType.TRACKING_APP) {
                        binding.btMaybeLater.gone()
                    }
                }
            isOpenMain = false
        } else {
            viewModel.initDataList(this, normalPreferences, null)
            permissionHelper = PermissionHelper(this, this@PermissionsAgreementActivity)
        }
    }

    override fun setupView() {
        super.setupView()
        // In the full flow the user cannot back out before reaching the main screen.
        if (isOpenMain) preventBackPressed()
    }

    override fun bindViewEvents() {
        binding.run {
            super.bindViewEvents()
            // Both buttons go through onNextPageClick, and the flag decides between the allow and
            // decline branches.
            btAllow.setOnSafeClickListener {
                onNextPageClick(true)

            }

            btMaybeLater.setOnSafeClickListener {
                onNextPageClick(false)
            }
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // showLoading is collected as a flow, while the other three are LiveData observed against
        // this activity.
        lifecycleScope.launch { viewModel.showLoading.collect(::showLoading) }
        lifecycleScope.launch {
            viewModel.requestError.observe(
                this@PermissionsAgreementActivity,
                ::displayExternalError
            )
        }
        lifecycleScope.launch {
            viewModel.permissionsPage.observe(
                this@PermissionsAgreementActivity,
                ::setupViewPager
            )
        }
        lifecycleScope.launch {
            viewModel.onDisableFingerprint.observe(
                this@PermissionsAgreementActivity,
                ::onDisableFingerprint
            )
        }
    }

    /**
     * A null list is ignored. An empty list skips the pager and goes straight to onOpenMainScreen,
     * which either starts MainActivity or finishes, depending on the mode.
     */
    private fun setupViewPager(list: List<PermissionPage>?) {
        list?.run {
            if (isEmpty()) {
                onOpenMainScreen()
                return
            }
            permissionAgreementAdapter = PermissionAgreementAdapter(list)
            binding.permissionsPage.apply {
                adapter = permissionAgreementAdapter
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                // Swiping is disabled, so the page only changes through setCurrentItem in
                // updateNextPage.
                isUserInputEnabled = false
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // The page is looked up in the list that was captured by run. It is passed
                        // to viewModel.updatePageAllowed, and the notification callbacks later
                        // read viewModel.permissionsPageAllowed.
                        this@run[position].apply {
                            viewModel.updatePageAllowed(this)
                            binding.btAllow.setText(allowResId)
                            onCurrentPageSelected(this)
                        }
                    }
                })
            }
        }
    }

    /**
     * Page-entry side effects run before the user chooses. On the biometric page with token mode,
     * the view model loads an authentication token and any stored token is removed, so
     * onBiometricSucceeded can store the fresh one. Without token mode, a refusal is recorded up
     * front, and only a successful prompt calls acceptFingerprint.
     */
    private fun onCurrentPageSelected(permissionPage: PermissionPage?) {
        permissionPage?.permissionType?.run {
            when (this) {
                PermissionType.BIOMETRIC -> {
                    Analytics.instance().sendScreenName("/touch-id")
                    Analytics.instance().sendScreenName("/fingerprint")
                    if (Privirix.appConfiguration.shouldUseBiometricToken()) {
                        viewModel.loadAuthenticationToken()
                        Biometric.removeToken()
                    } else {
                        normalPreferences.refuseFingerprint()
                    }
                }

                PermissionType.TRACKING_APP -> {
                    binding.btMaybeLater.gone()
                }
                else -> {}
            }
        }
    }

    /**
     * The page is taken from the adapter at the pager's current index, not from the view model.
     */
    private fun onNextPageClick(allowed: Boolean) {
        val currentPos = binding.permissionsPage.currentItem
        val currentPage = permissionAgreementAdapter.getCurrentItem(currentPos)
        if (allowed) actionAllowed(currentPage) else actionDontAllow(currentPage)
    }

    /**
     * None of these branches advances the page directly. Biometric advances only from
     * onBiometricSucceeded. Notifications advance from the permission callbacks. Tracking advances
     * after the dialog hands its choice to setAnalyticsTracking.
     */
    private fun actionAllowed(permissionPage: PermissionPage?) {
        permissionPage?.permissionType?.run {
            when (permissionPage.permissionType) {
                PermissionType.BIOMETRIC -> {
                    Biometric.authenticate(this@PermissionsAgreementActivity, R.string.dialog_fingerprint_enable_title, this@PermissionsAgreementActivity)
                }

                PermissionType.PUSH_NOTIFICATION -> {
                    setNotification(true)
                }

                PermissionType.TRACKING_APP -> {
                    HelpImproveAppDialogFragment.newInstance(
                        supportFragmentManager
                    ) {
                        setAnalyticsTracking(it)
                    }
                }
            }
        }
    }

    /**
     * Declining biometric reuses onDisableFingerprint(true), the same path the view model's
     * onDisableFingerprint observer takes.
     */
    private fun actionDontAllow(permissionPage: PermissionPage?) {
        permissionPage?.permissionType?.run {
            when (this) {
                PermissionType.BIOMETRIC -> {
                    onDisableFingerprint(true)
                }

                PermissionType.PUSH_NOTIFICATION -> setNotification(false)
                PermissionType.TRACKING_APP -> setAnalyticsTrackingLater()
                else -> {}
            }
        }
    }

    /**
     * With 3 pages the indices are 0 to 2, so index 2 satisfies 2 >= 3 - 1 and counts as the last
     * page.
     */
    private fun isLastPage(): Boolean {
        val currentPos = binding.permissionsPage.currentItem
        return currentPos >= permissionAgreementAdapter.itemCount - 1
    }

    private fun updateNextPage() {
        if (isLastPage()) {
            onOpenMainScreen()
        } else {
            // The move is posted to run on a later main-looper pass instead of inside the current
            // click or callback, and it jumps without smooth scrolling.
            binding.permissionsPage.postDelayed({
                binding.permissionsPage.setCurrentItem(
                    binding.permissionsPage.currentItem + 1,
                    false
                )
            }, 1)
        }
    }

    /**
     * This does nothing until the page list has been published. If notifications are still
     * disabled, all remaining pages are skipped and onOpenMainScreen is called; otherwise the
     * pager moves to the next page.
     */
    private fun updateNextPageNotificationAndAirship() {
        if (viewModel.permissionsPage.value != null) {

            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                onOpenMainScreen()
            } else {
                updateNextPage()
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        showHideProgressDialog(isLoading, getString(R.string.dialog_loading))
    }

    private fun displayExternalError(error: RequestError?) {
        error?.process(this)
    }

    /**
     * In token mode the token loaded when the page was selected is stored, but a null token is
     * silently skipped and the page still advances. Any exception shows a generic dialog and
     * leaves the user on the biometric page.
     */
    override fun onBiometricSucceeded(result: BiometricPrompt.AuthenticationResult) {
        try {
            if (Privirix.appConfiguration.shouldUseBiometricToken()) {
                viewModel.authenticationToken?.let { Biometric.storeToken(it.token) }
            } else {
                normalPreferences.acceptFingerprint()
            }
            updateNextPage()
        } catch (ex: Exception) {
            InformationDialog.generic(displayer())
        }
    }

    /**
     * A failed attempt only shows a message, and the page stays so the user can try again.
     */
    override fun onBiometricFailed(message: String) {
        InformationDialog.fingerprint(displayer(), message)
    }

    /**
     * Cancelling leaves the page unchanged, so the user must tap Allow or Maybe later again.
     */
    override fun onBiometricCancelled() {
    }

    /**
     * Null and false are ignored. With a Germany connection type the refusal is also written to
     * preferences before the pager moves on.
     */
    private fun onDisableFingerprint(isDisable: Boolean?) {
        if (isDisable == true) {
            if (Privirix.appConfiguration.shouldUseBiometricToken()) {
                Biometric.removeToken()
            }
            if (Privirix.sessionManager?.connectionType?.isGermany() == true) {
                normalPreferences.refuseFingerprint()
            }
            updateNextPage()
        }
    }

    /**
     * Allowing starts the runtime request, and its result comes back through isPermissionGranted.
     * Declining goes straight to the notification-state check.
     */
    private fun setNotification(allowNotification: Boolean) {
        if (allowNotification) {
            permissionHelper.requestNotificationPermission(false)
        } else {
            updateNextPageNotificationAndAirship()
        }
    }

    private fun disableAppFirstRunNotification() {
        normalPreferences.setFirstRequestNotification(false)
    }

    /**
     * The choice is stored against the current account id, and the first-request flag for that
     * account is cleared so the prompt is not shown again.
     */
    private fun setAnalyticsTracking(allow: Boolean) {
        val userEmail = normalPreferences.userAccountId()
        normalPreferences.sendAnalytics(allow, userEmail)
        normalPreferences.setFirstRequestAnalyticsTracking(userEmail, false)
        Analytics.instance().confirmDataProtection()
        updateNextPage()
    }

    private fun setAnalyticsTrackingLater() {
        updateNextPage()
    }

    /**
     * Only POST_NOTIFICATIONS results are handled, and only while the last page recorded in the
     * view model is the push page. On denial, when shouldShowAppSetting allows it, the request is
     * repeated with the flag set to true; otherwise the user stays on the page.
     */
    override fun isPermissionGranted(permission: String, isGranted: Boolean) {
        if (Manifest.permission.POST_NOTIFICATIONS == permission) {
            viewModel.permissionsPageAllowed.value?.let {
                if (it.permissionType == PermissionType.PUSH_NOTIFICATION) {
                    if (isGranted) {
                        disableAppFirstRunNotification()
                        updateNextPage()
                    } else {
                        if (shouldShowAppSetting()) {
                            permissionHelper.requestNotificationPermission(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * After returning from settings, the first-run flag is cleared either way. If notifications
     * are still disabled, updateNextPageNotificationAndAirship ends the flow through
     * onOpenMainScreen; otherwise the pager advances.
     */
    override fun onHandleSettingsPermissions(isReturnFromSettings: Boolean) {
        viewModel.permissionsPageAllowed.value?.let {
            if (it.permissionType == PermissionType.PUSH_NOTIFICATION) {
                disableAppFirstRunNotification()
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    updateNextPageNotificationAndAirship()
                } else {
                    updateNextPage()
                }
            }
        }
    }

    /**
     * Full flow: a non-empty email is saved as the last logged-in user, the German-registration
     * flag picks which MainActivity intent to start, and this screen closes without a transition.
     * Single-page mode just finishes and returns to the caller.
     */
    private fun onOpenMainScreen() {
        if (isOpenMain) {
            if (!TextUtils.isEmpty(viewModel.email)) {
                normalPreferences.lastUserLogged(viewModel.email)
            }
            startActivity(
                if (viewModel.isFromRegisterWithGerman) MainActivity.intent(
                    this,
                    true,
                    true
                ) else MainActivity.intent(this, false)
            )
            closeWithoutTransitions()
        } else {
            finish()
        }
    }
}
