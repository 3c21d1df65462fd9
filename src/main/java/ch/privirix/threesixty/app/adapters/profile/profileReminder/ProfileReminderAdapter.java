/*
 * Lists ProfileReminderConfiguration entries in a RecyclerView, inflating
 * profile_reminder_card_view for each row and letting ProfileReminderViewHolder fill it. Each
 * holder is told whether its reminder is the only one, so it can drop the side margins.
 */
package ch.privirix.threesixty.app.adapters.profile.profileReminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;

import java.util.List;

public class ProfileReminderAdapter extends RecyclerView.Adapter<ProfileReminderViewHolder>
{
    private final LayoutInflater inflater;
    private final List<ProfileReminderConfiguration> reminders;

    public ProfileReminderAdapter(Context context, List<ProfileReminderConfiguration> reminders)
    {
        this.inflater = LayoutInflater.from(context);
        // Kept as given, so changes to the caller's list show up only after the adapter is
        // notified.
        this.reminders = reminders;
    }

    @NonNull
    @Override
    public ProfileReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ProfileReminderViewHolder(inflater.inflate(R.layout.profile_reminder_card_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileReminderViewHolder holder, int position)
    {
        // onlyItem is true only when the list holds exactly one reminder. A size of 1 gives an
        // edge-to-edge card, and a size of 2 keeps the layout margins.
        holder.bind(reminders.get(position), reminders.size() == 1);
    }

    @Override
    public int getItemCount()
    {
        return reminders.size();
    }
}
