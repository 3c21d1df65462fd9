/*
 * Declares the time slot entry's binding: a ConstraintLayout border and a CustomTextView name, set
 * once in the constructor, plus a bindable boxed selected flag with an abstract setter. The static
 * inflate and bind overloads all resolve the item_booking_slot_time layout through
 * ViewDataBinding. They supply DataBindingUtil's default component when none is given.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public abstract class ItemBookingSlotTimeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout slotBorder;

  @NonNull
  public final CustomTextView slotName;

  /**
   * Starts as null; getSelected returns it without unboxing, so callers must handle null.
   */
  @Bindable
  protected Boolean mSelected;

  protected ItemBookingSlotTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout slotBorder, CustomTextView slotName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slotBorder = slotBorder;
    this.slotName = slotName;
  }

  /**
   * What a change does to the views is left to the implementing subclass.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemBookingSlotTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root before returning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookingSlotTimeBinding>inflateInternal(inflater, R.layout.item_booking_slot_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookingSlotTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.<ItemBookingSlotTimeBinding>inflateInternal(inflater, R.layout.item_booking_slot_time, null, false, component);
  }

  @NonNull
  public static ItemBookingSlotTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_booking_slot_time for the cast to hold.
    return (ItemBookingSlotTimeBinding)bind(component, view, R.layout.item_booking_slot_time);
  }
}
