/*
 * Shows a service-unavailable message whose title and text depend on the ScreenType passed in the
 * intent, and closes when the toolbar close control is tapped. The type travels as a serializable
 * extra and is read lazily on first use during setupView.
 */
package ch.privirix.threesixty.app.activities.other

import android.content.Context
import android.content.Intent
import android.os.Build
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ScreenServiceUnavailableBinding
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel

class ServiceUnavailableActivity : BaseActivity<EmptyViewModel, ScreenServiceUnavailableBinding>(ScreenServiceUnavailableBinding::inflate) {

    enum class ScreenType {
        CHAT
    }

    companion object {
        private const val EXTRA_SCREEN_TYPE = "extra.screen.type"

        /**
         * Kotlin enums are Serializable, which is what lets putExtra accept screenType.
         */
        fun intent(context: Context, screenType: ScreenType) = Intent(context, ServiceUnavailableActivity::class.java)
                .putExtra(EXTRA_SCREEN_TYPE, screenType)
    }

    override val viewModel: EmptyViewModel by provideViewModels()

    /**
     * Null when the extra is missing or of another type; then no branch matches and the texts from
     * the layout stay.
     */
    private val screenType by lazy {
        // The typed getSerializableExtra overload exists from API 33 on
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_SCREEN_TYPE, ScreenType::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_SCREEN_TYPE) as? ScreenType
        }
    }

    override fun setupView() {
        super.setupView()

        setupForScreenType()

        binding.toolbarClose.setOnClickListener {
            finish()
        }
    }

    private fun setupForScreenType() {
        // CHAT is the only type, so this is the only branch that replaces the texts.
        if (screenType == ScreenType.CHAT) {
            binding.serviceUnavailableTitle.text = getString(R.string.service_unavailable_chat_title)
            binding.serviceUnavailableMessage.text = getString(R.string.service_unavailable_chat_message)
        }
    }

}
