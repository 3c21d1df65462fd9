/*
 * Binds the view_profile_not_identified layout, a LinearLayout root holding a MaterialButton and a
 * CustomTextView description. The inflate overloads feed the tree to bind, which looks up the two
 * children by ID, reuses the root as notIdentifiedContainer and builds the binding. If either
 * child is absent, bind throws a NullPointerException with the missing ID.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

/**
 * ViewBinding implementation for R.layout.view_profile_not_identified
 */
public final class ViewProfileNotIdentifiedBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton createProfile;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout notIdentifiedContainer;

  @NonNull
  public final CustomTextView profileNotIdentifiedDescription;

  private ViewProfileNotIdentifiedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton createProfile, @NonNull LinearLayout notIdentifiedContainer,
      @NonNull CustomTextView profileNotIdentifiedDescription) {
    this.rootView = rootView;
    this.createProfile = createProfile;
    this.notIdentifiedContainer = notIdentifiedContainer;
    this.profileNotIdentifiedDescription = profileNotIdentifiedDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileNotIdentifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileNotIdentifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done by addView, so bind receives this
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.view_profile_not_identified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileNotIdentifiedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // A failed check breaks out to the throw with id set to the failed lookup. createProfile is
    // checked first, so it is the one reported when both children are missing.
    missingId: {
      id = R.id.createProfile;
      MaterialButton createProfile = ViewBindings.findChildViewById(rootView, id);
      if (createProfile == null) {
        break missingId;
      }

      // Taken from the root, so it needs no ID check and leaves id unchanged. The cast fails if
      // the root is not a LinearLayout.
      LinearLayout notIdentifiedContainer = (LinearLayout) rootView;

      id = R.id.profile_notIdentified_description;
      CustomTextView profileNotIdentifiedDescription = ViewBindings.findChildViewById(rootView, id);
      if (profileNotIdentifiedDescription == null) {
        break missingId;
      }

      return new ViewProfileNotIdentifiedBinding((LinearLayout) rootView, createProfile,
          notIdentifiedContainer, profileNotIdentifiedDescription);
    }
    // The resolved resource name tells which of the two IDs is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
