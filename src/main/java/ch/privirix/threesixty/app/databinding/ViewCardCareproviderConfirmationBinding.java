/*
 * Wraps the view_card_careprovider_confirmation layout, whose root is a
 * ViewCardCareProviderConfirmation, and exposes no child views. inflate creates the view detached,
 * attaches it to parent if asked, and calls bind. bind only checks the root for null and casts it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardCareProviderConfirmation;

public final class ViewCardCareproviderConfirmationBinding implements ViewBinding {
  @NonNull
  private final ViewCardCareProviderConfirmation rootView;

  private ViewCardCareproviderConfirmationBinding(
      @NonNull ViewCardCareProviderConfirmation rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCardCareProviderConfirmation getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardCareproviderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardCareproviderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_careprovider_confirmation, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardCareproviderConfirmationBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException naming rootView. A root of any other type gives a
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCardCareproviderConfirmationBinding((ViewCardCareProviderConfirmation) rootView);
  }
}
