/*
 * Declares the binding surface for a doctor entry in a booking slot: three view fields set once
 * through the constructor, plus a bindable boxed selected flag whose setter a subclass supplies.
 * The static inflate and bind methods all end in ViewDataBinding.inflateInternal or bind with the
 * item_booking_slot_doctor layout. The shorter overloads fill in DataBindingUtil's default
 * component, and the one-argument inflate also uses a null parent with no attaching.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

public abstract class ItemBookingSlotDoctorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llDoctorContainer;

  @NonNull
  public final CustomTextView tvDoctorName;

  @NonNull
  public final DoctorProfileView viewDoctorAvatar;

  /**
   * Boxed, so it stays null until the first setSelected; getSelected returns it as is, so callers
   * must handle null before unboxing.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * arrive already cast from its lookup array.
   */
  protected ItemBookingSlotDoctorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llDoctorContainer, CustomTextView tvDoctorName,
      DoctorProfileView viewDoctorAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDoctorContainer = llDoctorContainer;
    this.tvDoctorName = tvDoctorName;
    this.viewDoctorAvatar = viewDoctorAvatar;
  }

  /**
   * Whether a change updates the views or schedules a rebind is left to the implementation.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemBookingSlotDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; attachToRoot true adds the
    // inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookingSlotDoctorBinding>inflateInternal(inflater, R.layout.item_booking_slot_doctor, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookingSlotDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<ItemBookingSlotDoctorBinding>inflateInternal(inflater, R.layout.item_booking_slot_doctor, null, false, component);
  }

  @NonNull
  public static ItemBookingSlotDoctorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotDoctorBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved by layout id, so the cast holds only when the view is the root of
    // item_booking_slot_doctor.
    return (ItemBookingSlotDoctorBinding)bind(component, view, R.layout.item_booking_slot_doctor);
  }
}
