/*
 * Holds typed references to the name text and the remove icon of a selected care provider row, so
 * callers don't have to look them up again. Either inflate the layout, which hands its root to
 * bind, or call bind on a row that is already inflated. bind finds both children by id before it
 * calls the private constructor, so every instance has all fields set.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.treatment.ViewSelectedCareProviderRow;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ViewSelectedCareProviderRowBinding implements ViewBinding {
  @NonNull
  private final ViewSelectedCareProviderRow rootView;

  @NonNull
  public final CustomTextView careProviderName;

  @NonNull
  public final CustomImageView careProviderRemove;

  private ViewSelectedCareProviderRowBinding(@NonNull ViewSelectedCareProviderRow rootView,
      @NonNull CustomTextView careProviderName, @NonNull CustomImageView careProviderRemove) {
    this.rootView = rootView;
    this.careProviderName = careProviderName;
    this.careProviderRemove = careProviderRemove;
  }

  @Override
  @NonNull
  public ViewSelectedCareProviderRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedCareProviderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedCareProviderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, because inflating
    // straight into the parent would return the parent rather than the row root that bind needs.
    // Passing parent still lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.view_selected_care_provider_row, parent, false);
    // A true flag requires a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedCareProviderRowBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip the return and reach the error path. id keeps the last
    // id tried, so the message names the first missing child.
    missingId: {
      id = R.id.careProvider_name;
      CustomTextView careProviderName = ViewBindings.findChildViewById(rootView, id);
      if (careProviderName == null) {
        break missingId;
      }

      id = R.id.careProvider_remove;
      CustomImageView careProviderRemove = ViewBindings.findChildViewById(rootView, id);
      if (careProviderRemove == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a
      // ViewSelectedCareProviderRow.
      return new ViewSelectedCareProviderRowBinding((ViewSelectedCareProviderRow) rootView,
          careProviderName, careProviderRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
