/*
 * Binds the dropdown_item_channel layout, giving typed access to its root LinearLayout, a
 * CustomImageView icon and a CustomTextView item. Inflation flows through bind, which looks up the
 * icon and then the item by ID and fails on the first one missing. The binding keeps references
 * only; it does not create or modify views.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class DropdownItemChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView dropdownIcon;

  @NonNull
  public final CustomTextView dropdownItem;

  private DropdownItemChannelBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView dropdownIcon, @NonNull CustomTextView dropdownItem) {
    this.rootView = rootView;
    this.dropdownIcon = dropdownIcon;
    this.dropdownItem = dropdownItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be resolved; actual attaching is done by
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dropdown_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemChannelBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its ID can be reported.
    int id;
    // The icon is looked up before the item, so if both are missing the message names
    // dropdown_icon.
    missingId: {
      id = R.id.dropdown_icon;
      CustomImageView dropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownIcon == null) {
        break missingId;
      }

      id = R.id.dropdown_item;
      // A view found under this ID but not of class CustomTextView throws ClassCastException at
      // this assignment.
      CustomTextView dropdownItem = ViewBindings.findChildViewById(rootView, id);
      if (dropdownItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DropdownItemChannelBinding((LinearLayout) rootView, dropdownIcon, dropdownItem);
    }
    // Only a break reaches here; id then holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
