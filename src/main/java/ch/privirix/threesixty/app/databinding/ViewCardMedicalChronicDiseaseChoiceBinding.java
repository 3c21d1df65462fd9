/*
 * Gives typed access to the chronic-disease choice card layout, exposing its root card plus the
 * same two required children, button_addSymptom and multiple_container, as the allergy card.
 * Callers inflate through inflate, which hands the new root to bind, or call bind on an existing
 * root; bind only returns when every child is found, otherwise it throws.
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
import ch.privirix.threesixty.app.views.aida.ViewSingleChoice;
import ch.privirix.threesixty.app.views.medical.ViewCardMedicalChronicDiseaseChoice;

public final class ViewCardMedicalChronicDiseaseChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCardMedicalChronicDiseaseChoice rootView;

  @NonNull
  public final ViewSingleChoice buttonAddSymptom;

  @NonNull
  public final LinearLayout multipleContainer;

  private ViewCardMedicalChronicDiseaseChoiceBinding(
      @NonNull ViewCardMedicalChronicDiseaseChoice rootView,
      @NonNull ViewSingleChoice buttonAddSymptom, @NonNull LinearLayout multipleContainer) {
    this.rootView = rootView;
    this.buttonAddSymptom = buttonAddSymptom;
    this.multipleContainer = multipleContainer;
  }

  @Override
  @NonNull
  public ViewCardMedicalChronicDiseaseChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardMedicalChronicDiseaseChoiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent layout params and stays detached until a caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardMedicalChronicDiseaseChoiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout root, not parent; the root is
    // added by hand afterwards, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_card_medical_chronic_disease_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardMedicalChronicDiseaseChoiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.button_addSymptom;
      ViewSingleChoice buttonAddSymptom = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddSymptom == null) {
        break missingId;
      }

      id = R.id.multiple_container;
      LinearLayout multipleContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ViewCardMedicalChronicDiseaseChoice.
      return new ViewCardMedicalChronicDiseaseChoiceBinding(
          (ViewCardMedicalChronicDiseaseChoice) rootView, buttonAddSymptom, multipleContainer);
    }
    // id still names the child whose lookup failed; multiple_container is reported only when
    // button_addSymptom was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
