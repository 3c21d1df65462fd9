/*
 * Holds one profile selector row and redraws it on each bind. The badge gets the profile's
 * initials and colour, the selection border is set or cleared, and the warning text is shown only
 * when coverage display is requested and the profile has no coverage.
 */
package ch.privirix.threesixty.app.adapters.profile.profileSelector;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.utils.ViewUtils;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;

public class ProfileViewHolder extends RecyclerView.ViewHolder {
    public ProfileViewHolder(View itemView){
        super(itemView);
    }

    /**
     * Every part of the row is set on each call because rows are reused for other profiles.
     */
    public void bind(final Profile profile, final Boolean isSelected, boolean showCoverage){
        final ViewColorProfileBadge colorProfileBadge = itemView.findViewById(R.id.color_profile_badge);
        colorProfileBadge.init(profile.initials(), profile.getHexColorCode());

        setProfileSelected(isSelected);

        final TextView warningTxt = itemView.findViewById(R.id.profile_warning);
        ViewUtils.Companion.viewVisibility(!profile.hasCoverage() && showCoverage, warningTxt);
    }

    /**
     * Both branches reset the background and the padding, so a reused row never keeps a border
     * from an earlier profile.
     */
    private void setProfileSelected(Boolean selected) {
        final RelativeLayout border = itemView.findViewById(R.id.profile_slider_item);

        if(selected){
            border.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.profile_item_selected_border));
        }
        else{
            border.setBackground(null);
        }

        final int selectedBorderPadding = ContextExtKt.dpToPixel(itemView.getContext(), 4);
        // Selected rows get 4 dp of padding so the border drawable shows around the content;
        // unselected rows get none.
        int borderPadding = selected ? selectedBorderPadding : 0;

        border.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
    }
}
