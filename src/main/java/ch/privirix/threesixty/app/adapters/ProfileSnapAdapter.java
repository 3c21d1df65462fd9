/*
 * RecyclerView adapter that wraps each Profile in a ProfileSnap and can append a trailing "new
 * profile" entry. For each entry it picks one of three row views from the snap's type. Selection
 * lives in the snaps' selected flags: enableProfile sets them to match one profile, and
 * profilesSelected counts them. reloadProfiles rebuilds every snap, which clears all flags. Every
 * row receives the same observer.
 */
package ch.privirix.threesixty.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;
import ch.privirix.threesixty.app.views.profile.ViewNewProfile;
import ch.privirix.threesixty.app.views.profile.ViewSelectableProfile;
import ch.privirix.threesixty.app.views.profile.ViewUnselectableProfile;

import java.util.ArrayList;
import java.util.List;

public class ProfileSnapAdapter extends RecyclerView.Adapter<ProfileSnapAdapter.ViewHolder>
{
    /**
     * These values are what ProfileSnap.type and getItemViewType return. onCreateViewHolder treats
     * any value other than 0 and 1 as the new-profile row.
     */
    private static final int TYPE_UNSELECTABLE  = 1;
    private static final int TYPE_SELECTABLE    = 0;
    private static final int TYPE_NEW_PROFILE   = 2;

    private final List<ProfileSnap> profiles;
    /**
     * Both options are kept so reloadProfiles can rebuild with the same settings. newProfile is
     * unboxed in profileSnaps, so it must not be null.
     */
    private final Boolean newProfile;
    private final Boolean enableAllProfiles;
    private final ProfileSnapAdapterObserver observer;

    public ProfileSnapAdapter(List<Profile> profiles, Boolean newProfile, Boolean enableAllProfiles, ProfileSnapAdapterObserver observer)
    {
        this.newProfile = newProfile;
        this.enableAllProfiles = enableAllProfiles;

        this.profiles = profileSnaps(profiles, newProfile, enableAllProfiles);
        this.observer = observer;
    }

