package ch.privirix.threesixty.app.activities.onboarding.tutorial.options

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.activities.onboarding.tutorial.TutorialActivity
import ch.privirix.threesixty.app.databinding.SigninSignupOptionDialogBinding
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class SignSigUpOptionsDialogFragment(actionClicked: ((String) -> Unit)? = null) :
    BaseBottomSheetDialogFragment<SigninSignupOptionDialogBinding>(SigninSignupOptionDialogBinding::inflate) {

    // A sheet the system rebuilds gets no callback: the options then go to the tutorial screen
    // that shows it, as the callback does.
    private val actionClicked: (String) -> Unit by lazy {
        actionClicked ?: { (requireActivity() as TutorialActivity).onContinueAction(it) }
    }

    lateinit var connectionCountry: ConnectionCountry

    companion object {
        private const val BUNDLE_CONNECTION_COUNTRY = "bundle_connection_country"

        const val SIGN_IN = "sign_in"
        const val SIGN_UP = "sign_up"
        const val SIGN_UP_INSURANCE = "sign_up_insurance"

        /**
         * Shows the dialog itself as well as returning it, so callers must not call show again.
         */
        fun newInstance(childFragmentManager: FragmentManager, connectionCountry: ConnectionCountry?, actionClicked: (String) -> Unit): SignSigUpOptionsDialogFragment {
            val signDialogFragment = SignSigUpOptionsDialogFragment(actionClicked)

            val bundle = Bundle()
            // A null country is stored as a null string; setupView then falls back to SWITZERLAND.
            bundle.putString(BUNDLE_CONNECTION_COUNTRY, connectionCountry?.name)
            signDialogFragment.arguments = bundle

            signDialogFragment.show(childFragmentManager, "SignSigUpOptionsDialogFragment")
            return signDialogFragment
        }
    }

    override fun setupView() {
        arguments?.let {
            // getString returns the default when the key is missing or holds null, so a null
            // country yields SWITZERLAND.
            connectionCountry = ConnectionCountry.valueOf(it.getString(BUNDLE_CONNECTION_COUNTRY, ConnectionCountry.SWITZERLAND.name))
            binding.connectionCountry = connectionCountry
        }

        binding.lifecycleOwner = this
        // Back press and outside taps do not dismiss; only the close image or one of the three
        // options does.
        this.isCancelable = false

        // Closing reports no action to actionClicked.
        binding.imgClose.setOnClickListener { dismissAllowingStateLoss() }

        binding.tvHaveAccount.setOnSafeClickListener {
            // The action is reported before the dismiss, with one of the SIGN_IN, SIGN_UP or
            // SIGN_UP_INSURANCE constants.
            actionClicked(SIGN_IN)
            dismissAllowingStateLoss()
        }

        binding.btSignUp.setOnSafeClickListener {
            actionClicked(SIGN_UP)
            dismissAllowingStateLoss()
        }

        binding.btSignUpInsurance.setOnSafeClickListener {
            actionClicked(SIGN_UP_INSURANCE)
            dismissAllowingStateLoss()
        }
    }

    override fun bindViewEvents() {
    }
}
