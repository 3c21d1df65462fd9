/*
 * Supplies the two pages of a tab pager. Tab titles and page count both come from the same
 * two-entry title array, so the pager always has exactly two pages.
 */
package tmp.styletemplateapp.activity

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import tmp.styletemplateapp.fragment.TmplDialogFragment
import tmp.styletemplateapp.fragment.TmplStyleFragment

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(
        private val context: Context,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    private val TAB_TITLES = arrayOf(
            "Style",
            "Dialog"
    )

    /**
     * Position 0 gets a new style fragment, and any other position gets a new dialog fragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> TmplStyleFragment()
        else -> TmplDialogFragment()
    }

    override fun getPageTitle(position: Int): CharSequence? = TAB_TITLES[position]

    override fun getCount(): Int = TAB_TITLES.size
}
