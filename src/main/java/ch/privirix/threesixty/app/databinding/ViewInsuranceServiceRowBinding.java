/*
 * Inflates a service row layout whose root is a ViewInsuranceServiceRow and binds its single
 * service name text view. Both inflate overloads end in bind, which casts the root before looking
 * up the child and throws a NullPointerException naming the id when service_name is absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.profile.ViewInsuranceServiceRow;

public final class ViewInsuranceServiceRowBinding implements ViewBinding {
  @NonNull
  private final ViewInsuranceServiceRow rootView;

  /**
   * Refers to the same object as rootView, because bind casts rootView once and passes it for
   * both.
   */
  @NonNull
  public final ViewInsuranceServiceRow insuranceServiceRow;

  @NonNull
  public final TextView serviceName;

  private ViewInsuranceServiceRowBinding(@NonNull ViewInsuranceServiceRow rootView,
      @NonNull ViewInsuranceServiceRow insuranceServiceRow, @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.insuranceServiceRow = insuranceServiceRow;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public ViewInsuranceServiceRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsuranceServiceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsuranceServiceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row itself, not the parent, is returned and bound;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_insurance_service_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsuranceServiceRowBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root of the wrong type fails with ClassCastException before the
    // child lookup.
    ViewInsuranceServiceRow insuranceServiceRow = (ViewInsuranceServiceRow) rootView;

    int id = R.id.service_name;
    TextView serviceName = ViewBindings.findChildViewById(rootView, id);
    if (serviceName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewInsuranceServiceRowBinding((ViewInsuranceServiceRow) rootView, insuranceServiceRow,
        serviceName);
  }
}
