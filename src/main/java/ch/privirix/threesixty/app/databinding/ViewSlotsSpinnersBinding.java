/*
 * Binds the slot picking layout, whose LinearLayout root holds a slots card container, its content
 * area, a loading bar, a day picker, a slot picker, a no-slots label and a call-earlier text.
 * inflate inflates the layout and passes the root to bind. bind must find all seven children by id
 * before the private constructor runs. The first absent child stops the process, and its resource
 * name goes into the exception.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ViewSlotsSpinnersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView callEarlier;

  @NonNull
  public final FrameLayout cardSlots;

  @NonNull
  public final LinearLayout cardSlotsContent;

  @NonNull
  public final CustomProgressBar cardSlotsLoading;

  @NonNull
  public final CustomNumberPicker dayPicker;

  @NonNull
  public final CustomTextView labelNoSlots;

  @NonNull
  public final CustomNumberPicker slotPicker;

  private ViewSlotsSpinnersBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView callEarlier, @NonNull FrameLayout cardSlots,
      @NonNull LinearLayout cardSlotsContent, @NonNull CustomProgressBar cardSlotsLoading,
      @NonNull CustomNumberPicker dayPicker, @NonNull CustomTextView labelNoSlots,
      @NonNull CustomNumberPicker slotPicker) {
    this.rootView = rootView;
    this.callEarlier = callEarlier;
    this.cardSlots = cardSlots;
    this.cardSlotsContent = cardSlotsContent;
    this.cardSlotsLoading = cardSlotsLoading;
    this.dayPicker = dayPicker;
    this.labelNoSlots = labelNoSlots;
    this.slotPicker = slotPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlotsSpinnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSlotsSpinnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false during inflation gives the root correct
    // layout params for that parent. It also returns the layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.view_slots_spinners, parent, false);
    // Attaching is a separate addView, so a true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSlotsSpinnersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order: callEarlier, card_slots, card_slots_content,
      // card_slots_loading, dayPicker, label_noSlots, slotPicker. For example, if
      // card_slots_loading and slotPicker are both absent, the fourth check breaks with id set to
      // R.id.card_slots_loading, and slotPicker is never looked up.
      id = R.id.callEarlier;
      CustomTextView callEarlier = ViewBindings.findChildViewById(rootView, id);
      if (callEarlier == null) {
        break missingId;
      }

      // Every child, including those inside the card, is searched from rootView and not from
      // cardSlots. Moving a view in or out of the card does not change this lookup.
      id = R.id.card_slots;
      FrameLayout cardSlots = ViewBindings.findChildViewById(rootView, id);
      if (cardSlots == null) {
        break missingId;
      }

      id = R.id.card_slots_content;
      LinearLayout cardSlotsContent = ViewBindings.findChildViewById(rootView, id);
      if (cardSlotsContent == null) {
        break missingId;
      }

      // A missing loading indicator is just as fatal as a missing picker, since every lookup here
      // is required and none is optional.
      id = R.id.card_slots_loading;
      CustomProgressBar cardSlotsLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardSlotsLoading == null) {
        break missingId;
      }

      id = R.id.dayPicker;
      CustomNumberPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.label_noSlots;
      CustomTextView labelNoSlots = ViewBindings.findChildViewById(rootView, id);
      if (labelNoSlots == null) {
        break missingId;
      }

      id = R.id.slotPicker;
      CustomNumberPicker slotPicker = ViewBindings.findChildViewById(rootView, id);
      if (slotPicker == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException and not the missing-view error.
      return new ViewSlotsSpinnersBinding((LinearLayout) rootView, callEarlier, cardSlots,
          cardSlotsContent, cardSlotsLoading, dayPicker, labelNoSlots, slotPicker);
    }
    // getResourceName turns the stored int into a name such as one ending in
    // "id/card_slots_loading". The string is built only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
