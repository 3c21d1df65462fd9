/*
 * Binds the password-change layout to typed view references. Both inflate overloads load the
 * layout and hand its root to bind. bind looks up each required view by ID in a fixed order, and
 * the first one it cannot find stops the process with a NullPointerException naming that ID. If
 * all are found, bind passes them to the private constructor, so every public field is set once
 * and is non-null for the life of the object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds only view references and no other state. The constructor is private, so an instance comes
 * only from inflate or bind, and those always run the null checks first.
 */
public final class ScreenSettingsPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is guaranteed to be a LinearLayout, because bind
   * casts to that type and would throw for any other.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionCancel;

  @NonNull
  public final MaterialButton actionConfirm;

  @NonNull
  public final CustomScrollView formContainer;

  @NonNull
  public final CustomEditText inputPasswordConfirm;

  @NonNull
  public final CustomEditText inputPasswordCurrent;

  @NonNull
  public final CustomEditText inputPasswordNew;

  @NonNull
  public final CustomInputLayout inputlayoutPasswordConfirm;

  @NonNull
  public final CustomInputLayout inputlayoutPasswordCurrent;

  @NonNull
  public final CustomInputLayout inputlayoutPasswordNew;

  @NonNull
  public final TextView passwordDontMatch;

  @NonNull
  public final TextView passwordRules;

  @NonNull
  public final TextView passwordSame;

  @NonNull
  public final LinearLayout passwordSecurityAll;

  /**
   * Not looked up by ID: bind casts the same rootView into this field and into rootView, so both
   * always refer to one view.
   */
  @NonNull
  public final LinearLayout screenSettingsPassword;

  /**
   * Only assigns. All lookups and null checks happen in bind before this runs.
   */
  private ScreenSettingsPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionCancel, @NonNull MaterialButton actionConfirm,
      @NonNull CustomScrollView formContainer, @NonNull CustomEditText inputPasswordConfirm,
      @NonNull CustomEditText inputPasswordCurrent, @NonNull CustomEditText inputPasswordNew,
      @NonNull CustomInputLayout inputlayoutPasswordConfirm,
      @NonNull CustomInputLayout inputlayoutPasswordCurrent,
      @NonNull CustomInputLayout inputlayoutPasswordNew, @NonNull TextView passwordDontMatch,
      @NonNull TextView passwordRules, @NonNull TextView passwordSame,
      @NonNull LinearLayout passwordSecurityAll, @NonNull LinearLayout screenSettingsPassword) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionConfirm = actionConfirm;
    this.formContainer = formContainer;
    this.inputPasswordConfirm = inputPasswordConfirm;
    this.inputPasswordCurrent = inputPasswordCurrent;
    this.inputPasswordNew = inputPasswordNew;
    this.inputlayoutPasswordConfirm = inputlayoutPasswordConfirm;
    this.inputlayoutPasswordCurrent = inputlayoutPasswordCurrent;
    this.inputlayoutPasswordNew = inputlayoutPasswordNew;
    this.passwordDontMatch = passwordDontMatch;
    this.passwordRules = passwordRules;
    this.passwordSame = passwordSame;
    this.passwordSecurityAll = passwordSecurityAll;
    this.screenSettingsPassword = screenSettingsPassword;
  }

  /**
   * Narrows ViewBinding's root type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout params from the XML
   * are not applied and the view stays detached.
   */
  @NonNull
  public static ScreenSettingsPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that the parent, when given, only supplies layout params. The
   * root is then added by hand when attachToParent is true. attachToParent true with a null parent
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static ScreenSettingsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_settings_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws only once the root is already inside the
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a LinearLayout and every ID below
   * exists somewhere beneath it.
   */
  @NonNull
  public static ScreenSettingsPasswordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was absent.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw at its end; finishing
    // every lookup returns from inside it. Example: if action_cancel is found but action_confirm
    // is null, the break leaves id equal to R.id.action_confirm, the later IDs are never searched,
    // and the message names action_confirm.
    missingId: {
      id = R.id.action_cancel;
      MaterialButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_confirm;
      MaterialButton actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.form_container;
      CustomScrollView formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.input_password_confirm;
      CustomEditText inputPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.input_password_current;
      CustomEditText inputPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordCurrent == null) {
        break missingId;
      }

      id = R.id.input_password_new;
      CustomEditText inputPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordNew == null) {
        break missingId;
      }

      id = R.id.inputlayout_password_confirm;
      CustomInputLayout inputlayoutPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.inputlayout_password_current;
      CustomInputLayout inputlayoutPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutPasswordCurrent == null) {
        break missingId;
      }

      id = R.id.inputlayout_password_new;
      CustomInputLayout inputlayoutPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutPasswordNew == null) {
        break missingId;
      }

      id = R.id.password_dontMatch;
      TextView passwordDontMatch = ViewBindings.findChildViewById(rootView, id);
      if (passwordDontMatch == null) {
        break missingId;
      }

      id = R.id.password_rules;
      TextView passwordRules = ViewBindings.findChildViewById(rootView, id);
      if (passwordRules == null) {
        break missingId;
      }

      id = R.id.password_same;
      TextView passwordSame = ViewBindings.findChildViewById(rootView, id);
      if (passwordSame == null) {
        break missingId;
      }

      id = R.id.password_security_all;
      LinearLayout passwordSecurityAll = ViewBindings.findChildViewById(rootView, id);
      if (passwordSecurityAll == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after every lookup has already
      // succeeded.
      LinearLayout screenSettingsPassword = (LinearLayout) rootView;

      return new ScreenSettingsPasswordBinding((LinearLayout) rootView, actionCancel, actionConfirm,
          formContainer, inputPasswordConfirm, inputPasswordCurrent, inputPasswordNew,
          inputlayoutPasswordConfirm, inputlayoutPasswordCurrent, inputlayoutPasswordNew,
          passwordDontMatch, passwordRules, passwordSame, passwordSecurityAll,
          screenSettingsPassword);
    }
    // getResourceName returns the full package:type/entry name, so the message points at the exact
    // layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
