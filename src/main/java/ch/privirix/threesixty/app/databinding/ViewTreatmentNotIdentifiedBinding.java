/*
 * Binds a layout with a LinearLayoutCompat root, a create-profile button and a description text
 * view. inflate feeds the new tree to bind, which searches for the two children by id, button
 * first. If either is absent, bind throws a NullPointerException naming the first missing one. The
 * root is also published as notIdentifiedContainer, so both fields point at one object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ViewTreatmentNotIdentifiedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Located by R.id.createProfile, which is looked up before the description.
   */
  @NonNull
  public final MaterialButton createProfile;

  @NonNull
  public final LinearLayoutCompat notIdentifiedContainer;

  /**
   * The lookup's generic result is assigned to this app type. A view of another class under this
   * id therefore fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final CustomTextView treatmentPlanDescription;

  private ViewTreatmentNotIdentifiedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton createProfile,
      @NonNull LinearLayoutCompat notIdentifiedContainer,
      @NonNull CustomTextView treatmentPlanDescription) {
    this.rootView = rootView;
    this.createProfile = createProfile;
    this.notIdentifiedContainer = notIdentifiedContainer;
    this.treatmentPlanDescription = treatmentPlanDescription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTreatmentNotIdentifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTreatmentNotIdentifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent only on request. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.view_treatment_not_identified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTreatmentNotIdentifiedBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The order sets the message: if both children are missing, the error names createProfile.
    missingId: {
      id = R.id.createProfile;
      MaterialButton createProfile = ViewBindings.findChildViewById(rootView, id);
      if (createProfile == null) {
        break missingId;
      }

      // No lookup, hence no null check; the field is the root cast to LinearLayoutCompat.
      LinearLayoutCompat notIdentifiedContainer = (LinearLayoutCompat) rootView;

      id = R.id.treatment_plan_description;
      CustomTextView treatmentPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (treatmentPlanDescription == null) {
        break missingId;
      }

      return new ViewTreatmentNotIdentifiedBinding((LinearLayoutCompat) rootView, createProfile,
          notIdentifiedContainer, treatmentPlanDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
