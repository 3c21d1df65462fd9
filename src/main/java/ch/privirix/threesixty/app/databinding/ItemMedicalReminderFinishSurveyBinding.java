/*
 * Gives typed, final references to the views of the finish-survey reminder item layout. Both
 * inflate overloads inflate without attaching, add the result to the parent if asked, and then
 * pass the root to bind. bind finds each required child by ID and builds the binding, or throws if
 * a child is absent. The root LinearLayout is returned by getRoot and is also exposed as
 * medicalReminderFinishSurvey.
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

public final class ItemMedicalReminderFinishSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView medicalInfoItemImage;

  @NonNull
  public final TextView medicalReminderContinue;

  /**
   * Same object as the root view: bind casts the root instead of looking up a child, so this field
   * and getRoot always agree.
   */
  @NonNull
  public final LinearLayout medicalReminderFinishSurvey;

  @NonNull
  public final TextView medicalReminderTitle;

  private ItemMedicalReminderFinishSurveyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView medicalInfoItemImage, @NonNull TextView medicalReminderContinue,
      @NonNull LinearLayout medicalReminderFinishSurvey, @NonNull TextView medicalReminderTitle) {
    this.rootView = rootView;
    this.medicalInfoItemImage = medicalInfoItemImage;
    this.medicalReminderContinue = medicalReminderContinue;
    this.medicalReminderFinishSurvey = medicalReminderFinishSurvey;
    this.medicalReminderTitle = medicalReminderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicalReminderFinishSurveyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters are generated for the root from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicalReminderFinishSurveyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be generated, and attaching is done
    // separately below. When attachToParent is true the parent must be non-null, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.item_medical_reminder_finish_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicalReminderFinishSurveyBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this block to the throw below. id is set before every
    // lookup, so after a break it holds the ID that was not found.
    missingId: {
      id = R.id.medical_info_item_image;
      ImageView medicalInfoItemImage = ViewBindings.findChildViewById(rootView, id);
      if (medicalInfoItemImage == null) {
        break missingId;
      }

      id = R.id.medical_reminder_continue;
      TextView medicalReminderContinue = ViewBindings.findChildViewById(rootView, id);
      if (medicalReminderContinue == null) {
        break missingId;
      }

      // The root itself becomes this field, so bind requires the root to be a LinearLayout. Any
      // other type fails here with ClassCastException.
      LinearLayout medicalReminderFinishSurvey = (LinearLayout) rootView;

      id = R.id.medical_reminder_title;
      TextView medicalReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (medicalReminderTitle == null) {
        break missingId;
      }

      return new ItemMedicalReminderFinishSurveyBinding((LinearLayout) rootView,
          medicalInfoItemImage, medicalReminderContinue, medicalReminderFinishSurvey,
          medicalReminderTitle);
    }
    // Reached only through a break. If only the title is missing, id is
    // R.id.medical_reminder_title, and the message ends with the full resource name ending in
    // id/medical_reminder_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
