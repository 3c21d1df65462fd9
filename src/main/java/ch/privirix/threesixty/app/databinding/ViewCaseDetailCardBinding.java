/*
 * Binds the case-detail card layout, rooted at a ViewCaseDetailCard, to typed fields for two text
 * views and a nested profile-badge layout. bind treats the root as the card and finds the
 * conversation text, the badge container and the profile name in that order. It throws with the
 * resource name of the first id not found. The badge view is handed to
 * ViewColorProfileBadgeBinding.bind, so this holder keeps that binding rather than the raw view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.appointment.ViewCaseDetailCard;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ViewCaseDetailCardBinding implements ViewBinding {
  @NonNull
  private final ViewCaseDetailCard rootView;

  @NonNull
  public final ViewCaseDetailCard appointmentCard;

  @NonNull
  public final CustomTextView appointmentConversation;

  /**
   * Nested binding whose root is the view found under appointment_initials; callers reach the
   * badge's own children through it.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding appointmentInitials;

  @NonNull
  public final CustomTextView appointmentProfileName;

  private ViewCaseDetailCardBinding(@NonNull ViewCaseDetailCard rootView,
      @NonNull ViewCaseDetailCard appointmentCard,
      @NonNull CustomTextView appointmentConversation,
      @NonNull ViewColorProfileBadgeBinding appointmentInitials,
      @NonNull CustomTextView appointmentProfileName) {
    this.rootView = rootView;
    this.appointmentCard = appointmentCard;
    this.appointmentConversation = appointmentConversation;
    this.appointmentInitials = appointmentInitials;
    this.appointmentProfileName = appointmentProfileName;
  }

  @Override
  @NonNull
  public ViewCaseDetailCard getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaseDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCaseDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_case_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaseDetailCardBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      // The card is the root itself and is cast before any lookup, so a wrong root class fails
      // with ClassCastException first.
      ViewCaseDetailCard appointmentCard = (ViewCaseDetailCard) rootView;

      id = R.id.appointment_conversation;
      CustomTextView appointmentConversation = ViewBindings.findChildViewById(rootView, id);
      if (appointmentConversation == null) {
        break missingId;
      }

      id = R.id.appointment_initials;
      // Kept as a plain View because it only serves as the root for the nested binding.
      View appointmentInitials = ViewBindings.findChildViewById(rootView, id);
      if (appointmentInitials == null) {
        break missingId;
      }
      // Runs before appointment_profileName is looked up, so any failure inside the badge's bind
      // surfaces before a missing profile name could be reported.
      ViewColorProfileBadgeBinding binding_appointmentInitials = ViewColorProfileBadgeBinding.bind(appointmentInitials);

      id = R.id.appointment_profileName;
      CustomTextView appointmentProfileName = ViewBindings.findChildViewById(rootView, id);
      if (appointmentProfileName == null) {
        break missingId;
      }

      // rootView and appointmentCard end up as the same object.
      return new ViewCaseDetailCardBinding((ViewCaseDetailCard) rootView, appointmentCard,
          appointmentConversation, binding_appointmentInitials, appointmentProfileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
