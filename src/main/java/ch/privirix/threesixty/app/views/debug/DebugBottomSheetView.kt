/*
 * Provides a debug bottom sheet with three actions: close, pick a server environment in a nested
 * sheet, or share the current log file through the system share chooser. Instances come from the
 * companion factory, which attaches the inflated layout to a BottomDialogSheet that does the
 * showing and hiding. This view also acts as the delegate of the environment sheet it opens, so a
 * pick there comes back here, updates Privirix.server and hides this sheet.
 */
package ch.privirix.threesixty.app.views.debug

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ShareCompat.IntentBuilder
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.app.Server
import ch.privirix.threesixty.app.databinding.DebugBottomSheetBinding
import ch.privirix.threesixty.app.sheets.BottomDialogSheet
import ch.privirix.threesixty.app.utils.logger.Logger
import java.io.File
import java.util.Optional

class DebugBottomSheetView(context: Context, attributeSet: AttributeSet?):
    CoordinatorLayout(context, attributeSet),
    DebugEnvironmentSelectionSheetViewDelegate {

    /**
     * Inflated without attaching it to this layout, because the factory hands the binding to
     * BottomDialogSheet, which displays it.
     */
    private val binding: DebugBottomSheetBinding by lazy {
        DebugBottomSheetBinding.inflate(LayoutInflater.from(context), this, false)
    }

    /**
     * Set only by the factory; a view built through the constructor alone throws on the first
     * button tap that reaches this property.
     */
    private lateinit var sheetDisplayer: BottomDialogSheet

    init {
        binding.buttonClose.setOnClickListener { sheetDisplayer.dismiss() }
        binding.buttonChangeEnvironment.setOnClickListener {
            // The nested sheet is hosted by this sheet's child fragment manager, and this view is
            // passed as its delegate so a selection reaches
            // debugEnvironmentSelectionSheetViewDidSelectEnvironment.
            val environmentSelection = DebugEnvironmentSelectionSheetView.instance(context, sheetDisplayer.childFragmentManager, this)
            environmentSelection.show()
        }
        binding.buttonShareLogs.setOnClickListener {
            shareLogs()
            hide()
        }
    }

    companion object {
        fun instance(context: Context, fragmentManager: FragmentManager): DebugBottomSheetView {
            val debugSheet = DebugBottomSheetView(context, null)
            debugSheet.sheetDisplayer = BottomDialogSheet(fragmentManager, debugSheet.binding)
            return debugSheet
        }
    }

    fun show() { sheetDisplayer.showDialog() }

    fun hide() { sheetDisplayer.hideDialog() }

    private fun shareLogs() {
        val uri: Optional<Uri> = Optional.empty()

        // When no log file is returned, nothing happens and no chooser is shown, but the click
        // handler still hides the sheet.
        val logs = Logger.extractCurrentLogs()
        logs.ifPresent { file: File ->
            val fileUri = FileProvider.getUriForFile(context,"ch.privirix.threesixty.app.provider",file)
            val shareIntentChooser = IntentBuilder(context)
                .setType("text/*")
                .setStream(fileUri)
                .createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(shareIntentChooser)
        }
    }

    override fun debugEnvironmentSelectionSheetViewDidSelectEnvironment(
        debugEnvironmentSelectionSheetView: DebugEnvironmentSelectionSheetView,
        environment: Server
    ) {
        // Changes the app-wide server selection, then hides this debug sheet.
        Privirix.server = environment
        hide()
    }
}
