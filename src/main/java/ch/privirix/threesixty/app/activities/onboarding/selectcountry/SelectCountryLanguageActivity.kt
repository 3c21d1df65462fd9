package ch.privirix.threesixty.app.activities.onboarding.selectcountry

import android.content.Context
import android.content.Intent
import ch.privirix.threesixty.app.activities.onboarding.tutorial.TutorialActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.databinding.ScreenOpeningBinding
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import java.util.Locale

/**
 * First screen when no country is chosen yet: the user picks the country (Switzerland or Germany)
 * and the app language, then continues to the tutorial of that country. Germany offers German and
 * English only. The chosen language is stored and applied when the user continues.
 */
class SelectCountryLanguageActivity :
    BaseActivity<SelectCountryLanguageViewModel, ScreenOpeningBinding>(ScreenOpeningBinding::inflate) {

    companion object {
        fun intent(context: Context): Intent = Intent(context, SelectCountryLanguageActivity::class.java)
    }

    override val viewModel: SelectCountryLanguageViewModel by provideViewModels()

    override fun initViewModel() {
        super.initViewModel()

        // The current app language, when the app offers it, is the starting choice (else German);
        // a recreated screen keeps its view model's choice.
        if (!viewModel.isLoaded()) {
            Analytics.instance().sendScreenName("/opening")
            val language = resources.configuration.locales[0].language
            viewModel.onResetLanguages(
                listOf(LocaleHelper.GERMAN, LocaleHelper.FRENCH, LocaleHelper.ITALIAN, LocaleHelper.ENGLISH)
                    .firstOrNull { it.language == language } ?: LocaleHelper.GERMAN
            )
        }
    }

    override fun setupView() {
        super.setupView()

        // The cards show the current choice as their checked state.
        binding.run {
            listOf(cvInsuranceSwitzerland, cvInsuranceGermany, mcvLanguageGermany, mcvLanguageFrench, mcvLanguageItalian, mcvLanguageEnglish)
                .forEach { it.isCheckable = true }
        }

        // Only the Privirix tenant serves Germany; other tenants stay on Switzerland.
        binding.cvInsuranceGermany.visibleOrGone(Privirix.isPrivirixTenant())
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.cvInsuranceSwitzerland.setOnSafeClickListener { viewModel.onUpdateSelectCountry(ConnectionCountry.SWITZERLAND) }
        binding.cvInsuranceGermany.setOnSafeClickListener { viewModel.onUpdateSelectCountry(ConnectionCountry.GERMANY) }

        binding.mcvLanguageGermany.setOnSafeClickListener { viewModel.onResetLanguages(LocaleHelper.GERMAN) }
        binding.mcvLanguageFrench.setOnSafeClickListener { viewModel.onResetLanguages(LocaleHelper.FRENCH) }
        binding.mcvLanguageItalian.setOnSafeClickListener { viewModel.onResetLanguages(LocaleHelper.ITALIAN) }
        binding.mcvLanguageEnglish.setOnSafeClickListener { viewModel.onResetLanguages(LocaleHelper.ENGLISH) }

        binding.openingButton.setOnSafeClickListener { onContinue() }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        viewModel.connectionCountry.observe(this) { it?.let { country -> showCountry(country) } }
        viewModel.locale.observe(this) { it?.let { locale -> showLanguage(locale) } }
    }

    private fun showCountry(country: ConnectionCountry) {
        binding.cvInsuranceSwitzerland.isChecked = country.isSwitzerland()
        binding.cvInsuranceGermany.isChecked = country.isGermany()

        // French and Italian are Swiss languages only.
        binding.mcvLanguageFrench.visibleOrGone(country.isSwitzerland())
        binding.mcvLanguageItalian.visibleOrGone(country.isSwitzerland())
    }

    private fun showLanguage(locale: Locale) {
        binding.mcvLanguageGermany.isChecked = locale.language == LocaleHelper.GERMAN.language
        binding.mcvLanguageFrench.isChecked = locale.language == LocaleHelper.FRENCH.language
        binding.mcvLanguageItalian.isChecked = locale.language == LocaleHelper.ITALIAN.language
        binding.mcvLanguageEnglish.isChecked = locale.language == LocaleHelper.ENGLISH.language
    }

    private fun onContinue() {
        val country = viewModel.connectionCountry.value ?: ConnectionCountry.SWITZERLAND
        viewModel.locale.value?.let { locale ->
            NormalPreferences.instance().locale(locale)
            LocaleHelper.language(this, locale)
        }

        // The session of the chosen country is built before its tutorial opens. This screen stays
        // below the tutorial, whose country button comes back here.
        Privirix.setAppSession(country)
        startActivity(TutorialActivity.intent(this, country))
    }

    override fun screenTransitionType(): ScreenTransitionType = ScreenTransitionType.FADE

    /**
     * No session exists yet, so logout is never offered on this screen.
     */
    override fun isLogoutAvailable(): Boolean = false
}
