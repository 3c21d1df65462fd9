/*
 * Final step of account verification: the continue button fetches the account and then closes the
 * screen. A loading indicator is shown while the request runs, and the screen closes when the
 * request returns, whether it succeeds or fails.
 */
package ch.privirix.threesixty.app.activities.account.verification

import android.content.Context
import android.content.Intent
import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.databinding.ScreenAccountVerificationSummaryBinding
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.loadingView
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import ch.privirix.threesixty.app.views.dialog.LoadingView

class VerificationSummaryActivity : BaseActivity<EmptyViewModel, ScreenAccountVerificationSummaryBinding>(
    ScreenAccountVerificationSummaryBinding::inflate
) {
    companion object {
        fun intent(context: Context) = Intent(context, VerificationSummaryActivity::class.java)
    }

    override val viewModel: EmptyViewModel by provideViewModels()

    override fun setupView() {
        super.setupView()

        binding.buttonContinue.setOnClickListener {
            verificationComplete()
        }
    }

    /**
     * Success and error are handled the same way, by hiding the loader and finishing. The fetched
     * account is not used here, and a failed request does not keep the user on this screen.
     */
    private fun verificationComplete() {
        val loadingView: LoadingView = this.loadingView()
        loadingView.showLoading()

        AccountApi().getAccount(object : GetAccount.Callback {

            override fun success(result: Account) {
                loadingView.hideLoading()
                finish()
            }

            override fun error(error: RequestError) {
                loadingView.hideLoading()
                finish()
            }
        })
    }

    /**
     * Sets the up-in, down-out transition for this screen.
     */
    override fun screenTransitionType(): ScreenTransitionType {
        return ScreenTransitionType.UP_IN_DOWN_OUT
    }
}