    /**
     * Example: two profiles with newProfile true give three snaps. The third has a null profile,
     * which type() maps to TYPE_NEW_PROFILE, so the new-profile entry is always last.
     */
    private List<ProfileSnap> profileSnaps(List<Profile> profiles, Boolean newProfile, Boolean enableAllProfiles)
    {
        List<ProfileSnap> result = new ArrayList<>();

        for (Profile profile : profiles)
        {
            ProfileSnap profileSnap = new ProfileSnap(profile, enableAllProfiles);
            result.add(profileSnap);
        }

        if (newProfile)
        {
            // The null profile is what marks the placeholder. Its alwaysSelectable value is never
            // read, because type() checks the profile first.
            ProfileSnap newProfileSnap = new ProfileSnap(null, false);
            result.add(newProfileSnap);
        }

        return result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each branch casts the inflated root, so each layout's root must be the matching view
        // class or a ClassCastException follows.
        if (viewType == TYPE_SELECTABLE)
        {
            ViewSelectableProfile viewSelectableProfile = (ViewSelectableProfile) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_selectable_profile, parent, false);
            return new ViewHolder(viewSelectableProfile);
        }
        else if (viewType == TYPE_UNSELECTABLE)
        {
            ViewUnselectableProfile viewUnselectableProfile = (ViewUnselectableProfile) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_unselectable_profile, parent, false);
            return new ViewHolder(viewUnselectableProfile);
        }
        else
        {
            ViewNewProfile viewNewProfile = (ViewNewProfile) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_new_profile, parent, false);
            return new ViewHolder(viewNewProfile);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // The type comes from the snap, so RecyclerView reuses only holders of the same kind. That
        // keeps the matching typed field of the holder non-null when onBindViewHolder uses it.
        ProfileSnap profile = profiles.get(position);
        return profile.type();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        ProfileSnap snap = profiles.get(position);

        // The type is computed again here. Only selectable rows receive the selected flag;
        // unselectable and new-profile rows ignore it.
        if (snap.type() == TYPE_SELECTABLE)
        {
            holder.selectableProfile.initialize(snap.profile, snap.selected, observer);
        }
        else if (snap.type() == TYPE_UNSELECTABLE)
        {
            holder.unselectableProfile.initialize(snap.profile, observer);
        }
        else if (snap.type() == TYPE_NEW_PROFILE)
        {
            holder.newProfile.initialize(observer);
        }
    }

    @Override
    public int getItemCount()
    {
        return profiles.size();
    }

    /**
     * Clearing and refilling the same list keeps the final field intact. The new snaps start
     * unselected, so any earlier enableProfile choice is lost until it is called again.
     */
    public void reloadProfiles(List<Profile> profiles)
    {
        this.profiles.clear();
        this.profiles.addAll(profileSnaps(profiles, this.newProfile, this.enableAllProfiles));

        notifyDataSetChanged();
    }

    /**
     * Every snap whose profile equals the argument becomes selected, and all others are
     * deselected; the placeholder is skipped. Passing null deselects all, and duplicate equal
     * profiles would all be selected.
     */
    public void enableProfile(Profile profile)
    {
        for (ProfileSnap p: this.profiles) {
            if (p.profile != null) {
                p.selected = p.profile.equals(profile);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts the selected snaps that have a profile, so the placeholder never counts. The result
     * is 0 after construction or reloadProfiles, and 1 after enableProfile with a profile that
     * appears once in the list.
     */
    public int profilesSelected() {
        int selected = 0;
        for(ProfileSnap p: this.profiles ) {
            if (p.profile != null && p.selected) {
                selected += 1;
            }
        }
        return selected;
    }


    /**
     * Passed unchanged to every row view's initialize. This adapter never calls these methods
     * itself.
     */
    public interface ProfileSnapAdapterObserver
    {
        void onProfileWithCoverageSelected(Profile profile, boolean newProfileSelected);
        void onProfileWithoutCoverageSelected();
        void onProfileNotAllowToBookSelected();
        void onNewProfile();
    }

    public static class ProfileSnap
    {
        public final Profile profile;
        public boolean selected;
        public final Boolean alwaysSelectable;

        public ProfileSnap(Profile profile, Boolean alwaysSelectable)
        {
            this.profile = profile;
            this.alwaysSelectable = alwaysSelectable;
        }

        /**
         * Example: with enableAllProfiles false, a profile whose canBookAppointment() is false
         * yields TYPE_UNSELECTABLE; with it true, the same profile yields TYPE_SELECTABLE. Because
         * this runs on every lookup, a change in canBookAppointment changes the row kind on the
         * next bind.
         */
        public int type()
        {
            if (this.profile != null)
            {
                if (alwaysSelectable){
                    return TYPE_SELECTABLE;
                }
                if (profile.canBookAppointment()) {
                    return TYPE_SELECTABLE;
                } else {
                    return TYPE_UNSELECTABLE;
                }

            } else {
                return TYPE_NEW_PROFILE;
            }
        }
    }

    /**
     * Exactly one of the three fields is set, chosen by the constructor the view type led to; the
     * other two stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final ViewSelectableProfile selectableProfile;
        public final ViewUnselectableProfile unselectableProfile;
        public final ViewNewProfile newProfile;

        public ViewHolder(ViewSelectableProfile selectableProfile)
        {
            super(selectableProfile);

            this.selectableProfile = selectableProfile;
            this.unselectableProfile = null;
            this.newProfile = null;

            setupView(selectableProfile, true);
        }

        public ViewHolder(ViewUnselectableProfile unselectableProfile)
        {
            super(unselectableProfile);

            this.selectableProfile = null;
            this.unselectableProfile = unselectableProfile;
            this.newProfile = null;

            setupView(unselectableProfile, true);
        }

        public ViewHolder(ViewNewProfile newProfile)
        {
            super(newProfile);

            this.selectableProfile = null;
            this.unselectableProfile = null;
            this.newProfile = newProfile;

            setupView(newProfile, false);
        }

        /**
         * Replaces the row's layout params with wrap_content. Profile rows get a 10dp right margin
         * as a gap; the new-profile row, which is always last, gets none.
         */
        private void setupView(View view, boolean margin)
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (margin)
            {
                layoutParams.setMargins(0, 0, ContextExtKt.dpToPixel(view.getContext(), 10), 0);
            }
            view.setLayoutParams(layoutParams);
        }
    }
}
