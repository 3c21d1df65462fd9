/*
 * Holds one terms entry as read from JSON and copies its version, text, type and disclaimer fields
 * unchanged into a TermsEntry. Every field may be null.
 */
package ch.privirix.threesixty.app.api.terms.json;

import ch.privirix.threesixty.app.models.terms.TermsEntry;

import com.calvetro.javautils.Json;

public class JsonTermsEntry implements Json.JsonToObject<TermsEntry>
{
    public Long version;
    public String text;
    public String type;
    public Long disclaimerVersion;
    public String disclaimerText;

    @Override
    public TermsEntry object()
    {
        return new TermsEntry(version, text, type, disclaimerVersion, disclaimerText);
    }
}
