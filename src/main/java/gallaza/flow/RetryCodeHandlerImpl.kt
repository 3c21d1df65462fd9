/*
 * Turns a retry code into the view model's document flag.
 */
package gallaza.flow

import app.viewmodel.GallazaViewModel

internal class RetryCodeHandlerImpl(
    private val gallazaMainViewModel: GallazaViewModel
) : RetryCodeHandler {

    override fun handleRetryCode(retryCode: Int) {
        // Codes 101, 102, 103 and 104 each set the document flag to true. Any other code does
        // nothing.
        when (retryCode) {
            101 -> {
                gallazaMainViewModel.setDocumentFlag(true)
            }
            102 -> {
                gallazaMainViewModel.setDocumentFlag(true)
            }
            103 -> {
                gallazaMainViewModel.setDocumentFlag(true)
            }
            104 -> {
                gallazaMainViewModel.setDocumentFlag(true)
            }
        }
    }
}
