/*
 * Binds the generic toolbar layout. Inflating and binding come down to a null check and a cast,
 * because no child view is looked up.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;

/**
 * Binds generic_toolbar, whose root is the toolbar view itself; it has no children with ids.
 */
public final class GenericToolbarBinding implements ViewBinding {
  @NonNull
  private final BaseToolBarView rootView;

  private GenericToolbarBinding(@NonNull BaseToolBarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BaseToolBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the toolbar itself, then adds it to the
    // parent by hand when asked. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.generic_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericToolbarBinding bind(@NonNull View rootView) {
    // With this check, a null view fails with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException unless the layout root is a BaseToolBarView.
    return new GenericToolbarBinding((BaseToolBarView) rootView);
  }
}
