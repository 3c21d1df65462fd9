/*
 * Asks the server for appointments awaiting a rating and, if any exist, opens the rating screen
 * with their ids; otherwise, or on a request error, it releases its busy flag and hands over to
 * NotificationLoader. When the screen opens the flag stays set, so further loads are ignored until
 * release is called.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.activities.services._appointmentv1.RateAppointmentActivity;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.rating.RatingApi;
import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRatings;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import com.calvetro.androidutils.base.DialogDisplayer;

public class RatingsLoader
{
    private Boolean isLoading = false;

    public static void load(Context context, DialogDisplayer dialogDisplayer)
    {
        // Skipped entirely when the configuration disables rating fetches or the user is not
        // identified, in which case notifications are not loaded from here either.
        if (Privirix.appConfiguration.shouldFetchRatings() && Privirix.isIdentified())
        {
            Privirix.ratingsLoader().loadRatings(context, dialogDisplayer);
        }
    }

    public static void release()
    {
        Privirix.ratingsLoader().releaseLock();
    }

    public RatingsLoader()
    {
        // do nothing
    }

    public synchronized void loadRatings(Context context, DialogDisplayer dialogDisplayer)
    {
        if (!isLoading)
        {
            isLoading = true;

            // The pending-ratings preference is cleared before the request is sent, whatever its
            // outcome.
            NormalPreferences.instance().ratingsPending(false);
            RatingApi ratingApi = new RatingApi();

            ratingApi.getPendingRatings(new GetPendingRatings.Callback()
            {
                @Override
                public void success(Long[] ratingsAppointmentIds)
                {
                    if (ratingsAppointmentIds.length > 0)
                    {
                        Intent intent = RateAppointmentActivity.intent(context, ratingsAppointmentIds, null, null);
                        context.startActivity(intent);
                    }
                    else
                    {
                        // The flag is released before chaining so a later rating load is not
                        // blocked.
                        releaseLock();
                        loadNotifications(dialogDisplayer);
                    }
                }

                @Override
                public void error(RequestError requestError)
                {
                    releaseLock();
                    loadNotifications(dialogDisplayer);
                }
            });
        }
    }

    private void loadNotifications(DialogDisplayer dialogDisplayer)
    {
        NotificationLoader.load(dialogDisplayer);
    }

    public void releaseLock()
    {
        isLoading = false;
    }
}
