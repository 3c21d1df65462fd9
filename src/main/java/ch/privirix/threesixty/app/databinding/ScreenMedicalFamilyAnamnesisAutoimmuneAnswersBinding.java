/*
 * Binds the autoimmune family-anamnesis answers layout to three ViewMedicalMultipleChoice fields.
 * inflate creates the tree and passes its root to bind, which finds the dontknow, no and yes
 * answers by ID and builds the binding only when all three exist, otherwise it throws with the
 * absent ID. The root LinearLayout is returned by getRoot and also held as screenTreatmentDetails.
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

public final class ScreenMedicalFamilyAnamnesisAutoimmuneAnswersBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerDontknow;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerNo;

  @NonNull
  public final ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerYes;

  /**
   * Assigned the cast root in bind, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout screenTreatmentDetails;

  /**
   * Private: bind is the only caller, so all three answer fields are non-null.
   */
  private ScreenMedicalFamilyAnamnesisAutoimmuneAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerDontknow,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerNo,
      @NonNull ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerYes,
      @NonNull LinearLayout screenTreatmentDetails) {
    this.rootView = rootView;
    this.medicalFamilyAnamnesisAutoimmuneAnswerDontknow = medicalFamilyAnamnesisAutoimmuneAnswerDontknow;
    this.medicalFamilyAnamnesisAutoimmuneAnswerNo = medicalFamilyAnamnesisAutoimmuneAnswerNo;
    this.medicalFamilyAnamnesisAutoimmuneAnswerYes = medicalFamilyAnamnesisAutoimmuneAnswerYes;
    this.screenTreatmentDetails = screenTreatmentDetails;
  }

  /**
   * Returns the root LinearLayout that bind cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach by delegating with null and false.
   */
  @NonNull
  public static ScreenMedicalFamilyAnamnesisAutoimmuneAnswersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalFamilyAnamnesisAutoimmuneAnswersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only provides layout params; the addView
    // below attaches when requested.
    View root = inflater.inflate(R.layout.screen_medical_family_anamnesis_autoimmune_answers, parent, false);
    // Attaching dereferences parent, so it must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the three answers under rootView in a fixed order.
   */
  @NonNull
  public static ScreenMedicalFamilyAnamnesisAutoimmuneAnswersBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // id is set before each lookup; if dontknow exists but no does not, the break leaves id at
      // medical_family_anamnesis_autoimmune_answer_no and yes is never searched.
      id = R.id.medical_family_anamnesis_autoimmune_answer_dontknow;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerDontknow = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisAutoimmuneAnswerDontknow == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_autoimmune_answer_no;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisAutoimmuneAnswerNo == null) {
        break missingId;
      }

      id = R.id.medical_family_anamnesis_autoimmune_answer_yes;
      ViewMedicalMultipleChoice medicalFamilyAnamnesisAutoimmuneAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (medicalFamilyAnamnesisAutoimmuneAnswerYes == null) {
        break missingId;
      }

      // Reached once all three are found; a non-LinearLayout root throws ClassCastException here.
      LinearLayout screenTreatmentDetails = (LinearLayout) rootView;

      return new ScreenMedicalFamilyAnamnesisAutoimmuneAnswersBinding((LinearLayout) rootView,
          medicalFamilyAnamnesisAutoimmuneAnswerDontknow, medicalFamilyAnamnesisAutoimmuneAnswerNo,
          medicalFamilyAnamnesisAutoimmuneAnswerYes, screenTreatmentDetails);
    }
    // Only a break leads here; getResourceName gives the full resource name of the failing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
