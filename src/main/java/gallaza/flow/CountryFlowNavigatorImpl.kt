package gallaza.flow

import androidx.fragment.app.FragmentManager
import app.viewmodel.MainViewModel
import navigation2.FragmentNavigator

/**
 * Responsible for navigating to the upcoming screen.
 *
 * @property gallazaMainViewModel shared view model.
 * @property router FragmentNavigator instance.
 * @property supportFragmentManager FragmentManager.
 */
class CountryFlowNavigatorImpl(
    private val gallazaMainViewModel: MainViewModel,
    private val router: FragmentNavigator,
    private val supportFragmentManager: FragmentManager
) : CountryFlowNavigator {

    override fun navigateByCountryFlag() {
        // Same rule as DefaultScreenNavigator, but it uses the manager given at construction. A
        // null store does nothing.
        val areSingleDocumentSkipped = gallazaMainViewModel.identificationFlowStore?.isSingleDocumentSkipped()
        if (areSingleDocumentSkipped == true) {
            // Throws if availableDocuments is empty.
            gallazaMainViewModel.onDocumentSelected(gallazaMainViewModel.identificationFlowStore!!.availableDocuments[0])
            return
        }

        if (areSingleDocumentSkipped == false) {
            router.showDocumentSelectionFragmentSafely(supportFragmentManager)
        }
    }
}
