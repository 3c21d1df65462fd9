/*
 * Holds the treatment detail screen's state as LiveData and sends the seen, care-providers-seen
 * and extend requests for its plan. One of the two init methods must run first, since they set the
 * lateinit callback that medicalRecommendationMore uses. Each request callback changes the same
 * plan object and then reassigns it to _treatmentPlan, so observers are notified even though the
 * instance is unchanged. Failures are ignored, except in the extend request, which hides the
 * loading dialog and publishes the error.
 */
package ch.privirix.threesixty.app.activities.treatment.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi
import ch.privirix.threesixty.app.api.treatments.endpoints.CareProvidersSeen
import ch.privirix.threesixty.app.api.treatments.endpoints.ExtendPlan
import ch.privirix.threesixty.app.api.treatments.endpoints.TreatmentPlanSeen
import ch.privirix.threesixty.app.events.UpdateTreatmentReadEvent
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.plans.TreatmentPlan
import ch.privirix.threesixty.app.models.treatments.toRow
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class TreatmentDetailViewModel: BaseViewModel() {

    /**
     * Starts as null, and only executeExtendTreatmentPlan sets it, using postValue rather than a
     * direct assignment.
     */
    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    private val _treatmentPlan = MutableLiveData<TreatmentPlan?>(null)
    val treatmentPlan: LiveData<TreatmentPlan?> = _treatmentPlan

    private val _treatmentPeriod = MutableLiveData<TreatmentPeriod?>(null)
    val treatmentPeriod: LiveData<TreatmentPeriod?> = _treatmentPeriod

    /**
     * Null until the first extend request; true while that request runs, and false once it answers
     * with either success or error.
     */
    private val _showLoadingDialog = MutableLiveData<Boolean?>(null)
    val showLoadingDialog: LiveData<Boolean?> = _showLoadingDialog

    /**
     * Set by initTreatmentPlan or initTreatmentPeriod; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var treatmentDetailCallBack: TreatmentDetailCallBack

    fun initTreatmentPlan(treatmentPlan: TreatmentPlan, treatmentDetailCallBack: TreatmentDetailCallBack) {
        _treatmentPlan.value = treatmentPlan
        this.treatmentDetailCallBack = treatmentDetailCallBack
    }

    fun initTreatmentPeriod(treatmentPeriod: TreatmentPeriod, treatmentDetailCallBack: TreatmentDetailCallBack) {
        _treatmentPeriod.value = treatmentPeriod
        this.treatmentDetailCallBack = treatmentDetailCallBack
    }

    /**
     * Does nothing when no plan was set; otherwise it notifies the callback first, then asks the
     * server to mark the plan seen.
     */
    fun medicalRecommendationMore() {
        _treatmentPlan.value?.let { treatmentPlan: TreatmentPlan ->
            treatmentDetailCallBack.onRecommendationMore(treatmentPlan)
            executeMarkPlanAsSeen(treatmentPlan)
        }
    }

    fun executeMarkPlanAsSeen(treatmentPlan: TreatmentPlan) {
        // For example, a plan that is neither new nor has a new recommendation sends no request at
        // all.
        val shouldMarkAsRead = treatmentPlan.isNewPlan() || treatmentPlan.hasNewRecommendation()
        if (shouldMarkAsRead) {
            TreatmentsApi().planSeen(treatmentPlan.id, object : TreatmentPlanSeen.Callback {
                override fun success() {
                    // Local state changes only after the server accepts; then an event carries the
                    // updated row to listeners outside this screen.
                    treatmentPlan.seen()
                    _treatmentPlan.value = treatmentPlan
                    UpdateTreatmentReadEvent.post(treatmentPlan.toRow(false))
                }

                override fun error(error: RequestError) {
                    //Ignore error
                }
            })
        }
    }

    fun executeOnAllCareProvidersSeen() {
        _treatmentPlan.value?.let { treatmentPlan ->
            if (!treatmentPlan.wasCareProvidersSeenRequestSent()) {
                // The flag is set before the request rather than in success, so the error branch
                // does not clear it.
                treatmentPlan.careProvidersSeenRequestSent()

                val treatmentsApi = TreatmentsApi()
                treatmentsApi.careProvidersSeen(treatmentPlan.id, object : CareProvidersSeen.Callback {
                    override fun success() {
                        treatmentPlan.markAllCareProvidersAsSeen()
                        _treatmentPlan.value = treatmentPlan
                    }

                    override fun error(error: RequestError) {
                        //Ignore error
                    }
                })
            }
        }
    }

    fun executeExtendTreatmentPlan() {
        _treatmentPlan.value?.let { treatmentPlan ->
            _showLoadingDialog.value = true
            val treatmentsApi = TreatmentsApi()
            treatmentsApi.extendPlan(treatmentPlan.id, object : ExtendPlan.Callback {
                override fun success(updatedTreatmentPlan: TreatmentPlan) {
                    // The existing plan object is kept: only the new from and to dates are copied
                    // from updatedTreatmentPlan, and notExtendable is called on it.
                    treatmentPlan.notExtendable()
                    treatmentPlan.period(updatedTreatmentPlan.from, updatedTreatmentPlan.to)
                    _treatmentPlan.value = treatmentPlan

                    _showLoadingDialog.value = false
                }

                override fun error(error: RequestError) {
                    _showLoadingDialog.value = false
                    _requestError.postValue(error)
                }
            })
        }
    }

    /**
     * A null selection still reassigns the plan, so observers rebind even when no provider was
     * added.
     */
    fun onCareProviderTreatmentPlanUpdated(selectedCareProviders: ArrayList<CareProvider>?) {
        _treatmentPlan.value?.let { treatmentPlan ->
            if (selectedCareProviders != null) {
                treatmentPlan.addCareProviders(selectedCareProviders)
            }
            _treatmentPlan.value = treatmentPlan
        }
    }

}
