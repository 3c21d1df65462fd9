/*
 * Binds the profile choice layout, keeping only its ViewProfileChoice root; no children are looked
 * up by id. inflate builds it from R.layout.view_profile_choice and adds it to a parent if asked,
 * then bind wraps the view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewProfileChoice;

public final class ViewProfileChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewProfileChoice rootView;

  private ViewProfileChoiceBinding(@NonNull ViewProfileChoice rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewProfileChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileChoiceBinding bind(@NonNull View rootView) {
    // With no id lookups, this null check is the only validation besides the cast below, which
    // throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewProfileChoiceBinding((ViewProfileChoice) rootView);
  }
}
