/*
 * Binds a layout whose root is itself the single choice view and is also the only exposed view.
 * bind does no child lookups, so it cannot fail with a missing-view error. It can only fail on a
 * null root or on a root that is not a ViewSingleChoice.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewSingleChoice;

public final class ViewSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewSingleChoice rootView;

  /**
   * This is the same object as rootView, exposed under the root's layout id.
   */
  @NonNull
  public final ViewSingleChoice aidaSingleChoiceButton;

  private ViewSingleChoiceBinding(@NonNull ViewSingleChoice rootView,
      @NonNull ViewSingleChoice aidaSingleChoiceButton) {
    this.rootView = rootView;
    this.aidaSingleChoiceButton = aidaSingleChoiceButton;
  }

  @Override
  @NonNull
  public ViewSingleChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the root that bind receives the ViewSingleChoice and not the
    // parent.
    View root = inflater.inflate(R.layout.view_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleChoiceBinding bind(@NonNull View rootView) {
    // This check is needed because nothing else here dereferences rootView. Casting null succeeds
    // in Java, so without it a null would produce a binding whose fields are all null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewSingleChoice aidaSingleChoiceButton = (ViewSingleChoice) rootView;

    return new ViewSingleChoiceBinding((ViewSingleChoice) rootView, aidaSingleChoiceButton);
  }
}
