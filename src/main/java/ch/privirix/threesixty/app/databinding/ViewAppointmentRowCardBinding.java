/*
 * Wraps the appointment row card layout, whose root is a ViewAppointmentRowCard, and exposes its
 * doctor name, time, instruction text, favorite icon, profile views and three status icons as
 * typed fields. The inflate methods create the layout and send its root to bind, which resolves
 * eleven children by id and wraps the divider and mini profile in their own binding classes. The
 * binding is constructed only once every lookup has succeeded; the first missing id raises a
 * NullPointerException carrying its resource name. All fields are final and set once, in the
 * private constructor.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.appointment.ViewAppointmentRowCard;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

public final class ViewAppointmentRowCardBinding implements ViewBinding {
  @NonNull
  private final ViewAppointmentRowCard rootView;

  @NonNull
  public final TextView appointmentDoctorName;

  @NonNull
  public final DoctorProfileView appointmentProfile;

  @NonNull
  public final RelativeLayout appointmentRow;

  @NonNull
  public final TextView appointmentTime;

  /**
   * Nested binding over the view with id divider.
   */
  @NonNull
  public final DividerHorizontal1Binding divider;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final ImageView isFavorite;

  /**
   * Nested binding over the view with id mini_profile.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding miniProfile;

  @NonNull
  public final ImageView statusDelayed;

  @NonNull
  public final ImageView statusFeedback;

  @NonNull
  public final ImageView statusVideo;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ViewAppointmentRowCardBinding(@NonNull ViewAppointmentRowCard rootView,
      @NonNull TextView appointmentDoctorName, @NonNull DoctorProfileView appointmentProfile,
      @NonNull RelativeLayout appointmentRow, @NonNull TextView appointmentTime,
      @NonNull DividerHorizontal1Binding divider, @NonNull TextView instruction,
      @NonNull ImageView isFavorite, @NonNull ViewColorProfileBadgeBinding miniProfile,
      @NonNull ImageView statusDelayed, @NonNull ImageView statusFeedback,
      @NonNull ImageView statusVideo) {
    this.rootView = rootView;
    this.appointmentDoctorName = appointmentDoctorName;
    this.appointmentProfile = appointmentProfile;
    this.appointmentRow = appointmentRow;
    this.appointmentTime = appointmentTime;
    this.divider = divider;
    this.instruction = instruction;
    this.isFavorite = isFavorite;
    this.miniProfile = miniProfile;
    this.statusDelayed = statusDelayed;
    this.statusFeedback = statusFeedback;
    this.statusVideo = statusVideo;
  }

  @Override
  @NonNull
  public ViewAppointmentRowCard getRoot() {
    return rootView;
  }

  /**
   * Detached inflate, the same as passing a null parent and false.
   */
  @NonNull
  public static ViewAppointmentRowCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppointmentRowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root comes back directly; parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.view_appointment_row_card, parent, false);
    // Attaching by hand requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a ViewAppointmentRowCard holding all eleven ids, otherwise a
   * ClassCastException or NullPointerException is thrown.
   */
  @NonNull
  public static ViewAppointmentRowCardBinding bind(@NonNull View rootView) {
    // Tracks the current id so the error message can name it after a break.
    int id;
    // A break from any failed lookup skips the return and reaches the throw at the end.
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
      RelativeLayout appointmentRow = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRow == null) {
        break missingId;
      }

      id = R.id.appointment_time;
      TextView appointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTime == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View since only the wrapping binding is stored.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Wrapped right away, so a failure inside the nested bind propagates before later ids are
      // checked.
      DividerHorizontal1Binding binding_divider = DividerHorizontal1Binding.bind(divider);

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.isFavorite;
      ImageView isFavorite = ViewBindings.findChildViewById(rootView, id);
      if (isFavorite == null) {
        break missingId;
      }

      id = R.id.mini_profile;
      View miniProfile = ViewBindings.findChildViewById(rootView, id);
      if (miniProfile == null) {
        break missingId;
      }
      // Same early wrapping as the divider, done before the status icons are resolved.
      ViewColorProfileBadgeBinding binding_miniProfile = ViewColorProfileBadgeBinding.bind(miniProfile);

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

      // Reached only after all eleven lookups succeed; the cast of the root happens last.
      return new ViewAppointmentRowCardBinding((ViewAppointmentRowCard) rootView, appointmentDoctorName,
          appointmentProfile, appointmentRow, appointmentTime, binding_divider, instruction,
          isFavorite, binding_miniProfile, statusDelayed, statusFeedback, statusVideo);
    }
    // Turns the id into its resource name, for example one ending in id/instruction when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
