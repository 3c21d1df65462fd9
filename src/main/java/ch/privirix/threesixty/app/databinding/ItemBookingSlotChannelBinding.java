/*
 * Gives typed access to the two channel buttons of the item_booking_slot_channel layout. The
 * binding is created either by inflating that layout or by attaching to a view that is already
 * inflated. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to their deprecated counterparts. Those counterparts hand the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. ItemBookingSlotChannelBindingImpl fills
 * the two final fields through the protected constructor.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.RelativeLayout;

import ch.privirix.threesixty.app.R;

/**
 * Holds the two channel buttons of the slot booking (phone and video). It has no bindable
 * variables, only view references.
 */
public abstract class ItemBookingSlotChannelBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonChannelPhone;

  @NonNull
  public final RelativeLayout buttonChannelVideo;

  /**
   * Views come in field (alphabetical) order, not layout order.
   */
  protected ItemBookingSlotChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buttonChannelPhone, RelativeLayout buttonChannelVideo) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the Impl passes
    // 0 because it binds no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonChannelPhone = buttonChannelPhone;
    this.buttonChannelVideo = buttonChannelVideo;
  }

  @NonNull
  public static ItemBookingSlotChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call, so it must be set before inflating if one is
    // needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params; with attachToRoot true, the inflated view is also added to
    // it.
    return ViewDataBinding.<ItemBookingSlotChannelBinding>inflateInternal(inflater, R.layout.item_booking_slot_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookingSlotChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ItemBookingSlotChannelBinding>inflateInternal(inflater, R.layout.item_booking_slot_channel, null, false, component);
  }

  @NonNull
  public static ItemBookingSlotChannelBinding bind(@NonNull View view) {
    // The view is not inflated again; the binding attaches to the tree that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotChannelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_booking_slot_channel.
    return (ItemBookingSlotChannelBinding)bind(component, view, R.layout.item_booking_slot_channel);
  }
}
