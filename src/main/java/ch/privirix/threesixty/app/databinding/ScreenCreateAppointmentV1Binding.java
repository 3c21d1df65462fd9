/*
 * Binds the screen_create_appointment_v1 layout, whose CoordinatorLayout root holds a FrameLayout
 * looked up by the fragmentContainer id. inflate builds the tree and calls bind, which checks that
 * one child, reuses the root as screenCreateAppointment and builds the instance through the
 * private constructor.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenCreateAppointmentV1Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Set from the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout screenCreateAppointment;

  private ScreenCreateAppointmentV1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentContainer,
      @NonNull CoordinatorLayout screenCreateAppointment) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.screenCreateAppointment = screenCreateAppointment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCreateAppointmentV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCreateAppointmentV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so parent only supplies layout params; with attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.screen_create_appointment_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCreateAppointmentV1Binding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CoordinatorLayout; this is reached
      // only after fragmentContainer was found.
      CoordinatorLayout screenCreateAppointment = (CoordinatorLayout) rootView;

      return new ScreenCreateAppointmentV1Binding((CoordinatorLayout) rootView, fragmentContainer, screenCreateAppointment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
