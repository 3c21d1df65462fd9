/*
 * Binds the profile view layout, made of a RelativeLayout root, one warning text and an included
 * colour badge layout. bind resolves the badge first, delegating to the badge's own binding, then
 * the warning text. It throws, naming the first id it cannot find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ProfileViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding of the included badge layout.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding colorProfileBadge;

  @NonNull
  public final RelativeLayout profileSliderItem;

  @NonNull
  public final TextView profileWarning;

  private ProfileViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewColorProfileBadgeBinding colorProfileBadge,
      @NonNull RelativeLayout profileSliderItem, @NonNull TextView profileWarning) {
    this.rootView = rootView;
    this.colorProfileBadge = colorProfileBadge;
    this.profileSliderItem = profileSliderItem;
    this.profileWarning = profileWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_profile_badge;
      View colorProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (colorProfileBadge == null) {
        break missingId;
      }
      // The badge's own bind validates the badge's children and can throw for one of its ids.
      ViewColorProfileBadgeBinding binding_colorProfileBadge = ViewColorProfileBadgeBinding.bind(colorProfileBadge);

      // Taken from the root directly, because ViewBindings.findChildViewById searches only the
      // root's descendants, never the root itself.
      RelativeLayout profileSliderItem = (RelativeLayout) rootView;

      id = R.id.profile_warning;
      TextView profileWarning = ViewBindings.findChildViewById(rootView, id);
      if (profileWarning == null) {
        break missingId;
      }

      return new ProfileViewBinding((RelativeLayout) rootView, binding_colorProfileBadge,
          profileSliderItem, profileWarning);
    }
    // If color_profile_badge is absent, the message names it and the warning lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
