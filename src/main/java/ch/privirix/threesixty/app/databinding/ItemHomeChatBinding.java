/*
 * Gives callers typed handles on the item_home_chat row, whose root is a HomeChatItemView: a
 * ConstraintLayout barrier, four text views, an avatar container and image, a divider and an
 * embedded color profile badge. bind resolves all nine children by resource ID in a fixed order,
 * wrapping the badge's root in its own ViewColorProfileBadgeBinding. It throws a
 * NullPointerException naming the first ID it cannot find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.home.HomeChatItemView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemHomeChatBinding implements ViewBinding {
  @NonNull
  private final HomeChatItemView rootView;

  /**
   * A Barrier is a View subclass, so the same child lookup returns it like any other view.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView chatLastMessage;

  @NonNull
  public final TextView chatLastMessageDate;

  @NonNull
  public final TextView chatMessageBadge;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final RelativeLayout containerAvatar;

  /**
   * Held as a plain View, so any view type under this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomImageView imageAvatar;

  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  private ItemHomeChatBinding(@NonNull HomeChatItemView rootView, @NonNull Barrier barrier2,
      @NonNull TextView chatLastMessage, @NonNull TextView chatLastMessageDate,
      @NonNull TextView chatMessageBadge, @NonNull TextView chatTitle,
      @NonNull RelativeLayout containerAvatar, @NonNull View divider,
      @NonNull CustomImageView imageAvatar, @NonNull ViewColorProfileBadgeBinding initials) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.chatLastMessage = chatLastMessage;
    this.chatLastMessageDate = chatLastMessageDate;
    this.chatMessageBadge = chatMessageBadge;
    this.chatTitle = chatTitle;
    this.containerAvatar = containerAvatar;
    this.divider = divider;
    this.imageAvatar = imageAvatar;
    this.initials = initials;
  }

  @Override
  @NonNull
  public HomeChatItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done once by addView below; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeChatBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the nine lookups, so breaking out leaves the first absent ID.
    // If chat_title is absent, four lookups succeed, and containerAvatar, divider, imageAvatar and
    // initials are never searched.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.chat_last_message;
      TextView chatLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatLastMessage == null) {
        break missingId;
      }

      id = R.id.chat_last_message_date;
      TextView chatLastMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (chatLastMessageDate == null) {
        break missingId;
      }

      id = R.id.chat_message_badge;
      TextView chatMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBadge == null) {
        break missingId;
      }

      id = R.id.chat_title;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.container_avatar;
      RelativeLayout containerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (containerAvatar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      CustomImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.initials;
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // Built only after the null check, so an absent initials view is reported by its ID; as this
      // is the last lookup, reaching it means every other child was found.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      // The cast requires a HomeChatItemView root, the type getRoot returns.
      return new ItemHomeChatBinding((HomeChatItemView) rootView, barrier2, chatLastMessage,
          chatLastMessageDate, chatMessageBadge, chatTitle, containerAvatar, divider, imageAvatar,
          binding_initials);
    }
    // getResourceName renders the stored ID as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
