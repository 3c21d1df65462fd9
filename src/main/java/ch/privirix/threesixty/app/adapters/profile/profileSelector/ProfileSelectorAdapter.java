/*
 * Shows one row per profile in a RecyclerView, plus an extra add-child row at the end when the app
 * configuration allows it. The selection is kept as a row index: a tap or onUpdateProfileSelection
 * sets selectedPos, redraws the old and new rows, then stores the new index in
 * previouslySelectedPos so the next change can clear it. Attaching stores the RecyclerView, adds a
 * snap helper if none is set, and scrolls to the selected row. Taps are reported through the
 * listener.
 */
package ch.privirix.threesixty.app.adapters.profile.profileSelector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;

import java.util.List;

public class ProfileSelectorAdapter extends RecyclerView.Adapter<ProfileViewHolder>  {
    private final ProfileSelectorOnClickListener listener;
    private final List<Profile> profiles;
    private final int PROFILE_VIEW =0;
    private final int ADD_CHILD_VIEW =1;

    /**
     * Row that was drawn as selected last time, so the next change can redraw it unselected.
     */
    private int previouslySelectedPos;
    private int selectedPos;
    private final Boolean showAddChild;
    private boolean showCoverage;
    private final LayoutInflater inflater;
    private RecyclerView recyclerView;

    public ProfileSelectorAdapter(Context context, List<Profile> profiles, ProfileSelectorOnClickListener listener,
                                  Profile selectedProfile, boolean showCoverage) {
        this.showAddChild = Privirix.appConfiguration.canAddChildProfile();
        this.inflater = LayoutInflater.from(context);
        this.profiles = profiles;
        this.listener = listener;
        // With no profile given, the first row starts selected; a profile that is not in the list
        // gives -1, so no row is drawn as selected.
        this.selectedPos = selectedProfile != null ? profiles.indexOf(selectedProfile) : 0;
        this.previouslySelectedPos = this.selectedPos;
        this.showCoverage = showCoverage;

        // The constructor runs before attaching, so this only computes the same index again and
        // records it as the previous position.
        if(selectedProfile != null){
            onUpdateProfileSelection(selectedProfile);
        }
    }



    public void onUpdateProfileSelection(final Profile selectedProfile){

        selectedPos = profiles.indexOf(selectedProfile);

        notifyItemChanged(previouslySelectedPos);
        notifyItemChanged(selectedPos);

        // This has to come after both notifications, or the old row would never be redrawn without
        // its border.
        previouslySelectedPos=selectedPos;
    }

    /**
     * Needs recyclerView, which is set only in onAttachedToRecyclerView; the 9 dp offset leaves a
     * small gap before the target row.
     */
    private void scrollToPosition(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, ContextExtKt.dpToPixel(recyclerView.getContext(), 9));
        }
    }

    @Override
    public int getItemViewType(int position){
        // The add-child row sits one past the last profile: with 3 profiles, rows 0 to 2 are
        // profiles and row 3 is add-child, matching getItemCount of 4.
        if(showAddChild && position == profiles.size()){
            return ADD_CHILD_VIEW;
        }
        else{
            return PROFILE_VIEW;
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // A RecyclerView holds one fling listener and SnapHelper refuses to attach over an
        // existing one, so this check prevents that failure.
        if(recyclerView.getOnFlingListener() == null) {
            new CustomSnapHelper().attachToRecyclerView(recyclerView);
        }
        scrollToPosition(selectedPos);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clearing the fling listener lets a later attach install a new snap helper.
        recyclerView.setOnFlingListener(null);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if(viewType == PROFILE_VIEW) {
            return new ProfileViewHolder(inflater.inflate(R.layout.profile_view, parent, false));
        }
        else{
            return new ProfileViewHolder(inflater.inflate(R.layout.profile_view_addchild, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, final int position) {
        if(getItemViewType(position) == PROFILE_VIEW) {
            final int pos = position;
            // The selected flag is recomputed on every bind, so recycled rows lose a stale border.
            holder.bind(profiles.get(pos), pos == selectedPos, showCoverage);
            holder.itemView.setOnClickListener(v -> onProfileClick(pos));
        }
        else{
            holder.itemView.setOnClickListener(v -> listener.onAddChildClick());
        }
    }

    @Override
    public int getItemCount() {
        return profiles.size() + (showAddChild ? 1 : 0);
    }

    private void onProfileClick(final int p) {
        // A null entry gives no callback and no selection change, but the list still scrolls to
        // it.
        if(profiles.get(p)!=null) {
            listener.onProfileSelection(profiles.get(p));

            this.selectedPos = p;
            this.notifyItemChanged(previouslySelectedPos);
            this.notifyItemChanged(selectedPos);
            previouslySelectedPos=selectedPos;
        }
        scrollToPosition(p);
    }


    private static class CustomSnapHelper extends LinearSnapHelper {
        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            // Returning null means nothing to snap to, so the list stays where the user left it.
            // For example, with 5 items and item 4 fully visible, needToDoSnap is false.
            if(layoutManager instanceof LinearLayoutManager && !needToDoSnap((LinearLayoutManager)layoutManager)) {
                return null;
            }
            return super.findSnapView(layoutManager);
        }

        // Snapping is skipped while the first or the last item is fully visible
        public boolean needToDoSnap(LinearLayoutManager lm) {
            return lm.findFirstCompletelyVisibleItemPosition() != 0 &&
                    lm.findLastCompletelyVisibleItemPosition() != lm.getItemCount() - 1;
        }
    }
}
