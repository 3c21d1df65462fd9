/*
 * A RecyclerView adapter that lists attachment cards and, while fewer cards exist than
 * limitAttachments, puts an "add media" tile in front of them at position 0. The list is held in
 * memory, and every mutator rebinds the whole list, because adding or removing one card can show
 * or hide that tile and shift every position. Clicks on the tile and actions on each card are
 * passed to the same observer. For example, with a limit of 3 and 2 cards there are 3 items: the
 * tile, then the two cards.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.AttachmentFlatAdapter;
import ch.privirix.threesixty.app.databinding.ViewAttachmentAddBinding;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.views.appointment.ViewAttachmentFlat;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Upper bound on cards before the add tile is hidden; isLimitedMedias turns true once
     * cards.size() reaches it.
     */
    private final int limitAttachments;
    /**
     * Backing list returned directly by list() and getCards(), so changes made through those
     * references skip notifyDataSetChanged.
     */
    private final List<AttachmentCard> cards;
    private final AttachmentFlatAdapter.AttachmentFlatAdapterObserver observer;
    private final Boolean showDeleteButton;

    public AttachmentAppointmentAdapter(int limitAttachments,
                                        Boolean showDeleteButton,
                                        @NonNull AttachmentFlatAdapter.AttachmentFlatAdapterObserver observer) {
        this.limitAttachments = limitAttachments;
        this.cards = new ArrayList<>();
        this.observer = observer;
        this.showDeleteButton = showDeleteButton;
    }

    public List<AttachmentCard> list() {
        return cards;
    }

    public void add(AttachmentCard card) {
        cards.add(card);
        notifyDataSetChanged();
    }

    /**
     * remove(Object) drops only the first card equal to the argument; if none matches the list is
     * unchanged but the adapter is still rebound.
     */
    public void delete(AttachmentCard card) {
        cards.remove(card);
        notifyDataSetChanged();
    }

    /**
     * index is a position in cards, not an adapter position; while the add tile is shown, adapter
     * position p maps to card index p - 1. An index outside the list makes set throw.
     */
    public void onUpdateItem(int index, AttachmentCard card) {
        cards.set(index, card);
        notifyDataSetChanged();
    }

    public List<AttachmentCard> getCards(){
        return cards;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 is produced only for the add tile at position 0; every other type inflates a card
        // row.
        if (viewType == 0) {
            ViewAttachmentAddBinding binding = ViewAttachmentAddBinding.inflate(inflater, parent, false);
            return new ViewHolderAddItem(binding, observer);
        } else {
            ViewAttachmentFlat view = (ViewAttachmentFlat) inflater.inflate(R.layout.view_attachment_flat, parent, false);
            view.initialize();
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) > 0) {
            // With the tile shown, the cards are shifted one place down. For example, with a limit
            // of 3 and 2 cards, position 2 reads cards.get(1); with 3 cards, position 2 reads
            // cards.get(2).
            AttachmentCard item = isLimitedMedias() ? cards.get(position) : cards.get(position - 1);
            ((ViewHolder) holder).view.update(item, showDeleteButton, observer);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size() + (isLimitedMedias() ? 0 : 1);
    }

    public int getCardsSize() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Card rows get position + limitAttachments as their type. With a limit of 3 and the tile
        // shown, positions 0, 1 and 2 give types 0, 4 and 5.
        return (position == 0) && !isLimitedMedias() ? 0 : position + limitAttachments;
    }

    private boolean isLimitedMedias() {
        return limitAttachments <= cards.size();
    }

    public static class ViewHolderAddItem extends RecyclerView.ViewHolder {
        public ViewHolderAddItem(ViewAttachmentAddBinding binding, AttachmentFlatAdapter.AttachmentFlatAdapterObserver observer) {
            super(binding.getRoot());
            binding.addMedia.setOnClickListener((view) -> {
                observer.onAddMedia();
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewAttachmentFlat view;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = (ViewAttachmentFlat) view;
        }
    }
}
