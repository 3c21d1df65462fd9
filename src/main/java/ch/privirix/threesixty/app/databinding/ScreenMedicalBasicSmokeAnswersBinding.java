/*
 * Binds the smoking-answers layout to four ViewMedicalMultipleChoice fields. inflate builds the
 * tree and passes its root to bind; bind finds each child by ID and constructs the binding only
 * when all four are present, otherwise it throws naming the absent ID. The root LinearLayout is
 * exposed through getRoot and also as screenTreatmentDetails, which is the same object.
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

public final class ScreenMedicalBasicSmokeAnswersBinding implements ViewBinding {
  /**
   * Private root; getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerSmokeNever;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerSmokeQuit;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerSmokeRegularly;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerSmokeSocially;

  /**
   * Aliases rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout screenTreatmentDetails;

  /**
   * Private, so every instance comes from bind with all four answer views found.
   */
  private ScreenMedicalBasicSmokeAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerSmokeNever,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerSmokeQuit,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerSmokeRegularly,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerSmokeSocially,
      @NonNull LinearLayout screenTreatmentDetails) {
    this.rootView = rootView;
    this.medicalBasicAnswerSmokeNever = medicalBasicAnswerSmokeNever;
    this.medicalBasicAnswerSmokeQuit = medicalBasicAnswerSmokeQuit;
    this.medicalBasicAnswerSmokeRegularly = medicalBasicAnswerSmokeRegularly;
    this.medicalBasicAnswerSmokeSocially = medicalBasicAnswerSmokeSocially;
    this.screenTreatmentDetails = screenTreatmentDetails;
  }

  /**
   * Returns the root LinearLayout cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, so the layout's root has no parent to derive layout
   * params from.
   */
  @NonNull
  public static ScreenMedicalBasicSmokeAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalBasicSmokeAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, using parent only for layout params; the
    // explicit addView below performs the attach.
    View root = inflater.inflate(R.layout.screen_medical_basic_smoke_answers, parent, false);
    // A true flag with a null parent would fail on addView, so callers pass a parent whenever they
    // attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four answer IDs in sequence against the views under rootView.
   */
  @NonNull
  public static ScreenMedicalBasicSmokeAnswersBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // id is assigned before each search so the exception can name it; if never and quit are
      // found but regularly is absent, the message names medical_basic_answer_smoke_regularly and
      // socially is never searched.
      id = R.id.medical_basic_answer_smoke_never;
      ViewMedicalMultipleChoice medicalBasicAnswerSmokeNever = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerSmokeNever == null) {
        break missingId;
      }

      id = R.id.medical_basic_answer_smoke_quit;
      ViewMedicalMultipleChoice medicalBasicAnswerSmokeQuit = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerSmokeQuit == null) {
        break missingId;
      }

      id = R.id.medical_basic_answer_smoke_regularly;
      ViewMedicalMultipleChoice medicalBasicAnswerSmokeRegularly = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerSmokeRegularly == null) {
        break missingId;
      }

      id = R.id.medical_basic_answer_smoke_socially;
      ViewMedicalMultipleChoice medicalBasicAnswerSmokeSocially = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerSmokeSocially == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout screenTreatmentDetails = (LinearLayout) rootView;

      return new ScreenMedicalBasicSmokeAnswersBinding((LinearLayout) rootView,
          medicalBasicAnswerSmokeNever, medicalBasicAnswerSmokeQuit, medicalBasicAnswerSmokeRegularly,
          medicalBasicAnswerSmokeSocially, screenTreatmentDetails);
    }
    // Only a break reaches this; getResourceName expands the numeric id into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
