/*
 * Keeps the recommendation list from the activity in LiveData, which starts as an empty list. On
 * every read it builds the history as a new list holding every element except the first.
 */
package ch.privirix.threesixty.app.activities.treatment.recommendation.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.models.plans.Recommendation
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import java.util.ArrayList

class RecommendationsViewModel : BaseViewModel() {

    /**
     * Private values
     */

    private val _recommendations: MutableLiveData<List<Recommendation>> = MutableLiveData(ArrayList())

    /**
     * Public values
     */

    // Recommendations
    val recommendations: LiveData<List<Recommendation>> = _recommendations

    // Recommendation history
    val recommendationHistory: ArrayList<Recommendation>
        get() {
            // For example, [A, B, C] gives [B, C], and a list of size 0 or 1 gives an empty
            // history, which the activity treats as nothing to show.
            val history = arrayListOf<Recommendation>()

            recommendations.value?.let {
                if (it.size > 1)
                    for (i in 1 until it.size)
                        history.add(it[i])
            }

            return history
        }

    /**
     * Public methods
     */

    fun initialize(recommendations: List<Recommendation>) {
        _recommendations.value = recommendations
    }

}
