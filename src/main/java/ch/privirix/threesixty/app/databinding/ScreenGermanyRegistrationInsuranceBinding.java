/*
 * Binds the insurance entry layout: a type picker, insured-number and expiration-date inputs with
 * their input layouts, a supplementary card with its own number input and add, change and remove
 * texts, name, summary and information texts, a privacy text, scan and continue buttons, and the
 * scroll container. Both inflate methods create the tree from the layout resource and pass the
 * root to bind. Bind resolves 23 views by id plus the root itself and builds the binding only when
 * every one is found. The supplementary views are as mandatory as the main ones, so a layout
 * lacking any of them cannot be bound.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.InstantAutoCompleteView;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ScreenGermanyRegistrationInsuranceBinding implements ViewBinding {
  /**
   * The same object as screenRegistrationAccount; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addSupplementary;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final MaterialButton buttonScan;

  @NonNull
  public final CustomEditText inputExpirationDate;

  @NonNull
  public final CustomEditText inputInsuredNumber;

  /**
   * A separate id from inputInsuredNumber but of the same class. If the two ids were swapped in
   * the layout, each field would bind to the other view with no error.
   */
  @NonNull
  public final CustomEditText inputInsuredNumberSupplementary;

  /**
   * Typed InstantAutoCompleteView, while the other three text inputs are CustomEditText.
   */
  @NonNull
  public final InstantAutoCompleteView inputType;

  @NonNull
  public final CustomInputLayout inputlayoutExpirationDate;

  @NonNull
  public final CustomInputLayout inputlayoutInsuredNumber;

  @NonNull
  public final CustomInputLayout inputlayoutInsuredNumberSupplementary;

  /**
   * The only input layout here typed as Material TextInputLayout; the other three are
   * CustomInputLayout, so members of that class are not reachable through this field without a
   * cast.
   */
  @NonNull
  public final TextInputLayout inputlayoutType;

  @NonNull
  public final TextView insuranceChange;

  @NonNull
  public final TextView insuranceChangeSupplementary;

  @NonNull
  public final TextView insuranceName;

  @NonNull
  public final TextView insuranceNameSupplementary;

  @NonNull
  public final TextView partnerInsuranceTitle;

  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final TextView removeSupplementary;

  /**
   * Not looked up by id: bind assigns the root here, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout screenRegistrationAccount;

  @NonNull
  public final CustomScrollView scroll;

  @NonNull
  public final TextView showInformation;

  @NonNull
  public final LinearLayout summarySection;

  /**
   * supplementaryCard is a CardView and supplementarySection a LinearLayoutCompat, each found
   * under its own id, unlike summarySection, which is a plain LinearLayout.
   */
  @NonNull
  public final CardView supplementaryCard;

  @NonNull
  public final LinearLayoutCompat supplementarySection;

  /**
   * Takes 25 views in field order. Bind passes the root twice, as rootView and as
   * screenRegistrationAccount, and passes only views it has confirmed are non-null.
   */
  private ScreenGermanyRegistrationInsuranceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addSupplementary, @NonNull MaterialButton buttonContinue,
      @NonNull MaterialButton buttonScan, @NonNull CustomEditText inputExpirationDate,
      @NonNull CustomEditText inputInsuredNumber,
      @NonNull CustomEditText inputInsuredNumberSupplementary,
      @NonNull InstantAutoCompleteView inputType,
      @NonNull CustomInputLayout inputlayoutExpirationDate,
      @NonNull CustomInputLayout inputlayoutInsuredNumber,
      @NonNull CustomInputLayout inputlayoutInsuredNumberSupplementary,
      @NonNull TextInputLayout inputlayoutType, @NonNull TextView insuranceChange,
      @NonNull TextView insuranceChangeSupplementary, @NonNull TextView insuranceName,
      @NonNull TextView insuranceNameSupplementary, @NonNull TextView partnerInsuranceTitle,
      @NonNull TextView privacyLink, @NonNull TextView removeSupplementary,
      @NonNull LinearLayout screenRegistrationAccount, @NonNull CustomScrollView scroll,
      @NonNull TextView showInformation, @NonNull LinearLayout summarySection,
      @NonNull CardView supplementaryCard, @NonNull LinearLayoutCompat supplementarySection) {
    this.rootView = rootView;
    this.addSupplementary = addSupplementary;
    this.buttonContinue = buttonContinue;
    this.buttonScan = buttonScan;
    this.inputExpirationDate = inputExpirationDate;
    this.inputInsuredNumber = inputInsuredNumber;
    this.inputInsuredNumberSupplementary = inputInsuredNumberSupplementary;
    this.inputType = inputType;
    this.inputlayoutExpirationDate = inputlayoutExpirationDate;
    this.inputlayoutInsuredNumber = inputlayoutInsuredNumber;
    this.inputlayoutInsuredNumberSupplementary = inputlayoutInsuredNumberSupplementary;
    this.inputlayoutType = inputlayoutType;
    this.insuranceChange = insuranceChange;
    this.insuranceChangeSupplementary = insuranceChangeSupplementary;
    this.insuranceName = insuranceName;
    this.insuranceNameSupplementary = insuranceNameSupplementary;
    this.partnerInsuranceTitle = partnerInsuranceTitle;
    this.privacyLink = privacyLink;
    this.removeSupplementary = removeSupplementary;
    this.screenRegistrationAccount = screenRegistrationAccount;
    this.scroll = scroll;
    this.showInformation = showInformation;
    this.summarySection = summarySection;
    this.supplementaryCard = supplementaryCard;
    this.supplementarySection = supplementarySection;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout so callers avoid a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenGermanyRegistrationInsuranceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenGermanyRegistrationInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout parameters for that
    // parent without adding it. Attaching happens once, below.
    View root = inflater.inflate(R.layout.screen_germany_registration_insurance, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the alphabetical order of the field names, not in layout order, and stops at the
   * first null. For example, if both privacy_link and scroll are missing, the message names
   * privacy_link, because privacy_link is checked before the root cast and the scroll lookup.
   */
  @NonNull
  public static ScreenGermanyRegistrationInsuranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label shares its name with the String local after the block; Java keeps labels and
    // variables in separate namespaces, so both compile.
    missingId: {
      id = R.id.add_supplementary;
      TextView addSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (addSupplementary == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_scan;
      MaterialButton buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.input_expirationDate;
      CustomEditText inputExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (inputExpirationDate == null) {
        break missingId;
      }

      id = R.id.input_insuredNumber;
      CustomEditText inputInsuredNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuredNumber == null) {
        break missingId;
      }

      // The supplementary number input and its layout are required here just like the main pair.
      id = R.id.input_insuredNumber_supplementary;
      CustomEditText inputInsuredNumberSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (inputInsuredNumberSupplementary == null) {
        break missingId;
      }

      id = R.id.input_type;
      InstantAutoCompleteView inputType = ViewBindings.findChildViewById(rootView, id);
      if (inputType == null) {
        break missingId;
      }

      id = R.id.inputlayout_expirationDate;
      CustomInputLayout inputlayoutExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutExpirationDate == null) {
        break missingId;
      }

      id = R.id.inputlayout_insuredNumber;
      CustomInputLayout inputlayoutInsuredNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutInsuredNumber == null) {
        break missingId;
      }

      id = R.id.inputlayout_insuredNumber_supplementary;
      CustomInputLayout inputlayoutInsuredNumberSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutInsuredNumberSupplementary == null) {
        break missingId;
      }

      id = R.id.inputlayout_type;
      TextInputLayout inputlayoutType = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutType == null) {
        break missingId;
      }

      id = R.id.insurance_change;
      TextView insuranceChange = ViewBindings.findChildViewById(rootView, id);
      if (insuranceChange == null) {
        break missingId;
      }

      id = R.id.insurance_change_supplementary;
      TextView insuranceChangeSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (insuranceChangeSupplementary == null) {
        break missingId;
      }

      id = R.id.insurance_name;
      TextView insuranceName = ViewBindings.findChildViewById(rootView, id);
      if (insuranceName == null) {
        break missingId;
      }

      id = R.id.insurance_name_supplementary;
      TextView insuranceNameSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNameSupplementary == null) {
        break missingId;
      }

      id = R.id.partner_insurance_title;
      TextView partnerInsuranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (partnerInsuranceTitle == null) {
        break missingId;
      }

      id = R.id.privacy_link;
      TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.remove_supplementary;
      TextView removeSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (removeSupplementary == null) {
        break missingId;
      }

      // Takes the root with no lookup and no change to id, so it is never reported as missing. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout screenRegistrationAccount = (LinearLayout) rootView;

      id = R.id.scroll;
      CustomScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // This id is spelled showInformation in camel case, unlike the snake-case ids around it, so
      // the layout must use exactly that spelling.
      id = R.id.showInformation;
      TextView showInformation = ViewBindings.findChildViewById(rootView, id);
      if (showInformation == null) {
        break missingId;
      }

      id = R.id.summary_section;
      LinearLayout summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }

      id = R.id.supplementary_card;
      CardView supplementaryCard = ViewBindings.findChildViewById(rootView, id);
      if (supplementaryCard == null) {
        break missingId;
      }

      id = R.id.supplementary_section;
      LinearLayoutCompat supplementarySection = ViewBindings.findChildViewById(rootView, id);
      if (supplementarySection == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned views. The root is passed both as the first
      // argument and as screenRegistrationAccount.
      return new ScreenGermanyRegistrationInsuranceBinding((LinearLayout) rootView, addSupplementary,
          buttonContinue, buttonScan, inputExpirationDate, inputInsuredNumber,
          inputInsuredNumberSupplementary, inputType, inputlayoutExpirationDate,
          inputlayoutInsuredNumber, inputlayoutInsuredNumberSupplementary, inputlayoutType,
          insuranceChange, insuranceChangeSupplementary, insuranceName, insuranceNameSupplementary,
          partnerInsuranceTitle, privacyLink, removeSupplementary, screenRegistrationAccount,
          scroll, showInformation, summarySection, supplementaryCard, supplementarySection);
    }
    // getResourceName maps the int id back to its package:id/name form, which the message then
    // shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
