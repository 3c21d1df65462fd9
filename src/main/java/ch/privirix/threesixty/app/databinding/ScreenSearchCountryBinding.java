/*
 * Wraps the country search layout: a LinearLayout root holding a RecyclerView for the country
 * list, a TextInputLayout with an EditText query, and a title TextView. Either inflate overload
 * loads the layout and hands its root to bind. Bind resolves each view in order and returns a
 * fully populated instance, or throws a NullPointerException naming the first id it could not
 * find. Callers read the public final fields directly after binding.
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

import com.google.android.material.textfield.TextInputLayout;

public final class ScreenSearchCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final TextInputLayout inputlayout;

  @NonNull
  public final EditText query;

  /**
   * The same object as the private root; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout screenAidaConversationSearchSymptoms;

  @NonNull
  public final TextView title;

  private ScreenSearchCountryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView countryList, @NonNull TextInputLayout inputlayout,
      @NonNull EditText query, @NonNull LinearLayout screenAidaConversationSearchSymptoms,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.inputlayout = inputlayout;
    this.query = query;
    this.screenAidaConversationSearchSymptoms = screenAidaConversationSearchSymptoms;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSearchCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSearchCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, the view is added to the parent
    // afterward, which requires a non-null parent.
    View root = inflater.inflate(R.layout.screen_search_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchCountryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order country_list, inputlayout, query, title, so when several are
      // absent the message names the earliest; with both country_list and title missing, it names
      // country_list.
      id = R.id.country_list;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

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

      // The cast happens after query is found and before title is checked, so a root of another
      // type throws ClassCastException even when title is also absent.
      LinearLayout screenAidaConversationSearchSymptoms = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root again yields the same reference, so getRoot() and
      // screenAidaConversationSearchSymptoms refer to one view.
      return new ScreenSearchCountryBinding((LinearLayout) rootView, countryList, inputlayout,
          query, screenAidaConversationSearchSymptoms, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
