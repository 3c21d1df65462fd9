/*
 * Loads the terms and conditions and publishes them through LiveData. loadTermsAndConditions calls
 * lastLoginTenant(1) on the preferences, shows loading and requests the terms from TermsApi. The
 * callback then sets either terms or requestError and hides loading.
 */
package ch.privirix.threesixty.app.activities.onboarding.tutorial.signupinsurance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.terms.TermsApi
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.terms.Terms
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class SignUpInsuranceConfirmViewModel : BaseViewModel() {

    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    private val _registrationSuccessful = MutableLiveData<Account?>(null)
    val registrationSuccessful: LiveData<Account?> = _registrationSuccessful

    private val _terms = MutableLiveData<Terms?>(null)
    val terms: LiveData<Terms?> = _terms

    fun loadTermsAndConditions() {
        execute {
            // This runs before the request starts, so its effect stays even when the request
            // fails.
            NormalPreferences.instance().lastLoginTenant(1)
            showLoading()
            TermsApi().getTerms(object : GetTerms.Callback {
                override fun success(loadedTerms: Terms) {
                    _terms.value = loadedTerms
                    hideLoading()
                }

                // An error leaves any earlier terms value unchanged. Both callback paths hide
                // loading, so the indicator does not stay on after either outcome.
                override fun error(error: RequestError) {
                    _requestError.value = error
                    hideLoading()
                }
            })
        }
    }
}
