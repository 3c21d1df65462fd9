/*
 * Gives typed access to the heart answers layout: three ViewMedicalMultipleChoice answers, for
 * don't know, no and yes, inside a LinearLayout root. inflate builds the views and delegates to
 * bind, which finds each answer by ID in that order, casts the root and constructs the binding. A
 * missing answer ends bind with a NullPointerException that names the first absent ID, so no
 * binding is created with a gap. The root fills both rootView and screenTreatmentDetails.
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
import ch.privirix.threesixty.app.views.medical.ViewMedicalMultipleChoice;

public final class ScreenMedicalFamilyAnamnesisHeartAnswersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerDontknow;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerNo;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerYes;

  @NonNull
  public final LinearLayout screenTreatmentDetails;

  private ScreenMedicalFamilyAnamnesisHeartAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerDontknow,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerNo,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerYes,
      @NonNull LinearLayout screenTreatmentDetails) {
    this.rootView = rootView;
    this.medicalFamilyAnamnesisHeartAnswerDontknow = medicalFamilyAnamnesisHeartAnswerDontknow;
    this.medicalFamilyAnamnesisHeartAnswerNo = medicalFamilyAnamnesisHeartAnswerNo;
    this.medicalFamilyAnamnesisHeartAnswerYes = medicalFamilyAnamnesisHeartAnswerYes;
    this.screenTreatmentDetails = screenTreatmentDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisHeartAnswersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and must be added to a
    // parent by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisHeartAnswersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the result is the layout root; with true, the parent would come
    // back instead.
    View root = inflater.inflate(R.layout.screen_medical_family_anamnesis_heart_answers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisHeartAnswersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each search, so the value left at a break belongs to the missing
      // view. For example, if no is absent, id is medical_family_anamnesis_heart_answer_no and yes
      // is never looked up.
      id = R.id.medical_family_anamnesis_heart_answer_dontknow;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerDontknow = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisHeartAnswerDontknow == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_heart_answer_no;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisHeartAnswerNo == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_heart_answer_yes;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisHeartAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisHeartAnswerYes == null) {
        break missingId;
      }

      // Same view as the root; the cast fails with ClassCastException if the top element is not a
      // LinearLayout.
      LinearLayout screenTreatmentDetails = (LinearLayout) rootView;

      return new ScreenMedicalFamilyAnamnesisHeartAnswersBinding((LinearLayout) rootView,
          medicalFamilyAnamnesisHeartAnswerDontknow, medicalFamilyAnamnesisHeartAnswerNo,
          medicalFamilyAnamnesisHeartAnswerYes, screenTreatmentDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
