package com.gallaza.gallazaSdk.uicomponents.core

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.gallazaSdk.R

/**
 * A class that stores fonts data from @font
 * so can be used in any composable system which supports Jetpack
 */
internal object GallazaFonts {
    /**
     * Each weight points to its own font file; Compose picks the entry matching the requested
     * FontWeight.
     */
    val hkGrotesk = FontFamily(
        Font(R.font.hkgrotesk_bold, FontWeight.Bold),
        Font(R.font.hkgrotesk_regular, FontWeight.Normal),
        Font(R.font.hkgrotesk_semibold, FontWeight.SemiBold),
    )
}
