/*
 * Binds the prescription item layout, whose root is the custom ViewPrescription. It exposes the
 * cancel-info rows, the pickup code and status views, the date and title, and three included
 * sub-layouts wrapped in their own bindings. inflate builds the layout and routes the root through
 * bind, which looks up every child in a fixed order. For each included section, bind hands the
 * found view to that section's bind method, so callers get a nested binding rather than a bare
 * View. The object is built only after every lookup succeeds; the first absent id ends bind with a
 * NullPointerException naming that resource.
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
import ch.privirix.threesixty.app.views.prescription.ViewPrescription;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemPrescriptionBinding implements ViewBinding {
  /**
   * Typed as ViewPrescription, so getRoot gives callers the custom view without a cast of their
   * own.
   */
  @NonNull
  private final ViewPrescription rootView;

  @NonNull
  public final LinearLayout cancelDeliveryInfo;

  /**
   * Typed as the app's CustomImageView, so the layout must hold that class, or a subclass of it,
   * under this id.
   */
  @NonNull
  public final CustomImageView cancelDeliveryInfoIcon;

  @NonNull
  public final TextView cancelDeliveryInfoText;

  @NonNull
  public final LinearLayout cancelPickupInfo;

  @NonNull
  public final CustomImageView cancelPickupInfoIcon;

  @NonNull
  public final TextView cancelPickupInfoText;

  @NonNull
  public final TextView notePrescriptionLabel;

  @NonNull
  public final LinearLayout openPrescriptionContent;

  /**
   * A nested binding built from the view found under pharmacy_info_section, not the view itself.
   */
  @NonNull
  public final PharmacyInfoBinding pharmacyInfoSection;

  @NonNull
  public final TextView pickupCodeLabel;

  @NonNull
  public final TextView pickupCodeValue;

  /**
   * Declared and looked up as a TextView, so whatever the layout places under this id must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView pickupStatusImage;

  @NonNull
  public final LinearLayout pickupStatusSection;

  @NonNull
  public final TextView prescriptionDate;

  /**
   * A nested ViewColorProfileBadgeBinding made from the view under prescription_initials.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding prescriptionInitials;

  @NonNull
  public final TextView prescriptionTitle;

  /**
   * A nested SelectPickupPharmacyBinding made from the view under select_pickup_pharmacy_section.
   */
  @NonNull
  public final SelectPickupPharmacyBinding selectPickupPharmacySection;

  /**
   * Private: instances come only from bind, which has already found every argument.
   */
  private ItemPrescriptionBinding(@NonNull ViewPrescription rootView,
      @NonNull LinearLayout cancelDeliveryInfo, @NonNull CustomImageView cancelDeliveryInfoIcon,
      @NonNull TextView cancelDeliveryInfoText, @NonNull LinearLayout cancelPickupInfo,
      @NonNull CustomImageView cancelPickupInfoIcon, @NonNull TextView cancelPickupInfoText,
      @NonNull TextView notePrescriptionLabel, @NonNull LinearLayout openPrescriptionContent,
      @NonNull PharmacyInfoBinding pharmacyInfoSection, @NonNull TextView pickupCodeLabel,
      @NonNull TextView pickupCodeValue, @NonNull TextView pickupStatusImage,
      @NonNull LinearLayout pickupStatusSection, @NonNull TextView prescriptionDate,
      @NonNull ViewColorProfileBadgeBinding prescriptionInitials,
      @NonNull TextView prescriptionTitle,
      @NonNull SelectPickupPharmacyBinding selectPickupPharmacySection) {
    this.rootView = rootView;
    this.cancelDeliveryInfo = cancelDeliveryInfo;
    this.cancelDeliveryInfoIcon = cancelDeliveryInfoIcon;
    this.cancelDeliveryInfoText = cancelDeliveryInfoText;
    this.cancelPickupInfo = cancelPickupInfo;
    this.cancelPickupInfoIcon = cancelPickupInfoIcon;
    this.cancelPickupInfoText = cancelPickupInfoText;
    this.notePrescriptionLabel = notePrescriptionLabel;
    this.openPrescriptionContent = openPrescriptionContent;
    this.pharmacyInfoSection = pharmacyInfoSection;
    this.pickupCodeLabel = pickupCodeLabel;
    this.pickupCodeValue = pickupCodeValue;
    this.pickupStatusImage = pickupStatusImage;
    this.pickupStatusSection = pickupStatusSection;
    this.prescriptionDate = prescriptionDate;
    this.prescriptionInitials = prescriptionInitials;
    this.prescriptionTitle = prescriptionTitle;
    this.selectPickupPharmacySection = selectPickupPharmacySection;
  }

  @Override
  @NonNull
  public ViewPrescription getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params during inflation; attaching is done afterwards
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id below.
    int id;
    // Checks run in field order and id always holds the last id tried, so after a break it names
    // exactly the missing view.
    missingId: {
      id = R.id.cancel_delivery_info;
      LinearLayout cancelDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancelDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.cancel_delivery_info_icon;
      CustomImageView cancelDeliveryInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelDeliveryInfoIcon == null) {
        break missingId;
      }

      id = R.id.cancel_delivery_info_text;
      TextView cancelDeliveryInfoText = ViewBindings.findChildViewById(rootView, id);
      if (cancelDeliveryInfoText == null) {
        break missingId;
      }

      id = R.id.cancel_pickup_info;
      LinearLayout cancelPickupInfo = ViewBindings.findChildViewById(rootView, id);
      if (cancelPickupInfo == null) {
        break missingId;
      }

      id = R.id.cancel_pickup_info_icon;
      CustomImageView cancelPickupInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelPickupInfoIcon == null) {
        break missingId;
      }

      id = R.id.cancel_pickup_info_text;
      TextView cancelPickupInfoText = ViewBindings.findChildViewById(rootView, id);
      if (cancelPickupInfoText == null) {
        break missingId;
      }

      id = R.id.note_prescription_label;
      TextView notePrescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (notePrescriptionLabel == null) {
        break missingId;
      }

      id = R.id.open_prescription_content;
      LinearLayout openPrescriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (openPrescriptionContent == null) {
        break missingId;
      }

      id = R.id.pharmacy_info_section;
      // Fetched as a plain View because only its id belongs to this layout; the typed children are
      // reached through the wrapping binding.
      View pharmacyInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyInfoSection == null) {
        break missingId;
      }
      // Binding the section here, before the remaining lookups, means any exception from
      // PharmacyInfoBinding.bind is raised before the later ids are checked.
      PharmacyInfoBinding binding_pharmacyInfoSection = PharmacyInfoBinding.bind(pharmacyInfoSection);

      id = R.id.pickup_code_label;
      TextView pickupCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupCodeLabel == null) {
        break missingId;
      }

      id = R.id.pickup_code_value;
      TextView pickupCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (pickupCodeValue == null) {
        break missingId;
      }

      id = R.id.pickup_status_image;
      TextView pickupStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (pickupStatusImage == null) {
        break missingId;
      }

      id = R.id.pickup_status_section;
      LinearLayout pickupStatusSection = ViewBindings.findChildViewById(rootView, id);
      if (pickupStatusSection == null) {
        break missingId;
      }

      id = R.id.prescription_date;
      TextView prescriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionDate == null) {
        break missingId;
      }

      id = R.id.prescription_initials;
      // Same pattern as the pharmacy section: a plain View first, then a nested binding built from
      // it.
      View prescriptionInitials = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionInitials == null) {
        break missingId;
      }
      ViewColorProfileBadgeBinding binding_prescriptionInitials = ViewColorProfileBadgeBinding.bind(prescriptionInitials);

      id = R.id.prescription_title;
      TextView prescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionTitle == null) {
        break missingId;
      }

      id = R.id.select_pickup_pharmacy_section;
      View selectPickupPharmacySection = ViewBindings.findChildViewById(rootView, id);
      if (selectPickupPharmacySection == null) {
        break missingId;
      }
      // The last nested bind; after it returns, every field has a value and the constructor can
      // run.
      SelectPickupPharmacyBinding binding_selectPickupPharmacySection = SelectPickupPharmacyBinding.bind(selectPickupPharmacySection);

      // The root is cast to ViewPrescription only here, after all lookups, so a root of another
      // type throws ClassCastException at this point rather than earlier.
      return new ItemPrescriptionBinding((ViewPrescription) rootView, cancelDeliveryInfo,
          cancelDeliveryInfoIcon, cancelDeliveryInfoText, cancelPickupInfo, cancelPickupInfoIcon,
          cancelPickupInfoText, notePrescriptionLabel, openPrescriptionContent,
          binding_pharmacyInfoSection, pickupCodeLabel, pickupCodeValue, pickupStatusImage,
          pickupStatusSection, prescriptionDate, binding_prescriptionInitials, prescriptionTitle,
          binding_selectPickupPharmacySection);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
