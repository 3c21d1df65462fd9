/*
 * Gives typed access to the registration-complete layout: two groups of buttons, the buttons
 * inside them and an information text. inflate parses the layout and passes its root to bind. bind
 * looks up seven child views by id in a fixed order and builds an instance only if all are found,
 * so no field is ever null. The root is exposed only through getRoot, not as a separate field.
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

import com.google.android.material.button.MaterialButton;

public final class ScreenRegistrationCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonBookAppointment;

  @NonNull
  public final MaterialButton buttonHome;

  @NonNull
  public final TextView completeRegistrationInformationText;

  /**
   * Declared as TextView while the yes counterpart is a MaterialButton. The id must name a
   * TextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView medicalOverviewButtonNo;

  @NonNull
  public final MaterialButton medicalOverviewButtonYes;

  @NonNull
  public final LinearLayout medicalOverviewButtons;

  @NonNull
  public final LinearLayout registrationButtonsWithoutMedical;

  private ScreenRegistrationCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonBookAppointment, @NonNull MaterialButton buttonHome,
      @NonNull TextView completeRegistrationInformationText,
      @NonNull TextView medicalOverviewButtonNo, @NonNull MaterialButton medicalOverviewButtonYes,
      @NonNull LinearLayout medicalOverviewButtons,
      @NonNull LinearLayout registrationButtonsWithoutMedical) {
    this.rootView = rootView;
    this.buttonBookAppointment = buttonBookAppointment;
    this.buttonHome = buttonHome;
    this.completeRegistrationInformationText = completeRegistrationInformationText;
    this.medicalOverviewButtonNo = medicalOverviewButtonNo;
    this.medicalOverviewButtonYes = medicalOverviewButtonYes;
    this.medicalOverviewButtons = medicalOverviewButtons;
    this.registrationButtonsWithoutMedical = registrationButtonsWithoutMedical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRegistrationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRegistrationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches explicitly, so root is always the layout root
    // passed to bind. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_registration_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRegistrationCompleteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends either in the return inside it or in a break that falls through to
    // the exception. After a break, id is left at the last id tried, which is the missing one.
    missingId: {
      id = R.id.button_bookAppointment;
      MaterialButton buttonBookAppointment = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookAppointment == null) {
        break missingId;
      }

      id = R.id.button_home;
      MaterialButton buttonHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonHome == null) {
        break missingId;
      }

      id = R.id.complete_registration_information_text;
      TextView completeRegistrationInformationText = ViewBindings.findChildViewById(rootView, id);
      if (completeRegistrationInformationText == null) {
        break missingId;
      }

      id = R.id.medical_overview_button_no;
      TextView medicalOverviewButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (medicalOverviewButtonNo == null) {
        break missingId;
      }

      id = R.id.medical_overview_button_yes;
      MaterialButton medicalOverviewButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (medicalOverviewButtonYes == null) {
        break missingId;
      }

      id = R.id.medical_overview_buttons;
      LinearLayout medicalOverviewButtons = ViewBindings.findChildViewById(rootView, id);
      if (medicalOverviewButtons == null) {
        break missingId;
      }

      id = R.id.registration_buttons_without_medical;
      LinearLayout registrationButtonsWithoutMedical = ViewBindings.findChildViewById(rootView, id);
      if (registrationButtonsWithoutMedical == null) {
        break missingId;
      }

      // The rootView cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, even when all children were found.
      return new ScreenRegistrationCompleteBinding((LinearLayout) rootView, buttonBookAppointment,
          buttonHome, completeRegistrationInformationText, medicalOverviewButtonNo,
          medicalOverviewButtonYes, medicalOverviewButtons, registrationButtonsWithoutMedical);
    }
    // For example, if medical_overview_buttons is absent, the five earlier lookups succeed, id is
    // left at that id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
