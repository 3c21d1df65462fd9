/*
 * Gives typed access to a layout whose root is a ViewCareProviderRow, with no child views held.
 * inflate creates the layout and passes its root to bind, which only checks for null and casts.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.treatment.ViewCareProviderRow;

public final class ViewCareProviderRowBinding implements ViewBinding {
  @NonNull
  private final ViewCareProviderRow rootView;

  private ViewCareProviderRowBinding(@NonNull ViewCareProviderRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCareProviderRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCareProviderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCareProviderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row itself is returned; attaching by hand needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_care_provider_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCareProviderRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ViewCareProviderRow.
    return new ViewCareProviderRowBinding((ViewCareProviderRow) rootView);
  }
}
