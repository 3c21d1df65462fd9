/*
 * Wraps the chronic-disease search layout in an object that holds typed references to its
 * LinearLayout root and five views under it, so callers reach them without repeated lookups.
 * Either inflate overload loads the layout and passes the root to bind. Bind looks up each
 * required view in a fixed order and builds the instance only when every one is found. A missing
 * view ends bind with a NullPointerException that names the resource entry of the first absent id.
 * All references are final and set once in the private constructor.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.textfield.TextInputLayout;

public final class ScreenSearchChronicDiseasesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explainText;

  @NonNull
  public final TextInputLayout inputlayout;

  @NonNull
  public final AutoCompleteTextView query;

  /**
   * Holds the same LinearLayout object as rootView, because bind takes it by casting the root
   * rather than by a lookup below it.
   */
  @NonNull
  public final LinearLayout screenMedicalSearchChronicDiseases;

  @NonNull
  public final TextView searchChronicDiseasesTitle;

  @NonNull
  public final TextView searchNoResultText;

  private ScreenSearchChronicDiseasesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView explainText, @NonNull TextInputLayout inputlayout,
      @NonNull AutoCompleteTextView query, @NonNull LinearLayout screenMedicalSearchChronicDiseases,
      @NonNull TextView searchChronicDiseasesTitle, @NonNull TextView searchNoResultText) {
    this.rootView = rootView;
    this.explainText = explainText;
    this.inputlayout = inputlayout;
    this.query = query;
    this.screenMedicalSearchChronicDiseases = screenMedicalSearchChronicDiseases;
    this.searchChronicDiseasesTitle = searchChronicDiseasesTitle;
    this.searchNoResultText = searchNoResultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the returned root is detached and its layout parameters
   * come from the layout file alone.
   */
  @NonNull
  public static ScreenSearchChronicDiseasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSearchChronicDiseasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only for layout parameters, and attachment is always false; adding
    // is done by hand below so bind always receives the layout's own root. A true attachToParent
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.screen_search_chronic_diseases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchChronicDiseasesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.explain_text;
      TextView explainText = ViewBindings.findChildViewById(rootView, id);
      if (explainText == null) {
        break missingId;
      }

      id = R.id.inputlayout;
      TextInputLayout inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      id = R.id.query;
      AutoCompleteTextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      // No id is assigned here, so id still holds R.id.query; if the root is not a LinearLayout,
      // this cast throws ClassCastException instead of the missing-view exception.
      LinearLayout screenMedicalSearchChronicDiseases = (LinearLayout) rootView;

      id = R.id.search_chronic_diseases_title;
      TextView searchChronicDiseasesTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchChronicDiseasesTitle == null) {
        break missingId;
      }

      id = R.id.search_no_result_text;
      TextView searchNoResultText = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultText == null) {
        break missingId;
      }

      return new ScreenSearchChronicDiseasesBinding((LinearLayout) rootView, explainText,
          inputlayout, query, screenMedicalSearchChronicDiseases, searchChronicDiseasesTitle,
          searchNoResultText);
    }
    // Reached only through a break, with id set to the absent view; for example, a layout lacking
    // the title leaves id = R.id.search_chronic_diseases_title, and the message ends in that entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
