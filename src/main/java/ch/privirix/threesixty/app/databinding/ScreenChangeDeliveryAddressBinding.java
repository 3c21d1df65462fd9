/*
 * Wraps the screen_change_delivery_address layout, exposing as typed final fields a
 * CustomScrollView, several CustomEditText inputs with their CustomInputLayouts, a phone-country
 * CustomDropdown, a FrameLayout and cancel and confirm buttons on a LinearLayout root. Either
 * inflate overload builds the tree from that layout and passes the root to bind. bind resolves the
 * seventeen required children by id and builds the binding only when every one exists. A missing
 * child stops binding with a NullPointerException naming the first id not found, so dropping or
 * renaming one of these ids in the layout shows up as soon as the screen is bound. The field
 * screenSettingsPersonal is the root itself.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenChangeDeliveryAddressBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; screenSettingsPersonal holds the same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonConfirm;

  @NonNull
  public final CustomScrollView formContainer;

  @NonNull
  public final CustomEditText inputCity;

  @NonNull
  public final CustomEditText inputCountry;

  @NonNull
  public final CustomEditText inputFullName;

  /**
   * The one dropdown among the inputs. The generic lookup result is cast on assignment in bind, so
   * a view of another type at input_phone_country throws ClassCastException there.
   */
  @NonNull
  public final CustomDropdown inputPhoneCountry;

  @NonNull
  public final CustomEditText inputPhoneNumber;

  @NonNull
  public final CustomEditText inputStreet;

  @NonNull
  public final CustomEditText inputZipcode;

  @NonNull
  public final CustomInputLayout inputlayoutAddress;

  @NonNull
  public final CustomInputLayout inputlayoutAddressCity;

  @NonNull
  public final CustomInputLayout inputlayoutAddressZipcode;

  @NonNull
  public final CustomInputLayout inputlayoutCountry;

  @NonNull
  public final CustomInputLayout inputlayoutName;

  @NonNull
  public final CustomInputLayout inputlayoutPhoneNumber;

  @NonNull
  public final FrameLayout personalContainer;

  @NonNull
  public final LinearLayout screenSettingsPersonal;

  /**
   * Private so that bind is the only way to build a binding; it receives its arguments only after
   * all seventeen lookups have returned non-null.
   */
  private ScreenChangeDeliveryAddressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonConfirm,
      @NonNull CustomScrollView formContainer, @NonNull CustomEditText inputCity,
      @NonNull CustomEditText inputCountry, @NonNull CustomEditText inputFullName,
      @NonNull CustomDropdown inputPhoneCountry, @NonNull CustomEditText inputPhoneNumber,
      @NonNull CustomEditText inputStreet, @NonNull CustomEditText inputZipcode,
      @NonNull CustomInputLayout inputlayoutAddress,
      @NonNull CustomInputLayout inputlayoutAddressCity,
      @NonNull CustomInputLayout inputlayoutAddressZipcode,
      @NonNull CustomInputLayout inputlayoutCountry, @NonNull CustomInputLayout inputlayoutName,
      @NonNull CustomInputLayout inputlayoutPhoneNumber, @NonNull FrameLayout personalContainer,
      @NonNull LinearLayout screenSettingsPersonal) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.formContainer = formContainer;
    this.inputCity = inputCity;
    this.inputCountry = inputCountry;
    this.inputFullName = inputFullName;
    this.inputPhoneCountry = inputPhoneCountry;
    this.inputPhoneNumber = inputPhoneNumber;
    this.inputStreet = inputStreet;
    this.inputZipcode = inputZipcode;
    this.inputlayoutAddress = inputlayoutAddress;
    this.inputlayoutAddressCity = inputlayoutAddressCity;
    this.inputlayoutAddressZipcode = inputlayoutAddressZipcode;
    this.inputlayoutCountry = inputlayoutCountry;
    this.inputlayoutName = inputlayoutName;
    this.inputlayoutPhoneNumber = inputlayoutPhoneNumber;
    this.personalContainer = personalContainer;
    this.screenSettingsPersonal = screenSettingsPersonal;
  }

  /**
   * Typed as LinearLayout, so callers can use the root as one without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the root for the caller to place.
   */
  @NonNull
  public static ScreenChangeDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChangeDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to LayoutInflater only for layout parameters; attaching is done by the
    // explicit addView below, so both paths reach bind with the same root.
    View root = inflater.inflate(R.layout.screen_change_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Checks each id in the listed order. The first failure exits the labeled block and is reported,
   * and the ids after it are not looked up.
   */
  @NonNull
  public static ScreenChangeDeliveryAddressBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if input_city, the fourth lookup, returns null, the three views already found
    // are dropped. id still equals R.id.input_city, and the code after the block throws with that
    // id's resource name.
    missingId: {
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      MaterialButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.form_container;
      CustomScrollView formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.input_city;
      CustomEditText inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.input_country;
      CustomEditText inputCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputCountry == null) {
        break missingId;
      }

      id = R.id.input_full_name;
      CustomEditText inputFullName = ViewBindings.findChildViewById(rootView, id);
      if (inputFullName == null) {
        break missingId;
      }

      id = R.id.input_phone_country;
      CustomDropdown inputPhoneCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneCountry == null) {
        break missingId;
      }

      id = R.id.input_phone_number;
      CustomEditText inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.input_street;
      CustomEditText inputStreet = ViewBindings.findChildViewById(rootView, id);
      if (inputStreet == null) {
        break missingId;
      }

      id = R.id.input_zipcode;
      CustomEditText inputZipcode = ViewBindings.findChildViewById(rootView, id);
      if (inputZipcode == null) {
        break missingId;
      }

      id = R.id.inputlayout_address;
      CustomInputLayout inputlayoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutAddress == null) {
        break missingId;
      }

      id = R.id.inputlayout_address_city;
      CustomInputLayout inputlayoutAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutAddressCity == null) {
        break missingId;
      }

      id = R.id.inputlayout_address_zipcode;
      CustomInputLayout inputlayoutAddressZipcode = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutAddressZipcode == null) {
        break missingId;
      }

      id = R.id.inputlayout_country;
      CustomInputLayout inputlayoutCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutCountry == null) {
        break missingId;
      }

      id = R.id.inputlayout_name;
      CustomInputLayout inputlayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutName == null) {
        break missingId;
      }

      id = R.id.inputlayout_phone_number;
      CustomInputLayout inputlayoutPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutPhoneNumber == null) {
        break missingId;
      }

      id = R.id.personal_container;
      FrameLayout personalContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalContainer == null) {
        break missingId;
      }

      // The root itself rather than a child; casting throws ClassCastException if the layout root
      // is not a LinearLayout, even after all lookups have passed.
      LinearLayout screenSettingsPersonal = (LinearLayout) rootView;

      // The root is cast again for the rootView argument, so rootView and screenSettingsPersonal
      // end up as the same reference.
      return new ScreenChangeDeliveryAddressBinding((LinearLayout) rootView, buttonCancel,
          buttonConfirm, formContainer, inputCity, inputCountry, inputFullName, inputPhoneCountry,
          inputPhoneNumber, inputStreet, inputZipcode, inputlayoutAddress, inputlayoutAddressCity,
          inputlayoutAddressZipcode, inputlayoutCountry, inputlayoutName, inputlayoutPhoneNumber,
          personalContainer, screenSettingsPersonal);
    }
    // Turns the saved id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
