/*
 * Keeps raw language codes and resolves them through Language.from with a Context on each call,
 * returning either an array or a list in the stored order.
 */
package ch.privirix.threesixty.app.models.appointments;

import android.content.Context;

import ch.privirix.threesixty.app.models.common.Language;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Skills implements Serializable {

    private final String[] languages;

    public Skills(String[] languages) {
        this.languages = languages;
    }

    /**
     * The array has the same length as the codes, with one Language per code at the same index.
     */
    public Language[] languages(Context context) {
        Language[] languages = new Language[this.languages.length];
        for (int i = 0; i < this.languages.length; i++) {
            languages[i] = Language.from(context, this.languages[i]);
        }

        return languages;
    }

    public List<Language> listLanguages(Context context) {
        List<Language> languages = new ArrayList<>();
        for (String language : this.languages) {
            languages.add(Language.from(context, language));
        }

        return languages;
    }
}
