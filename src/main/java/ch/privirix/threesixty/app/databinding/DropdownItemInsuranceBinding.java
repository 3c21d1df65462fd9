/*
 * Binds the dropdown_item_insurance layout, exposing a RelativeLayout root, a CustomImageView logo
 * and a TextView name. Both inflate overloads end in bind, which looks up the logo first and the
 * name second and fails on the first one missing. The binding only stores the found references and
 * exposes them through its fields and getRoot().
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class DropdownItemInsuranceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomImageView insuranceLogo;

  @NonNull
  public final TextView insuranceName;

  private DropdownItemInsuranceBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomImageView insuranceLogo, @NonNull TextView insuranceName) {
    this.rootView = rootView;
    this.insuranceLogo = insuranceLogo;
    this.insuranceName = insuranceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets layout params be resolved while addView handles attaching;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dropdown_item_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemInsuranceBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block so its ID can be reported.
    int id;
    // Because id is reassigned before each lookup, a layout missing both children reports
    // insurance_logo, the first one tried.
    missingId: {
      id = R.id.insurance_logo;
      // A view with this ID that is not a CustomImageView throws ClassCastException at this
      // assignment.
      CustomImageView insuranceLogo = ViewBindings.findChildViewById(rootView, id);
      if (insuranceLogo == null) {
        break missingId;
      }

      id = R.id.insurance_name;
      TextView insuranceName = ViewBindings.findChildViewById(rootView, id);
      if (insuranceName == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted items, this layout's root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new DropdownItemInsuranceBinding((RelativeLayout) rootView, insuranceLogo,
          insuranceName);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
