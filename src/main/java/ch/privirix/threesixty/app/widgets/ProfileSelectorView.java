/*
 * Shows a horizontal list of profiles with a status header for the selected one, and forwards the
 * user's choices to an OnProfileChangeListener. setProfiles must run first: it binds the
 * ViewContainer fields, stores the profile list and installs a ProfileSelectorAdapter that calls
 * back into onProfileSelection and onAddChildClick. setProfileInfo drives the header texts, while
 * taps on the two status labels go through onClick to the listener with the currently selected
 * profile. After onClick reports a profile change, the view makes itself unclickable until the
 * next setProfiles call.
 */
package ch.privirix.threesixty.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.profile.profileSelector.ProfileSelectorAdapter;
import ch.privirix.threesixty.app.adapters.profile.profileSelector.ProfileSelectorOnClickListener;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ProfileSelectorView extends LinearLayout implements View.OnClickListener, ProfileSelectorOnClickListener {

    /**
     * Its fields stay null until setProfiles runs the UiBinder, so every ui access depends on that
     * call having happened.
     */
    private final ViewContainer ui = new ViewContainer();
    private final RecyclerView recyclerView;

    /**
     * Kept so that setCurrentProfile can rebuild the list. It is null until setProfiles is first
     * called.
     */
    private ProfileList profiles;
    private Profile selectedProfile;
    private OnProfileChangeListener onProfileChangeListener;

    public ProfileSelectorView(Context context) {
        this(context, null);
    }

    public ProfileSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProfileSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        inflate(getContext(), R.layout.profile_selector_view, this);
        this.recyclerView = findViewById(R.id.profile_pager);
        findViewById(R.id.profile_not_verified).setOnClickListener(this);
        findViewById(R.id.profile_missing_coverage).setOnClickListener(this);
    }

    public void setOnProfileChangeListener(OnProfileChangeListener listener) {
        this.onProfileChangeListener = listener;
    }

    /**
     * Callbacks for the host: a new profile id, a request to add a child, and the verify or
     * missing-coverage actions for the selected profile.
     */
    public interface OnProfileChangeListener {
        void onProfileChanged(long profileId);

        void onAddChild();

        void onVerify(Profile profile);

        void onMissingCoverage(Profile profile);
    }

    /**
     * Can be called again. Each call rebinds the views, re-enables clicking that defaultProfile
     * may have switched off, and replaces the adapter with a new one built from the given
     * selection.
     */
    public void setProfiles(ProfileList profiles, Profile selectedProfile, boolean alreadyProfileSelected) {
        new UiBinder().bind(this, ui);
        setClickable(true);

        this.profiles = profiles;
        this.selectedProfile = selectedProfile;

        ProfileSelectorAdapter adapter = new ProfileSelectorAdapter(
                getContext(),
                profiles.profiles(),
                this,
                selectedProfile,
                alreadyProfileSelected);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The selector container is 150dp wide when there is more than one profile and 130dp
        // otherwise. For example, two profiles give 150dp, converted to pixels for the current
        // density.
        if (profiles.profiles().size() > 1){
            ui.selectorContainer.getLayoutParams().width = ContextExtKt.dpToPixel(getContext(), 150);
        }else{
            ui.selectorContainer.getLayoutParams().width = ContextExtKt.dpToPixel(getContext(), 130);
        }

        setProfileInfo(selectedProfile);
    }

    public void setProfileInfo(Profile profile) {
        if (profile == null) {
            return;
        }

        ui.profileTitle.setText(String.format("%s", profile.getFirstName()));

        // The checks run in a fixed order, so a profile without coverage shows only the
        // missing-coverage label even if it is also verified. A profile that matches no branch
        // leaves the labels as the previous profile set them.
        if (!profile.hasCoverage()) {
            ui.notVerified.setVisibility(GONE);
            ui.verified.setVisibility(GONE);
            ui.missingCoverage.setVisibility(VISIBLE);
            ui.verificationInProgress.setVisibility(GONE);
            ui.missingCoverage.setText(R.string.profile_status_noCoverage);
        } else if (profile.isVerified()) {
            ui.verified.setVisibility(VISIBLE);
            ui.notVerified.setVisibility(GONE);
            ui.missingCoverage.setVisibility(GONE);
            ui.verificationInProgress.setVisibility(GONE);
            ui.verified.setText(R.string.profile_details_verified);
        } else if (profile.isNotVerified()) {
            ui.notVerified.setVisibility(VISIBLE);
            ui.verified.setVisibility(GONE);
            ui.missingCoverage.setVisibility(GONE);
            ui.verificationInProgress.setVisibility(GONE);
            ui.notVerified.setText(R.string.profile_details_unverified);
        } else if (profile.isInProgress()) {
            ui.verificationInProgress.setVisibility(VISIBLE);
            ui.verified.setVisibility(GONE);
            ui.missingCoverage.setVisibility(GONE);
            ui.notVerified.setVisibility(GONE);
            ui.verificationInProgress.setText(R.string.profile_details_inProgress);
        } else if (profile.requiresUserInput()) {
            ui.notVerified.setVisibility(VISIBLE);
            ui.verified.setVisibility(GONE);
            ui.missingCoverage.setVisibility(GONE);
            ui.verificationInProgress.setVisibility(GONE);
            ui.notVerified.setText(R.string.profile_details_inputNeeded);
        }
    }

    public static class ViewContainer {

        @BindView(R.id.profile_selector_layout)
        public View selectorContainer;

        @BindView(R.id.profile_title)
        public TextView profileTitle;

        @BindView(R.id.profile_not_verified)
        public TextView notVerified;

        @BindView(R.id.profile_missing_coverage)
        public TextView missingCoverage;

        @BindView(R.id.profile_verified)
        public TextView verified;

        @BindView(R.id.profile_verification_in_progress)
        public TextView verificationInProgress;
    }

    /**
     * Looks the label up directly, so this works even before setProfiles. hasIssues is unboxed and
     * must be non-null.
     */
    public void setConnectedProviders(long providers, Boolean hasIssues) {
        TextView providerTxt = findViewById(R.id.profile_providers);
        providerTxt.setVisibility(VISIBLE);
        if (hasIssues) {
            String connectionIssueTxt;
            // More than one provider picks the plural wording, and 0 or 1 picks the singular. For
            // example, 3 with issues shows "3 " followed by the plural text, with text and icon
            // tinted in the error color.
            if (providers > 1) {
                connectionIssueTxt = getContext().getString(R.string.profile_devices_connection_issues);
            } else {
                connectionIssueTxt = getContext().getString(R.string.profile_devices_connection_issue);
            }
            providerTxt.setText(String.format("%s %s", providers, connectionIssueTxt));
            providerTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.error));
            TextViewCompat.setCompoundDrawableTintList(providerTxt, ContextCompat.getColorStateList(getContext(), R.color.error));
        } else {
            providerTxt.setText(String.format("%s %s", providers, getContext().getString(R.string.profile_connectedDevices_status_connected)));
            providerTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.dark));
            TextViewCompat.setCompoundDrawableTintList(providerTxt, ContextCompat.getColorStateList(getContext(), R.color.dark));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.profile_missing_coverage) {
            if (selectedProfile != null && onProfileChangeListener != null) {
                onProfileChangeListener.onMissingCoverage(selectedProfile);
            }
        } else if (view.getId() == R.id.profile_not_verified) {
            if (selectedProfile != null && onProfileChangeListener != null) {
                onProfileChangeListener.onVerify(selectedProfile);
            }
        } else {
            // Any other view is expected to carry its profile id as a Long tag. A view without one
            // yields null, which defaultProfile treats as an add-child request.
            Long profileId = (Long) view.getTag(R.id.profile_id);
            defaultProfile(profileId);
        }
    }

    private void defaultProfile(Long profileId) {
        // After a change is reported, the view is made unclickable, and only setProfiles makes it
        // clickable again. With no listener nothing is reported, and a null id asks for a new
        // child instead.
        if (profileId != null && onProfileChangeListener != null) {
            onProfileChangeListener.onProfileChanged(profileId);
            setClickable(false);
        } else {
            if (onProfileChangeListener != null) {
                onProfileChangeListener.onAddChild();
            }
        }
    }

    /**
     * Tells the current adapter about the new selection. setProfiles then replaces that adapter
     * with a fresh one built for this profile with alreadyProfileSelected true. This needs an
     * earlier setProfiles call, because profiles is dereferenced there.
     */
    public void setCurrentProfile(Profile profile) {
        ProfileSelectorAdapter profileSelectorAdapter = (ProfileSelectorAdapter) recyclerView.getAdapter();
        if (profileSelectorAdapter != null) {
            profileSelectorAdapter.onUpdateProfileSelection(profile);
        }

        setProfiles(profiles, profile, true);
    }

    @Override
    public void onProfileSelection(Profile profile) {
        selectedProfile = profile;
        onProfileChangeListener.onProfileChanged(selectedProfile.getId());
        setProfileInfo(profile);
    }

    @Override
    public void onAddChildClick() {
        onProfileChangeListener.onAddChild();
    }
}
