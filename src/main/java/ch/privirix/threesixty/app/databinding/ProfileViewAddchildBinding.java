/*
 * Wraps the add-child profile layout, whose only exposed view is its RelativeLayout root. Every
 * inflate path goes through bind, which needs no id lookups because the root itself is the one
 * named view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;

public final class ProfileViewAddchildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout profileSliderItem;

  private ProfileViewAddchildBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout profileSliderItem) {
    this.rootView = rootView;
    this.profileSliderItem = profileSliderItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewAddchildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewAddchildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added manually when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile_view_addchild, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewAddchildBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root object fills both fields. A root that is not a RelativeLayout throws
    // ClassCastException here.
    RelativeLayout profileSliderItem = (RelativeLayout) rootView;

    return new ProfileViewAddchildBinding((RelativeLayout) rootView, profileSliderItem);
  }
}
