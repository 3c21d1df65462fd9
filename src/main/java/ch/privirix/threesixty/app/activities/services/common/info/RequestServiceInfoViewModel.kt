/*
 * Runs two network flows for a service info screen and publishes their outcomes through LiveData.
 * loadInsurance looks up the profile's insurance company in the current language and publishes
 * either the insurance or an error. startQuestionnaire posts a new questionnaire, passes the
 * result to an optional callback and toggles showLoadingDialog around the call. Both flows write
 * the same requestError, so observers see whichever error came last. Every holder starts at null,
 * so observers get null before any result.
 */
package ch.privirix.threesixty.app.activities.services.common.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.api.qms.QMSApi
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaire
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireBody
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class RequestServiceInfoViewModel : BaseViewModel() {
    private val _requestError = MutableLiveData<RequestError?>(null)
    private val _showLoadingDialog = MutableLiveData<Boolean?>(null)
    private val _insurance = MutableLiveData<Insurance?>(null)

    val requestError: LiveData<RequestError?> get() = _requestError
    val insurance: LiveData<Insurance?> get() = _insurance
    /**
     * This is assigned once rather than through a getter, but it still exposes the same backing
     * instance.
     */
    val showLoadingDialog: LiveData<Boolean?> = _showLoadingDialog

    fun loadInsurance(profile: Profile) {
        // The loading indicator goes up before the request, and each callback clears it before
        // publishing its result.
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
                    _requestError.value = error
                }
            }
        )
    }


    fun startQuestionnaire(categoryId: String, profile: Profile?, appSessionId: String, response: ((QuestionnaireResponse?) -> Unit)? = null) {
        val body = QuestionnaireBody.newRequestDerma(categoryId,appSessionId);
        // The flag is raised before the request and cleared in both callbacks, so it stays true
        // only while the call is pending.
        _showLoadingDialog.value = true

        QMSApi().postQuestionnaire(
            profile!!.id(),
            body,
            object : PostQuestionnaire.Callback {
                override fun success(data: QuestionnaireResponse?) {
                    // On success the caller's callback runs before the flag clears. On error the
                    // order is reversed, and the callback receives null, the same value as a
                    // success with no data.
                    response?.invoke(data)
                    _showLoadingDialog.value = false
                }

                override fun error(error: RequestError?) {
                    _showLoadingDialog.value = false
                    response?.invoke(null)
                    // error may be null, and then any earlier error is cleared.
                    _requestError.value = error
                }
            })
    }
}
