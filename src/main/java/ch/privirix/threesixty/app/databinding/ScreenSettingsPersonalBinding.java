/*
 * Binds the settings form for email and phone input to typed view references. inflate loads the
 * layout and passes its root to bind. bind searches for ten IDs in order and throws a
 * NullPointerException naming the first one it cannot find. When all are present, the found views
 * and the root are stored in final public fields through the private constructor. The root also
 * appears as screenSettingsPersonal, which is the same object as the private rootView.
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
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

/**
 * An instance can only come from inflate or bind, so each field holds a non-null view that was
 * checked at creation.
 */
public final class ScreenSettingsPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionCancel;

  @NonNull
  public final MaterialButton actionConfirm;

  @NonNull
  public final CustomScrollView formContainer;

  @NonNull
  public final CustomEditText inputEmail;

  /**
   * A LinearLayout container, not a text view, so callers can only show, hide or fill it, not set
   * text on it directly.
   */
  @NonNull
  public final LinearLayout inputEmailNotVerified;

  /**
   * A CustomDropdown sitting beside the phone number input. Its value is read through this field,
   * not through the binding.
   */
  @NonNull
  public final CustomDropdown inputPhoneCountry;

  @NonNull
  public final CustomEditText inputPhoneNumber;

  @NonNull
  public final CustomInputLayout inputlayoutEmail;

  @NonNull
  public final CustomInputLayout inputlayoutPhoneNumber;

  /**
   * Looked up last, so a layout missing this and any earlier ID reports the earlier one.
   */
  @NonNull
  public final FrameLayout personalContainer;

  @NonNull
  public final LinearLayout screenSettingsPersonal;

  /**
   * Stores the already-checked views without validation of its own.
   */
  private ScreenSettingsPersonalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionCancel, @NonNull MaterialButton actionConfirm,
      @NonNull CustomScrollView formContainer, @NonNull CustomEditText inputEmail,
      @NonNull LinearLayout inputEmailNotVerified, @NonNull CustomDropdown inputPhoneCountry,
      @NonNull CustomEditText inputPhoneNumber, @NonNull CustomInputLayout inputlayoutEmail,
      @NonNull CustomInputLayout inputlayoutPhoneNumber, @NonNull FrameLayout personalContainer,
      @NonNull LinearLayout screenSettingsPersonal) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionConfirm = actionConfirm;
    this.formContainer = formContainer;
    this.inputEmail = inputEmail;
    this.inputEmailNotVerified = inputEmailNotVerified;
    this.inputPhoneCountry = inputPhoneCountry;
    this.inputPhoneNumber = inputPhoneNumber;
    this.inputlayoutEmail = inputlayoutEmail;
    this.inputlayoutPhoneNumber = inputlayoutPhoneNumber;
    this.personalContainer = personalContainer;
    this.screenSettingsPersonal = screenSettingsPersonal;
  }

  /**
   * Covariant override returning the LinearLayout root, so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, which leaves the root free to be added
   * anywhere later.
   */
  @NonNull
  public static ScreenSettingsPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand only when asked. A null parent with attachToParent true
   * fails at addView.
   */
  @NonNull
  public static ScreenSettingsPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_settings_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout containing all ten IDs below it. Otherwise it throws a
   * NullPointerException for a missing view, or a ClassCastException for the root type.
   */
  @NonNull
  public static ScreenSettingsPersonalBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so that the message after a break names the missing view.
    int id;
    // Example: if input_email is present but input_email_notVerified is absent, the break happens
    // with id equal to R.id.input_email_notVerified, and the remaining five IDs are never
    // searched.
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

      id = R.id.input_email;
      CustomEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_email_notVerified;
      LinearLayout inputEmailNotVerified = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailNotVerified == null) {
        break missingId;
      }

      id = R.id.input_phone_country;
      CustomDropdown inputPhoneCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneCountry == null) {
        break missingId;
      }

      id = R.id.input_phone_number;
      CustomEditText inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.inputlayout_email;
      CustomInputLayout inputlayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutEmail == null) {
        break missingId;
      }

      id = R.id.inputlayout_phone_number;
      CustomInputLayout inputlayoutPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutPhoneNumber == null) {
        break missingId;
      }

      id = R.id.personal_container;
      FrameLayout personalContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalContainer == null) {
        break missingId;
      }

      // The cast is checked only here, after every lookup passed, so a wrong root type surfaces as
      // ClassCastException rather than a missing-ID message.
      LinearLayout screenSettingsPersonal = (LinearLayout) rootView;

      return new ScreenSettingsPersonalBinding((LinearLayout) rootView, actionCancel, actionConfirm,
          formContainer, inputEmail, inputEmailNotVerified, inputPhoneCountry, inputPhoneNumber,
          inputlayoutEmail, inputlayoutPhoneNumber, personalContainer, screenSettingsPersonal);
    }
    // Reached only through a break. It turns the numeric ID into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
