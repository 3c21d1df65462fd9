/*
 * Gathers the eight child views of the pharmacy info layout, covering name, address, phone,
 * closing time, delivery slots, a delivery section and a map button, under a LinearLayout root.
 * inflate reads R.layout.pharmacy_info, attaches it to the parent only when asked, and passes the
 * root to bind. bind finds every child by id in declaration order and either returns a binding
 * holding all of them or throws a NullPointerException naming the first id that was missing.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;

/**
 * Holds references to the views of the pharmacy info layout.
 */
public final class PharmacyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryDaySlot;

  @NonNull
  public final TextView deliveryTimeSlot;

  @NonNull
  public final CustomImageView googleMapButton;

  @NonNull
  public final TextView pharmacyAddress;

  @NonNull
  public final TextView pharmacyClosingHourTime;

  @NonNull
  public final LinearLayout pharmacyDeliverySection;

  @NonNull
  public final TextView pharmacyName;

  @NonNull
  public final TextView pharmacyPhone;

  private PharmacyInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView deliveryDaySlot,
      @NonNull TextView deliveryTimeSlot, @NonNull CustomImageView googleMapButton,
      @NonNull TextView pharmacyAddress, @NonNull TextView pharmacyClosingHourTime,
      @NonNull LinearLayout pharmacyDeliverySection, @NonNull TextView pharmacyName,
      @NonNull TextView pharmacyPhone) {
    this.rootView = rootView;
    this.deliveryDaySlot = deliveryDaySlot;
    this.deliveryTimeSlot = deliveryTimeSlot;
    this.googleMapButton = googleMapButton;
    this.pharmacyAddress = pharmacyAddress;
    this.pharmacyClosingHourTime = pharmacyClosingHourTime;
    this.pharmacyDeliverySection = pharmacyDeliverySection;
    this.pharmacyName = pharmacyName;
    this.pharmacyPhone = pharmacyPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PharmacyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PharmacyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater size the root from the parent's
    // layout params without adding it.
    View root = inflater.inflate(R.layout.pharmacy_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument inflate avoids
      // this by passing null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PharmacyInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.delivery_day_slot;
      TextView deliveryDaySlot = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDaySlot == null) {
        break missingId;
      }

      id = R.id.delivery_time_slot;
      TextView deliveryTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeSlot == null) {
        break missingId;
      }

      id = R.id.google_map_button;
      // The lookup result is cast to the declared type on assignment, so a view with this id but a
      // different class throws ClassCastException rather than the missing-view error.
      CustomImageView googleMapButton = ViewBindings.findChildViewById(rootView, id);
      if (googleMapButton == null) {
        break missingId;
      }

      id = R.id.pharmacy_address;
      TextView pharmacyAddress = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyAddress == null) {
        break missingId;
      }

      id = R.id.pharmacy_closing_hour_time;
      TextView pharmacyClosingHourTime = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyClosingHourTime == null) {
        break missingId;
      }

      id = R.id.pharmacy_delivery_section;
      LinearLayout pharmacyDeliverySection = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyDeliverySection == null) {
        break missingId;
      }

      id = R.id.pharmacy_name;
      TextView pharmacyName = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyName == null) {
        break missingId;
      }

      id = R.id.pharmacy_phone;
      TextView pharmacyPhone = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyPhone == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views; the root must also be a
      // LinearLayout for the cast to succeed.
      return new PharmacyInfoBinding((LinearLayout) rootView, deliveryDaySlot, deliveryTimeSlot,
          googleMapButton, pharmacyAddress, pharmacyClosingHourTime, pharmacyDeliverySection,
          pharmacyName, pharmacyPhone);
    }
    // Example: if the layout lacks pharmacy_phone but has the rest, seven lookups succeed, id
    // stays at pharmacy_phone and the message ends with that resource name in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
