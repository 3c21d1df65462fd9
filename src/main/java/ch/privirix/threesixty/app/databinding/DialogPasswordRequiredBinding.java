/*
 * Binds a password prompt dialog rooted at a LinearLayoutCompat: a title, a message, an editable
 * input and three text-view buttons for cancel, OK and reset. The root is also exposed as
 * dialogPasswordRequired. inflate builds the tree and passes it to bind, which checks six child
 * ids in order. bind returns a binding only when all six are present and otherwise throws a
 * NullPointerException with the first missing id's name. Callers reach the views through the
 * public final fields, which never change after construction.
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
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomTextView;

/**
 * A view binding for a {@link LinearLayoutCompat}.
 * <p>
 * This view binding is a concrete implementation of an {@link ViewBinding}. It provides type-safe
 * and null-safe access to views in a layout. This binding was generated from the layout file
 * {@code res/layout/dialog_password_required.xml}.
 */
public final class DialogPasswordRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView buttonCancel;

  @NonNull
  public final CustomTextView buttonOk;

  @NonNull
  public final CustomTextView buttonReset;

  /**
   * The only editable view here, so entered text is read from this field.
   */
  @NonNull
  public final CustomEditText dialogInput;

  @NonNull
  public final CustomTextView dialogMessage;

  /**
   * The same object as rootView, because bind casts the root for both.
   */
  @NonNull
  public final LinearLayoutCompat dialogPasswordRequired;

  @NonNull
  public final CustomTextView dialogTitle;

  private DialogPasswordRequiredBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView buttonCancel, @NonNull CustomTextView buttonOk,
      @NonNull CustomTextView buttonReset, @NonNull CustomEditText dialogInput,
      @NonNull CustomTextView dialogMessage, @NonNull LinearLayoutCompat dialogPasswordRequired,
      @NonNull CustomTextView dialogTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.buttonReset = buttonReset;
    this.dialogInput = dialogInput;
    this.dialogMessage = dialogMessage;
    this.dialogPasswordRequired = dialogPasswordRequired;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the code adds the view to the parent itself, so the returned
    // binding wraps the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_password_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordRequiredBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup leaves the labeled block with id holding the failing id; for example, a
    // layout without button_reset stops here before dialog_input is checked.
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

      id = R.id.button_reset;
      CustomTextView buttonReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.dialog_input;
      CustomEditText dialogInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      CustomTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      // Placed between the lookups but not a lookup itself; a root that is not a
      // LinearLayoutCompat fails here with ClassCastException after the first five lookups
      // succeed.
      LinearLayoutCompat dialogPasswordRequired = (LinearLayoutCompat) rootView;

      id = R.id.dialog_title;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogPasswordRequiredBinding((LinearLayoutCompat) rootView, buttonCancel,
          buttonOk, buttonReset, dialogInput, dialogMessage, dialogPasswordRequired, dialogTitle);
    }
    // Turns the int id into a full resource name such as package:id/dialog_input for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
