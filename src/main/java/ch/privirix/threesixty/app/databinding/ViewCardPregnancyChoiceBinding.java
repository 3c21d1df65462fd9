/*
 * Wraps the pregnancy-choice card layout and exposes only its root view, cast to
 * ViewCardPregnancyChoice; inflation through either inflate overload always finishes in bind.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardPregnancyChoice;

public final class ViewCardPregnancyChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCardPregnancyChoice rootView;

  private ViewCardPregnancyChoiceBinding(@NonNull ViewCardPregnancyChoice rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCardPregnancyChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardPregnancyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardPregnancyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the root itself; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.view_card_pregnancy_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardPregnancyChoiceBinding bind(@NonNull View rootView) {
    // Explicit check because the annotation gives no runtime guarantee; the exception message is
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is some other view class.
    return new ViewCardPregnancyChoiceBinding((ViewCardPregnancyChoice) rootView);
  }
}
