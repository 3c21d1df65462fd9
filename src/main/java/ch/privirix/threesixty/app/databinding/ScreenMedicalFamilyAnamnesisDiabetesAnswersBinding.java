/*
 * Gives typed access to the diabetes answers layout, whose LinearLayout root holds five
 * ViewMedicalMultipleChoice options: don't know, no, type one, type one two and type two. inflate
 * creates the hierarchy and passes its root to bind, which resolves each option by ID in that
 * order and then calls the private constructor. If an option is absent, bind stops at the first
 * gap and throws a NullPointerException naming it, so a returned binding has every field set. The
 * root is kept twice, as rootView and as screenTreatmentDetails.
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

public final class ScreenMedicalFamilyAnamnesisDiabetesAnswersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerDontknow;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerNo;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeOne;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeOneTwo;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeTwo;

  /**
   * Refers to the root LinearLayout, not to a child, so changes made through it apply to the whole
   * layout.
   */
  @NonNull
  public final LinearLayout screenTreatmentDetails;

  private ScreenMedicalFamilyAnamnesisDiabetesAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerDontknow,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerNo,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeOne,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeOneTwo,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeTwo,
      @NonNull LinearLayout screenTreatmentDetails) {
    this.rootView = rootView;
    this.medicalFamilyAnamnesisDiabetesAnswerDontknow = medicalFamilyAnamnesisDiabetesAnswerDontknow;
    this.medicalFamilyAnamnesisDiabetesAnswerNo = medicalFamilyAnamnesisDiabetesAnswerNo;
    this.medicalFamilyAnamnesisDiabetesAnswerTypeOne = medicalFamilyAnamnesisDiabetesAnswerTypeOne;
    this.medicalFamilyAnamnesisDiabetesAnswerTypeOneTwo = medicalFamilyAnamnesisDiabetesAnswerTypeOneTwo;
    this.medicalFamilyAnamnesisDiabetesAnswerTypeTwo = medicalFamilyAnamnesisDiabetesAnswerTypeTwo;
    this.screenTreatmentDetails = screenTreatmentDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to the constructor, which bind always sets to the root it was passed.
    return rootView;
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisDiabetesAnswersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisDiabetesAnswersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind expects, and not
    // the parent.
    View root = inflater.inflate(R.layout.screen_medical_family_anamnesis_diabetes_answers, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisDiabetesAnswersBinding bind(@NonNull View rootView) {
    int id;
    // Checks run top to bottom and stop at the first null. For example, if don't know, no and type
    // one are found but type one two is not, id holds
    // medical_family_anamnesis_diabetes_answer_type_one_two at the break, and type two is never
    // searched.
    missingId: {
      id = R.id.medical_family_anamnesis_diabetes_answer_dontknow;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerDontknow = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisDiabetesAnswerDontknow == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_diabetes_answer_no;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisDiabetesAnswerNo == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_diabetes_answer_type_one;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeOne = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisDiabetesAnswerTypeOne == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_diabetes_answer_type_one_two;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeOneTwo = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisDiabetesAnswerTypeOneTwo == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_diabetes_answer_type_two;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisDiabetesAnswerTypeTwo = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisDiabetesAnswerTypeTwo == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      LinearLayout screenTreatmentDetails = (LinearLayout) rootView;

      return new ScreenMedicalFamilyAnamnesisDiabetesAnswersBinding((LinearLayout) rootView,
          medicalFamilyAnamnesisDiabetesAnswerDontknow, medicalFamilyAnamnesisDiabetesAnswerNo,
          medicalFamilyAnamnesisDiabetesAnswerTypeOne, medicalFamilyAnamnesisDiabetesAnswerTypeOneTwo,
          medicalFamilyAnamnesisDiabetesAnswerTypeTwo, screenTreatmentDetails);
    }
    // Only reached through a break; the resource name of the failing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
