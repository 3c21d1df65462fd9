/*
 * Wraps the view_custom_ratingbar layout, whose LinearLayout root has no children bound by id, so
 * the binding exposes only the root. inflate creates the view and calls bind, which checks for
 * null and casts.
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

public final class ViewCustomRatingbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewCustomRatingbarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomRatingbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomRatingbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_ratingbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomRatingbarBinding bind(@NonNull View rootView) {
    // No child lookups happen, so the only failures are this NullPointerException for a null root
    // and a ClassCastException for a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCustomRatingbarBinding((LinearLayout) rootView);
  }
}
