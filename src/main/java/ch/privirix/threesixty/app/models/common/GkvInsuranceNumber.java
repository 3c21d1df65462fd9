/*
 * Validates a ten-character number made of one capital letter, eight digits and a check digit.
 * isValid checks length and format first, then isValidNumber expands the letter into two digits
 * and joins them with the eight middle digits. It then compares a weighted digit sum against the
 * last digit.
 */
package ch.privirix.threesixty.app.models.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GkvInsuranceNumber {

    public static final int LENGTH = 10;

    private final String number;

    public GkvInsuranceNumber(String number) {
        this.number = number;
    }

    public boolean isValid() {
        boolean lengthTest = number != null && number.length() == LENGTH;
        boolean formatter = false;
        if(lengthTest) {
            // The && below short-circuits, so isValidNumber only runs on a string that matched
            // this ten-character pattern.
            Pattern pattern = Pattern.compile("^([A-Z]{1})([\\d]{8})([\\d]{1})$");
            Matcher matcher = pattern.matcher(number);
            formatter = matcher.matches();
        }
        return formatter  && isValidNumber();
    }

    private boolean isValidNumber() {
        if(number.isEmpty() || number.length()<LENGTH) return false;
        char[] numbers = number.toCharArray();
        ArrayList<Integer> numbersWithoutCheckDigit= new ArrayList<>();
        // The letter becomes its alphabet position as two digits, e.g. A gives 0 and 1, Z gives 2
        // and 6, so the list always holds ten entries.
        int[] transformed = charToInt(numbers[0]);
        int checkDigit = numbers[numbers.length - 1] - '0';
        numbersWithoutCheckDigit.add(transformed[0]);
        numbersWithoutCheckDigit.add(transformed[1]);
        char[] numberWithoutFirstAndLast = Arrays.copyOfRange(numbers, 1, numbers.length - 1);
        for (char num : numberWithoutFirstAndLast) {
            int parsed = parseWithDefault(String.valueOf(num));
            numbersWithoutCheckDigit.add(parsed);
        }
        return checkEkgValue(numbersWithoutCheckDigit, checkDigit);
    }

    /**
     * Returns 0 for a non-digit, though after the pattern check every middle character is a digit.
     */
    int parseWithDefault(String value) {
        try{
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    private int[] charToInt(char character) {
        int[] numbers = new int[2];
        int toInt = character - 64;
        char[] digits = String.format(Locale.ROOT, "%02d", toInt).toCharArray();

        for (int i = 0; i < digits.length; i++){
            numbers[i] = digits[i] - '0';
        }

        return numbers;

    }

    /**
     * Digits at odd indexes are doubled, results above 9 lose 9, and the sum modulo 10 must equal
     * the check digit. Example: A123456780 gives 0,2,1,4,3,8,5,3,7,7, sum 40, remainder 0,
     * matching the final 0.
     */
    private boolean checkEkgValue(ArrayList<Integer> numbers, int checkDigit) {
        int count = 0;
        for (int i = 0; i < LENGTH; i++) {
            int current = numbers.get(i);
            if (i % 2 == 1) {
                current = current * 2;
            }
            if (current > 9) current = current - 9;
            count += current;
        }

        return count % 10 == checkDigit;
    }


}
