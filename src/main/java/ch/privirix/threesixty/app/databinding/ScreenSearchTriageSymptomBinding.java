/*
 * Wraps the triage symptom search layout: a LinearLayout root with a TextInputLayout, an EditText
 * query, a RecyclerView symptom list, a CustomTextView manual-entry control and a title. Either
 * inflate overload passes the inflated root to bind. Bind resolves five views in a fixed order and
 * builds the instance only when every one exists. Otherwise it throws a NullPointerException
 * naming the first absent id. After binding, every public field is non-null and fixed for the life
 * of the object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class ScreenSearchTriageSymptomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputlayout;

  @NonNull
  public final EditText query;

  /**
   * The root LinearLayout itself, held twice: here and in the private rootView.
   */
  @NonNull
  public final LinearLayout screenAidaConversationSearchSymptoms;

  @NonNull
  public final RecyclerView symptomList;

  /**
   * Typed as the app's CustomTextView, so the view with this id must be that class or a subclass;
   * a plain TextView there fails the assignment cast.
   */
  @NonNull
  public final CustomTextView symptomManualButton;

  @NonNull
  public final TextView title;

  private ScreenSearchTriageSymptomBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputlayout, @NonNull EditText query,
      @NonNull LinearLayout screenAidaConversationSearchSymptoms,
      @NonNull RecyclerView symptomList, @NonNull CustomTextView symptomManualButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.inputlayout = inputlayout;
    this.query = query;
    this.screenAidaConversationSearchSymptoms = screenAidaConversationSearchSymptoms;
    this.symptomList = symptomList;
    this.symptomManualButton = symptomManualButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSearchTriageSymptomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSearchTriageSymptomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the view to the parent afterward,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_search_triage_symptom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchTriageSymptomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.inputlayout;
      TextInputLayout inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      id = R.id.query;
      EditText query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      // Cast after query and before symptom_list, with id still R.id.query; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout screenAidaConversationSearchSymptoms = (LinearLayout) rootView;

      id = R.id.symptom_list;
      RecyclerView symptomList = ViewBindings.findChildViewById(rootView, id);
      if (symptomList == null) {
        break missingId;
      }

      id = R.id.symptom_manual_button;
      // Lookup order is inputlayout, query, symptom_list, symptom_manual_button, title; with both
      // this view and title missing, the message names symptom_manual_button.
      CustomTextView symptomManualButton = ViewBindings.findChildViewById(rootView, id);
      if (symptomManualButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time, but both casts give the same reference, so getRoot() and
      // screenAidaConversationSearchSymptoms are one view.
      return new ScreenSearchTriageSymptomBinding((LinearLayout) rootView, inputlayout, query,
          screenAidaConversationSearchSymptoms, symptomList, symptomManualButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
