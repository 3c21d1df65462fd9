/*
 * Shows one of four mutually exclusive avatar states for a doctor or care provider: an
 * empty-doctor placeholder, an empty-care-provider placeholder, text initials, or a round picture.
 * Each state method makes exactly its own child visible and hides the other three, so whichever
 * was called last decides what is shown. The public setDoctor and setCareProvider pick a state
 * from the model. The constructor inflates the layout, looks up the children and starts in the
 * empty-doctor state.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.plans.CareProvider;

public class DoctorProfileView extends FrameLayout {

    private final CustomImageView emptyDoctorView;
    private final CustomImageView emptyCareProviderView;
    private final TextView initialsView;
    private final CustomImageView pictureView;

    public DoctorProfileView(Context context) {
        this(context, null);
    }

    public DoctorProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DoctorProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflation must come before the findViewById calls below, and those lookups must come
        // before setEmptyDoctor, which dereferences all four fields.
        inflate(getContext(), R.layout.item_doctor_profile, this);

        emptyDoctorView = findViewById(R.id.picture_empty_doctor);
        emptyCareProviderView = findViewById(R.id.picture_empty_careprovider);
        initialsView = findViewById(R.id.initials);
        pictureView = findViewById(R.id.picture);

        setEmptyDoctor();
    }

    public void setEmptyDoctor() {
        emptyDoctorView.setVisibility(VISIBLE);
        emptyDoctorView.setImageResource(R.drawable.ic_treanding_doctor);
        emptyCareProviderView.setVisibility(GONE);
        initialsView.setVisibility(GONE);
        pictureView.setVisibility(GONE);
    }

    public void setEmptyCareProvider() {
        emptyDoctorView.setVisibility(GONE);
        emptyCareProviderView.setVisibility(VISIBLE);
        emptyCareProviderView.setImageResource(R.drawable.ic_treatment_hospital);
        initialsView.setVisibility(GONE);
        pictureView.setVisibility(GONE);
    }

    private void setInitials(String initials) {
        initialsView.setText(initials);
        initialsView.setVisibility(VISIBLE);
        pictureView.setVisibility(GONE);
        emptyDoctorView.setVisibility(GONE);
        emptyCareProviderView.setVisibility(GONE);
    }

    /**
     * Loads the URL as a round image, then drops the background and padding so the photo fills the
     * view. The resource overload below leaves both untouched, so after a URL load they stay
     * cleared.
     */
    private void setPicture(String url) {
        handlePictureVisibilities();
        pictureView.loadRound(url);
        pictureView.setBackgroundDrawable(null);
        pictureView.setPadding(0, 0, 0, 0);
    }

    private void setPicture(int id) {
        handlePictureVisibilities();
        pictureView.loadRound(id);
    }

    private void handlePictureVisibilities() {
        pictureView.setVisibility(VISIBLE);
        initialsView.setVisibility(GONE);
        emptyDoctorView.setVisibility(GONE);
        emptyCareProviderView.setVisibility(GONE);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to the hospital
     * placeholder. The provider itself is dereferenced without a check and must be non-null.
     */
    public void setCareProvider(CareProvider careProvider) {
        if (!TextUtils.isEmpty(careProvider.getInitials())) {
            setInitials(careProvider.getInitials());
        } else {
            setEmptyCareProvider();
        }
    }

    /**
     * There are three outcomes: a null doctor gives the empty placeholder, a non-empty photo URL
     * loads that photo, and a doctor without one gets the bundled default picture rather than the
     * placeholder.
     */
    public void setDoctor(Doctor doctor) {
        if (doctor != null) {
            if (!TextUtils.isEmpty(doctor.getPhotoUrl())) {
                setPicture(doctor.getPhotoUrl());
            } else {
                setPicture(R.drawable.ic_doctor_default_picture);
            }
        } else {
            setEmptyDoctor();
        }
    }
}
