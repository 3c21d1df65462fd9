/*
 * Holds typed references to the views of the delivery-type layout, whose root is a
 * CoordinatorLayout. inflate loads the layout and delegates to bind, which resolves six child
 * views by ID and either builds the binding or throws, naming the first one absent, so every field
 * of a constructed binding is non-null.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenDeliveryTypeBinding implements ViewBinding {
  /**
   * Exposed through getRoot; taken from the root passed to bind rather than found by ID.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final TextView deliveryHomeDeliveryButton;

  @NonNull
  public final TextView deliveryPickupButton;

  @NonNull
  public final TextView pharmacyDeliveryDescription;

  @NonNull
  public final TextView pharmacyPhone;

  @NonNull
  public final TextView pharmacyTitle;

  private ScreenDeliveryTypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull TextView deliveryHomeDeliveryButton,
      @NonNull TextView deliveryPickupButton, @NonNull TextView pharmacyDeliveryDescription,
      @NonNull TextView pharmacyPhone, @NonNull TextView pharmacyTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.deliveryHomeDeliveryButton = deliveryHomeDeliveryButton;
    this.deliveryPickupButton = deliveryPickupButton;
    this.pharmacyDeliveryDescription = pharmacyDeliveryDescription;
    this.pharmacyPhone = pharmacyPhone;
    this.pharmacyTitle = pharmacyTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDeliveryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent the root's layout_ attributes yield no layout params, and
    // the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDeliveryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching by hand keeps the returned view the layout
    // root rather than parent, and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_delivery_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDeliveryTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is updated before every lookup, so on a break it names the view that failed; lookups run
    // in this order, so bottom_sheet is reported first if several are missing.
    missingId: {
      id = R.id.bottom_sheet;
      // Searches only the root's descendants and returns null when absent; a match of another
      // class throws ClassCastException on this assignment.
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.delivery_home_delivery_button;
      TextView deliveryHomeDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryHomeDeliveryButton == null) {
        break missingId;
      }

      id = R.id.delivery_pickup_button;
      TextView deliveryPickupButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPickupButton == null) {
        break missingId;
      }

      id = R.id.pharmacy_delivery_description;
      TextView pharmacyDeliveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyDeliveryDescription == null) {
        break missingId;
      }

      id = R.id.pharmacy_phone;
      TextView pharmacyPhone = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyPhone == null) {
        break missingId;
      }

      id = R.id.pharmacy_title;
      TextView pharmacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a CoordinatorLayout.
      return new ScreenDeliveryTypeBinding((CoordinatorLayout) rootView, bottomSheet,
          deliveryHomeDeliveryButton, deliveryPickupButton, pharmacyDeliveryDescription,
          pharmacyPhone, pharmacyTitle);
    }
    // Runs only after a break; getResourceName converts the int ID into its package:type/entry
    // name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
