/*
 * Gives typed access to the three answer views of the cancer answers layout and to its
 * LinearLayout root. inflate builds the layout and passes the root to bind, which looks the
 * answers up in a fixed order (don't know, no, yes) and throws on the first one that is absent.
 * Because the fields are set only in the private constructor, a returned binding never has a
 * missing answer view. screenTreatmentDetails is the root itself, not a child.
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

public final class ScreenMedicalFamilyAnamnesisCancerAnswersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerDontknow;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerNo;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerYes;

  @NonNull
  public final LinearLayout screenTreatmentDetails;

  private ScreenMedicalFamilyAnamnesisCancerAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerDontknow,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerNo,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerYes,
      @NonNull LinearLayout screenTreatmentDetails) {
    this.rootView = rootView;
    this.medicalFamilyAnamnesisCancerAnswerDontknow = medicalFamilyAnamnesisCancerAnswerDontknow;
    this.medicalFamilyAnamnesisCancerAnswerNo = medicalFamilyAnamnesisCancerAnswerNo;
    this.medicalFamilyAnamnesisCancerAnswerYes = medicalFamilyAnamnesisCancerAnswerYes;
    this.screenTreatmentDetails = screenTreatmentDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisCancerAnswersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisCancerAnswersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than the parent; addView
    // below attaches it, and only when requested.
    View root = inflater.inflate(R.layout.screen_medical_family_anamnesis_cancer_answers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisCancerAnswersBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so after a break id holds the failing ID. If don't
    // know and no are found but yes is not, the message names
    // medical_family_anamnesis_cancer_answer_yes.
    missingId: {
      id = R.id.medical_family_anamnesis_cancer_answer_dontknow;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerDontknow = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisCancerAnswerDontknow == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_cancer_answer_no;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisCancerAnswerNo == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_cancer_answer_yes;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisCancerAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisCancerAnswerYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout; the
      // same cast is repeated for rootView below.
      LinearLayout screenTreatmentDetails = (LinearLayout) rootView;

      return new ScreenMedicalFamilyAnamnesisCancerAnswersBinding((LinearLayout) rootView,
          medicalFamilyAnamnesisCancerAnswerDontknow, medicalFamilyAnamnesisCancerAnswerNo,
          medicalFamilyAnamnesisCancerAnswerYes, screenTreatmentDetails);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
