package ch.privirix.threesixty.app.utils.base

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import ch.privirix.threesixty.app.R

class BaseDialogFragment<VB : ViewBinding>(private val binding: VB? = null, frgManager: FragmentManager? = null) :
    DialogFragment() {

    // A dialog the system rebuilds gets neither: it belongs to the manager that rebuilt it.
    val frgManager: FragmentManager by lazy { frgManager ?: parentFragmentManager }

    fun showDialog() {
        val ft = frgManager.beginTransaction()
        // Any fragment tagged "dialog" is removed in the same transaction, so only one is shown.
        removeExistingDialog(ft)
        ft.addToBackStack(null)
        show(ft, "dialog")
    }

    fun hideDialog() {
        val ft = frgManager.beginTransaction()
        removeExistingDialog(ft)
        ft.commitAllowingStateLoss()
        // After the screen is rebuilt this dialog belongs to no manager any more: the rebuilt one
        // closes itself.
        if (!frgManager.isDestroyed) dismissAllowingStateLoss()
    }

    private fun removeExistingDialog(ft: FragmentTransaction) {
        frgManager.findFragmentByTag("dialog")?.let { ft.remove(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A rebuilt dialog has no content to show, so it closes.
        if (binding == null) {
            dismissAllowingStateLoss()
            return null
        }
        // The view passed in through the constructor is shown as-is, not inflated here.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val params: ViewGroup.LayoutParams = dialog!!.window!!.attributes
        // Width is a fraction of the whole display: 80% in portrait, 50% otherwise. For example,
        // 1080 px in portrait gives 864 px.
        params.width = (getScreenWidth() * width(requireContext())).toInt()
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params as WindowManager.LayoutParams
        dialog?.setCanceledOnTouchOutside(isCancelable)
        dialog?.setCancelable(isCancelable)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancel is passed on only when the dialog is cancelable.
        if (isCancelable) super.onCancel(dialog)
    }

    private fun getScreenWidth(): Int {
        // System resources give the pixels of the whole display, not of the window.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    private fun width(context: Context): Float {
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            0.8f
        } else {
            0.5f
        }
    }

    override fun getTheme(): Int {
        return R.style.dialog_theme
    }
}
