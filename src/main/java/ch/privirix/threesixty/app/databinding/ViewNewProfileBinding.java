/*
 * Wraps a layout whose root is a ViewNewProfile and exposes nothing beyond that root. Both inflate
 * overloads end in bind, which only rejects a null view with a NullPointerException and then casts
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
import ch.privirix.threesixty.app.views.profile.ViewNewProfile;

public final class ViewNewProfileBinding implements ViewBinding {
  @NonNull
  private final ViewNewProfile rootView;

  private ViewNewProfileBinding(@NonNull ViewNewProfile rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewNewProfile getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the profile root rather than the
    // parent; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.view_new_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewProfileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException; no children are looked up.
    return new ViewNewProfileBinding((ViewNewProfile) rootView);
  }
}
