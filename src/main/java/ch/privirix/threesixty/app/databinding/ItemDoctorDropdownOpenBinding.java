/*
 * Binding for the open state of the doctor dropdown item, built from the item_doctor_dropdown_open
 * layout: a LinearLayout root with CustomTextView children for availability and name. Every
 * creation path ends in bind, which resolves both children by id and throws NullPointerException
 * with the resource name of the first one missing.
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

public final class ItemDoctorDropdownOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView availability;

  @NonNull
  public final CustomTextView name;

  private ItemDoctorDropdownOpenBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView availability, @NonNull CustomTextView name) {
    this.rootView = rootView;
    this.availability = availability;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorDropdownOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorDropdownOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to the parent only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_doctor_dropdown_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorDropdownOpenBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that failed, and the code after the block turns it into
    // a resource name for the message.
    int id;
    missingId: {
      id = R.id.availability;
      CustomTextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes the cast throw ClassCastException.
      return new ItemDoctorDropdownOpenBinding((LinearLayout) rootView, availability, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
