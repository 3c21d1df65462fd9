/*
 * Wraps the view tree inflated from the view_address_input_fields layout, a LinearLayout holding
 * address, zip code, city and country inputs with their input layouts. Either inflate overload
 * creates the tree and passes it to bind. bind first takes the root itself as addressGroup, then
 * resolves nine children by id, and it constructs the instance only when all are present. If one
 * is missing, it throws a NullPointerException that names the first id not found.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.InstantAutoCompleteView;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.google.android.material.textfield.TextInputLayout;

public final class ViewAddressInputFieldsBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the same object as addressGroup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by lookup but taken from the root, because findChildViewById searches only beneath
   * the root and could never return it.
   */
  @NonNull
  public final LinearLayout addressGroup;

  @NonNull
  public final TextView addressInputInfo;

  @NonNull
  public final LinearLayout changeCountry;

  @NonNull
  public final TextInputLayout countryInputLayout;

  @NonNull
  public final InstantAutoCompleteView countryQuery;

  @NonNull
  public final CustomEditText inputAddress;

  @NonNull
  public final CustomEditText inputCity;

  @NonNull
  public final CustomEditText inputZipcode;

  @NonNull
  public final CustomInputLayout inputlayoutAddressCity;

  @NonNull
  public final CustomInputLayout inputlayoutAddressZipcode;

  /**
   * Private; reached only from bind after every lookup has passed.
   */
  private ViewAddressInputFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressGroup, @NonNull TextView addressInputInfo,
      @NonNull LinearLayout changeCountry, @NonNull TextInputLayout countryInputLayout,
      @NonNull InstantAutoCompleteView countryQuery, @NonNull CustomEditText inputAddress,
      @NonNull CustomEditText inputCity, @NonNull CustomEditText inputZipcode,
      @NonNull CustomInputLayout inputlayoutAddressCity,
      @NonNull CustomInputLayout inputlayoutAddressZipcode) {
    this.rootView = rootView;
    this.addressGroup = addressGroup;
    this.addressInputInfo = addressInputInfo;
    this.changeCountry = changeCountry;
    this.countryInputLayout = countryInputLayout;
    this.countryQuery = countryQuery;
    this.inputAddress = inputAddress;
    this.inputCity = inputCity;
    this.inputZipcode = inputZipcode;
    this.inputlayoutAddressCity = inputlayoutAddressCity;
    this.inputlayoutAddressZipcode = inputlayoutAddressZipcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressInputFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddressInputFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root LinearLayout; adding to the parent
    // is done below only on request.
    View root = inflater.inflate(R.layout.view_address_input_fields, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddressInputFieldsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id is updated before each lookup, so a break reports the first missing view in this order.
    // For example, if both input_city and input_zipcode are missing, the error names input_city.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once, without the missing-id message.
      LinearLayout addressGroup = (LinearLayout) rootView;

      id = R.id.address_input_info;
      TextView addressInputInfo = ViewBindings.findChildViewById(rootView, id);
      if (addressInputInfo == null) {
        break missingId;
      }

      id = R.id.change_country;
      LinearLayout changeCountry = ViewBindings.findChildViewById(rootView, id);
      if (changeCountry == null) {
        break missingId;
      }

      id = R.id.country_input_layout;
      // Assigned directly through the generic return type; a view with this id but of another
      // class throws ClassCastException.
      TextInputLayout countryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryInputLayout == null) {
        break missingId;
      }

      id = R.id.country_query;
      // Uses the app's own InstantAutoCompleteView class, so a stock auto-complete view under this
      // id would fail the cast implied by this assignment.
      InstantAutoCompleteView countryQuery = ViewBindings.findChildViewById(rootView, id);
      if (countryQuery == null) {
        break missingId;
      }

      id = R.id.input_address;
      CustomEditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.input_city;
      CustomEditText inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.input_zipcode;
      CustomEditText inputZipcode = ViewBindings.findChildViewById(rootView, id);
      if (inputZipcode == null) {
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

      // The root is cast again here; it is the same object already held as addressGroup, so both
      // fields refer to one view.
      return new ViewAddressInputFieldsBinding((LinearLayout) rootView, addressGroup,
          addressInputInfo, changeCountry, countryInputLayout, countryQuery, inputAddress,
          inputCity, inputZipcode, inputlayoutAddressCity, inputlayoutAddressZipcode);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
