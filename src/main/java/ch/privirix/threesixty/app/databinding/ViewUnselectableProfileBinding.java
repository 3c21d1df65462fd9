/*
 * Binds the unselectable-profile layout, whose root is the custom ViewUnselectableProfile, to
 * typed references for its circle image and its initials text. inflate delegates to bind, which
 * looks up both children by id in order and throws naming the first missing one.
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
import ch.privirix.threesixty.app.views.profile.ViewUnselectableProfile;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

/**
 * Holds one root and two children, all non-null, because only bind constructs it.
 */
public final class ViewUnselectableProfileBinding implements ViewBinding {
  @NonNull
  private final ViewUnselectableProfile rootView;

  @NonNull
  public final CustomImageView selectableProfileCircle;

  @NonNull
  public final CustomTextView selectableProfileInitials;

  private ViewUnselectableProfileBinding(@NonNull ViewUnselectableProfile rootView,
      @NonNull CustomImageView selectableProfileCircle,
      @NonNull CustomTextView selectableProfileInitials) {
    this.rootView = rootView;
    this.selectableProfileCircle = selectableProfileCircle;
    this.selectableProfileInitials = selectableProfileInitials;
  }

  @Override
  @NonNull
  public ViewUnselectableProfile getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUnselectableProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUnselectableProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching happens below, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_unselectable_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUnselectableProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was not found.
    // With the circle missing, the initials are never looked up and the message names
    // selectableProfile_circle.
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

      // The root is cast only after both children are found, so a root of another class throws
      // ClassCastException here rather than the missing-view error.
      return new ViewUnselectableProfileBinding((ViewUnselectableProfile) rootView,
          selectableProfileCircle, selectableProfileInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
