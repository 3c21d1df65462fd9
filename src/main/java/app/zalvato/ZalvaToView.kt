/*
 * Lays out a full-screen identification screen by placing caller-supplied composable slots in a
 * fixed vertical order over a themed background color. Content hands each slot its part of the
 * resources object: the title string, the description resources and the button resources, while
 * the image slot takes no arguments. The image sits in a weighted inner column, which keeps the
 * title and description at the top and pushes the button toward the bottom.
 */
package app.zalvato

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.gallaza.gallazaSdk.api.ui.IdentificationZalvaToViewResources
import com.gallaza.gallazaSdk.api.ui.ZalvaToButtonResources
import com.gallaza.gallazaSdk.api.ui.ZalvaToDescriptionResources
import com.gallazaSdk.R

object ZalvaToView {

    @Composable
    fun Content(resources: IdentificationZalvaToViewResources,
                identificationZalvaToViewTitle: @Composable ((String) -> Unit),
                identificationZalvaToViewDescription: @Composable ((ZalvaToDescriptionResources) -> Unit),
                identificationZalvaToViewImage: @Composable (() -> Unit),
                identificationZalvaToButton: @Composable ((ZalvaToButtonResources) -> Unit)
    ) {
        // Filling both width and height lets the background color cover the whole area, however
        // little space the slots use.
        Box(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(colorResource(R.color.gallazaBackgroundColorV2)),
            contentAlignment = Alignment.TopStart) {

            Column(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {

                // Slots are called in the order they should appear, top to bottom.
                identificationZalvaToViewTitle(resources.title)

                Spacer(modifier = Modifier.height(16.dp))

                identificationZalvaToViewDescription(resources.description)

                // weight(1f) gives this column the height left in the outer column after the
                // title, description, button and spacers, and centers the image in it. The 100dp
                // bottom padding moves that center up, away from the button.
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(bottom = 100.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    identificationZalvaToViewImage()
                }

                identificationZalvaToButton(resources.buttonResources)
                // Leaves a 32dp gap between the button and the bottom edge.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

}
