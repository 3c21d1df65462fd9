/*
 * Binds the drinking-answers layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up six ViewMedicalMultipleChoice children by ID and passes them to the
 * private constructor. Because bind either finds every view or throws before construction, each
 * field of a built instance is non-null and final. The root LinearLayout is stored twice, as
 * rootView and as screenTreatmentDetails, so both names refer to one object. No call order is
 * needed once an instance exists.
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

public final class ScreenMedicalBasicDrinkingAnswersBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerDrinking23Times;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerDrinking45Times;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerDrinkingDaily;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerDrinkingLessOneWeek;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerDrinkingNever;

  @NonNull
  public final ViewMedicalMultipleChoice medicalBasicAnswerDrinkingQuit;

  /**
   * Not a child lookup: bind assigns the cast root to this field as well, so it is the same
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout screenTreatmentDetails;

  /**
   * Private, so bind is the only path to an instance and its null checks cover every field stored
   * here.
   */
  private ScreenMedicalBasicDrinkingAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerDrinking23Times,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerDrinking45Times,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerDrinkingDaily,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerDrinkingLessOneWeek,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerDrinkingNever,
      @NonNull ViewMedicalMultipleChoice medicalBasicAnswerDrinkingQuit,
      @NonNull LinearLayout screenTreatmentDetails) {
    this.rootView = rootView;
    this.medicalBasicAnswerDrinking23Times = medicalBasicAnswerDrinking23Times;
    this.medicalBasicAnswerDrinking45Times = medicalBasicAnswerDrinking45Times;
    this.medicalBasicAnswerDrinkingDaily = medicalBasicAnswerDrinkingDaily;
    this.medicalBasicAnswerDrinkingLessOneWeek = medicalBasicAnswerDrinkingLessOneWeek;
    this.medicalBasicAnswerDrinkingNever = medicalBasicAnswerDrinkingNever;
    this.medicalBasicAnswerDrinkingQuit = medicalBasicAnswerDrinkingQuit;
    this.screenTreatmentDetails = screenTreatmentDetails;
  }

  /**
   * Returns the LinearLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so per LayoutInflater the layout's root layout_ attributes get no parent
   * to build params from and are not applied.
   */
  @NonNull
  public static ScreenMedicalBasicDrinkingAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalBasicDrinkingAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // by the explicit addView below, and bind runs on the same root either way.
    View root = inflater.inflate(R.layout.screen_medical_basic_drinking_answers, parent, false);
    // parent is dereferenced when the flag is true, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView in a fixed order and stops at the first one that is absent.
   */
  @NonNull
  public static ScreenMedicalBasicDrinkingAnswersBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the failing ID; e.g. if
      // 2_3_times is found but 4_5_times is not, the message names
      // medical_basic_answer_drinking_4_5_times.
      id = R.id.medical_basic_answer_drinking_2_3_times;
      ViewMedicalMultipleChoice medicalBasicAnswerDrinking23Times = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerDrinking23Times == null) {
        break missingId;
      }

      id = R.id.medical_basic_answer_drinking_4_5_times;
      ViewMedicalMultipleChoice medicalBasicAnswerDrinking45Times = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerDrinking45Times == null) {
        break missingId;
      }

      id = R.id.medical_basic_answer_drinking_daily;
      ViewMedicalMultipleChoice medicalBasicAnswerDrinkingDaily = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerDrinkingDaily == null) {
        break missingId;
      }

      id = R.id.medical_basic_answer_drinking_less_one_week;
      ViewMedicalMultipleChoice medicalBasicAnswerDrinkingLessOneWeek = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerDrinkingLessOneWeek == null) {
        break missingId;
      }

      id = R.id.medical_basic_answer_drinking_never;
      ViewMedicalMultipleChoice medicalBasicAnswerDrinkingNever = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerDrinkingNever == null) {
        break missingId;
      }

      id = R.id.medical_basic_answer_drinking_quit;
      ViewMedicalMultipleChoice medicalBasicAnswerDrinkingQuit = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicAnswerDrinkingQuit == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six children
      // were found, instead of the missing-view exception.
      LinearLayout screenTreatmentDetails = (LinearLayout) rootView;

      return new ScreenMedicalBasicDrinkingAnswersBinding((LinearLayout) rootView,
          medicalBasicAnswerDrinking23Times, medicalBasicAnswerDrinking45Times,
          medicalBasicAnswerDrinkingDaily, medicalBasicAnswerDrinkingLessOneWeek,
          medicalBasicAnswerDrinkingNever, medicalBasicAnswerDrinkingQuit,
          screenTreatmentDetails);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
