/*
 * Fills one reminder card: title, subtitle, a button with its text and click listener, a
 * background wave picked by the warning flag, and an icon picked by reminder type. The card's side
 * margins are set again on each bind.
 */
package ch.privirix.threesixty.app.adapters.profile.profileReminder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public class ProfileReminderViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Records whether the inflated margins have been saved. Holders are reused, so on later binds
     * the values in the layout params may already be the zeroed ones.
     */
    private boolean marginsCaptured = false;
    private int defaultLeftMargin;
    private int defaultRightMargin;
    public ProfileReminderViewHolder(@NonNull View itemView)
    {
        super(itemView);
    }

    public void bind(@NonNull ProfileReminderConfiguration reminder, boolean onlyItem)
    {
        // Margins are cleared for the sole item and restored to the inflated values otherwise.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Captured on the first bind only. For example, inflated margins of 16/16 are saved here;
        // a sole-item bind then sets 0/0, and a later multi-item bind restores 16/16 from these
        // fields rather than from the now-zero params.
        if (!marginsCaptured)
        {
            defaultLeftMargin = layoutParams.leftMargin;
            defaultRightMargin = layoutParams.rightMargin;
            marginsCaptured = true;
        }
        if (onlyItem)
        {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        else
        {
            layoutParams.leftMargin = defaultLeftMargin;
            layoutParams.rightMargin = defaultRightMargin;
        }

        TextView title = itemView.findViewById(R.id.title);
        title.setText(reminder.getTitle());

        TextView subtitle = itemView.findViewById(R.id.subtitle);
        subtitle.setText(reminder.getSubtitle());

        MaterialButton button = itemView.findViewById(R.id.button);
        button.setText(reminder.getButtonTitle());
        button.setOnClickListener(reminder.getListener());

        ImageView backgroundImage = itemView.findViewById(R.id.bg_image);
        // Warning reminders get the warning wave background, and all others get the plain one.
        backgroundImage.setImageResource(reminder.isWarning() ? R.drawable.ic_profile_reminder_wave_warning : R.drawable.ic_profile_reminder_wave);

        ImageView image = itemView.findViewById(R.id.image);

        // BMI shows the track icon, and both device types show the smartwatch icon. Any other type
        // leaves the image untouched.
        switch (reminder.getType()){
            case BMI: {
                image.setImageResource(R.drawable.ic_track);
            }
            break;

            case DEVICE_ISSUE:
            case DEVICE_CONNECT: {
                image.setImageResource(R.drawable.ic_smartwatch);
            }
            break;
        }
    }
}
