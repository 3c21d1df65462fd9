/*
 * Wraps the view tree inflated from the view_admin_section layout, a CardView root with one title
 * text view. Either inflate overload builds the tree and passes it to bind. bind takes the root
 * card as adminSection and requires the title to be found by id, otherwise it throws naming that
 * id.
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

public final class ViewAdminSectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, taken from the root because a lookup by id never returns the root
   * itself.
   */
  @NonNull
  public final CardView adminSection;

  @NonNull
  public final TextView homeServiceTalkTitle;

  private ViewAdminSectionBinding(@NonNull CardView rootView, @NonNull CardView adminSection,
      @NonNull TextView homeServiceTalkTitle) {
    this.rootView = rootView;
    this.adminSection = adminSection;
    this.homeServiceTalkTitle = homeServiceTalkTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdminSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdminSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the card itself is returned; it is added to the parent
    // below only when asked, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_admin_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdminSectionBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // A root that is not a CardView throws ClassCastException here, before the title lookup.
      CardView adminSection = (CardView) rootView;

      // This is the only lookup, so any missing-view error from this method names
      // home_service_talk_title.
      id = R.id.home_service_talk_title;
      TextView homeServiceTalkTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeServiceTalkTitle == null) {
        break missingId;
      }

      return new ViewAdminSectionBinding((CardView) rootView, adminSection, homeServiceTalkTitle);
    }
    // Builds the message for the missing-view NullPointerException from the resource name of the
    // failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
