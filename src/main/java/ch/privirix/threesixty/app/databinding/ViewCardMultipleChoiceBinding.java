/*
 * Wraps the multiple-choice card layout, whose only exposed view is its root card; both inflate
 * overloads end in bind, which just checks and casts the root.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardMultipleChoice;

public final class ViewCardMultipleChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCardMultipleChoice rootView;

  private ViewCardMultipleChoiceBinding(@NonNull ViewCardMultipleChoice rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCardMultipleChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_multiple_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardMultipleChoiceBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is caught here and reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen, so bind cannot fail on missing ids, only on null or on a root that
    // is not a ViewCardMultipleChoice.
    return new ViewCardMultipleChoiceBinding((ViewCardMultipleChoice) rootView);
  }
}
