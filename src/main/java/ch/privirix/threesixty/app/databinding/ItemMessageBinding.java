/*
 * Binds the chat message item layout to 28 typed, final view references, with a ViewMessage as the
 * root. Callers either inflate through one of the two inflate overloads or pass an already
 * inflated root to bind, and every path ends in bind. bind checks each required child in a fixed
 * order. It then either builds the binding through the private constructor or throws, naming the
 * first absent ID. Beyond these references the binding holds no state, and they are set once and
 * never reassigned.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.chat.ViewMessage;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances can be made only through bind, since the constructor is private, so every instance has
 * passed the lookup of all required children.
 */
public final class ItemMessageBinding implements ViewBinding {
  /**
   * Root of the inflated item, typed as ViewMessage. bind casts the incoming view to this type, so
   * binding a root of any other type throws ClassCastException.
   */
  @NonNull
  private final ViewMessage rootView;

  @NonNull
  public final MaterialButton btnBackHome;

  @NonNull
  public final MaterialButton btnChatCall;

  /**
   * Refers to the same object as rootView, taken by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ViewMessage chatMessage;

  @NonNull
  public final ConstraintLayout clAttachmentLayoutOwner;

  @NonNull
  public final ConstraintLayout clMessageLayoutOwner;

  @NonNull
  public final ConstraintLayout clMessageLayoutParticipant;

  @NonNull
  public final MaterialCardView cvAttachmentThumbnail;

  /**
   * The thumbnail and bubble tail images are CustomImageView. The views under these IDs must be of
   * that class for the typed assignments in bind to succeed.
   */
  @NonNull
  public final CustomImageView ivAttachmentThumbnail;

  @NonNull
  public final CustomImageView ivBubbleTailLeft;

  @NonNull
  public final CustomImageView ivBubbleTailRight;

  @NonNull
  public final CustomImageView ivBubbleTailRightAttachment;

  /**
   * Typed as ShapeableImageView from the Material library, unlike the other images, which are
   * CustomImageView.
   */
  @NonNull
  public final ShapeableImageView ivParticipantLogo;

  /**
   * Declared as ConstraintLayout despite its ll prefix, as are llMessageLayoutOwner and
   * llMessageLayoutParticipant. The view under this ID must be a ConstraintLayout or a subclass,
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llAttachmentLayoutOwner;

  /**
   * One of only two fields typed LinearLayoutCompat; the other is llMessageLayoutOrientation.
   */
  @NonNull
  public final LinearLayoutCompat llButtonsContainer;

  @NonNull
  public final LinearLayoutCompat llMessageLayoutOrientation;

  @NonNull
  public final ConstraintLayout llMessageLayoutOwner;

  @NonNull
  public final ConstraintLayout llMessageLayoutParticipant;

  /**
   * Typed as plain View, so any widget under this ID satisfies bind; the same holds for
   * spaceMessageItem.
   */
  @NonNull
  public final View spaceLabel;

  @NonNull
  public final View spaceMessageItem;

