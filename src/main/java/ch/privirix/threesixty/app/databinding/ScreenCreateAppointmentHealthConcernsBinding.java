/*
 * Wraps one inflated screen_create_appointment_health_concerns tree and exposes eight views found
 * by id, plus the root under a second name, as final fields so callers skip repeated lookups.
 * Either inflate overload builds the tree and hands it to bind. bind checks every lookup, casts
 * the root and only then calls the private constructor, so each found view an instance holds is
 * non-null. A view absent from the tree ends binding with a NullPointerException that names that
 * view's resource.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ScreenCreateAppointmentHealthConcernsBinding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final TextInputEditText inputSymptoms;

  @NonNull
  public final TextView labelDescription;

  @NonNull
  public final TextView oldChat;

  @NonNull
  public final TextView oldSymptoms;

  @NonNull
  public final TextView previousConversationLink;

  @NonNull
  public final TextView previousEntryTitle;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout screenCreateAppointmentSymptoms;

  @NonNull
  public final CustomScrollView scroll;

  /**
   * Private, so instances come only from bind after every looked-up view has been checked for
   * null.
   */
  private ScreenCreateAppointmentHealthConcernsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonNext, @NonNull TextInputEditText inputSymptoms,
      @NonNull TextView labelDescription, @NonNull TextView oldChat,
      @NonNull TextView oldSymptoms, @NonNull TextView previousConversationLink,
      @NonNull TextView previousEntryTitle, @NonNull LinearLayout screenCreateAppointmentSymptoms,
      @NonNull CustomScrollView scroll) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.inputSymptoms = inputSymptoms;
    this.labelDescription = labelDescription;
    this.oldChat = oldChat;
    this.oldSymptoms = oldSymptoms;
    this.previousConversationLink = previousConversationLink;
    this.previousEntryTitle = previousEntryTitle;
    this.screenCreateAppointmentSymptoms = screenCreateAppointmentSymptoms;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCreateAppointmentHealthConcernsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCreateAppointmentHealthConcernsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater only uses parent to build layout params
    // and the explicit addView below does the attaching; with attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.screen_create_appointment_health_concerns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failed lookup throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ScreenCreateAppointmentHealthConcernsBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it holding the id that failed; e.g. with no
      // input_symptoms in the tree, id is R.id.input_symptoms and the later lookups never run.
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
      TextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.old_chat;
      TextView oldChat = ViewBindings.findChildViewById(rootView, id);
      if (oldChat == null) {
        break missingId;
      }

      id = R.id.old_symptoms;
      TextView oldSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (oldSymptoms == null) {
        break missingId;
      }

      id = R.id.previous_conversation_link;
      TextView previousConversationLink = ViewBindings.findChildViewById(rootView, id);
      if (previousConversationLink == null) {
        break missingId;
      }

      id = R.id.previous_entry_title;
      TextView previousEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousEntryTitle == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException rather
      // than the missing-view error.
      LinearLayout screenCreateAppointmentSymptoms = (LinearLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as screenCreateAppointmentSymptoms.
      return new ScreenCreateAppointmentHealthConcernsBinding((LinearLayout) rootView, buttonNext,
          inputSymptoms, labelDescription, oldChat, oldSymptoms, previousConversationLink,
          previousEntryTitle, screenCreateAppointmentSymptoms, scroll);
    }
    // Reached only through a break; getResourceName expands the failing id to its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
