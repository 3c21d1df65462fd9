/*
 * Binds the second chat-start layout, whose LinearLayout root is also exposed as
 * openingSecondQuestion. inflate creates the view tree and hands it to bind, which finds three
 * required children by id in order. If one is absent, bind throws a NullPointerException naming
 * the first missing child. After a successful bind every public field is non-null and fixed for
 * the binding's lifetime.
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

import com.google.android.material.button.MaterialButton;

public final class ViewStartNewChatSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonNewTask;

  @NonNull
  public final LinearLayout casesContainer;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout openingSecondQuestion;

  @NonNull
  public final TextView triageWelcomeMessage;

  private ViewStartNewChatSecondBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonNewTask, @NonNull LinearLayout casesContainer,
      @NonNull LinearLayout openingSecondQuestion, @NonNull TextView triageWelcomeMessage) {
    this.rootView = rootView;
    this.buttonNewTask = buttonNewTask;
    this.casesContainer = casesContainer;
    this.openingSecondQuestion = openingSecondQuestion;
    this.triageWelcomeMessage = triageWelcomeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartNewChatSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartNewChatSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching happens only by the addView call below. If
    // attachToParent is true and parent is null, that call throws.
    View root = inflater.inflate(R.layout.view_start_new_chat_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartNewChatSecondBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Exits to the throw below as soon as a lookup returns null; id then holds the view that was
    // missing.
    missingId: {
      id = R.id.button_new_task;
      MaterialButton buttonNewTask = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewTask == null) {
        break missingId;
      }

      id = R.id.cases_container;
      LinearLayout casesContainer = ViewBindings.findChildViewById(rootView, id);
      if (casesContainer == null) {
        break missingId;
      }

      // The root itself serves as this view, so it is cast instead of searched for and needs no
      // null check. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout openingSecondQuestion = (LinearLayout) rootView;

      id = R.id.triage_welcome_message;
      TextView triageWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (triageWelcomeMessage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ViewStartNewChatSecondBinding((LinearLayout) rootView, buttonNewTask,
          casesContainer, openingSecondQuestion, triageWelcomeMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
