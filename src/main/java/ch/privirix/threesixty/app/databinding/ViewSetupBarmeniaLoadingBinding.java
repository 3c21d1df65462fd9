/*
 * Binds the loading layout, whose LinearLayout root contains one progress bar. inflate inflates
 * the layout and passes the root to bind. bind exposes the root under its own name and looks up
 * the progress bar, throwing if it is absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewSetupBarmeniaLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, exposed under the root's layout id.
   */
  @NonNull
  public final LinearLayout setupBarmeniaLoading;

  @NonNull
  public final ProgressBar setupBarmeniaLoadingProgress;

  private ViewSetupBarmeniaLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout setupBarmeniaLoading,
      @NonNull ProgressBar setupBarmeniaLoadingProgress) {
    this.rootView = rootView;
    this.setupBarmeniaLoading = setupBarmeniaLoading;
    this.setupBarmeniaLoadingProgress = setupBarmeniaLoadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetupBarmeniaLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSetupBarmeniaLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so that bind receives the layout root and not the parent.
    // If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_setup_barmenia_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSetupBarmeniaLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A cast rather than a lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the progress bar is looked up.
      LinearLayout setupBarmeniaLoading = (LinearLayout) rootView;

      // This is the only lookup, so the only id the error path can ever name is
      // setup_barmenia_loading_progress.
      id = R.id.setup_barmenia_loading_progress;
      ProgressBar setupBarmeniaLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (setupBarmeniaLoadingProgress == null) {
        break missingId;
      }

      return new ViewSetupBarmeniaLoadingBinding((LinearLayout) rootView, setupBarmeniaLoading,
          setupBarmeniaLoadingProgress);
    }
    // getResourceName gives the full "package:id/name" form for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
