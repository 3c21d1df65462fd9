package ch.privirix.threesixty.app.activities.onboarding.tutorial

import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity
import ch.privirix.threesixty.app.activities.onboarding.register.RegistrationAccountActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity
import ch.privirix.threesixty.app.activities.onboarding.tutorial.options.SignSigUpOptionsDialogFragment
import ch.privirix.threesixty.app.activities.onboarding.tutorial.signupinsurance.SignUpInsuranceConfirmDialogFragment
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.databinding.ScreenTutorialBinding
import ch.privirix.threesixty.app.models.common.TutorialPage
import ch.privirix.threesixty.app.models.oauth.OauthParams
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.OverridableLazy
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.closeDefaultSlideTransition
import ch.privirix.threesixty.app.utils.extension.fadeVisibility
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.transparentStatusAndNavigation
import kotlinx.coroutines.launch

class TutorialActivity :
    BaseActivity<TutorialViewModel, ScreenTutorialBinding>(ScreenTutorialBinding::inflate) {

    lateinit var connectionCountry: ConnectionCountry
    private lateinit var normalPreferences: NormalPreferences

    override val viewModel: TutorialViewModel by OverridableLazy(
        ViewModelLazy(
            TutorialViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        )
    )

    override fun initViewModel() {
        super.initViewModel()
        intent?.extras?.run {
            // Falls back to SWITZERLAND when the extra is missing. valueOf throws
            // IllegalArgumentException for any name outside the enum, so the extra should come
            // from intent() below.
            getString(BUNDLE_CONNECTION_COUNTRY, ConnectionCountry.SWITZERLAND.name).also {
                connectionCountry = ConnectionCountry.valueOf(it)
            }
        }
    }

    override fun setupView() {
        super.setupView()
        window.transparentStatusAndNavigation()
        normalPreferences = NormalPreferences.instance()
        binding.run {
            this.isPrivirixTenant = Privirix.isPrivirixTenant()
            this.viewModel = this@TutorialActivity.viewModel
            this.connectionCountry = this@TutorialActivity.connectionCountry
        }

        Analytics.instance().sendScreenName("/tutorial")

        viewModel.initTutorialPages(Privirix.appConfiguration.tutorialPages())
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        // This callback is always enabled, so back presses never reach the default finish. Only
        // Privirix tenants close the screen, with a slide transition; other tenants stay on it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (Privirix.isPrivirixTenant())
                    this@TutorialActivity.closeDefaultSlideTransition()
            }
        })

        binding.tutorialCountryButton.setOnSafeClickListener {
            processFinishedOk()
        }

        binding.btNext.setOnSafeClickListener {
            if (binding.onBoarderPage.currentItem < binding.onBoarderPage.adapter!!.itemCount)
                binding.onBoarderPage.also { viewPager2 ->
                    viewPager2.currentItem = viewPager2.currentItem + 1
                }
        }

        binding.btGetStarted.setOnSafeClickListener {
            SignSigUpOptionsDialogFragment.newInstance(
                childFragmentManager = supportFragmentManager,
                connectionCountry = binding.connectionCountry,
                actionClicked = {
                    onContinueAction(it)
                }, )

        }
    }

    internal fun onContinueAction(action: String) {
        // Action strings other than these three are ignored.
        when (action) {
            "sign_in" -> onLogin()
            "sign_up" -> onRegister()
            "sign_up_insurance" -> onRegisterInsurance()
        }
    }

    override fun bindViewModel() {
        // Collects loading state for the whole lifecycleScope, not only while STARTED, so the
        // dialog can change while the screen is stopped.
        lifecycleScope.launch { viewModel.showLoading.collect { showLoading(it) } }
        viewModel.getTutorialPages().observe(this@TutorialActivity) { setupViewPager(it) }
    }

    private fun showLoading(isLoading: Boolean) {
        showHideProgressDialog(
            isLoading = isLoading,
            message = getString(R.string.dialog_loading)
        )
    }

    private fun setupViewPager(list: List<TutorialPage>) {
        binding.onBoarderPage.also { viewPager2 ->

            viewPager2.adapter = TutorialAdapter(list)

            viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            (viewPager2.getChildAt(0) as RecyclerView).overScrollMode =
                RecyclerView.OVER_SCROLL_NEVER

            binding.dotsIndicator.setViewPager2(binding.onBoarderPage)

            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Guards the list[position] lookups; with an empty list the description texts
                    // keep their previous values.
                    if (list.isNotEmpty()) {
                        binding.tvDescription.setText(getString(list[position].title()))
                        binding.tvDescriptionDetail.setText(getString(list[position].description()))
                    }
                    binding.btNext.fadeVisibility(
                        binding.onBoarderPage.adapter!!.run {
                            // The next button shows only before the last page. With 3 pages,
                            // positions 0 and 1 show it and position 2 hides it.
                            position < this.itemCount - 1
                        }
                    )
                }
            })
        }
    }

    private fun onLogin() {
        // Sets the session for the chosen country before the login screen opens.
        Privirix.setAppSession(connectionCountry)
        startActivity(LoginActivity.intent(this, true, connectionCountry))
    }

    private fun onRegister() {
        Privirix.setAppSession(connectionCountry)
        startActivity(RegistrationAccountActivity.intent(this))
    }

    private fun onRegisterInsurance() {
        // Insurance sign-up always registers against BARMENIA, whatever connectionCountry is, and
        // never calls setAppSession, unlike the other two paths.
        SignUpInsuranceConfirmDialogFragment.newInstance(supportFragmentManager, actionClicked = { terms ->
            startActivity(
                OauthLoginActivity.intent(
                    this,
                    OauthParams.registration(
                        ConnectionCountry.BARMENIA,
                        terms.tac,
                        false
                    )
                )
            )
        })
    }

    override fun screenTransitionType(): ScreenTransitionType = ScreenTransitionType.FADE

    /**
     * Logout is never offered on this screen.
     */
    override fun isLogoutAvailable(): Boolean = false

    companion object {
        private const val BUNDLE_CONNECTION_COUNTRY = "bundle_connection_country"

        fun intent(context: Context, connectionCountry: ConnectionCountry): Intent =
            Intent(context, TutorialActivity::class.java).apply {
                // Stores the enum name, which initViewModel turns back into a ConnectionCountry
                // with valueOf.
                putExtra(BUNDLE_CONNECTION_COUNTRY, connectionCountry.name)
            }
    }
}
