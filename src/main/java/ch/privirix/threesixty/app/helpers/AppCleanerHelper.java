/*
 * Wipes the app's stored settings and, on request, resets the app locale. clean clears the normal
 * preferences while carrying the first-request analytics tracking set across the wipe, then clears
 * the secured preferences, and only after that resets localization when withLocale is true.
 */
package ch.privirix.threesixty.app.helpers;

import android.content.Context;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.preferences.SecuredPreferences;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.calvetro.androidutils.Localization;

import java.util.Set;

public class AppCleanerHelper
{
    private final Context context;

    public AppCleanerHelper()
    {
        this.context = Privirix.context();
    }

    public void clean(boolean withLocale)
    {
        clearPreferences();

        if (withLocale)
        {
            resetLocale();
        }
    }

    private void clearPreferences()
    {
        // Read before the clear so this set survives the wipe and is written straight back.
        Set<String> firstRequestAnalyticsTracking = NormalPreferences.instance().getFirstRequestAnalyticsTracking();
        NormalPreferences.instance().clear();
        NormalPreferences.instance().saveFirstRequestAnalyticsTracking(firstRequestAnalyticsTracking);

        try
        {
            // A failure here is logged, not thrown, so the locale reset still runs.
            SecuredPreferences.instance().clear();
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    private void resetLocale()
    {
        new Localization(Privirix.context()).reset();
    }
}
