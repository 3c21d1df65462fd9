/*
 * Wraps the view tree inflated from the view_appointment_detail_info layout, whose root is the
 * app's own ViewAppointmentDetailInfo view. The tree holds symptom, attachment, conversation and
 * specialist areas, plus a divider and a profile badge that are bound through nested bindings.
 * Either inflate overload creates the tree and passes it to bind. bind resolves eleven children by
 * id in a fixed order, casts the root partway through, and builds the instance only when every
 * step succeeds. The first missing id ends bind with a NullPointerException naming it, and the
 * fields of a returned instance are all non-null and never reassigned.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.appointment.ViewAppointmentDetailInfo;

public final class ViewAppointmentDetailInfoBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot; it is the same object as appointmentDetailInfo.
   */
  @NonNull
  private final ViewAppointmentDetailInfo rootView;

  @NonNull
  public final TextView appointmentAddSymptom;

  @NonNull
  public final TextView appointmentAttachmentsAdded;

  @NonNull
  public final TextView appointmentConversation;

  /**
   * Taken from the root rather than looked up, since findChildViewById searches only the root's
   * descendants.
   */
  @NonNull
  public final ViewAppointmentDetailInfo appointmentDetailInfo;

  @NonNull
  public final TextView appointmentSymptoms;

  /**
   * Held as a nested binding, so the divider's own children are reached through it.
   */
  @NonNull
  public final DividerHorizontal1Binding appointmentSymptomsSeparator;

  @NonNull
  public final RecyclerView attachmentsContainer;

  @NonNull
  public final TextView buttonAddAttachment;

  @NonNull
  public final LinearLayout conversationSection;

  /**
   * Held as a nested binding for the profile badge, which bind has already checked for its own
   * required children.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding miniUserProfileConversation;

  @NonNull
  public final TextView specialistTitle;

  @NonNull
  public final LinearLayout specialistZone;

  /**
   * Private; bind is its only caller.
   */
  private ViewAppointmentDetailInfoBinding(@NonNull ViewAppointmentDetailInfo rootView,
      @NonNull TextView appointmentAddSymptom, @NonNull TextView appointmentAttachmentsAdded,
      @NonNull TextView appointmentConversation,
      @NonNull ViewAppointmentDetailInfo appointmentDetailInfo,
      @NonNull TextView appointmentSymptoms,
      @NonNull DividerHorizontal1Binding appointmentSymptomsSeparator,
      @NonNull RecyclerView attachmentsContainer, @NonNull TextView buttonAddAttachment,
      @NonNull LinearLayout conversationSection,
      @NonNull ViewColorProfileBadgeBinding miniUserProfileConversation,
      @NonNull TextView specialistTitle, @NonNull LinearLayout specialistZone) {
    this.rootView = rootView;
    this.appointmentAddSymptom = appointmentAddSymptom;
    this.appointmentAttachmentsAdded = appointmentAttachmentsAdded;
    this.appointmentConversation = appointmentConversation;
    this.appointmentDetailInfo = appointmentDetailInfo;
    this.appointmentSymptoms = appointmentSymptoms;
    this.appointmentSymptomsSeparator = appointmentSymptomsSeparator;
    this.attachmentsContainer = attachmentsContainer;
    this.buttonAddAttachment = buttonAddAttachment;
    this.conversationSection = conversationSection;
    this.miniUserProfileConversation = miniUserProfileConversation;
    this.specialistTitle = specialistTitle;
    this.specialistZone = specialistZone;
  }

  @Override
  @NonNull
  public ViewAppointmentDetailInfo getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppointmentDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppointmentDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the custom root view; attaching is done
    // below on request, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.view_appointment_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppointmentDetailInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, if both attachments_container and specialist_zone are absent, the error names
    // attachments_container.
    missingId: {
      id = R.id.appointment_addSymptom;
      // Only descendants of the root are searched; a view with this id of another class throws
      // ClassCastException rather than being reported as missing.
      TextView appointmentAddSymptom = ViewBindings.findChildViewById(rootView, id);
      if (appointmentAddSymptom == null) {
        break missingId;
      }

      id = R.id.appointment_attachmentsAdded;
      TextView appointmentAttachmentsAdded = ViewBindings.findChildViewById(rootView, id);
      if (appointmentAttachmentsAdded == null) {
        break missingId;
      }

      id = R.id.appointment_conversation;
      TextView appointmentConversation = ViewBindings.findChildViewById(rootView, id);
      if (appointmentConversation == null) {
        break missingId;
      }

      // The root cast sits after the first three lookups. A root of another class therefore throws
      // ClassCastException only if those three views exist, and the missing-view error takes
      // precedence if they do not.
      ViewAppointmentDetailInfo appointmentDetailInfo = (ViewAppointmentDetailInfo) rootView;

      id = R.id.appointment_symptoms;
      TextView appointmentSymptoms = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSymptoms == null) {
        break missingId;
      }

      id = R.id.appointment_symptoms_separator;
      // Looked up as a plain View because only its nested binding, built next, is stored.
      View appointmentSymptomsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSymptomsSeparator == null) {
        break missingId;
      }
      // The divider's bind runs its own lookups and can throw for a view missing inside the
      // divider before the remaining ids here are checked.
      DividerHorizontal1Binding binding_appointmentSymptomsSeparator = DividerHorizontal1Binding.bind(appointmentSymptomsSeparator);

      id = R.id.attachments_container;
      // The RecyclerView is only located here; attaching an adapter or layout manager is left to
      // whoever holds the binding.
      RecyclerView attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.button_addAttachment;
      TextView buttonAddAttachment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddAttachment == null) {
        break missingId;
      }

      id = R.id.conversation_section;
      LinearLayout conversationSection = ViewBindings.findChildViewById(rootView, id);
      if (conversationSection == null) {
        break missingId;
      }

      id = R.id.mini_user_profile_conversation;
      View miniUserProfileConversation = ViewBindings.findChildViewById(rootView, id);
      if (miniUserProfileConversation == null) {
        break missingId;
      }
      // As with the divider, a view missing inside the badge fails here, before the specialist
      // lookups.
      ViewColorProfileBadgeBinding binding_miniUserProfileConversation = ViewColorProfileBadgeBinding.bind(miniUserProfileConversation);

      id = R.id.specialist_title;
      TextView specialistTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialistTitle == null) {
        break missingId;
      }

      id = R.id.specialist_zone;
      LinearLayout specialistZone = ViewBindings.findChildViewById(rootView, id);
      if (specialistZone == null) {
        break missingId;
      }

      // Reached only after all eleven lookups and both nested binds have succeeded.
      return new ViewAppointmentDetailInfoBinding((ViewAppointmentDetailInfo) rootView,
          appointmentAddSymptom, appointmentAttachmentsAdded, appointmentConversation,
          appointmentDetailInfo, appointmentSymptoms, binding_appointmentSymptomsSeparator,
          attachmentsContainer, buttonAddAttachment, conversationSection,
          binding_miniUserProfileConversation, specialistTitle, specialistZone);
    }
    // Converts the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
