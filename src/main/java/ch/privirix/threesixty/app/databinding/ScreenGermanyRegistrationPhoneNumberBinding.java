/*
 * Binds the phone number layout: a country code picker, a phone number input with its input
 * layout, a RelativeLayout under custom_error_container, the continue button, the scroll view and
 * the root. Both inflate methods create the tree from the layout resource and pass it to bind.
 * Bind resolves six views by id and takes the root by cast, then calls the private constructor.
 * Any missing view ends in a NullPointerException that names its id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayoutNew;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;

public final class ScreenGermanyRegistrationPhoneNumberBinding implements ViewBinding {
  /**
   * The same object as screenRegistrationAccount; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final RelativeLayout customErrorContainer;

  /**
   * A CountryCodePicker from the com.hbb20 library, bound by its own id, separately from
   * inputPhoneNumber.
   */
  @NonNull
  public final CountryCodePicker inputPhoneCountry;

  @NonNull
  public final CustomEditText inputPhoneNumber;

  @NonNull
  public final CustomInputLayoutNew inputlayoutPhoneNumber;

  /**
   * Assigned the root directly, without an id lookup.
   */
  @NonNull
  public final LinearLayout screenRegistrationAccount;

  @NonNull
  public final CustomScrollView scroll;

  /**
   * Private, so only bind creates instances, each time with views it has already checked for null.
   */
  private ScreenGermanyRegistrationPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull RelativeLayout customErrorContainer,
      @NonNull CountryCodePicker inputPhoneCountry, @NonNull CustomEditText inputPhoneNumber,
      @NonNull CustomInputLayoutNew inputlayoutPhoneNumber,
      @NonNull LinearLayout screenRegistrationAccount, @NonNull CustomScrollView scroll) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.customErrorContainer = customErrorContainer;
    this.inputPhoneCountry = inputPhoneCountry;
    this.inputPhoneNumber = inputPhoneNumber;
    this.inputlayoutPhoneNumber = inputlayoutPhoneNumber;
    this.screenRegistrationAccount = screenRegistrationAccount;
    this.scroll = scroll;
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
  public static ScreenGermanyRegistrationPhoneNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent returns a detached root with no parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenGermanyRegistrationPhoneNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is left to addView below, so
    // the view is never attached by the inflater.
    View root = inflater.inflate(R.layout.screen_germany_registration_phone_number, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in alphabetical field order, and the first null aborts. If input_phone_number
   * and scroll were both absent, the message would name input_phone_number.
   */
  @NonNull
  public static ScreenGermanyRegistrationPhoneNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      // Unchecked cast of the root: it never sets id, so it cannot be reported as missing, but a
      // non-LinearLayout root throws ClassCastException.
      LinearLayout screenRegistrationAccount = (LinearLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root fills both rootView and
      // screenRegistrationAccount.
      return new ScreenGermanyRegistrationPhoneNumberBinding((LinearLayout) rootView,
          buttonContinue, customErrorContainer, inputPhoneCountry, inputPhoneNumber,
          inputlayoutPhoneNumber, screenRegistrationAccount, scroll);
    }
    // getResourceName turns the failing int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
