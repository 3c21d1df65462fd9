/*
 * Starts and lays out a template screen with two tabs. The companion's start method builds an
 * explicit intent for this activity and launches it from the given context. Once launched,
 * setupView titles the generic toolbar and attaches a pager adapter. The tab strip is then bound
 * to the pager.
 */
package tmp.styletemplateapp.activity

import android.content.Context
import android.content.Intent
import ch.privirix.threesixty.app.databinding.TmplActivityBinding
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel

class TmplTemplateActivity : BaseActivity<EmptyViewModel, TmplActivityBinding>(TmplActivityBinding::inflate) {
    override val viewModel: EmptyViewModel by provideViewModels()

    override fun setupView() {
        super.setupView()
        binding.toolbarGeneric.setToolbarTitle("Example Theme App")

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter = sectionsPagerAdapter
        // The adapter must be set before this call, because the tabs are built from it and take
        // their labels from its page titles.
        binding.tabs.setupWithViewPager(binding.viewPager)
    }

    companion object {
        private fun templateIntent(context: Context): Intent {
            return Intent(context, TmplTemplateActivity::class.java)
        }

        fun startTemplateActivity(context: Context): Boolean {
            context.startActivity(templateIntent(context))
            // Returns false on every call, after the start request has been made.
            return false
        }
    }

}
