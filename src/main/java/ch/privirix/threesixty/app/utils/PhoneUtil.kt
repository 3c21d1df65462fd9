/*
 * Validates phone numbers given as bare digit strings, using one regular expression per country,
 * each of which must match the whole string. Country patterns fix the leading digits and a length
 * range; other countries accept any 5 to 20 digits.
 */
package ch.privirix.threesixty.app.utils

class PhoneUtil {

    companion object {

        private val REGEX_PHONE_GERMAN=Regex("^(15|16|17)\\d{7,13}\$")
        /**
         * Exactly nine digits: "512" or 75x to 79x, then six more, so "791234567" passes.
         */
        private val REGEX_PHONE_SWISS = Regex("^(512|7[5-9]\\d)\\d{6}\$")
        private val REGEX_PHONE_FRENCH = Regex("^(6|7)\\d{8,14}\$")
        private val REGEX_PHONE_ITALIAN = Regex("^(3)\\d{8,14}\$")
        /**
         * Overlaps the French pattern: "612345678" is accepted by both.
         */
        private val REGEX_PHONE_AUSTRIAN = Regex("^(6)\\d{8,14}\$")
        private val REGEX_PHONE_OTHER = Regex("^\\d{5,20}\$")

        fun isValidSwiss(number: String): Boolean {
            return REGEX_PHONE_SWISS.matches(number)
        }
        fun isValidGerman(number: String): Boolean {
            return REGEX_PHONE_GERMAN.matches(number)
        }

        fun isValidFrench(number: String): Boolean {
            return REGEX_PHONE_FRENCH.matches(number)
        }

        fun isValidItalian(number: String): Boolean {
            return REGEX_PHONE_ITALIAN.matches(number)
        }

        fun isValidAustrian(number: String): Boolean {
            return REGEX_PHONE_AUSTRIAN.matches(number)
        }
        
        fun isValidOtherCountries(number: String): Boolean {
            return REGEX_PHONE_OTHER.matches(number)
        }
    }

}
