/*
 * Wraps a small reminder card layout whose CardView root holds one required image view used as a
 * book-appointment button. inflate builds the tree and passes it to bind. bind finds that image by
 * ID, reuses the root as card, and throws if the image is absent.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;

public final class ItemHomeReminderCovid19CardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomImageView buttonBookAppointment;

  /**
   * Holds the root CardView itself, not a child, so it equals getRoot().
   */
  @NonNull
  public final CardView card;

  private ItemHomeReminderCovid19CardBinding(@NonNull CardView rootView,
      @NonNull CustomImageView buttonBookAppointment, @NonNull CardView card) {
    this.rootView = rootView;
    this.buttonBookAppointment = buttonBookAppointment;
    this.card = card;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeReminderCovid19CardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeReminderCovid19CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_home_reminder_covid19_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeReminderCovid19CardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_bookAppointment;
      CustomImageView buttonBookAppointment = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookAppointment == null) {
        break missingId;
      }

      // The root cast runs after the image lookup, so a missing image is reported before a wrong
      // root type surfaces as ClassCastException.
      CardView card = (CardView) rootView;

      return new ItemHomeReminderCovid19CardBinding((CardView) rootView, buttonBookAppointment,
          card);
    }
    // With a single lookup, id here is always R.id.button_bookAppointment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
