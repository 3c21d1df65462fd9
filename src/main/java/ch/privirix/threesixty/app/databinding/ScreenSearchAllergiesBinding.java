/*
 * Binds the screen_search_allergies layout to typed fields, including an explanation text, an
 * input layout, an auto-complete query field, a title and a no-result text. Both inflate overloads
 * end in bind, which resolves each child by id in a fixed order and casts the root in the middle
 * of those lookups. Binding stops with a NullPointerException that names the first missing view,
 * and with a ClassCastException if the root has the wrong type.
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

public final class ScreenSearchAllergiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explainText;

  @NonNull
  public final TextInputLayout inputlayout;

  @NonNull
  public final AutoCompleteTextView query;

  /**
   * Filled by casting the root in bind, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayout screenMedicalSearchAllergies;

  @NonNull
  public final TextView searchAllergiesTitle;

  @NonNull
  public final TextView searchNoResultText;

  private ScreenSearchAllergiesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView explainText, @NonNull TextInputLayout inputlayout,
      @NonNull AutoCompleteTextView query, @NonNull LinearLayout screenMedicalSearchAllergies,
      @NonNull TextView searchAllergiesTitle, @NonNull TextView searchNoResultText) {
    this.rootView = rootView;
    this.explainText = explainText;
    this.inputlayout = inputlayout;
    this.query = query;
    this.screenMedicalSearchAllergies = screenMedicalSearchAllergies;
    this.searchAllergiesTitle = searchAllergiesTitle;
    this.searchNoResultText = searchNoResultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSearchAllergiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSearchAllergiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the view unattached; a non-null parent only yields matching layout params.
    View root = inflater.inflate(R.layout.screen_search_allergies, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchAllergiesBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // The id is set before every lookup, so after a break it identifies the missing view; views
      // after it are not checked.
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

      // The cast sits between lookups. A non-LinearLayout root therefore throws ClassCastException
      // before the title and no-result text are checked, even if those are missing too.
      LinearLayout screenMedicalSearchAllergies = (LinearLayout) rootView;

      id = R.id.search_allergies_title;
      TextView searchAllergiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchAllergiesTitle == null) {
        break missingId;
      }

      id = R.id.search_no_result_text;
      TextView searchNoResultText = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultText == null) {
        break missingId;
      }

      return new ScreenSearchAllergiesBinding((LinearLayout) rootView, explainText, inputlayout,
          query, screenMedicalSearchAllergies, searchAllergiesTitle, searchNoResultText);
    }
    // For example, a missing search_no_result_text yields a message ending in
    // "id/search_no_result_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
