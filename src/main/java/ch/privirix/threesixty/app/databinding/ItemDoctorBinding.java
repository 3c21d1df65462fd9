/*
 * Holds typed references to the doctor row layout, whose root is a ViewDoctorRow: a delete icon, a
 * name text, a profile view and an included divider wrapped in its own binding. inflate creates
 * the row detached and adds it to the parent only on request. bind resolves each child by id and
 * throws NullPointerException with the resource name of the first one missing.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.appointment.ViewDoctorRow;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

public final class ItemDoctorBinding implements ViewBinding {
  @NonNull
  private final ViewDoctorRow rootView;

  @NonNull
  public final ImageView doctorDelete;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final DoctorProfileView doctorProfile;

  /**
   * The separator is an included layout, so it is exposed as a DividerHorizontal1Binding rather
   * than as a view.
   */
  @NonNull
  public final DividerHorizontal1Binding separator;

  private ItemDoctorBinding(@NonNull ViewDoctorRow rootView, @NonNull ImageView doctorDelete,
      @NonNull TextView doctorName, @NonNull DoctorProfileView doctorProfile,
      @NonNull DividerHorizontal1Binding separator) {
    this.rootView = rootView;
    this.doctorDelete = doctorDelete;
    this.doctorName = doctorName;
    this.doctorProfile = doctorProfile;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ViewDoctorRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching; with attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.item_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorBinding bind(@NonNull View rootView) {
    // The checks run in field order and stop at the first missing view, so only one missing id is
    // reported even if several are absent.
    int id;
    missingId: {
      id = R.id.doctor_delete;
      ImageView doctorDelete = ViewBindings.findChildViewById(rootView, id);
      if (doctorDelete == null) {
        break missingId;
      }

      id = R.id.doctor_name;
      TextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.doctor_profile;
      DoctorProfileView doctorProfile = ViewBindings.findChildViewById(rootView, id);
      if (doctorProfile == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      DividerHorizontal1Binding separatorBinding = DividerHorizontal1Binding.bind(separator);

      // Fails with ClassCastException if the root is not a ViewDoctorRow.
      return new ItemDoctorBinding((ViewDoctorRow) rootView, doctorDelete, doctorName, doctorProfile,
          separatorBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
