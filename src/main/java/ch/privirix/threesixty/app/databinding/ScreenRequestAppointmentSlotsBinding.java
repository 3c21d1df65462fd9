/*
 * Holds typed references to the views of the appointment-slot request layout, so callers reach
 * them without their own ID lookups. inflate builds the view tree from
 * R.layout.screen_request_appointment_slots and passes its root to bind. bind looks up each
 * required child by ID in a fixed order. It either returns an instance with every field filled or
 * throws an exception naming the first ID it could not find. An instance keeps only final view
 * references and no state of its own, so any text, visibility or listeners are set by the caller
 * through the public fields.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so instances come only from bind, which rejects any absent view; that is why every
 * field can be annotated NonNull.
 */
public final class ScreenRequestAppointmentSlotsBinding implements ViewBinding {
  /**
   * The root LinearLayout returned by getRoot; bind also stores the same object in
   * screenCreateAppointmentSlots.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout additionalInfoSection;

  @NonNull
  public final RelativeLayout buttonChannelPhone;

  @NonNull
  public final RelativeLayout buttonChannelVideo;

  @NonNull
  public final MaterialButton buttonContinue;

  /**
   * Each language option has two separately looked-up references: this RelativeLayout and the
   * CustomTextView label that follows it.
   */
  @NonNull
  public final RelativeLayout buttonLanguageEnglish;

  @NonNull
  public final CustomTextView buttonLanguageEnglishLabel;

  @NonNull
  public final RelativeLayout buttonLanguageFrench;

  @NonNull
  public final CustomTextView buttonLanguageFrenchLabel;

  @NonNull
  public final RelativeLayout buttonLanguageGerman;

  @NonNull
  public final CustomTextView buttonLanguageGermanLabel;

  @NonNull
  public final RelativeLayout buttonLanguageItalian;

  @NonNull
  public final CustomTextView buttonLanguageItalianLabel;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout channelSection;

  @NonNull
  public final CheckBox checkTermsAndConditions;

  /**
   * Only this container is bound; any children added to it at runtime are not tracked here, so the
   * caller must keep its own references to them.
   */
  @NonNull
  public final LinearLayout doctorsList;

  @NonNull
  public final LinearLayout doctorsSection;

  @NonNull
  public final LinearLayout flexibleBookingContainer;

  @NonNull
  public final CustomImageView flexibleBookingDisclosure;

  @NonNull
  public final SwitchCompat flexibleBookingSwitch;

  @NonNull
  public final CustomTextView flexibleBookingText;

  @NonNull
  public final LinearLayout languageSection;

  /**
   * A plain TextView, unlike most text fields here, which are CustomTextView, so
   * CustomTextView-specific methods are not available through this reference.
   */
  @NonNull
  public final TextView linkTermsAndConditions;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final CustomTextView priceInfoText;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarSection;

  @NonNull
  public final ScrollView schedulerScrollView;

  /**
   * Not found by an ID lookup; bind assigns the cast root, so this is the same object as rootView
   * and getRoot.
   */
  @NonNull
  public final LinearLayout screenCreateAppointmentSlots;

  /**
   * The day, hour and time lists are bound as bare LinearLayouts, separately from the
   * HorizontalScrollView references below, so scrolling and list contents are handled through
   * different fields.
   */
  @NonNull
  public final LinearLayout slotDayList;

  @NonNull
  public final LinearLayout slotHourList;

  @NonNull
  public final HorizontalScrollView slotHourScroll;

  @NonNull
  public final LinearLayout slotTimeList;

  @NonNull
  public final HorizontalScrollView slotTimeScroll;

  @NonNull
  public final CustomTextView slotsTitle;

  @NonNull
  public final CardView specialistCard;

  /**
   * Like linkTermsAndConditions, a plain TextView rather than a CustomTextView.
   */
  @NonNull
  public final TextView specialistName;

  @NonNull
  public final CustomTextView summaryChannelDescription;

  @NonNull
  public final LinearLayout summaryChannelSection;

  @NonNull
  public final LinearLayout summaryInsuranceSection;

  @NonNull
  public final CustomTextView summaryLockedDescription;

  @NonNull
  public final LinearLayout summaryPriceSection;

  @NonNull
  public final LinearLayout summarySection;

  @NonNull
  public final CustomTextView summarySelectedInsurance;

