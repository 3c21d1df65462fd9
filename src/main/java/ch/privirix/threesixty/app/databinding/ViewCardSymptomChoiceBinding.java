/*
 * Gives typed access to the symptom-choice card layout: its root plus button_addSymptom, a
 * ViewSingleChoice, and multiple_container, a LinearLayout. Either inflate overload passes the new
 * root to bind, which looks both children up and throws if either is absent, so fields of a
 * returned binding are never null.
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
import ch.privirix.threesixty.app.views.aida.ViewCardSymptomChoice;
import ch.privirix.threesixty.app.views.aida.ViewSingleChoice;

public final class ViewCardSymptomChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCardSymptomChoice rootView;

  @NonNull
  public final ViewSingleChoice buttonAddSymptom;

  @NonNull
  public final LinearLayout multipleContainer;

  private ViewCardSymptomChoiceBinding(@NonNull ViewCardSymptomChoice rootView,
      @NonNull ViewSingleChoice buttonAddSymptom, @NonNull LinearLayout multipleContainer) {
    this.rootView = rootView;
    this.buttonAddSymptom = buttonAddSymptom;
    this.multipleContainer = multipleContainer;
  }

  @Override
  @NonNull
  public ViewCardSymptomChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardSymptomChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardSymptomChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so inflate returns the layout root; that call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_card_symptom_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardSymptomChoiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.button_addSymptom;
      ViewSingleChoice buttonAddSymptom = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddSymptom == null) {
        break missingId;
      }

      id = R.id.multiple_container;
      LinearLayout multipleContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleContainer == null) {
        break missingId;
      }

      // Only reached with both children found; the cast throws if the root is not a
      // ViewCardSymptomChoice.
      return new ViewCardSymptomChoiceBinding((ViewCardSymptomChoice) rootView, buttonAddSymptom,
          multipleContainer);
    }
    // Checks run button first, so when both children are missing the message names
    // button_addSymptom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
