package ch.privirix.threesixty.app.activities.onboarding.siginin.signbarmenia

import androidx.fragment.app.FragmentManager

import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity
import ch.privirix.threesixty.app.databinding.SigninBarmeniaDialogBinding
import ch.privirix.threesixty.app.models.oauth.OauthParams
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class SignBarmeniaDialogFragment(
    actionClicked: (() -> Unit)? = null
) : BaseBottomSheetDialogFragment<SigninBarmeniaDialogBinding>(SigninBarmeniaDialogBinding::inflate) {

    // A sheet the system rebuilds gets no callback: sign-in then opens the partner login for a
    // non-Swiss login screen, as the login screen's callback does.
    private val actionClicked: () -> Unit by lazy {
        actionClicked ?: {
            (requireActivity() as LoginActivity).let {
                if (it.connectionCountry.isSwitzerland().not()) {
                    it.startActivity(OauthLoginActivity.intent(it, OauthParams.login(ConnectionCountry.BARMENIA)))
                }
            }
        }
    }

    override fun setupView() {
        // Back press and outside touches do not close it; only imgClose or btSignIn dismiss it.
        setCancelable(false)
        binding.apply {
            lifecycleOwner = this@SignBarmeniaDialogFragment
            imgClose.setOnSafeClickListener {
                dismissAllowingStateLoss()
            }

            btSignIn.setOnSafeClickListener {
                val preferences = NormalPreferences.instance()
                // Login type and tenant are saved before actionClicked runs, so the callback can
                // read them.
                preferences.lastLoginType(5)
                preferences.lastLoginTenant(4)
                actionClicked()
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Creates and shows the sheet in one step under a fixed tag.
         */
        fun newInstance(childFragmentManager: FragmentManager,actionClicked: () -> Unit): SignBarmeniaDialogFragment {
            return SignBarmeniaDialogFragment(actionClicked).apply {
                show(childFragmentManager, "SignBarmeniaDialogFragment")
            }
        }
    }
}
