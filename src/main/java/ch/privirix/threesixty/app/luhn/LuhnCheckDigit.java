/*
 * Luhn check digits: modulus 10 with weights alternating 2 and 1.
 */
package ch.privirix.threesixty.app.luhn;

public class LuhnCheckDigit extends ModulusCheckDigit {
    private static final int[] POSITION_WEIGHT = {2, 1};

    public LuhnCheckDigit() {
        super(10);
    }

    @Override
    protected int weightedValue(int charValue, int leftPos, int rightPos) {
        int weight = POSITION_WEIGHT[rightPos % 2];
        int weightedValue = charValue * weight;

        // Subtracting 9 sums the product's digits: 8 times 2 gives 16, then 7.
        if (weightedValue > 9) {
            weightedValue -= 9;
        }

        return weightedValue;
    }
}