  /**
   * Every text field is AppCompatTextView, so the inflated view under each of these IDs must be an
   * AppCompatTextView or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvAttachmentOwner;

  @NonNull
  public final AppCompatTextView tvAttachmentTimeOwner;

  @NonNull
  public final AppCompatTextView tvHeaderMessageDate;

  @NonNull
  public final AppCompatTextView tvHeaderMessageJoiner;

  @NonNull
  public final AppCompatTextView tvMessageOwner;

  @NonNull
  public final AppCompatTextView tvMessageParticipant;

  @NonNull
  public final AppCompatTextView tvMessageTimeOwner;

  @NonNull
  public final AppCompatTextView tvMessageTimeParticipant;

  @NonNull
  public final AppCompatTextView tvNotificationMessage;

  /**
   * Only assigns fields and performs no lookups or checks; it relies on bind having found every
   * view first.
   */
  private ItemMessageBinding(@NonNull ViewMessage rootView, @NonNull MaterialButton btnBackHome,
      @NonNull MaterialButton btnChatCall, @NonNull ViewMessage chatMessage,
      @NonNull ConstraintLayout clAttachmentLayoutOwner,
      @NonNull ConstraintLayout clMessageLayoutOwner,
      @NonNull ConstraintLayout clMessageLayoutParticipant,
      @NonNull MaterialCardView cvAttachmentThumbnail,
      @NonNull CustomImageView ivAttachmentThumbnail, @NonNull CustomImageView ivBubbleTailLeft,
      @NonNull CustomImageView ivBubbleTailRight,
      @NonNull CustomImageView ivBubbleTailRightAttachment,
      @NonNull ShapeableImageView ivParticipantLogo,
      @NonNull ConstraintLayout llAttachmentLayoutOwner,
      @NonNull LinearLayoutCompat llButtonsContainer,
      @NonNull LinearLayoutCompat llMessageLayoutOrientation,
      @NonNull ConstraintLayout llMessageLayoutOwner,
      @NonNull ConstraintLayout llMessageLayoutParticipant, @NonNull View spaceLabel,
      @NonNull View spaceMessageItem, @NonNull AppCompatTextView tvAttachmentOwner,
      @NonNull AppCompatTextView tvAttachmentTimeOwner,
      @NonNull AppCompatTextView tvHeaderMessageDate,
      @NonNull AppCompatTextView tvHeaderMessageJoiner, @NonNull AppCompatTextView tvMessageOwner,
      @NonNull AppCompatTextView tvMessageParticipant,
      @NonNull AppCompatTextView tvMessageTimeOwner,
      @NonNull AppCompatTextView tvMessageTimeParticipant,
      @NonNull AppCompatTextView tvNotificationMessage) {
    this.rootView = rootView;
    this.btnBackHome = btnBackHome;
    this.btnChatCall = btnChatCall;
    this.chatMessage = chatMessage;
    this.clAttachmentLayoutOwner = clAttachmentLayoutOwner;
    this.clMessageLayoutOwner = clMessageLayoutOwner;
    this.clMessageLayoutParticipant = clMessageLayoutParticipant;
    this.cvAttachmentThumbnail = cvAttachmentThumbnail;
    this.ivAttachmentThumbnail = ivAttachmentThumbnail;
    this.ivBubbleTailLeft = ivBubbleTailLeft;
    this.ivBubbleTailRight = ivBubbleTailRight;
    this.ivBubbleTailRightAttachment = ivBubbleTailRightAttachment;
    this.ivParticipantLogo = ivParticipantLogo;
    this.llAttachmentLayoutOwner = llAttachmentLayoutOwner;
    this.llButtonsContainer = llButtonsContainer;
    this.llMessageLayoutOrientation = llMessageLayoutOrientation;
    this.llMessageLayoutOwner = llMessageLayoutOwner;
    this.llMessageLayoutParticipant = llMessageLayoutParticipant;
    this.spaceLabel = spaceLabel;
    this.spaceMessageItem = spaceMessageItem;
    this.tvAttachmentOwner = tvAttachmentOwner;
    this.tvAttachmentTimeOwner = tvAttachmentTimeOwner;
    this.tvHeaderMessageDate = tvHeaderMessageDate;
    this.tvHeaderMessageJoiner = tvHeaderMessageJoiner;
    this.tvMessageOwner = tvMessageOwner;
    this.tvMessageParticipant = tvMessageParticipant;
    this.tvMessageTimeOwner = tvMessageTimeOwner;
    this.tvMessageTimeParticipant = tvMessageTimeParticipant;
    this.tvNotificationMessage = tvNotificationMessage;
  }

  @Override
  @NonNull
  public ViewMessage getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching. The returned root is in no view hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so the parent is used only to generate
    // layout parameters. If inflate attached the view itself, it would return the parent, and bind
    // would then run on the parent instead of the item root.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing ID is reported.
    int id;
    // A failed lookup breaks from this block to the throw below, and id is updated before every
    // lookup so that it names the view not found. Lookups run in field order, so when several
    // views are absent, only the first in that order is reported.
    missingId: {
      id = R.id.btnBackHome;
      // findChildViewById returns null when no view below the root carries the ID. Its generic
      // result is cast to the declared type on assignment.
      MaterialButton btnBackHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackHome == null) {
        break missingId;
      }

      id = R.id.btnChatCall;
      MaterialButton btnChatCall = ViewBindings.findChildViewById(rootView, id);
      if (btnChatCall == null) {
        break missingId;
      }

      // The root is used here with no lookup and no change to id. A root of another type throws
      // ClassCastException at this cast, which runs only after the first two lookups have passed.
      ViewMessage chatMessage = (ViewMessage) rootView;

      id = R.id.clAttachmentLayoutOwner;
      ConstraintLayout clAttachmentLayoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (clAttachmentLayoutOwner == null) {
        break missingId;
      }

      id = R.id.clMessageLayoutOwner;
      ConstraintLayout clMessageLayoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (clMessageLayoutOwner == null) {
        break missingId;
      }

      id = R.id.clMessageLayoutParticipant;
      ConstraintLayout clMessageLayoutParticipant = ViewBindings.findChildViewById(rootView, id);
      if (clMessageLayoutParticipant == null) {
        break missingId;
      }

