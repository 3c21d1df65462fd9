/*
 * Wraps a layout whose root is the app's ViewToggleButton, with no child views to find; both
 * inflate overloads funnel into bind, which rejects null and casts the root.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.appointment.ViewToggleButton;

public final class ViewToggleButtonBinding implements ViewBinding {
  @NonNull
  private final ViewToggleButton rootView;

  private ViewToggleButtonBinding(@NonNull ViewToggleButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned root is the toggle button itself, not parent.
    View root = inflater.inflate(R.layout.view_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToggleButtonBinding bind(@NonNull View rootView) {
    // A cast of null would pass, so this named NullPointerException is what prevents a binding
    // with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewToggleButtonBinding((ViewToggleButton) rootView);
  }
}
