/*
 * Holds typed references to the views of the chat item layout, whose root is a
 * ViewChatOverviewItem. The inflate overloads always inflate without attaching, add the view to
 * the parent themselves when asked, and then hand the root to bind. bind looks up each required
 * child by id in a fixed order and wraps the included color profile badge in its own binding. It
 * then either builds the instance or throws a NullPointerException naming the first id it could
 * not find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.chat.ViewChatOverviewItem;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemChatBinding implements ViewBinding {
  @NonNull
  private final ViewChatOverviewItem rootView;

  @NonNull
  public final CustomImageView chatLastAgentPicture;

  @NonNull
  public final TextView chatLastMessage;

  @NonNull
  public final TextView chatLastMessageDate;

  @NonNull
  public final AppCompatTextView chatMessageBadge;

  @NonNull
  public final TextView chatTitle;

  /**
   * The badge is an included layout, so it is exposed as its own binding rather than as a bare
   * view.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding colorProfileBadge;

  @NonNull
  public final LinearLayout topicContainer;

  private ItemChatBinding(@NonNull ViewChatOverviewItem rootView,
      @NonNull CustomImageView chatLastAgentPicture, @NonNull TextView chatLastMessage,
      @NonNull TextView chatLastMessageDate, @NonNull AppCompatTextView chatMessageBadge,
      @NonNull TextView chatTitle, @NonNull ViewColorProfileBadgeBinding colorProfileBadge,
      @NonNull LinearLayout topicContainer) {
    this.rootView = rootView;
    this.chatLastAgentPicture = chatLastAgentPicture;
    this.chatLastMessage = chatLastMessage;
    this.chatLastMessageDate = chatLastMessageDate;
    this.chatMessageBadge = chatMessageBadge;
    this.chatTitle = chatTitle;
    this.colorProfileBadge = colorProfileBadge;
    this.topicContainer = topicContainer;
  }

  /**
   * Returns the root typed as ViewChatOverviewItem, so callers can use that view's methods without
   * a cast.
   */
  @Override
  @NonNull
  public ViewChatOverviewItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards gives one path for both
    // cases; when attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break the error message names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.chat_last_agent_picture;
      CustomImageView chatLastAgentPicture = ViewBindings.findChildViewById(rootView, id);
      if (chatLastAgentPicture == null) {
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
      AppCompatTextView chatMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBadge == null) {
        break missingId;
      }

      id = R.id.chat_title;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.color_profile_badge;
      // Looked up as a plain View and then wrapped by ViewColorProfileBadgeBinding.bind.
      View colorProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (colorProfileBadge == null) {
        break missingId;
      }
      ViewColorProfileBadgeBinding colorProfileBadgeBinding = ViewColorProfileBadgeBinding.bind(colorProfileBadge);

      id = R.id.topic_container;
      LinearLayout topicContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a
      // ViewChatOverviewItem.
      return new ItemChatBinding((ViewChatOverviewItem) rootView, chatLastAgentPicture,
          chatLastMessage, chatLastMessageDate, chatMessageBadge, chatTitle, colorProfileBadgeBinding,
          topicContainer);
    }
    // Reached only through a break, so a missing child produces a NullPointerException carrying
    // that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
