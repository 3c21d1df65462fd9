/*
 * Binds the prescription doctor item, whose root is the custom ViewPrescriptionDoctor, to its
 * DoctorProfileView avatar, its border layout and its name text. inflate builds the layout and
 * passes the root to bind. bind resolves the three children in order, then either returns the
 * binding or throws a NullPointerException naming the first missing id.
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
import ch.privirix.threesixty.app.views.prescription.ViewPrescriptionDoctor;
import ch.privirix.threesixty.app.widgets.CustomTextView;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

public final class ItemPrescriptionDoctorBinding implements ViewBinding {
  /**
   * Typed as ViewPrescriptionDoctor, so getRoot hands back the custom view without a caller-side
   * cast.
   */
  @NonNull
  private final ViewPrescriptionDoctor rootView;

  @NonNull
  public final DoctorProfileView doctorAvatar;

  @NonNull
  public final LinearLayout doctorBorder;

  @NonNull
  public final CustomTextView doctorName;

  private ItemPrescriptionDoctorBinding(@NonNull ViewPrescriptionDoctor rootView,
      @NonNull DoctorProfileView doctorAvatar, @NonNull LinearLayout doctorBorder,
      @NonNull CustomTextView doctorName) {
    this.rootView = rootView;
    this.doctorAvatar = doctorAvatar;
    this.doctorBorder = doctorBorder;
    this.doctorName = doctorName;
  }

  @Override
  @NonNull
  public ViewPrescriptionDoctor getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrescriptionDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrescriptionDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the view is attached afterwards, and only
    // if asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_prescription_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescriptionDoctorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id below.
    int id;
    // id tracks the lookup in progress, so when doctor_border is absent the message names
    // doctor_border, not doctor_avatar.
    missingId: {
      id = R.id.doctor_avatar;
      // The lookup casts to the declared type, so a different view class under doctor_avatar gives
      // a ClassCastException instead of the missing-view error.
      DoctorProfileView doctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (doctorAvatar == null) {
        break missingId;
      }

      id = R.id.doctor_border;
      LinearLayout doctorBorder = ViewBindings.findChildViewById(rootView, id);
      if (doctorBorder == null) {
        break missingId;
      }

      id = R.id.doctor_name;
      CustomTextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a ViewPrescriptionDoctor throws
      // ClassCastException even when all children were found.
      return new ItemPrescriptionDoctorBinding((ViewPrescriptionDoctor) rootView, doctorAvatar,
          doctorBorder, doctorName);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
