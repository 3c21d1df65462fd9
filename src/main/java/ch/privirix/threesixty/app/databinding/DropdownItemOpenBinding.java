/*
 * Binds the dropdown_item_open layout, exposing its root LinearLayout and one CustomTextView item.
 * Both inflate overloads lead to bind, which requires that item and throws with its resource name
 * if it is missing.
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
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class DropdownItemOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView dropdownItem;

  private DropdownItemOpenBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView dropdownItem) {
    this.rootView = rootView;
    this.dropdownItem = dropdownItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves layout params only; addView attaches on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dropdown_item_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemOpenBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its ID can be reported.
    int id;
    // dropdown_item is the sole required child, so any missing-view error names it.
    missingId: {
      id = R.id.dropdown_item;
      // A view of another class under this ID throws ClassCastException, not the missing-view
      // error.
      CustomTextView dropdownItem = ViewBindings.findChildViewById(rootView, id);
      if (dropdownItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DropdownItemOpenBinding((LinearLayout) rootView, dropdownItem);
    }
    // Only the break reaches this point; id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
