/*
 * Holds typed references to the views of the screen_chat layout, so callers can reach them without
 * their own lookups. Both inflate overloads create the view tree and pass it to bind. bind finds
 * each required child by id, wraps the included color profile badge in its own binding, and hands
 * everything to the private constructor. Since bind is the only way to make an instance, every
 * public field is set exactly once and is non-null, or no instance exists at all. A missing child
 * ends bind with a NullPointerException that names the id, so a layout that drops or renames a
 * view fails at bind time rather than on later use.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements ViewBinding, so code that only knows the interface can still get the root through
 * getRoot.
 */
public final class ScreenChatBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot; in this binding it is
   * the same object as rlRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardChatToolbar;

  @NonNull
  public final LinearLayoutCompat chatInputSection;

  @NonNull
  public final LinearLayout chatMessagesLayout;

  @NonNull
  public final ConstraintLayout chatToolbar;

  @NonNull
  public final ConstraintLayout clAgentPhoto;

  @NonNull
  public final ConstraintLayout clChatTextInputSection;

  @NonNull
  public final AppCompatEditText etNewMessage;

  @NonNull
  public final ShapeableImageView fBntChatMessageSendIcon;

  @NonNull
  public final ConstraintLayout icAction;

  @NonNull
  public final CustomImageView ivArrowBack;

  @NonNull
  public final CustomImageView ivChatLastAgentPhoto;

  @NonNull
  public final CustomImageView ivChatMessageAttachmentIcon;

  /**
   * Not a view but the nested binding for the included badge layout, built inside bind from the
   * view with id layoutColorProfileBadge.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding layoutColorProfileBadge;

  @NonNull
  public final LinearLayout llChatButtonBookAppointment;

  @NonNull
  public final LinearLayout llChatButtonClose;

  @NonNull
  public final LinearLayout llChatButtonCloseGoBooking;

  @NonNull
  public final LinearLayout llChatButtonInputSection;

  @NonNull
  public final LinearLayout llChatButtonQuestions;

  @NonNull
  public final LinearLayout llChatButtonResolved;

  @NonNull
  public final LinearLayoutCompat llMessagesContainer;

  /**
   * Refers to the root itself, because the root layout carries this id; bind sets it by casting
   * the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final CustomScrollView svChatMessagesScroll;

  @NonNull
  public final AppCompatTextView tvChatLastAgent;

  @NonNull
  public final AppCompatTextView tvChatTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores each
   * argument unchanged in the matching final field.
   */
  private ScreenChatBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView cardChatToolbar,
      @NonNull LinearLayoutCompat chatInputSection, @NonNull LinearLayout chatMessagesLayout,
      @NonNull ConstraintLayout chatToolbar, @NonNull ConstraintLayout clAgentPhoto,
      @NonNull ConstraintLayout clChatTextInputSection, @NonNull AppCompatEditText etNewMessage,
      @NonNull ShapeableImageView fBntChatMessageSendIcon, @NonNull ConstraintLayout icAction,
      @NonNull CustomImageView ivArrowBack, @NonNull CustomImageView ivChatLastAgentPhoto,
      @NonNull CustomImageView ivChatMessageAttachmentIcon,
      @NonNull ViewColorProfileBadgeBinding layoutColorProfileBadge,
      @NonNull LinearLayout llChatButtonBookAppointment, @NonNull LinearLayout llChatButtonClose,
      @NonNull LinearLayout llChatButtonCloseGoBooking,
      @NonNull LinearLayout llChatButtonInputSection, @NonNull LinearLayout llChatButtonQuestions,
      @NonNull LinearLayout llChatButtonResolved,
      @NonNull LinearLayoutCompat llMessagesContainer, @NonNull RelativeLayout rlRootView,
      @NonNull CustomScrollView svChatMessagesScroll, @NonNull AppCompatTextView tvChatLastAgent,
      @NonNull AppCompatTextView tvChatTitle) {
    this.rootView = rootView;
    this.cardChatToolbar = cardChatToolbar;
    this.chatInputSection = chatInputSection;
    this.chatMessagesLayout = chatMessagesLayout;
    this.chatToolbar = chatToolbar;
    this.clAgentPhoto = clAgentPhoto;
    this.clChatTextInputSection = clChatTextInputSection;
    this.etNewMessage = etNewMessage;
    this.fBntChatMessageSendIcon = fBntChatMessageSendIcon;
    this.icAction = icAction;
    this.ivArrowBack = ivArrowBack;
    this.ivChatLastAgentPhoto = ivChatLastAgentPhoto;
    this.ivChatMessageAttachmentIcon = ivChatMessageAttachmentIcon;
    this.layoutColorProfileBadge = layoutColorProfileBadge;
    this.llChatButtonBookAppointment = llChatButtonBookAppointment;
    this.llChatButtonClose = llChatButtonClose;
    this.llChatButtonCloseGoBooking = llChatButtonCloseGoBooking;
    this.llChatButtonInputSection = llChatButtonInputSection;
    this.llChatButtonQuestions = llChatButtonQuestions;
    this.llChatButtonResolved = llChatButtonResolved;
    this.llMessagesContainer = llMessagesContainer;
    this.rlRootView = rlRootView;
    this.svChatMessagesScroll = svChatMessagesScroll;
    this.tvChatLastAgent = tvChatLastAgent;
    this.tvChatTitle = tvChatTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ScreenChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only supplies layout params;
   * attaching happens separately and only when asked. If attachToParent is true, parent must not
   * be null, since addView is then called on it.
   */
  @NonNull
  public static ScreenChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object refers to the same views the parent
    // now holds.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns only when all are found; on the
   * first miss, id still holds that view's id for the message after the block.
   */
  @NonNull
  public static ScreenChatBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the id that was not found.
    int id;
    // A failed lookup leaves the labeled block and skips the return, so control falls through to
    // the throw. For example, if chat_input_section is absent, the card lookup succeeds, id is set
    // to R.id.chat_input_section, the lookup returns null, and the throw reports that id.
    missingId: {
      id = R.id.card_chat_toolbar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      MaterialCardView cardChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cardChatToolbar == null) {
        break missingId;
      }

      id = R.id.chat_input_section;
      LinearLayoutCompat chatInputSection = ViewBindings.findChildViewById(rootView, id);
      if (chatInputSection == null) {
        break missingId;
      }

      id = R.id.chat_messages_layout;
      LinearLayout chatMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesLayout == null) {
        break missingId;
      }

      id = R.id.chat_toolbar;
      ConstraintLayout chatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbar == null) {
        break missingId;
      }

      id = R.id.clAgentPhoto;
      ConstraintLayout clAgentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clAgentPhoto == null) {
        break missingId;
      }

      id = R.id.clChatTextInputSection;
      ConstraintLayout clChatTextInputSection = ViewBindings.findChildViewById(rootView, id);
      if (clChatTextInputSection == null) {
        break missingId;
      }

      id = R.id.etNewMessage;
      AppCompatEditText etNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (etNewMessage == null) {
        break missingId;
      }

      id = R.id.fBntChatMessageSendIcon;
      ShapeableImageView fBntChatMessageSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (fBntChatMessageSendIcon == null) {
        break missingId;
      }

      id = R.id.ic_action;
      ConstraintLayout icAction = ViewBindings.findChildViewById(rootView, id);
      if (icAction == null) {
        break missingId;
      }

      id = R.id.ivArrowBack;
      CustomImageView ivArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBack == null) {
        break missingId;
      }

      id = R.id.ivChatLastAgentPhoto;
      CustomImageView ivChatLastAgentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivChatLastAgentPhoto == null) {
        break missingId;
      }

      id = R.id.ivChatMessageAttachmentIcon;
      CustomImageView ivChatMessageAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChatMessageAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.layoutColorProfileBadge;
      // Fetched as a plain View because only the nested binding needs its type; the null check
      // comes first, so the nested bind always gets a real view.
      View layoutColorProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorProfileBadge == null) {
        break missingId;
      }
      // Wraps the included layout's view in its own binding, which is what the field and
      // constructor take instead of the view.
      ViewColorProfileBadgeBinding binding_layoutColorProfileBadge = ViewColorProfileBadgeBinding.bind(layoutColorProfileBadge);

      id = R.id.llChatButtonBookAppointment;
      LinearLayout llChatButtonBookAppointment = ViewBindings.findChildViewById(rootView, id);
      if (llChatButtonBookAppointment == null) {
        break missingId;
      }

      id = R.id.llChatButtonClose;
      LinearLayout llChatButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (llChatButtonClose == null) {
        break missingId;
      }

      id = R.id.llChatButtonCloseGoBooking;
      LinearLayout llChatButtonCloseGoBooking = ViewBindings.findChildViewById(rootView, id);
      if (llChatButtonCloseGoBooking == null) {
        break missingId;
      }

      id = R.id.llChatButtonInputSection;
      LinearLayout llChatButtonInputSection = ViewBindings.findChildViewById(rootView, id);
      if (llChatButtonInputSection == null) {
        break missingId;
      }

      id = R.id.llChatButtonQuestions;
      LinearLayout llChatButtonQuestions = ViewBindings.findChildViewById(rootView, id);
      if (llChatButtonQuestions == null) {
        break missingId;
      }

      id = R.id.llChatButtonResolved;
      LinearLayout llChatButtonResolved = ViewBindings.findChildViewById(rootView, id);
      if (llChatButtonResolved == null) {
        break missingId;
      }

      id = R.id.llMessagesContainer;
      LinearLayoutCompat llMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessagesContainer == null) {
        break missingId;
      }

      // No search here: the root is the view with this id, and findChildViewById would not match
      // the root itself. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.svChatMessagesScroll;
      CustomScrollView svChatMessagesScroll = ViewBindings.findChildViewById(rootView, id);
      if (svChatMessagesScroll == null) {
        break missingId;
      }

      id = R.id.tvChatLastAgent;
      AppCompatTextView tvChatLastAgent = ViewBindings.findChildViewById(rootView, id);
      if (tvChatLastAgent == null) {
        break missingId;
      }

      id = R.id.tvChatTitle;
      AppCompatTextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root cast matches the one made for
      // rlRootView, so both fields hold one object.
      return new ScreenChatBinding((RelativeLayout) rootView, cardChatToolbar, chatInputSection,
          chatMessagesLayout, chatToolbar, clAgentPhoto, clChatTextInputSection, etNewMessage,
          fBntChatMessageSendIcon, icAction, ivArrowBack, ivChatLastAgentPhoto,
          ivChatMessageAttachmentIcon, binding_layoutColorProfileBadge,
          llChatButtonBookAppointment, llChatButtonClose, llChatButtonCloseGoBooking,
          llChatButtonInputSection, llChatButtonQuestions, llChatButtonResolved,
          llMessagesContainer, rlRootView, svChatMessagesScroll, tvChatLastAgent, tvChatTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view, e.g. ending in id/tvChatTitle when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
