/*
 * Binds the screen_loading layout, which has no child views to find: bind only checks for null and
 * casts the root, exposing it through both getRoot and screenLoading.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;

public final class ScreenLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the one cast root as both arguments.
   */
  @NonNull
  public final LinearLayout screenLoading;

  private ScreenLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout screenLoading) {
    this.rootView = rootView;
    this.screenLoading = screenLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLoadingBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is the only null guard, and it throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    LinearLayout screenLoading = (LinearLayout) rootView;

    return new ScreenLoadingBinding((LinearLayout) rootView, screenLoading);
  }
}
