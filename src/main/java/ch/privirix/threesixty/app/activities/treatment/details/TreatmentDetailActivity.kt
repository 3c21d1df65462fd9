/*
 * Shows the details of either a treatment plan or a treatment period, whichever one the starting
 * intent carries as a serializable extra. initViewModel hands that object to the view model, and
 * the view model's LiveData streams drive the display methods. Those methods fill in the
 * recommendation, physician, date range and care-provider rows. Each row reports clicks back
 * through the TreatmentDetailCallBack methods. A phone call waits for the permission result.
 * Adding a care provider returns through a result launcher that either closes this screen or
 * passes the selected providers to the view model.
 */
package ch.privirix.threesixty.app.activities.treatment.details

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services._appointmentv1.AppointmentConversationActivity
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity
import ch.privirix.threesixty.app.activities.treatment.AddCareProviderActivity
import ch.privirix.threesixty.app.activities.treatment.details.view.NewViewCareProviderRow
import ch.privirix.threesixty.app.activities.treatment.recommendation.details.RecommendationsActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenTreatmentDetailBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.helpers.IntentHelper
import ch.privirix.threesixty.app.models.common.Doctor
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.plans.TreatmentPeriodCategory
import ch.privirix.threesixty.app.models.plans.TreatmentPlan
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.utils.extension.*
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.widgets.ActionListener
import com.calvetro.androidutils.HtmlText
import com.calvetro.androidutils.intents.Intents
import org.joda.time.DateTime
import kotlinx.coroutines.launch

