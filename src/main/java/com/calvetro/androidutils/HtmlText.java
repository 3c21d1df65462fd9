package com.calvetro.androidutils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * Turns HTML markup into styled text.
 */
public class HtmlText
{
    private HtmlText()
    {
    }

    /**
     * A null text gives empty text.
     */
    public static Spanned from(String html)
    {
        return HtmlCompat.fromHtml((html != null) ? html : "", HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
