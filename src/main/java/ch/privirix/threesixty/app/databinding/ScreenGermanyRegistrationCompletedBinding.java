/*
 * Binds the completion screen layout: a title, a description, an additional-content text, a
 * LinearLayout group, and a done button, each exposed as a final field beside the root. Both
 * inflate methods build the tree and defer to bind. Bind looks up every view by id and throws if
 * any is absent, so a returned binding always holds all five.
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
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenGermanyRegistrationCompletedBinding implements ViewBinding {
  /**
   * No second field points at the root here, so getRoot is the only handle on it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView additionalContentText;

  @NonNull
  public final MaterialButton buttonDone;

  /**
   * A LinearLayout found by its own id, separate from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout completionAdditionalContentGroup;

  @NonNull
  public final CustomTextView completionDescription;

  @NonNull
  public final CustomTextView completionTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ScreenGermanyRegistrationCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView additionalContentText, @NonNull MaterialButton buttonDone,
      @NonNull LinearLayout completionAdditionalContentGroup,
      @NonNull CustomTextView completionDescription, @NonNull CustomTextView completionTitle) {
    this.rootView = rootView;
    this.additionalContentText = additionalContentText;
    this.buttonDone = buttonDone;
    this.completionAdditionalContentGroup = completionAdditionalContentGroup;
    this.completionDescription = completionDescription;
    this.completionTitle = completionTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenGermanyRegistrationCompletedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenGermanyRegistrationCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout parameters fit the parent; the root is
    // added only when asked. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.screen_germany_registration_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs five lookups in alphabetical field order, and the first null aborts. If both button_done
   * and completion_title are missing, the message names button_done because it is checked first.
   */
  @NonNull
  public static ScreenGermanyRegistrationCompletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.additional_content_text;
      CustomTextView additionalContentText = ViewBindings.findChildViewById(rootView, id);
      if (additionalContentText == null) {
        break missingId;
      }

      id = R.id.button_done;
      MaterialButton buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.completion_additional_content_group;
      LinearLayout completionAdditionalContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (completionAdditionalContentGroup == null) {
        break missingId;
      }

      id = R.id.completion_description;
      CustomTextView completionDescription = ViewBindings.findChildViewById(rootView, id);
      if (completionDescription == null) {
        break missingId;
      }

      id = R.id.completion_title;
      CustomTextView completionTitle = ViewBindings.findChildViewById(rootView, id);
      if (completionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another class throws
      // ClassCastException here, after all five children were found.
      return new ScreenGermanyRegistrationCompletedBinding((LinearLayout) rootView,
          additionalContentText, buttonDone, completionAdditionalContentGroup,
          completionDescription, completionTitle);
    }
    // getResourceName turns the int id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
