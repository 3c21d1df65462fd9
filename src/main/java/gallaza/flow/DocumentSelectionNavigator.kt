/*
 * Runs the country-flag navigation, then clears document disposables only when the flow store
 * exists and reports the single document as not skipped.
 */
package gallaza.flow

import app.viewmodel.GallazaViewModel

/**
 * Navigates to document selection.
 */
internal class DocumentSelectionNavigator(
    private val gallazaMainViewModel: GallazaViewModel,
    private val navigateToDocumentSelectionViewUseCase: CountryFlowNavigator,
) : DocumentSelectionContract {
    override fun execute() {
        navigateToDocumentSelectionViewUseCase.navigateByCountryFlag()

        // A null store returns early too, because null != false.
        if (gallazaMainViewModel.identificationFlowStore?.isSingleDocumentSkipped() != false) return

        gallazaMainViewModel.clearDocumentDisposables()
    }
}
