/*
 * Holds typed references to the views of the profile information details layout: toggles, buttons,
 * titles, containers and two included sub-layouts. inflate builds the tree from
 * R.layout.screen_profile_information_details and passes its root to bind. bind checks seventeen
 * child IDs in a fixed order, wraps the two included layouts in their own binding classes and only
 * then constructs the object. Unlike the profile screen binding, no field here points at the root,
 * so the root is reached only through getRoot.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

import com.google.android.material.button.MaterialButton;

public final class ScreenProfileInformationDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat checkInvoiceCopies;

  /**
   * A ScrollView here, although the profile screen binds a LinearLayout under the same
   * R.id.content; each binding looks the ID up only inside its own tree, so the two do not clash.
   */
  @NonNull
  public final ScrollView content;

  /**
   * A binding for an included sub-layout rather than the view itself; that layout's children are
   * reached through this object.
   */
  @NonNull
  public final ViewInfoBoxBinding insuranceBanner;

  @NonNull
  public final MaterialButton insuranceButtonUpdate;

  @NonNull
  public final LinearLayout insuranceCardGroup;

  @NonNull
  public final LinearLayout insuranceContainer;

  @NonNull
  public final TextView insuranceContainerTitle;

  @NonNull
  public final LinearLayout insuranceLayout;

  @NonNull
  public final CardView invoiceCopiesCard;

  @NonNull
  public final LinearLayout personalInformationContainer;

  @NonNull
  public final LinearLayout profileCoverageContainer;

  @NonNull
  public final LinearLayout profileDetailsContainer;

  /**
   * Also a nested binding for an included sub-layout.
   */
  @NonNull
  public final ViewProfileInformationCardBinding profileInformationCard;

  @NonNull
  public final ProfileSelectorView profileSelector;

  @NonNull
  public final LinearLayout supplementaryCardGroup;

  @NonNull
  public final TextView supplementaryInsuranceAdd;

  @NonNull
  public final LinearLayout supplementaryInsuranceContainer;

  /**
   * Only bind calls this, after every looked-up view has passed its null check.
   */
  private ScreenProfileInformationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat checkInvoiceCopies, @NonNull ScrollView content,
      @NonNull ViewInfoBoxBinding insuranceBanner, @NonNull MaterialButton insuranceButtonUpdate,
      @NonNull LinearLayout insuranceCardGroup, @NonNull LinearLayout insuranceContainer,
      @NonNull TextView insuranceContainerTitle, @NonNull LinearLayout insuranceLayout,
      @NonNull CardView invoiceCopiesCard, @NonNull LinearLayout personalInformationContainer,
      @NonNull LinearLayout profileCoverageContainer, @NonNull LinearLayout profileDetailsContainer,
      @NonNull ViewProfileInformationCardBinding profileInformationCard,
      @NonNull ProfileSelectorView profileSelector, @NonNull LinearLayout supplementaryCardGroup,
      @NonNull TextView supplementaryInsuranceAdd,
      @NonNull LinearLayout supplementaryInsuranceContainer) {
    this.rootView = rootView;
    this.checkInvoiceCopies = checkInvoiceCopies;
    this.content = content;
    this.insuranceBanner = insuranceBanner;
    this.insuranceButtonUpdate = insuranceButtonUpdate;
    this.insuranceCardGroup = insuranceCardGroup;
    this.insuranceContainer = insuranceContainer;
    this.insuranceContainerTitle = insuranceContainerTitle;
    this.insuranceLayout = insuranceLayout;
    this.invoiceCopiesCard = invoiceCopiesCard;
    this.personalInformationContainer = personalInformationContainer;
    this.profileCoverageContainer = profileCoverageContainer;
    this.profileDetailsContainer = profileDetailsContainer;
    this.profileInformationCard = profileInformationCard;
    this.profileSelector = profileSelector;
    this.supplementaryCardGroup = supplementaryCardGroup;
    this.supplementaryInsuranceAdd = supplementaryInsuranceAdd;
    this.supplementaryInsuranceContainer = supplementaryInsuranceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenProfileInformationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenProfileInformationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach scheme as the profile screen binding: the parent supplies layout
    // params only, and the root, not the parent, is what gets bound and returned.
    View root = inflater.inflate(R.layout.screen_profile_information_details, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenProfileInformationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The first ID in this order that cannot be found ends the block; views later in the order are
    // then not examined, so only one missing ID is reported even when several are absent.
    missingId: {
      id = R.id.check_invoice_copies;
      // Example: a layout lacking check_invoice_copies fails on this first step, and the message
      // names check_invoice_copies whatever else is missing.
      SwitchCompat checkInvoiceCopies = ViewBindings.findChildViewById(rootView, id);
      if (checkInvoiceCopies == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.insurance_banner;
      View insuranceBanner = ViewBindings.findChildViewById(rootView, id);
      if (insuranceBanner == null) {
        break missingId;
      }
      // The banner's binding is created before the remaining lookups; if one of them then fails,
      // it is dropped with the rest and the exception is still thrown.
      ViewInfoBoxBinding binding_insuranceBanner = ViewInfoBoxBinding.bind(insuranceBanner);

      id = R.id.insurance_button_update;
      // A plain Button with this ID would fail the implicit cast with ClassCastException rather
      // than count as missing.
      MaterialButton insuranceButtonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (insuranceButtonUpdate == null) {
        break missingId;
      }

      id = R.id.insurance_card_group;
      LinearLayout insuranceCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardGroup == null) {
        break missingId;
      }

      id = R.id.insurance_container;
      LinearLayout insuranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (insuranceContainer == null) {
        break missingId;
      }

      id = R.id.insurance_container_title;
      TextView insuranceContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (insuranceContainerTitle == null) {
        break missingId;
      }

      id = R.id.insurance_layout;
      LinearLayout insuranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (insuranceLayout == null) {
        break missingId;
      }

      id = R.id.invoice_copies_card;
      CardView invoiceCopiesCard = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCopiesCard == null) {
        break missingId;
      }

      id = R.id.personal_information_container;
      LinearLayout personalInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationContainer == null) {
        break missingId;
      }

      id = R.id.profile_coverage_container;
      LinearLayout profileCoverageContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCoverageContainer == null) {
        break missingId;
      }

      id = R.id.profile_details_container;
      LinearLayout profileDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsContainer == null) {
        break missingId;
      }

      id = R.id.profile_information_card;
      View profileInformationCard = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationCard == null) {
        break missingId;
      }
      // The second nested binding, built the same way once its root view is found.
      ViewProfileInformationCardBinding binding_profileInformationCard = ViewProfileInformationCardBinding.bind(profileInformationCard);

      id = R.id.profile_selector;
      ProfileSelectorView profileSelector = ViewBindings.findChildViewById(rootView, id);
      if (profileSelector == null) {
        break missingId;
      }

      id = R.id.supplementary_card_group;
      LinearLayout supplementaryCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (supplementaryCardGroup == null) {
        break missingId;
      }

      id = R.id.supplementary_insurance_add;
      TextView supplementaryInsuranceAdd = ViewBindings.findChildViewById(rootView, id);
      if (supplementaryInsuranceAdd == null) {
        break missingId;
      }

      id = R.id.supplementary_insurance_container;
      LinearLayout supplementaryInsuranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (supplementaryInsuranceContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; it is
      // the only place the root's type is checked.
      return new ScreenProfileInformationDetailsBinding((LinearLayout) rootView,
          checkInvoiceCopies, content, binding_insuranceBanner, insuranceButtonUpdate,
          insuranceCardGroup, insuranceContainer, insuranceContainerTitle, insuranceLayout,
          invoiceCopiesCard, personalInformationContainer, profileCoverageContainer,
          profileDetailsContainer, binding_profileInformationCard, profileSelector,
          supplementaryCardGroup, supplementaryInsuranceAdd, supplementaryInsuranceContainer);
    }
    // id holds the ID of the view that ended the block, so getResourceName yields its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
