package ch.privirix.threesixty.app.activities.services.common.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.api.qms.QMSApi
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaireConfirmation
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.qms.questionnaire.SummaryQmsView
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class RequestServiceConfirmViewModel : BaseViewModel() {

    private val _requestError: MutableLiveData<RequestError?> = MutableLiveData(null)
    val requestError: LiveData<RequestError?> get() = _requestError
    private val _currentServiceData: MutableLiveData<ServiceDataTransfers?> = MutableLiveData(null)
    val currentServiceData: LiveData<ServiceDataTransfers?> get() = _currentServiceData
    /**
     * Starts false and is only ever set to true on success. Nothing here resets it.
     */
    private val _requestOK: MutableLiveData<Boolean?> = MutableLiveData(false)
    val requestOK: LiveData<Boolean?> get() = _requestOK
    private val _insurance: MutableLiveData<Insurance?> = MutableLiveData(null)
    val insurance: LiveData<Insurance?> get() = _insurance
    private val _insuranceError: MutableLiveData<RequestError?> = MutableLiveData(null)
    val insuranceError: LiveData<RequestError?> get() = _insuranceError

    /**
     * A null argument leaves the earlier data in place.
     */
    fun initViewModel(serviceDataTransfers: ServiceDataTransfers?) {
        if (serviceDataTransfers != null) {
            _currentServiceData.value = serviceDataTransfers
        }
    }

    fun loadInsurance(profile: Profile) {
        showLoading()
        val request = GetInsurance.Request(
            LocaleHelper.language(),
            profile.insuranceCompany
        )
        InsuranceApi().getInsurance(
            request,
            profile.sourceSystem(),
            object : GetInsurance.Callback {

                override fun success(insurance: Insurance) {
                    hideLoading()
                    _insurance.value = insurance
                }

                override fun error(error: RequestError) {
                    hideLoading()
                    _insuranceError.value = error
                }
            })

    }

    /**
     * Without service data from initViewModel this returns without showing loading or posting
     * anything.
     */
    fun makePostRequest() {
        when (val serviceData = currentServiceData.value) {
            null -> {
                /*Nothing to do*/
            }

            else -> {
                val service = serviceData.service
                var targetAction = ""
                var traceContext = ""

                // Only prescription and dermatology get a target action. For other services
                // traceContext stays empty, so no click event is logged, but the summary is still
                // posted below.
                when (service) {
                    PrivirixService.REQUEST_PRESCRIPTION -> {
                        targetAction = "/prescription/async/order-review"
                        traceContext = targetAction
                    }

                    PrivirixService.DERMATOLOGY_CHECK -> {
                        targetAction = "/dermatology/summary"
                        traceContext = targetAction
                    }

                    else -> { /* Nothing to do*/
                    }
                }

                // The click is logged before the request is sent, so it is recorded even when the
                // post fails.
                if (traceContext.isNotEmpty()) {
                    Analytics.instance().eventClick(contentType = "btn_confirm_order", screenName = traceContext)
                }

                showLoading()
                // patientId is null when the service data has no profile.
                QMSApi().postQuestionnaireSummary(
                    serviceData.profile?.id(),
                    serviceData.questionnaireBody,
                    object : PostQuestionnaireConfirmation.Callback {
                        override fun success(summaryQmsView: SummaryQmsView) {
                            _requestOK.value = true
                            hideLoading()
                        }

                        // A null error is stored as null, which is the same as the initial value
                        // of requestError.
                        override fun error(error: RequestError?) {
                            _requestError.value = error
                            hideLoading()
                        }
                    })
            }
        }
    }

}
