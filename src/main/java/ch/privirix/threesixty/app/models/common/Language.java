package ch.privirix.threesixty.app.models.common;

import android.content.Context;

import ch.privirix.threesixty.app.R;

import java.io.Serializable;
import java.util.Locale;

/**
 * A language code (e.g. "de") with its display text. Equality uses only the code.
 */
public class Language implements Serializable {

    private final String code;
    private final String text;

    public Language(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * The code is taken in lower case ("EN" gives "en"); the text is the localized language name,
     * or the code itself for a language the app does not name.
     */
    public static Language from(Context context, String code) {
        String value = (code == null) ? "" : code.toLowerCase(Locale.ROOT);
        switch (value) {
            case "en": return new Language(value, context.getString(R.string.language_english));
            case "de": return new Language(value, context.getString(R.string.language_german));
            case "fr": return new Language(value, context.getString(R.string.language_french));
            case "it": return new Language(value, context.getString(R.string.language_italian));
            default: return new Language(value, value);
        }
    }

    public String code() {
        return code;
    }

    public String text() {
        return text;
    }

    /**
     * The locale of the language with its region: en-US, de-DE, fr-FR, it-IT; other codes take
     * the code as region.
     */
    public Locale locale() {
        String language = (code == null) ? "" : code.toLowerCase(Locale.ROOT);
        String region = "en".equals(language) ? "US" : language.toUpperCase(Locale.ROOT);
        return new Locale(language, region);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Language that = (Language) o;
        return (code == null) ? that.code == null : code.equalsIgnoreCase(that.code);
    }

    @Override
    public int hashCode() {
        return (code == null) ? 0 : code.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return code;
    }
}
