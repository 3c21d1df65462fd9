/*
 * Binds a layout rooted in a ScrollView that holds a container, a title, a description and a
 * verify button. bind resolves the four children by id in a fixed order. If any is absent, it
 * throws a NullPointerException naming the first missing resource. On success every public field
 * is non-null, and getRoot returns the ScrollView for placing on screen.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ViewTreatmentNotVerifiedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Searched for by id rather than taken from the root, so it is a descendant of the ScrollView.
   */
  @NonNull
  public final LinearLayout notVerifiedContainer;

  @NonNull
  public final CustomTextView treatmentPlansNotVerifiedDescription;

  /**
   * Looked up after the description, so a missing description is reported first.
   */
  @NonNull
  public final CustomTextView treatmentPlansNotVerifiedTitle;

  @NonNull
  public final MaterialButton verifyProfile;

  private ViewTreatmentNotVerifiedBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout notVerifiedContainer,
      @NonNull CustomTextView treatmentPlansNotVerifiedDescription,
      @NonNull CustomTextView treatmentPlansNotVerifiedTitle,
      @NonNull MaterialButton verifyProfile) {
    this.rootView = rootView;
    this.notVerifiedContainer = notVerifiedContainer;
    this.treatmentPlansNotVerifiedDescription = treatmentPlansNotVerifiedDescription;
    this.treatmentPlansNotVerifiedTitle = treatmentPlansNotVerifiedTitle;
    this.verifyProfile = verifyProfile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTreatmentNotVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTreatmentNotVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true the tree is added by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_treatment_not_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTreatmentNotVerifiedBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each assignment to id comes before its lookup, so the throw below reports whichever step
    // broke out. For example, a missing verifyProfile is reported only after the other three were
    // found.
    missingId: {
      id = R.id.notVerified_container;
      LinearLayout notVerifiedContainer = ViewBindings.findChildViewById(rootView, id);
      if (notVerifiedContainer == null) {
        break missingId;
      }

      id = R.id.treatmentPlans_notVerified_description;
      CustomTextView treatmentPlansNotVerifiedDescription = ViewBindings.findChildViewById(rootView, id);
      if (treatmentPlansNotVerifiedDescription == null) {
        break missingId;
      }

      id = R.id.treatmentPlans_notVerified_title;
      CustomTextView treatmentPlansNotVerifiedTitle = ViewBindings.findChildViewById(rootView, id);
      if (treatmentPlansNotVerifiedTitle == null) {
        break missingId;
      }

      id = R.id.verifyProfile;
      MaterialButton verifyProfile = ViewBindings.findChildViewById(rootView, id);
      if (verifyProfile == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView or a subclass of it.
      return new ViewTreatmentNotVerifiedBinding((ScrollView) rootView, notVerifiedContainer,
          treatmentPlansNotVerifiedDescription, treatmentPlansNotVerifiedTitle, verifyProfile);
    }
    // Reachable only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
