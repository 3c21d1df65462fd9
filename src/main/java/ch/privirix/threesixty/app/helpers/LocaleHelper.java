/*
 * Reads and changes the app language. The selected locale is read from NormalPreferences and
 * mapped to a Language by its language code. Changing it pushes the locale to the Android 13+
 * LocaleManager and then to the Localization utility. Static entry points wrap a helper built on
 * the application context, or on the caller's context for changes, and phraseOTAlocale maps any
 * locale onto one of four fixed language tags.
 */
package ch.privirix.threesixty.app.helpers;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import com.calvetro.androidutils.Localization;

import java.util.Locale;

public class LocaleHelper
{
    //Support locales and languages
    public static final Locale ENGLISH = new Locale("en", "US");
    public static final Locale GERMAN = new Locale("de", "DE");
    public static final Locale FRENCH = new Locale("fr", "FR");
    public static final Locale ITALIAN = new Locale("it", "IT");

    private final Context context;

    private LocaleHelper(Context context)
    {
        this.context = context;
    }

    public static Locale locale()
    {
        return new LocaleHelper(Privirix.context()).currentLocale();
    }

    /**
     Auxiliary method to transform language in OTA locale
     @return String form of OTA locale
     **/
    public static String phraseOTAlocale(Locale locale)
    {
        String finalLocale;

        // A null locale is treated as English and ends in en-US.
        if (locale == null)
        {
            locale = LocaleHelper.ENGLISH;
        }
        //language, region
        if (locale.getLanguage().equals("de"))
        {
            // Only the language is checked and the region is forced: de-DE and de-AT both give
            // de-CH, and the underscore from toString becomes a hyphen.
            finalLocale = new Locale("de", "CH").toString().replace("_", "-");
        }
        else if (locale.getLanguage().equals("fr"))
        {
            finalLocale = new Locale("fr", "CH").toString().replace("_", "-");
        }
        else if (locale.getLanguage().equals("it"))
        {
            finalLocale = new Locale("it", "CH").toString().replace("_", "-");
        }
        else
        {
            // Every other language, such as es, falls back to en-US.
            finalLocale = new Locale("en", "US").toString().replace("_", "-");
        }
        return finalLocale;
    }

    public static Language language()
    {
        return new LocaleHelper(Privirix.context()).currentLanguage();
    }

    public static boolean language(Context context, Locale locale)
    {
        return new LocaleHelper(context).changeLanguage(locale);
    }

    private Locale currentLocale()
    {
        return currentLanguage().locale();
    }

    private Language currentLanguage()
    {
        // The region of the stored locale is ignored; only its language code selects the Language.
        Locale selectedLocale = NormalPreferences.instance().locale();
        return Language.from(context, selectedLocale.getLanguage());
    }

    public static boolean isLocaleSupported(Locale locale) {
        // Matches on language alone, so fr-BE counts as supported when any configured language is
        // French; locale must be non-null.
        return Privirix.appConfiguration.availableLanguages().stream().anyMatch(avLoc ->
                        avLoc.locale().getLanguage().equals(locale.getLanguage()));
    }

    /**
     * Gets the in-app locale from the LocaleManager, setting up the given one if none is set
     * @return Language object
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private Language getUpdateCurrentInAppLocale(Locale defaultLocale) {
        // Reads the first app-specific locale; when none is set, installs defaultLocale and
        // answers with its language instead.
        LocaleManager localeManager = (LocaleManager) Privirix.context().getSystemService(Context.LOCALE_SERVICE);
        if (localeManager.getApplicationLocales().get(0) == null) {
            setupInAppLocale(defaultLocale);
            return Language.from(context,
                    defaultLocale.getLanguage());
        } else {
            return Language.from(context,
                    localeManager.getApplicationLocales().get(0).getLanguage());
        }
    }

    private boolean changeLanguage(Locale locale)
    {
        Localization localization = new Localization(Privirix.context());

        // Runs before the null check, which is harmless because setupInAppLocale itself ignores
        // null.
        setupInAppLocale(locale);

        if (locale != null)
        {
            // The result is whatever Localization reports for applying the locale; a null locale
            // yields false.
            return localization.locale(locale);
        }

        return false;
    }

    /**
     * Sets up the in-app locale through the LocaleManager on Android 13 and above
     * @param locale, define by user
     */
    private void setupInAppLocale(Locale locale) {
        // Below Android 13 (TIRAMISU) there is no LocaleManager, so this step is skipped.
        if (locale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleManager localeManager = (LocaleManager) Privirix.context().getSystemService(Context.LOCALE_SERVICE);
            localeManager.setApplicationLocales(new LocaleList(locale));
        }
    }
}
