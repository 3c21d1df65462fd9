/*
 * Holds typed references to the views of the screen_medical_medication layout, so callers need not
 * look them up by id. Either inflate method inflates the layout and hands the root to bind. bind
 * looks up each required child by id under that root and passes them to the private constructor
 * only when all are found. The first id that finds no view ends binding with a
 * NullPointerException naming it. The root must be a LinearLayout and is stored twice, as rootView
 * and as screenTreatmentDetails, and every field is final once constructed.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.medical.ViewMedicalMultipleChoice;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Final and built only through bind, so every public field refers to a view inside the same tree
 * that getRoot returns.
 */
public final class ScreenMedicalMedicationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each numbered group (inputlayout, Field…Layout, InputField) has five separate views with five
   * separate ids, and bind checks each group in the order 1 to 5.
   */
  @NonNull
  public final CustomInputLayout inputlayoutMedicalField1;

  @NonNull
  public final CustomInputLayout inputlayoutMedicalField2;

  @NonNull
  public final CustomInputLayout inputlayoutMedicalField3;

  @NonNull
  public final CustomInputLayout inputlayoutMedicalField4;

  @NonNull
  public final CustomInputLayout inputlayoutMedicalField5;

  @NonNull
  public final MaterialButton medicalBasicButtonProceed;

  /**
   * The no and yes answers are two distinct required views; bind looks up the no answer before the
   * yes answer, which decides which id is reported if both are absent.
   */
  @NonNull
  public final ViewMedicalMultipleChoice medicalMedicationAnswerNo;

  @NonNull
  public final ViewMedicalMultipleChoice medicalMedicationAnswerYes;

  @NonNull
  public final RelativeLayout medicalMedicationField1Layout;

  @NonNull
  public final RelativeLayout medicalMedicationField2Layout;

  @NonNull
  public final RelativeLayout medicalMedicationField3Layout;

  @NonNull
  public final RelativeLayout medicalMedicationField4Layout;

  @NonNull
  public final RelativeLayout medicalMedicationField5Layout;

  @NonNull
  public final CustomEditText medicalMedicationInputField1;

  @NonNull
  public final CustomEditText medicalMedicationInputField2;

  @NonNull
  public final CustomEditText medicalMedicationInputField3;

  @NonNull
  public final CustomEditText medicalMedicationInputField4;

  @NonNull
  public final CustomEditText medicalMedicationInputField5;

  /**
   * Not found by id: bind assigns it the layout root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout screenTreatmentDetails;

  /**
   * Looked up last, after the root cast, so a missing scroll view is reported only when every
   * other id was found and the root was a LinearLayout.
   */
  @NonNull
  public final ScrollView scrollViewMedications;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it only stores references and does no other work.
   */
  private ScreenMedicalMedicationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomInputLayout inputlayoutMedicalField1,
      @NonNull CustomInputLayout inputlayoutMedicalField2,
      @NonNull CustomInputLayout inputlayoutMedicalField3,
      @NonNull CustomInputLayout inputlayoutMedicalField4,
      @NonNull CustomInputLayout inputlayoutMedicalField5,
      @NonNull MaterialButton medicalBasicButtonProceed,
      @NonNull ViewMedicalMultipleChoice medicalMedicationAnswerNo,
      @NonNull ViewMedicalMultipleChoice medicalMedicationAnswerYes,
      @NonNull RelativeLayout medicalMedicationField1Layout,
      @NonNull RelativeLayout medicalMedicationField2Layout,
      @NonNull RelativeLayout medicalMedicationField3Layout,
      @NonNull RelativeLayout medicalMedicationField4Layout,
      @NonNull RelativeLayout medicalMedicationField5Layout,
      @NonNull CustomEditText medicalMedicationInputField1,
      @NonNull CustomEditText medicalMedicationInputField2,
      @NonNull CustomEditText medicalMedicationInputField3,
      @NonNull CustomEditText medicalMedicationInputField4,
      @NonNull CustomEditText medicalMedicationInputField5,
      @NonNull LinearLayout screenTreatmentDetails, @NonNull ScrollView scrollViewMedications) {
    this.rootView = rootView;
    this.inputlayoutMedicalField1 = inputlayoutMedicalField1;
    this.inputlayoutMedicalField2 = inputlayoutMedicalField2;
    this.inputlayoutMedicalField3 = inputlayoutMedicalField3;
    this.inputlayoutMedicalField4 = inputlayoutMedicalField4;
    this.inputlayoutMedicalField5 = inputlayoutMedicalField5;
    this.medicalBasicButtonProceed = medicalBasicButtonProceed;
    this.medicalMedicationAnswerNo = medicalMedicationAnswerNo;
    this.medicalMedicationAnswerYes = medicalMedicationAnswerYes;
    this.medicalMedicationField1Layout = medicalMedicationField1Layout;
    this.medicalMedicationField2Layout = medicalMedicationField2Layout;
    this.medicalMedicationField3Layout = medicalMedicationField3Layout;
    this.medicalMedicationField4Layout = medicalMedicationField4Layout;
    this.medicalMedicationField5Layout = medicalMedicationField5Layout;
    this.medicalMedicationInputField1 = medicalMedicationInputField1;
    this.medicalMedicationInputField2 = medicalMedicationInputField2;
    this.medicalMedicationInputField3 = medicalMedicationInputField3;
    this.medicalMedicationInputField4 = medicalMedicationInputField4;
    this.medicalMedicationInputField5 = medicalMedicationInputField5;
    this.screenTreatmentDetails = screenTreatmentDetails;
    this.scrollViewMedications = scrollViewMedications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ScreenMedicalMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it directly.
   */
  @NonNull
  public static ScreenMedicalMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching layout params for the root, always
    // with attachToRoot false; attaching is done separately below so that inflate yields the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.screen_medical_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent whenever attachToParent was
    // true.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere; it must be a LinearLayout, or the casts below throw
   * ClassCastException, and it must contain each listed id among its descendants.
   */
  @NonNull
  public static ScreenMedicalMedicationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in a fixed order and stop at the first miss: if both medical_medication_answer_no
    // and medical_medication_field_3_layout are absent, id still holds answer_no's id when control
    // leaves the block, so only that name is reported.
    missingId: {
      id = R.id.inputlayout_medical_field_1;
      // The generic return type lets the result be assigned to CustomInputLayout without an
      // explicit cast, so a view of another class under this id fails with ClassCastException
      // instead of being treated as missing.
      CustomInputLayout inputlayoutMedicalField1 = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutMedicalField1 == null) {
        break missingId;
      }

      id = R.id.inputlayout_medical_field_2;
      CustomInputLayout inputlayoutMedicalField2 = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutMedicalField2 == null) {
        break missingId;
      }

      id = R.id.inputlayout_medical_field_3;
      CustomInputLayout inputlayoutMedicalField3 = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutMedicalField3 == null) {
        break missingId;
      }

      id = R.id.inputlayout_medical_field_4;
      CustomInputLayout inputlayoutMedicalField4 = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutMedicalField4 == null) {
        break missingId;
      }

      id = R.id.inputlayout_medical_field_5;
      CustomInputLayout inputlayoutMedicalField5 = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutMedicalField5 == null) {
        break missingId;
      }

      id = R.id.medical_basic_button_proceed;
      MaterialButton medicalBasicButtonProceed = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicButtonProceed == null) {
        break missingId;
      }

      id = R.id.medical_medication_answer_no;
      ViewMedicalMultipleChoice medicalMedicationAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationAnswerNo == null) {
        break missingId;
      }

      id = R.id.medical_medication_answer_yes;
      ViewMedicalMultipleChoice medicalMedicationAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationAnswerYes == null) {
        break missingId;
      }

      id = R.id.medical_medication_field_1_layout;
      RelativeLayout medicalMedicationField1Layout = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationField1Layout == null) {
        break missingId;
      }

      id = R.id.medical_medication_field_2_layout;
      RelativeLayout medicalMedicationField2Layout = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationField2Layout == null) {
        break missingId;
      }

      id = R.id.medical_medication_field_3_layout;
      RelativeLayout medicalMedicationField3Layout = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationField3Layout == null) {
        break missingId;
      }

      id = R.id.medical_medication_field_4_layout;
      RelativeLayout medicalMedicationField4Layout = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationField4Layout == null) {
        break missingId;
      }

      id = R.id.medical_medication_field_5_layout;
      RelativeLayout medicalMedicationField5Layout = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationField5Layout == null) {
        break missingId;
      }

      id = R.id.medical_medication_input_field_1;
      CustomEditText medicalMedicationInputField1 = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationInputField1 == null) {
        break missingId;
      }

      id = R.id.medical_medication_input_field_2;
      CustomEditText medicalMedicationInputField2 = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationInputField2 == null) {
        break missingId;
      }

      id = R.id.medical_medication_input_field_3;
      CustomEditText medicalMedicationInputField3 = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationInputField3 == null) {
        break missingId;
      }

      id = R.id.medical_medication_input_field_4;
      CustomEditText medicalMedicationInputField4 = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationInputField4 == null) {
        break missingId;
      }

      id = R.id.medical_medication_input_field_5;
      CustomEditText medicalMedicationInputField5 = ViewBindings.findChildViewById(rootView, id);
      if (medicalMedicationInputField5 == null) {
        break missingId;
      }

      // Cast rather than looked up because this field is the root itself; the cast runs before
      // scroll_view_medications is checked, so a root of the wrong type throws ClassCastException
      // even if that later id is missing.
      LinearLayout screenTreatmentDetails = (LinearLayout) rootView;

      id = R.id.scroll_view_medications;
      ScrollView scrollViewMedications = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMedications == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor's
      // parameter order, because several parameters share a type and a swap would still compile
      // and bind the wrong view.
      return new ScreenMedicalMedicationBinding((LinearLayout) rootView, inputlayoutMedicalField1,
          inputlayoutMedicalField2, inputlayoutMedicalField3, inputlayoutMedicalField4,
          inputlayoutMedicalField5, medicalBasicButtonProceed, medicalMedicationAnswerNo,
          medicalMedicationAnswerYes, medicalMedicationField1Layout, medicalMedicationField2Layout,
          medicalMedicationField3Layout, medicalMedicationField4Layout,
          medicalMedicationField5Layout, medicalMedicationInputField1, medicalMedicationInputField2,
          medicalMedicationInputField3, medicalMedicationInputField4, medicalMedicationInputField5,
          screenTreatmentDetails, scrollViewMedications);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, for example one ending in id/scroll_view_medications, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
