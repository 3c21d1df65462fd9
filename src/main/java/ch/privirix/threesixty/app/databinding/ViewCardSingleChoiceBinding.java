/*
 * Wraps the single-choice card layout and exposes only its root; both inflate overloads end in
 * bind, which checks for null and casts.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardSingleChoice;

public final class ViewCardSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCardSingleChoice rootView;

  private ViewCardSingleChoiceBinding(@NonNull ViewCardSingleChoice rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCardSingleChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false so the root itself reaches bind; with attachToParent true, a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.view_card_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardSingleChoiceBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, hence this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are resolved, so the only failures are null and a root that is not a
    // ViewCardSingleChoice.
    return new ViewCardSingleChoiceBinding((ViewCardSingleChoice) rootView);
  }
}
