package com.calvetro.androidutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the locale of the application's resources (and the default locale).
 */
public class Localization
{
    private final Context context;

    public Localization(Context context)
    {
        this.context = context;
    }

    /**
     * Applies the locale. Returns whether it differs from the one in use before.
     */
    @SuppressWarnings("deprecation")
    public boolean locale(Locale locale)
    {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        boolean changed = !locale.equals(configuration.getLocales().get(0));

        Locale.setDefault(locale);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return changed;
    }

    /**
     * Goes back to the system's locale.
     */
    public void reset()
    {
        locale(Resources.getSystem().getConfiguration().getLocales().get(0));
    }
}
