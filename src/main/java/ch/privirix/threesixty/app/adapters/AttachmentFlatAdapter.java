/*
 * Shows attachment cards as flat rows in a RecyclerView. On bind, each row is a ViewAttachmentFlat
 * that receives the card, the delete-button flag and the observer. add and delete change the list
 * and rebind every row.
 */
package ch.privirix.threesixty.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.views.appointment.ViewAttachmentFlat;

import java.util.ArrayList;
import java.util.List;

public class AttachmentFlatAdapter extends RecyclerView.Adapter<AttachmentFlatAdapter.ViewHolder>
{

    private final List<AttachmentCard> cards;
    private final AttachmentFlatAdapterObserver observer;
    /**
     * Boxed flag handed straight to each row's update; the adapter never reads it itself.
     */
    private final Boolean showDeleteButton;

    public AttachmentFlatAdapter(Boolean showDeleteButton,
                                 AttachmentFlatAdapterObserver observer)
    {
        this.cards = new ArrayList<>();
        this.observer = observer;
        this.showDeleteButton = showDeleteButton;
    }

    /**
     * Returns the live list, not a copy; changing it directly skips the notify calls in add and
     * delete, so the RecyclerView is not told.
     */
    public List<AttachmentCard> list()
    {
        return cards;
    }

    public void add(AttachmentCard attachmentCard)
    {
        cards.add(attachmentCard);
        notifyDataSetChanged();
    }

    public void delete(AttachmentCard attachmentCard)
    {
        // Removes only the first equal card; rows rebind whether or not a match was found.
        cards.remove(attachmentCard);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The cast requires the root of view_attachment_flat to be a ViewAttachmentFlat;
        // initialize runs once per new view, before binding.
        ViewAttachmentFlat view = (ViewAttachmentFlat) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_attachment_flat, parent, false);
        view.initialize();
        return new AttachmentFlatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        AttachmentCard card = cards.get(position);
        holder.view.update(card, showDeleteButton, observer);
    }

    @Override
    public int getItemCount()
    {
        return cards.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final ViewAttachmentFlat view;

        public ViewHolder(View view)
        {
            super(view);
            this.view = (ViewAttachmentFlat) view;
        }
    }

    /**
     * Handed unchanged to every row on bind; this adapter calls none of these methods.
     */
    public interface AttachmentFlatAdapterObserver
    {
        void onDeleteAttachment(AttachmentCard attachment);

        void onAddMedia();

        void onRetryAttachment(AttachmentCard attachment);
    }
}
