/*
 * Gives typed access to the six views of item_booking_slot_day_and_time: three LinearLayoutCompat
 * rows, two HorizontalScrollViews and a CustomTextView. The binding is created by inflating that
 * layout or by attaching to a view that is already inflated. The overloads without a component
 * pass DataBindingUtil's default component to their deprecated counterparts, which give the layout
 * id to ViewDataBinding. The subclass passes the six views through the protected constructor,
 * which stores each one in its final field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.HorizontalScrollView;
import androidx.appcompat.widget.LinearLayoutCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

/**
 * Holds the day, time-of-day and hour rows of the slot booking, with their scroll views and the
 * warning text. It has no bindable variables, only view references.
 */
public abstract class ItemBookingSlotDayAndTimeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat slotDayList;

  @NonNull
  public final LinearLayoutCompat slotHourList;

  @NonNull
  public final HorizontalScrollView slotHourScroll;

  @NonNull
  public final LinearLayoutCompat slotTimeList;

  @NonNull
  public final HorizontalScrollView slotTimeScroll;

  @NonNull
  public final CustomTextView warning;

  /**
   * Views come in field (alphabetical) order, not layout order.
   */
  protected ItemBookingSlotDayAndTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat slotDayList, LinearLayoutCompat slotHourList, HorizontalScrollView slotHourScroll, LinearLayoutCompat slotTimeList, HorizontalScrollView slotTimeScroll, CustomTextView warning) {
    // _localFieldCount passes straight through to ViewDataBinding, which sizes its tracking of
    // observable fields by it.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument lands in the field of the same name. Because the parameters are of mixed types
    // but follow name order, a subclass must pass slotDayList first and warning last.
    this.slotDayList = slotDayList;
    this.slotHourList = slotHourList;
    this.slotHourScroll = slotHourScroll;
    this.slotTimeList = slotTimeList;
    this.slotTimeScroll = slotTimeScroll;
    this.warning = warning;
  }

  @NonNull
  public static ItemBookingSlotDayAndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component on each call and then takes the deprecated overload, which
    // does the actual inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotDayAndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params; with attachToRoot true, the new view is also added to root.
    return ViewDataBinding.<ItemBookingSlotDayAndTimeBinding>inflateInternal(inflater, R.layout.item_booking_slot_day_and_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookingSlotDayAndTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotDayAndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<ItemBookingSlotDayAndTimeBinding>inflateInternal(inflater, R.layout.item_booking_slot_day_and_time, null, false, component);
  }

  @NonNull
  public static ItemBookingSlotDayAndTimeBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotDayAndTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_booking_slot_day_and_time.
    return (ItemBookingSlotDayAndTimeBinding)bind(component, view, R.layout.item_booking_slot_day_and_time);
  }
}
