/*
 * Wraps the inflated view_german_delivery layout, a LinearLayout with no child views referenced
 * here, so the binding exposes only the root. inflate builds the tree and passes it to bind, which
 * checks for null and casts.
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

public final class ViewGermanDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewGermanDeliveryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGermanDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGermanDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_german_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGermanDeliveryBinding bind(@NonNull View rootView) {
    // bind has no child lookups that would fail on a null root, so this explicit check is what
    // turns a null argument into a NullPointerException naming the parameter. The cast below
    // throws ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewGermanDeliveryBinding((LinearLayout) rootView);
  }
}
