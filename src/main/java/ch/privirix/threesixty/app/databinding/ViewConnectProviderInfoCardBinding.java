/*
 * Binds the view_connect_provider_info_card layout, a CardView root with two image views, a
 * LinearLayout and three text views. inflate creates the tree and passes it to bind. bind resolves
 * the children in a fixed order and builds one binding whose fields never change. If an id is
 * absent, it stops at the first one and throws with that id's resource name.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewConnectProviderInfoCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bgImage;

  /**
   * Same object as rootView, since bind fills it from a cast of the root rather than from a child
   * lookup.
   */
  @NonNull
  public final CardView connectInfoGroup;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView subtitleLink;

  @NonNull
  public final TextView title;

  private ViewConnectProviderInfoCardBinding(@NonNull CardView rootView,
      @NonNull ImageView bgImage, @NonNull CardView connectInfoGroup,
      @NonNull LinearLayout group, @NonNull ImageView image, @NonNull TextView subtitle,
      @NonNull TextView subtitleLink, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.connectInfoGroup = connectInfoGroup;
    this.group = group;
    this.image = image;
    this.subtitle = subtitle;
    this.subtitleLink = subtitleLink;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectProviderInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectProviderInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout parameters fit it; attaching
    // is done separately below, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.view_connect_provider_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectProviderInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported: if both image and title are missing, the
    // message names image, because the block exits at the first null.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so no id is checked here, and a root that is not
      // a CardView throws ClassCastException.
      CardView connectInfoGroup = (CardView) rootView;

      id = R.id.group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitle_link;
      TextView subtitleLink = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLink == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every field marked @NonNull really
      // holds a view.
      return new ViewConnectProviderInfoCardBinding((CardView) rootView, bgImage,
          connectInfoGroup, group, image, subtitle, subtitleLink, title);
    }
    // Turns the numeric id into its resource name, for example
    // "ch.privirix.threesixty.app:id/subtitle_link", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
