/*
 * Maps the terms JSON, with its tac and dpa entries, to a Terms model, passing null for any entry
 * that is absent instead of failing.
 */
package ch.privirix.threesixty.app.api.terms.json;

import ch.privirix.threesixty.app.models.terms.Terms;

import com.calvetro.javautils.Json;

public class JsonTerms implements Json.JsonToObject<Terms>
{
    public JsonTermsEntry tac;
    public JsonTermsEntry dpa;

    @Override
    public Terms object()
    {
        return new Terms(tac != null ? tac.object() : null, dpa != null ? dpa.object() : null);
    }
}
