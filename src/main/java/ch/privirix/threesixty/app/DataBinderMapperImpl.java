/*
 * Maps layout resource ids and root-view tags to binding classes for 35 layouts, so the data
 * binding library can build the right binding object for an inflated view. A layout id is first
 * turned by INTERNAL_LAYOUT_ID_LOOKUP into a dense internal number from 1 to 35, which picks a
 * switch case; that case checks the root view's tag against the one string it expects, then builds
 * the matching binding or throws. getLayoutId runs the other way, from a tag string back to the
 * layout resource id, and convertBrIdToString turns numeric binding property ids into their names.
 * All three lookup tables are filled once in static initializers and only read afterwards, and
 * collectDependencies hands the caller one further mapper to consult.
 */
package ch.privirix.threesixty.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.databinding.BaseLoadingDialogBindingImpl;
import ch.privirix.threesixty.app.databinding.ChatConsentPushNotificationDialogBindingImpl;
import ch.privirix.threesixty.app.databinding.CustomToolbarBindingImpl;
import ch.privirix.threesixty.app.databinding.DialogFragmentMessageProgressBindingImpl;
import ch.privirix.threesixty.app.databinding.HelpImproveAppDialogBindingImpl;
import ch.privirix.threesixty.app.databinding.ItemBookingSlotChannelBindingImpl;
import ch.privirix.threesixty.app.databinding.ItemBookingSlotDayAndTimeBindingImpl;
import ch.privirix.threesixty.app.databinding.ItemBookingSlotDoctorBindingImpl;
import ch.privirix.threesixty.app.databinding.ItemBookingSlotLanguageBindingImpl;
import ch.privirix.threesixty.app.databinding.ItemBookingSlotTimeBindingImpl;
import ch.privirix.threesixty.app.databinding.ItemCareProviderRowBindingImpl;
import ch.privirix.threesixty.app.databinding.ItemPermissionAgreementBindingImpl;
import ch.privirix.threesixty.app.databinding.ItemTutorialBindingImpl;
import ch.privirix.threesixty.app.databinding.PickerMediaDialogBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenAppointmentInfoBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenLoginBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenOpeningBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenPermissionAgreementBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenRecommendationsBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenRemainingStepsBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenServiceEmergencyCallBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenServiceEmergencyGpBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenTreatmentDetailBindingImpl;
import ch.privirix.threesixty.app.databinding.ScreenTutorialBindingImpl;
import ch.privirix.threesixty.app.databinding.SigninBarmeniaDialogBindingImpl;
import ch.privirix.threesixty.app.databinding.SigninSignupOptionDialogBindingImpl;
import ch.privirix.threesixty.app.databinding.SignupInsuranceConfirmDialogBindingImpl;
import ch.privirix.threesixty.app.databinding.TmplNewStyleFragmentBindingImpl;
import ch.privirix.threesixty.app.databinding.ViewAttachmentAddBindingImpl;
import ch.privirix.threesixty.app.databinding.ViewAttachmentFlatBindingImpl;
import ch.privirix.threesixty.app.databinding.ViewAttachmentShowBindingImpl;
import ch.privirix.threesixty.app.databinding.ViewCareProviderBindingImpl;
import ch.privirix.threesixty.app.databinding.ViewCustomTextInputBindingImpl;
import ch.privirix.threesixty.app.databinding.ViewLastAppointmentsSelectionBindingImpl;
import ch.privirix.threesixty.app.databinding.ViewProfileAppointmentSelectionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: each method reads only the static tables, so any instance behaves like
 * any other. It overrides five methods of DataBinderMapper, and the tag strings in getDataBinder
 * must stay in step with the keys of InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 35 without gaps, in alphabetical order of the layout
   * names. Starting at 1 matters because SparseIntArray.get returns 0 for a key it does not hold,
   * so in getDataBinder 0 can only mean a layout id this mapper does not know.
   */
  private static final int LAYOUT_BASELOADINGDIALOG = 1;

  private static final int LAYOUT_CHATCONSENTPUSHNOTIFICATIONDIALOG = 2;

  private static final int LAYOUT_CUSTOMTOOLBAR = 3;

  private static final int LAYOUT_DIALOGFRAGMENTMESSAGEPROGRESS = 4;

  private static final int LAYOUT_HELPIMPROVEAPPDIALOG = 5;

  private static final int LAYOUT_ITEMBOOKINGSLOTCHANNEL = 6;

  private static final int LAYOUT_ITEMBOOKINGSLOTDAYANDTIME = 7;

  private static final int LAYOUT_ITEMBOOKINGSLOTDOCTOR = 8;

  private static final int LAYOUT_ITEMBOOKINGSLOTLANGUAGE = 9;

  private static final int LAYOUT_ITEMBOOKINGSLOTTIME = 10;

  private static final int LAYOUT_ITEMCAREPROVIDERROW = 11;

  private static final int LAYOUT_ITEMPERMISSIONAGREEMENT = 12;

  private static final int LAYOUT_ITEMTUTORIAL = 13;

  private static final int LAYOUT_PICKERMEDIADIALOG = 14;

  private static final int LAYOUT_SCREENAPPOINTMENTINFO = 15;

  private static final int LAYOUT_SCREENLOGIN = 16;

  private static final int LAYOUT_SCREENOPENING = 17;

  private static final int LAYOUT_SCREENPERMISSIONAGREEMENT = 18;

  private static final int LAYOUT_SCREENRECOMMENDATIONS = 19;

  private static final int LAYOUT_SCREENREMAININGSTEPS = 20;

  private static final int LAYOUT_SCREENSERVICEEMERGENCYCALL = 21;

  private static final int LAYOUT_SCREENSERVICEEMERGENCYGP = 22;

  private static final int LAYOUT_SCREENTREATMENTDETAIL = 23;

  private static final int LAYOUT_SCREENTUTORIAL = 24;

  private static final int LAYOUT_SIGNINBARMENIADIALOG = 25;

  private static final int LAYOUT_SIGNINSIGNUPOPTIONDIALOG = 26;

  private static final int LAYOUT_SIGNUPINSURANCECONFIRMDIALOG = 27;

  private static final int LAYOUT_TMPLNEWSTYLEFRAGMENT = 28;

  private static final int LAYOUT_VIEWATTACHMENTADD = 29;

  private static final int LAYOUT_VIEWATTACHMENTFLAT = 30;

  private static final int LAYOUT_VIEWATTACHMENTSHOW = 31;

  private static final int LAYOUT_VIEWCAREPROVIDER = 32;

  private static final int LAYOUT_VIEWCUSTOMTEXTINPUT = 33;

  private static final int LAYOUT_VIEWLASTAPPOINTMENTSSELECTION = 34;

  /**
   * Highest internal number; it equals the entry count 35 used as the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP and of the tag table below. Adding a layout means adding a constant
   * here, a put in both static blocks and a switch case in getDataBinder; missing any one leaves
   * that layout unresolved.
   */
  private static final int LAYOUT_VIEWPROFILEAPPOINTMENTSELECTION = 35;

  /**
   * Keyed by R.layout resource id, valued by one of the constants above. The resource id is
   * assigned by the resource system, so it is translated into a small compile-time constant the
   * switch in getDataBinder can use as a case label.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Runs once during class initialization, before any method can read the table; nothing writes
    // to it afterwards, so the contents stay fixed for the life of the process.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_loading_dialog, LAYOUT_BASELOADINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_consent_push_notification_dialog, LAYOUT_CHATCONSENTPUSHNOTIFICATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toolbar, LAYOUT_CUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_message_progress, LAYOUT_DIALOGFRAGMENTMESSAGEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_improve_app_dialog, LAYOUT_HELPIMPROVEAPPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_booking_slot_channel, LAYOUT_ITEMBOOKINGSLOTCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_booking_slot_day_and_time, LAYOUT_ITEMBOOKINGSLOTDAYANDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_booking_slot_doctor, LAYOUT_ITEMBOOKINGSLOTDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_booking_slot_language, LAYOUT_ITEMBOOKINGSLOTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_booking_slot_time, LAYOUT_ITEMBOOKINGSLOTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_care_provider_row, LAYOUT_ITEMCAREPROVIDERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permission_agreement, LAYOUT_ITEMPERMISSIONAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tutorial, LAYOUT_ITEMTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picker_media_dialog, LAYOUT_PICKERMEDIADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_appointment_info, LAYOUT_SCREENAPPOINTMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_login, LAYOUT_SCREENLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_opening, LAYOUT_SCREENOPENING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_permission_agreement, LAYOUT_SCREENPERMISSIONAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_recommendations, LAYOUT_SCREENRECOMMENDATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_remaining_steps, LAYOUT_SCREENREMAININGSTEPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_service_emergency_call, LAYOUT_SCREENSERVICEEMERGENCYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_service_emergency_gp, LAYOUT_SCREENSERVICEEMERGENCYGP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_treatment_detail, LAYOUT_SCREENTREATMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_tutorial, LAYOUT_SCREENTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signin_barmenia_dialog, LAYOUT_SIGNINBARMENIADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signin_signup_option_dialog, LAYOUT_SIGNINSIGNUPOPTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signup_insurance_confirm_dialog, LAYOUT_SIGNUPINSURANCECONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tmpl_new_style_fragment, LAYOUT_TMPLNEWSTYLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_attachment_add, LAYOUT_VIEWATTACHMENTADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_attachment_flat, LAYOUT_VIEWATTACHMENTFLAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_attachment_show, LAYOUT_VIEWATTACHMENTSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_care_provider, LAYOUT_VIEWCAREPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_text_input, LAYOUT_VIEWCUSTOMTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_last_appointments_selection, LAYOUT_VIEWLASTAPPOINTMENTSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_appointment_selection, LAYOUT_VIEWPROFILEAPPOINTMENTSELECTION);
  }

  /**
   * Builds the binding for a layout with a single root view: the resource id picks the case, the
   * view's tag must name that same layout, and the new binding receives the component and the root
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table yields 0 from SparseIntArray.get, so the method skips to the
    // final return null. For example R.layout.screen_login yields 16 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any positive value is one of the constants 1 to 35.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this mapper, so views from other
      // layouts are never checked for a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view carries no tag cannot be matched to its tag string, so
        // this fails with an unchecked exception rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the one InnerLayoutIdLookup maps back to the
      // same layout; any other tag throws an IllegalArgumentException naming the expected layout
      // and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_BASELOADINGDIALOG: {
          // equals is called on the literal, so a tag that is not a String, such as an Integer,
          // compares unequal and reaches the throw below instead of failing with a cast error.
          if ("layout/base_loading_dialog_0".equals(tag)) {
            return new BaseLoadingDialogBindingImpl(component, view);
          }
          // Reached when the tag is present but differs. For example, a view tagged
          // "layout/custom_toolbar_0" passed with the base_loading_dialog id ends here, and the
          // message shows the received tag through its toString.
          throw new IllegalArgumentException("The tag for base_loading_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATCONSENTPUSHNOTIFICATIONDIALOG: {
          if ("layout/chat_consent_push_notification_dialog_0".equals(tag)) {
            return new ChatConsentPushNotificationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_consent_push_notification_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTOOLBAR: {
          if ("layout/custom_toolbar_0".equals(tag)) {
            return new CustomToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTMESSAGEPROGRESS: {
          if ("layout/dialog_fragment_message_progress_0".equals(tag)) {
            return new DialogFragmentMessageProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_message_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPIMPROVEAPPDIALOG: {
          if ("layout/help_improve_app_dialog_0".equals(tag)) {
            return new HelpImproveAppDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_improve_app_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKINGSLOTCHANNEL: {
          if ("layout/item_booking_slot_channel_0".equals(tag)) {
            return new ItemBookingSlotChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_booking_slot_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKINGSLOTDAYANDTIME: {
          if ("layout/item_booking_slot_day_and_time_0".equals(tag)) {
            return new ItemBookingSlotDayAndTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_booking_slot_day_and_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKINGSLOTDOCTOR: {
          if ("layout/item_booking_slot_doctor_0".equals(tag)) {
            return new ItemBookingSlotDoctorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_booking_slot_doctor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKINGSLOTLANGUAGE: {
          if ("layout/item_booking_slot_language_0".equals(tag)) {
            return new ItemBookingSlotLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_booking_slot_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKINGSLOTTIME: {
          if ("layout/item_booking_slot_time_0".equals(tag)) {
            return new ItemBookingSlotTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_booking_slot_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAREPROVIDERROW: {
          if ("layout/item_care_provider_row_0".equals(tag)) {
            return new ItemCareProviderRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_care_provider_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERMISSIONAGREEMENT: {
          if ("layout/item_permission_agreement_0".equals(tag)) {
            return new ItemPermissionAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_permission_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTUTORIAL: {
          if ("layout/item_tutorial_0".equals(tag)) {
            return new ItemTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKERMEDIADIALOG: {
          if ("layout/picker_media_dialog_0".equals(tag)) {
            return new PickerMediaDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for picker_media_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENAPPOINTMENTINFO: {
          if ("layout/screen_appointment_info_0".equals(tag)) {
            return new ScreenAppointmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_appointment_info is invalid. Received: " + tag);
        }
        // Worked case: R.layout.screen_login maps to 16, the root tag must equal
        // "layout/screen_login_0", and the result is a new ScreenLoginBindingImpl built from the
        // given component and view.
        case  LAYOUT_SCREENLOGIN: {
          if ("layout/screen_login_0".equals(tag)) {
            return new ScreenLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_login is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENOPENING: {
          if ("layout/screen_opening_0".equals(tag)) {
            return new ScreenOpeningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_opening is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENPERMISSIONAGREEMENT: {
          if ("layout/screen_permission_agreement_0".equals(tag)) {
            return new ScreenPermissionAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_permission_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENRECOMMENDATIONS: {
          if ("layout/screen_recommendations_0".equals(tag)) {
            return new ScreenRecommendationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_recommendations is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENREMAININGSTEPS: {
          if ("layout/screen_remaining_steps_0".equals(tag)) {
            return new ScreenRemainingStepsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_remaining_steps is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENSERVICEEMERGENCYCALL: {
          if ("layout/screen_service_emergency_call_0".equals(tag)) {
            return new ScreenServiceEmergencyCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_service_emergency_call is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENSERVICEEMERGENCYGP: {
          if ("layout/screen_service_emergency_gp_0".equals(tag)) {
            return new ScreenServiceEmergencyGpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_service_emergency_gp is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENTREATMENTDETAIL: {
          if ("layout/screen_treatment_detail_0".equals(tag)) {
            return new ScreenTreatmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_treatment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENTUTORIAL: {
          if ("layout/screen_tutorial_0".equals(tag)) {
            return new ScreenTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNINBARMENIADIALOG: {
          if ("layout/signin_barmenia_dialog_0".equals(tag)) {
            return new SigninBarmeniaDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signin_barmenia_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNINSIGNUPOPTIONDIALOG: {
          if ("layout/signin_signup_option_dialog_0".equals(tag)) {
            return new SigninSignupOptionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signin_signup_option_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNUPINSURANCECONFIRMDIALOG: {
          if ("layout/signup_insurance_confirm_dialog_0".equals(tag)) {
            return new SignupInsuranceConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signup_insurance_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TMPLNEWSTYLEFRAGMENT: {
          if ("layout/tmpl_new_style_fragment_0".equals(tag)) {
            return new TmplNewStyleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tmpl_new_style_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWATTACHMENTADD: {
          if ("layout/view_attachment_add_0".equals(tag)) {
            return new ViewAttachmentAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_attachment_add is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWATTACHMENTFLAT: {
          if ("layout/view_attachment_flat_0".equals(tag)) {
            return new ViewAttachmentFlatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_attachment_flat is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWATTACHMENTSHOW: {
          if ("layout/view_attachment_show_0".equals(tag)) {
            return new ViewAttachmentShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_attachment_show is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCAREPROVIDER: {
          if ("layout/view_care_provider_0".equals(tag)) {
            return new ViewCareProviderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_care_provider is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMTEXTINPUT: {
          if ("layout/view_custom_text_input_0".equals(tag)) {
            return new ViewCustomTextInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_text_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLASTAPPOINTMENTSSELECTION: {
          if ("layout/view_last_appointments_selection_0".equals(tag)) {
            return new ViewLastAppointmentsSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_last_appointments_selection is invalid. Received: " + tag);
        }
        // Internal number 35, the last entry in the table. A layout given a number with no case
        // here passes the positive check above, matches no case and falls through to return null
        // without an exception.
        case  LAYOUT_VIEWPROFILEAPPOINTMENTSELECTION: {
          if ("layout/view_profile_appointment_selection_0".equals(tag)) {
            return new ViewProfileAppointmentSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_appointment_selection is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids missing from the table and for any internal number without a case; this path
    // never throws.
    return null;
  }

  /**
   * Overload that takes an array of root views. It applies the same id lookup and tag requirement
   * as the single-view form, but only to the first element.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // failing with a null or index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; 0 again means the id is not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements of the array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check, every layout id ends here, so this overload returns null whenever it
    // does not throw.
    return null;
  }

  /**
   * Turns a root-view tag string into its layout resource id by looking it up in
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 rather than throwing, and so does a tag absent from the table, so
    // callers can treat 0 as no known layout.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/screen_opening_0" yields R.layout.screen_opening. Passing that id to
    // getDataBinder with a view tagged by the same string maps it to 17 and builds a
    // ScreenOpeningBindingImpl.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding property id, read from InnerBrLookup with no range check.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold, so ids 0 to 11 give names (11 gives
    // "viewModel"), while 12 or a negative id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers for the caller to consult for layouts and ids this class does not cover.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added. A new list and a new mapper are created on each
    // call, so a caller that changes the returned list does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper from the data binding library is offered to the caller as the one
    // further mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of binding property ids, indexed by the id itself. It is initialized on first use of
   * convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 12 equals the number of entries put below, keys 0 through 11.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Key 0 is "_all"; keys 1 to 11 follow in alphabetical order of the names, with no gaps, so
      // valid ids form one unbroken range.
      sKeys.put(0, "_all");
      sKeys.put(1, "canAddDoctor");
      sKeys.put(2, "careProvider");
      sKeys.put(3, "connectionCountry");
      sKeys.put(4, "constant");
      sKeys.put(5, "isBookFreeText");
      sKeys.put(6, "isPrivirixTenant");
      sKeys.put(7, "recommendation");
      sKeys.put(8, "selected");
      sKeys.put(9, "treatmentPeriod");
      sKeys.put(10, "treatmentPlan");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is exactly the string one switch case
   * accepts, and each value is the layout id that leads to that case. It is initialized on first
   * use of getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 35 equals the number of entries put below. HashMap still grows once its
     * load factor is passed, so the capacity only sizes the first allocation and does not limit
     * the entry count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Every key has the form "layout/" plus the layout name plus "_0", the same string its
      // switch case expects. A tag from any of these layouts therefore resolves through
      // getLayoutId to an id that getDataBinder accepts with that same tag.
      sKeys.put("layout/base_loading_dialog_0", R.layout.base_loading_dialog);
      sKeys.put("layout/chat_consent_push_notification_dialog_0", R.layout.chat_consent_push_notification_dialog);
      sKeys.put("layout/custom_toolbar_0", R.layout.custom_toolbar);
      sKeys.put("layout/dialog_fragment_message_progress_0", R.layout.dialog_fragment_message_progress);
      sKeys.put("layout/help_improve_app_dialog_0", R.layout.help_improve_app_dialog);
      sKeys.put("layout/item_booking_slot_channel_0", R.layout.item_booking_slot_channel);
      sKeys.put("layout/item_booking_slot_day_and_time_0", R.layout.item_booking_slot_day_and_time);
      sKeys.put("layout/item_booking_slot_doctor_0", R.layout.item_booking_slot_doctor);
      sKeys.put("layout/item_booking_slot_language_0", R.layout.item_booking_slot_language);
      sKeys.put("layout/item_booking_slot_time_0", R.layout.item_booking_slot_time);
      sKeys.put("layout/item_care_provider_row_0", R.layout.item_care_provider_row);
      sKeys.put("layout/item_permission_agreement_0", R.layout.item_permission_agreement);
      sKeys.put("layout/item_tutorial_0", R.layout.item_tutorial);
      sKeys.put("layout/picker_media_dialog_0", R.layout.picker_media_dialog);
      sKeys.put("layout/screen_appointment_info_0", R.layout.screen_appointment_info);
      sKeys.put("layout/screen_login_0", R.layout.screen_login);
      sKeys.put("layout/screen_opening_0", R.layout.screen_opening);
      sKeys.put("layout/screen_permission_agreement_0", R.layout.screen_permission_agreement);
      sKeys.put("layout/screen_recommendations_0", R.layout.screen_recommendations);
      sKeys.put("layout/screen_remaining_steps_0", R.layout.screen_remaining_steps);
      sKeys.put("layout/screen_service_emergency_call_0", R.layout.screen_service_emergency_call);
      sKeys.put("layout/screen_service_emergency_gp_0", R.layout.screen_service_emergency_gp);
      sKeys.put("layout/screen_treatment_detail_0", R.layout.screen_treatment_detail);
      sKeys.put("layout/screen_tutorial_0", R.layout.screen_tutorial);
      sKeys.put("layout/signin_barmenia_dialog_0", R.layout.signin_barmenia_dialog);
      sKeys.put("layout/signin_signup_option_dialog_0", R.layout.signin_signup_option_dialog);
      sKeys.put("layout/signup_insurance_confirm_dialog_0", R.layout.signup_insurance_confirm_dialog);
      sKeys.put("layout/tmpl_new_style_fragment_0", R.layout.tmpl_new_style_fragment);
      sKeys.put("layout/view_attachment_add_0", R.layout.view_attachment_add);
      sKeys.put("layout/view_attachment_flat_0", R.layout.view_attachment_flat);
      sKeys.put("layout/view_attachment_show_0", R.layout.view_attachment_show);
      sKeys.put("layout/view_care_provider_0", R.layout.view_care_provider);
      sKeys.put("layout/view_custom_text_input_0", R.layout.view_custom_text_input);
      sKeys.put("layout/view_last_appointments_selection_0", R.layout.view_last_appointments_selection);
      sKeys.put("layout/view_profile_appointment_selection_0", R.layout.view_profile_appointment_selection);
    }
  }
}
