/*
 * Holds typed references to the views of the screen_new_profile layout, so callers can reach them
 * without their own lookups. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id and either builds the holder or throws, naming the first
 * id it could not find. Every field is final and is set only by the private constructor, so a
 * holder never changes after bind returns.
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
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenNewProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonValidate;

  @NonNull
  public final TextView cardInfo;

  @NonNull
  public final TextView profileRegistrationTitle;

  @NonNull
  public final CustomScrollView registrationInsuranceContainer;

  /**
   * This is the root view itself, not a separate child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout screenNewProfile;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenNewProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonValidate, @NonNull TextView cardInfo,
      @NonNull TextView profileRegistrationTitle,
      @NonNull CustomScrollView registrationInsuranceContainer,
      @NonNull LinearLayout screenNewProfile, @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.buttonValidate = buttonValidate;
    this.cardInfo = cardInfo;
    this.profileRegistrationTitle = profileRegistrationTitle;
    this.registrationInsuranceContainer = registrationInsuranceContainer;
    this.screenNewProfile = screenNewProfile;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenNewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached anywhere; the caller must add getRoot() to its own
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenNewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but attach is always false. The inflater can then use the parent to
    // build the root's layout parameters, and attaching, when asked for, happens just below.
    // attachToParent set to true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.screen_new_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenNewProfileBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the error path after the block. id is assigned before each
    // lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.button_validate;
      MaterialButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidate == null) {
        break missingId;
      }

      id = R.id.card_info;
      TextView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.profile_registration_title;
      TextView profileRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileRegistrationTitle == null) {
        break missingId;
      }

      id = R.id.registration_insurance_container;
      CustomScrollView registrationInsuranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationInsuranceContainer == null) {
        break missingId;
      }

      // The root is reused for this field rather than searched for. A root that is not a
      // LinearLayout makes this cast throw ClassCastException.
      LinearLayout screenNewProfile = (LinearLayout) rootView;

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      return new ScreenNewProfileBinding((LinearLayout) rootView, buttonValidate, cardInfo,
          profileRegistrationTitle, registrationInsuranceContainer, screenNewProfile,
          toolbarGeneric);
    }
    // Example: if card_info is absent, id still equals R.id.card_info here, and getResourceName
    // turns it into the full package:id/card_info name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
