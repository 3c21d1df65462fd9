/*
 * Binds the appointment-rating layout: a FrameLayout root holding buttons, doctor details, a
 * favorite row and a rating bar. inflate parses the layout unattached, adds it to the parent if
 * asked, then calls bind. bind looks up twelve child ids in a fixed order and, once all are found,
 * builds the binding. The root itself is also exposed as screenRateAppointment, so that field and
 * getRoot return the same object. A missing child ends binding with an exception that names its
 * resource.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomRatingBar;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.google.android.material.button.MaterialButton;

public final class ScreenRateAppointmentBinding implements ViewBinding {
    /**
     * The same object as screenRateAppointment; both are set from the root that bind receives.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonDone;

    @NonNull
    public final MaterialButton buttonSkip;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView doctorName;

    @NonNull
    public final DoctorProfileView doctorProfile;

    @NonNull
    public final LinearLayout favorite;

    @NonNull
    public final TextView favoriteEdit;

    @NonNull
    public final CustomImageView favoriteIcon;

    @NonNull
    public final TextView favoriteTitle;

    @NonNull
    public final ImageView isFavorite;

    @NonNull
    public final CustomRatingBar rating;

    /**
     * bind sets this to the root view itself instead of looking it up among the children.
     */
    @NonNull
    public final FrameLayout screenRateAppointment;

    /**
     * Only bind calls this, after all twelve lookups succeed, so every field is non-null.
     */
    private ScreenRateAppointmentBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton buttonDone, @NonNull MaterialButton buttonSkip,
            @NonNull LinearLayout container, @NonNull TextView date, @NonNull TextView doctorName,
            @NonNull DoctorProfileView doctorProfile, @NonNull LinearLayout favorite,
            @NonNull TextView favoriteEdit, @NonNull CustomImageView favoriteIcon,
            @NonNull TextView favoriteTitle, @NonNull ImageView isFavorite,
            @NonNull CustomRatingBar rating, @NonNull FrameLayout screenRateAppointment) {
        this.rootView = rootView;
        this.buttonDone = buttonDone;
        this.buttonSkip = buttonSkip;
        this.container = container;
        this.date = date;
        this.doctorName = doctorName;
        this.doctorProfile = doctorProfile;
        this.favorite = favorite;
        this.favoriteEdit = favoriteEdit;
        this.favoriteIcon = favoriteIcon;
        this.favoriteTitle = favoriteTitle;
        this.isFavorite = isFavorite;
        this.rating = rating;
        this.screenRateAppointment = screenRateAppointment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenRateAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params for the root, and the root stays
        // detached until the caller adds getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenRateAppointmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the return value the layout's root. With attachToRoot true,
        // LayoutInflater would return the parent, and bind's FrameLayout cast would then apply to
        // the wrong view.
        View root = inflater.inflate(R.layout.screen_rate_appointment, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenRateAppointmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by name.
        int id;
        // The labeled block exits early with id set to the lookup that failed. For example, a
        // layout lacking favorite_edit leaves id at R.id.favorite_edit, and favorite_icon through
        // rating are never searched.
        missingId:
        {
            id = R.id.button_done;
            MaterialButton buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) {
                break missingId;
            }

            id = R.id.button_skip;
            MaterialButton buttonSkip = ViewBindings.findChildViewById(rootView, id);
            if (buttonSkip == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.doctor_name;
            TextView doctorName = ViewBindings.findChildViewById(rootView, id);
            if (doctorName == null) {
                break missingId;
            }

            id = R.id.doctor_profile;
            DoctorProfileView doctorProfile = ViewBindings.findChildViewById(rootView, id);
            if (doctorProfile == null) {
                break missingId;
            }

            id = R.id.favorite;
            LinearLayout favorite = ViewBindings.findChildViewById(rootView, id);
            if (favorite == null) {
                break missingId;
            }

            id = R.id.favorite_edit;
            TextView favoriteEdit = ViewBindings.findChildViewById(rootView, id);
            if (favoriteEdit == null) {
                break missingId;
            }

            id = R.id.favorite_icon;
            CustomImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = R.id.favorite_title;
            TextView favoriteTitle = ViewBindings.findChildViewById(rootView, id);
            if (favoriteTitle == null) {
                break missingId;
            }

            id = R.id.isFavorite;
            ImageView isFavorite = ViewBindings.findChildViewById(rootView, id);
            if (isFavorite == null) {
                break missingId;
            }

            id = R.id.rating;
            CustomRatingBar rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout. This runs only after
            // every child lookup has passed.
            FrameLayout screenRateAppointment = (FrameLayout) rootView;

            return new ScreenRateAppointmentBinding((FrameLayout) rootView, buttonDone, buttonSkip,
                    container, date, doctorName, doctorProfile, favorite, favoriteEdit, favoriteIcon,
                    favoriteTitle, isFavorite, rating, screenRateAppointment);
        }
        // Reached only through a break, so id names the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
