/*
 * Binds the view_selectable_profile layout, a ViewSelectableProfile root holding a CustomImageView
 * and two CustomTextView children. Each inflate overload builds the tree and passes it to bind.
 * bind finds the three children by ID in order, casts the root and returns a binding whose fields
 * are all non-null. If a child is missing, it throws a NullPointerException naming that child's ID
 * instead.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.profile.ViewSelectableProfile;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

/**
 * ViewBinding implementation for R.layout.view_selectable_profile
 */
public final class ViewSelectableProfileBinding implements ViewBinding {

  /**
   * Exposed through getRoot, and obtained by casting the view passed to bind.
   */
  @NonNull
  private final ViewSelectableProfile rootView;

  @NonNull
  public final CustomImageView selectableProfileCircle;

  @NonNull
  public final CustomTextView selectableProfileInitials;

  /**
   * Required like the other two children: bind fails if this ID is absent, even when the other two
   * are present.
   */
  @NonNull
  public final CustomTextView selectableProfilePadding;

  private ViewSelectableProfileBinding(@NonNull ViewSelectableProfile rootView,
      @NonNull CustomImageView selectableProfileCircle,
      @NonNull CustomTextView selectableProfileInitials,
      @NonNull CustomTextView selectableProfilePadding) {
    this.rootView = rootView;
    this.selectableProfileCircle = selectableProfileCircle;
    this.selectableProfileInitials = selectableProfileInitials;
    this.selectableProfilePadding = selectableProfilePadding;
  }

  @Override
  @NonNull
  public ViewSelectableProfile getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectableProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectableProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the ViewSelectableProfile root that bind casts; with
    // attaching, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.view_selectable_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectableProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // A break from any null check skips the return and reaches the throw with id set to the view
    // that was not found. selectableProfile_circle is checked first.
    missingId: {
      id = R.id.selectableProfile_circle;
      CustomImageView selectableProfileCircle = ViewBindings.findChildViewById(rootView, id);
      if (selectableProfileCircle == null) {
        break missingId;
      }

      id = R.id.selectableProfile_initials;
      CustomTextView selectableProfileInitials = ViewBindings.findChildViewById(rootView, id);
      if (selectableProfileInitials == null) {
        break missingId;
      }

      id = R.id.selectableProfile_padding;
      CustomTextView selectableProfilePadding = ViewBindings.findChildViewById(rootView, id);
      if (selectableProfilePadding == null) {
        break missingId;
      }

      return new ViewSelectableProfileBinding((ViewSelectableProfile) rootView,
          selectableProfileCircle, selectableProfileInitials, selectableProfilePadding);
    }
    // For example, a missing initials view yields a message ending in
    // id/selectableProfile_initials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
