/*
 * Holds a dialing code and a local number, and validates the number with the PhoneUtil rule for
 * that code. Null inputs are stored as empty strings, and isValid returns false while either part
 * is empty.
 */
package ch.privirix.threesixty.app.models.common;

import android.text.TextUtils;

import ch.privirix.threesixty.app.utils.PhoneUtil;

import java.io.Serializable;

public class Phone implements Serializable {

    private final CountryCode countryCodeObject;
    private final String countryCode;
    private final String phoneNumber;

    /**
     * The second argument is the number itself; one leading zero is dropped, so "0791234567" is
     * stored as "791234567".
     */
    public Phone(CountryCode countryCode, String code) {
        this.countryCodeObject = countryCode;
        this.countryCode = countryCode != null ? countryCode.code() : "";
        this.phoneNumber = code != null ? filterNumber(code) : "";
    }

    public CountryCode countryCode() {
        return countryCodeObject;
    }

    public String code() {
        return countryCode;
    }

    public String number() {
        return phoneNumber;
    }

    public boolean isValid() {
        if(TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phoneNumber)) return false;
        // Only +41, +43, +49, +39 and +33 get country-specific rules; any other code uses the
        // generic check.
        switch (countryCode) {
            case "+41": return PhoneUtil.Companion.isValidSwiss(phoneNumber);
            case "+43": return PhoneUtil.Companion.isValidAustrian(phoneNumber);
            case "+49": return PhoneUtil.Companion.isValidGerman(phoneNumber);
            case "+39": return PhoneUtil.Companion.isValidItalian(phoneNumber);
            case "+33": return PhoneUtil.Companion.isValidFrench(phoneNumber);
            default: return PhoneUtil.Companion.isValidOtherCountries(phoneNumber);
        }
    }

    private String filterNumber(String number) {
        if(number.startsWith("0")) {
            return number.substring(1);
        }
        return number;
    }
}
