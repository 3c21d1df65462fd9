/*
 * Binds the screen_medical_survey_finished layout to typed fields. inflate inflates the layout and
 * passes its root to bind, which finds seven required child views by id in a fixed order and
 * throws a NullPointerException naming the first one that is absent. The root must be a
 * LinearLayout; it is both the value of getRoot and the screenMedicalAllergies field.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public final class ScreenMedicalSurveyFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonFinish;

  @NonNull
  public final MaterialButton buttonNoOverview;

  @NonNull
  public final MaterialButton buttonYesBooking;

  @NonNull
  public final TextView medicalFinishInfoText;

  @NonNull
  public final TextView medicalFinishInfoTextPartner;

  @NonNull
  public final TextView medicalFinishTitleText;

  @NonNull
  public final ImageView medicalInfoItemImage;

  /**
   * Holds the layout root itself, not a child found by id; bind casts rootView into it, so it is
   * the object getRoot returns.
   */
  @NonNull
  public final LinearLayout screenMedicalAllergies;

  private ScreenMedicalSurveyFinishedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonFinish, @NonNull MaterialButton buttonNoOverview,
      @NonNull MaterialButton buttonYesBooking, @NonNull TextView medicalFinishInfoText,
      @NonNull TextView medicalFinishInfoTextPartner, @NonNull TextView medicalFinishTitleText,
      @NonNull ImageView medicalInfoItemImage, @NonNull LinearLayout screenMedicalAllergies) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.buttonNoOverview = buttonNoOverview;
    this.buttonYesBooking = buttonYesBooking;
    this.medicalFinishInfoText = medicalFinishInfoText;
    this.medicalFinishInfoTextPartner = medicalFinishInfoTextPartner;
    this.medicalFinishTitleText = medicalFinishTitleText;
    this.medicalInfoItemImage = medicalInfoItemImage;
    this.screenMedicalAllergies = screenMedicalAllergies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMedicalSurveyFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is inflated with
   * attachToRoot false and then added with parent.addView.
   */
  @NonNull
  public static ScreenMedicalSurveyFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_medical_survey_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMedicalSurveyFinishedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of checks sets which id is reported: with both button_finish and
    // medical_info_item_image missing, id still holds button_finish's id when the block is left.
    missingId: {
      id = R.id.button_finish;
      MaterialButton buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.button_no_overview;
      MaterialButton buttonNoOverview = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoOverview == null) {
        break missingId;
      }

      id = R.id.button_yes_booking;
      MaterialButton buttonYesBooking = ViewBindings.findChildViewById(rootView, id);
      if (buttonYesBooking == null) {
        break missingId;
      }

      id = R.id.medical_finish_info_text;
      TextView medicalFinishInfoText = ViewBindings.findChildViewById(rootView, id);
      if (medicalFinishInfoText == null) {
        break missingId;
      }

      id = R.id.medical_finish_info_text_partner;
      TextView medicalFinishInfoTextPartner = ViewBindings.findChildViewById(rootView, id);
      if (medicalFinishInfoTextPartner == null) {
        break missingId;
      }

      id = R.id.medical_finish_title_text;
      TextView medicalFinishTitleText = ViewBindings.findChildViewById(rootView, id);
      if (medicalFinishTitleText == null) {
        break missingId;
      }

      id = R.id.medical_info_item_image;
      ImageView medicalInfoItemImage = ViewBindings.findChildViewById(rootView, id);
      if (medicalInfoItemImage == null) {
        break missingId;
      }

      // Cast instead of looked up, since this field is the root; a root that is not a LinearLayout
      // throws ClassCastException here, after all seven lookups have succeeded.
      LinearLayout screenMedicalAllergies = (LinearLayout) rootView;

      // Arguments follow the constructor's parameter order; the three MaterialButton and three
      // TextView parameters sit side by side, so swapping two would compile and bind the wrong
      // view.
      return new ScreenMedicalSurveyFinishedBinding((LinearLayout) rootView, buttonFinish,
          buttonNoOverview, buttonYesBooking, medicalFinishInfoText, medicalFinishInfoTextPartner,
          medicalFinishTitleText, medicalInfoItemImage, screenMedicalAllergies);
    }
    // Reached only through a break; the numeric id left from the failed lookup is turned into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
