/*
 * Backs the prescription info screen with two independent flows. loadInsurance fetches the
 * profile's insurance and publishes it or an error through LiveData, using the base class loading
 * state. onContinueQuestionnaire chains two calls: it first fetches the use case detail and stores
 * it in useCaseDetail, then posts a new questionnaire and passes the result to the caller's
 * callback, using showLoadingDialog for loading. getServiceDataTransfers reads useCaseDetail, so
 * it may only be called after that first step has succeeded.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.api.qms.QMSApi
import ch.privirix.threesixty.app.api.qms.endpoints.GetUseCaseDetail
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaire
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireBody
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class InfoPrescriptionViewModel : BaseViewModel() {
    /**
     * Assigned only in the success branch of getUseCaseDetail. Reading it earlier, as
     * startQuestionnaire and getServiceDataTransfers do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var useCaseDetail: UseCases

    // requestError
    // region
    private val _requestError: MutableLiveData<RequestError?> = MutableLiveData(null)
    val requestError: LiveData<RequestError?> = _requestError

    /**
     * This is kept apart from requestError so observers can tell a failed use case lookup from a
     * failed insurance or questionnaire request.
     */
    private val _requestUserCasesError: MutableLiveData<RequestError?> = MutableLiveData(null)
    val requestUserCasesError: LiveData<RequestError?> = _requestUserCasesError
    // endregion

    // insurance
    // region
    private val _insurance: MutableLiveData<Insurance?> = MutableLiveData(null)
    val insurance: LiveData<Insurance?> = _insurance
    // endregion

    // loading
    // region
    private val _showLoadingDialog: MutableLiveData<Boolean?> = MutableLiveData(null)
    val showLoadingDialog: LiveData<Boolean?> = _showLoadingDialog
    // endregion

    fun loadInsurance(profile: Profile) {
        // The base class loading state is paired with hideLoading in both the success and the
        // error callback.
        showLoading()
        val request = GetInsurance.Request(
            LocaleHelper.language(),
            profile.insuranceCompany
        )
        InsuranceApi().getInsurance(
            request, profile.sourceSystem(), object : GetInsurance.Callback {
                override fun success(insurance: Insurance) {
                    _insurance.value = insurance
                    hideLoading()
                }

                override fun error(error: RequestError) {
                    _requestError.value = error
                    hideLoading()
                }
            }
        )
    }

    fun onContinueQuestionnaire(
        profile: Profile,
        categoryId: String,
        useCasesId: String?,
        appSessionId: String,
        response: ((QuestionnaireResponse?) -> Unit)? = null
    ) {
        // This flag stays true across both chained requests. It is cleared only in the lookup
        // error branch or in the startQuestionnaire callbacks.
        _showLoadingDialog.value = true
        QMSApi().getUseCaseDetail(
            GetUseCaseDetail.Request(
                profile.id(),
                LocaleHelper.language(),
                null,
                "DRUG_ORDER",
                categoryId,
                useCasesId
            ), object : GetUseCaseDetail.Callback {
                override fun success(result: UseCases) {
                    useCaseDetail = result
                    // The questionnaire is posted only after the lookup succeeds. If the lookup
                    // fails, the response callback is never invoked and only requestUserCasesError
                    // fires.
                    startQuestionnaire(categoryId, profile, appSessionId, response)
                }

                override fun error(error: RequestError) {
                    _requestUserCasesError.value = error
                    _showLoadingDialog.value = false
                }
            }
        )
    }

    private fun startQuestionnaire(
        categoryId: String,
        profile: Profile,
        appSessionId: String,
        response: ((QuestionnaireResponse?) -> Unit)? = null
    ) {
        val body = QuestionnaireBody.newRequest(useCaseDetail.id, categoryId, appSessionId)
        QMSApi().postQuestionnaire(
            profile.id(), body,
            object : PostQuestionnaire.Callback {
                override fun success(result: QuestionnaireResponse) {
                    // The caller gets the result before the dialog flag is cleared.
                    response?.invoke(result)
                    _showLoadingDialog.value = false
                }

                // On failure the caller's callback receives null, so callers must handle a null
                // response. requestError is set only after that callback returns.
                override fun error(error: RequestError) {
                    _showLoadingDialog.value = false
                    response?.invoke(null)
                    _requestError.value = error
                }
            }
        )
    }

    /**
     * It must be called only after onContinueQuestionnaire has fetched the use case; otherwise the
     * lateinit read throws. The service is fixed to REQUEST_PRESCRIPTION, which
     * RequestServiceSuccessActivity uses to choose its prescription texts.
     */
    fun getServiceDataTransfers(profile: Profile, appSessionId: String): ServiceDataTransfers {
        val data = BookingAppointmentData().apply {
            this.profileSelected = profile
            this.service = PrivirixService.REQUEST_PRESCRIPTION
            this.usecaseSelected = useCaseDetail
        }
        return ServiceDataTransfers(appSessionId, bookingData = data)
    }
}
