/*
 * Binds the view_profile_feature_not_available layout, whose only bound element is its root
 * LinearLayout; it is exposed both through getRoot and as featureNotAvailableContainer. The
 * inflate overloads pass the new tree to bind, which does no child lookups, so binding can fail
 * only on a null root or a root that is not a LinearLayout.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;

/**
 * ViewBinding implementation for R.layout.view_profile_feature_not_available
 */
public final class ViewProfileFeatureNotAvailableBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout featureNotAvailableContainer;

  private ViewProfileFeatureNotAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout featureNotAvailableContainer) {
    this.rootView = rootView;
    this.featureNotAvailableContainer = featureNotAvailableContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileFeatureNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileFeatureNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when requested, so bind
    // always receives this layout's root.
    View root = inflater.inflate(R.layout.view_profile_feature_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileFeatureNotAvailableBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check a null root would reach the constructor. No
    // lookup below would reject it either.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root. A ClassCastException results if the layout's top element is not a
    // LinearLayout.
    LinearLayout featureNotAvailableContainer = (LinearLayout) rootView;

    return new ViewProfileFeatureNotAvailableBinding((LinearLayout) rootView,
        featureNotAvailableContainer);
  }
}
