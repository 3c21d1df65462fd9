/*
 * Serializable holder of a terms text and an optional disclaimer, each with its own version, whose
 * fullText() joins the two.
 */
package ch.privirix.threesixty.app.models.configtool;

import android.text.TextUtils;

import java.io.Serializable;

public class TermsAndConditions implements Serializable
{
    private final Long version;
    private final String text;
    private final Long disclaimerVersion;
    private final String disclaimerText;

    public TermsAndConditions(Long version, String text, Long disclaimerVersion, String disclaimerText)
    {
        this.version = version;
        this.text = text;
        this.disclaimerVersion = disclaimerVersion;
        this.disclaimerText = disclaimerText;
    }

    public Long version()
    {
        return version;
    }

    public Long disclaimerVersion()
    {
        return disclaimerVersion;
    }

    public String fullText()
    {
        // The disclaimer is appended directly, with no separator, only when it has a version and
        // non-empty text; otherwise the terms text alone is returned.
        if (disclaimerVersion != null)
        {
            if (!TextUtils.isEmpty(disclaimerText))
            {
                return String.format("%s%s", text, disclaimerText);
            }
        }
        return text;
    }
}
