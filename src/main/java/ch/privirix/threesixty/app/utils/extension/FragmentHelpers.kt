/*
 * Builds a DialogDisplayer for a fragment, using childFragmentManager so its dialogs are attached
 * as child fragments of that fragment.
 */
package ch.privirix.threesixty.app.utils.extension

import androidx.fragment.app.FragmentManager
import ch.privirix.threesixty.app.utils.base.BaseFragment
import com.calvetro.androidutils.base.DialogDisplayer

fun BaseFragment<*>.displayer(): DialogDisplayer {
    return object : DialogDisplayer {
        override fun string(resId: Int, vararg args: Any?): String = getString(resId, *args)
        override fun fragmentManager(): FragmentManager {
            return childFragmentManager
        }
    }
}
