/*
 * Shows and hides a non-cancelable loading dialog whose content is a lazily inflated
 * BaseLoadingDialogBinding. A caller first gets an instance from one of the two factories. Each
 * factory hands the binding to a BaseDialogFragment under either the fragment's child manager or
 * the activity's support manager. The caller then uses showLoading() and later hideLoading().
 */
package ch.privirix.threesixty.app.views.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.BaseLoadingDialogBinding
import ch.privirix.threesixty.app.utils.base.BaseDialogFragment

class LoadingView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    val binding by lazy { BaseLoadingDialogBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Only the factories set this, so a LoadingView built through its constructor throws on
     * showLoading() or hideLoading() because the property is still uninitialized.
     */
    lateinit var dialogFragment: BaseDialogFragment<BaseLoadingDialogBinding>

    companion object{
        fun instance(fragment: Fragment): LoadingView {
            val result = LoadingView(fragment.requireContext(), null)
            result.dialogFragment = BaseDialogFragment(result.binding, fragment.childFragmentManager)
            result.dialogFragment.isCancelable = false

            return result
        }

        fun instance(activity: AppCompatActivity): LoadingView {
            val result = LoadingView(activity, null)
            result.dialogFragment = BaseDialogFragment(result.binding, activity.supportFragmentManager)
            result.dialogFragment.isCancelable = false

            return result
        }
    }


    fun showLoading(message: String = context.getString(R.string.dialog_loading)){
        binding.dialogMessage.text = message
        dialogFragment.showDialog()
    }


    fun hideLoading(){
        dialogFragment.hideDialog()
    }

}