      id = R.id.cvAttachmentThumbnail;
      MaterialCardView cvAttachmentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cvAttachmentThumbnail == null) {
        break missingId;
      }

      id = R.id.ivAttachmentThumbnail;
      CustomImageView ivAttachmentThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentThumbnail == null) {
        break missingId;
      }

      id = R.id.ivBubbleTailLeft;
      CustomImageView ivBubbleTailLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleTailLeft == null) {
        break missingId;
      }

      id = R.id.ivBubbleTailRight;
      CustomImageView ivBubbleTailRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleTailRight == null) {
        break missingId;
      }

      id = R.id.ivBubbleTailRightAttachment;
      CustomImageView ivBubbleTailRightAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivBubbleTailRightAttachment == null) {
        break missingId;
      }

      id = R.id.ivParticipantLogo;
      ShapeableImageView ivParticipantLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantLogo == null) {
        break missingId;
      }

      id = R.id.llAttachmentLayoutOwner;
      ConstraintLayout llAttachmentLayoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (llAttachmentLayoutOwner == null) {
        break missingId;
      }

      id = R.id.llButtonsContainer;
      LinearLayoutCompat llButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsContainer == null) {
        break missingId;
      }

      id = R.id.llMessageLayoutOrientation;
      LinearLayoutCompat llMessageLayoutOrientation = ViewBindings.findChildViewById(rootView, id);
      if (llMessageLayoutOrientation == null) {
        break missingId;
      }

      id = R.id.llMessageLayoutOwner;
      ConstraintLayout llMessageLayoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (llMessageLayoutOwner == null) {
        break missingId;
      }

      id = R.id.llMessageLayoutParticipant;
      ConstraintLayout llMessageLayoutParticipant = ViewBindings.findChildViewById(rootView, id);
      if (llMessageLayoutParticipant == null) {
        break missingId;
      }

      // Typed as View, so this lookup fails only when the ID is absent, never because of the
      // view's class.
      id = R.id.spaceLabel;
      View spaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (spaceLabel == null) {
        break missingId;
      }

      id = R.id.spaceMessageItem;
      View spaceMessageItem = ViewBindings.findChildViewById(rootView, id);
      if (spaceMessageItem == null) {
        break missingId;
      }

      id = R.id.tvAttachmentOwner;
      AppCompatTextView tvAttachmentOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentOwner == null) {
        break missingId;
      }

      id = R.id.tvAttachmentTimeOwner;
      AppCompatTextView tvAttachmentTimeOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentTimeOwner == null) {
        break missingId;
      }

      id = R.id.tvHeaderMessageDate;
      AppCompatTextView tvHeaderMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMessageDate == null) {
        break missingId;
      }

      // If only this view is missing, the 21 lookups before it succeed and id is left at
      // R.id.tvHeaderMessageJoiner when the break runs. The thrown message then ends with the
      // resource name ending in id/tvHeaderMessageJoiner.
      id = R.id.tvHeaderMessageJoiner;
      AppCompatTextView tvHeaderMessageJoiner = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMessageJoiner == null) {
        break missingId;
      }

      id = R.id.tvMessageOwner;
      AppCompatTextView tvMessageOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageOwner == null) {
        break missingId;
      }

      id = R.id.tvMessageParticipant;
      AppCompatTextView tvMessageParticipant = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageParticipant == null) {
        break missingId;
      }

      id = R.id.tvMessageTimeOwner;
      AppCompatTextView tvMessageTimeOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTimeOwner == null) {
        break missingId;
      }

      id = R.id.tvMessageTimeParticipant;
      AppCompatTextView tvMessageTimeParticipant = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTimeParticipant == null) {
        break missingId;
      }

      // Last required view. Once it is found every field is non-null and the binding can be built.
      id = R.id.tvNotificationMessage;
      AppCompatTextView tvNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessage == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root appears twice: as the
      // rootView argument and again as chatMessage.
      return new ItemMessageBinding((ViewMessage) rootView, btnBackHome, btnChatCall, chatMessage,
          clAttachmentLayoutOwner, clMessageLayoutOwner, clMessageLayoutParticipant,
          cvAttachmentThumbnail, ivAttachmentThumbnail, ivBubbleTailLeft, ivBubbleTailRight,
          ivBubbleTailRightAttachment, ivParticipantLogo, llAttachmentLayoutOwner,
          llButtonsContainer, llMessageLayoutOrientation, llMessageLayoutOwner,
          llMessageLayoutParticipant, spaceLabel, spaceMessageItem, tvAttachmentOwner,
          tvAttachmentTimeOwner, tvHeaderMessageDate, tvHeaderMessageJoiner, tvMessageOwner,
          tvMessageParticipant, tvMessageTimeOwner, tvMessageTimeParticipant, tvNotificationMessage
      );
    }
    // getResourceName turns the numeric ID into package:type/entry form. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that handle a missing layout view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
