/*
 * Binds the screen_reset_password layout to typed fields: two buttons, an email field, its input
 * layout and the root. The inflate overloads create the layout, attach it only on request, and
 * hand it to bind. bind looks up the four children in order and casts the root before calling the
 * private constructor. A missing child raises a NullPointerException that names its resource.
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
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.google.android.material.button.MaterialButton;

public final class ScreenResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonSend;

  @NonNull
  public final CustomEditText inputEmail;

  @NonNull
  public final CustomInputLayout inputlayoutEmail;

  /**
   * Obtained by casting the root in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout screenResetPassword;

  private ScreenResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonSend,
      @NonNull CustomEditText inputEmail, @NonNull CustomInputLayout inputlayoutEmail,
      @NonNull LinearLayout screenResetPassword) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSend = buttonSend;
    this.inputEmail = inputEmail;
    this.inputlayoutEmail = inputlayoutEmail;
    this.screenResetPassword = screenResetPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the inflater never attaches the view; the parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.screen_reset_password, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenResetPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // The id is written before each lookup, so after a break it names the first missing view.
      // Checks run cancel, send, email field, then email layout, and stop at the first failure.
      id = R.id.button_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_send;
      MaterialButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.input_email;
      CustomEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputlayout_email;
      CustomInputLayout inputlayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutEmail == null) {
        break missingId;
      }

      // Cast only after all four lookups have succeeded; a non-LinearLayout root throws
      // ClassCastException.
      LinearLayout screenResetPassword = (LinearLayout) rootView;

      return new ScreenResetPasswordBinding((LinearLayout) rootView, buttonCancel, buttonSend,
          inputEmail, inputlayoutEmail, screenResetPassword);
    }
    // For example, a missing input_email gives a message ending in "id/input_email" after the
    // package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
