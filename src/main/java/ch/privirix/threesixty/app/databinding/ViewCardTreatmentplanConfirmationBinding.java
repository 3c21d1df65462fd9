/*
 * Gives typed access to the treatment-plan confirmation card layout: its root and two required
 * LinearLayout children, bottomContainer and topContainer. Both inflate overloads pass the root to
 * bind, which looks bottomContainer up before topContainer and throws naming the first one
 * missing.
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
import ch.privirix.threesixty.app.views.aida.ViewCardTreatmentPlanConfirmation;

public final class ViewCardTreatmentplanConfirmationBinding implements ViewBinding {
  @NonNull
  private final ViewCardTreatmentPlanConfirmation rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Both containers are LinearLayout, so swapping arguments would compile; bottomContainer comes
   * first here and in bind.
   */
  private ViewCardTreatmentplanConfirmationBinding(@NonNull ViewCardTreatmentPlanConfirmation rootView,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ViewCardTreatmentPlanConfirmation getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardTreatmentplanConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardTreatmentplanConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the root itself is returned; parent gives it layout params and,
    // when attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.view_card_treatmentplan_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardTreatmentplanConfirmationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root must be a ViewCardTreatmentPlanConfirmation for this cast to succeed.
      return new ViewCardTreatmentplanConfirmationBinding((ViewCardTreatmentPlanConfirmation) rootView,
          bottomContainer, topContainer);
    }
    // If both containers are missing, bottomContainer is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
