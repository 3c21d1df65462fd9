/*
 * Inflates the dialog_2_buttons layout into a ConstraintLayout and binds the title, message and
 * two button views by id. One field, dialogInformation, is not looked up at all but is the root
 * view itself. Both inflate overloads end in bind, which fills every field or throws naming the
 * first missing view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class Dialog2ButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView buttonCancel;

  @NonNull
  public final CustomTextView buttonConfirm;

  /**
   * The same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout dialogInformation;

  @NonNull
  public final CustomTextView dialogMessage;

  @NonNull
  public final CustomTextView dialogTitle;

  private Dialog2ButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView buttonCancel, @NonNull CustomTextView buttonConfirm,
      @NonNull ConstraintLayout dialogInformation, @NonNull CustomTextView dialogMessage,
      @NonNull CustomTextView dialogTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.dialogInformation = dialogInformation;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog2ButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root receives no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog2ButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the layout root; a non-null parent still
    // lends it layout parameters. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_2_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog2ButtonsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order is cancel, confirm, message, title; if several are absent, only the first in
    // this order is reported.
    missingId: {
      id = R.id.button_cancel;
      CustomTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      CustomTextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup or null check, so this step never reaches the
      // missing-view path; id keeps button_confirm's value here.
      ConstraintLayout dialogInformation = (ConstraintLayout) rootView;

      id = R.id.dialog_message;
      CustomTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      CustomTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is passed both as rootView and as
      // dialogInformation.
      return new Dialog2ButtonsBinding((ConstraintLayout) rootView, buttonCancel, buttonConfirm,
          dialogInformation, dialogMessage, dialogTitle);
    }
    // Turns the failing id into its package:id/name text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
