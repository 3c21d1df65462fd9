/*
 * Inflates the debug_environment_bottom_sheet layout and binds its close image and a
 * LinearLayoutCompat container, both found under a CoordinatorLayout root. Both inflate overloads
 * end in bind. bind checks the views in order and throws for the first absent one, so a returned
 * instance always has both fields set.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class DebugEnvironmentBottomSheetBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so inflating any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomImageView buttonClose;

  @NonNull
  public final LinearLayoutCompat environmentListContainer;

  private DebugEnvironmentBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomImageView buttonClose,
      @NonNull LinearLayoutCompat environmentListContainer) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.environmentListContainer = environmentListContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugEnvironmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and never attached, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugEnvironmentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the inflater returns the layout root; attaching happens on the next
    // lines. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.debug_environment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugEnvironmentBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run close button first, then container. Two ids missing at once report only the
    // close button.
    missingId: {
      id = R.id.button_close;
      CustomImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.environment_list_container;
      // Only the container is bound; nothing inside it is looked up here.
      LinearLayoutCompat environmentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (environmentListContainer == null) {
        break missingId;
      }

      return new DebugEnvironmentBottomSheetBinding((CoordinatorLayout) rootView, buttonClose,
          environmentListContainer);
    }
    // id still holds whichever lookup failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
