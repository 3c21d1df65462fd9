/*
 * Gives typed access to the views of the screen_edit_favorite_doctors layout: the doctor
 * containers, an empty-state label, a loading include, a profile selector and the toolbar. Callers
 * go through inflate or bind. bind resolves each id in a fixed order, wraps the loading include in
 * ScreenLoadingBinding, and throws a NullPointerException naming the first id it cannot find.
 * screenEditDoctors is taken from the root itself rather than looked up, so it always equals
 * getRoot.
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
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomTextView;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

public final class ScreenEditFavoriteDoctorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout doctorsContainer;

  @NonNull
  public final LinearLayout doctorsList;

  @NonNull
  public final CustomTextView labelEmpty;

  /**
   * A binding of an included layout, not a view. Its own bind runs on the child found under the
   * loading id.
   */
  @NonNull
  public final ScreenLoadingBinding loading;

  @NonNull
  public final ProfileSelectorView profileSelector;

  /**
   * The same object as rootView. It is cast from the root in bind, so it never needs a lookup and
   * cannot be missing.
   */
  @NonNull
  public final LinearLayout screenEditDoctors;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  /**
   * Private; only bind constructs this, once every required view is in hand.
   */
  private ScreenEditFavoriteDoctorsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout doctorsContainer, @NonNull LinearLayout doctorsList,
      @NonNull CustomTextView labelEmpty, @NonNull ScreenLoadingBinding loading,
      @NonNull ProfileSelectorView profileSelector, @NonNull LinearLayout screenEditDoctors,
      @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.doctorsContainer = doctorsContainer;
    this.doctorsList = doctorsList;
    this.labelEmpty = labelEmpty;
    this.loading = loading;
    this.profileSelector = profileSelector;
    this.screenEditDoctors = screenEditDoctors;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEditFavoriteDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEditFavoriteDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value bound is the layout's own root. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.screen_edit_favorite_doctors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEditFavoriteDoctorsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.doctors_container;
      LinearLayout doctorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (doctorsContainer == null) {
        break missingId;
      }

      id = R.id.doctors_list;
      LinearLayout doctorsList = ViewBindings.findChildViewById(rootView, id);
      if (doctorsList == null) {
        break missingId;
      }

      id = R.id.label_empty;
      CustomTextView labelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (labelEmpty == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Bound immediately after the null check, so any error inside the include is raised before
      // the profile selector is looked up.
      ScreenLoadingBinding binding_loading = ScreenLoadingBinding.bind(loading);

      id = R.id.profile_selector;
      ProfileSelectorView profileSelector = ViewBindings.findChildViewById(rootView, id);
      if (profileSelector == null) {
        break missingId;
      }

      // No id check is needed because the root was passed in. A root of another class fails here
      // with a ClassCastException.
      LinearLayout screenEditDoctors = (LinearLayout) rootView;

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      return new ScreenEditFavoriteDoctorsBinding((LinearLayout) rootView, doctorsContainer,
          doctorsList, labelEmpty, binding_loading, profileSelector, screenEditDoctors,
          toolbarGeneric);
    }
    // id names the lookup that broke out of the block. For example, a layout without
    // profile_selector yields a message ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
