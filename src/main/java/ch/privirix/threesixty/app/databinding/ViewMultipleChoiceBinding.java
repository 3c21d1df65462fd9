/*
 * Wraps a layout whose only bound view is its root, a ViewMultipleChoice. bind checks for null and
 * casts the root, then exposes the same instance both through getRoot and through the
 * aidaMultipleChoiceButton field. There are no child lookups that could fail.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewMultipleChoice;

public final class ViewMultipleChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewMultipleChoice rootView;

  /**
   * The same object as rootView; both come from a single cast in bind.
   */
  @NonNull
  public final ViewMultipleChoice aidaMultipleChoiceButton;

  private ViewMultipleChoiceBinding(@NonNull ViewMultipleChoice rootView,
      @NonNull ViewMultipleChoice aidaMultipleChoiceButton) {
    this.rootView = rootView;
    this.aidaMultipleChoiceButton = aidaMultipleChoiceButton;
  }

  @Override
  @NonNull
  public ViewMultipleChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the choice view itself is returned and bound; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_multiple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultipleChoiceBinding bind(@NonNull View rootView) {
    // Without child lookups, nothing else would reject a null root with a clear message, so the
    // check is explicit.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the root is not a ViewMultipleChoice.
    ViewMultipleChoice aidaMultipleChoiceButton = (ViewMultipleChoice) rootView;

    return new ViewMultipleChoiceBinding((ViewMultipleChoice) rootView, aidaMultipleChoiceButton);
  }
}
