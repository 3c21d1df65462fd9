/*
 * Gives typed access to the allergy-choice card layout: its root card and two required children.
 * Both inflate overloads funnel into bind, and bind either returns an instance whose fields are
 * all non-null or throws, so holders of a binding never need to null-check its children.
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
import ch.privirix.threesixty.app.views.medical.ViewCardMedicalAllergyChoice;

public final class ViewCardMedicalAllergyChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCardMedicalAllergyChoice rootView;

  @NonNull
  public final ViewSingleChoice buttonAddSymptom;

  @NonNull
  public final LinearLayout multipleContainer;

  private ViewCardMedicalAllergyChoiceBinding(@NonNull ViewCardMedicalAllergyChoice rootView,
      @NonNull ViewSingleChoice buttonAddSymptom, @NonNull LinearLayout multipleContainer) {
    this.rootView = rootView;
    this.buttonAddSymptom = buttonAddSymptom;
    this.multipleContainer = multipleContainer;
  }

  @Override
  @NonNull
  public ViewCardMedicalAllergyChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardMedicalAllergyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardMedicalAllergyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which bind
    // needs; parent is still passed so the root gets layout params suited to it. With
    // attachToParent true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.view_card_medical_allergy_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardMedicalAllergyChoiceBinding bind(@NonNull View rootView) {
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

      // A root of any class other than ViewCardMedicalAllergyChoice makes this cast throw
      // ClassCastException.
      return new ViewCardMedicalAllergyChoiceBinding((ViewCardMedicalAllergyChoice) rootView,
          buttonAddSymptom, multipleContainer);
    }
    // Reached only via break, with id holding the first missing child in lookup order: if both
    // children are absent, the message names button_addSymptom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
