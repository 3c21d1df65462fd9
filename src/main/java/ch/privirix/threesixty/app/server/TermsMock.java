/*
 * Returns fixed terms data after Server.DELAY. The data has two entries, one labelled TAC and one
 * labelled DPA, each with placeholder text and a disclaimer.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.models.terms.TermsEntry;

public class TermsMock
{
    public static void getTerms(GetTerms.Callback callback)
    {
        // Both entries share id 1 and the value 0, so the entries can only be told apart by their
        // text and label fields.
        Terms terms = new Terms(
                new TermsEntry(1L, "Text TAC", "TAC", 0L, "Disclaimer TAC"),
                new TermsEntry(1L, "Text DPA", "DPA", 0L, "Disclaimer DPA")
        );

        Server.call(() -> callback.success(terms), Server.DELAY);
    }
}
