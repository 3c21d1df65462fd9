/*
 * Binds the screen_search_care_provider layout to typed fields: a title, an auto-complete search
 * field, an empty-state label, a container and the root. The inflate overloads create the layout
 * and pass it to bind. bind looks up the children in order, casting the root between them, and
 * builds the holder. Binding fails with a NullPointerException naming the first absent view, or
 * with a ClassCastException if the root is not a LinearLayout.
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
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ScreenSearchCareProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doctorSearchTitle;

  @NonNull
  public final AutoCompleteTextView inputSearch;

  @NonNull
  public final CustomTextView labelEmpty;

  /**
   * Taken from the root by a cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout screenSearchCareProvider;

  @NonNull
  public final LinearLayout searchContainer;

  private ScreenSearchCareProviderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView doctorSearchTitle, @NonNull AutoCompleteTextView inputSearch,
      @NonNull CustomTextView labelEmpty, @NonNull LinearLayout screenSearchCareProvider,
      @NonNull LinearLayout searchContainer) {
    this.rootView = rootView;
    this.doctorSearchTitle = doctorSearchTitle;
    this.inputSearch = inputSearch;
    this.labelEmpty = labelEmpty;
    this.screenSearchCareProvider = screenSearchCareProvider;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSearchCareProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSearchCareProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the false flag leaves attaching to the code
    // below.
    View root = inflater.inflate(R.layout.screen_search_care_provider, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSearchCareProviderBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Storing each id before its lookup lets a break report exactly the first view that is
      // absent.
      id = R.id.doctor_search_title;
      TextView doctorSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (doctorSearchTitle == null) {
        break missingId;
      }

      id = R.id.input_search;
      AutoCompleteTextView inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.label_empty;
      CustomTextView labelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (labelEmpty == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before search_container
      // is looked up.
      LinearLayout screenSearchCareProvider = (LinearLayout) rootView;

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      return new ScreenSearchCareProviderBinding((LinearLayout) rootView, doctorSearchTitle,
          inputSearch, labelEmpty, screenSearchCareProvider, searchContainer);
    }
    // For example, a missing label_empty yields a message ending in "id/label_empty" after the
    // package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
