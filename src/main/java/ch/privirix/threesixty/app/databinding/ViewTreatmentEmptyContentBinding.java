/*
 * Binds a layout whose root is the app's CustomScrollView holding one required button. bind looks
 * the button up by id and wraps it with the root. If the button is absent, bind throws a
 * NullPointerException naming the missing id. The root is exposed both through getRoot and as
 * emptyTreatmentPlans.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ViewTreatmentEmptyContentBinding implements ViewBinding {
  @NonNull
  private final CustomScrollView rootView;

  /**
   * Found below the root by id; bind fails if it is absent.
   */
  @NonNull
  public final MaterialButton bookTreatmentPlanAppointment;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final CustomScrollView emptyTreatmentPlans;

  private ViewTreatmentEmptyContentBinding(@NonNull CustomScrollView rootView,
      @NonNull MaterialButton bookTreatmentPlanAppointment,
      @NonNull CustomScrollView emptyTreatmentPlans) {
    this.rootView = rootView;
    this.bookTreatmentPlanAppointment = bookTreatmentPlanAppointment;
    this.emptyTreatmentPlans = emptyTreatmentPlans;
  }

  @Override
  @NonNull
  public CustomScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTreatmentEmptyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTreatmentEmptyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; that is left to the explicit addView, so bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.view_treatment_empty_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTreatmentEmptyContentBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Only book_treatment_plan_appointment is searched; the root needs no lookup.
    missingId: {
      id = R.id.book_treatment_plan_appointment;
      MaterialButton bookTreatmentPlanAppointment = ViewBindings.findChildViewById(rootView, id);
      if (bookTreatmentPlanAppointment == null) {
        break missingId;
      }

      // The root is reused as this field; a root of another type throws ClassCastException.
      CustomScrollView emptyTreatmentPlans = (CustomScrollView) rootView;

      return new ViewTreatmentEmptyContentBinding((CustomScrollView) rootView,
          bookTreatmentPlanAppointment, emptyTreatmentPlans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
