/*
 * Wraps the appointment overview layout, whose root is a ViewAppointmentOverview, and gives typed
 * access to its doctor name, time, profile, row and four status icons. The inflate methods build
 * the layout and pass its root to bind, which looks up each child by id in order and constructs
 * the binding only if none is missing. Two children, the separator and the mini profile, are
 * included sub-layouts: bind finds their root views and wraps them in their own binding classes,
 * so callers reach their inner views through nested binding objects. The first missing id ends
 * binding with an exception that names it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.appointment.ViewAppointmentOverview;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

public final class ViewAppointmentOverviewBinding implements ViewBinding {
  @NonNull
  private final ViewAppointmentOverview rootView;

  @NonNull
  public final TextView appointmentDoctorName;

  @NonNull
  public final DoctorProfileView appointmentProfile;

  @NonNull
  public final LinearLayout appointmentRow;

  /**
   * Nested binding whose root is the view found under appointment_separator.
   */
  @NonNull
  public final DividerHorizontal1Binding appointmentSeparator;

  @NonNull
  public final TextView appointmentTime;

  /**
   * Nested binding built from the view with id mini_profile.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding miniProfile;

  @NonNull
  public final ImageView statusCancelled;

  @NonNull
  public final ImageView statusDelayed;

  @NonNull
  public final ImageView statusFeedback;

  @NonNull
  public final ImageView statusVideo;

  private ViewAppointmentOverviewBinding(@NonNull ViewAppointmentOverview rootView,
      @NonNull TextView appointmentDoctorName, @NonNull DoctorProfileView appointmentProfile,
      @NonNull LinearLayout appointmentRow, @NonNull DividerHorizontal1Binding appointmentSeparator,
      @NonNull TextView appointmentTime, @NonNull ViewColorProfileBadgeBinding miniProfile,
      @NonNull ImageView statusCancelled, @NonNull ImageView statusDelayed,
      @NonNull ImageView statusFeedback, @NonNull ImageView statusVideo) {
    this.rootView = rootView;
    this.appointmentDoctorName = appointmentDoctorName;
    this.appointmentProfile = appointmentProfile;
    this.appointmentRow = appointmentRow;
    this.appointmentSeparator = appointmentSeparator;
    this.appointmentTime = appointmentTime;
    this.miniProfile = miniProfile;
    this.statusCancelled = statusCancelled;
    this.statusDelayed = statusDelayed;
    this.statusFeedback = statusFeedback;
    this.statusVideo = statusVideo;
  }

  @Override
  @NonNull
  public ViewAppointmentOverview getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attachment.
   */
  @NonNull
  public static ViewAppointmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppointmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root; parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.view_appointment_overview, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ViewAppointmentOverview containing every listed id, or a ClassCastException
   * or NullPointerException follows.
   */
  @NonNull
  public static ViewAppointmentOverviewBinding bind(@NonNull View rootView) {
    // Last id attempted, which names the failed view after a break.
    int id;
    missingId: {
      id = R.id.appointment_doctor_name;
      TextView appointmentDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDoctorName == null) {
        break missingId;
      }

      id = R.id.appointment_profile;
      DoctorProfileView appointmentProfile = ViewBindings.findChildViewById(rootView, id);
      if (appointmentProfile == null) {
        break missingId;
      }

      id = R.id.appointment_row;
      LinearLayout appointmentRow = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRow == null) {
        break missingId;
      }

      id = R.id.appointment_separator;
      // Kept as a plain View because only its wrapping binding is stored; checking its type is
      // left to DividerHorizontal1Binding.bind.
      View appointmentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSeparator == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, and any exception from the nested bind propagates
      // unchanged before later ids are checked.
      DividerHorizontal1Binding binding_appointmentSeparator = DividerHorizontal1Binding.bind(appointmentSeparator);

      id = R.id.appointment_time;
      TextView appointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTime == null) {
        break missingId;
      }

      id = R.id.mini_profile;
      View miniProfile = ViewBindings.findChildViewById(rootView, id);
      if (miniProfile == null) {
        break missingId;
      }
      // Follows the same pattern as the separator: the mini profile is wrapped as soon as it is
      // found, before the status icons are looked up.
      ViewColorProfileBadgeBinding binding_miniProfile = ViewColorProfileBadgeBinding.bind(miniProfile);

      id = R.id.status_cancelled;
      ImageView statusCancelled = ViewBindings.findChildViewById(rootView, id);
      if (statusCancelled == null) {
        break missingId;
      }

      id = R.id.status_delayed;
      ImageView statusDelayed = ViewBindings.findChildViewById(rootView, id);
      if (statusDelayed == null) {
        break missingId;
      }

      id = R.id.status_feedback;
      ImageView statusFeedback = ViewBindings.findChildViewById(rootView, id);
      if (statusFeedback == null) {
        break missingId;
      }

      id = R.id.status_video;
      ImageView statusVideo = ViewBindings.findChildViewById(rootView, id);
      if (statusVideo == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a wrong root type shows up after the
      // missing-view checks.
      return new ViewAppointmentOverviewBinding((ViewAppointmentOverview) rootView,
          appointmentDoctorName, appointmentProfile, appointmentRow, binding_appointmentSeparator,
          appointmentTime, binding_miniProfile, statusCancelled, statusDelayed, statusFeedback,
          statusVideo);
    }
    // Example: if status_video is absent, id still holds R.id.status_video and the message ends
    // with its resource name, one ending in id/status_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
