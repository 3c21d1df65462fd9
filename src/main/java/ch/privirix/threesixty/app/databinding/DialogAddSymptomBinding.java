/*
 * Inflates the dialog_add_symptom layout into a LinearLayout root and binds its text views, two
 * buttons and a CustomEditText input. The dialogAddSymptom field is the root itself, taken by
 * cast; each other field is searched below the root. Both inflate overloads end in bind, which
 * either returns an instance with every field non-null or throws naming the first missing id.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class DialogAddSymptomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView buttonCancel;

  @NonNull
  public final CustomTextView buttonOk;

  /**
   * Same object as rootView, so changes to it affect the whole dialog root.
   */
  @NonNull
  public final LinearLayout dialogAddSymptom;

  /**
   * Only the input view is bound; reading or checking its text is left to the caller.
   */
  @NonNull
  public final CustomEditText dialogInput;

  @NonNull
  public final CustomTextView dialogMessage;

  @NonNull
  public final CustomTextView dialogSubmessage;

  @NonNull
  public final CustomTextView dialogTitle;

  private DialogAddSymptomBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView buttonCancel, @NonNull CustomTextView buttonOk,
      @NonNull LinearLayout dialogAddSymptom, @NonNull CustomEditText dialogInput,
      @NonNull CustomTextView dialogMessage, @NonNull CustomTextView dialogSubmessage,
      @NonNull CustomTextView dialogTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.dialogAddSymptom = dialogAddSymptom;
    this.dialogInput = dialogInput;
    this.dialogMessage = dialogMessage;
    this.dialogSubmessage = dialogSubmessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddSymptomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddSymptomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root, then the root is added by
    // hand if asked; a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_symptom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddSymptomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks run cancel, ok, input, message, submessage, title. With, say, both input and title
    // absent, only the input id is reported.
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

      // No lookup and no null check here; the root is reused by cast, and id still holds
      // button_ok's value at this step.
      LinearLayout dialogAddSymptom = (LinearLayout) rootView;

      id = R.id.dialog_input;
      // The search covers views below the root; null means the layout has no view with this id.
      CustomEditText dialogInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      CustomTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_submessage;
      CustomTextView dialogSubmessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubmessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // All six lookups succeeded; the root appears twice in the arguments, as rootView and as
      // dialogAddSymptom.
      return new DialogAddSymptomBinding((LinearLayout) rootView, buttonCancel, buttonOk,
          dialogAddSymptom, dialogInput, dialogMessage, dialogSubmessage, dialogTitle);
    }
    // Builds the message from the id of the failed lookup, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
