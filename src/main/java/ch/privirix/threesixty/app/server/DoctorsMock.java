/*
 * Answers favorite-doctor calls without data: the list is always empty and delete only reports
 * success, both through Server.call.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.doctors.endpoints.DeleteFavoriteDoctor;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;

import java.util.ArrayList;
import java.util.List;

public class DoctorsMock {
    public static void getFavoriteDoctors(final GetFavoriteDoctors.Callback callback) {
        final List doctors = new ArrayList<>();

        Server.call(() -> callback.success(doctors), 0.5f);
    }

    public static void deleteFavoriteDoctor(DeleteFavoriteDoctor.Request request,
                                            final DeleteFavoriteDoctor.Callback callback) {
        // The method reference needs callback.success to take no arguments; the request is never
        // read.
        Server.call(callback::success, 0.5f);
    }
}
