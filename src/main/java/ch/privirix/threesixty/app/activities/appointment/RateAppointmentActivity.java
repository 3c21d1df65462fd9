/*
 * Walks the user through a queue of pending appointment ratings, one rating per activity instance.
 * Each instance loads only the first id in its array. After a rate or a skip it either starts a
 * new instance with the remaining ids or, on the last one, calls RatingsLoader.release(). A rating
 * can also save the doctor as a favorite. If the favorite list is full, the server answers
 * conflict -27, the user is told, and the rating is reloaded. The user can open
 * EditFavoriteDoctorsActivity to make room. A successful rating with the favorite box checked may
 * lead to a throttled prompt to rate the app.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.rating.RatingApi;
import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRating;
import ch.privirix.threesixty.app.api.rating.endpoints.RateAppointment;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.ratings.Rating;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.AppRating;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.views.appointment.RateAppointmentView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RateAppointmentActivity
        extends BaseActivity<RateAppointmentView, GenericToolbar, RateAppointmentActivity.Parameters>
        implements RateAppointmentView.RateAppointmentViewObserver, GenericToolbar.GenericToolbarObserver {

    /**
     * Matched in onActivityResult to pick out the result of the favorite-doctor editor.
     */
    private static final int EDIT_DOCTOR_REQUEST_CODE = 1009;
    /**
     * Set only by a successful loadRating; onDone and onSkip read its id, so they need a completed
     * load first.
     */
    private Rating ratingLoaded;

    public static class Parameters extends BaseParameters {
        public static final String RATING_IDS = "rating.ids";
        /**
         * Must hold at least one id, because loadRating reads index 0.
         */
        @Parameter(RATING_IDS) public Long[] ratingIds;
    }

    public static Intent intent(Context context, Long[] ratingIds) {
        Intent intent = new Intent(context, RateAppointmentActivity.class);
        intent.putExtra(Parameters.RATING_IDS, ratingIds);
        return intent;
    }

    //////////////////////////////// BASE ACTIVITY ////////////////////////////////

    @Override protected void initialize() {
        Analytics.sendScreenName("/booking-rating");
        toolbar.initialize();
        toolbar.setupClose();
        loadRating();
    }

    private void loadRating() {
        view.loadingMode();
        // This instance handles only the first id; the rest are passed on in processNextRatings.
        new RatingApi().getPendingRating(parameters.ratingIds[0], new GetPendingRating.Callback() {
            @Override
            public void success(Rating rating) {
                ratingLoaded = rating;
                view.initialize(rating);
                // Passes the rating's list-full flag to the view's doctor section;
                // onActivityResult later passes false after a deletion.
                view.updateDoctor(rating.isListFull());
            }

            @Override public void error(RequestError error) {
                // A failed load stops this queue, so the loader is released just as it is after
                // the last rating.
                RatingsLoader.release();
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override public void onEdit() {
        startActivityForResult(EditFavoriteDoctorsActivity.intent(this), EDIT_DOCTOR_REQUEST_CODE);
    }

    @Override public void onDone(Integer rate, Boolean recommend, boolean saveFavorite) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        // Captured in a final local so the anonymous callback can read it.
        final boolean favoriteChecked = saveFavorite;
        RateAppointment.Request request = new RateAppointment.Request(rate, recommend);
        new RatingApi().rateAppointment(ratingLoaded.id(), request, new RateAppointment.Callback() {
            @Override public void success() {
                loadingDialog.close();
                processNextRatings(parameters.ratingIds, favoriteChecked);
            }

            @Override public void error(RequestError error) {
                loadingDialog.close();
                // -27: favorite doctor list is full
                if (error.is(RequestError.Type.CONFLICT, -27)) {
                    errorListFull();
                } else {
                    error.process(activity());
                }
            }
        });
    }

    private void errorListFull() {
        InformationDialog.favoriteDoctorListFull(displayer(),
                new InformationDialogView.InformationDialogViewObserver() {
                    @Override public void onOk() {
                        // Reloading fetches the rating again, so the view gets a fresh list-full
                        // flag, for example after the user has made room.
                        loadRating();
                    }
                });
    }

    @Override public void onSkip() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        // A request without rate or recommendation marks the rating as skipped.
        RateAppointment.Request request = new RateAppointment.Request();
        new RatingApi().rateAppointment(ratingLoaded.id(), request, new RateAppointment.Callback() {
            @Override public void success() {
                loadingDialog.close();
                processNextRatings(parameters.ratingIds, false);
            }

            @Override public void error(RequestError error) {
                loadingDialog.close();
                // A failed skip still moves on, so a single bad rating cannot block the rest of
                // the queue.
                processNextRatings(parameters.ratingIds, false);
            }
        });
    }

    /**
     * Example: ids [5, 8, 9] start a new instance with [8, 9] by copying from index 1. With [9]
     * nothing is started and the loader is released. In every branch this instance ends through
     * processFinishedOk, either directly or from the dialog buttons.
     */
    private void processNextRatings(Long[] ratindIds, boolean favorite) {
        if (ratindIds.length > 1) {
            int length = ratindIds.length - 1;
            Long[] ratingIds = new Long[length];
            System.arraycopy(ratindIds, 1, ratingIds, 0, length);
            startActivity(intent(this, ratingIds));
        } else {
            RatingsLoader.release();
        }

        // The app-rating prompt is considered only when the user chose to save the doctor as a
        // favorite.
        if (favorite) {
            final NormalPreferences preferences = new NormalPreferences();
            if (preferences.isTimeForAskingTheUserToRateTheApp()) {
                // The check time is stored before the dialog is shown, so the throttle applies
                // even if the user cancels.
                preferences.setAppRatingLastCheck(System.currentTimeMillis());
                InformationDialog.enjoyApp(this,
                        new InformationDialogView.InformationDialogViewObserver() {
                            @Override public void onOk() {
                                // Accepting turns off further prompts before the store page is
                                // opened.
                                preferences.setAppRatingDisabled();
                                onRateApp();
                            }

                            @Override public void onCancel() {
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

    private void onRateApp() {
        AppRating.rateApp(this);
        processFinishedOk();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the favorite-doctor editor is handled; other results are ignored.
        if (requestCode == EDIT_DOCTOR_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            boolean deleteSomeDoctor = data.getBooleanExtra(EditFavoriteDoctorsActivity.Parameters.DOCTORS_DELETED, false);
            if (deleteSomeDoctor) {
                // After at least one deletion the list can no longer be full, so the doctor
                // section is updated with false.
                view.updateDoctor(false);
            }
        }
    }

    //////////////////////////////// ABSTRACT ////////////////////////////////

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
}
