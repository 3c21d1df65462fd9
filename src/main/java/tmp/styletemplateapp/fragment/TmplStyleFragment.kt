/*
 * Shows the style template page and hides its generic toolbar once the base view setup has run.
 */
package tmp.styletemplateapp.fragment

import ch.privirix.threesixty.app.databinding.TmplNewStyleFragmentBinding
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.gone

class TmplStyleFragment : BaseFragment<TmplNewStyleFragmentBinding>(TmplNewStyleFragmentBinding::inflate) {
    override fun setUpViews() {
        super.setUpViews()
        binding.toolbarGeneric.gone()
    }
}
