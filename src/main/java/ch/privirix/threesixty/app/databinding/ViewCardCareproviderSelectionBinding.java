/*
 * Wraps the view_card_careprovider_selection layout, whose root is a
 * ViewCardCareProviderSelection, and exposes no child views. inflate creates the view detached,
 * adds it to parent when requested, and calls bind. bind only checks the root for null and casts
 * it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardCareProviderSelection;

public final class ViewCardCareproviderSelectionBinding implements ViewBinding {
  @NonNull
  private final ViewCardCareProviderSelection rootView;

  private ViewCardCareproviderSelectionBinding(
      @NonNull ViewCardCareProviderSelection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCardCareProviderSelection getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardCareproviderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardCareproviderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_careprovider_selection, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardCareproviderSelectionBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException naming rootView. A root of any other type gives a
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCardCareproviderSelectionBinding((ViewCardCareProviderSelection) rootView);
  }
}
