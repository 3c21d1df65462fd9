/*
 * Wraps the home service item layout, whose root is a HomeServiceCard2View holding a service icon,
 * an arrow icon and a name text. inflate creates the tree and hands it to bind. bind casts the
 * root, looks up the three children in order and returns a binding only when all exist. The root
 * is exposed twice, as getRoot() and as cardHomeServiceContainer, both pointing at one view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.home.HomeServiceCard2View;

public final class ItemHomeServiceBinding implements ViewBinding {
  @NonNull
  private final HomeServiceCard2View rootView;

  @NonNull
  public final HomeServiceCard2View cardHomeServiceContainer;

  @NonNull
  public final ImageView iconHomeService;

  @NonNull
  public final ImageView iconHomeServiceArrow;

  @NonNull
  public final TextView textHomeServiceName;

  private ItemHomeServiceBinding(@NonNull HomeServiceCard2View rootView,
      @NonNull HomeServiceCard2View cardHomeServiceContainer, @NonNull ImageView iconHomeService,
      @NonNull ImageView iconHomeServiceArrow, @NonNull TextView textHomeServiceName) {
    this.rootView = rootView;
    this.cardHomeServiceContainer = cardHomeServiceContainer;
    this.iconHomeService = iconHomeService;
    this.iconHomeServiceArrow = iconHomeServiceArrow;
    this.textHomeServiceName = textHomeServiceName;
  }

  @Override
  @NonNull
  public HomeServiceCard2View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only; the addView below needs it non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_home_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it needs no ID lookup; a root of another type throws
      // ClassCastException before any child is searched.
      HomeServiceCard2View cardHomeServiceContainer = (HomeServiceCard2View) rootView;

      id = R.id.icon_home_service;
      ImageView iconHomeService = ViewBindings.findChildViewById(rootView, id);
      if (iconHomeService == null) {
        break missingId;
      }

      // Searched only after the service icon was found; a missing first icon stops the block
      // before this point and the arrow is never checked.
      id = R.id.icon_home_service_arrow;
      ImageView iconHomeServiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconHomeServiceArrow == null) {
        break missingId;
      }

      id = R.id.text_home_service_name;
      TextView textHomeServiceName = ViewBindings.findChildViewById(rootView, id);
      if (textHomeServiceName == null) {
        break missingId;
      }

      return new ItemHomeServiceBinding((HomeServiceCard2View) rootView, cardHomeServiceContainer,
          iconHomeService, iconHomeServiceArrow, textHomeServiceName);
    }
    // Example: with both icons found but no name text, id is R.id.text_home_service_name and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
