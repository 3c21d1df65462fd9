/*
 * Formats a distance value as text in the app locale with exactly two decimals.
 */
package ch.privirix.threesixty.app.formatters;

import ch.privirix.threesixty.app.helpers.LocaleHelper;

import java.text.NumberFormat;

public class NumericFormat {
    public static synchronized String distance(double meters) {
        NumberFormat nf = NumberFormat.getNumberInstance(LocaleHelper.locale());
        // With both limits at two, 1234.5 gives 1,234.50 in English.
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        return nf.format(meters);
    }
}