class TreatmentDetailActivity :
    BaseActivity<TreatmentDetailViewModel, ScreenTreatmentDetailBinding>(ScreenTreatmentDetailBinding::inflate),
    TreatmentDetailCallBack {

    /**
     * Kept in a field because the permission result arrives later in the listener, which reads the
     * number from here instead of from the row that was clicked.
     */
    private var phoneToCall: String? = null
    /**
     * Set in setupView; loadingMode reads it, so loadingMode throws
     * UninitializedPropertyAccessException if it runs first.
     */
    private lateinit var viewLoadingBinding: ViewLoadingBinding

    override val viewModel by provideViewModels<TreatmentDetailViewModel>()

    override fun initViewModel() {
        super.initViewModel()
        // With no intent there is nothing to show, and return keeps the branches below from
        // dereferencing it.
        if (intent == null) {
            finish()
            return
        }

        when {
            // A plan extra takes precedence over a period extra. The !! cannot fail here because
            // the lazy value was just read as non-null and does not change afterwards.
            intent.hasExtra(TREATMENT_PLAN) && treatmentPlan != null -> {
                Analytics.instance().sendScreenName("/treatments/plan")
                viewModel.initTreatmentPlan(treatmentPlan!!, this)
            }

            intent.hasExtra(TREATMENT_PERIOD) && treatmentPeriod != null -> {
                Analytics.instance().sendScreenName("/treatments/period")
                viewModel.initTreatmentPeriod(treatmentPeriod!!, this)
            }

            else -> {
                // Also reached when an extra exists but does not deserialize to the expected type,
                // because the lazy properties then yield null.
                finish()
            }
        }
    }

    override fun setupView() {
        super.setupView()
        viewLoadingBinding = ViewLoadingBinding.bind(binding.root)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // observe registers the observer as soon as the coroutine runs. Each handler returns early
        // on a null value, so an empty emission changes nothing on screen.
        lifecycleScope.launch {
            viewModel.showLoadingDialog.observe(this@TreatmentDetailActivity) { showLoadingDialog(it) }
        }
        lifecycleScope.launch {
            viewModel.requestError.observe(this@TreatmentDetailActivity) { requestError(it) }
        }
        lifecycleScope.launch {
            viewModel.treatmentPlan.observe(this@TreatmentDetailActivity) { displayTreatmentPlan(it) }
        }
        lifecycleScope.launch {
            viewModel.treatmentPeriod.observe(this@TreatmentDetailActivity) { displayTreatmentPeriod(it) }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()
        binding.medicalRecommendationMore.setOnClickListener { viewModel.medicalRecommendationMore() }
        binding.tvAppointmentConversation.setOnClickListener { onViewConversation() }
        binding.btnMedicalPeriodExtend.setOnClickListener { onExtendPlan() }
        binding.btnBookAppointment.setOnClickListener { onServiceSelected() }
    }

    /**
     * Hides both the period and provider sections when the configuration disables treatment
     * periods. A plan with a chat also hides the period section, whatever the configuration says.
     */
    fun displayTreatmentPlan(plan: TreatmentPlan?) {
        plan ?: return
        binding.toolbarGeneric.setToolbarTitle(plan.subject)
        binding.tvUpdated.text = plan.lastDate(this)
        binding.clMedicalAida.visibleOrGone(plan.hasChat())

        if (!Privirix.appConfiguration.isTreatmentPeriodsAvailable()) {
            binding.llTreatmentPeriodSection.gone()
            binding.llCareProvidersGroup.gone()
        }

        if (plan.hasChat()) {
            binding.llTreatmentPeriodSection.gone()
        }

        updateMedicalRecommendation(plan)
        updateTreatmentPeriod(plan)
        updateCareProviders(plan)
        // Runs on every scroll. It reports all providers as seen only when every row's
        // checkVisibility is true and at least one row is new. For example, with 3 rows all
        // visible and 1 new, the view model is called; if any row is off screen, it is not. The
        // non-short-circuit and calls checkVisibility on every row. The cast holds because both
        // updateCareProviders methods add only NewViewCareProviderRow children.
        binding.nsvParent.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            var seenedMarked = true
            var seened: Boolean = false
            for (i in 0 until binding.careProviders.childCount) {
                val newViewCareProviderRow = binding.careProviders.getChildAt(i) as NewViewCareProviderRow
                seenedMarked = seenedMarked and newViewCareProviderRow.checkVisibility()
                if (newViewCareProviderRow.isNew()) {
                    seened = true
                }
            }
            if (seenedMarked && seened && binding.careProviders.childCount > 0) {
                viewModel.executeOnAllCareProvidersSeen()
            }
        })
        // Hides the progress bar and reveals the scroll content.
        loadingMode(false)

    }

    /**
     * The period path installs no scroll listener, so executeOnAllCareProvidersSeen is never
     * triggered from a period.
     */
    fun displayTreatmentPeriod(period: TreatmentPeriod?) {
        period ?: return
        updateTreatmentPeriod(period)
        updateCareProviders(period)
        loadingMode(false)
    }

    fun showLoadingDialog(isLoading: Boolean?) {
        isLoading ?: return
        showHideProgressDialog(isLoading, getString(R.string.dialog_loading))
    }

    fun requestError(error: RequestError?) {
        error ?: return
        error.process(this)
    }

    override fun onRecommendationMore(treatmentPlan: TreatmentPlan) {
        // The emptiness check uses the recommendations property, while the list passed on comes
        // from recommendations(). The list is copied into an ArrayList so it can go into the
        // intent.
        if (treatmentPlan.recommendations.isNullOrEmpty()) return
        startActivity(
            RecommendationsActivity.intent(this, ArrayList(treatmentPlan.recommendations()), treatmentPlan.isAdReal())
        )
    }

    private fun onExtendPlan() {
        // The extension request is sent only if the user confirms the dialog with OK.
        InformationDialog.treatmentPlanExtension(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
            override fun onOk() {
                viewModel.executeExtendTreatmentPlan()
            }
        })
    }

    override fun onPhoneCall(careProvider: CareProvider?) {
        // A null provider means the call goes to the patient number from preferences; the referral
        // banner's call action relies on this. The dial happens only once the permission listener
        // reports a grant.
        phoneToCall = if (careProvider != null) {
            careProvider.phoneNumber
        } else NormalPreferences.instance().patientNumber()
        permissionHelper.checkForPermission(Manifest.permission.CALL_PHONE)
    }

    override fun onAddCareProviderTreatmentPlan(
        careProvider: CareProvider?,
        plan: TreatmentPlan?
    ) {
        // Both arguments are required; if either is null, the click is silently ignored.
        plan ?: return
        careProvider ?: return
        val intent = AddCareProviderActivity.intentFromPlan(this, careProvider, plan)
        addDoctorCallbackResultLauncher.launch(intent)
        // The referral is tracked only on the plan path, and only when the plan has a profile.
        plan.profile?.let { profile -> Analytics.instance().addReferral(profile) }
    }

    override fun onAddCareProviderTreatmentPeriod(
        careProvider: CareProvider?,
        period: TreatmentPeriod?
    ) {
        period ?: return
        careProvider ?: return
        val intent = AddCareProviderActivity.intentFromPeriod(this, careProvider, period)
        addDoctorCallbackResultLauncher.launch(intent)
    }

    private fun onViewConversation() {
        // Clicks made before the view model has published a plan do nothing. The plan is marked as
        // seen after the conversation screen is started.
        val plan = viewModel.treatmentPlan.value ?: return
        startActivity(AppointmentConversationActivity.intent(this, plan))
        viewModel.executeMarkPlanAsSeen(plan)
    }

    private fun updateMedicalRecommendation(plan: TreatmentPlan) {
        binding.lvMedicalRecommendationGroup.visible()
        val recommendations = plan.recommendations()
        // Chat plans show no badge and no recommendation card. The badge text prefers "new plan"
        // over "updated recommendation", and otherwise the badge is hidden.
        if (!plan.hasChat()) {
            if (plan.isNewPlan()) {
                binding.medicalRecommendationUpdated.visible()
                binding.medicalRecommendationUpdated.setText(R.string.treatmentPlans_details_new)
            } else if (plan.hasNewRecommendation()) {
                binding.medicalRecommendationUpdated.visible()
                binding.medicalRecommendationUpdated.setText(R.string.treatmentPlans_details_updated)
            } else {
                binding.medicalRecommendationUpdated.gone()
            }
            if (recommendations.isNotEmpty()) {
                recommendations[0].actions?.let {
                    // Only the first recommendation's actions are shown. Characters at or below a
                    // space are stripped from both ends before the HTML is parsed.
                    binding.tvMedicalRecommendation.text = HtmlText.from(it.trim { char -> char <= ' ' })
                    binding.cvMedicalRecommendation.visible()
                }
            }
        }
        // The physician shown is the doctor of the first recommendation, and only when the
        // configuration displays treatment periods.
        if (Privirix.appConfiguration.displayTreatmentPeriods()) {
            if (recommendations.isNotEmpty() && recommendations[0].doctor != null) {
                displayTreatmentPhysician(recommendations[0].doctor)
            }
        }
    }

    private fun updateTreatmentPeriod(plan: TreatmentPlan) {
        // The extend button needs both an extendable plan and treatment periods enabled in the
        // configuration.
        val isExtendable =
            plan.isExtendable() && Privirix.appConfiguration.isTreatmentPeriodsAvailable()
        binding.btnMedicalPeriodExtend.visibleOrGone(isExtendable)
        binding.tvMedicalPeriod.text = string(R.string.treatmentPlans_periods_dateRange, plan.to())
    }

    /**
     * Care providers
     *
     * @param plan
     */
    private fun updateCareProviders(plan: TreatmentPlan) {
        val careProviders = plan.careProviders()

        // Clearing first keeps repeated LiveData emissions from stacking duplicate rows.
        binding.careProviders.removeAllViews()
        binding.llCareProvidersGroup.visibleOrGone(
            careProviders.isNotEmpty() && Privirix.appConfiguration.isTreatmentPeriodsAvailable()
        )
        for (careProvider in careProviders) {
            // The same value for every row: a plan with 14 providers ending tomorrow allows
            // adding, 15 providers does not, and a null end date gives false.
            val canAddDoctor = careProviders.size < 15 && plan.to?.isAfter(DateTime.now()) == true

            val row = NewViewCareProviderRow(this)
            row.initialize(
                careProvider,
                treatmentPlan = plan,
                observer = this
            )
            row.setCanAddDoctor(canAddDoctor)
            binding.careProviders.addView(row)
        }
    }

    private fun displayTreatmentPhysician(doctor: Doctor?) {
        doctor ?: return
        binding.lvPhysicianGroup.visible()


        // Resets the padding the fallback icon may have set on an earlier call, so a later photo
        // is not drawn inset.
        binding.ivPhysicianImage.setPadding(0, 0, 0, 0)

        if (!doctor.photoUrl.isNullOrEmpty()) {
            binding.ivPhysicianImage.load(doctor.photoUrl)
        } else {
            binding.ivPhysicianImage.setImageResource(R.drawable.ic_appointment_reminder_doctor)
            binding.ivPhysicianImage.setPadding(2, 8, 2, -4)
            binding.ivPhysicianImage.clipToOutline = true
        }

        // The speciality view is only ever made visible here, never hidden, so it stays as the
        // layout defines it when there is no speciality.
        if (!doctor.speciality.isNullOrEmpty()) {
            binding.tvPhysicianSpeciality.visible()
            binding.tvPhysicianSpeciality.text = doctor.speciality
        }

        binding.tvPhysicianName.text = doctor.fullName
    }

    private fun updateTreatmentPeriod(period: TreatmentPeriod) {
        binding.tvUpdated.text = period.lastDate(this)
        val doctor = period.doctor
        if (doctor != null) {
            // The toolbar title names the visited doctor only when the period has one; otherwise
            // it keeps its previous text.
            binding.toolbarGeneric.setToolbarTitle(getString(R.string.treatmentPlans_periods_visitTo,
                doctor.fullName))
        }
        binding.tvMedicalPeriod.text = string(R.string.treatmentPlans_periods_dateRange, period.to())
    }

    private fun updateCareProviders(period: TreatmentPeriod) {
        // A period shows at most one row, for its own doctor. Without a doctor, the whole provider
        // group is hidden.
        binding.careProviders.removeAllViews()
        var isDeputyAllowed = period.deputyAllowed
        val doctor = period.doctor
        if (doctor != null) {
            // Marks the doctor as seen each time the period is displayed.
            doctor.seen()

            binding.llCareProvidersGroup.visible()

            when (period.treatmentPeriodCategory) {
                // If no deputy is allowed, a referral banner appears whose call action dials the
                // patient number through onPhoneCall(null).
                TreatmentPeriodCategory.EmergencyNotice, TreatmentPeriodCategory.AppointmentRegistration -> {
                    if (period.deputyAllowed.not()) {
                        binding.bannerReferral.visible()

                        binding.bannerReferral.actionListener = object : ActionListener {
                            override fun onCallPrivirix() {
                                onPhoneCall(null)
                            }
                        }
                    }
                }
                TreatmentPeriodCategory.EmergencyPostNotice -> {
                    // Late (post-notice) categories always block adding a deputy, whatever the
                    // period's deputyAllowed flag says, and each shows its own late banner.
                    isDeputyAllowed = false
                    binding.bannerPlanLateEmergencyAppointment.visible()
                }

                TreatmentPeriodCategory.AppointmentPostNotice -> {
                    isDeputyAllowed = false
                    binding.bannerPlanLateAppointment.visible()
                }

                else -> {}
            }

            val row = NewViewCareProviderRow(this)
            row.initialize(
                doctor,
                treatmentPeriod = period,
                observer = this
            )
            row.setCanAddDoctor(isDeputyAllowed)
            binding.careProviders.addView(row)
        } else {
            binding.llCareProvidersGroup.gone()
        }
    }


    /**
     * Utils
     *
     * @param isLoading
     */
    fun loadingMode(isLoading: Boolean) {
        // Exactly one of the progress bar and the scroll content is visible at a time.
        viewLoadingBinding.pbLoading.visibleOrGone(isLoading)
        binding.nsvParent.visibleOrGone(isLoading.not())
    }

    /**
     * Deserialized on first access. From API 33 the typed overload is used; below that, the
     * untyped call with a safe cast turns a wrong type into null.
     */
    private val treatmentPlan by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(TREATMENT_PLAN, TreatmentPlan::class.java)
        } else {
            intent.getSerializableExtra(TREATMENT_PLAN) as? TreatmentPlan
        }
    }

    private val treatmentPeriod by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(TREATMENT_PERIOD, TreatmentPeriod::class.java)
        } else {
            intent.getSerializableExtra(TREATMENT_PERIOD) as? TreatmentPeriod
        }
    }

    /**
     * Registered as a field initializer, so it is in place before the activity starts, as the
     * Activity Result API requires.
     */
    @Suppress("UNCHECKED_CAST")
    private val addDoctorCallbackResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == IntentHelper.TREATMENT_PERIOD_ADD_CARE_PROVIDER_DONE) {
                finish()
            } else if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // The list's element type is not checked, only cast, and a missing extra is
                    // passed on as null.
                    val list = (if (Build.VERSION.SDK_INT >= 33) {
                        data.getSerializableExtra("selected.careProviders", ArrayList::class.java)
                    } else {
                        data.getSerializableExtra("selected.careProviders") as? ArrayList<*>
                    }) as ArrayList<CareProvider>?
                    viewModel.onCareProviderTreatmentPlanUpdated(list)
                }
            }
        }


    /**
     * Dials only when CALL_PHONE is granted and a non-empty number was stored by onPhoneCall; a
     * denial does nothing.
     */
    private val permissionHelper = PermissionHelper(this, object : PermissionListener {
        override fun isPermissionGranted(permission: String, isGranted: Boolean) {
            if (permission == Manifest.permission.CALL_PHONE && isGranted) {
                if (phoneToCall.isNullOrEmpty().not()) {
                    Intents.callNumber(phoneToCall).send(this@TreatmentDetailActivity)
                }
            }
        }

    })

    private fun onServiceSelected() {
        // Unidentified users are sent to profile creation instead of the booking flow, and no
        // booking click is tracked for them.
        if (Privirix.isIdentified()) {
            Analytics.instance().eventClick("click",
                "btn_book_a_consultation",
                "/booking/treatment-detail")
            startActivity(with(SelectUserServiceActivity) { this@TreatmentDetailActivity.intentTelemedicine() })
        } else {
            Privirix.profilesManager.createNewProfile(this, this.displayer())
        }
    }

    companion object {
        const val TREATMENT_PLAN = "treatment.plan"
        const val TREATMENT_PERIOD = "treatment.period"
        /**
         * Each factory puts exactly one extra, so for intents built here only one branch of
         * initViewModel can match.
         */
        fun intent(context: Context, treatmentPlan: TreatmentPlan): Intent {
            val intent = Intent(context, TreatmentDetailActivity::class.java)
            intent.putExtra(TREATMENT_PLAN, treatmentPlan)
            return intent
        }

        fun intent(context: Context, treatmentPeriod: TreatmentPeriod): Intent {
            val intent = Intent(context, TreatmentDetailActivity::class.java)
            intent.putExtra(TREATMENT_PERIOD, treatmentPeriod)
            return intent
        }
    }
}
