/*
 * Binds the profile choice content layout, which is inflated straight into a caller's parent, so
 * getRoot is that parent rather than a view of its own. inflate therefore requires a parent and
 * binds it after inflation. bind finds the add-profile icon, the initials badge and the name text
 * under that parent, and wraps the badge view in ViewColorProfileBadgeBinding.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewProfileChoiceLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate, that is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addProfile;

  @NonNull
  public final ViewColorProfileBadgeBinding initials;

  @NonNull
  public final TextView name;

  private ViewProfileChoiceLayoutBinding(@NonNull View rootView, @NonNull ImageView addProfile,
      @NonNull ViewColorProfileBadgeBinding initials, @NonNull TextView name) {
    this.rootView = rootView;
    this.addProfile = addProfile;
    this.initials = initials;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the layout to parent, so the lookups in bind search
    // parent's tree.
    inflater.inflate(R.layout.view_profile_choice_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProfileChoiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is add_profile, initials, then name; a parent missing both initials and name
      // reports initials.
      id = R.id.add_profile;
      ImageView addProfile = ViewBindings.findChildViewById(rootView, id);
      if (addProfile == null) {
        break missingId;
      }

      id = R.id.initials;
      View initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }
      // The nested bind runs only after initials has passed its null check.
      ViewColorProfileBadgeBinding binding_initials = ViewColorProfileBadgeBinding.bind(initials);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View can serve as the root here.
      return new ViewProfileChoiceLayoutBinding(rootView, addProfile, binding_initials, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
