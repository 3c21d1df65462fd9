/*
 * Binds the screen_oauth_token layout to typed references to its ConstraintLayout root, its
 * progress bar and its message text. It has the same fields and the same lookup steps as
 * ScreenOauthLoginBinding, but reads a different layout resource. bind returns a holder only when
 * both children are present; otherwise it throws, naming the missing id.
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
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

public final class ScreenOauthTokenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomProgressBar progress;

  @NonNull
  public final AppCompatTextView progressMessage;

  private ScreenOauthTokenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomProgressBar progress, @NonNull AppCompatTextView progressMessage) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressMessage = progressMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenOauthTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root stays detached until the caller adds getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenOauthTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may inform the root's layout parameters, but attaching only happens below. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.screen_oauth_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenOauthTokenBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction, and id then holds the identifier of the first
    // absent child.
    missingId: {
      id = R.id.progress;
      CustomProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_message;
      AppCompatTextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ScreenOauthTokenBinding((ConstraintLayout) rootView, progress, progressMessage);
    }
    // Example: if progress is absent, id is R.id.progress and the thrown message carries that full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
