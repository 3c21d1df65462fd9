/*
 * Shows a prescription pricing summary for the profile, drug category and use case passed in the
 * launch intent, then moves the user into the questionnaire when they continue. setupView sets up
 * the pricing cards, loads insurance only when the profile is not in tarmed prescription-check
 * mode, and logs the cost type. bindViewModel routes the view model's loading, insurance and error
 * streams to the screen. onContinue asks the view model to start the questionnaire, then opens
 * either the consent screen or the questionnaire screen depending on the first question's type.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions.info

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.common.consent.ConsentServiceActivity
import ch.privirix.threesixty.app.activities.services.common.questionnarie.QuestionnaireActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.databinding.ScreenPrescriptionInfoBinding
import ch.privirix.threesixty.app.databinding.ViewLoadingBinding
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.DrugCategory
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.initAppSessionId
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import kotlinx.coroutines.launch

class InfoPrescriptionActivity : BaseActivity<InfoPrescriptionViewModel, ScreenPrescriptionInfoBinding>(
	ScreenPrescriptionInfoBinding::inflate
) {

	override val viewModel: InfoPrescriptionViewModel by provideViewModels()

	/**
	 * Bound in setupView and read by showLoading, so it must be bound before any loading state
	 * reaches showLoading.
	 */
	private lateinit var viewLoadingBinding: ViewLoadingBinding

	/**
	 * Read lazily on first access, using the typed overload on Android 13 and later and the
	 * deprecated one before that. A missing or wrong-typed extra gives null, which makes
	 * onContinue do nothing.
	 */
	private val category by lazy {
		val classType = DrugCategory::class.java
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getParcelableExtra(CATEGORY_TYPE, classType) as? DrugCategory
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra<Parcelable>(CATEGORY_TYPE) as? DrugCategory
		}
	}

	private val useCases by lazy {
		val classType = UseCases::class.java
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getParcelableExtra(USE_CASES, classType) as? UseCases
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra<Parcelable>(USE_CASES) as? UseCases
		}
	}

	/**
	 * Read as a Serializable, unlike the two Parcelable extras, to match the putExtra overload
	 * that intent() picks for Profile.
	 */
	private val profile by lazy {
		val classType = Profile::class.java
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getSerializableExtra(PROFILE_TYPE, classType) as? Profile
		} else {
			@Suppress("DEPRECATION")
			intent.getSerializableExtra(PROFILE_TYPE) as? Profile
		}
	}

	companion object {

		private const val PROFILE_TYPE: String = "user.profile"
		private const val CATEGORY_TYPE: String = "category.id"
		private const val USE_CASES: String = "use.cases"

		/**
		 * The keys used here must match the ones the lazy properties read, or those properties
		 * come back null.
		 */
		fun intent(
			context: Context,
			profile: Profile,
			category: DrugCategory,
			item: UseCases
		): Intent {
			val intent = Intent(context, InfoPrescriptionActivity::class.java)
			intent.putExtra(PROFILE_TYPE, profile)
			intent.putExtra(CATEGORY_TYPE, category)
			intent.putExtra(USE_CASES, item)
			return intent
		}
	}

	override fun setupView() {
		super.setupView()

		// The progress bar is bound from this screen's own root view, so it must be part of the
		// same inflated layout.
		viewLoadingBinding = ViewLoadingBinding.bind(binding.root)

		profile?.let {
			// The tarmed flag decides the card layout. Insurance is fetched only in the non-tarmed
			// case and reaches the cards later through showInsurance.
			binding.cardsPricing.initialize(it.isPrescriptionCheckTarmed(), PrivirixService.REQUEST_PRESCRIPTION)

			if (!it.isPrescriptionCheckTarmed()) {
				viewModel.loadInsurance(it)
			}

			// Possible Analytic Values : tarmed / not_tarmed
			val costType = if (it.isPrescriptionCheckTarmed()) "tarmed" else "not_tarmed"

			Analytics.instance().eventClick("amo_cost_type", costType, "/prescription/async/medication-summary")
		}
	}

	override fun bindViewEvents() {
		super.bindViewEvents()

		binding.btnRequest.setOnSafeClickListener {
			onContinue()
		}
	}

	override fun bindViewModel() {
		super.bindViewModel()

		// showLoading is a collected flow. The other streams are LiveData observed with this
		// activity as lifecycle owner, so their launches only register observers.
		lifecycleScope.launch {
			viewModel.showLoading.collect { showLoading(it) }
		}

		lifecycleScope.launch {
			viewModel.showLoadingDialog.observe(this@InfoPrescriptionActivity, ::showLoadingDialog)
		}

		lifecycleScope.launch {
			viewModel.insurance.observe(this@InfoPrescriptionActivity, ::showInsurance)
		}

		lifecycleScope.launch {
			viewModel.requestUserCasesError.observe(this@InfoPrescriptionActivity, ::requestUserCasesError)
		}

		lifecycleScope.launch {
			viewModel.requestError.observe(this@InfoPrescriptionActivity, ::requestError)
		}
	}

	private fun onContinue() {
		Analytics.instance().eventClick(contentType = "btn_next", screenName = "/prescription/async/medication-summary")

		profile?.let { user ->
			category?.let { category ->
				useCases?.let { useCases ->
					val appSessionId = initAppSessionId()

					// The callback gets the view model's response. A null response ends the flow
					// here without any navigation.
					viewModel.onContinueQuestionnaire(user, category.id(), useCases.id, appSessionId) { response ->

						if (response == null) {
							return@onContinueQuestionnaire
						}

						val data = viewModel.getServiceDataTransfers(user, appSessionId)
						data.bookingData.categorySelected = category

						// If the response carries no question, no screen is started.
						response.question?.let { question ->

							val intent = if (QuestionnaireQuestionType.DISCLAIMER == question.type) {
								with(ConsentServiceActivity) { this@InfoPrescriptionActivity.questionnaireConsentStart(data) }
							} else {
								with(QuestionnaireActivity) { this@InfoPrescriptionActivity.questionnaireIntent(response, data) }
							}

							startActivity(intent)
						}
					}
				}
			}
		}
	}

	/**
	 * The progress bar and the pricing cards are never visible together.
	 */
	private fun showLoading(isLoading: Boolean) {
		viewLoadingBinding.pbLoading.visibleOrGone(isLoading)
		binding.cardsPricing.visibleOrGone(!isLoading)
	}

	/**
	 * Null values are ignored, so the dialog only changes on an explicit true or false.
	 */
	private fun showLoadingDialog(isLoading: Boolean?) {
		isLoading?.let { loading ->
			showHideProgressDialog(loading, getString(R.string.dialog_loading))
		}
	}

	private fun showInsurance(insurance: Insurance?) {
		insurance?.let {
			binding.cardsPricing.showInsurance(it, getString(R.string.prescription_async_review))
		}
	}

	/**
	 * Pressing OK in the error dialog runs onContinue again. That repeats the whole request and
	 * calls initAppSessionId once more.
	 */
	private fun requestUserCasesError(requestError: RequestError?) {
		requestError?.let {
			requestError.process(activity(), object : InformationDialogView.InformationDialogViewObserver() {
				override fun onOk() {
					onContinue()
				}
			})
		}
	}

	/**
	 * General errors are shown without a retry action.
	 */
	private fun requestError(requestError: RequestError?) {
		requestError?.let {
			requestError.process(this)
		}
	}
}
