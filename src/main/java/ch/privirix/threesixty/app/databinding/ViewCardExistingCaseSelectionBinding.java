/*
 * Wraps the view_card_existing_case_selection layout, whose root is a ViewCardExistingCases, and
 * exposes no child views. inflate creates the view detached, adds it to parent when requested, and
 * calls bind. bind only checks the root for null and casts it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views.ViewCardExistingCases;

public final class ViewCardExistingCaseSelectionBinding implements ViewBinding {
  @NonNull
  private final ViewCardExistingCases rootView;

  private ViewCardExistingCaseSelectionBinding(@NonNull ViewCardExistingCases rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCardExistingCases getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardExistingCaseSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardExistingCaseSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_existing_case_selection, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardExistingCaseSelectionBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException naming rootView. A root of any other type gives a
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCardExistingCaseSelectionBinding((ViewCardExistingCases) rootView);
  }
}
