/*
 * Binds the active treatment plans layout, a ConstraintLayout holding containers, a button, a list
 * and a text view. inflate creates the tree, and bind resolves six children by id in order. It
 * gives up at the first missing one with a NullPointerException that names it. The binding only
 * holds references; nothing in this class sets visibility, adapters or listeners, so the caller
 * decides how llActiveTreatmentEmpty and rvActiveTreatments are shown.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public final class ViewTreatmentPlansActiveBinding implements ViewBinding {
  /**
   * Returned by getRoot; each public field is a descendant found in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat activeTreatmentsContainer;

  @NonNull
  public final MaterialButton btnBookTreatmentPlanAppointment;

  @NonNull
  public final LinearLayoutCompat llActiveTreatmentEmpty;

  @NonNull
  public final LinearLayoutCompat llTreatmentPlans;

  /**
   * Taken from the layout as is; this binding sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rvActiveTreatments;

  @NonNull
  public final AppCompatTextView tvTreatmentPlanOngoing;

  /**
   * Three parameters share the type LinearLayoutCompat, so the argument order in bind must match
   * this order. A swap would still compile but would store the wrong views.
   */
  private ViewTreatmentPlansActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat activeTreatmentsContainer,
      @NonNull MaterialButton btnBookTreatmentPlanAppointment,
      @NonNull LinearLayoutCompat llActiveTreatmentEmpty,
      @NonNull LinearLayoutCompat llTreatmentPlans, @NonNull RecyclerView rvActiveTreatments,
      @NonNull AppCompatTextView tvTreatmentPlanOngoing) {
    this.rootView = rootView;
    this.activeTreatmentsContainer = activeTreatmentsContainer;
    this.btnBookTreatmentPlanAppointment = btnBookTreatmentPlanAppointment;
    this.llActiveTreatmentEmpty = llActiveTreatmentEmpty;
    this.llTreatmentPlans = llTreatmentPlans;
    this.rvActiveTreatments = rvActiveTreatments;
    this.tvTreatmentPlanOngoing = tvTreatmentPlanOngoing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTreatmentPlansActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTreatmentPlansActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; false keeps the inflater from attaching, so bind
    // gets the ConstraintLayout root.
    View root = inflater.inflate(R.layout.view_treatment_plans_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTreatmentPlansActiveBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in declaration order. If only rvActiveTreatments is absent, the first four
    // succeed, id becomes rvActiveTreatments and its lookup returns null. tvTreatmentPlanOngoing
    // is then never searched.
    missingId: {
      id = R.id.active_treatments_container;
      LinearLayoutCompat activeTreatmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeTreatmentsContainer == null) {
        break missingId;
      }

      id = R.id.btnBookTreatmentPlanAppointment;
      MaterialButton btnBookTreatmentPlanAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnBookTreatmentPlanAppointment == null) {
        break missingId;
      }

      id = R.id.llActiveTreatmentEmpty;
      LinearLayoutCompat llActiveTreatmentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llActiveTreatmentEmpty == null) {
        break missingId;
      }

      id = R.id.llTreatmentPlans;
      LinearLayoutCompat llTreatmentPlans = ViewBindings.findChildViewById(rootView, id);
      if (llTreatmentPlans == null) {
        break missingId;
      }

      id = R.id.rvActiveTreatments;
      RecyclerView rvActiveTreatments = ViewBindings.findChildViewById(rootView, id);
      if (rvActiveTreatments == null) {
        break missingId;
      }

      id = R.id.tvTreatmentPlanOngoing;
      AppCompatTextView tvTreatmentPlanOngoing = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatmentPlanOngoing == null) {
        break missingId;
      }

      return new ViewTreatmentPlansActiveBinding((ConstraintLayout) rootView,
          activeTreatmentsContainer, btnBookTreatmentPlanAppointment, llActiveTreatmentEmpty,
          llTreatmentPlans, rvActiveTreatments, tvTreatmentPlanOngoing);
    }
    // getResourceName turns the int id into a readable resource name for the exception; this line
    // is only reached after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
