/*
 * Wraps the prescription reminder card layout: a CardView root, a nested badge binding for the
 * initials view and a MaterialButton for status. inflate creates the tree and defers to bind. bind
 * casts the root, finds initials then reminder_status, and builds the instance only if both are
 * found.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public final class ItemHomeReminderPrescriptionCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView as the root; card and getRoot() return one object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  @NonNull
  public final MaterialButton reminderStatus;

  private ItemHomeReminderPrescriptionCardBinding(@NonNull CardView rootView,
      @NonNull CardView card, @NonNull ViewColorProfileBadgeBinding initials,
      @NonNull MaterialButton reminderStatus) {
    this.rootView = rootView;
    this.card = card;
    this.initials = initials;
    this.reminderStatus = reminderStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeReminderPrescriptionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeReminderPrescriptionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_reminder_prescription_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeReminderPrescriptionCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before lookups, so a root that is not a CardView throws ClassCastException ahead of
      // any missing-ID error.
      CardView card = (CardView) rootView;

      id = R.id.initials;
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // Reached only with a found initials view, so a missing badge is reported as R.id.initials.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      id = R.id.reminder_status;
      MaterialButton reminderStatus = ViewBindings.findChildViewById(rootView, id);
      if (reminderStatus == null) {
        break missingId;
      }

      return new ItemHomeReminderPrescriptionCardBinding((CardView) rootView, card,
          binding_initials, reminderStatus);
    }
    // Example: if initials is present but reminder_status is not, id is R.id.reminder_status and
    // the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
