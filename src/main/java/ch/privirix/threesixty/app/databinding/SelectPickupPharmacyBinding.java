/*
 * Binds the pickup pharmacy screen. bind looks up the back button and the two prescription message
 * texts by ID under the root, and stores the root LinearLayout itself as selectPharmacy. inflate
 * loads the layout detached and passes its root to bind. If any of the three lookups fails, bind
 * throws a NullPointerException naming the first missing ID instead of returning a partial
 * binding.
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

public final class SelectPickupPharmacyBinding implements ViewBinding {
  /**
   * Same view as selectPharmacy; both point at the layout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView buttonBack;

  @NonNull
  public final TextView pickupPrescriptionLinkMessage;

  @NonNull
  public final TextView pickupPrescriptionMessage;

  @NonNull
  public final LinearLayout selectPharmacy;

  private SelectPickupPharmacyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView buttonBack, @NonNull TextView pickupPrescriptionLinkMessage,
      @NonNull TextView pickupPrescriptionMessage, @NonNull LinearLayout selectPharmacy) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.pickupPrescriptionLinkMessage = pickupPrescriptionLinkMessage;
    this.pickupPrescriptionMessage = pickupPrescriptionMessage;
    this.selectPharmacy = selectPharmacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPickupPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPickupPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view; when attachToParent is true the
    // parent must be non-null, because the root is added to it below.
    View root = inflater.inflate(R.layout.select_pickup_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPickupPharmacyBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the lookup being tried, so a break reports that ID; for example, a
    // missing pickup_prescription_message is named even though button_back and the link message
    // were found.
    missingId: {
      id = R.id.button_back;
      CustomImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.pickup_prescription_link_message;
      TextView pickupPrescriptionLinkMessage = ViewBindings.findChildViewById(rootView, id);
      if (pickupPrescriptionLinkMessage == null) {
        break missingId;
      }

      id = R.id.pickup_prescription_message;
      TextView pickupPrescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (pickupPrescriptionMessage == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout selectPharmacy = (LinearLayout) rootView;

      return new SelectPickupPharmacyBinding((LinearLayout) rootView, buttonBack,
          pickupPrescriptionLinkMessage, pickupPrescriptionMessage, selectPharmacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
