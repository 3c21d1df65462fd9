/*
 * Supplies four composable slots for a screen: a title, a description, an image and an optional
 * button. Each public getter returns a fresh lambda that forwards its argument to the Content
 * function of a private object, so callers get the slot content without handling its styling.
 * Padding, font sizes and weights are fixed literals here, while colors, the drawable and the font
 * family come from SDK resources. The button slot checks the button state and draws nothing when
 * the button is hidden.
 */
package app.zalvato

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gallaza.gallazaSdk.api.ui.ZalvaToButton
import com.gallaza.gallazaSdk.api.ui.ZalvaToButtonResources
import com.gallaza.gallazaSdk.api.ui.ZalvaToDescriptionResources
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts
import com.gallazaSdk.R

object ZalvaToComposables {
    /**
     * Each call builds a new lambda, and the title string from the caller goes straight to the
     * Text below.
     */
    fun getTitleComposable(): @Composable (title: String) -> Unit = { title ->
        TitleComposable.Content(title = title)
    }

    fun getDescriptionComposable(): @Composable (description: ZalvaToDescriptionResources) -> Unit = { description ->
        DescriptionComposable.Content(descriptionResources = description)
    }

    fun getImageComposable(): @Composable () -> Unit = {
        ImageComposable.Content()
    }

    fun getButtonComposable(): @Composable (button: ZalvaToButtonResources) -> Unit = { button ->
        ButtonComposable.Content(buttonResources = button)
    }

    private object TitleComposable {
        @Composable
        fun Content(
            title: String
        ) {
            // A top padding of 32 dp with zero bottom puts the gap above the title, and 16 dp on
            // each side keeps centred text off the screen edges.
            Text(
                text = title,
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 0.dp),
                color = colorResource(R.color.gallazaIdentificationZalvaToViewTitleColor),
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                fontFamily = GallazaFonts.hkGrotesk,
                textAlign = TextAlign.Center
            )
        }
    }

    private object DescriptionComposable {
        @Composable
        fun Content(
            descriptionResources: ZalvaToDescriptionResources
        ) {
            // The clickable modifier makes the whole text, description and email alike, one tap
            // target for onClickAction. With indication = null there is no press ripple, and the
            // remembered interaction source stays the same across recompositions.
            Text(
                text = buildAnnotatedString {
                    // The two spans share size and font family but differ in color and weight, so
                    // the email stands out in bold after the regular description.
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.gallazaIdentificationZalvaToViewDescriptionColor),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = GallazaFonts.hkGrotesk
                        )
                    ) {
                        append(descriptionResources.description)
                    }
                    // The separating space sits outside both withStyle blocks, so it takes the
                    // Text's default style rather than either span's.
                    append(" ")
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.gallazaIdentificationZalvaToViewDescriptionEmailColor),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = GallazaFonts.hkGrotesk
                        )
                    ) {
                        append(descriptionResources.supportEmail)
                    }
                },
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = descriptionResources.onClickAction
                    ),
                textAlign = TextAlign.Center
            )
        }
    }

    private object ImageComposable {
        @Composable
        fun Content() {
            // The image is a fixed 130 dp square and takes no argument, so every screen using this
            // slot shows the same drawable.
            Image(
                painter = painterResource(R.drawable.gallaza_ic_identification_suspected),
                contentDescription = "",
                modifier = Modifier.size(130.dp)
            )
        }
    }

    private object ButtonComposable {
        @Composable
        fun Content(
            buttonResources: ZalvaToButtonResources
        ) {
            // Binding the button in the when subject lets the Visible branch use the smart-cast
            // buttonTitle and buttonAction.
            when (val zalvaToButton = buttonResources.zalvaToButton) {
                // Hidden is matched by equality, and this branch emits nothing, so the composable
                // adds no layout.
                ZalvaToButton.ZalvaToButtonHidden -> {
                    // No button shown
                }

                is ZalvaToButton.ZalvaToButtonVisible -> {
                    // Modifier order matters here. The 42 dp height is fixed before the padding,
                    // and because the padding comes before clickable, the 16 dp side strips are
                    // not part of the tap area.
                    Surface(
                        modifier = Modifier
                            .requiredHeight(42.dp)
                            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                            .clickable(
                                onClick = zalvaToButton.buttonAction
                            )
                            .fillMaxWidth(),
                        shape = RoundedCornerShape(size = 4.dp),
                        color = colorResource(R.color.gallazaIdentificationZalvaToViewContinueButtonBackgroundColor),
                        elevation = 0.dp,
                        content = {
                            Row(
                                modifier = Modifier.requiredHeight(42.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The Row aligns its children to the top, but this align modifier
                                // overrides that for the title and centres it in the 42 dp row.
                                Text(
                                    text = zalvaToButton.buttonTitle,
                                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                                    color = colorResource(R.color.gallazaIdentificationZalvaToViewContinueButtonTitleColor),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 12.sp,
                                    fontFamily = GallazaFonts.hkGrotesk
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}
