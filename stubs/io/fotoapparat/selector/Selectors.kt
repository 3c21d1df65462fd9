// Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): selectors,
// which pick a setting among those a camera has, or null.
package io.fotoapparat.selector

import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.LensPosition

fun <T> firstAvailable(vararg selectors: (Iterable<T>) -> T?): (Iterable<T>) -> T? =
    { available -> selectors.firstNotNullOfOrNull { it(available) } }

fun autoFocus() = only(FocusMode.Auto)

fun continuousFocusPicture() = only(FocusMode.ContinuousFocusPicture)

fun continuousFocusVideo() = only(FocusMode.ContinuousFocusVideo)

fun front() = only(LensPosition.Front)

fun back() = only(LensPosition.Back)

private fun <T> only(wanted: T): (Iterable<T>) -> T? = { available -> wanted.takeIf { it in available } }
