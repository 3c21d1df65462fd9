/*
 * Shows one pending appointment rating and sends the user's stars and favorite choice, or a skip,
 * to the rating service. The rating comes from one of two sources. It is built from a
 * notification's appointment and profile plus the practitioner fetched from the doctors service,
 * or it is loaded by the first of the passed rating ids. After a submit with more ids left, it
 * starts a new instance of itself for the rest and may ask whether the user enjoys the app before
 * finishing. ratingLoaded must be set by one of the two loaders before onDone or onSkip run, since
 * both read its id.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.DoctorsApi;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctor;
import ch.privirix.threesixty.app.api.rating.RatingApi;
import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRating;
import ch.privirix.threesixty.app.api.rating.endpoints.RateAppointment;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.notifications.Notification;
import ch.privirix.threesixty.app.models.ratings.Rating;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.AppRating;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.views.appointment.RateAppointmentView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RateAppointmentActivity extends BaseActivity<RateAppointmentView, GenericToolbar, RateAppointmentActivity.Parameters> implements RateAppointmentView.RateAppointmentViewObserver, GenericToolbar.GenericToolbarObserver {

    /**
     * Either appointment and profile are given, to rate straight from a notification, or
     * appointment is null and ratingIds supplies what to load. initialize picks the path by
     * checking appointment.
     */
    public static Intent intent(Context context, Long[] ratingIds, Notification.Appointment appointment, Notification.Profile profile) {
        Intent intent = new Intent(context, RateAppointmentActivity.class);
        intent.putExtra(Parameters.RATING_IDS, ratingIds);
        intent.putExtra(Parameters.APPOINTMENT_RATING, appointment);
        intent.putExtra(Parameters.PROFILE_RATING, profile);

        return intent;
    }

    public static class Parameters extends BaseParameters {
        public static final String RATING_IDS = "rating.ids";
        public static final String APPOINTMENT_RATING = "rating.appointment";
        public static final String PROFILE_RATING = "rating.profile";

        @Parameter(RATING_IDS)
        public Long[] ratingIds;
        @Parameter(APPOINTMENT_RATING)
        public Notification.Appointment appointment;
        @Parameter(PROFILE_RATING)
        public Notification.Profile profile;
    }

    /**
     * The rating on screen; null until a loader succeeds, and replaced whenever a loader runs
     * again.
     */
    private Rating ratingLoaded;

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected RateAppointmentView viewInstance() {
        return new RateAppointmentView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected void initialize() {
        Analytics.Companion.instance().sendScreenName("/booking-rating");

        toolbar.initialize();
        toolbar.setupClose();

        // A null appointment means the rating is fetched by id, so ratingIds must then hold at
        // least one entry.
        if (parameters.appointment == null) {
            loadRating();
        } else {
            getFavoriteDoctorAndRate();
        }
    }

    /**
     * Builds the rating locally instead of fetching a pending one. It passes the appointment id, a
     * null second argument, the fetched doctor, the formatted initial slot start and the profile
     * id. profile must be non-null along with appointment.
     */
    private void getFavoriteDoctorAndRate() {
        Notification.Appointment appointment = parameters.appointment;
        Notification.Profile profile = parameters.profile;

        GetFavoriteDoctor.Request request = new GetFavoriteDoctor.Request(appointment.practitionerId, profile.id);
        new DoctorsApi().getFavoriteDoctor(request, new GetFavoriteDoctor.Callback() {
            @Override
            public void success(Doctor doctor) {
                ratingLoaded = new Rating(
                        appointment.id,
                        null,
                        doctor,
                        DateFormat.timestampFull(appointment.initialSlotStart),
                        profile.id
                );
                view.initialize(ratingLoaded);
                view.updateDoctor(ratingLoaded.isListFull());
            }

            @Override
            public void error(RequestError error) {
                // On failure the ratings loader is released and the view switches to its error
                // state before the error is processed.
                RatingsLoader.release();
                view.errorMode();
                error.process(activity());
            }
        });
    }

    /**
     * Loads only the first id; processNextRatings handles the remaining ids by starting new
     * instances. The view stays in loading mode until the callback initializes it or shows the
     * error state.
     */
    private void loadRating() {
        view.loadingMode();

        new RatingApi().getPendingRating(parameters.ratingIds[0], new GetPendingRating.Callback() {
            @Override
            public void success(Rating rating) {
                RateAppointmentActivity.this.ratingLoaded = rating;

                view.initialize(RateAppointmentActivity.this.ratingLoaded);
                view.updateDoctor(RateAppointmentActivity.this.ratingLoaded.isListFull());
            }

            @Override
            public void error(RequestError error) {
                RatingsLoader.release();
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override
    public void onEdit() {
        // The result comes back through onActivityResult, which redraws the doctor section if
        // doctors were deleted.
        startActivityForResult(EditFavoriteDoctorsActivity.Companion.intent(this), IntentHelper.EDIT_FAVORITE_DOCTORS_REQUEST_CODE);
    }

    @Override
    public void onDone(Integer stars, boolean favoriteForNextTime) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        RateAppointment.Request request = createRequest(stars, favoriteForNextTime);
        new RatingApi().rateAppointment(ratingLoaded.id(), request, new RateAppointment.Callback() {
            @Override
            public void success() {
                loadingDialog.close();
                // ratingIds is null when the screen was opened from a notification appointment, so
                // the flow ends here instead of moving on.
                if (parameters.ratingIds != null) {
                    processNextRatings(parameters.ratingIds, favoriteForNextTime);
                } else {
                    RatingsLoader.release();
                    processFinishedOk();
                }
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.FAVORITE_DOCTOR_LIMIT_REACHED)) {
                    errorListFull();
                } else {
                    error.process(activity());
                }
            }
        });
    }

    /**
     * After OK, reloads the rating by the same path initialize chose, so the view is initialized
     * again and its doctor section redrawn.
     */
    private void errorListFull() {
        InformationDialog.favoriteDoctorListFull(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                if (parameters.appointment == null) {
                    loadRating();
                } else {
                    getFavoriteDoctorAndRate();
                }
            }
        });
    }

    @Override
    public void onSkip() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        RateAppointment.Request request = createRequest(null, false);
        new RatingApi().rateAppointment(ratingLoaded.id(), request, new RateAppointment.Callback() {
            @Override
            public void success() {
                loadingDialog.close();
                processFinishedOk();
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                processFinishedOk();
            }
        });
    }

    /**
     * The doctor id is null when the loaded rating has no doctor; the profile id always comes from
     * the loaded rating.
     */
    private RateAppointment.Request createRequest(Integer stars, boolean favoriteForNextTime) {
        return new RateAppointment.Request(
                stars,
                favoriteForNextTime,
                ratingLoaded.profileId(),
                ratingLoaded.doctor() != null ? ratingLoaded.doctor().getId() : null
        );
    }

    /**
     * Drops the first id and starts a fresh instance for the rest. Example: [5, 8, 9] starts a
     * screen for [8, 9], while a one-element array releases the loader instead. The enjoyment
     * check runs only when rated is true, and onDone passes favoriteForNextTime as rated.
     */
    private void processNextRatings(Long[] ratingIds, boolean rated) {
        // Recursive to next rates
        if (ratingIds.length > 1) {
            int i = 0;
            Long[] newRatingIds = new Long[ratingIds.length - 1];

            for (Long id : ratingIds) {
                if (i != 0) {
                    newRatingIds[i - 1] = id;
                }
                i++;
            }

            startActivity(RateAppointmentActivity.intent(this, newRatingIds, null, null));
        } else {
            RatingsLoader.release();
        }

        if (rated) {
            final NormalPreferences normalPreferencesManager = NormalPreferences.instance();
            if (normalPreferencesManager.isTimeForAskingTheUserToRateTheApp()) {

                // Ask if the user is happy with the app.
                // Ask only once for each timespan
                normalPreferencesManager.setAppRatingLastCheck(System.currentTimeMillis());

                // The check time is stored before the dialog shows, so it counts even if the user
                // cancels. Accepting also disables further prompts and opens the app rating.
                InformationDialog.enjoyApp(this, new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        normalPreferencesManager.setAppRatingDisabled();
                        onRateApp();
                    }

                    @Override
                    public void onCancel() {
                        processFinishedOk();
                    }
                });
            } else {
                processFinishedOk();
            }
        } else {
            processFinishedOk();
        }
    }

    /**
     * Opens the app rating flow, then finishes this screen.
     */
    private void onRateApp() {
        AppRating.rateApp(this);
        processFinishedOk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only when the edit screen reports deleted doctors; the doctor section is then
        // redrawn with the list-full flag false.
        if ((requestCode == IntentHelper.EDIT_FAVORITE_DOCTORS_REQUEST_CODE)
                && (resultCode == RESULT_OK)
                && data.getBooleanExtra("doctors.deleted", false)) {
            view.updateDoctor(false);
        }
    }
}
