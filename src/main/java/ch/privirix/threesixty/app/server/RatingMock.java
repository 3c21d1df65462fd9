/*
 * Mock version of the rating endpoints, answering through Server.call after Server.DELAY.
 * Submitting a rating always succeeds. The pending list is empty, and a single pending rating is
 * made up from the requested appointment id.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRating;
import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRatings;
import ch.privirix.threesixty.app.api.rating.endpoints.RateAppointment;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.ratings.Rating;

import org.joda.time.DateTime;

public class RatingMock
{
    public static void rateAppointment(Long appointmentId, RateAppointment.Request body, RateAppointment.Callback callback)
    {
        Server.call(callback::success, Server.DELAY);
    }

    public static void getPendingRatings(GetPendingRatings.Callback callback)
    {
        // An empty array means the caller sees no pending ratings.
        Server.call(() -> callback.success(new Long[] {}), Server.DELAY);
    }

    public static void getPendingRating(Long appointmentId, GetPendingRating.Callback callback)
    {
        // Echoes appointmentId back inside a Rating whose Doctor is a placeholder with id 0 and
        // empty strings.
        Server.call(() -> callback.success(new Rating(appointmentId, false, new Doctor(0L, "", "", "", null, false, false, ""), DateTime.now(), null)), Server.DELAY);
    }
}
