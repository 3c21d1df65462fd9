/*
 * Wraps the home header page layout: inflates or accepts its RelativeLayout root, finds the
 * background image and three text views by ID, and keeps them in final fields so callers skip
 * repeated lookups. Both inflate overloads end in bind, which runs every lookup and only then
 * calls the private constructor, so an instance never holds a missing view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ItemHomeHeaderPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView homeHeaderPageBackground;

  @NonNull
  public final TextView homeHeaderPageSalutation;

  @NonNull
  public final TextView homeHeaderPageSalutationName;

  @NonNull
  public final TextView homeHeaderPageTitle;

  private ItemHomeHeaderPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView homeHeaderPageBackground, @NonNull TextView homeHeaderPageSalutation,
      @NonNull TextView homeHeaderPageSalutationName, @NonNull TextView homeHeaderPageTitle) {
    this.rootView = rootView;
    this.homeHeaderPageBackground = homeHeaderPageBackground;
    this.homeHeaderPageSalutation = homeHeaderPageSalutation;
    this.homeHeaderPageSalutationName = homeHeaderPageSalutationName;
    this.homeHeaderPageTitle = homeHeaderPageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_header_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeaderPageBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the latest lookup; the first null breaks out, leaving id on the missing
    // view and skipping the rest.
    missingId: {
      id = R.id.home_header_page_background;
      ImageView homeHeaderPageBackground = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPageBackground == null) {
        break missingId;
      }

      id = R.id.home_header_page_salutation;
      TextView homeHeaderPageSalutation = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPageSalutation == null) {
        break missingId;
      }

      id = R.id.home_header_page_salutation_name;
      TextView homeHeaderPageSalutationName = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPageSalutationName == null) {
        break missingId;
      }

      id = R.id.home_header_page_title;
      TextView homeHeaderPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPageTitle == null) {
        break missingId;
      }

      // A layout root other than RelativeLayout throws ClassCastException here.
      return new ItemHomeHeaderPageBinding((RelativeLayout) rootView, homeHeaderPageBackground,
          homeHeaderPageSalutation, homeHeaderPageSalutationName, homeHeaderPageTitle);
    }
    // Example: if the salutation view is absent, id still equals R.id.home_header_page_salutation
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
