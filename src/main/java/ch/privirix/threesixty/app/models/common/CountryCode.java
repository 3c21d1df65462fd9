/*
 * Pairs a country identifier with a dialing code such as "+41", and builds the list from a
 * string-array resource. Equality, hash and toString all use the dialing code alone, so two
 * countries sharing a code count as equal.
 */
package ch.privirix.threesixty.app.models.common;

import android.content.Context;

import ch.privirix.threesixty.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryCode implements Serializable {

	public final static CountryCode SWITZERLAND = new CountryCode("CH", "+41");
	public final static CountryCode GERMANY = new CountryCode("DE", "+49");

	private final String country;
	private final String code;

	public CountryCode(String country, String code) {
		this.country = country;
		this.code = code;
	}

	@Override
	public String toString() {
		return code;
	}

    /**
     * Each item is split on commas into country and digits, and "+" is prepended to the digits; an
     * item without a comma throws ArrayIndexOutOfBoundsException. Because contains uses the
     * code-only equals, only the first country per dialing code is kept.
     */
    public static List<CountryCode> from(Context context) {
        String[] countryCodes = context.getResources().getStringArray(R.array.countryCodes);
        List<CountryCode> result = new ArrayList<>();

        for (String item : countryCodes) {
            String[] line = item.split(",");
            String country = line[0];
            String code = "+" + line[1];

            CountryCode countryCode = new CountryCode(country, code);

            if (!result.contains(countryCode)) {
                result.add(countryCode);
            }
        }

        return result;
    }

	public String code() {
		return code;
	}

	/**
	 * @return Country code > e.g: '41'
	 */
	public int countryCode() {
		// Removes every "+" before parsing, so "+41" gives 41; any other non-digit text throws
		// NumberFormatException.
		return Integer.parseInt(code.replace("+", ""));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CountryCode that = (CountryCode) o;

		return code.equals(that.code);
	}

	@Override
	public int hashCode() {
		return code.hashCode();
	}

}
