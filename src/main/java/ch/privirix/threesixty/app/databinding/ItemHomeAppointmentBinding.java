/*
 * Gives callers typed handles on the item_home_appointment card: layout containers, an icon, an
 * image, three text views and an embedded color profile badge. bind first casts the root itself to
 * HomeAppointmentCardView. It then resolves the remaining ten children by resource ID in order,
 * wrapping the badge's root in its own ViewColorProfileBadgeBinding. The first unresolved ID ends
 * the search and is reported in a NullPointerException; otherwise the private constructor stores
 * every handle in final fields.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.home.HomeAppointmentCardView;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemHomeAppointmentBinding implements ViewBinding {
  @NonNull
  private final HomeAppointmentCardView rootView;

  /**
   * Refers to the same object as rootView, so card and getRoot() are interchangeable.
   */
  @NonNull
  public final HomeAppointmentCardView card;

  @NonNull
  public final ConstraintLayout clDetails;

  @NonNull
  public final LinearLayout containerAppointmentType;

  @NonNull
  public final RelativeLayout containerAvatar;

  @NonNull
  public final LinearLayout containerMissingCall;

  @NonNull
  public final ImageView iconAppointmentType;

  @NonNull
  public final CustomImageView imageAppointment;

  /**
   * Nested holder built from the view found under initials, giving access to that included badge's
   * own children.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  @NonNull
  public final TextView textAppointmentName;

  @NonNull
  public final TextView textAppointmentTime;

  @NonNull
  public final TextView textAppointmentType;

  private ItemHomeAppointmentBinding(@NonNull HomeAppointmentCardView rootView,
      @NonNull HomeAppointmentCardView card, @NonNull ConstraintLayout clDetails,
      @NonNull LinearLayout containerAppointmentType, @NonNull RelativeLayout containerAvatar,
      @NonNull LinearLayout containerMissingCall, @NonNull ImageView iconAppointmentType,
      @NonNull CustomImageView imageAppointment, @NonNull ViewColorProfileBadgeBinding initials,
      @NonNull TextView textAppointmentName, @NonNull TextView textAppointmentTime,
      @NonNull TextView textAppointmentType) {
    this.rootView = rootView;
    this.card = card;
    this.clDetails = clDetails;
    this.containerAppointmentType = containerAppointmentType;
    this.containerAvatar = containerAvatar;
    this.containerMissingCall = containerMissingCall;
    this.iconAppointmentType = iconAppointmentType;
    this.imageAppointment = imageAppointment;
    this.initials = initials;
    this.textAppointmentName = textAppointmentName;
    this.textAppointmentTime = textAppointmentTime;
    this.textAppointmentType = textAppointmentType;
  }

  @Override
  @NonNull
  public HomeAppointmentCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies layout params; addView below
    // attaches once when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAppointmentBinding bind(@NonNull View rootView) {
    // The card is the root view itself, so it is taken by cast rather than by findChildViewById,
    // which searches only below the root. A root of another type fails here with
    // ClassCastException before any lookup.
    HomeAppointmentCardView card = (HomeAppointmentCardView) rootView;

    int id;
    // Each step sets id before searching, so a break leaves the unresolved ID. For example, if
    // container_missing_call is absent, three lookups succeed and id becomes
    // container_missing_call; the icon, image, badge and text views are never searched.
    missingId: {
      id = R.id.clDetails;
      ConstraintLayout clDetails = ViewBindings.findChildViewById(rootView, id);
      if (clDetails == null) {
        break missingId;
      }

      id = R.id.container_appointment_type;
      LinearLayout containerAppointmentType = ViewBindings.findChildViewById(rootView, id);
      if (containerAppointmentType == null) {
        break missingId;
      }

      id = R.id.container_avatar;
      RelativeLayout containerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (containerAvatar == null) {
        break missingId;
      }

      id = R.id.container_missing_call;
      LinearLayout containerMissingCall = ViewBindings.findChildViewById(rootView, id);
      if (containerMissingCall == null) {
        break missingId;
      }

      id = R.id.icon_appointment_type;
      ImageView iconAppointmentType = ViewBindings.findChildViewById(rootView, id);
      if (iconAppointmentType == null) {
        break missingId;
      }

      id = R.id.image_appointment;
      CustomImageView imageAppointment = ViewBindings.findChildViewById(rootView, id);
      if (imageAppointment == null) {
        break missingId;
      }

      id = R.id.initials;
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // Runs only once initials is found and before the three text views are searched, so the
      // nested binding is built even if a later text lookup then fails.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      id = R.id.text_appointment_name;
      TextView textAppointmentName = ViewBindings.findChildViewById(rootView, id);
      if (textAppointmentName == null) {
        break missingId;
      }

      id = R.id.text_appointment_time;
      TextView textAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (textAppointmentTime == null) {
        break missingId;
      }

      id = R.id.text_appointment_type;
      TextView textAppointmentType = ViewBindings.findChildViewById(rootView, id);
      if (textAppointmentType == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in card.
      return new ItemHomeAppointmentBinding((HomeAppointmentCardView) rootView, card, clDetails,
          containerAppointmentType, containerAvatar, containerMissingCall, iconAppointmentType,
          imageAppointment, binding_initials, textAppointmentName, textAppointmentTime,
          textAppointmentType);
    }
    // getResourceName turns the stored numeric ID into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
