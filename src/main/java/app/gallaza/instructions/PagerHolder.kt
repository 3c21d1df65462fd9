/*
 * Wraps either a ViewPager2 or a ViewPager behind one sealed type, so a when over PagerHolder
 * covers both kinds exhaustively.
 */
package app.gallaza.instructions

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

sealed class PagerHolder {

    class Pager2Holder(val viewPager2: ViewPager2) : PagerHolder()

    class ViewPagerHolder protected constructor() : PagerHolder() {
        // Never assigned here, so it stays null
        var viewPager: ViewPager? = null
            private set
    }
}
