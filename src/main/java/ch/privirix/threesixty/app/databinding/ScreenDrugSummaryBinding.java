/*
 * Gives typed access to the views of the screen_drug_summary layout: the drug card, the pharmacy
 * and profile includes, the pricing card, the toolbar, several text views and the continue button.
 * Callers go through inflate or bind. bind fetches each required id in a fixed order, wraps the
 * two included layouts in their own bindings, and builds the instance only when all lookups
 * succeed. A missing view stops the process and throws a NullPointerException that names it. All
 * fields are final and non-null once construction finishes.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CardsPricing;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenDrugSummaryBinding implements ViewBinding {
  /**
   * The layout's root, which must be a ConstraintLayout because bind casts it without checking.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final ConstraintLayout clDerma;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final AppCompatImageView drugArrow;

  @NonNull
  public final CardView drugCard;

  @NonNull
  public final ConstraintLayout drugItem;

  /**
   * Even a layout Guideline is required. Removing the element with this id from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView ivDemar;

  @NonNull
  public final CustomImageView ivDrug;

  /**
   * pharmacyCardInclude and profileCardInclude hold bindings of included layouts, so their inner
   * views are reached through these objects.
   */
  @NonNull
  public final ViewPharmacyCardBinding pharmacyCardInclude;

  @NonNull
  public final ItemPrescriptionProfileBinding profileCardInclude;

  /**
   * The lookup returns its result unchecked. If a view with this id is of another class, the
   * assignment in bind throws a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CardsPricing profilePriceSummaryCard;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvDrugDescription;

  @NonNull
  public final AppCompatTextView tvDrugName;

  @NonNull
  public final AppCompatTextView tvPickup;

  @NonNull
  public final CustomTextView tvSummaryTitle;

  /**
   * Private, so every instance comes from bind with all eighteen arguments already verified
   * non-null.
   */
  private ScreenDrugSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull ConstraintLayout clDerma,
      @NonNull LinearLayoutCompat content, @NonNull AppCompatImageView drugArrow,
      @NonNull CardView drugCard, @NonNull ConstraintLayout drugItem, @NonNull Guideline guideline2,
      @NonNull AppCompatImageView ivDemar, @NonNull CustomImageView ivDrug,
      @NonNull ViewPharmacyCardBinding pharmacyCardInclude,
      @NonNull ItemPrescriptionProfileBinding profileCardInclude,
      @NonNull CardsPricing profilePriceSummaryCard, @NonNull BaseToolBarView toolbarGeneric,
      @NonNull AppCompatTextView tvDrugDescription, @NonNull AppCompatTextView tvDrugName,
      @NonNull AppCompatTextView tvPickup, @NonNull CustomTextView tvSummaryTitle) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.clDerma = clDerma;
    this.content = content;
    this.drugArrow = drugArrow;
    this.drugCard = drugCard;
    this.drugItem = drugItem;
    this.guideline2 = guideline2;
    this.ivDemar = ivDemar;
    this.ivDrug = ivDrug;
    this.pharmacyCardInclude = pharmacyCardInclude;
    this.profileCardInclude = profileCardInclude;
    this.profilePriceSummaryCard = profilePriceSummaryCard;
    this.toolbarGeneric = toolbarGeneric;
    this.tvDrugDescription = tvDrugDescription;
    this.tvDrugName = tvDrugName;
    this.tvPickup = tvPickup;
    this.tvSummaryTitle = tvSummaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDrugSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDrugSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives the layout root. Attaching happens
    // afterwards, only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_drug_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDrugSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The lookup order decides which id is reported. If both drug_card and tvPickup are absent,
    // only drug_card is named, because the break happens at the first failure.
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.clDerma;
      ConstraintLayout clDerma = ViewBindings.findChildViewById(rootView, id);
      if (clDerma == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.drug_arrow;
      AppCompatImageView drugArrow = ViewBindings.findChildViewById(rootView, id);
      if (drugArrow == null) {
        break missingId;
      }

      id = R.id.drug_card;
      CardView drugCard = ViewBindings.findChildViewById(rootView, id);
      if (drugCard == null) {
        break missingId;
      }

      id = R.id.drug_item;
      ConstraintLayout drugItem = ViewBindings.findChildViewById(rootView, id);
      if (drugItem == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivDemar;
      AppCompatImageView ivDemar = ViewBindings.findChildViewById(rootView, id);
      if (ivDemar == null) {
        break missingId;
      }

      id = R.id.ivDrug;
      CustomImageView ivDrug = ViewBindings.findChildViewById(rootView, id);
      if (ivDrug == null) {
        break missingId;
      }

      id = R.id.pharmacy_card_include;
      View pharmacyCardInclude = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyCardInclude == null) {
        break missingId;
      }
      // Bound right after its own null check, so the nested binding's lookups run before the later
      // ids here are checked.
      ViewPharmacyCardBinding binding_pharmacyCardInclude = ViewPharmacyCardBinding.bind(pharmacyCardInclude);

      id = R.id.profile_card_include;
      View profileCardInclude = ViewBindings.findChildViewById(rootView, id);
      if (profileCardInclude == null) {
        break missingId;
      }
      ItemPrescriptionProfileBinding binding_profileCardInclude = ItemPrescriptionProfileBinding.bind(profileCardInclude);

      id = R.id.profile_price_summary_card;
      CardsPricing profilePriceSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (profilePriceSummaryCard == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvDrugDescription;
      AppCompatTextView tvDrugDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugDescription == null) {
        break missingId;
      }

      id = R.id.tvDrugName;
      AppCompatTextView tvDrugName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugName == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      AppCompatTextView tvPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tvSummaryTitle;
      CustomTextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed.
      return new ScreenDrugSummaryBinding((ConstraintLayout) rootView, buttonContinue, clDerma,
          content, drugArrow, drugCard, drugItem, guideline2, ivDemar, ivDrug,
          binding_pharmacyCardInclude, binding_profileCardInclude, profilePriceSummaryCard,
          toolbarGeneric, tvDrugDescription, tvDrugName, tvPickup, tvSummaryTitle);
    }
    // id is the value set just before the failed check. For example, a layout without ivDrug
    // produces a message with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
