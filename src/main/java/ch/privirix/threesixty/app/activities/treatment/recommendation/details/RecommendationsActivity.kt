/*
 * Shows the first of a list of recommendations passed in by intent, opens the rest as history from
 * the toolbar's right action, and starts the consultation booking. The companion's intent() packs
 * the list and a warning flag as extras. setupView reads them back and hands the list to the view
 * model. bindViewModel then observes that list and binds its first element. The screen closes when
 * a session level 2 lost event arrives on the main thread.
 */
package ch.privirix.threesixty.app.activities.treatment.recommendation.details

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity
import ch.privirix.threesixty.app.activities.treatment.recommendation.history.RecommendationsHistoryActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenRecommendationsBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent
import ch.privirix.threesixty.app.models.plans.Recommendation
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.provideViewModels
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class RecommendationsActivity :
    BaseActivity<RecommendationsViewModel, ScreenRecommendationsBinding>(ScreenRecommendationsBinding::inflate) {

    override val viewModel: RecommendationsViewModel by provideViewModels()

    companion object {

        private const val EXTRA_RECOMMENDATIONS = "extra_recommendations"
        private const val EXTRA_SHOW_WARNING = "extra_show_warning"

        // A null list or flag is stored as a null extra, and setupView then skips both the view
        // model setup and the warning.
        @JvmStatic
        fun intent(context: Context?, recommendations: ArrayList<Recommendation>?, showWarning: Boolean?): Intent {
            val intent = Intent(context, RecommendationsActivity::class.java)
            intent.putExtra(EXTRA_RECOMMENDATIONS, recommendations)
            intent.putExtra(EXTRA_SHOW_WARNING, showWarning)
            return intent
        }
    }

    override fun setupView() {
        super.setupView()

        intent?.let { intent ->
            val recommendations = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getSerializableExtra(EXTRA_RECOMMENDATIONS, ArrayList::class.java)
            else
                intent.getSerializableExtra(EXTRA_RECOMMENDATIONS) as? ArrayList<*>

            // Only the list type is checked here, not the type of its elements.
            @Suppress("UNCHECKED_CAST")
            (recommendations as? ArrayList<Recommendation>)?.let {
                viewModel.initialize(it)
            }

            // The nullable Boolean was stored through the Serializable overload of putExtra, so it
            // is read back as the boxed class via javaObjectType.
            val showWarning = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getSerializableExtra(EXTRA_SHOW_WARNING, Boolean::class.javaObjectType)
            else
                intent.getSerializableExtra(EXTRA_SHOW_WARNING) as? Boolean

            // Only true shows the dialog, while false or a missing extra (null) does nothing.
            when (showWarning) {
                true -> InformationDialog.recommendationWarning(displayer())
                else -> Unit
            }
        }

        Analytics.instance().sendScreenName("/treatments/plan/recommendation")
    }

    override fun bindViewModel() {
        super.bindViewModel()

        lifecycleScope.launch {
            // The first emission is the view model's initial empty list, which initialize ignores,
            // and the intent's list follows.
            viewModel.recommendations.observe(this@RecommendationsActivity) {
                initialize(it)
            }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.btnBookAppointment.setOnSafeClickListener {
            onBookAppointment()
        }
    }

    /**
     * An empty list leaves the views unchanged, and any elements after index 0 are reached only
     * through the history screen.
     */
    private fun initialize(recommendations: List<Recommendation>) {
        if (recommendations.isNotEmpty()) {
            val recommendation = recommendations[0]
            binding.tvLastUpdate.text = string(R.string.treatmentPlans_recommendation_updated, recommendation.date())
            binding.recommendation = recommendation
        }
    }

    /**
     * The history excludes the first element, so with zero or one recommendation this action does
     * nothing.
     */
    override fun onToolbarActionRight() {
        val recommendationHistory = viewModel.recommendationHistory

        if (recommendationHistory.isNotEmpty())
            startActivity(RecommendationsHistoryActivity.intent(this, recommendationHistory))
    }

    private fun onBookAppointment() {
        // An identified user gets the click logged and the telemedicine service selection, and
        // anyone else is sent into profile creation.
        if (Privirix.isIdentified()) {
            Analytics.instance().eventClick(
                "click",
                "btn_book_a_consultation",
                "/booking/recommendations"
            )
            startActivity(with(SelectUserServiceActivity) { this@RecommendationsActivity.intentTelemedicine() })
        } else
            Privirix.profilesManager.createNewProfile(this, displayer())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionLevel2LostEvent(event: SessionLevel2LostEvent?) {
        finish()
    }

}