  @NonNull
  public final CustomTextView summarySelectedInsuranceChange;

  @NonNull
  public final LinearLayout termsCheckboxSection;

  @NonNull
  public final CustomTextView warning;

  /**
   * Only stores the references in the order given. It does no null checks because bind passes
   * nothing until every lookup has succeeded. The argument order must match the field order used
   * in bind's final call.
   */
  private ScreenRequestAppointmentSlotsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout additionalInfoSection, @NonNull RelativeLayout buttonChannelPhone,
      @NonNull RelativeLayout buttonChannelVideo, @NonNull MaterialButton buttonContinue,
      @NonNull RelativeLayout buttonLanguageEnglish,
      @NonNull CustomTextView buttonLanguageEnglishLabel,
      @NonNull RelativeLayout buttonLanguageFrench,
      @NonNull CustomTextView buttonLanguageFrenchLabel,
      @NonNull RelativeLayout buttonLanguageGerman,
      @NonNull CustomTextView buttonLanguageGermanLabel,
      @NonNull RelativeLayout buttonLanguageItalian,
      @NonNull CustomTextView buttonLanguageItalianLabel, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayout channelSection, @NonNull CheckBox checkTermsAndConditions,
      @NonNull LinearLayout doctorsList, @NonNull LinearLayout doctorsSection,
      @NonNull LinearLayout flexibleBookingContainer,
      @NonNull CustomImageView flexibleBookingDisclosure,
      @NonNull SwitchCompat flexibleBookingSwitch, @NonNull CustomTextView flexibleBookingText,
      @NonNull LinearLayout languageSection, @NonNull TextView linkTermsAndConditions,
      @NonNull LinearLayout loading, @NonNull CustomTextView priceInfoText,
      @NonNull CustomProgressBar progressBar, @NonNull RelativeLayout progressBarSection,
      @NonNull ScrollView schedulerScrollView, @NonNull LinearLayout screenCreateAppointmentSlots,
      @NonNull LinearLayout slotDayList, @NonNull LinearLayout slotHourList,
      @NonNull HorizontalScrollView slotHourScroll, @NonNull LinearLayout slotTimeList,
      @NonNull HorizontalScrollView slotTimeScroll, @NonNull CustomTextView slotsTitle,
      @NonNull CardView specialistCard, @NonNull TextView specialistName,
      @NonNull CustomTextView summaryChannelDescription,
      @NonNull LinearLayout summaryChannelSection,
      @NonNull LinearLayout summaryInsuranceSection,
      @NonNull CustomTextView summaryLockedDescription,
      @NonNull LinearLayout summaryPriceSection, @NonNull LinearLayout summarySection,
      @NonNull CustomTextView summarySelectedInsurance,
      @NonNull CustomTextView summarySelectedInsuranceChange,
      @NonNull LinearLayout termsCheckboxSection, @NonNull CustomTextView warning) {
    this.rootView = rootView;
    this.additionalInfoSection = additionalInfoSection;
    this.buttonChannelPhone = buttonChannelPhone;
    this.buttonChannelVideo = buttonChannelVideo;
    this.buttonContinue = buttonContinue;
    this.buttonLanguageEnglish = buttonLanguageEnglish;
    this.buttonLanguageEnglishLabel = buttonLanguageEnglishLabel;
    this.buttonLanguageFrench = buttonLanguageFrench;
    this.buttonLanguageFrenchLabel = buttonLanguageFrenchLabel;
    this.buttonLanguageGerman = buttonLanguageGerman;
    this.buttonLanguageGermanLabel = buttonLanguageGermanLabel;
    this.buttonLanguageItalian = buttonLanguageItalian;
    this.buttonLanguageItalianLabel = buttonLanguageItalianLabel;
    this.cancelButton = cancelButton;
    this.channelSection = channelSection;
    this.checkTermsAndConditions = checkTermsAndConditions;
    this.doctorsList = doctorsList;
    this.doctorsSection = doctorsSection;
    this.flexibleBookingContainer = flexibleBookingContainer;
    this.flexibleBookingDisclosure = flexibleBookingDisclosure;
    this.flexibleBookingSwitch = flexibleBookingSwitch;
    this.flexibleBookingText = flexibleBookingText;
    this.languageSection = languageSection;
    this.linkTermsAndConditions = linkTermsAndConditions;
    this.loading = loading;
    this.priceInfoText = priceInfoText;
    this.progressBar = progressBar;
    this.progressBarSection = progressBarSection;
    this.schedulerScrollView = schedulerScrollView;
    this.screenCreateAppointmentSlots = screenCreateAppointmentSlots;
    this.slotDayList = slotDayList;
    this.slotHourList = slotHourList;
    this.slotHourScroll = slotHourScroll;
    this.slotTimeList = slotTimeList;
    this.slotTimeScroll = slotTimeScroll;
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
    this.warning = warning;
  }

  /**
   * Returns the LinearLayout root, which is the view a host attaches to its screen after inflating
   * this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout params from a parent and is
   * not attached; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ScreenRequestAppointmentSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is called on it
   * directly; a null parent then throws a NullPointerException.
   */
  @NonNull
  public static ScreenRequestAppointmentSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. bind needs that root to cast it to LinearLayout. When a parent is given,
    // LayoutInflater still uses it to build layout params for the root.
    View root = inflater.inflate(R.layout.screen_request_appointment_slots, parent, false);
    if (attachToParent) {
      // The root is attached by hand only after inflating, so the value passed to bind is the root
      // in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose tree holds these IDs, for example one inflated
   * elsewhere. rootView must be a LinearLayout, since it is cast at the end; any other type throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static ScreenRequestAppointmentSlotsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the constructor call and
    // falls through to the error path below. The local id always holds the last ID that was tried.
    missingId: {
      // id is assigned before each lookup, so when a lookup fails the error path reports exactly
      // the ID that was missing.
      id = R.id.additional_info_section;
      // findChildViewById returns a generic type inferred from the assignment. If a view with this
      // ID exists but has a different class, the assignment throws ClassCastException instead of
      // breaking to the missing-ID message.
      LinearLayout additionalInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoSection == null) {
        break missingId;
      }

      id = R.id.button_channel_phone;
      RelativeLayout buttonChannelPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannelPhone == null) {
        break missingId;
      }

      id = R.id.button_channel_video;
      RelativeLayout buttonChannelVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannelVideo == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_language_english;
      RelativeLayout buttonLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.button_language_english_label;
      CustomTextView buttonLanguageEnglishLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageEnglishLabel == null) {
        break missingId;
      }

      id = R.id.button_language_french;
      RelativeLayout buttonLanguageFrench = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageFrench == null) {
        break missingId;
      }

      id = R.id.button_language_french_label;
      CustomTextView buttonLanguageFrenchLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageFrenchLabel == null) {
        break missingId;
      }

      id = R.id.button_language_german;
      RelativeLayout buttonLanguageGerman = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageGerman == null) {
        break missingId;
      }

      id = R.id.button_language_german_label;
      CustomTextView buttonLanguageGermanLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageGermanLabel == null) {
        break missingId;
      }

      id = R.id.button_language_italian;
      RelativeLayout buttonLanguageItalian = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageItalian == null) {
        break missingId;
      }

      id = R.id.button_language_italian_label;
      CustomTextView buttonLanguageItalianLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLanguageItalianLabel == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.channel_section;
      LinearLayout channelSection = ViewBindings.findChildViewById(rootView, id);
      if (channelSection == null) {
        break missingId;
      }

      // Field names come from the IDs by dropping underscores and capitalising the next letter,
      // while mixed-case parts keep their case. check_termsAndConditions therefore becomes
      // checkTermsAndConditions.
      id = R.id.check_termsAndConditions;
      CheckBox checkTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (checkTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.doctors_list;
      LinearLayout doctorsList = ViewBindings.findChildViewById(rootView, id);
      if (doctorsList == null) {
        break missingId;
      }

      id = R.id.doctors_section;
      LinearLayout doctorsSection = ViewBindings.findChildViewById(rootView, id);
      if (doctorsSection == null) {
        break missingId;
      }

      id = R.id.flexible_booking_container;
      LinearLayout flexibleBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBookingContainer == null) {
        break missingId;
      }

      id = R.id.flexible_booking_disclosure;
      CustomImageView flexibleBookingDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBookingDisclosure == null) {
        break missingId;
      }

      id = R.id.flexible_booking_switch;
      SwitchCompat flexibleBookingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBookingSwitch == null) {
        break missingId;
      }

      id = R.id.flexible_booking_text;
      CustomTextView flexibleBookingText = ViewBindings.findChildViewById(rootView, id);
      if (flexibleBookingText == null) {
        break missingId;
      }

      id = R.id.language_section;
      LinearLayout languageSection = ViewBindings.findChildViewById(rootView, id);
      if (languageSection == null) {
        break missingId;
      }

      id = R.id.link_termsAndConditions;
      TextView linkTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (linkTermsAndConditions == null) {
        break missingId;
      }

      // This lookup is only the LinearLayout with ID loading; the progress views are separate
      // fields looked up just below.
      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.price_info_text;
      CustomTextView priceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_section;
      RelativeLayout progressBarSection = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSection == null) {
        break missingId;
      }

      id = R.id.scheduler_scrollView;
      ScrollView schedulerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (schedulerScrollView == null) {
        break missingId;
      }

      // No lookup and no id assignment happen for the root. If this cast fails, the
      // ClassCastException comes straight from here, and id still holds scheduler_scrollView from
      // the step before.
      LinearLayout screenCreateAppointmentSlots = (LinearLayout) rootView;

      // The remaining lookups continue in the same pattern. Their order decides which ID is
      // reported when several views are absent.
      id = R.id.slot_day_list;
      LinearLayout slotDayList = ViewBindings.findChildViewById(rootView, id);
      if (slotDayList == null) {
        break missingId;
      }

      id = R.id.slot_hour_list;
      LinearLayout slotHourList = ViewBindings.findChildViewById(rootView, id);
      if (slotHourList == null) {
        break missingId;
      }

      id = R.id.slot_hour_scroll;
      HorizontalScrollView slotHourScroll = ViewBindings.findChildViewById(rootView, id);
      if (slotHourScroll == null) {
        break missingId;
      }

      id = R.id.slot_time_list;
      LinearLayout slotTimeList = ViewBindings.findChildViewById(rootView, id);
      if (slotTimeList == null) {
        break missingId;
      }

      id = R.id.slot_time_scroll;
      HorizontalScrollView slotTimeScroll = ViewBindings.findChildViewById(rootView, id);
      if (slotTimeScroll == null) {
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
      TextView specialistName = ViewBindings.findChildViewById(rootView, id);
      if (specialistName == null) {
        break missingId;
      }

      id = R.id.summary_channel_description;
      CustomTextView summaryChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (summaryChannelDescription == null) {
        break missingId;
      }

      id = R.id.summary_channel_section;
      LinearLayout summaryChannelSection = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout summaryPriceSection = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout termsCheckboxSection = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxSection == null) {
        break missingId;
      }

      id = R.id.warning;
      CustomTextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root is passed twice: once as
      // rootView and once, already cast, as screenCreateAppointmentSlots, so both fields point to
      // one object.
      return new ScreenRequestAppointmentSlotsBinding((LinearLayout) rootView,
          additionalInfoSection, buttonChannelPhone, buttonChannelVideo, buttonContinue,
          buttonLanguageEnglish, buttonLanguageEnglishLabel, buttonLanguageFrench,
          buttonLanguageFrenchLabel, buttonLanguageGerman, buttonLanguageGermanLabel,
          buttonLanguageItalian, buttonLanguageItalianLabel, cancelButton, channelSection,
          checkTermsAndConditions, doctorsList, doctorsSection, flexibleBookingContainer,
          flexibleBookingDisclosure, flexibleBookingSwitch, flexibleBookingText, languageSection,
          linkTermsAndConditions, loading, priceInfoText, progressBar, progressBarSection,
          schedulerScrollView, screenCreateAppointmentSlots, slotDayList, slotHourList,
          slotHourScroll, slotTimeList, slotTimeScroll, slotsTitle, specialistCard, specialistName,
          summaryChannelDescription, summaryChannelSection, summaryInsuranceSection,
          summaryLockedDescription, summaryPriceSection, summarySection, summarySelectedInsurance,
          summarySelectedInsuranceChange, termsCheckboxSection, warning);
    }
    // id holds the last ID assigned before the break. getResourceName gives the full
    // "package:type/entry" form, for example "ch.privirix.threesixty.app:id/warning" when the
    // warning view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported. For example, if both button_continue
    // and warning are missing, the lookup for button_continue breaks first, id keeps
    // R.id.button_continue, and the message ends with ":id/button_continue". warning is never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
