/*
 * Binds the screen_oauth_login layout to typed references to its ConstraintLayout root, a progress
 * bar and a message text view. inflate creates the tree and bind checks both children by id: it
 * either returns an immutable holder or throws a NullPointerException that names the missing id.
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

public final class ScreenOauthLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomProgressBar progress;

  @NonNull
  public final AppCompatTextView progressMessage;

  private ScreenOauthLoginBinding(@NonNull ConstraintLayout rootView,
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
  public static ScreenOauthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenOauthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, then adding by hand, keeps one path for both cases.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_oauth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenOauthLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the child that was not found.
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

      // The root is cast rather than checked, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ScreenOauthLoginBinding((ConstraintLayout) rootView, progress, progressMessage);
    }
    // Example: without progress_message, id equals R.id.progress_message and the message shows its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
