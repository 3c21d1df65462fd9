/*
 * Holds typed references to the views of the pharmacy card layout, so callers can read and set
 * them without repeated id lookups. Either inflate method builds the layout and passes its root to
 * bind. bind finds each required child by id in a fixed order and builds the binding only when
 * every one is present. The first missing child stops bind with a NullPointerException naming that
 * resource. The root is a CardView, and it also fills the container field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ItemPharmacyCardBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot; it is the same object as container, so a change made
   * through either reference affects one view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final RelativeLayout buttonAdd;

  @NonNull
  public final TextView closingTime;

  /**
   * Not looked up by id: bind fills it with the cast root, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView deliveryDaySlot;

  @NonNull
  public final TextView deliveryTimeSlot;

  @NonNull
  public final LinearLayout mapPharmacyCardDeliverySection;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemPharmacyCardBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull RelativeLayout buttonAdd, @NonNull TextView closingTime,
      @NonNull CardView container, @NonNull TextView deliveryDaySlot,
      @NonNull TextView deliveryTimeSlot, @NonNull LinearLayout mapPharmacyCardDeliverySection,
      @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.address = address;
    this.buttonAdd = buttonAdd;
    this.closingTime = closingTime;
    this.container = container;
    this.deliveryDaySlot = deliveryDaySlot;
    this.deliveryTimeSlot = deliveryTimeSlot;
    this.mapPharmacyCardDeliverySection = mapPharmacyCardDeliverySection;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container type to build layout params from, so the
   * root's XML layout attributes are not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ItemPharmacyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPharmacyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater create layout params that fit parent without
    // attaching; the view is added by hand only when asked, and then parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_pharmacy_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the last id tried, so after a break it names the absent view;
   * ViewBindings.findChildViewById searches the root's descendants, never the root itself.
   */
  @NonNull
  public static ItemPharmacyCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id below.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.button_add;
      RelativeLayout buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.closingTime;
      TextView closingTime = ViewBindings.findChildViewById(rootView, id);
      if (closingTime == null) {
        break missingId;
      }

      // The root itself is the container, so it needs no lookup; the cast throws
      // ClassCastException if rootView is not a CardView.
      CardView container = (CardView) rootView;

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

      id = R.id.map_pharmacy_card_delivery_section;
      LinearLayout mapPharmacyCardDeliverySection = ViewBindings.findChildViewById(rootView, id);
      if (mapPharmacyCardDeliverySection == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      return new ItemPharmacyCardBinding((CardView) rootView, address, buttonAdd, closingTime,
          container, deliveryDaySlot, deliveryTimeSlot, mapPharmacyCardDeliverySection, name,
          phone);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, for
    // example a missing phone view is reported by its phone resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
