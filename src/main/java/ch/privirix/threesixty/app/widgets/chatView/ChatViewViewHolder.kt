/*
 * Binds one chat question row in a RecyclerView. It shows the question text and avatar, then fills
 * the answers container with one of these: a loading animation, a previously selected view, the
 * selected answer with an optional edit control, or the custom views, buttons and description that
 * are still open for choice. bind must run before initialize, because initialize reads the
 * lateinit binding. Each pass clears the container first. Views taken from the configuration are
 * detached from any earlier parent before they are added, since a recycled holder can receive
 * views that are still attached elsewhere.
 */
package ch.privirix.threesixty.app.widgets.chatView

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCustomChatViewQuestionBinding
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

class ChatViewViewHolder (val chatView: ViewCustomChatViewQuestionBinding): RecyclerView.ViewHolder(chatView.root) {
    /**
     * Stays unset until bind runs; calling initialize or any private helper before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewCustomChatViewQuestionBinding

    fun bind(binding: ViewCustomChatViewQuestionBinding, configuration: Configuration, editListener: EditListener?) {
        this.binding = chatView
        initialize(configuration, editListener)
    }

    /** Initialize the current chat view entry. Can add multiple buttons, a description or custom views at the same time */
    fun initialize(configuration: Configuration, editListener: EditListener?) {
        binding.run {
            // Recycled holders keep their old answer views, so clearing first stops answers from a
            // previous row appearing here.
            chatViewAnswersContainer.removeAllViews()
            chatViewDescription.visibleOrGone(false)
            // Once the user has answered, the selected text replaces the question paragraph;
            // otherwise the paragraph is shown.
            chatViewParagraph.text = configuration.selectedText ?: configuration.paragraph
            chatViewImage.setImageResource(configuration.avatarImage)
            onWaitingQuestionMed(configuration.isLoadingMed)

            // While loading, only the waiting animation is added, and selected answers, buttons
            // and custom views are ignored until a later bind.
            if (configuration.isLoading) {
                addWaitingQuestion()
            } else {
                // Priority order: a selected view wins over a selected button, which wins over the
                // open choices.
                when {
                    configuration.selectedView != null -> {
                        // A view can have only one parent, so it is detached first; adding a view
                        // that is still attached throws IllegalStateException.
                        val selectedView = configuration.selectedView
                        (selectedView?.parent as? ViewGroup)?.removeView(selectedView)
                        chatViewAnswersContainer.addView(selectedView)
                    }
                    configuration.selectedButton != null -> setupSelectedQuestionAnswer(configuration, editListener)
                    else -> {
                        configuration.customViews?.forEach {
                            (it.parent as? ViewGroup)?.removeView(it)
                            chatViewAnswersContainer.addView(it)
                        }
                        configuration.buttons?.forEach {
                            val button =  createButton(it, root.context)
                            chatViewAnswersContainer.addView(button)
                        }
                        // The description is shown only when it is non-null and non-empty.
                        chatViewDescription.visibleOrGone(configuration.description.isNullOrEmpty().not())
                        chatViewDescription.text = configuration.description

                        // Comparing with true treats null as false, so only an explicit true
                        // switches the container to full width and start alignment.
                        if (configuration.fullWidthCustomView == true) {
                            chatViewAnswersContainer.gravity = android.view.Gravity.START
                            chatViewAnswersContainer.layoutParams =
                                LinearLayoutCompat.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    gravity = android.view.Gravity.START
                                }
                        }
                    }
                }
            }

        }
    }

    /** For waiting message from AIDA, add views by Gif Loading */
    private fun addWaitingQuestion() {
        // With attachToRoot set to true, inflate adds the waiting layout to the answers container
        // and returns the container, so findViewById searches inside it for the gif view.
        LayoutInflater.from(binding.root.context).inflate(R.layout.view_card_question_waiting, binding.chatViewAnswersContainer, true).apply {
            // The non-null assertion throws if the inflated layout has no view with the gif id.
            Glide.with(binding.root.context).load(R.raw.waiting).into(findViewById<ImageView>(R.id.gif)!!)
        }
    }

    private fun onWaitingQuestionMed(isLoading: Boolean = false) {
        binding.ivLoading.visibleOrGone(isLoading)
        binding.ivLoading.loadGif(R.raw.waiting)
    }

    /** After the user submitted a text or answer button, the selected answer should be presented with an 'edit'-Button, if the editListener is not null */
    private fun setupSelectedQuestionAnswer(configuration: Configuration, editListener: EditListener?) {
        // The chosen answer is rebuilt as a button from its Button configuration.
        configuration.selectedButton?.apply {
            binding.chatViewAnswersContainer.addView(createButton(this, binding.root.context))
        }
        // Without an edit listener, the answer is shown alone with no edit control.
        editListener?.apply {
            // Inflating with a null root gives the edit view no parent layout params, so addView
            // assigns the container's default params.
            val editButton = LinearLayout.inflate(binding.root.context, R.layout.button_edit_custom_chat_view, null) as TextView
            binding.chatViewAnswersContainer.addView(editButton)
            editButton.setOnClickListener {
                // The whole configuration is passed back so the listener can tell which chat entry
                // the edit request came from.
                editListener.onEdit(configuration)
            }
        }
    }

    /** Creates an answer button whose click is forwarded to the button's listener, if it has one */
    private fun createButton(configuration: Button, context: Context) : MaterialButton {
        // A new view is built from the style on every bind, so buttons are never reused across
        // rows.
        return (configuration.style.getView(context) as MaterialButton).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 64
            }
            text = configuration.title
            setOnClickListener {
                // A null listener makes the click a no-op, as for the disabled factory buttons.
                configuration.listener?.onClick(configuration)
            }
        }
    }
}
