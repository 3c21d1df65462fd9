/*
 * Renders the ZalvaTo identification screen by passing the view data's resources and the four slot
 * lambdas to a base composable.
 */
package app.zalvato

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.gallaza.gallazaSdk.api.ui.IdentificationZalvaToViewComposeViewData

@ExperimentalUnitApi
object ZalvaToScreen {
    @Composable
    fun Content(data: IdentificationZalvaToViewComposeViewData) {
        // The base receives the slots in the order title, description, image, button.
        data.gallazaComposeBases.identificationZalvaToComposableBase(
            data.resources,
            ZalvaToComposables.getTitleComposable(),
            ZalvaToComposables.getDescriptionComposable(),
            ZalvaToComposables.getImageComposable(),
            ZalvaToComposables.getButtonComposable()
        )
    }
}
