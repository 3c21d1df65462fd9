/*
 * Holds the views of the booking slot's language picker: four RelativeLayout buttons (English,
 * French, German and Italian), each paired with a CustomTextView label, all fixed at construction.
 * It declares no bindable variables, so callers only read these fields. Instances come from the
 * static methods, which inflate or bind the item_booking_slot_language layout. The overloads
 * without a component argument use DataBindingUtil's default component, and the one-argument
 * inflate uses no parent and does not attach.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public abstract class ItemBookingSlotLanguageBinding extends ViewDataBinding {
  /**
   * Each field is final and marked non-null; a button and its label are separate views, so
   * changing the label leaves the button container untouched.
   */
  @NonNull
  public final RelativeLayout buttonLanguageEnglish;

  @NonNull
  public final CustomTextView buttonLanguageEnglishLabel;

  @NonNull
  public final RelativeLayout buttonLanguageFrench;

  @NonNull
  public final CustomTextView buttonLanguageFrenchLabel;

  @NonNull
  public final RelativeLayout buttonLanguageGerman;

  @NonNull
  public final CustomTextView buttonLanguageGermanLabel;

  @NonNull
  public final RelativeLayout buttonLanguageItalian;

  @NonNull
  public final CustomTextView buttonLanguageItalianLabel;

  /**
   * Parameters run English, French, German, Italian, each as a container followed by its label; a
   * subclass must pass its views in exactly this order whatever order the layout uses.
   */
  protected ItemBookingSlotLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttonLanguageEnglish,
      CustomTextView buttonLanguageEnglishLabel, RelativeLayout buttonLanguageFrench,
      CustomTextView buttonLanguageFrenchLabel, RelativeLayout buttonLanguageGerman,
      CustomTextView buttonLanguageGermanLabel, RelativeLayout buttonLanguageItalian,
      CustomTextView buttonLanguageItalianLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLanguageEnglish = buttonLanguageEnglish;
    this.buttonLanguageEnglishLabel = buttonLanguageEnglishLabel;
    this.buttonLanguageFrench = buttonLanguageFrench;
    this.buttonLanguageFrenchLabel = buttonLanguageFrenchLabel;
    this.buttonLanguageGerman = buttonLanguageGerman;
    this.buttonLanguageGermanLabel = buttonLanguageGermanLabel;
    this.buttonLanguageItalian = buttonLanguageItalian;
    this.buttonLanguageItalianLabel = buttonLanguageItalianLabel;
  }

  @NonNull
  public static ItemBookingSlotLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the caller adds the returned root to a parent; with true, root
    // receives it before return.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookingSlotLanguageBinding>inflateInternal(inflater, R.layout.item_booking_slot_language, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookingSlotLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the view stands alone until the caller places it.
    return ViewDataBinding.<ItemBookingSlotLanguageBinding>inflateInternal(inflater, R.layout.item_booking_slot_language, null, false, component);
  }

  @NonNull
  public static ItemBookingSlotLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingSlotLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by layout id, so the view must be the root of
    // item_booking_slot_language for the cast to hold.
    return (ItemBookingSlotLanguageBinding)bind(component, view, R.layout.item_booking_slot_language);
  }
}
