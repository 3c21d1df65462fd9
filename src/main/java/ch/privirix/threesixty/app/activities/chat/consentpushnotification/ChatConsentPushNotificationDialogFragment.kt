package ch.privirix.threesixty.app.activities.chat.consentpushnotification

import androidx.fragment.app.FragmentManager

import ch.privirix.threesixty.app.databinding.ChatConsentPushNotificationDialogBinding
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment

/**
 * Dropdown layer with two actions available
 * 
 * @param actionClickedAllowed set a callback with the user action as param
 */
class ChatConsentPushNotificationDialogFragment(private val actionClickedAllowed: (allow: Boolean) -> Unit) : BaseBottomSheetDialogFragment<ChatConsentPushNotificationDialogBinding>(ChatConsentPushNotificationDialogBinding::inflate) {
    companion object {

        /**
         * Creates and shows a ChatConsentPushNotificationDialogFragment with callback w/ user action as param
         * 
         * @param childFragmentManager use manager from root fragment
         * @param actionClicked set a callback with the user action as param
         */
        fun show(childFragmentManager: FragmentManager, actionClicked: (allow: Boolean) -> Unit): ChatConsentPushNotificationDialogFragment {
            val fragment = ChatConsentPushNotificationDialogFragment(actionClicked)
            return fragment.apply {
                show(childFragmentManager, "ChatConsentPushNotification")
            }
        }
    }

    override fun setupView() {
        binding.lifecycleOwner = this
        // Back press and outside taps cannot close the sheet, so it only closes through one of the
        // three buttons, each of which reports a choice.
        isCancelable = false
    }

    override fun bindViewEvents() {
        binding.apply {
            // Closing the sheet counts as declining, the same as "maybe later".
            imgClose.setOnClickListener {
                actionClicked(false)
            }
            btAllow.setOnClickListener {
                actionClicked(true)
            }
            btMaybeLater.setOnClickListener {
                actionClicked(false)
            }
        }
    }

    /**
     * Reports the choice before dismissing. dismissAllowingStateLoss still closes the sheet if the
     * host state is already saved.
     */
    private fun actionClicked(allow: Boolean) {
        actionClickedAllowed.invoke(allow)
        dismissAllowingStateLoss()
    }
}
