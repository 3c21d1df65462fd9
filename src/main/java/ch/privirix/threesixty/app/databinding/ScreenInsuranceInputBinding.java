/*
 * Binds the screen_insurance_input layout: fifteen child views (text fields, input layouts,
 * buttons and text views) plus the root. Callers reach bind either directly with an existing view
 * tree or through the inflate overloads, which inflate the layout first. bind fetches each child
 * by ID, one after another, in alphabetical order of ID name. The first lookup that finds nothing
 * stops the chain and becomes the reported ID. The root is cast to LinearLayout only after all
 * fifteen children are found.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ScreenInsuranceInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID below the root, so this is a different LinearLayout from rootView.
   */
  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final CustomEditText inputInsurance;

  @NonNull
  public final MaterialButton inputInsuranceCancelButton;

  @NonNull
  public final TextView inputInsuranceChange;

  @NonNull
  public final MaterialButton inputInsuranceContinueButton;

  @NonNull
  public final CustomEditText inputInsuranceExpiration;

  @NonNull
  public final TextView inputInsurancePrivacy;

  @NonNull
  public final MaterialButton inputInsuranceScan;

  @NonNull
  public final TextView inputInsuranceTips;

  @NonNull
  public final AutoCompleteTextView inputInsuranceType;

  @NonNull
  public final TextView inputSelectedInsurance;

  @NonNull
  public final TextInputLayout inputlayoutInsuranceType;

  @NonNull
  public final CustomInputLayout inputlayoutInsuredNumber;

  @NonNull
  public final TextView insuranceTitle;

  @NonNull
  public final CustomInputLayout layoutExpirationDate;

  /**
   * Private, so each instance comes from bind and has passed all fifteen lookups.
   */
  private ScreenInsuranceInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSection, @NonNull CustomEditText inputInsurance,
      @NonNull MaterialButton inputInsuranceCancelButton, @NonNull TextView inputInsuranceChange,
      @NonNull MaterialButton inputInsuranceContinueButton,
      @NonNull CustomEditText inputInsuranceExpiration, @NonNull TextView inputInsurancePrivacy,
      @NonNull MaterialButton inputInsuranceScan, @NonNull TextView inputInsuranceTips,
      @NonNull AutoCompleteTextView inputInsuranceType,
      @NonNull TextView inputSelectedInsurance,
      @NonNull TextInputLayout inputlayoutInsuranceType,
      @NonNull CustomInputLayout inputlayoutInsuredNumber, @NonNull TextView insuranceTitle,
      @NonNull CustomInputLayout layoutExpirationDate) {
    this.rootView = rootView;
    this.bottomSection = bottomSection;
    this.inputInsurance = inputInsurance;
    this.inputInsuranceCancelButton = inputInsuranceCancelButton;
    this.inputInsuranceChange = inputInsuranceChange;
    this.inputInsuranceContinueButton = inputInsuranceContinueButton;
    this.inputInsuranceExpiration = inputInsuranceExpiration;
    this.inputInsurancePrivacy = inputInsurancePrivacy;
    this.inputInsuranceScan = inputInsuranceScan;
    this.inputInsuranceTips = inputInsuranceTips;
    this.inputInsuranceType = inputInsuranceType;
    this.inputSelectedInsurance = inputSelectedInsurance;
    this.inputlayoutInsuranceType = inputlayoutInsuranceType;
    this.inputlayoutInsuredNumber = inputlayoutInsuredNumber;
    this.insuranceTitle = insuranceTitle;
    this.layoutExpirationDate = layoutExpirationDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenInsuranceInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, and the
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenInsuranceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root; attaching, if asked for,
    // follows.
    View root = inflater.inflate(R.layout.screen_insurance_input, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenInsuranceInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name; if both input_insurance_tips and
      // insurance_title are missing, only input_insurance_tips is reported because the chain stops
      // there.
      id = R.id.bottom_section;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.input_insurance;
      CustomEditText inputInsurance = ViewBindings.findChildViewById(rootView, id);
      if (inputInsurance == null) {
        break missingId;
      }

      id = R.id.input_insurance_cancel_button;
      MaterialButton inputInsuranceCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceCancelButton == null) {
        break missingId;
      }

      id = R.id.input_insurance_change;
      TextView inputInsuranceChange = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceChange == null) {
        break missingId;
      }

      id = R.id.input_insurance_continue_button;
      MaterialButton inputInsuranceContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceContinueButton == null) {
        break missingId;
      }

      id = R.id.input_insurance_expiration;
      CustomEditText inputInsuranceExpiration = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceExpiration == null) {
        break missingId;
      }

      id = R.id.input_insurance_privacy;
      TextView inputInsurancePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (inputInsurancePrivacy == null) {
        break missingId;
      }

      id = R.id.input_insurance_scan;
      MaterialButton inputInsuranceScan = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceScan == null) {
        break missingId;
      }

      id = R.id.input_insurance_tips;
      TextView inputInsuranceTips = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceTips == null) {
        break missingId;
      }

      id = R.id.input_insurance_type;
      // The lookup result is cast to the declared type on assignment, so a view with this ID but
      // another class throws ClassCastException instead of the missing-view error.
      AutoCompleteTextView inputInsuranceType = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuranceType == null) {
        break missingId;
      }

      id = R.id.input_selected_insurance;
      TextView inputSelectedInsurance = ViewBindings.findChildViewById(rootView, id);
      if (inputSelectedInsurance == null) {
        break missingId;
      }

      id = R.id.inputlayout_insurance_type;
      TextInputLayout inputlayoutInsuranceType = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutInsuranceType == null) {
        break missingId;
      }

      id = R.id.inputlayout_insured_number;
      CustomInputLayout inputlayoutInsuredNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutInsuredNumber == null) {
        break missingId;
      }

      id = R.id.insurance_title;
      TextView insuranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTitle == null) {
        break missingId;
      }

      id = R.id.layout_expiration_date;
      CustomInputLayout layoutExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpirationDate == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a missing child is reported before
      // a root of the wrong type.
      return new ScreenInsuranceInputBinding((LinearLayout) rootView, bottomSection, inputInsurance,
          inputInsuranceCancelButton, inputInsuranceChange, inputInsuranceContinueButton,
          inputInsuranceExpiration, inputInsurancePrivacy, inputInsuranceScan, inputInsuranceTips,
          inputInsuranceType, inputSelectedInsurance, inputlayoutInsuranceType,
          inputlayoutInsuredNumber, insuranceTitle, layoutExpirationDate);
    }
    // id holds the last ID tried; e.g. if only layout_expiration_date is missing, all fourteen
    // earlier lookups pass and the message names layout_expiration_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
