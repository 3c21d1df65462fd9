/*
 * Holds typed references to the two views of the profile information input layout, a fragment
 * container and a toolbar, rooted in a ConstraintLayout. inflate builds the tree from
 * R.layout.screen_profile_information_input and passes the root to bind, which looks both views up
 * and constructs the object only if both exist.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;

public final class ScreenProfileInformationInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container view itself; this binding holds no reference to any fragment placed in it.
   */
  @NonNull
  public final FragmentContainerView profileInformationFragment;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenProfileInformationInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView profileInformationFragment,
      @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.profileInformationFragment = profileInformationFragment;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenProfileInformationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenProfileInformationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand so the new root, not the
    // parent, is what gets bound.
    View root = inflater.inflate(R.layout.screen_profile_information_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenProfileInformationInputBinding bind(@NonNull View rootView) {
    int id;
    // Either lookup failing breaks to the error path with id still holding the failed ID; with
    // both views absent, only profile_information_fragment is named, since it is checked first.
    missingId: {
      id = R.id.profile_information_fragment;
      FragmentContainerView profileInformationFragment = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationFragment == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ScreenProfileInformationInputBinding((ConstraintLayout) rootView,
          profileInformationFragment, toolbarGeneric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
