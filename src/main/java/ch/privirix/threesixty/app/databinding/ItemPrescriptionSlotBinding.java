/*
 * Binds the prescription slot item, whose root is the custom ViewPrescriptionSlot, to its border
 * layout and its name text. inflate builds the layout and passes the root to bind. bind requires
 * both children in order, then returns the binding or throws a NullPointerException naming the
 * first absent id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.prescription.ViewPrescriptionSlot;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ItemPrescriptionSlotBinding implements ViewBinding {
  /**
   * Typed as ViewPrescriptionSlot, so getRoot returns the custom view directly.
   */
  @NonNull
  private final ViewPrescriptionSlot rootView;

  @NonNull
  public final RelativeLayout slotBorder;

  @NonNull
  public final CustomTextView slotName;

  private ItemPrescriptionSlotBinding(@NonNull ViewPrescriptionSlot rootView,
      @NonNull RelativeLayout slotBorder, @NonNull CustomTextView slotName) {
    this.rootView = rootView;
    this.slotBorder = slotBorder;
    this.slotName = slotName;
  }

  @Override
  @NonNull
  public ViewPrescriptionSlot getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrescriptionSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrescriptionSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching is a separate step and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_prescription_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescriptionSlotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id below.
    int id;
    // slot_border is checked first, so when both children are absent the message names
    // slot_border.
    missingId: {
      id = R.id.slot_border;
      RelativeLayout slotBorder = ViewBindings.findChildViewById(rootView, id);
      if (slotBorder == null) {
        break missingId;
      }

      id = R.id.slot_name;
      // The lookup casts to CustomTextView, so a plain TextView under slot_name would fail with
      // ClassCastException rather than the missing-view message.
      CustomTextView slotName = ViewBindings.findChildViewById(rootView, id);
      if (slotName == null) {
        break missingId;
      }

      // The root cast comes after both lookups; a root of another type throws ClassCastException
      // here.
      return new ItemPrescriptionSlotBinding((ViewPrescriptionSlot) rootView, slotBorder, slotName);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
