/*
 * Wraps the appointment reminder card layout, whose root is a CardView, exposing its image, two
 * text views and a nested badge binding built from the view with ID initials. inflate creates the
 * view tree and hands it to bind. bind looks up each child in order, wraps the initials view in
 * its own binding, and only then builds the instance, throwing for the first ID that cannot be
 * found.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemHomeReminderAppointmentCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomImageView appointmentCardImage;

  /**
   * Refers to the same CardView object as the root, so changes through card and through getRoot
   * affect one view.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  @NonNull
  public final TextView reminderSubtitle;

  @NonNull
  public final TextView reminderTitle;

  private ItemHomeReminderAppointmentCardBinding(@NonNull CardView rootView,
      @NonNull CustomImageView appointmentCardImage, @NonNull CardView card,
      @NonNull ViewColorProfileBadgeBinding initials, @NonNull TextView reminderSubtitle,
      @NonNull TextView reminderTitle) {
    this.rootView = rootView;
    this.appointmentCardImage = appointmentCardImage;
    this.card = card;
    this.initials = initials;
    this.reminderSubtitle = reminderSubtitle;
    this.reminderTitle = reminderTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeReminderAppointmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeReminderAppointmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the explicit addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_reminder_appointment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeReminderAppointmentCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appointment_card_image;
      CustomImageView appointmentCardImage = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCardImage == null) {
        break missingId;
      }

      // No lookup is needed because card is the root itself; the cast fails with
      // ClassCastException if the root is not a CardView.
      CardView card = (CardView) rootView;

      id = R.id.initials;
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // Only a found initials view reaches the nested bind; a missing one is reported here under
      // R.id.initials.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      id = R.id.reminder_subtitle;
      TextView reminderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderSubtitle == null) {
        break missingId;
      }

      id = R.id.reminder_title;
      TextView reminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitle == null) {
        break missingId;
      }

      return new ItemHomeReminderAppointmentCardBinding((CardView) rootView, appointmentCardImage,
          card, binding_initials, reminderSubtitle, reminderTitle);
    }
    // Example: if the image and initials are found but the subtitle is not, id is
    // R.id.reminder_subtitle and the title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
