/*
 * Wraps a layout whose root is the custom ViewExistingCaseChoice view and that exposes no child
 * views, so the holder carries only the root. inflate creates the view and bind casts it; there
 * are no id lookups and so no missing-view error path.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views.ViewExistingCaseChoice;

public final class ViewExistingCaseChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewExistingCaseChoice rootView;

  private ViewExistingCaseChoiceBinding(@NonNull ViewExistingCaseChoice rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewExistingCaseChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExistingCaseChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExistingCaseChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; attaching follows on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_existing_case_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExistingCaseChoiceBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView before the cast, and a null would pass the cast and be
    // stored, so null is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ViewExistingCaseChoice.
    return new ViewExistingCaseChoiceBinding((ViewExistingCaseChoice) rootView);
  }
}
