/*
 * Binds the screen_appointment_detail layout: delete and reschedule buttons, a scrollable content
 * area, date, doctor name, instruction and specialist texts, a doctor profile view, two image
 * flags and a specialist section. It also nests a ViewColorProfileBadgeBinding for the included
 * mini user profile. bind resolves each id in order and delegates the nested part to that
 * binding's own bind, so a missing view anywhere in the tree stops construction. The LinearLayout
 * root is exposed both through getRoot and as screenAppointmentDetail.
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
import ch.privirix.threesixty.app.widgets.CustomScrollView;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.google.android.material.button.MaterialButton;

public final class ScreenAppointmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonDelete;

  @NonNull
  public final MaterialButton buttonReschedule;

  @NonNull
  public final CustomScrollView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final DoctorProfileView doctorProfile;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final ImageView isFavorite;

  @NonNull
  public final ImageView isVideo;

  /**
   * This field holds a binding rather than a view, so the badge's own children are reached through
   * it and its getRoot gives the included view.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding miniUserProfile;

  @NonNull
  public final LinearLayout screenAppointmentDetail;

  @NonNull
  public final TextView specialistDoctor;

  @NonNull
  public final LinearLayout specialistSection;

  /**
   * The constructor is private, so every instance comes from bind with all fourteen values
   * present.
   */
  private ScreenAppointmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonDelete, @NonNull MaterialButton buttonReschedule,
      @NonNull CustomScrollView content, @NonNull TextView date, @NonNull TextView doctorName,
      @NonNull DoctorProfileView doctorProfile, @NonNull TextView instruction,
      @NonNull ImageView isFavorite, @NonNull ImageView isVideo,
      @NonNull ViewColorProfileBadgeBinding miniUserProfile,
      @NonNull LinearLayout screenAppointmentDetail, @NonNull TextView specialistDoctor,
      @NonNull LinearLayout specialistSection) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonReschedule = buttonReschedule;
    this.content = content;
    this.date = date;
    this.doctorName = doctorName;
    this.doctorProfile = doctorProfile;
    this.instruction = instruction;
    this.isFavorite = isFavorite;
    this.isVideo = isVideo;
    this.miniUserProfile = miniUserProfile;
    this.screenAppointmentDetail = screenAppointmentDetail;
    this.specialistDoctor = specialistDoctor;
    this.specialistSection = specialistSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false so that root is always the layout's own root, which bind
    // needs for its child lookups.
    View root = inflater.inflate(R.layout.screen_appointment_detail, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAppointmentDetailBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so the throw below names whichever view was missing.
    int id;
    missingId: {
      id = R.id.button_delete;
      MaterialButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_reschedule;
      MaterialButton buttonReschedule = ViewBindings.findChildViewById(rootView, id);
      if (buttonReschedule == null) {
        break missingId;
      }

      // The id content is typed here as CustomScrollView. The same id name in another layout can
      // resolve to a different view type, since each binding reads only its own layout.
      id = R.id.content;
      CustomScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.doctor_name;
      TextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.doctor_profile;
      DoctorProfileView doctorProfile = ViewBindings.findChildViewById(rootView, id);
      if (doctorProfile == null) {
        break missingId;
      }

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

      id = R.id.isVideo;
      ImageView isVideo = ViewBindings.findChildViewById(rootView, id);
      if (isVideo == null) {
        break missingId;
      }

      id = R.id.mini_user_profile;
      // The included profile is found as a plain View because only the nested binding knows its
      // inner structure.
      View miniUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (miniUserProfile == null) {
        break missingId;
      }
      // The nested bind does its own lookups on the included view and throws its own missing-view
      // exception. That exception escapes here directly, so the outer id is not reported in that
      // case.
      ViewColorProfileBadgeBinding binding_miniUserProfile = ViewColorProfileBadgeBinding.bind(miniUserProfile);

      // The root cast comes after the nested binding is built, so a wrong root type surfaces only
      // once the earlier lookups and the nested bind have succeeded.
      LinearLayout screenAppointmentDetail = (LinearLayout) rootView;

      id = R.id.specialist_doctor;
      TextView specialistDoctor = ViewBindings.findChildViewById(rootView, id);
      if (specialistDoctor == null) {
        break missingId;
      }

      id = R.id.specialist_section;
      LinearLayout specialistSection = ViewBindings.findChildViewById(rootView, id);
      if (specialistSection == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, is passed to the constructor to fill
      // miniUserProfile.
      return new ScreenAppointmentDetailBinding((LinearLayout) rootView, buttonDelete,
          buttonReschedule, content, date, doctorName, doctorProfile, instruction, isFavorite,
          isVideo, binding_miniUserProfile, screenAppointmentDetail, specialistDoctor, specialistSection);
    }
    // For example, if specialist_section is absent, id equals R.id.specialist_section, and its
    // full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
