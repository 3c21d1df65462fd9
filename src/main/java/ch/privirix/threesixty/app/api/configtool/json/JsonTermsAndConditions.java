/*
 * Holds the terms text and the disclaimer text, each with its own numeric version, in public
 * fields, and object() hands all four to the TermsAndConditions constructor.
 */
package ch.privirix.threesixty.app.api.configtool.json;

import ch.privirix.threesixty.app.models.configtool.TermsAndConditions;

import com.calvetro.javautils.Json;

public class JsonTermsAndConditions implements Json.JsonToObject<TermsAndConditions>
{
    public Long version;
    public String text;
    public Long disclaimerVersion;
    public String disclaimerText;

    @Override
    public TermsAndConditions object()
    {
        return new TermsAndConditions(version, text, disclaimerVersion, disclaimerText);
    }
}
