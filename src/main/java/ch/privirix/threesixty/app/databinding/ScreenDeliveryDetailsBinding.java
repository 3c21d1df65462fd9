/*
 * Wraps an inflated delivery-details layout and exposes its views as typed final fields, so screen
 * code can use them without repeated lookups. Both inflate overloads load the layout and pass the
 * new tree to bind, which finds each required child by ID and hands them all to the private
 * constructor; bind can also be called directly on a tree inflated elsewhere. A binding exists
 * only once every listed view was found, so none of its fields is null. The root LinearLayout
 * doubles as the screenSettingsPersonal field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

/**
 * The private constructor makes bind the only way to obtain an instance.
 */
public final class ScreenDeliveryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deliveryDetailsSlotOne;

  @NonNull
  public final LinearLayout deliveryDetailsSlotSecond;

  @NonNull
  public final LinearLayout deliveryDetailsSlotThird;

  /**
   * Declared as the project's scroll widget, so the view with this ID must be that class or the
   * typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CustomScrollView formContainer;

  @NonNull
  public final TextView homeDeliveryAddressButtonSend;

  @NonNull
  public final TextView homeDeliveryDetailsChangeAddressLink;

  @NonNull
  public final FrameLayout personalContainer;

  @NonNull
  public final TextView recipientAddressCity;

  @NonNull
  public final TextView recipientAddressCountry;

  @NonNull
  public final TextView recipientAddressName;

  @NonNull
  public final TextView recipientAddressStreet;

  @NonNull
  public final TextView recipientAddressZipCode;

  @NonNull
  public final TextView recipientPhoneNumber;

  /**
   * Holds the same object as rootView: bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout screenSettingsPersonal;

  @NonNull
  public final TextView slotOneDay;

  @NonNull
  public final TextView slotOneTime;

  @NonNull
  public final TextView slotThreeDay;

  @NonNull
  public final TextView slotThreeTime;

  @NonNull
  public final TextView slotTwoDay;

  @NonNull
  public final TextView slotTwoTime;

  /**
   * Argument order in bind must match these parameters; most share the TextView type, so swapping
   * two would still compile but wire fields to the wrong views.
   */
  private ScreenDeliveryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deliveryDetailsSlotOne,
      @NonNull LinearLayout deliveryDetailsSlotSecond,
      @NonNull LinearLayout deliveryDetailsSlotThird, @NonNull CustomScrollView formContainer,
      @NonNull TextView homeDeliveryAddressButtonSend,
      @NonNull TextView homeDeliveryDetailsChangeAddressLink,
      @NonNull FrameLayout personalContainer, @NonNull TextView recipientAddressCity,
      @NonNull TextView recipientAddressCountry, @NonNull TextView recipientAddressName,
      @NonNull TextView recipientAddressStreet, @NonNull TextView recipientAddressZipCode,
      @NonNull TextView recipientPhoneNumber, @NonNull LinearLayout screenSettingsPersonal,
      @NonNull TextView slotOneDay, @NonNull TextView slotOneTime, @NonNull TextView slotThreeDay,
      @NonNull TextView slotThreeTime, @NonNull TextView slotTwoDay, @NonNull TextView slotTwoTime) {
    this.rootView = rootView;
    this.deliveryDetailsSlotOne = deliveryDetailsSlotOne;
    this.deliveryDetailsSlotSecond = deliveryDetailsSlotSecond;
    this.deliveryDetailsSlotThird = deliveryDetailsSlotThird;
    this.formContainer = formContainer;
    this.homeDeliveryAddressButtonSend = homeDeliveryAddressButtonSend;
    this.homeDeliveryDetailsChangeAddressLink = homeDeliveryDetailsChangeAddressLink;
    this.personalContainer = personalContainer;
    this.recipientAddressCity = recipientAddressCity;
    this.recipientAddressCountry = recipientAddressCountry;
    this.recipientAddressName = recipientAddressName;
    this.recipientAddressStreet = recipientAddressStreet;
    this.recipientAddressZipCode = recipientAddressZipCode;
    this.recipientPhoneNumber = recipientPhoneNumber;
    this.screenSettingsPersonal = screenSettingsPersonal;
    this.slotOneDay = slotOneDay;
    this.slotOneTime = slotOneTime;
    this.slotThreeDay = slotThreeDay;
    this.slotThreeTime = slotThreeTime;
    this.slotTwoDay = slotTwoDay;
    this.slotTwoTime = slotTwoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root, with attach
    // false; attaching by hand afterwards keeps the returned view the layout's own root, whereas
    // inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.screen_delivery_details, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDeliveryDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found; the code after this block runs only after a break, since a full pass returns from
    // inside. Checks run in a fixed order, so when several views are missing only the first one in
    // this sequence is reported.
    missingId: {
      id = R.id.delivery_details_slot_one;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when nothing matches; its generic result is cast at assignment, so a
      // match of another class throws ClassCastException instead of breaking out.
      LinearLayout deliveryDetailsSlotOne = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsSlotOne == null) {
        break missingId;
      }

      id = R.id.delivery_details_slot_second;
      LinearLayout deliveryDetailsSlotSecond = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsSlotSecond == null) {
        break missingId;
      }

      id = R.id.delivery_details_slot_third;
      LinearLayout deliveryDetailsSlotThird = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetailsSlotThird == null) {
        break missingId;
      }

      id = R.id.form_container;
      CustomScrollView formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.home_delivery_address_button_send;
      TextView homeDeliveryAddressButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (homeDeliveryAddressButtonSend == null) {
        break missingId;
      }

      id = R.id.home_delivery_details_change_address_link;
      TextView homeDeliveryDetailsChangeAddressLink = ViewBindings.findChildViewById(rootView, id);
      if (homeDeliveryDetailsChangeAddressLink == null) {
        break missingId;
      }

      id = R.id.personal_container;
      FrameLayout personalContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalContainer == null) {
        break missingId;
      }

      id = R.id.recipient_address_city;
      TextView recipientAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (recipientAddressCity == null) {
        break missingId;
      }

      id = R.id.recipient_address_country;
      TextView recipientAddressCountry = ViewBindings.findChildViewById(rootView, id);
      if (recipientAddressCountry == null) {
        break missingId;
      }

      id = R.id.recipient_address_name;
      TextView recipientAddressName = ViewBindings.findChildViewById(rootView, id);
      if (recipientAddressName == null) {
        break missingId;
      }

      id = R.id.recipient_address_street;
      TextView recipientAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (recipientAddressStreet == null) {
        break missingId;
      }

      id = R.id.recipient_address_zip_code;
      TextView recipientAddressZipCode = ViewBindings.findChildViewById(rootView, id);
      if (recipientAddressZipCode == null) {
        break missingId;
      }

      id = R.id.recipient_phone_number;
      TextView recipientPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (recipientPhoneNumber == null) {
        break missingId;
      }

      // No lookup: the root itself fills this field, so this step cannot break out, and the cast
      // throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout screenSettingsPersonal = (LinearLayout) rootView;

      id = R.id.slot_one_day;
      TextView slotOneDay = ViewBindings.findChildViewById(rootView, id);
      if (slotOneDay == null) {
        break missingId;
      }

      id = R.id.slot_one_time;
      TextView slotOneTime = ViewBindings.findChildViewById(rootView, id);
      if (slotOneTime == null) {
        break missingId;
      }

      id = R.id.slot_three_day;
      TextView slotThreeDay = ViewBindings.findChildViewById(rootView, id);
      if (slotThreeDay == null) {
        break missingId;
      }

      id = R.id.slot_three_time;
      TextView slotThreeTime = ViewBindings.findChildViewById(rootView, id);
      if (slotThreeTime == null) {
        break missingId;
      }

      id = R.id.slot_two_day;
      TextView slotTwoDay = ViewBindings.findChildViewById(rootView, id);
      if (slotTwoDay == null) {
        break missingId;
      }

      id = R.id.slot_two_time;
      TextView slotTwoTime = ViewBindings.findChildViewById(rootView, id);
      if (slotTwoTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast here fills rootView, making it the
      // same object as screenSettingsPersonal.
      return new ScreenDeliveryDetailsBinding((LinearLayout) rootView, deliveryDetailsSlotOne,
          deliveryDetailsSlotSecond, deliveryDetailsSlotThird, formContainer,
          homeDeliveryAddressButtonSend, homeDeliveryDetailsChangeAddressLink, personalContainer,
          recipientAddressCity, recipientAddressCountry, recipientAddressName,
          recipientAddressStreet, recipientAddressZipCode, recipientPhoneNumber,
          screenSettingsPersonal, slotOneDay, slotOneTime, slotThreeDay, slotThreeTime, slotTwoDay,
          slotTwoTime);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails the whole bind, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
