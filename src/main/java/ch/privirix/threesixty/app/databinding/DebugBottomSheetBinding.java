/*
 * Inflates the debug_bottom_sheet layout and resolves its three required child views under a
 * CoordinatorLayout root into final fields. Both inflate overloads end in bind. bind either
 * returns a fully filled instance or throws, so no instance is ever partly bound.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.button.MaterialButton;

public final class DebugBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonChangeEnvironment;

  @NonNull
  public final CustomImageView buttonClose;

  @NonNull
  public final MaterialButton buttonShareLogs;

  private DebugBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonChangeEnvironment, @NonNull CustomImageView buttonClose,
      @NonNull MaterialButton buttonShareLogs) {
    this.rootView = rootView;
    this.buttonChangeEnvironment = buttonChangeEnvironment;
    this.buttonClose = buttonClose;
    this.buttonShareLogs = buttonShareLogs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout root rather
    // than the parent; attaching is done by hand below. Passing parent still lets it supply layout
    // parameters. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.debug_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup jumps out of this labeled block; a complete match returns from inside it,
    // so the code after the block runs only on a miss.
    missingId: {
      id = R.id.button_change_environment;
      // The search covers views below the root, not the root itself; a null result means the id is
      // absent from the inflated tree.
      MaterialButton buttonChangeEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeEnvironment == null) {
        break missingId;
      }

      id = R.id.button_close;
      CustomImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_share_logs;
      MaterialButton buttonShareLogs = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareLogs == null) {
        break missingId;
      }

      return new DebugBottomSheetBinding((CoordinatorLayout) rootView, buttonChangeEnvironment,
          buttonClose, buttonShareLogs);
    }
    // getResourceName gives the package:id/name form, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
