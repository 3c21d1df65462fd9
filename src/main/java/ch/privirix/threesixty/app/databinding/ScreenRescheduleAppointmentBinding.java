/*
 * Binds the screen_reschedule_appointment layout to typed fields. The layout has one required
 * child, a frame that holds the rescheduling content, plus the root itself. The inflate overloads
 * create the layout and call bind, which checks the frame and casts the root before constructing
 * the holder.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenRescheduleAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout rescheduleFragmentContainer;

  /**
   * Filled by casting the root, so it refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout screenAppointmentRescheduling;

  private ScreenRescheduleAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rescheduleFragmentContainer,
      @NonNull LinearLayout screenAppointmentRescheduling) {
    this.rootView = rootView;
    this.rescheduleFragmentContainer = rescheduleFragmentContainer;
    this.screenAppointmentRescheduling = screenAppointmentRescheduling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRescheduleAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRescheduleAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.screen_reschedule_appointment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRescheduleAppointmentBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // If this frame is absent, the break keeps its id for the error message below.
      id = R.id.reschedule_fragment_container;
      FrameLayout rescheduleFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleFragmentContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // NullPointerException.
      LinearLayout screenAppointmentRescheduling = (LinearLayout) rootView;

      return new ScreenRescheduleAppointmentBinding((LinearLayout) rootView,
          rescheduleFragmentContainer, screenAppointmentRescheduling);
    }
    // For example, a missing frame yields a message ending in "id/reschedule_fragment_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
