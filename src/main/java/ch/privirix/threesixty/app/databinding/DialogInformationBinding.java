/*
 * Gives typed access to the seventeen views of an information dialog rooted at a ConstraintLayout:
 * text-view buttons, a title and a message, two image views, two material buttons, two nested
 * containers, a progress bar and a second title and message pair. inflate builds the tree and
 * delegates to bind, which resolves each id in a fixed order. bind returns a binding only if all
 * seventeen views are found, and the first missing one aborts with a NullPointerException that
 * names it. Each field is final and set once in the private constructor, so a binding never
 * changes which views it refers to.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding for a {@link ConstraintLayout}.
 * <p>
 * This view binding is a concrete implementation of an {@link ViewBinding}. It provides type-safe
 * and null-safe access to views in a layout. This binding was generated from the layout file
 * {@code res/layout/dialog_information.xml}.
 */
public final class DialogInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is a separate object from parentGenericView, which bind finds as a
   * descendant of this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView buttonCall;

  @NonNull
  public final CustomTextView buttonCancel;

  @NonNull
  public final CustomTextView buttonConfirm;

  @NonNull
  public final CustomTextView buttonDelete;

  @NonNull
  public final CustomTextView buttonOk;

  @NonNull
  public final CustomTextView buttonRetry;

  @NonNull
  public final CustomTextView dialogMessage;

  @NonNull
  public final CustomTextView dialogTitle;

  @NonNull
  public final AppCompatImageView exitButtonGeneric;

  @NonNull
  public final AppCompatImageView icError;

  @NonNull
  public final MaterialButton okButtonGeneric;

  @NonNull
  public final MaterialButton okButtonGenericWhite;

  /**
   * A nested container found by id below the root, not the root itself.
   */
  @NonNull
  public final LinearLayoutCompat parentDialogInformation;

  /**
   * Also found by id below the root, even though it has the same type as rootView.
   */
  @NonNull
  public final ConstraintLayout parentGenericView;

  @NonNull
  public final CustomProgressBar pbMain;

  @NonNull
  public final AppCompatTextView tvMessageGeneric;

  @NonNull
  public final AppCompatTextView tvTitleGeneric;

  /**
   * Private, so bind is the only way to get an instance; it stores the references without checking
   * them again.
   */
  private DialogInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView buttonCall, @NonNull CustomTextView buttonCancel,
      @NonNull CustomTextView buttonConfirm, @NonNull CustomTextView buttonDelete,
      @NonNull CustomTextView buttonOk, @NonNull CustomTextView buttonRetry,
      @NonNull CustomTextView dialogMessage, @NonNull CustomTextView dialogTitle,
      @NonNull AppCompatImageView exitButtonGeneric, @NonNull AppCompatImageView icError,
      @NonNull MaterialButton okButtonGeneric, @NonNull MaterialButton okButtonGenericWhite,
      @NonNull LinearLayoutCompat parentDialogInformation,
      @NonNull ConstraintLayout parentGenericView, @NonNull CustomProgressBar pbMain,
      @NonNull AppCompatTextView tvMessageGeneric, @NonNull AppCompatTextView tvTitleGeneric) {
    this.rootView = rootView;
    this.buttonCall = buttonCall;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonDelete = buttonDelete;
    this.buttonOk = buttonOk;
    this.buttonRetry = buttonRetry;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.exitButtonGeneric = exitButtonGeneric;
    this.icError = icError;
    this.okButtonGeneric = okButtonGeneric;
    this.okButtonGenericWhite = okButtonGenericWhite;
    this.parentDialogInformation = parentDialogInformation;
    this.parentGenericView = parentGenericView;
    this.pbMain = pbMain;
    this.tvMessageGeneric = tvMessageGeneric;
    this.tvTitleGeneric = tvTitleGeneric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; adding to the parent is done separately, so the root returned
    // to bind is always the inflated layout, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformationBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order only decides which id is reported: if both button_call and ic_error are
    // absent, the message names button_call because it is checked first.
    missingId: {
      id = R.id.button_call;
      CustomTextView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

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

      id = R.id.button_delete;
      CustomTextView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_ok;
      CustomTextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_retry;
      CustomTextView buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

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

      id = R.id.exit_button_generic;
      AppCompatImageView exitButtonGeneric = ViewBindings.findChildViewById(rootView, id);
      if (exitButtonGeneric == null) {
        break missingId;
      }

      id = R.id.ic_error;
      AppCompatImageView icError = ViewBindings.findChildViewById(rootView, id);
      if (icError == null) {
        break missingId;
      }

      id = R.id.ok_button_generic;
      MaterialButton okButtonGeneric = ViewBindings.findChildViewById(rootView, id);
      if (okButtonGeneric == null) {
        break missingId;
      }

      id = R.id.ok_button_generic_white;
      MaterialButton okButtonGenericWhite = ViewBindings.findChildViewById(rootView, id);
      if (okButtonGenericWhite == null) {
        break missingId;
      }

      id = R.id.parent_dialog_information;
      LinearLayoutCompat parentDialogInformation = ViewBindings.findChildViewById(rootView, id);
      if (parentDialogInformation == null) {
        break missingId;
      }

      id = R.id.parent_generic_view;
      ConstraintLayout parentGenericView = ViewBindings.findChildViewById(rootView, id);
      if (parentGenericView == null) {
        break missingId;
      }

      id = R.id.pbMain;
      CustomProgressBar pbMain = ViewBindings.findChildViewById(rootView, id);
      if (pbMain == null) {
        break missingId;
      }

      id = R.id.tv_message_generic;
      AppCompatTextView tvMessageGeneric = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageGeneric == null) {
        break missingId;
      }

      id = R.id.tv_title_generic;
      AppCompatTextView tvTitleGeneric = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGeneric == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a root of another type gets past
      // every lookup and then fails with ClassCastException.
      return new DialogInformationBinding((ConstraintLayout) rootView, buttonCall, buttonCancel,
          buttonConfirm, buttonDelete, buttonOk, buttonRetry, dialogMessage, dialogTitle,
          exitButtonGeneric, icError, okButtonGeneric, okButtonGenericWhite,
          parentDialogInformation, parentGenericView, pbMain, tvMessageGeneric, tvTitleGeneric);
    }
    // getResourceName turns the int id into a readable name such as package:id/tv_title_generic
    // for the exception text; an id with no resource behind it would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
