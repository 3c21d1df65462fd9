/*
 * Holds attachment cards for a RecyclerView and answers questions about their upload state. Cards
 * are added and removed one at a time, and each change rebinds every row. On bind, each row is a
 * ViewAttachmentCard that receives the profile mode, entry prefix, card, position and observer.
 * readyToUpload, hasEmptyCard and allUploaded scan the same list and treat empty cards as
 * placeholders that do not count. attachmentIds gathers the ids of the cards that have one.
 */
package ch.privirix.threesixty.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.views.appointment.ViewAttachmentCard;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class AttachmentCardAdapter extends RecyclerView.Adapter<AttachmentCardAdapter.ViewHolder>
{
    private final boolean modeMainProfile;
    private final int entryPrefix;
    private final List<AttachmentCard> cards;
    private final AttachmentCardAdapterObserver observer;

    public AttachmentCardAdapter(boolean modeMainProfile, int entryPrefix, AttachmentCardAdapterObserver observer)
    {
        this.modeMainProfile = modeMainProfile;
        this.entryPrefix = entryPrefix;
        this.cards = new ArrayList<>();
        this.observer = observer;
    }

    public void add(AttachmentCard attachmentCard)
    {
        cards.add(attachmentCard);
        notifyDataSetChanged();
    }

    public void delete(AttachmentCard attachmentCard)
    {
        // remove(Object) drops only the first card equal to the argument; if none matches, the
        // list is unchanged but all rows still rebind.
        cards.remove(attachmentCard);
        notifyDataSetChanged();
    }

    /**
     * Returns false at the first non-empty card that has failed; otherwise it compares the number
     * of non-empty cards with the configured minimum for the given mode. Example: cards empty, ok,
     * ok with a minimum of 2 give true, and with a minimum of 3 give false.
     */
    public boolean readyToUpload(boolean modeVerification)
    {
        int notEmptyCards = 0;

        for (AttachmentCard card : cards)
        {
            if (!card.isEmpty())
            {
                if (card.hasFailed())
                {
                    return false;
                }

                notEmptyCards++;
            }
        }

        return notEmptyCards >= Privirix.appConfiguration.minimumVerificationAttachments(modeVerification);
    }

    public boolean hasEmptyCard()
    {
        for (AttachmentCard card : cards)
        {
            if (card.isEmpty())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Empty cards are skipped, so a list holding only empty cards, or no cards at all, counts as
     * all uploaded.
     */
    public boolean allUploaded()
    {
        for (AttachmentCard card : cards)
        {
            if (!card.isEmpty())
            {
                if (!card.hasId())
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Keeps list order and skips cards without an id, so the result can be shorter than the card
     * list.
     */
    public List<String> attachmentIds()
    {
        return Stream
                .of(cards)
                .filter(AttachmentCard::hasId)
                .map(AttachmentCard::id)
                .collect(Collectors.toList());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The cast requires the root of view_attachment_card to be a ViewAttachmentCard;
        // initialize runs once per created view, before any bind.
        ViewAttachmentCard view = (ViewAttachmentCard) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_attachment_card, parent, false);
        view.initialize();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        AttachmentCard card = cards.get(position);
        holder.view.update(modeMainProfile, entryPrefix, card, position, observer);
    }

    @Override
    public int getItemCount()
    {
        return cards.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final ViewAttachmentCard view;

        public ViewHolder(View view)
        {
            super(view);
            this.view = (ViewAttachmentCard) view;
        }
    }

    /**
     * Passed unchanged to every card view on bind; the adapter itself never calls these methods.
     */
    public interface AttachmentCardAdapterObserver
    {
        void onDeleteAttachment(AttachmentCard attachment);

        void onAddAttachment(AttachmentCard attachment);

        void onRetryAttachment(AttachmentCard attachment);
    }
}
