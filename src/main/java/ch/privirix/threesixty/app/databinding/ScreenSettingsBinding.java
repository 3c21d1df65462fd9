/*
 * Collects the settings screen views under a LinearLayout root: action rows, switches, sections, a
 * scroll container and an info link. bind fetches each required child by id in a fixed order,
 * stops at the first one not found, and throws a NullPointerException naming it. inflate builds
 * the layout and defers to bind. The root also serves as the screenSettings field, so that entry
 * needs no lookup and can never be reported missing.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;
import ch.privirix.threesixty.app.widgets.ItemActionView;

public final class ScreenSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemActionView buttonSettingsDelete;

  @NonNull
  public final ItemActionView buttonSettingsPassword;

  @NonNull
  public final ItemActionView buttonSettingsPersonal;

  @NonNull
  public final SwitchCompat checkFingerprint;

  @NonNull
  public final SwitchCompat checkStorePictures;

  @NonNull
  public final SwitchCompat checkTracking;

  @NonNull
  public final ItemActionView inputLanguage;

  @NonNull
  public final LinearLayout screenSettings;

  @NonNull
  public final LinearLayout sectionFingerprint;

  @NonNull
  public final LinearLayout sectionTracking;

  @NonNull
  public final CustomScrollView settingsContainer;

  @NonNull
  public final TextView textInfoLink;

  /**
   * Private so that instances only come from bind. rootView and screenSettings receive the same
   * object.
   */
  private ScreenSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemActionView buttonSettingsDelete,
      @NonNull ItemActionView buttonSettingsPassword,
      @NonNull ItemActionView buttonSettingsPersonal, @NonNull SwitchCompat checkFingerprint,
      @NonNull SwitchCompat checkStorePictures, @NonNull SwitchCompat checkTracking,
      @NonNull ItemActionView inputLanguage, @NonNull LinearLayout screenSettings,
      @NonNull LinearLayout sectionFingerprint, @NonNull LinearLayout sectionTracking,
      @NonNull CustomScrollView settingsContainer, @NonNull TextView textInfoLink) {
    this.rootView = rootView;
    this.buttonSettingsDelete = buttonSettingsDelete;
    this.buttonSettingsPassword = buttonSettingsPassword;
    this.buttonSettingsPersonal = buttonSettingsPersonal;
    this.checkFingerprint = checkFingerprint;
    this.checkStorePictures = checkStorePictures;
    this.checkTracking = checkTracking;
    this.inputLanguage = inputLanguage;
    this.screenSettings = screenSettings;
    this.sectionFingerprint = sectionFingerprint;
    this.sectionTracking = sectionTracking;
    this.settingsContainer = settingsContainer;
    this.textInfoLink = textInfoLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand; attachToParent true with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.screen_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first absent view decides which id is reported. For
    // example, if both check_tracking and section_tracking are missing, the error names
    // check_tracking.
    missingId: {
      id = R.id.button_settings_delete;
      // The result type is inferred from the variable. A view of another class under this id
      // therefore fails with ClassCastException rather than through missingId.
      ItemActionView buttonSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingsDelete == null) {
        break missingId;
      }

      id = R.id.button_settings_password;
      ItemActionView buttonSettingsPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingsPassword == null) {
        break missingId;
      }

      id = R.id.button_settings_personal;
      ItemActionView buttonSettingsPersonal = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingsPersonal == null) {
        break missingId;
      }

      id = R.id.check_fingerprint;
      SwitchCompat checkFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (checkFingerprint == null) {
        break missingId;
      }

      id = R.id.check_storePictures;
      SwitchCompat checkStorePictures = ViewBindings.findChildViewById(rootView, id);
      if (checkStorePictures == null) {
        break missingId;
      }

      id = R.id.check_tracking;
      SwitchCompat checkTracking = ViewBindings.findChildViewById(rootView, id);
      if (checkTracking == null) {
        break missingId;
      }

      id = R.id.input_language;
      ItemActionView inputLanguage = ViewBindings.findChildViewById(rootView, id);
      if (inputLanguage == null) {
        break missingId;
      }

      // The root itself is the screen_settings view, so it is cast rather than searched for. id is
      // not updated here, so this step can never be the one reported as missing.
      LinearLayout screenSettings = (LinearLayout) rootView;

      id = R.id.section_fingerprint;
      LinearLayout sectionFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (sectionFingerprint == null) {
        break missingId;
      }

      id = R.id.section_tracking;
      LinearLayout sectionTracking = ViewBindings.findChildViewById(rootView, id);
      if (sectionTracking == null) {
        break missingId;
      }

      id = R.id.settings_container;
      CustomScrollView settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.text_info_link;
      TextView textInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (textInfoLink == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as screenSettings.
      return new ScreenSettingsBinding((LinearLayout) rootView, buttonSettingsDelete,
          buttonSettingsPassword, buttonSettingsPersonal, checkFingerprint, checkStorePictures,
          checkTracking, inputLanguage, screenSettings, sectionFingerprint, sectionTracking,
          settingsContainer, textInfoLink);
    }
    // Builds the error text from the resource name of the last id tried, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
