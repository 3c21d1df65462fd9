/*
 * Shows the drug use cases of one category for one profile and sends the user on from there. The
 * profile and category arrive as intent extras written by the companion's Context.intent and are
 * read lazily on first access. setupView prepares the toolbar slider and the consultation row,
 * then, when both extras are present, asks QMSApi for use cases. A successful reply fills the
 * RecyclerView and swaps the loading view for the content. Picking a row opens
 * InfoPrescriptionActivity with the profile, category and chosen use case, while the consultation
 * row opens RequestServiceInfoActivity.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions.usercase

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.common.info.RequestServiceInfoActivity
import ch.privirix.threesixty.app.activities.services.prescriptions.info.InfoPrescriptionActivity
import ch.privirix.threesixty.app.adapters.qms.DrugUseCasesAdapter
import ch.privirix.threesixty.app.adapters.qms.DrugUseCasesAdapterListener
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.qms.QMSApi
import ch.privirix.threesixty.app.api.qms.endpoints.GetUseCases
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenDrugListBinding
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.DrugCategory
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import ch.privirix.threesixty.app.views.dialog.InformationDialogView

class DrugUseCasesActivity :
    BaseActivity<EmptyViewModel, ScreenDrugListBinding>(ScreenDrugListBinding::inflate),
    DrugUseCasesAdapterListener {

    override val viewModel: EmptyViewModel by provideViewModels()

    /**
     * From API 33 (Tiramisu) on, the typed getParcelableExtra is used; below that, the untyped
     * call plus a safe cast is used. A missing or wrong-typed extra gives null rather than a
     * crash.
     */
    private val category: DrugCategory? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(CATEGORY_TYPE, DrugCategory::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(CATEGORY_TYPE) as? DrugCategory
        }
    }

    /**
     * Uses the same version split as category, but reads a Serializable, matching how
     * Context.intent stores the Profile.
     */
    private val profile: Profile? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(PROFILE_TYPE, Profile::class.java)
        } else {
            intent.getSerializableExtra(PROFILE_TYPE) as? Profile
        }
    }

    // region BASE
    override fun setupView() {
        super.setupView()
        // The value 40 is passed as-is to the toolbar slider.
        initialize(40)

        // load data
        if (profile != null && category != null) {
            // getDrugCategories dereferences profile with !!, so it depends on the null check
            // above.
            getDrugCategories(profile, category!!.id)
        }
    }
    // endregion

    fun initialize(progress: Int) {
        binding.toolbarGeneric.setSliderValue(progress)

        binding.bookNormalConsultation.serviceExpandedName.setText(
            R.string.prescription_async_book
        )
        // Clearing the tint list lets the doctor picture draw in its own colors.
        binding.bookNormalConsultation.serviceExpandedImage.imageTintList = null
        binding.bookNormalConsultation.serviceExpandedImage.setImageResource(
            R.drawable.ic_doctor_default_picture
        )
        binding.bookNormalConsultation.root.setOnClickListener {
            onNormalConsultation()
        }
    }

    fun showLoading() {
        binding.loading.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loading.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }

    /**
     * Builds a new adapter each time it is called, so a repeated load replaces the old list rather
     * than appending to it.
     */
    fun setupDrugList(useCases: List<UseCases>) {
        // set up the RecyclerView
        val adapter = DrugUseCasesAdapter(useCases, this)
        val manager = LinearLayoutManager(Privirix.context())
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerDrugList.layoutManager = manager
        binding.recyclerDrugList.adapter = adapter

        stopLoading()
    }

    private fun getDrugCategories(profile: Profile?, categoryId: String) {
        val api = QMSApi()
        // The request carries the profile id, the current app language, the fixed use-case type
        // "DRUG_ORDER" and the category id.
        api.getUseCases(
            GetUseCases.Request.getFullRequest(
                profile!!.id(),
                LocaleHelper.language(),
                "DRUG_ORDER",
                categoryId
            ),
            object : GetUseCases.Callback {
                override fun success(result: List<UseCases>) {
                    // The list is shown before the view event is logged with the received results.
                    setupDrugList(result)
                    Analytics.instance().eventViewDrugListPrescription(
                        result,
                        "amo_medication_list",
                        "/prescription/async/drug"
                    )
                }

                // RequestError.process shows the error to the user; pressing OK runs setupView
                // again, which resets the header and sends a fresh request.
                override fun error(error: RequestError) {
                    error.process(this@DrugUseCasesActivity.activity(),
                        object : InformationDialogView.InformationDialogViewObserver() {
                            override fun onOk() {
                                setupView()
                            }
                        })
                }
            })
    }

    override fun onItemClick(item: UseCases) {
        // The selection is logged even when a missing extra stops the next screen from opening.
        Analytics.instance().eventSelectDrugPrescription(
            item, "amo_medication_list",
            "/prescription/async/drug"
        )
        if (profile != null && category != null) {
            startActivity(InfoPrescriptionActivity.intent(Privirix.context(), profile!!, category!!, item))
        }
    }

    private fun onNormalConsultation() {
        Analytics.instance().eventClick(contentType = "btn_book_a_consultation", screenName = "/prescription/async/drug")
        // Only the profile is needed here; the second argument is passed as null.
        if (profile != null) {
            startActivity(
                RequestServiceInfoActivity.intent(
                    this,
                    profile!!,
                    null,
                    PrivirixService.REQUEST_PRESCRIPTION
                )
            )
        }
    }

    // region CONVENIENCE
    companion object {
        private const val PROFILE_TYPE = "user.profile"
        private const val CATEGORY_TYPE = "category.id"
        /**
         * The keys must match the ones the lazy properties read; the profile is stored as
         * Serializable and the category as Parcelable.
         */
        fun Context.intent(profile: Profile, drugCategory: DrugCategory): Intent {
            val intent = Intent(this, DrugUseCasesActivity::class.java)
            intent.putExtra(PROFILE_TYPE, profile)
            intent.putExtra(CATEGORY_TYPE, drugCategory)
            return intent
        }
    }
    // endregion
}
