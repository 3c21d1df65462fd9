/*
 * Binds the view_custom_chat_view_question layout: a LinearLayoutCompat root with an inner
 * LinearLayoutCompat, two text views and two CustomImageView children. inflate builds the tree and
 * hands the root to bind. bind looks up the five children in a set order and returns a binding
 * only when every one is present. Otherwise it throws for the first missing id, so a binding never
 * holds a null field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ViewCustomChatViewQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A different object from rootView even though both are LinearLayoutCompat: it is found by the
   * id chat_view_answers_container among the root's descendants.
   */
  @NonNull
  public final LinearLayoutCompat chatViewAnswersContainer;

  @NonNull
  public final AppCompatTextView chatViewDescription;

  @NonNull
  public final CustomImageView chatViewImage;

  @NonNull
  public final AppCompatTextView chatViewParagraph;

  /**
   * Shares the CustomImageView type with chatViewImage; the two are told apart only by their ids.
   */
  @NonNull
  public final CustomImageView ivLoading;

  private ViewCustomChatViewQuestionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat chatViewAnswersContainer,
      @NonNull AppCompatTextView chatViewDescription, @NonNull CustomImageView chatViewImage,
      @NonNull AppCompatTextView chatViewParagraph, @NonNull CustomImageView ivLoading) {
    this.rootView = rootView;
    this.chatViewAnswersContainer = chatViewAnswersContainer;
    this.chatViewDescription = chatViewDescription;
    this.chatViewImage = chatViewImage;
    this.chatViewParagraph = chatViewParagraph;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomChatViewQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomChatViewQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters of the parent's
    // type; it is added below only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.view_custom_chat_view_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomChatViewQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Trace: if chat_view_description is missing, the block exits after two lookups, the later
    // three are never tried, and the message names chat_view_description.
    missingId: {
      id = R.id.chat_view_answers_container;
      LinearLayoutCompat chatViewAnswersContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatViewAnswersContainer == null) {
        break missingId;
      }

      id = R.id.chat_view_description;
      AppCompatTextView chatViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatViewDescription == null) {
        break missingId;
      }

      id = R.id.chat_view_image;
      CustomImageView chatViewImage = ViewBindings.findChildViewById(rootView, id);
      if (chatViewImage == null) {
        break missingId;
      }

      id = R.id.chat_view_paragraph;
      AppCompatTextView chatViewParagraph = ViewBindings.findChildViewById(rootView, id);
      if (chatViewParagraph == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      CustomImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // Only reached after all five checks passed, though the cast of the root itself may still
      // throw ClassCastException.
      return new ViewCustomChatViewQuestionBinding((LinearLayoutCompat) rootView,
          chatViewAnswersContainer, chatViewDescription, chatViewImage, chatViewParagraph,
          ivLoading);
    }
    // The message carries the resource name of the missing id, such as
    // "ch.privirix.threesixty.app:id/ivLoading", not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
