/*
 * Binds the booking-appointment layout to typed final fields, so callers reach its 29 child views
 * without repeated lookups. Either inflate method inflates R.layout.screen_booking_appointment and
 * may add it to a parent. It then hands the root to bind. bind finds each child by id in a fixed
 * order and calls the private constructor only after every lookup has succeeded. As a result, an
 * instance never holds a null view. A layout lacking any of the ids makes bind throw, and no
 * partly filled binding is returned.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services.appointment.slot.views.ViewBookingSlotChannel;
import ch.privirix.threesixty.app.activities.services.appointment.slot.views.ViewBookingSlotDayAndTime;
import ch.privirix.threesixty.app.activities.services.appointment.slot.views.ViewBookingSlotLanguage;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ScreenBookingAppointmentBinding implements ViewBinding {
    /**
     * Root of the inflated tree, stored as the ConstraintLayout that bind casts it to. It is
     * private and reachable only through getRoot.
     */
    @NonNull
  private final ConstraintLayout rootView;

    /**
     * Each public field here is assigned once, by the constructor, from a lookup in bind that was
     * already checked for null. Callers can therefore use the fields without null checks. They
     * refer to views living inside rootView.
     */
    @NonNull
  public final LinearLayout additionalInfoSection;

    @NonNull
  public final MaterialButton btnCancel;

    @NonNull
  public final MaterialButton btnContinue;

    @NonNull
  public final AppCompatCheckBox checkTermsAndConditions;

    @NonNull
  public final LinearLayoutCompat doctorsList;

    @NonNull
  public final LinearLayoutCompat doctorsSection;

    @NonNull
  public final ConstraintLayout flexibleBookingContainer;

    @NonNull
  public final CustomImageView flexibleBookingDisclosure;

    @NonNull
  public final SwitchMaterial flexibleBookingSwitch;

    @NonNull
  public final CustomTextView flexibleBookingText;

    @NonNull
  public final LinearLayoutCompat languageSection;

    @NonNull
  public final CustomTextView priceInfoText;

    @NonNull
  public final NestedScrollView schedulerScrollView;

    @NonNull
  public final CustomTextView slotsTitle;

    @NonNull
  public final CardView specialistCard;

    @NonNull
  public final AppCompatTextView specialistName;

    @NonNull
  public final CustomTextView summaryChannelDescription;

    @NonNull
  public final LinearLayoutCompat summaryChannelSection;

    @NonNull
  public final LinearLayout summaryInsuranceSection;

    @NonNull
  public final CustomTextView summaryLockedDescription;

    @NonNull
  public final LinearLayoutCompat summaryPriceSection;

    @NonNull
  public final LinearLayout summarySection;

    @NonNull
  public final CustomTextView summarySelectedInsurance;

    @NonNull
  public final CustomTextView summarySelectedInsuranceChange;

    @NonNull
  public final LinearLayoutCompat termsCheckboxSection;

    @NonNull
  public final BaseToolBarView toolbarGeneric;

    @NonNull
  public final ViewBookingSlotChannel viewChannels;

    @NonNull
  public final ViewBookingSlotDayAndTime viewDateAndTime;

    @NonNull
  public final ViewBookingSlotLanguage viewLanguages;

  /**
   * Private, so bind is the only way to build an instance. It stores the references in the order
   * bind passes them. Swapping two arguments of the same type, such as the two MaterialButtons or
   * the LinearLayoutCompat sections, would still compile but would wire a field to the wrong view.
   */
  private ScreenBookingAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout additionalInfoSection, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnContinue, @NonNull AppCompatCheckBox checkTermsAndConditions,
      @NonNull LinearLayoutCompat doctorsList, @NonNull LinearLayoutCompat doctorsSection,
      @NonNull ConstraintLayout flexibleBookingContainer,
      @NonNull CustomImageView flexibleBookingDisclosure,
      @NonNull SwitchMaterial flexibleBookingSwitch, @NonNull CustomTextView flexibleBookingText,
      @NonNull LinearLayoutCompat languageSection, @NonNull CustomTextView priceInfoText,
      @NonNull NestedScrollView schedulerScrollView, @NonNull CustomTextView slotsTitle,
      @NonNull CardView specialistCard, @NonNull AppCompatTextView specialistName,
      @NonNull CustomTextView summaryChannelDescription,
      @NonNull LinearLayoutCompat summaryChannelSection,
      @NonNull LinearLayout summaryInsuranceSection,
      @NonNull CustomTextView summaryLockedDescription,
      @NonNull LinearLayoutCompat summaryPriceSection, @NonNull LinearLayout summarySection,
      @NonNull CustomTextView summarySelectedInsurance,
      @NonNull CustomTextView summarySelectedInsuranceChange,
      @NonNull LinearLayoutCompat termsCheckboxSection, @NonNull BaseToolBarView toolbarGeneric,
      @NonNull ViewBookingSlotChannel viewChannels,
      @NonNull ViewBookingSlotDayAndTime viewDateAndTime,
      @NonNull ViewBookingSlotLanguage viewLanguages) {
    this.rootView = rootView;
    this.additionalInfoSection = additionalInfoSection;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.checkTermsAndConditions = checkTermsAndConditions;
    this.doctorsList = doctorsList;
    this.doctorsSection = doctorsSection;
    this.flexibleBookingContainer = flexibleBookingContainer;
    this.flexibleBookingDisclosure = flexibleBookingDisclosure;
    this.flexibleBookingSwitch = flexibleBookingSwitch;
    this.flexibleBookingText = flexibleBookingText;
    this.languageSection = languageSection;
    this.priceInfoText = priceInfoText;
    this.schedulerScrollView = schedulerScrollView;
    this.slotsTitle = slotsTitle;
    this.specialistCard = specialistCard;
    this.specialistName = specialistName;
    this.summaryChannelDescription = summaryChannelDescription;
    this.summaryChannelSection = summaryChannelSection;
    this.summaryInsuranceSection = summaryInsuranceSection;
    this.summaryLockedDescription = summaryLockedDescription;
    this.summaryPriceSection = summaryPriceSection;
    this.summarySection = summarySection;
    this.summarySelectedInsurance = summarySelectedInsurance;
    this.summarySelectedInsuranceChange = summarySelectedInsuranceChange;
    this.termsCheckboxSection = termsCheckboxSection;
    this.toolbarGeneric = toolbarGeneric;
    this.viewChannels = viewChannels;
    this.viewDateAndTime = viewDateAndTime;
    this.viewLanguages = viewLanguages;
  }

  /**
   * Returns the same root object on every call. The caller decides where it is attached, unless
   * the three-argument inflate was told to attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere. The caller must place the returned root into a window or container itself.
   */
  @NonNull
  public static ScreenBookingAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root that match the parent's
   * type, even though attachment is deferred. parent may be null only when attachToParent is
   * false; with true and a null parent, parent.addView throws NullPointerException.
   */
  @NonNull
  public static ScreenBookingAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent. bind needs that root to search for the children.
    View root = inflater.inflate(R.layout.screen_booking_appointment, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs. If bind then throws for a missing id, the view has
      // already been added to parent and stays there.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child under rootView by id and builds the binding only when all of
   * them are present. It accepts any view whose tree carries these ids and whose root is a
   * ConstraintLayout, not only one produced by inflate above.
   */
  @NonNull
  public static ScreenBookingAppointmentBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. After a break, it therefore names the
    // first view that was missing.
    int id;
    // Labeled block: a failed lookup breaks out past the return statement and into the exception
    // code below. This lets all 29 checks share one error path.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both btnCancel and
      // viewLanguages were absent, only btnCancel would be reported, and viewLanguages would never
      // be checked.
      id = R.id.additional_info_section;
      // findChildViewById searches the children of rootView, and its generic result takes the
      // declared type at this assignment. A view that has this id but a different class fails here
      // with ClassCastException instead of the missing-id error.
      LinearLayout additionalInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoSection == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.check_termsAndConditions;
      AppCompatCheckBox checkTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (checkTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.doctors_list;
      LinearLayoutCompat doctorsList = ViewBindings.findChildViewById(rootView, id);
      if (doctorsList == null) {
        break missingId;
      }

      id = R.id.doctors_section;
      LinearLayoutCompat doctorsSection = ViewBindings.findChildViewById(rootView, id);
      if (doctorsSection == null) {
        break missingId;
      }

      id = R.id.flexible_booking_container;
      ConstraintLayout flexibleBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBookingContainer == null) {
        break missingId;
      }

      id = R.id.flexible_booking_disclosure;
      CustomImageView flexibleBookingDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBookingDisclosure == null) {
        break missingId;
      }

      id = R.id.flexible_booking_switch;
      SwitchMaterial flexibleBookingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBookingSwitch == null) {
        break missingId;
      }

      id = R.id.flexible_booking_text;
      CustomTextView flexibleBookingText = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBookingText == null) {
        break missingId;
      }

      id = R.id.language_section;
      LinearLayoutCompat languageSection = ViewBindings.findChildViewById(rootView, id);
      if (languageSection == null) {
        break missingId;
      }

      id = R.id.price_info_text;
      CustomTextView priceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoText == null) {
        break missingId;
      }

      // The camel-cased entry name used here must match the id in the layout exactly, because
      // lookup is by the generated R.id constant.
      id = R.id.scheduler_scrollView;
      NestedScrollView schedulerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (schedulerScrollView == null) {
        break missingId;
      }

      id = R.id.slots_title;
      CustomTextView slotsTitle = ViewBindings.findChildViewById(rootView, id);
      if (slotsTitle == null) {
        break missingId;
      }

      id = R.id.specialist_card;
      CardView specialistCard = ViewBindings.findChildViewById(rootView, id);
      if (specialistCard == null) {
        break missingId;
      }

      id = R.id.specialist_name;
      AppCompatTextView specialistName = ViewBindings.findChildViewById(rootView, id);
      if (specialistName == null) {
        break missingId;
      }

      id = R.id.summary_channel_description;
      CustomTextView summaryChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (summaryChannelDescription == null) {
        break missingId;
      }

      id = R.id.summary_channel_section;
      LinearLayoutCompat summaryChannelSection = ViewBindings.findChildViewById(rootView, id);
      if (summaryChannelSection == null) {
        break missingId;
      }

      id = R.id.summary_insurance_section;
      LinearLayout summaryInsuranceSection = ViewBindings.findChildViewById(rootView, id);
      if (summaryInsuranceSection == null) {
        break missingId;
      }

      id = R.id.summary_locked_description;
      CustomTextView summaryLockedDescription = ViewBindings.findChildViewById(rootView, id);
      if (summaryLockedDescription == null) {
        break missingId;
      }

      id = R.id.summary_price_section;
      LinearLayoutCompat summaryPriceSection = ViewBindings.findChildViewById(rootView, id);
      if (summaryPriceSection == null) {
        break missingId;
      }

      id = R.id.summary_section;
      LinearLayout summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }

      id = R.id.summary_selected_insurance;
      CustomTextView summarySelectedInsurance = ViewBindings.findChildViewById(rootView, id);
      if (summarySelectedInsurance == null) {
        break missingId;
      }

      id = R.id.summary_selected_insurance_change;
      CustomTextView summarySelectedInsuranceChange = ViewBindings.findChildViewById(rootView, id);
      if (summarySelectedInsuranceChange == null) {
        break missingId;
      }

      id = R.id.terms_checkbox_section;
      LinearLayoutCompat termsCheckboxSection = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxSection == null) {
        break missingId;
      }

      // The toolbar is bound like any other child, so a layout variant without toolbar_generic
      // cannot be bound at all.
      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.viewChannels;
      ViewBookingSlotChannel viewChannels = ViewBindings.findChildViewById(rootView, id);
      if (viewChannels == null) {
        break missingId;
      }

      id = R.id.viewDateAndTime;
      ViewBookingSlotDayAndTime viewDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (viewDateAndTime == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all 29 children were found.
      id = R.id.viewLanguages;
      ViewBookingSlotLanguage viewLanguages = ViewBindings.findChildViewById(rootView, id);
      if (viewLanguages == null) {
        break missingId;
      }

      // The root is cast only now, after every child lookup has succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, even though all ids were
      // present.
      return new ScreenBookingAppointmentBinding((ConstraintLayout) rootView,
          additionalInfoSection, btnCancel, btnContinue, checkTermsAndConditions, doctorsList,
          doctorsSection, flexibleBookingContainer, flexibleBookingDisclosure, flexibleBookingSwitch,
          flexibleBookingText, languageSection, priceInfoText, schedulerScrollView, slotsTitle,
          specialistCard, specialistName, summaryChannelDescription, summaryChannelSection,
          summaryInsuranceSection, summaryLockedDescription, summaryPriceSection, summarySection,
          summarySelectedInsurance, summarySelectedInsuranceChange, termsCheckboxSection,
          toolbarGeneric, viewChannels, viewDateAndTime, viewLanguages);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing btnCancel gives a message ending in id/btnCancel, which points straight at the
    // layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull result true on every normal
    // return. Callers that want to survive a missing view must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
