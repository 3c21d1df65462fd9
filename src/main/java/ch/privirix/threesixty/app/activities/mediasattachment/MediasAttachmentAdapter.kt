/*
 * Shows attachment cards in a RecyclerView, with an extra "add" tile in front until the card count
 * reaches limitAttachments. getItemCount and getItemViewType both depend on isLimitedMedias, so
 * the tile and the position offset appear and disappear together as cards change. onBindViewHolder
 * maps each adapter position back to a card index, fills the row through ViewHolderItem.bind, and
 * passes clicks and the current list to the caller through MediasAttachmentCallBack. Every change
 * to cards made through this class triggers a full notifyDataSetChanged.
 */
package ch.privirix.threesixty.app.activities.mediasattachment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewAttachmentAddBinding
import ch.privirix.threesixty.app.databinding.ViewAttachmentFlatBinding
import ch.privirix.threesixty.app.models.attachments.AttachmentCard
import ch.privirix.threesixty.app.utils.extension.createVideoThumbnail
import ch.privirix.threesixty.app.utils.extension.invisible
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone

import kotlin.random.Random

import kotlinx.android.extensions.LayoutContainer

class MediasAttachmentAdapter(
    val showDeleteButton: Boolean,
    val callBack: MediasAttachmentCallBack,
    private val limitAttachments: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list redraws everything. Changing the list's contents directly does not
     * notify, so add and onUpdateItem do the notifying.
     */
    var cards: MutableList<AttachmentCard> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> ViewHolderAddItem(ViewAttachmentAddBinding.inflate(inflater, parent, false))
            else -> ViewHolderItem(ViewAttachmentFlatBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Without the limit, position 0 is the add tile and position n shows cards[n - 1]. With the
     * limit, positions map straight to cards.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderItem -> {
                if (isLimitedMedias()) {
                    holder.bind(cards[position])
                } else {
                    holder.bind(cards[position - 1])
                }

                // Runs on each bind of a card row, not the add tile, so the callback can fire many
                // times during one redraw.
                callBack.onNotifyDataChanged(cards)
            }
            is ViewHolderAddItem ->
                holder.binding.addMedia.setOnSafeClickListener {
                    callBack.onAddMedia()
                }
        }
    }

    /**
     * Example with limitAttachments 5: 2 cards give 3 rows (tile plus 2), and 5 cards give 5 rows
     * with no tile.
     */
    override fun getItemCount() =
        when (isLimitedMedias()) {
            true -> cards.size
            false -> cards.size + 1
        }

    override fun getItemId(position: Int) = Random(100).nextLong()

    /**
     * Only the unlimited position 0 returns 0, which onCreateViewHolder turns into the add tile.
     * Example with limit 5 and 2 cards: types 0, 6, 7. With 5 cards: types 5 to 9.
     */
    override fun getItemViewType(position: Int) =
        when (position) {
            0 -> when (isLimitedMedias()) {
                true -> position + limitAttachments
                else -> 0
            }
            else -> position + limitAttachments
        }

    /**
     * Reaching the limit exactly counts as limited, so the add tile goes away once the card count
     * equals limitAttachments.
     */
    private fun isLimitedMedias(): Boolean = limitAttachments <= cards.size

    fun hasAttachments() = cards.isNotEmpty()

    /**
     * index is a position in cards, not an adapter position, so it does not include the add tile
     * offset.
     */
    fun onUpdateItem(index: Int, attachmentCard: AttachmentCard) {
        cards[index] = attachmentCard
        notifyDataSetChanged()
    }


    fun add(card: AttachmentCard) {
        cards.add(card)
        notifyDataSetChanged()
    }

    private inner class ViewHolderAddItem(val binding: ViewAttachmentAddBinding) :
        RecyclerView.ViewHolder(binding.root), LayoutContainer {
        override val containerView: View
            get() = this.itemView
    }

    inner class ViewHolderItem(val binding: ViewAttachmentFlatBinding) :
        RecyclerView.ViewHolder(binding.root), LayoutContainer {
        override val containerView: View
            get() = this.itemView

        private var context: Context = binding.root.context

        /**
         * Returns null and changes nothing when card is null. The click listeners capture this
         * card, so they always act on the card last bound to the row.
         */
        fun bind(card: AttachmentCard?): Unit? =
            card?.let { c ->
                binding.attachmentDelete.setOnSafeClickListener {
                    callBack.onDeleteAttachment(card)
                }

                binding.buttonRetry.setOnSafeClickListener {
                    callBack.onRetryAttachment(card)
                }

                binding.attachmentPlaceholderName.text = (c.file().name)
                // The type icon shows for every type except pictures.
                binding.icAttachmentType.visibleOrGone(!c.isPicture())
                // Rows are recycled, so the white tint set for videos and the image padding, tint
                // and visibility are cleared first. Otherwise a reused row keeps them.
                binding.icAttachmentType.colorFilter = null
                with(binding.attachmentImage) {
                    setPadding(0, 0, 0, 0)
                    colorFilter = null
                    imageTintList = null
                    background = null
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    visible()
                }
                when (c.type()) {
                    AttachmentCard.AttachmentType.PICTURE -> {
                        binding.attachmentImage.load(c.file())
                    }
                    AttachmentCard.AttachmentType.DOCUMENT -> {
                        binding.attachmentImage.invisible()
                        binding.icAttachmentType.load(R.drawable.ic_attachment_documents)
                    }
                    AttachmentCard.AttachmentType.SOUND -> {
                        binding.attachmentImage.invisible()
                        binding.icAttachmentType.load(R.drawable.ic_attachment_audio)
                    }
                    AttachmentCard.AttachmentType.VIDEO -> {
                        // The thumbnail is built from the file on each bind, on the thread that
                        // binds the row.
                        val thumbnail = c.file().createVideoThumbnail()
                        binding.attachmentImage.load(thumbnail)
                        binding.icAttachmentType.setImageResource(R.drawable.ic_play)
                        binding.icAttachmentType.setColorFilter(binding.attachmentImage.context.getColor(R.color.white))
                    }
                    else -> Unit
                }
                // A progress of null or 100 means finished, -1 means failed, and any other value
                // is shown on the bar as in progress.
                when (c.progress()) {
                    null, 100 -> {
                        // When showDeleteButton is true, this branch does not touch the delete
                        // button, so it keeps whatever visibility an earlier bind of the row gave
                        // it.
                        if (!showDeleteButton) {
                            binding.attachmentDelete.invisible()
                        }
                        binding.layerRetry.invisible()
                        binding.progress.invisible()
                    }
                    -1 -> {
                        binding.attachmentDelete.visible()
                        binding.layerRetry.visible()
                        binding.progress.visible()
                        binding.progress.progress = 0
                        binding.progress.setBackgroundColor(
                            context.getColor(
                                R.color.color_critical
                            )
                        )
                    }
                    else -> {
                        binding.attachmentDelete.visible()
                        binding.layerRetry.invisible()
                        binding.progress.visible()
                        // Cannot be null here, because null is handled by the first branch.
                        binding.progress.progress = c.progress()!!
                        binding.progress.setBackgroundColor(context.getColor(R.color.stroke))
                    }
                }
            }
    }

    interface MediasAttachmentCallBack {
        fun onAddMedia()

        fun onDeleteAttachment(card: AttachmentCard?)

        fun onNotifyDataChanged(cards: MutableList<AttachmentCard>)

        fun onRetryAttachment(card: AttachmentCard?)
    }
}
