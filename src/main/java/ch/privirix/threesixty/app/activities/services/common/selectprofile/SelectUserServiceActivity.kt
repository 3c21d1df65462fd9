/*
 * Lets the user pick which profile a service request is for, and then routes them to that
 * service's next screen. The service arrives as a serializable intent extra and decides the
 * toolbar texts, the analytics screen names and where the user goes next. Each non-null profile
 * list from the profiles manager's live data rebuilds one clickable row per profile. Tapping a row
 * calls onContinue, which stores that profile as the current one. A profile without coverage goes
 * to a coverage prompt, and one with coverage goes into the service flow.
 */
package ch.privirix.threesixty.app.activities.services.common.selectprofile

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModelLazy
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.profile.NewProfileActivity
import ch.privirix.threesixty.app.activities.profile.ProfileCoverageCtaActivity
import ch.privirix.threesixty.app.activities.services.appointment.info.AppointmentInfoActivity
import ch.privirix.threesixty.app.activities.services.common.categories.RequestServiceCategoriesActivity
import ch.privirix.threesixty.app.activities.services.common.info.RequestServiceInfoActivity
import ch.privirix.threesixty.app.activities.services.prescriptions.PrescriptionRequestNotAvailableActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.databinding.ScreenRequestPrescriptionProfileBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.events.PrescriptionOrderedEvent
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.OverridableLazy
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import ch.privirix.threesixty.app.views.prescription.ViewPrescriptionProfile
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectUserServiceActivity :
    BaseActivity<EmptyViewModel, ScreenRequestPrescriptionProfileBinding>(ScreenRequestPrescriptionProfileBinding::inflate) {
    override val viewModel: EmptyViewModel by OverridableLazy(
        ViewModelLazy(
            EmptyViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras },
        )
    )

    /**
     * Read once on first access. It is null when the extra is absent, which happens when intent()
     * was called with a null service, or when the extra holds another type, because of the as?
     * cast. With null, setupView keeps the layout's default texts and tapping a profile only shows
     * the service-not-available dialog. API 33 and above use the typed overload, and older
     * versions use the deprecated one.
     */
    private val privirixService: PrivirixService? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(PRIVIRIX_SERVICE, PrivirixService::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(PRIVIRIX_SERVICE) as? PrivirixService
        }
    }

    private fun onAddProfile() {
        startActivity(NewProfileActivity.intent(this))
    }

    override fun setupView() {
        super.setupView()
        binding.buttonAddProfile.setOnClickListener {
            onAddProfile()
        }

        binding.toolbarGeneric.setSliderValue(10)

        // The prescription case sends a screen name but keeps the layout's default title and
        // headline. Teleconsultation changes the texts but sends no screen name.
        when (privirixService) {
            PrivirixService.REQUEST_PRESCRIPTION -> {
                Analytics.instance().sendScreenName("/prescription/profile")
            }

            PrivirixService.DERMATOLOGY_CHECK -> {
                Analytics.instance().sendScreenName("/dermatology/profile")
                binding.toolbarGeneric.setToolbarTitle(R.string.dermaCheck_title)
                binding.tvHeadline.setText(R.string.dermaCheck_profile_select_title)
            }

            PrivirixService.BOOK_TELECONSULTATION -> {
                binding.toolbarGeneric.setToolbarTitle(R.string.telemedicine_classifier_title)
                binding.tvHeadline.setText(R.string.telemedicine_classifier_profile_select_title)
            }

            else -> {}
        }
    }

    /**
     * The current profile id is set before the coverage check, so it also changes when the user
     * ends up on the coverage prompt instead.
     */
    fun onContinue(profile: Profile) {
        Privirix.profilesManager.setCurrentProfileId(profile.id())
        if (profile.hasCoverage()) {
            requestPrescriptionHomeType(profile)
        } else {
            startActivity(ProfileCoverageCtaActivity.intent(this, profile, true))
        }
    }

    private fun requestPrescriptionHomeType(profile: Profile) {
        // Used only as the analytics contentType for the prescription and dermatology clicks, to
        // tell main profiles apart from other ones.
        val type = if (profile.isMain()) "profile_main" else "profile_minor"

        when (privirixService) {
            PrivirixService.REQUEST_PRESCRIPTION -> {
                Analytics.instance().eventClick(
                    contentType = type,
                    screenName = "/prescription/profile",
                )

                // The checks run in order: no prescription access leads to the not-available
                // screen, async access leads to the category picker, and anything else leads to
                // the info screen with a null third argument. For example, a profile with access
                // but no async access lands on RequestServiceInfoActivity.
                startActivity(
                    if (!profile.canAccessPrescriptionService()) {
                        PrescriptionRequestNotAvailableActivity.intent(
                            Privirix.context(),
                            true,
                        )
                    } else if (profile.canAccessAsyncPrescriptionRequest()) {
                        // with(...) brings the companion's Context extension intentCategoryService
                        // into scope, and the labelled this makes this activity its receiver.
                        with(RequestServiceCategoriesActivity) { this@SelectUserServiceActivity.intentCategoryService(profile, PrivirixService.REQUEST_PRESCRIPTION,
                        ) }
                    } else {
                        RequestServiceInfoActivity.intent(
                            this,
                            profile,
                            null,
                            PrivirixService.REQUEST_PRESCRIPTION
                        )
                    }
                )
            }

            PrivirixService.DERMATOLOGY_CHECK -> {
                Analytics.instance().eventClick(
                    contentType = type,
                    screenName = "/dermatology/profile",
                )
                if (profile.canAccessDermaCheckService()) {
                    startActivity(
                        with(RequestServiceCategoriesActivity) { this@SelectUserServiceActivity.intentCategoryService(
                            profile,
                            PrivirixService.DERMATOLOGY_CHECK,
                        ) }
                    )
                } else {
                    // Dermatology has no fallback screen; a profile without access gets only this
                    // dialog.
                    InformationDialog.serviceNotAvailable(displayer())
                }
            }

            // Unlike the other two services, teleconsultation sends no click event and checks no
            // access before navigating.
            PrivirixService.BOOK_TELECONSULTATION -> {
                startActivity(
                    with(AppointmentInfoActivity) {
                        intentAppointmentInfo(profile)
                    }
                )
            }

            else -> {
                InformationDialog.serviceNotAvailable(displayer())
            }
        }
    }

    /**
     * Runs on the main thread when a PrescriptionOrderedEvent is delivered, and closes this picker
     * once the order is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused_parameter")
    fun onPrescriptionOrderedEvent(event: PrescriptionOrderedEvent) {
        finish()
    }

    override fun screenTransitionType(): ScreenTransitionType {
        return ScreenTransitionType.FADE
    }

    override fun onResume() {
        super.onResume()

        // The observer is registered on every resume, and each non-null value re-renders the whole
        // list; a null value leaves the current rows in place.
        Privirix.profilesManager.profilesLiveData.observe(this) { profiles ->
            profiles?.let {
                // Shows the loading view while the rows are rebuilt; setProfiles switches back to
                // the content when it finishes.
                showLoading(true)
                setProfiles(profiles.profiles())
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        binding.loading.visibleOrGone(isLoading)
        binding.content.visibleOrGone(!isLoading)
    }

    private fun setProfiles(profiles: List<Profile>) {
        // Clearing first keeps rows from piling up when the live data emits again or the screen
        // resumes.
        binding.profileList.removeAllViews()
        profiles.forEach { profile ->
            val view = ViewPrescriptionProfile(this, null)
            // The click lambda captures this row's own profile, so each row continues with the
            // profile it shows.
            view.initialize(profile) {
                onContinue(profile)
            }
            binding.profileList.addView(view)
        }
        showLoading(false)
    }

    companion object {
        private const val PRIVIRIX_SERVICE = "privirix_service"

        /**
         * The service extra is set only when service is non-null, which gives privirixService its
         * null case.
         */
        fun intent(context: Context, service: PrivirixService?): Intent =
            Intent(context, SelectUserServiceActivity::class.java).also { intent ->
                service?.let {
                    intent.putExtra(PRIVIRIX_SERVICE, it)
                }
            }

        /**
         * Shortcut for starting the picker in teleconsultation mode from any Context.
         */
        fun Context.intentTelemedicine(): Intent = SelectUserServiceActivity.intent(
            context = this,
            service = PrivirixService.BOOK_TELECONSULTATION,
        )
    }
}
