/*
 * Holds typed references to the views of the screen_request_prescription_confirmation layout so
 * callers can reach them without repeated lookups. Both inflate overloads lead into bind. bind
 * looks up each required child id in a fixed order, wraps the initials view in a
 * ViewColorProfileBadgeBinding, and hands everything to the private constructor. If any id is
 * absent, construction ends with a NullPointerException naming that resource, so a returned
 * instance has every field set. The root must be a LinearLayout, because bind casts it for both
 * rootView and screenCreateAppointmentConfirmation.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from inflate or bind, since the constructor is private. The view fields are
 * final and public so callers read them directly, while the root is reached through getRoot.
 */
public final class ScreenRequestPrescriptionConfirmationBinding implements ViewBinding {
  /**
   * Same object as screenCreateAppointmentConfirmation. Both are the view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView appointmentDate;

  @NonNull
  public final CustomTextView appointmentDay;

  @NonNull
  public final CustomTextView appointmentType;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final CustomTextView doctorTitle;

  @NonNull
  public final CustomTextView information;

  /**
   * Holds a nested binding built from the child with id initials, not that view itself, so the
   * badge's views are reached through this object.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  @NonNull
  public final CustomTextView languageTitle;

  @NonNull
  public final CustomTextView medicament;

  @NonNull
  public final CustomTextView medicamentSectionText;

  @NonNull
  public final CustomTextView pharmacy;

  @NonNull
  public final CustomTextView pharmacyLabel;

  @NonNull
  public final CustomTextView phoneTitle;

  /**
   * Not a child lookup: this is the root LinearLayout itself, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout screenCreateAppointmentConfirmation;

  @NonNull
  public final CustomTextView slotDoctor;

  @NonNull
  public final CustomTextView slotLanguage;

  @NonNull
  public final CustomTextView slotPhone;

  @NonNull
  public final CustomTextView slotsTitle;

  @NonNull
  public final CustomTextView specialistBookedDoctor;

  @NonNull
  public final LinearLayout specialistBookedSection;

  @NonNull
  public final CustomTextView specialistBookedTitle;

  @NonNull
  public final CustomTextView subtitle;

  @NonNull
  public final LinearLayout summarySection;

  @NonNull
  public final CustomTextView title;

  /**
   * Stores the arguments without checking them, relying on bind to have rejected every null before
   * calling.
   */
  private ScreenRequestPrescriptionConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView appointmentDate, @NonNull CustomTextView appointmentDay,
      @NonNull CustomTextView appointmentType, @NonNull MaterialButton buttonContinue,
      @NonNull CustomTextView doctorTitle, @NonNull CustomTextView information,
      @NonNull ViewColorProfileBadgeBinding initials, @NonNull CustomTextView languageTitle,
      @NonNull CustomTextView medicament, @NonNull CustomTextView medicamentSectionText,
      @NonNull CustomTextView pharmacy, @NonNull CustomTextView pharmacyLabel,
      @NonNull CustomTextView phoneTitle, @NonNull LinearLayout screenCreateAppointmentConfirmation,
      @NonNull CustomTextView slotDoctor, @NonNull CustomTextView slotLanguage,
      @NonNull CustomTextView slotPhone, @NonNull CustomTextView slotsTitle,
      @NonNull CustomTextView specialistBookedDoctor,
      @NonNull LinearLayout specialistBookedSection, @NonNull CustomTextView specialistBookedTitle,
      @NonNull CustomTextView subtitle, @NonNull LinearLayout summarySection,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.appointmentDate = appointmentDate;
    this.appointmentDay = appointmentDay;
    this.appointmentType = appointmentType;
    this.buttonContinue = buttonContinue;
    this.doctorTitle = doctorTitle;
    this.information = information;
    this.initials = initials;
    this.languageTitle = languageTitle;
    this.medicament = medicament;
    this.medicamentSectionText = medicamentSectionText;
    this.pharmacy = pharmacy;
    this.pharmacyLabel = pharmacyLabel;
    this.phoneTitle = phoneTitle;
    this.screenCreateAppointmentConfirmation = screenCreateAppointmentConfirmation;
    this.slotDoctor = slotDoctor;
    this.slotLanguage = slotLanguage;
    this.slotPhone = slotPhone;
    this.slotsTitle = slotsTitle;
    this.specialistBookedDoctor = specialistBookedDoctor;
    this.specialistBookedSection = specialistBookedSection;
    this.specialistBookedTitle = specialistBookedTitle;
    this.subtitle = subtitle;
    this.summarySection = summarySection;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view given to bind, which is the top of the inflated layout when the
    // instance came from inflate.
    return rootView;
  }

  @NonNull
  public static ScreenRequestPrescriptionConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRequestPrescriptionConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters, but attachToRoot
    // stays false so that inflate returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.screen_request_prescription_confirmation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path to a binding ends here, so the missing-view checks apply equally to inflated and
    // pre-existing views.
    return bind(root);
  }

  @NonNull
  public static ScreenRequestPrescriptionConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below. Only a run with every view found reaches the constructor.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. findChildViewById returns null when no descendant of the root has that id.
      id = R.id.appointment_date;
      CustomTextView appointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDate == null) {
        break missingId;
      }

      id = R.id.appointment_day;
      CustomTextView appointmentDay = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDay == null) {
        break missingId;
      }

      id = R.id.appointment_type;
      CustomTextView appointmentType = ViewBindings.findChildViewById(rootView, id);
      if (appointmentType == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.doctor_title;
      CustomTextView doctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (doctorTitle == null) {
        break missingId;
      }

      id = R.id.information;
      CustomTextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.initials;
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // Runs only after the initials view was found, so the nested bind never receives null.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      id = R.id.language_title;
      CustomTextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.medicament;
      CustomTextView medicament = ViewBindings.findChildViewById(rootView, id);
      if (medicament == null) {
        break missingId;
      }

      id = R.id.medicament_section_text;
      CustomTextView medicamentSectionText = ViewBindings.findChildViewById(rootView, id);
      if (medicamentSectionText == null) {
        break missingId;
      }

      id = R.id.pharmacy;
      CustomTextView pharmacy = ViewBindings.findChildViewById(rootView, id);
      if (pharmacy == null) {
        break missingId;
      }

      id = R.id.pharmacy_label;
      CustomTextView pharmacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyLabel == null) {
        break missingId;
      }

      id = R.id.phone_title;
      CustomTextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      // No lookup is made here; the root is cast directly, and a root that is not a LinearLayout
      // fails with ClassCastException even if every child was found.
      LinearLayout screenCreateAppointmentConfirmation = (LinearLayout) rootView;

      id = R.id.slot_doctor;
      CustomTextView slotDoctor = ViewBindings.findChildViewById(rootView, id);
      if (slotDoctor == null) {
        break missingId;
      }

      id = R.id.slot_language;
      CustomTextView slotLanguage = ViewBindings.findChildViewById(rootView, id);
      if (slotLanguage == null) {
        break missingId;
      }

      id = R.id.slot_phone;
      CustomTextView slotPhone = ViewBindings.findChildViewById(rootView, id);
      if (slotPhone == null) {
        break missingId;
      }

      id = R.id.slots_title;
      CustomTextView slotsTitle = ViewBindings.findChildViewById(rootView, id);
      if (slotsTitle == null) {
        break missingId;
      }

      id = R.id.specialist_booked_doctor;
      CustomTextView specialistBookedDoctor = ViewBindings.findChildViewById(rootView, id);
      if (specialistBookedDoctor == null) {
        break missingId;
      }

      id = R.id.specialist_booked_section;
      LinearLayout specialistBookedSection = ViewBindings.findChildViewById(rootView, id);
      if (specialistBookedSection == null) {
        break missingId;
      }

      id = R.id.specialist_booked_title;
      CustomTextView specialistBookedTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialistBookedTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary_section;
      LinearLayout summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for rootView, so rootView
      // and screenCreateAppointmentConfirmation end up as the same object.
      return new ScreenRequestPrescriptionConfirmationBinding((LinearLayout) rootView,
          appointmentDate, appointmentDay, appointmentType, buttonContinue, doctorTitle,
          information, binding_initials, languageTitle, medicament, medicamentSectionText, pharmacy,
          pharmacyLabel, phoneTitle, screenCreateAppointmentConfirmation, slotDoctor, slotLanguage,
          slotPhone, slotsTitle, specialistBookedDoctor, specialistBookedSection,
          specialistBookedTitle, subtitle, summarySection, title);
    }
    // Reached only through a break, and id names the first absent view in lookup order. For
    // example, if button_continue and title are both missing, the break after the button_continue
    // lookup fires first, so the message reports button_continue in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
