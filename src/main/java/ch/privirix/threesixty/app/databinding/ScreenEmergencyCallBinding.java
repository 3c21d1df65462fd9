/*
 * Binds the emergency-call layout. inflate builds the view tree, and bind resolves the back
 * button, the list and the progress indicator beneath the root, throwing on the first one that is
 * absent. The root LinearLayout is exposed both through getRoot and through the
 * screenEmergencyCall field, which point at one object.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

public final class ScreenEmergencyCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageView buttonBack;

  @NonNull
  public final ListView emergencyList;

  @NonNull
  public final CustomProgressBar loading;

  @NonNull
  public final LinearLayout screenEmergencyCall;

  private ScreenEmergencyCallBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageView buttonBack, @NonNull ListView emergencyList,
      @NonNull CustomProgressBar loading, @NonNull LinearLayout screenEmergencyCall) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.emergencyList = emergencyList;
    this.loading = loading;
    this.screenEmergencyCall = screenEmergencyCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEmergencyCallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEmergencyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflated root is what comes back. When
    // attachToParent is true, the parent adds the view itself and must not be null.
    View root = inflater.inflate(R.layout.screen_emergency_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEmergencyCallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. A break leaves this block with id still naming the view that was
    // missing, so only the first gap is reported.
    missingId: {
      id = R.id.button_back;
      CustomImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.emergency_list;
      ListView emergencyList = ViewBindings.findChildViewById(rootView, id);
      if (emergencyList == null) {
        break missingId;
      }

      id = R.id.loading;
      CustomProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than searched for among its children. A root
      // of any other type throws ClassCastException instead of the missing-view error.
      LinearLayout screenEmergencyCall = (LinearLayout) rootView;

      return new ScreenEmergencyCallBinding((LinearLayout) rootView, buttonBack, emergencyList,
          loading, screenEmergencyCall);
    }
    // Converts the numeric id to its resource name so the message identifies the view, for example
    // a name ending in id/loading when only the progress indicator is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
