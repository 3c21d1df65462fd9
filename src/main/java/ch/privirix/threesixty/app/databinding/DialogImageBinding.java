/*
 * Holds typed references to the views of a dialog layout with an image, a title, a message and an
 * OK button, rooted at a LinearLayoutCompat. inflate builds the view tree and passes it to bind.
 * bind looks up each child by id and builds the binding only when every lookup succeeds; otherwise
 * it throws a NullPointerException naming the first id it could not find. The root also serves as
 * the dialogInsuranceCard field, so both references point at one object.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

/**
 * A view binding for a {@link LinearLayoutCompat}.
 * <p>
 * This view binding is a concrete implementation of an {@link ViewBinding}. It provides type-safe
 * and null-safe access to views in a layout. This binding was generated from the layout file
 * {@code res/layout/dialog_image.xml}.
 */
public final class DialogImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView buttonOk;

  @NonNull
  public final CustomImageView dialogImage;

  /**
   * Holds the same object as rootView, because bind casts the root for both.
   */
  @NonNull
  public final LinearLayoutCompat dialogInsuranceCard;

  @NonNull
  public final CustomTextView dialogMessage;

  @NonNull
  public final CustomTextView dialogTitle;

  private DialogImageBinding(@NonNull LinearLayoutCompat rootView, @NonNull CustomTextView buttonOk,
      @NonNull CustomImageView dialogImage, @NonNull LinearLayoutCompat dialogInsuranceCard,
      @NonNull CustomTextView dialogMessage, @NonNull CustomTextView dialogTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.dialogImage = dialogImage;
    this.dialogInsuranceCard = dialogInsuranceCard;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot apply a parent's layout parameters to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand, so the returned binding always
    // wraps the inflated layout, not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was
    // missing, which the error message after the block uses.
    missingId: {
      id = R.id.button_ok;
      CustomTextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      CustomImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is taken, and a root that is not a
      // LinearLayoutCompat fails with ClassCastException.
      LinearLayoutCompat dialogInsuranceCard = (LinearLayoutCompat) rootView;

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

      return new DialogImageBinding((LinearLayoutCompat) rootView, buttonOk, dialogImage,
          dialogInsuranceCard, dialogMessage, dialogTitle);
    }
    // getResourceName gives the full resource name, such as package:id/dialog_title, so the
    // message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
