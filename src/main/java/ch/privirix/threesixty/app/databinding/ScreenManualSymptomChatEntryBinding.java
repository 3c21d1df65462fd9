/*
 * Inflates screen_manual_symptom_chat_entry and holds typed references to its root LinearLayout
 * and seven required children: a continue button, number and symptom inputs with their layouts, a
 * title and a tips text. inflate builds the view tree and passes its root to bind, which looks up
 * the required children in a fixed order. The first child not found aborts binding with a
 * NullPointerException naming that id, so the returned object never holds a null view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ScreenManualSymptomChatEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final CustomEditText inputNumber;

  @NonNull
  public final TextInputEditText inputSymptom;

  @NonNull
  public final LinearLayout screenAidaConversationSearchSymptoms;

  @NonNull
  public final TextView symptomTips;

  @NonNull
  public final AppCompatTextView symptomTitle;

  @NonNull
  public final CustomInputLayout textInputNumber;

  @NonNull
  public final TextInputLayout textInputSymptom;

  private ScreenManualSymptomChatEntryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull CustomEditText inputNumber,
      @NonNull TextInputEditText inputSymptom,
      @NonNull LinearLayout screenAidaConversationSearchSymptoms, @NonNull TextView symptomTips,
      @NonNull AppCompatTextView symptomTitle, @NonNull CustomInputLayout textInputNumber,
      @NonNull TextInputLayout textInputSymptom) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.inputNumber = inputNumber;
    this.inputSymptom = inputSymptom;
    this.screenAidaConversationSearchSymptoms = screenAidaConversationSearchSymptoms;
    this.symptomTips = symptomTips;
    this.symptomTitle = symptomTitle;
    this.textInputNumber = textInputNumber;
    this.textInputSymptom = textInputSymptom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenManualSymptomChatEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenManualSymptomChatEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root by hand when requested, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.screen_manual_symptom_chat_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenManualSymptomChatEntryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names exactly the first missing view.
    missingId: {
      // Lookups run in this order; if several children are absent, only the first one checked is
      // reported.
      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.input_number;
      CustomEditText inputNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputNumber == null) {
        break missingId;
      }

      id = R.id.input_symptom;
      TextInputEditText inputSymptom = ViewBindings.findChildViewById(rootView, id);
      if (inputSymptom == null) {
        break missingId;
      }

      // Not looked up; the root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException here.
      LinearLayout screenAidaConversationSearchSymptoms = (LinearLayout) rootView;

      id = R.id.symptom_tips;
      TextView symptomTips = ViewBindings.findChildViewById(rootView, id);
      if (symptomTips == null) {
        break missingId;
      }

      id = R.id.symptom_title;
      AppCompatTextView symptomTitle = ViewBindings.findChildViewById(rootView, id);
      if (symptomTitle == null) {
        break missingId;
      }

      id = R.id.text_input_number;
      CustomInputLayout textInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputNumber == null) {
        break missingId;
      }

      id = R.id.text_input_symptom;
      TextInputLayout textInputSymptom = ViewBindings.findChildViewById(rootView, id);
      if (textInputSymptom == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as
      // screenAidaConversationSearchSymptoms.
      return new ScreenManualSymptomChatEntryBinding((LinearLayout) rootView, continueButton,
          inputNumber, inputSymptom, screenAidaConversationSearchSymptoms, symptomTips,
          symptomTitle, textInputNumber, textInputSymptom);
    }
    // getResourceName turns the numeric id into its resource name for the message; the exception
    // is thrown rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
