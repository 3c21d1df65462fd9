/*
 * Builds a bottom sheet listing the debug server environments as buttons and reports a tap to a
 * delegate. The factory sets the delegate and wraps the lazily inflated layout in a
 * BottomDialogSheet. The init block fills the list while the constructor runs, before the factory
 * assigns the delegate. That ordering holds up only because the delegate is read later, inside
 * click handlers.
 */
package ch.privirix.threesixty.app.views.debug

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.app.Server
import ch.privirix.threesixty.app.databinding.DebugEnvironmentBottomSheetBinding
import ch.privirix.threesixty.app.sheets.BottomDialogSheet
import com.google.android.material.button.MaterialButton

class DebugEnvironmentSelectionSheetView(context: Context, attributeSet: AttributeSet?)
    : CoordinatorLayout(context, attributeSet) {

    /**
     * Assigned by the factory right after construction. Reading it before then throws.
     */
    lateinit var delegate: DebugEnvironmentSelectionSheetViewDelegate

    private lateinit var sheetDisplayer: BottomDialogSheet

    private val binding: DebugEnvironmentBottomSheetBinding by lazy {
        DebugEnvironmentBottomSheetBinding.inflate(LayoutInflater.from(context), this, false)
    }

    companion object {
        fun instance(
            context: Context,
            fragmentManager: FragmentManager,
            delegate: DebugEnvironmentSelectionSheetViewDelegate
        ):
                DebugEnvironmentSelectionSheetView {
            val debugSheet = DebugEnvironmentSelectionSheetView(context, null)
            debugSheet.delegate = delegate
            // Accessing binding here returns the instance already inflated during init, since the
            // lazy delegate inflates only once.
            debugSheet.sheetDisplayer = BottomDialogSheet(fragmentManager, debugSheet.binding)
            return debugSheet
        }
    }

    init {
        binding.buttonClose.setOnClickListener { sheetDisplayer.dismiss() }

        // Adds one button per debug environment, in the order returned. The current Privirix.server
        // is marked with a check mark.
        Server.availableDebugEnvironment().forEach { availableEnvironment ->
            val selected = Privirix.server == availableEnvironment
            binding.environmentListContainer.addView(createEnvironmentButton(selected, availableEnvironment))
        }
    }

    private fun createEnvironmentButton(
        isSelected: Boolean,
        server: Server
    ): MaterialButton {
        // Each button takes its look from the theme attribute button_text rather than a style
        // resource.
        val button = MaterialButton(context, null, R.attr.button_text)
        // For example, a selected server with friendlyName "Test" is labeled "✓ Test", while any
        // other server shows only its name.
        button.text = if (isSelected) "\u2713 ${server.friendlyName}" else server.friendlyName
        button.setOnClickListener {
            // The sheet does not hide itself on selection. Closing it and applying the server are
            // left to the delegate.
            delegate.debugEnvironmentSelectionSheetViewDidSelectEnvironment(this, server)
        }
        return button
    }

    fun show() { sheetDisplayer.showDialog() }

    fun hide() { sheetDisplayer.hideDialog() }
}
