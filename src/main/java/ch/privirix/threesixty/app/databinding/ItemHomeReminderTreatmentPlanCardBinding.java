/*
 * Wraps the treatment plan reminder card layout, exposing its CardView root as card and the
 * initials view through a nested badge binding. inflate builds the tree and calls bind, which
 * needs exactly one child ID and throws when it is absent.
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

public final class ItemHomeReminderTreatmentPlanCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Aliases the root; card and getRoot() are the same CardView.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  private ItemHomeReminderTreatmentPlanCardBinding(@NonNull CardView rootView,
      @NonNull CardView card, @NonNull ViewColorProfileBadgeBinding initials) {
    this.rootView = rootView;
    this.card = card;
    this.initials = initials;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeReminderTreatmentPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeReminderTreatmentPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_home_reminder_treatment_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeReminderTreatmentPlanCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A non-CardView root throws ClassCastException here, before the initials lookup.
      CardView card = (CardView) rootView;

      id = R.id.initials;
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // The nested bind is given only a view already found.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      return new ItemHomeReminderTreatmentPlanCardBinding((CardView) rootView, card,
          binding_initials);
    }
    // Only one lookup can fail, so id here is always R.id.initials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
