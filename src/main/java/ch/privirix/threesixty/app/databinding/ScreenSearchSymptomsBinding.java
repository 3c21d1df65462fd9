/*
 * Wraps the symptom search layout: a LinearLayout root with a TextInputLayout, an
 * AutoCompleteTextView query, a title and a warning TextView. Both inflate overloads end in bind.
 * Bind resolves the four views in order and returns an instance whose fields are all non-null, or
 * throws a NullPointerException naming the first id not found. The root is exposed both through
 * getRoot and a public field.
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

public final class ScreenSearchSymptomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputlayout;

  @NonNull
  public final AutoCompleteTextView query;

  /**
   * The same LinearLayout object as the private root, filled by casting rather than by lookup.
   */
  @NonNull
  public final LinearLayout screenAidaConversationSearchSymptoms;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  private ScreenSearchSymptomsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputlayout, @NonNull AutoCompleteTextView query,
      @NonNull LinearLayout screenAidaConversationSearchSymptoms, @NonNull TextView title,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.inputlayout = inputlayout;
    this.query = query;
    this.screenAidaConversationSearchSymptoms = screenAidaConversationSearchSymptoms;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSearchSymptomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSearchSymptomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; a true attachToParent adds it to the parent
    // afterward, which requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_search_symptoms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchSymptomsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      // Cast between the query and title lookups, with id still R.id.query; a root of another type
      // throws ClassCastException here, after two views were found and before title and warning
      // are checked.
      LinearLayout screenAidaConversationSearchSymptoms = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked last, so when the warning view is absent, id is R.id.warning and the message ends
      // in that entry name.
      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      return new ScreenSearchSymptomsBinding((LinearLayout) rootView, inputlayout, query,
          screenAidaConversationSearchSymptoms, title, warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
