/*
 * Binds the divider_horizontal_1 layout, which exposes no child views, so a binding holds nothing
 * but its root. Both inflate overloads end in bind, which rejects null and wraps the view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;

public final class DividerHorizontal1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerHorizontal1Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerHorizontal1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerHorizontal1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching goes through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.divider_horizontal_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerHorizontal1Binding bind(@NonNull View rootView) {
    // With no child lookup that could fail first, this check is what rejects a null view, throwing
    // NullPointerException with the message rootView. Any View type is accepted, since the root is
    // kept as a plain View.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerHorizontal1Binding(rootView);
  }
}
