/*
 * Wraps an inflated address form so callers reach its continue button, city, country, street and
 * zip code inputs, their input layouts, the scroll container and the root through typed final
 * fields instead of repeated id lookups. Both inflate methods build the view tree from the layout
 * resource and hand the root to bind. Bind resolves every child by id and is the only caller of
 * the private constructor. A binding therefore exists only when all required views were found;
 * otherwise bind throws and names the first id that failed.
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
import ch.privirix.threesixty.app.utils.InstantAutoCompleteView;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayoutNew;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenGermanyRegistrationAddressNewBinding implements ViewBinding {
  /**
   * The same LinearLayout object as screenRegistrationAccount; getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final CustomEditText inputCity;

  /**
   * Typed as InstantAutoCompleteView, unlike the street, city and zip code inputs, which are
   * CustomEditText.
   */
  @NonNull
  public final InstantAutoCompleteView inputCountry;

  @NonNull
  public final CustomEditText inputStreet;

  @NonNull
  public final CustomEditText inputZipCode;

  @NonNull
  public final CustomInputLayoutNew inputlayoutCity;

  @NonNull
  public final CustomInputLayoutNew inputlayoutCountry;

  @NonNull
  public final CustomInputLayoutNew inputlayoutStreet;

  @NonNull
  public final CustomInputLayoutNew inputlayoutZipCode;

  /**
   * Never looked up by id: bind stores the root itself here, so this field and getRoot refer to
   * one view.
   */
  @NonNull
  public final LinearLayout screenRegistrationAccount;

  @NonNull
  public final CustomScrollView scroll;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private ScreenGermanyRegistrationAddressNewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull CustomEditText inputCity,
      @NonNull InstantAutoCompleteView inputCountry, @NonNull CustomEditText inputStreet,
      @NonNull CustomEditText inputZipCode, @NonNull CustomInputLayoutNew inputlayoutCity,
      @NonNull CustomInputLayoutNew inputlayoutCountry,
      @NonNull CustomInputLayoutNew inputlayoutStreet,
      @NonNull CustomInputLayoutNew inputlayoutZipCode,
      @NonNull LinearLayout screenRegistrationAccount, @NonNull CustomScrollView scroll) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.inputCity = inputCity;
    this.inputCountry = inputCountry;
    this.inputStreet = inputStreet;
    this.inputZipCode = inputZipCode;
    this.inputlayoutCity = inputlayoutCity;
    this.inputlayoutCountry = inputlayoutCountry;
    this.inputlayoutStreet = inputlayoutStreet;
    this.inputlayoutZipCode = inputlayoutZipCode;
    this.screenRegistrationAccount = screenRegistrationAccount;
    this.scroll = scroll;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent type to build layout
   * parameters from, and the result is returned detached.
   */
  @NonNull
  public static ScreenGermanyRegistrationAddressNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenGermanyRegistrationAddressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout parameters. Attaching is
    // done by the addView call below, so the inflater itself never attaches the tree.
    View root = inflater.inflate(R.layout.screen_germany_registration_address_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by id in a fixed order, which is the alphabetical
   * order of the field names, and stops at the first lookup that returns null. Each result takes
   * its type from the variable it is assigned to, so a view of another class under the same id
   * fails with a ClassCastException, not a null.
   */
  @NonNull
  public static ScreenGermanyRegistrationAddressNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.input_city;
      CustomEditText inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.input_country;
      InstantAutoCompleteView inputCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputCountry == null) {
        break missingId;
      }

      id = R.id.input_street;
      CustomEditText inputStreet = ViewBindings.findChildViewById(rootView, id);
      if (inputStreet == null) {
        break missingId;
      }

      id = R.id.input_zipCode;
      CustomEditText inputZipCode = ViewBindings.findChildViewById(rootView, id);
      if (inputZipCode == null) {
        break missingId;
      }

      id = R.id.inputlayout_city;
      CustomInputLayoutNew inputlayoutCity = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutCity == null) {
        break missingId;
      }

      id = R.id.inputlayout_country;
      CustomInputLayoutNew inputlayoutCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutCountry == null) {
        break missingId;
      }

      id = R.id.inputlayout_street;
      CustomInputLayoutNew inputlayoutStreet = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutStreet == null) {
        break missingId;
      }

      id = R.id.inputlayout_zipCode;
      CustomInputLayoutNew inputlayoutZipCode = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutZipCode == null) {
        break missingId;
      }

      // Takes the root itself, with no lookup and no change to id, so it can never be the view
      // reported as missing. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout screenRegistrationAccount = (LinearLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views.
      return new ScreenGermanyRegistrationAddressNewBinding((LinearLayout) rootView, buttonContinue,
          inputCity, inputCountry, inputStreet, inputZipCode, inputlayoutCity, inputlayoutCountry,
          inputlayoutStreet, inputlayoutZipCode, screenRegistrationAccount, scroll);
    }
    // The label and this local can both be called missingId because Java keeps labels and
    // variables apart. getResourceName gives the full package:id/name form, for example ending in
    // id/input_zipCode when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
