/*
 * Binds the chronic-diseases layout to seven typed views: a scroll container, a list layout, two
 * ViewMedicalMultipleChoice answers, a TextView named buttonConfirm and a MaterialButton. inflate
 * builds the tree from screen_medical_chronic_diseases and hands the root to bind, which finds six
 * children by ID and then builds the binding through the private constructor. Since bind throws at
 * the first absent child, a returned instance has every field set. Here the root is stored both as
 * rootView and as screenMedicalChronicDiseases.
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

public final class ScreenMedicalChronicDiseasesBinding implements ViewBinding {
  /**
   * Root of the tree, private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so only TextView members are reachable through it.
   */
  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final LinearLayout chronicDiseasesList;

  @NonNull
  public final CustomScrollView conversationScroll;

  /**
   * Uses the same R.id constant as the basic-info binding; each binding searches only its own
   * tree, so the shared ID does not clash.
   */
  @NonNull
  public final MaterialButton medicalBasicButtonProceed;

  @NonNull
  public final ViewMedicalMultipleChoice medicalChronicDiseasesAnswerNo;

  @NonNull
  public final ViewMedicalMultipleChoice medicalChronicDiseasesAnswerYes;

  /**
   * Not a child: bind sets it to the cast root, so it is rootView under another name.
   */
  @NonNull
  public final LinearLayout screenMedicalChronicDiseases;

  /**
   * Only bind builds instances, so all seven stored views are non-null.
   */
  private ScreenMedicalChronicDiseasesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonConfirm, @NonNull LinearLayout chronicDiseasesList,
      @NonNull CustomScrollView conversationScroll, @NonNull MaterialButton medicalBasicButtonProceed,
      @NonNull ViewMedicalMultipleChoice medicalChronicDiseasesAnswerNo,
      @NonNull ViewMedicalMultipleChoice medicalChronicDiseasesAnswerYes,
      @NonNull LinearLayout screenMedicalChronicDiseases) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.chronicDiseasesList = chronicDiseasesList;
    this.conversationScroll = conversationScroll;
    this.medicalBasicButtonProceed = medicalBasicButtonProceed;
    this.medicalChronicDiseasesAnswerNo = medicalChronicDiseasesAnswerNo;
    this.medicalChronicDiseasesAnswerYes = medicalChronicDiseasesAnswerYes;
    this.screenMedicalChronicDiseases = screenMedicalChronicDiseases;
  }

  /**
   * Returns the LinearLayout that bind cast from its argument.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach.
   */
  @NonNull
  public static ScreenMedicalChronicDiseasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMedicalChronicDiseasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false here means parent only shapes layout params; the addView below is what
    // attaches.
    View root = inflater.inflate(R.layout.screen_medical_chronic_diseases, parent, false);
    // parent is used without a null check when this is true, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView for each of the six IDs in order, stopping at the first
   * absent one.
   */
  @NonNull
  public static ScreenMedicalChronicDiseasesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    missingId: {
      // id is updated before every search so that, after a break, it still holds the ID that
      // failed.
      id = R.id.button_confirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.chronic_diseases_list;
      // If chronic_diseases_list names a view that is not a LinearLayout, this typed assignment
      // throws ClassCastException rather than taking the missing-view path.
      LinearLayout chronicDiseasesList = ViewBindings.findChildViewById(rootView, id);
      if (chronicDiseasesList == null) {
        break missingId;
      }

      id = R.id.conversation_scroll;
      CustomScrollView conversationScroll = ViewBindings.findChildViewById(rootView, id);
      if (conversationScroll == null) {
        break missingId;
      }

      id = R.id.medical_basic_button_proceed;
      MaterialButton medicalBasicButtonProceed = ViewBindings.findChildViewById(rootView, id);
      if (medicalBasicButtonProceed == null) {
        break missingId;
      }

      id = R.id.medical_chronic_diseases_answer_no;
      ViewMedicalMultipleChoice medicalChronicDiseasesAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (medicalChronicDiseasesAnswerNo == null) {
        break missingId;
      }

      id = R.id.medical_chronic_diseases_answer_yes;
      ViewMedicalMultipleChoice medicalChronicDiseasesAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (medicalChronicDiseasesAnswerYes == null) {
        break missingId;
      }

      // Casts the root itself; a root of another type throws ClassCastException here.
      LinearLayout screenMedicalChronicDiseases = (LinearLayout) rootView;

      return new ScreenMedicalChronicDiseasesBinding((LinearLayout) rootView, buttonConfirm,
          chronicDiseasesList, conversationScroll, medicalBasicButtonProceed,
          medicalChronicDiseasesAnswerNo, medicalChronicDiseasesAnswerYes,
          screenMedicalChronicDiseases);
    }
    // Reached only by a break; e.g. if conversation_scroll is missing, the message names it, and
    // the three later IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
