/*
 * Gives typed access to the phone-number registration layout. Its views include a country code
 * picker, a phone number field with its input layout, an error container, a scroll view, a
 * toolbar, a message text and a continue button. inflate parses the layout and passes its root to
 * bind. bind looks up eight child views in order and throws at the first missing one; otherwise it
 * returns an instance whose fields are all non-null. The root serves both as getRoot's value and
 * as screenRegistrationAccount.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayoutNew;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;

public final class ScreenRegistrationPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final RelativeLayout customErrorContainer;

  @NonNull
  public final CountryCodePicker inputPhoneCountry;

  @NonNull
  public final CustomEditText inputPhoneNumber;

  @NonNull
  public final CustomInputLayoutNew inputlayoutPhoneNumber;

  /**
   * Holds the root view itself, the same object getRoot returns. bind sets it by casting rather
   * than by lookup.
   */
  @NonNull
  public final ConstraintLayout screenRegistrationAccount;

  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvAddPhoneMessage;

  private ScreenRegistrationPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull RelativeLayout customErrorContainer,
      @NonNull CountryCodePicker inputPhoneCountry, @NonNull CustomEditText inputPhoneNumber,
      @NonNull CustomInputLayoutNew inputlayoutPhoneNumber,
      @NonNull ConstraintLayout screenRegistrationAccount, @NonNull CustomScrollView scroll,
      @NonNull BaseToolBarView toolbarGeneric, @NonNull AppCompatTextView tvAddPhoneMessage) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.customErrorContainer = customErrorContainer;
    this.inputPhoneCountry = inputPhoneCountry;
    this.inputPhoneNumber = inputPhoneNumber;
    this.inputlayoutPhoneNumber = inputlayoutPhoneNumber;
    this.screenRegistrationAccount = screenRegistrationAccount;
    this.scroll = scroll;
    this.toolbarGeneric = toolbarGeneric;
    this.tvAddPhoneMessage = tvAddPhoneMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRegistrationPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRegistrationPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below attaches when asked. Either way
    // root is the layout root and bind sees the same view. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.screen_registration_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRegistrationPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first. A null result breaks to the code after the block, which turns
    // that id into a resource name.
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.custom_error_container;
      RelativeLayout customErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (customErrorContainer == null) {
        break missingId;
      }

      id = R.id.input_phone_country;
      CountryCodePicker inputPhoneCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneCountry == null) {
        break missingId;
      }

      id = R.id.input_phone_number;
      CustomEditText inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.inputlayout_phone_number;
      CustomInputLayoutNew inputlayoutPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutPhoneNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. It runs
      // after five lookups, so a missing earlier view is reported first.
      ConstraintLayout screenRegistrationAccount = (ConstraintLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // toolbar_generic is the same id the account-registration binding looks up for its toolbar.
      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvAddPhoneMessage;
      AppCompatTextView tvAddPhoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoneMessage == null) {
        break missingId;
      }

      return new ScreenRegistrationPhoneNumberBinding((ConstraintLayout) rootView, buttonContinue,
          customErrorContainer, inputPhoneCountry, inputPhoneNumber, inputlayoutPhoneNumber,
          screenRegistrationAccount, scroll, toolbarGeneric, tvAddPhoneMessage);
    }
    // For example, a layout without scroll passes the first five lookups and the root cast, then
    // breaks at scroll, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
