/*
 * Wraps the view tree inflated from the view_active_treatment_plan layout, giving typed access to
 * its swipe-refresh and scroll containers and to four nested sections, each held through its own
 * binding object. The two inflate overloads create the tree and pass it to bind. bind looks up
 * every required child by id, binds the nested sections, and only then builds the instance through
 * the private constructor. Because bind is the only path to that constructor, every public field
 * of a returned instance is non-null and is never reassigned.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewActiveTreatmentPlanBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of another type throws ClassCastException once all lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding rather than a bare view, so the children of the past-treatments section are
   * reached through this object's own fields.
   */
  @NonNull
  public final ViewPastTreatmentsBinding layoutPastTreatmentsContainer;

  @NonNull
  public final ViewTreatmentEmptyContentBinding layoutTreatmentEmptyContent;

  @NonNull
  public final ViewTreatmentNotVerifiedBinding layoutTreatmentNotVerified;

  @NonNull
  public final ViewTreatmentPlansActiveBinding layoutTreatmentPlansHeader;

  @NonNull
  public final SwipeRefreshLayout sfLayout;

  @NonNull
  public final NestedScrollView srvMain;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private ViewActiveTreatmentPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPastTreatmentsBinding layoutPastTreatmentsContainer,
      @NonNull ViewTreatmentEmptyContentBinding layoutTreatmentEmptyContent,
      @NonNull ViewTreatmentNotVerifiedBinding layoutTreatmentNotVerified,
      @NonNull ViewTreatmentPlansActiveBinding layoutTreatmentPlansHeader,
      @NonNull SwipeRefreshLayout sfLayout, @NonNull NestedScrollView srvMain) {
    this.rootView = rootView;
    this.layoutPastTreatmentsContainer = layoutPastTreatmentsContainer;
    this.layoutTreatmentEmptyContent = layoutTreatmentEmptyContent;
    this.layoutTreatmentNotVerified = layoutTreatmentNotVerified;
    this.layoutTreatmentPlansHeader = layoutTreatmentPlansHeader;
    this.sfLayout = sfLayout;
    this.srvMain = srvMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveTreatmentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout params, so the
    // root's parent-dependent layout attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveTreatmentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view separately, so the returned view
    // is the layout root itself and not the parent; a non-null parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.view_active_treatment_plan, parent, false);
    if (attachToParent) {
      // attachToParent may be true only with a non-null parent; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveTreatmentPlanBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first id not found. The
    // checks run in a fixed order: a layout lacking both sfLayout and srvMain reports sfLayout.
    missingId: {
      id = R.id.layoutPastTreatmentsContainer;
      // findChildViewById searches only the descendants of rootView, never rootView itself, and
      // returns null when rootView is not a ViewGroup.
      View layoutPastTreatmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPastTreatmentsContainer == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and can throw for a view missing inside that section
      // before the remaining ids here are checked.
      ViewPastTreatmentsBinding binding_layoutPastTreatmentsContainer = ViewPastTreatmentsBinding.bind(layoutPastTreatmentsContainer);

      id = R.id.layout_treatment_empty_content;
      View layoutTreatmentEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTreatmentEmptyContent == null) {
        break missingId;
      }
      ViewTreatmentEmptyContentBinding binding_layoutTreatmentEmptyContent = ViewTreatmentEmptyContentBinding.bind(layoutTreatmentEmptyContent);

      id = R.id.layout_treatment_not_verified;
      View layoutTreatmentNotVerified = ViewBindings.findChildViewById(rootView, id);
      if (layoutTreatmentNotVerified == null) {
        break missingId;
      }
      ViewTreatmentNotVerifiedBinding binding_layoutTreatmentNotVerified = ViewTreatmentNotVerifiedBinding.bind(layoutTreatmentNotVerified);

      id = R.id.layoutTreatmentPlansHeader;
      View layoutTreatmentPlansHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTreatmentPlansHeader == null) {
        break missingId;
      }
      ViewTreatmentPlansActiveBinding binding_layoutTreatmentPlansHeader = ViewTreatmentPlansActiveBinding.bind(layoutTreatmentPlansHeader);

      id = R.id.sfLayout;
      // The generic return type lets the result be assigned directly; a view with this id but of
      // another class throws ClassCastException instead of taking the missing-view path.
      SwipeRefreshLayout sfLayout = ViewBindings.findChildViewById(rootView, id);
      if (sfLayout == null) {
        break missingId;
      }

      id = R.id.srvMain;
      NestedScrollView srvMain = ViewBindings.findChildViewById(rootView, id);
      if (srvMain == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded.
      return new ViewActiveTreatmentPlanBinding((ConstraintLayout) rootView,
          binding_layoutPastTreatmentsContainer, binding_layoutTreatmentEmptyContent,
          binding_layoutTreatmentNotVerified, binding_layoutTreatmentPlansHeader, sfLayout,
          srvMain);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // that id has no name in the resources, this call throws its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
