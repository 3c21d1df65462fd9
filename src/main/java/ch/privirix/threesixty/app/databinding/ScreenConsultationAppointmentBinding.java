/*
 * Gives typed access to the views of the screen_consultation_appointment layout: a symptoms text
 * field, a next button, a scroll container, a toolbar, and several text views for a description
 * and earlier entries. The inflate overloads build the tree and pass it to bind. bind looks up the
 * nine children by id in a fixed order and calls the private constructor only when all were found.
 * Each public field is final and non-null in any instance; if a child is missing, bind throws a
 * NullPointerException that names its id, and no instance is returned.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implements ViewBinding, with getRoot narrowed to ConstraintLayout.
 */
public final class ScreenConsultationAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final TextInputEditText inputSymptoms;

  @NonNull
  public final AppCompatTextView labelDescription;

  @NonNull
  public final AppCompatTextView previousConversationLink;

  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvOldChat;

  @NonNull
  public final AppCompatTextView tvOldSymptoms;

  @NonNull
  public final AppCompatTextView tvPreviousEntryTitle;

  /**
   * Private, so bind is the only caller; it stores each argument unchanged in its final field.
   */
  private ScreenConsultationAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonNext, @NonNull TextInputEditText inputSymptoms,
      @NonNull AppCompatTextView labelDescription, @NonNull AppCompatTextView previousConversationLink,
      @NonNull CustomScrollView scroll, @NonNull BaseToolBarView toolbarGeneric,
      @NonNull AppCompatTextView tvOldChat, @NonNull AppCompatTextView tvOldSymptoms,
      @NonNull AppCompatTextView tvPreviousEntryTitle) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.inputSymptoms = inputSymptoms;
    this.labelDescription = labelDescription;
    this.previousConversationLink = previousConversationLink;
    this.scroll = scroll;
    this.toolbarGeneric = toolbarGeneric;
    this.tvOldChat = tvOldChat;
    this.tvOldSymptoms = tvOldSymptoms;
    this.tvPreviousEntryTitle = tvPreviousEntryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenConsultationAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenConsultationAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the root is never attached twice;
    // the explicit addView below attaches it once and needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_consultation_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported: with both tvOldChat and tvOldSymptoms missing, id
   * is R.id.tvOldChat at the break, so only that one appears in the message.
   */
  @NonNull
  public static ScreenConsultationAppointmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the id that was not found.
    int id;
    missingId: {
      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.input_symptoms;
      TextInputEditText inputSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (inputSymptoms == null) {
        break missingId;
      }

      id = R.id.label_description;
      AppCompatTextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.previous_conversation_link;
      AppCompatTextView previousConversationLink = ViewBindings.findChildViewById(rootView, id);
      if (previousConversationLink == null) {
        break missingId;
      }

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      // findChildViewById is generic, so the type check happens at this assignment; if the layout
      // declares a view of another class under this id, a ClassCastException is thrown here
      // instead of a null.
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvOldChat;
      AppCompatTextView tvOldChat = ViewBindings.findChildViewById(rootView, id);
      if (tvOldChat == null) {
        break missingId;
      }

      id = R.id.tvOldSymptoms;
      AppCompatTextView tvOldSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (tvOldSymptoms == null) {
        break missingId;
      }

      id = R.id.tvPreviousEntryTitle;
      AppCompatTextView tvPreviousEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousEntryTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups; the root cast throws ClassCastException if the tree's
      // root is not a ConstraintLayout.
      return new ScreenConsultationAppointmentBinding((ConstraintLayout) rootView, buttonNext,
          inputSymptoms, labelDescription, previousConversationLink, scroll, toolbarGeneric,
          tvOldChat, tvOldSymptoms, tvPreviousEntryTitle);
    }
    // id holds the value from the lookup that failed, so getResourceName gives that view's full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null return keeps bind's @NonNull contract; callers of
    // inflate get the same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
