/*
 * Inflates the insurance information card layout and resolves its sixteen child views into final
 * fields, so callers reach each view without looking it up again. Both inflate overloads end in
 * bind, which looks the views up one by one in a fixed order and returns a binding only when every
 * one of them is present. The inflated root must be an InsuranceCardView, because bind casts it,
 * and getRoot hands back that same instance. A missing child stops construction with a
 * NullPointerException that names the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.more.InsuranceCardView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

/**
 * The view references are set once in the private constructor and never reassigned; instances come
 * only from bind, either directly or through inflate.
 */
public final class ViewInsuranceInformationCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower InsuranceCardView type rather than
   * as a plain View.
   */
  @NonNull
  private final InsuranceCardView rootView;

  @NonNull
  public final CustomImageView imageInsuranceLogo;

  @NonNull
  public final TextView insuranceEmail;

  @NonNull
  public final LinearLayout insuranceEmailGroup;

  @NonNull
  public final TextView insuranceNumber;

  @NonNull
  public final TextView insuranceNumberSection;

  @NonNull
  public final LinearLayoutCompat insuranceNumberSectionContainer;

  @NonNull
  public final TextView insurancePhone;

  @NonNull
  public final LinearLayout insurancePhoneGroup;

  @NonNull
  public final TextView insurancePhoneTitle;

  @NonNull
  public final TextView insuranceWebsite;

  @NonNull
  public final TextView profileInsuranceName;

  @NonNull
  public final TextView profileTextEmail;

  @NonNull
  public final TextView profileTextWebsite;

  @NonNull
  public final LinearLayout profileWebsiteZone;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final LinearLayout servicesGroup;

  /**
   * Private so that every instance passes through bind, which has already checked that each
   * argument was found and is non-null.
   */
  private ViewInsuranceInformationCardBinding(@NonNull InsuranceCardView rootView,
      @NonNull CustomImageView imageInsuranceLogo, @NonNull TextView insuranceEmail,
      @NonNull LinearLayout insuranceEmailGroup, @NonNull TextView insuranceNumber,
      @NonNull TextView insuranceNumberSection,
      @NonNull LinearLayoutCompat insuranceNumberSectionContainer,
      @NonNull TextView insurancePhone, @NonNull LinearLayout insurancePhoneGroup,
      @NonNull TextView insurancePhoneTitle, @NonNull TextView insuranceWebsite,
      @NonNull TextView profileInsuranceName, @NonNull TextView profileTextEmail,
      @NonNull TextView profileTextWebsite, @NonNull LinearLayout profileWebsiteZone,
      @NonNull LinearLayout servicesContainer, @NonNull LinearLayout servicesGroup) {
    this.rootView = rootView;
    this.imageInsuranceLogo = imageInsuranceLogo;
    this.insuranceEmail = insuranceEmail;
    this.insuranceEmailGroup = insuranceEmailGroup;
    this.insuranceNumber = insuranceNumber;
    this.insuranceNumberSection = insuranceNumberSection;
    this.insuranceNumberSectionContainer = insuranceNumberSectionContainer;
    this.insurancePhone = insurancePhone;
    this.insurancePhoneGroup = insurancePhoneGroup;
    this.insurancePhoneTitle = insurancePhoneTitle;
    this.insuranceWebsite = insuranceWebsite;
    this.profileInsuranceName = profileInsuranceName;
    this.profileTextEmail = profileTextEmail;
    this.profileTextWebsite = profileTextWebsite;
    this.profileWebsiteZone = profileWebsiteZone;
    this.servicesContainer = servicesContainer;
    this.servicesGroup = servicesGroup;
  }

  @Override
  @NonNull
  public InsuranceCardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from a container until the caller adds it somewhere.
   */
  @NonNull
  public static ViewInsuranceInformationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsuranceInformationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false. With true, inflate would return the parent, and bind would then search and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.view_insurance_information_card, parent, false);
    // Attaching happens here instead; attachToParent true needs a non-null parent, since addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. findChildViewById searches the views
   * beneath rootView, so the root itself never satisfies a lookup.
   */
  @NonNull
  public static ViewInsuranceInformationCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failing id; the return
    // inside the block runs only when all sixteen lookups succeed. The lookups run in this order,
    // so if both insurance_email and services_group are absent, the error names insurance_email.
    missingId: {
      id = R.id.image_insurance_logo;
      CustomImageView imageInsuranceLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageInsuranceLogo == null) {
        break missingId;
      }

      id = R.id.insurance_email;
      TextView insuranceEmail = ViewBindings.findChildViewById(rootView, id);
      if (insuranceEmail == null) {
        break missingId;
      }

      id = R.id.insurance_email_group;
      LinearLayout insuranceEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (insuranceEmailGroup == null) {
        break missingId;
      }

      id = R.id.insurance_number;
      TextView insuranceNumber = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNumber == null) {
        break missingId;
      }

      id = R.id.insurance_number_section;
      TextView insuranceNumberSection = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNumberSection == null) {
        break missingId;
      }

      id = R.id.insurance_number_section_container;
      LinearLayoutCompat insuranceNumberSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNumberSectionContainer == null) {
        break missingId;
      }

      id = R.id.insurance_phone;
      TextView insurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (insurancePhone == null) {
        break missingId;
      }

      id = R.id.insurance_phone_group;
      LinearLayout insurancePhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (insurancePhoneGroup == null) {
        break missingId;
      }

      id = R.id.insurance_phone_title;
      TextView insurancePhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (insurancePhoneTitle == null) {
        break missingId;
      }

      id = R.id.insurance_website;
      TextView insuranceWebsite = ViewBindings.findChildViewById(rootView, id);
      if (insuranceWebsite == null) {
        break missingId;
      }

      id = R.id.profile_insurance_name;
      TextView profileInsuranceName = ViewBindings.findChildViewById(rootView, id);
      if (profileInsuranceName == null) {
        break missingId;
      }

      id = R.id.profile_text_email;
      TextView profileTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileTextEmail == null) {
        break missingId;
      }

      id = R.id.profile_text_website;
      TextView profileTextWebsite = ViewBindings.findChildViewById(rootView, id);
      if (profileTextWebsite == null) {
        break missingId;
      }

      id = R.id.profile_website_zone;
      LinearLayout profileWebsiteZone = ViewBindings.findChildViewById(rootView, id);
      if (profileWebsiteZone == null) {
        break missingId;
      }

      id = R.id.services_container;
      LinearLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = R.id.services_group;
      LinearLayout servicesGroup = ViewBindings.findChildViewById(rootView, id);
      if (servicesGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not an InsuranceCardView, even
      // after every child was found.
      return new ViewInsuranceInformationCardBinding((InsuranceCardView) rootView, imageInsuranceLogo,
          insuranceEmail, insuranceEmailGroup, insuranceNumber, insuranceNumberSection,
          insuranceNumberSectionContainer, insurancePhone, insurancePhoneGroup, insurancePhoneTitle,
          insuranceWebsite, profileInsuranceName, profileTextEmail, profileTextWebsite,
          profileWebsiteZone, servicesContainer, servicesGroup);
    }
    // Reached only through break; getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
