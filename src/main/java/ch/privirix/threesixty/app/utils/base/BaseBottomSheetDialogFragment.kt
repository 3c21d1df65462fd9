package ch.privirix.threesixty.app.utils.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import ch.privirix.threesixty.app.R
import com.calvetro.androidutils.base.DialogDisplayer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base for the bottom sheets built on a ViewBinding. Subclasses set up their views in setupView and
 * their listeners in bindViewEvents, both run once the view exists. With isUseTheme the sheet uses
 * the app's bottom sheet theme, else the default one.
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : BottomSheetDialogFragment() {

    /**
     * Inflated once on first access, as in BaseFragment; every later onCreateView returns the same
     * root.
     */
    val binding: VB by lazy { bindingInflater(layoutInflater) }

    open val isUseTheme: Boolean = true

    override fun getTheme(): Int = if (isUseTheme) R.style.AppBottomSheetDialogTheme else super.getTheme()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding.root.also { root -> (root.parent as? ViewGroup)?.removeView(root) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        bindViewEvents()
        bindViewModel()
    }

    open fun setupView() {
    }

    open fun bindViewEvents() {
    }

    open fun bindViewModel() {
    }

    /**
     * Stretches the sheet view to the full height of the window.
     */
    fun setupFullHeight(bottomSheet: View) {
        bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
    }

    /**
     * Dialogs opened from the sheet belong to its child fragment manager.
     */
    fun displayer(): DialogDisplayer {
        return object : DialogDisplayer {
            override fun string(resId: Int, vararg args: Any?): String = getString(resId, *args)
            override fun fragmentManager(): FragmentManager = childFragmentManager
        }
    }
}
