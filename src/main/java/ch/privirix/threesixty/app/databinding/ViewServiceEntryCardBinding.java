/*
 * Binds the service entry card layout, exposing the card root along with its icon, subtitle and
 * title. inflate builds the view tree and passes its root to bind. bind checks each child by id
 * and throws if one is absent, so a returned binding never holds a null field.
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

public final class ViewServiceEntryCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView. bind casts it from the root instead of looking it up, so
   * it can never cause the missing-view error.
   */
  @NonNull
  public final CardView serviceCard;

  @NonNull
  public final CustomImageView serviceIcon;

  @NonNull
  public final TextView serviceSubtitle;

  @NonNull
  public final TextView serviceTitle;

  private ViewServiceEntryCardBinding(@NonNull CardView rootView, @NonNull CardView serviceCard,
      @NonNull CustomImageView serviceIcon, @NonNull TextView serviceSubtitle,
      @NonNull TextView serviceTitle) {
    this.rootView = rootView;
    this.serviceCard = serviceCard;
    this.serviceIcon = serviceIcon;
    this.serviceSubtitle = serviceSubtitle;
    this.serviceTitle = serviceTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceEntryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServiceEntryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind gets the card itself and not the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_service_entry_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServiceEntryCardBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked as icon, subtitle, then title. For example, if the subtitle and
    // title are both absent, id holds R.id.service_subtitle at the break, and only that one is
    // reported.
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView gives a
      // ClassCastException instead of the missing-view message.
      CardView serviceCard = (CardView) rootView;

      id = R.id.service_icon;
      CustomImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.service_subtitle;
      TextView serviceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceSubtitle == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      return new ViewServiceEntryCardBinding((CardView) rootView, serviceCard, serviceIcon,
          serviceSubtitle, serviceTitle);
    }
    // getResourceName turns the int id into a "package:id/name" string, so the message names the
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
