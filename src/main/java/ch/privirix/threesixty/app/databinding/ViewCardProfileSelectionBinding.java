/*
 * Wraps the profile-selection card layout with no child fields, so a binding is little more than a
 * typed handle on its root; both inflate overloads delegate to bind.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardProfileSelection;

public final class ViewCardProfileSelectionBinding implements ViewBinding {
  @NonNull
  private final ViewCardProfileSelection rootView;

  private ViewCardProfileSelectionBinding(@NonNull ViewCardProfileSelection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCardProfileSelection getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardProfileSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardProfileSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root that bind casts; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.view_card_profile_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardProfileSelectionBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly since @NonNull alone is not checked when the method runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check: the root must be a ViewCardProfileSelection.
    return new ViewCardProfileSelectionBinding((ViewCardProfileSelection) rootView);
  }
}
