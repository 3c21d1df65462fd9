/*
 * Wraps the chat reminder card layout: the CardView root, title, subject and last-message texts,
 * an image, and a nested badge binding for the initials view. inflate only builds the tree and
 * delegates to bind. bind starts from the root, then searches five child IDs in a fixed order,
 * stopping at the first one missing. All fields are final and set once in the private constructor,
 * which bind reaches only when every lookup succeeded.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemHomeReminderChatCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private root, exposed under its own name alongside the children.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView chatReminderTitle;

  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  @NonNull
  public final CustomImageView reminderCardImage;

  @NonNull
  public final TextView reminderLastMessage;

  @NonNull
  public final TextView reminderSubject;

  private ItemHomeReminderChatCardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView chatReminderTitle, @NonNull ViewColorProfileBadgeBinding initials,
      @NonNull CustomImageView reminderCardImage, @NonNull TextView reminderLastMessage,
      @NonNull TextView reminderSubject) {
    this.rootView = rootView;
    this.card = card;
    this.chatReminderTitle = chatReminderTitle;
    this.initials = initials;
    this.reminderCardImage = reminderCardImage;
    this.reminderLastMessage = reminderLastMessage;
    this.reminderSubject = reminderSubject;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeReminderChatCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeReminderChatCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.item_home_reminder_chat_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeReminderChatCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup, so a non-CardView root fails with ClassCastException before any
      // missing-ID check.
      CardView card = (CardView) rootView;

      id = R.id.chat_reminder_title;
      TextView chatReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatReminderTitle == null) {
        break missingId;
      }

      id = R.id.initials;
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // The nested bind receives only a view already found by ID.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      id = R.id.reminder_card_image;
      CustomImageView reminderCardImage = ViewBindings.findChildViewById(rootView, id);
      if (reminderCardImage == null) {
        break missingId;
      }

      // The ID keeps its mixed-case spelling; it must match the layout exactly or this lookup
      // returns null.
      id = R.id.reminder_lastMessage;
      TextView reminderLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (reminderLastMessage == null) {
        break missingId;
      }

      id = R.id.reminder_subject;
      TextView reminderSubject = ViewBindings.findChildViewById(rootView, id);
      if (reminderSubject == null) {
        break missingId;
      }

      return new ItemHomeReminderChatCardBinding((CardView) rootView, card, chatReminderTitle,
          binding_initials, reminderCardImage, reminderLastMessage, reminderSubject);
    }
    // Example: with the title, badge and image found but reminder_lastMessage absent, the message
    // names that ID and reminder_subject is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
