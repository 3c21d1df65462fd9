/*
 * Wraps the inflated view_gender_selection_button layout, whose root is a LinearLayout, and holds
 * direct references to its three ViewToggleButton children. Callers either call inflate, which
 * creates the view tree and hands it to bind, or call bind on a tree they already have; both paths
 * end in the private constructor. bind throws an exception naming the first missing child ID, so a
 * returned binding always has all three fields set.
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
import ch.privirix.threesixty.app.views.appointment.ViewToggleButton;

public final class ViewGenderSelectionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewToggleButton genderFemaleButton;

  @NonNull
  public final ViewToggleButton genderMaleButton;

  @NonNull
  public final ViewToggleButton genderOtherButton;

  private ViewGenderSelectionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ViewToggleButton genderFemaleButton, @NonNull ViewToggleButton genderMaleButton,
      @NonNull ViewToggleButton genderOtherButton) {
    this.rootView = rootView;
    this.genderFemaleButton = genderFemaleButton;
    this.genderMaleButton = genderMaleButton;
    this.genderOtherButton = genderOtherButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenderSelectionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGenderSelectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Passing false
    // makes inflate return the new root rather than the parent, so bind always receives the
    // layout's own root. Attaching is done on the next lines instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_gender_selection_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGenderSelectionButtonBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, so breaking out of this labelled block leaves it naming the
    // child that was not found. The lookups run female, male, then other, and the first missing
    // one is the one reported.
    missingId: {
      id = R.id.gender_female_button;
      ViewToggleButton genderFemaleButton = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleButton == null) {
        break missingId;
      }

      id = R.id.gender_male_button;
      ViewToggleButton genderMaleButton = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleButton == null) {
        break missingId;
      }

      id = R.id.gender_other_button;
      ViewToggleButton genderOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (genderOtherButton == null) {
        break missingId;
      }

      return new ViewGenderSelectionButtonBinding((LinearLayout) rootView, genderFemaleButton,
          genderMaleButton, genderOtherButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
