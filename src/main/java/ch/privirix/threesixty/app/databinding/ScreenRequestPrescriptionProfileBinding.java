/*
 * Binds the views of the screen_request_prescription_profile layout to typed public fields, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root to bind. bind finds each required child by id
 * and builds the immutable holder through the private constructor. If any child is absent, bind
 * throws a NullPointerException naming the first missing id, so a layout that lacks one of these
 * views fails at binding time rather than at first use.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

public final class ScreenRequestPrescriptionProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonAddProfile;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final CustomProgressBar loading;

  @NonNull
  public final LinearLayout profileList;

  /**
   * Not found by id lookup: bind fills it by casting the root view, so it is always identical to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout screenSettingsPersonal;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  @NonNull
  public final AppCompatTextView tvHeadline;

  private ScreenRequestPrescriptionProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonAddProfile, @NonNull LinearLayoutCompat content,
      @NonNull CustomProgressBar loading, @NonNull LinearLayout profileList,
      @NonNull ConstraintLayout screenSettingsPersonal, @NonNull BaseToolBarView toolbarGeneric,
      @NonNull AppCompatTextView tvHeadline) {
    this.rootView = rootView;
    this.buttonAddProfile = buttonAddProfile;
    this.content = content;
    this.loading = loading;
    this.profileList = profileList;
    this.screenSettingsPersonal = screenSettingsPersonal;
    this.toolbarGeneric = toolbarGeneric;
    this.tvHeadline = tvHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRequestPrescriptionProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRequestPrescriptionProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout params suited to that parent
    // without attaching the view; attaching happens separately below.
    View root = inflater.inflate(R.layout.screen_request_prescription_profile, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRequestPrescriptionProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break, id holds the view that was
      // missing. Views later in this order are not checked at all.
      id = R.id.button_addProfile;
      LinearLayout buttonAddProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddProfile == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading;
      CustomProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.profile_list;
      LinearLayout profileList = ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the toolbar and headline are checked.
      ConstraintLayout screenSettingsPersonal = (ConstraintLayout) rootView;

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      AppCompatTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      return new ScreenRequestPrescriptionProfileBinding((ConstraintLayout) rootView,
          buttonAddProfile, content, loading, profileList, screenSettingsPersonal, toolbarGeneric,
          tvHeadline);
    }
    // Converts the numeric id into its full resource name. For example, a missing
    // button_addProfile yields a message ending in "id/button_addProfile", preceded by the package
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
