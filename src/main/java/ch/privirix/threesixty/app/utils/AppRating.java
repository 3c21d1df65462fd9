/*
 * Opens this app's store page so the user can rate it. It first tries a market: link and, if no
 * activity can handle that link, retries with the web store address.
 */
package ch.privirix.threesixty.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppRating {

    public static void rateApp(Context context) {
        try {
            Intent intent = rateIntentForUrl(context, "market://details");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = rateIntentForUrl(context, "https://play.google.com/store/apps/details");
            context.startActivity(intent);
        }
    }

    private static Intent rateIntentForUrl(final Context context, final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, context.getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;

        intent.addFlags(flags);
        return intent;
    }
}
