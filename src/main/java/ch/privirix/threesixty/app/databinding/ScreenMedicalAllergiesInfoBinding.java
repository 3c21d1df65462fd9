/*
 * Inflates screen_medical_allergies_info and holds typed references to its root LinearLayout and
 * six required children: an allergies list, a confirm text, a scroll view, yes and no answer
 * views, and a proceed button. inflate produces the view tree and hands the root to bind. bind
 * checks the children in a fixed order and throws a NullPointerException naming the first missing
 * id, so a returned binding has every field set.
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
import ch.privirix.threesixty.app.views.medical.ViewMedicalMultipleChoice;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.google.android.material.button.MaterialButton;

public final class ScreenMedicalAllergiesInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allergiesList;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final CustomScrollView conversationScroll;

  @NonNull
  public final ViewMedicalMultipleChoice medicalAllergiesAnswerNo;

  @NonNull
  public final ViewMedicalMultipleChoice medicalAllergiesAnswerYes;

  @NonNull
  public final MaterialButton medicalBasicButtonProceed;

  @NonNull
  public final LinearLayout screenMedicalAllergies;

  private ScreenMedicalAllergiesInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allergiesList, @NonNull TextView buttonConfirm,
      @NonNull CustomScrollView conversationScroll,
      @NonNull ViewMedicalMultipleChoice medicalAllergiesAnswerNo,
      @NonNull ViewMedicalMultipleChoice medicalAllergiesAnswerYes,
      @NonNull MaterialButton medicalBasicButtonProceed,
      @NonNull LinearLayout screenMedicalAllergies) {
    this.rootView = rootView;
    this.allergiesList = allergiesList;
    this.buttonConfirm = buttonConfirm;
    this.conversationScroll = conversationScroll;
    this.medicalAllergiesAnswerNo = medicalAllergiesAnswerNo;
    this.medicalAllergiesAnswerYes = medicalAllergiesAnswerYes;
    this.medicalBasicButtonProceed = medicalBasicButtonProceed;
    this.screenMedicalAllergies = screenMedicalAllergies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMedicalAllergiesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalAllergiesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually afterwards; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.screen_medical_allergies_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMedicalAllergiesInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, and the code after the
    // block reports it.
    missingId: {
      id = R.id.allergies_list;
      LinearLayout allergiesList = ViewBindings.findChildViewById(rootView, id);
      if (allergiesList == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.conversation_scroll;
      CustomScrollView conversationScroll = ViewBindings.findChildViewById(rootView, id);
      if (conversationScroll == null) {
        break missingId;
      }

      // The yes and no answers are separate views of the same type, looked up by their own ids, so
      // both must be present.
      id = R.id.medical_allergies_answer_no;
      ViewMedicalMultipleChoice medicalAllergiesAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (medicalAllergiesAnswerNo == null) {
        break missingId;
      }

      id = R.id.medical_allergies_answer_yes;
      ViewMedicalMultipleChoice medicalAllergiesAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (medicalAllergiesAnswerYes == null) {
        break missingId;
      }

      id = R.id.medical_basic_button_proceed;
      MaterialButton medicalBasicButtonProceed = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicButtonProceed == null) {
        break missingId;
      }

      // The root doubles as screenMedicalAllergies; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout screenMedicalAllergies = (LinearLayout) rootView;

      return new ScreenMedicalAllergiesInfoBinding((LinearLayout) rootView, allergiesList,
          buttonConfirm, conversationScroll, medicalAllergiesAnswerNo, medicalAllergiesAnswerYes,
          medicalBasicButtonProceed, screenMedicalAllergies);
    }
    // Converts the failing numeric id to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
