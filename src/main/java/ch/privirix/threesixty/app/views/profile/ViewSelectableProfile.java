/*
 * Profile circle with initials whose enabled state marks whether it can be chosen. The private
 * initialize binds the fields and sets the text and enabled state. The two public overloads build
 * on it: one hides the padding and reports taps to a profile-snap observer, and the other forces
 * the main profile to appear enabled.
 */
package ch.privirix.threesixty.app.views.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.ProfileSnapAdapter;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewSelectableProfile extends LinearLayout {

    private final ViewContainer ui = new ViewContainer();

    public ViewSelectableProfile(Context context) {
        super(context);
    }

    public ViewSelectableProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSelectableProfile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Profile profile, Boolean isSelectable, ProfileSnapAdapter.ProfileSnapAdapterObserver observer) {
        initialize(profile, isSelectable);

        // INVISIBLE hides the padding view but keeps its space in the layout, unlike GONE.
        ui.padding.setVisibility(View.INVISIBLE);

        setOnClickListener(v -> {
            // Every tap reports this profile with true, whether or not isSelectable was true.
            observer.onProfileWithCoverageSelected(profile, true);
        });
    }

    /**
     * The observer and isLoading are not read here, and no click listener is set.
     */
    public void initialize(Profile profile, Boolean isSelectable, VerifyProfileView.VerifyProfileViewObserver observer, Boolean isLoading) {
        // The main profile is always shown enabled; for example, a main profile passed with
        // isSelectable false still gets true.
        initialize(profile, isSelectable || profile.isMain());
    }

    private void initialize(Profile profile, Boolean isSelectable) {
        new UiBinder().bind(this, ui);

        ui.initials.setText(profile.initials());

        // The circle and the initials receive the same state, so both look enabled or disabled
        // together.
        ui.circle.setEnabled(isSelectable);
        ui.initials.setEnabled(isSelectable);
    }

    public static class ViewContainer {
        @BindView(R.id.selectableProfile_initials)
        public CustomTextView initials;

        @BindView(R.id.selectableProfile_circle)
        public CustomImageView circle;

        @BindView(R.id.selectableProfile_padding)
        public View padding;
    }

}
