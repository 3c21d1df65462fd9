/*
 * Gives typed access to a layout whose root is a ViewCareProviderChoice and nothing else. The
 * inflate overloads build the layout and pass its root to bind. There a null view fails at once
 * with NullPointerException, and any other view is cast to the root type.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCareProviderChoice;

public final class ViewCareproviderChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCareProviderChoice rootView;

  private ViewCareproviderChoiceBinding(@NonNull ViewCareProviderChoice rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewCareProviderChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCareproviderChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCareproviderChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters during inflation; addView then needs it
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_careprovider_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCareproviderChoiceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new ViewCareproviderChoiceBinding((ViewCareProviderChoice) rootView);
  }
}
