/*
 * Holds typed references to the views of the screen_request_prescription_pharmacy layout, which
 * includes two delivery option groups with their labels, name and place inputs with their
 * containers, and a warning section. The inflate overloads create the layout and pass its root to
 * bind. bind checks fifteen child ids in a fixed order before calling the private constructor. The
 * first id not found stops construction with a NullPointerException naming it, so no partly filled
 * instance is ever returned. The root must be a LinearLayout, since bind casts it for both
 * rootView and screenSettingsPersonal.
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
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Obtained only through inflate or bind, because the constructor is private. The public fields are
 * final, so a binding always points at the views of the one hierarchy it was built from.
 */
public final class ScreenRequestPrescriptionPharmacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final CustomTextView buttonSkip;

  /**
   * A RelativeLayout group rather than a button widget, with its text held separately in
   * buttonTypeHomeDeliveryLabel. The same split applies to buttonTypePickup and
   * buttonTypePickupLabel.
   */
  @NonNull
  public final RelativeLayout buttonTypeHomeDelivery;

  @NonNull
  public final CustomTextView buttonTypeHomeDeliveryLabel;

  @NonNull
  public final RelativeLayout buttonTypePickup;

  @NonNull
  public final CustomTextView buttonTypePickupLabel;

  @NonNull
  public final LinearLayout deliveryTypeSelector;

  @NonNull
  public final TextInputEditText inputName;

  /**
   * The TextInputLayout that wraps the name field. It is looked up separately from inputName, so
   * both ids must exist in the layout.
   */
  @NonNull
  public final TextInputLayout inputNameContainer;

  @NonNull
  public final TextInputEditText inputPlace;

  @NonNull
  public final TextInputLayout inputPlaceContainer;

  @NonNull
  public final LinearLayout pharmacyWarningSection;

  @NonNull
  public final CustomProgressBar progressBar;

  /**
   * Not a child lookup: this field is the root LinearLayout itself, the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout screenSettingsPersonal;

  /**
   * Assigns the arguments as given. Non-null values are ensured only by bind, which is the sole
   * caller.
   */
  private ScreenRequestPrescriptionPharmacyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull MaterialButton buttonContinue,
      @NonNull CustomTextView buttonSkip, @NonNull RelativeLayout buttonTypeHomeDelivery,
      @NonNull CustomTextView buttonTypeHomeDeliveryLabel,
      @NonNull RelativeLayout buttonTypePickup, @NonNull CustomTextView buttonTypePickupLabel,
      @NonNull LinearLayout deliveryTypeSelector, @NonNull TextInputEditText inputName,
      @NonNull TextInputLayout inputNameContainer, @NonNull TextInputEditText inputPlace,
      @NonNull TextInputLayout inputPlaceContainer, @NonNull LinearLayout pharmacyWarningSection,
      @NonNull CustomProgressBar progressBar, @NonNull LinearLayout screenSettingsPersonal) {
    this.rootView = rootView;
    this.background = background;
    this.buttonContinue = buttonContinue;
    this.buttonSkip = buttonSkip;
    this.buttonTypeHomeDelivery = buttonTypeHomeDelivery;
    this.buttonTypeHomeDeliveryLabel = buttonTypeHomeDeliveryLabel;
    this.buttonTypePickup = buttonTypePickup;
    this.buttonTypePickupLabel = buttonTypePickupLabel;
    this.deliveryTypeSelector = deliveryTypeSelector;
    this.inputName = inputName;
    this.inputNameContainer = inputNameContainer;
    this.inputPlace = inputPlace;
    this.inputPlaceContainer = inputPlaceContainer;
    this.pharmacyWarningSection = pharmacyWarningSection;
    this.progressBar = progressBar;
    this.screenSettingsPersonal = screenSettingsPersonal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRequestPrescriptionPharmacyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRequestPrescriptionPharmacyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater create suitable layout
    // parameters while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.screen_request_prescription_pharmacy, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRequestPrescriptionPharmacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this labeled block, jumping over the return to the throw.
    // Only a run where all fifteen children are present builds a binding.
    missingId: {
      // id is updated before every lookup, so after a break it identifies exactly the view that
      // was not found.
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_skip;
      CustomTextView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.button_type_homeDelivery;
      RelativeLayout buttonTypeHomeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeHomeDelivery == null) {
        break missingId;
      }

      id = R.id.button_type_homeDelivery_label;
      CustomTextView buttonTypeHomeDeliveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeHomeDeliveryLabel == null) {
        break missingId;
      }

      id = R.id.button_type_pickup;
      RelativeLayout buttonTypePickup = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypePickup == null) {
        break missingId;
      }

      id = R.id.button_type_pickup_label;
      CustomTextView buttonTypePickupLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypePickupLabel == null) {
        break missingId;
      }

      id = R.id.delivery_type_selector;
      LinearLayout deliveryTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeSelector == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputEditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_name_container;
      TextInputLayout inputNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputNameContainer == null) {
        break missingId;
      }

      id = R.id.input_place;
      TextInputEditText inputPlace = ViewBindings.findChildViewById(rootView, id);
      if (inputPlace == null) {
        break missingId;
      }

      id = R.id.input_place_container;
      TextInputLayout inputPlaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputPlaceContainer == null) {
        break missingId;
      }

      id = R.id.pharmacy_warning_section;
      LinearLayout pharmacyWarningSection = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyWarningSection == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A root that is not a LinearLayout raises
      // ClassCastException even though every child lookup passed.
      LinearLayout screenSettingsPersonal = (LinearLayout) rootView;

      // Reached only when every lookup returned a view. The root is cast again for rootView, so
      // rootView and screenSettingsPersonal are one object.
      return new ScreenRequestPrescriptionPharmacyBinding((LinearLayout) rootView, background,
          buttonContinue, buttonSkip, buttonTypeHomeDelivery, buttonTypeHomeDeliveryLabel,
          buttonTypePickup, buttonTypePickupLabel, deliveryTypeSelector, inputName,
          inputNameContainer, inputPlace, inputPlaceContainer, pharmacyWarningSection, progressBar,
          screenSettingsPersonal);
    }
    // Reached only through a break. The first gap in lookup order wins: if both button_skip and
    // progress_bar were absent, the break after the button_skip lookup fires first, so only
    // button_skip is named, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
