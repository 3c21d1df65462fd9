package ch.privirix.threesixty.app.luhn;

/**
 * A code of digits whose last digit is a check digit: the code is valid when the sum of its
 * weighted digits is a multiple of the modulus. Subclasses give the weighting.
 */
public abstract class ModulusCheckDigit {
    private final int modulus;

    public ModulusCheckDigit(int modulus) {
        this.modulus = modulus;
    }

    /**
     * False for null, empty, or any character that is not a digit.
     */
    public boolean isValid(String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        int total = 0;
        int length = code.length();
        for (int i = 0; i < length; i++) {
            char c = code.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            // Positions count from 1, from the left and from the right (the check digit is 1).
            total += weightedValue(c - '0', i + 1, length - i);
        }
        return total % modulus == 0;
    }

    protected abstract int weightedValue(int charValue, int leftPos, int rightPos);
}
