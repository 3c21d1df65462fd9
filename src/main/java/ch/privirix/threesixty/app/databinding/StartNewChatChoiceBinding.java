/*
 * Finds the views of the start-new-chat choice layout, whose root is itself a
 * ViewStartNewChatChoice, and holds them in final fields. inflate creates the layout and passes
 * the root to bind. bind looks up the single required child button and throws at once if it is
 * absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.chat.ViewStartNewChatChoice;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding representing a view hierarchy in a XML layout resource file.
 */
public final class StartNewChatChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewStartNewChatChoice rootView;

  /**
   * The same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final ViewStartNewChatChoice chatMessage;

  @NonNull
  public final MaterialButton startChatChoiceText;

  private StartNewChatChoiceBinding(@NonNull ViewStartNewChatChoice rootView,
      @NonNull ViewStartNewChatChoice chatMessage, @NonNull MaterialButton startChatChoiceText) {
    this.rootView = rootView;
    this.chatMessage = chatMessage;
    this.startChatChoiceText = startChatChoiceText;
  }

  @Override
  @NonNull
  public ViewStartNewChatChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static StartNewChatChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartNewChatChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that this method can add the view itself. parent must not be
    // null when attachToParent is true, or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.start_new_chat_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartNewChatChoiceBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root view is not a ViewStartNewChatChoice.
    ViewStartNewChatChoice chatMessage = (ViewStartNewChatChoice) rootView;

    MaterialButton startChatChoiceText = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.start_chat_choice_text);
    if (startChatChoiceText == null) {
      // Builds the error message from the resource name of the missing ID.
      String missingId = rootView.getResources().getResourceName(R.id.start_chat_choice_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new StartNewChatChoiceBinding((ViewStartNewChatChoice) rootView, chatMessage,
        startChatChoiceText);
  }
}
