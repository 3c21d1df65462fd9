package ch.privirix.threesixty.app.utils.extension

import android.util.Patterns
import android.webkit.URLUtil
import java.util.UUID

fun String.isEmailValid(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * The sign-up rule (as CustomEditText.isValidPassword): a digit, a lower and an upper case letter,
 * a symbol, no space, 8 to 50 characters.
 */
fun String.isPasswordValid(): Boolean =
    Regex("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*\\W)(?!.* ).{8,50}$").matches(this)

/**
 * The looser login rule (as CustomEditText.isValidLoginPassword): lower and upper case letter and a
 * digit, 8 to 50 characters.
 */
fun String.isPasswordValidLogin(): Boolean = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,50}$").matches(this)

fun String.isUrlValid(): Boolean = URLUtil.isValidUrl(this) && Patterns.WEB_URL.matcher(this).matches()

/**
 * Letters with spaces, dots, apostrophes and hyphens inside, 1 to 50 characters.
 */
fun String.isNameTextValidation(): Boolean = Regex("^\\p{L}[\\p{L} .'-]{0,49}$").matches(trim())

/**
 * Street and number: letters, digits and . , ' / - with spaces, 2 to 100 characters, at least one
 * letter.
 */
fun String.isAddressTextValidation(): Boolean =
    trim().let { Regex("^[\\p{L}\\p{N} .,'/-]{2,100}$").matches(it) && it.any(Char::isLetter) }

fun String.isCityTextValidation(): Boolean = Regex("^\\p{L}[\\p{L} .'()-]{1,49}$").matches(trim())

/**
 * Four (Switzerland) or five (Germany) digits.
 */
fun String.isZipCodeTextValidation(): Boolean = Regex("^\\d{4,5}$").matches(trim())

/**
 * Replaces each bracketed part, brackets included: "covered by [insurance]" with "Helsana" gives
 * "covered by Helsana".
 */
fun String.replaceTextInSquareBracket(replacement: String): String =
    replace(Regex("\\[[^\\]]*]"), Regex.escapeReplacement(replacement))

/**
 * Marks a field label as required, the same way the input layouts mark their hints.
 */
fun String.requireAsterisk(): String = "$this*"

/**
 * A new id for one service request session; every request of that session sends the same id.
 */
fun initAppSessionId(): String = UUID.randomUUID().toString()
