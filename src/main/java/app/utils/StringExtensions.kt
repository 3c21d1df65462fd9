/*
 * Replaces only the first digit; for example, "a1b2" with 'x' gives "axb2".
 */
package app.utils

fun String.replaceFirstDigit(replaceWith: Char): String {
    val char = this.toCharArray()
    char.withIndex().filter { it.value.isDigit() }.take(1).forEach {
        char[it.index] = replaceWith
    }
    return String(char)
}
