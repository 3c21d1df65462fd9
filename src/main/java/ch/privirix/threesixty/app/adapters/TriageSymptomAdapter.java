/*
 * Renders TriageSymptom items in a RecyclerView with the item_symptom row layout and reports a tap
 * on a row's name through TriageSymptomAdapterListener. Data goes from setSymptoms into the held
 * list, and onBindViewHolder passes the item at each position and the listener to ViewHolder.bind,
 * which sets the text and the click handler.
 */
package ch.privirix.threesixty.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.chat.TriageSymptom;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class TriageSymptomAdapter extends RecyclerView.Adapter<TriageSymptomAdapter.ViewHolder>
{
    private final TriageSymptomAdapterListener listener;
    /**
     * This is the caller's list itself, not a copy, so it must be mutable, and setSymptoms changes
     * it for the caller too.
     */
    private final List<TriageSymptom> symptoms;

    public TriageSymptomAdapter(TriageSymptomAdapterListener listener, List<TriageSymptom> symptoms)
    {
        this.listener = listener;
        this.symptoms = symptoms;
    }

    /**
     * Clears and refills the shared list, then redraws every row, since no finer-grained change
     * events are sent.
     */
    public void setSymptoms(List<TriageSymptom> symptoms)
    {
        this.symptoms.clear();
        this.symptoms.addAll(symptoms);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_symptom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.bind(symptoms.get(position), listener);
    }

    @Override
    public int getItemCount()
    {
        return symptoms.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.name)
        public CustomTextView name;

        protected ViewHolder(View view)
        {
            super(view);
        }

        public void bind(TriageSymptom symptom, TriageSymptomAdapterListener listener)
        {
            // Looks the label up on each bind. The click is attached to the label only, and each
            // rebind replaces the earlier handler, so a recycled row reports its current symptom.
            CustomTextView label = itemView.findViewById(R.id.name);
            label.setText(symptom.getName());
            label.setOnClickListener(v -> listener.onSymptom(symptom));
        }
    }

    public interface TriageSymptomAdapterListener
    {
        void onSymptom(TriageSymptom symptom);
    }
}
