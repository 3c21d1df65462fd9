/*
 * Binds the layout that shows a chat view together with a progress bar. inflate loads the layout
 * and calls bind. bind looks up the two views in order and throws a NullPointerException naming
 * the first absent ID. Otherwise it passes both views and the root, cast to LinearLayout, to the
 * private constructor.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.chatView.CustomChatView;

/**
 * Holds three non-null references and no other state. Unlike some sibling bindings, it has no
 * public field for the root, so the root is reached only through getRoot.
 */
public final class ScreenStartNewChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomChatView customChatView;

  @NonNull
  public final CustomProgressBar progressBar;

  private ScreenStartNewChatBinding(@NonNull LinearLayout rootView,
      @NonNull CustomChatView customChatView, @NonNull CustomProgressBar progressBar) {
    this.rootView = rootView;
    this.customChatView = customChatView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent and no attachment.
   */
  @NonNull
  public static ScreenStartNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to the parent only when attachToParent is true.
   * That case needs a non-null parent.
   */
  @NonNull
  public static ScreenStartNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_start_new_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenStartNewChatBinding bind(@NonNull View rootView) {
    // Tracks which ID is being searched. If custom_chat_view is found but progress_bar is not, the
    // break leaves id equal to R.id.progress_bar and the message names it.
    int id;
    missingId: {
      id = R.id.custom_chat_view;
      CustomChatView customChatView = ViewBindings.findChildViewById(rootView, id);
      if (customChatView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs only after both lookups pass, so a wrong root type throws ClassCastException
      // rather than the missing-ID error.
      return new ScreenStartNewChatBinding((LinearLayout) rootView, customChatView, progressBar);
    }
    // Converts the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
