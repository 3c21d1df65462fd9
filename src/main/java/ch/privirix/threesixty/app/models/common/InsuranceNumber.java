/*
 * Checks a 20-digit number that must start with 80756 or 80438. With verification requested, the
 * value computed by checkDigit must also be 0, or LuhnCheckDigit must accept the number.
 */
package ch.privirix.threesixty.app.models.common;

import ch.privirix.threesixty.app.luhn.LuhnCheckDigit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InsuranceNumber {

	public final static int LENGTH = 20;

	private final String number;

	public InsuranceNumber(String number) {
		this.number = number;
	}


	public boolean isValid(boolean withVerification) {
		if(number == null){return false;}
		Pattern pattern = Pattern.compile("^(80756|80438)[0-9]{15}$");
		Matcher matcher = pattern.matcher(number);
		boolean patternResult = matcher.matches();

		// isValidNumber runs only after the pattern matched, so checkDigit only ever sees digits.
		return patternResult && (!withVerification || isValidNumber());
	}

	private boolean isAllDigits(String s) {
		for (int i = 0; i < s.length(); i++) {
			char actualChar = s.charAt(i);
			if (!Character.isDigit(actualChar)) {
				return false;
			}
		}
		return !s.isEmpty();
	}

	private boolean isValidNumber() {

		int checkDigit = checkDigit();

		return checkDigit == 0 || checkLuhnAlgorithm();
	}

	/**
	 * Folds each digit into m through table T, then returns (10 - m) % 10, so a final m of 0
	 * yields 0.
	 */
	private int checkDigit() {
		int[] T = new int[]{0, 9, 4, 6, 8, 2, 7, 1, 3, 5};

		int m = 0;

		for (char cc : number.toCharArray()) {
			m = T[(m + cc - '0') % 10];
		}

		return (10 - m) % 10;
	}

	private boolean checkLuhnAlgorithm() {

		LuhnCheckDigit luhnCheckDigit = new LuhnCheckDigit();
		return luhnCheckDigit.isValid(number);
	}
}
