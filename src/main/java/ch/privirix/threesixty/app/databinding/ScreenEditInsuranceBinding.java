/*
 * Wraps the inflated insurance-editing layout so callers reach its views through typed fields
 * instead of repeated lookups. Both inflate overloads lead to bind. bind looks up each required
 * view by id under the root, binds the included toolbar through its own binding, and hands every
 * reference to the private constructor. Only bind calls that constructor, so every instance holds
 * non-null references. A layout that lacks a required id fails when bind runs, not later when the
 * view is first used.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.google.android.material.button.MaterialButton;

public final class ScreenEditInsuranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final MaterialButton buttonScan;

  @NonNull
  public final FrameLayout frameLayout2;

  /**
   * Holds a nested binding built from the included view rather than the view itself, so the
   * toolbar's children are reached through that binding's fields.
   */
  @NonNull
  public final GenericToolbarBinding includeToolbar;

  @NonNull
  public final CustomEditText inputInsuranceNumber;

  @NonNull
  public final CustomInputLayout inputlayoutInsuranceNumber;

  @NonNull
  public final TextView registrationInsuranceCall;

  /**
   * Same object as rootView. bind gets it by casting the root, so this field and getRoot() return
   * one view.
   */
  @NonNull
  public final ConstraintLayout registrationInsuranceContainer;

  @NonNull
  public final ConstraintLayout updateInsurance;

  @NonNull
  public final CardView updateInsuranceCard;

  /**
   * Private so that bind is the only way to get an instance, and bind null-checks every argument
   * before calling it.
   */
  private ScreenEditInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSave, @NonNull MaterialButton buttonScan,
      @NonNull FrameLayout frameLayout2, @NonNull GenericToolbarBinding includeToolbar,
      @NonNull CustomEditText inputInsuranceNumber,
      @NonNull CustomInputLayout inputlayoutInsuranceNumber,
      @NonNull TextView registrationInsuranceCall,
      @NonNull ConstraintLayout registrationInsuranceContainer,
      @NonNull ConstraintLayout updateInsurance, @NonNull CardView updateInsuranceCard) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.buttonScan = buttonScan;
    this.frameLayout2 = frameLayout2;
    this.includeToolbar = includeToolbar;
    this.inputInsuranceNumber = inputInsuranceNumber;
    this.inputlayoutInsuranceNumber = inputlayoutInsuranceNumber;
    this.registrationInsuranceCall = registrationInsuranceCall;
    this.registrationInsuranceContainer = registrationInsuranceContainer;
    this.updateInsurance = updateInsurance;
    this.updateInsuranceCard = updateInsuranceCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEditInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEditInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so that the inflated
    // root itself comes back (attaching here would return the parent). The parent still supplies
    // layout params. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.screen_edit_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEditInsuranceBinding bind(@NonNull View rootView) {
    // Set to each view's id just before its lookup, so that after a break out of the labeled block
    // it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.button_save;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.button_scan;
      MaterialButton buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives the view found
      // for include_toolbar.
      GenericToolbarBinding binding_includeToolbar = GenericToolbarBinding.bind(includeToolbar);

      id = R.id.input_insurance_number;
      CustomEditText inputInsuranceNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceNumber == null) {
        break missingId;
      }

      id = R.id.inputlayout_insurance_number;
      CustomInputLayout inputlayoutInsuranceNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutInsuranceNumber == null) {
        break missingId;
      }

      id = R.id.registration_insurance_call;
      TextView registrationInsuranceCall = ViewBindings.findChildViewById(rootView, id);
      if (registrationInsuranceCall == null) {
        break missingId;
      }

      // The root carries this id itself. findChildViewById searches only beneath the root, so the
      // root is cast instead. A root that is not a ConstraintLayout throws ClassCastException
      // here, not the missing-view error.
      ConstraintLayout registrationInsuranceContainer = (ConstraintLayout) rootView;

      id = R.id.update_insurance;
      ConstraintLayout updateInsurance = ViewBindings.findChildViewById(rootView, id);
      if (updateInsurance == null) {
        break missingId;
      }

      id = R.id.update_insurance_card;
      CardView updateInsuranceCard = ViewBindings.findChildViewById(rootView, id);
      if (updateInsuranceCard == null) {
        break missingId;
      }

      return new ScreenEditInsuranceBinding((ConstraintLayout) rootView, buttonSave, buttonScan,
          frameLayout2, binding_includeToolbar, inputInsuranceNumber, inputlayoutInsuranceNumber,
          registrationInsuranceCall, registrationInsuranceContainer, updateInsurance,
          updateInsuranceCard);
    }
    // Reached only through a break. Example: if button_scan is absent, id still holds
    // R.id.button_scan, getResourceName turns it into a package:id/button_scan style name, and
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
