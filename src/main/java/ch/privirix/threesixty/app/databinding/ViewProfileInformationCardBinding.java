/*
 * Binds the view_profile_information_card layout: a CardView root with fifteen required children,
 * namely an edit image, several TextViews with their title TextViews, and grouping LinearLayouts.
 * The inflate overloads build the tree and call bind, which looks up the fifteen children by ID in
 * a fixed order. It then casts the root to CardView and passes all sixteen views to the private
 * constructor. If any lookup returns null, bind throws a NullPointerException naming the first
 * missing ID, so a returned binding never holds a null field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

/**
 * ViewBinding implementation for R.layout.view_profile_information_card
 */
public final class ViewProfileInformationCardBinding implements ViewBinding {

  /**
   * Exposed through getRoot. bind obtains it by casting only after all lookups have succeeded, so
   * a root that is not a CardView fails with a ClassCastException rather than a missing-ID
   * message.
   */
  @NonNull
  private final CardView rootView;

  /**
   * bind checks this view first, so if it and others are missing, its ID is the one reported.
   */
  @NonNull
  public final CustomImageView editProfile;

  @NonNull
  public final LinearLayout personalInformationContainer;

  /**
   * Resolved by its own ID, independently of personalInformationContainer. Both must exist in the
   * layout, even if one sits inside the other.
   */
  @NonNull
  public final LinearLayout personalInformationEmailContainer;

  @NonNull
  public final TextView profileInformationAddress;

  @NonNull
  public final LinearLayout profileInformationAddressContainer;

  @NonNull
  public final TextView profileInformationAddressTitle;

  @NonNull
  public final TextView profileInformationBirthdate;

  @NonNull
  public final TextView profileInformationEmail;

  /**
   * Bound separately from profileInformationEmail, and bind fails if either one is absent.
   */
  @NonNull
  public final TextView profileInformationEmailNotVerified;

  @NonNull
  public final TextView profileInformationEmailTitle;

  @NonNull
  public final TextView profileInformationName;

  @NonNull
  public final TextView profileInformationPhone;

  @NonNull
  public final TextView profileInformationPhoneTitle;

  @NonNull
  public final LinearLayout profilePhoneNumberSection;

  @NonNull
  public final LinearLayout servicesGroup;

  /**
   * Receives views that bind has already checked. The parameter order matches the field order, so
   * adding a view means changing the fields, this constructor and the call in bind together.
   */
  private ViewProfileInformationCardBinding(@NonNull CardView rootView,
      @NonNull CustomImageView editProfile,
      @NonNull LinearLayout personalInformationContainer,
      @NonNull LinearLayout personalInformationEmailContainer,
      @NonNull TextView profileInformationAddress,
      @NonNull LinearLayout profileInformationAddressContainer,
      @NonNull TextView profileInformationAddressTitle,
      @NonNull TextView profileInformationBirthdate, @NonNull TextView profileInformationEmail,
      @NonNull TextView profileInformationEmailNotVerified,
      @NonNull TextView profileInformationEmailTitle, @NonNull TextView profileInformationName,
      @NonNull TextView profileInformationPhone, @NonNull TextView profileInformationPhoneTitle,
      @NonNull LinearLayout profilePhoneNumberSection, @NonNull LinearLayout servicesGroup) {
    this.rootView = rootView;
    this.editProfile = editProfile;
    this.personalInformationContainer = personalInformationContainer;
    this.personalInformationEmailContainer = personalInformationEmailContainer;
    this.profileInformationAddress = profileInformationAddress;
    this.profileInformationAddressContainer = profileInformationAddressContainer;
    this.profileInformationAddressTitle = profileInformationAddressTitle;
    this.profileInformationBirthdate = profileInformationBirthdate;
    this.profileInformationEmail = profileInformationEmail;
    this.profileInformationEmailNotVerified = profileInformationEmailNotVerified;
    this.profileInformationEmailTitle = profileInformationEmailTitle;
    this.profileInformationName = profileInformationName;
    this.profileInformationPhone = profileInformationPhone;
    this.profileInformationPhoneTitle = profileInformationPhoneTitle;
    this.profilePhoneNumberSection = profilePhoneNumberSection;
    this.servicesGroup = servicesGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileInformationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileInformationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build fitting layout params for the card without attaching it.
    // addView below does the attaching, so bind always receives the card itself; inflating with
    // attach true would return the parent instead.
    View root = inflater.inflate(R.layout.view_profile_information_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileInformationCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // A break from any check jumps past the return to the throw below, carrying the failed
    // lookup's ID in id. For example, if profile_information_phone is absent, the eleven lookups
    // before it succeed and id holds R.id.profile_information_phone when the throw runs.
    missingId: {
      id = R.id.edit_profile;
      CustomImageView editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.personal_information_container;
      LinearLayout personalInformationContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationContainer == null) {
        break missingId;
      }

      id = R.id.personal_information_email_container;
      LinearLayout personalInformationEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationEmailContainer == null) {
        break missingId;
      }

      id = R.id.profile_information_address;
      TextView profileInformationAddress = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationAddress == null) {
        break missingId;
      }

      id = R.id.profile_information_address_container;
      LinearLayout profileInformationAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationAddressContainer == null) {
        break missingId;
      }

      id = R.id.profile_information_address_title;
      TextView profileInformationAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationAddressTitle == null) {
        break missingId;
      }

      id = R.id.profile_information_birthdate;
      TextView profileInformationBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationBirthdate == null) {
        break missingId;
      }

      id = R.id.profile_information_email;
      TextView profileInformationEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationEmail == null) {
        break missingId;
      }

      id = R.id.profile_information_email_notVerified;
      TextView profileInformationEmailNotVerified = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationEmailNotVerified == null) {
        break missingId;
      }

      id = R.id.profile_information_email_title;
      TextView profileInformationEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationEmailTitle == null) {
        break missingId;
      }

      id = R.id.profile_information_name;
      TextView profileInformationName = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationName == null) {
        break missingId;
      }

      id = R.id.profile_information_phone;
      TextView profileInformationPhone = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationPhone == null) {
        break missingId;
      }

      id = R.id.profile_information_phone_title;
      TextView profileInformationPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationPhoneTitle == null) {
        break missingId;
      }

      id = R.id.profile_phone_number_section;
      LinearLayout profilePhoneNumberSection = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneNumberSection == null) {
        break missingId;
      }

      id = R.id.services_group;
      LinearLayout servicesGroup = ViewBindings.findChildViewById(rootView, id);
      if (servicesGroup == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded; the root cast happens here, after
      // every child was found.
      return new ViewProfileInformationCardBinding((CardView) rootView, editProfile,
          personalInformationContainer, personalInformationEmailContainer, profileInformationAddress,
          profileInformationAddressContainer, profileInformationAddressTitle,
          profileInformationBirthdate, profileInformationEmail, profileInformationEmailNotVerified,
          profileInformationEmailTitle, profileInformationName, profileInformationPhone,
          profileInformationPhoneTitle, profilePhoneNumberSection, servicesGroup);
    }
    // getResourceName gives a package:type/name string, so the message names the layout ID rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
