/*
 * Profile circle with initials that, when tapped, tells the observer why the profile cannot be
 * used.
 */
package ch.privirix.threesixty.app.views.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.ProfileSnapAdapter;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewUnselectableProfile extends LinearLayout {

    private final ViewContainer ui = new ViewContainer();

    public ViewUnselectableProfile(Context context) {
        super(context);
    }

    public ViewUnselectableProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewUnselectableProfile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Profile profile, ProfileSnapAdapter.ProfileSnapAdapterObserver observer) {
        new UiBinder().bind(this, ui);

        ui.initials.setText(profile.initials());

        // Without an observer no listener is set. Coverage is checked first, so a profile without
        // coverage reports that case even if booking is also not permitted. A covered profile that
        // is allowed to book gets no listener at all.
        if (observer != null) {
            if (!profile.hasCoverage()) {
                setOnClickListener(v -> {
                    observer.onProfileWithoutCoverageSelected();
                });
            } else if (!profile.getBookingPermitted()) {
                setOnClickListener(v -> {
                    observer.onProfileNotAllowToBookSelected();
                });
            }
        }
    }

    /**
     * Uses the same initials view id as ViewSelectableProfile's container.
     */
    public static class ViewContainer {
        @BindView(R.id.selectableProfile_initials)
        public CustomTextView initials;
    }

}
