/*
 * Gives typed access to the views of the profile registration layout. inflate builds the view tree
 * from R.layout.screen_germany_registration_profile and passes it to bind. bind looks up nine
 * required child views by id, takes the root itself as screenRegistrationAccount, and passes
 * everything to the private constructor. A caller that gets an instance back holds a non-null
 * reference in every field. A missing view ends in NullPointerException, and a view of the wrong
 * class ends in ClassCastException.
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
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayoutNew;
import ch.privirix.threesixty.app.widgets.CustomRadioButtonGroup;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenGermanyRegistrationProfileBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final CustomEditText inputBirthdate;

  @NonNull
  public final CustomEditText inputFirstName;

  @NonNull
  public final CustomEditText inputLastName;

  @NonNull
  public final CustomInputLayoutNew inputlayoutBirthdate;

  @NonNull
  public final CustomInputLayoutNew inputlayoutFirstName;

  @NonNull
  public final CustomInputLayoutNew inputlayoutLastName;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than searching for a
   * child.
   */
  @NonNull
  public final LinearLayout screenRegistrationAccount;

  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final CustomRadioButtonGroup selectGender;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup before
   * calling this.
   */
  private ScreenGermanyRegistrationProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull CustomEditText inputBirthdate,
      @NonNull CustomEditText inputFirstName, @NonNull CustomEditText inputLastName,
      @NonNull CustomInputLayoutNew inputlayoutBirthdate,
      @NonNull CustomInputLayoutNew inputlayoutFirstName,
      @NonNull CustomInputLayoutNew inputlayoutLastName,
      @NonNull LinearLayout screenRegistrationAccount, @NonNull CustomScrollView scroll,
      @NonNull CustomRadioButtonGroup selectGender) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.inputBirthdate = inputBirthdate;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.inputlayoutBirthdate = inputlayoutBirthdate;
    this.inputlayoutFirstName = inputlayoutFirstName;
    this.inputlayoutLastName = inputlayoutLastName;
    this.screenRegistrationAccount = screenRegistrationAccount;
    this.scroll = scroll;
    this.selectGender = selectGender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenGermanyRegistrationProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned tree stands alone and its root layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenGermanyRegistrationProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while the fixed false keeps
    // the view detached until the explicit addView below.
    View root = inflater.inflate(R.layout.screen_germany_registration_profile, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException, so
    // callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ScreenGermanyRegistrationProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so a break leaves id on the failing lookup. A view
    // found under the right id but of another class throws ClassCastException at the assignment
    // instead, because the generic result is cast to the declared type.
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.input_birthdate;
      CustomEditText inputBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (inputBirthdate == null) {
        break missingId;
      }

      id = R.id.input_firstName;
      CustomEditText inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_lastName;
      CustomEditText inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.inputlayout_birthdate;
      CustomInputLayoutNew inputlayoutBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutBirthdate == null) {
        break missingId;
      }

      id = R.id.inputlayout_firstName;
      CustomInputLayoutNew inputlayoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutFirstName == null) {
        break missingId;
      }

      id = R.id.inputlayout_lastName;
      CustomInputLayoutNew inputlayoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutLastName == null) {
        break missingId;
      }

      // Takes the root itself instead of a lookup. The cast throws ClassCastException here, before
      // scroll and select_gender are checked, if the view given to bind is not a LinearLayout.
      LinearLayout screenRegistrationAccount = (LinearLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.select_gender;
      CustomRadioButtonGroup selectGender = ViewBindings.findChildViewById(rootView, id);
      if (selectGender == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so none of the constructor's
      // @NonNull arguments is null.
      return new ScreenGermanyRegistrationProfileBinding((LinearLayout) rootView, buttonContinue,
          inputBirthdate, inputFirstName, inputLastName, inputlayoutBirthdate, inputlayoutFirstName,
          inputlayoutLastName, screenRegistrationAccount, scroll, selectGender);
    }
    // Runs only after a break, since the block otherwise returns. For example, with
    // button_continue found but input_birthdate absent, id is R.id.input_birthdate, and the
    // message ends with that id's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
