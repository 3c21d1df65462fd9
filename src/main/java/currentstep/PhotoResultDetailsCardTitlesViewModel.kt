/*
 * Holds two optional photo result card title resources, both null by default.
 */
package currentstep

data class PhotoResultDetailsCardTitlesViewModel(
    val photoResultCardTitle: Int? = null,
    val photoResultCardTitleSecond: Int? = null,
)
