/*
 * Inflates the dialog_date_picker layout into a LinearLayoutCompat and binds three
 * CustomNumberPicker views for day, month and year, plus a title and two buttons. dialogDatePicker
 * is the root itself, obtained by cast rather than a search. Both inflate overloads end in bind.
 * bind fills every field or throws at the first missing view. Nothing here sets picker ranges or
 * values; the pickers are handed over exactly as inflated.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView buttonCancel;

  @NonNull
  public final CustomTextView buttonOk;

  /**
   * The three pickers are separate views; this class does not link them, so any rule tying day to
   * month or year must live elsewhere.
   */
  @NonNull
  public final CustomNumberPicker dateDay;

  @NonNull
  public final CustomNumberPicker dateMonth;

  @NonNull
  public final CustomNumberPicker dateYear;

  /**
   * Same object that getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat dialogDatePicker;

  @NonNull
  public final CustomTextView dialogTitle;

  private DialogDatePickerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView buttonCancel, @NonNull CustomTextView buttonOk,
      @NonNull CustomNumberPicker dateDay, @NonNull CustomNumberPicker dateMonth,
      @NonNull CustomNumberPicker dateYear, @NonNull LinearLayoutCompat dialogDatePicker,
      @NonNull CustomTextView dialogTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.dateDay = dateDay;
    this.dateMonth = dateMonth;
    this.dateYear = dateYear;
    this.dialogDatePicker = dialogDatePicker;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself instead of the parent; it is attached by
    // hand next. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order of checks: cancel, ok, day, month, year, title. If both month and title are absent,
    // the month id is the one reported.
    missingId: {
      id = R.id.button_cancel;
      CustomTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      CustomTextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.date_day;
      CustomNumberPicker dateDay = ViewBindings.findChildViewById(rootView, id);
      if (dateDay == null) {
        break missingId;
      }

      id = R.id.date_month;
      CustomNumberPicker dateMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateMonth == null) {
        break missingId;
      }

      id = R.id.date_year;
      CustomNumberPicker dateYear = ViewBindings.findChildViewById(rootView, id);
      if (dateYear == null) {
        break missingId;
      }

      // Taken from the root by cast, so this step cannot fail through the missing-id path; id
      // still holds date_year's value.
      LinearLayoutCompat dialogDatePicker = (LinearLayoutCompat) rootView;

      id = R.id.dialog_title;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups found their views; the root fills both rootView and
      // dialogDatePicker.
      return new DialogDatePickerBinding((LinearLayoutCompat) rootView, buttonCancel, buttonOk,
          dateDay, dateMonth, dateYear, dialogDatePicker, dialogTitle);
    }
    // id names the view whose lookup failed; its package:id/name form becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
