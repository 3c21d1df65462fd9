/*
 * Binds the profile selector layout, which is inflated straight into a caller-supplied parent
 * rather than having a root of its own. inflate adds the layout's views to the parent and then
 * binds the parent itself. bind resolves eight child views plus one included layout, whose binding
 * is built by delegating to that layout's bind method. getRoot returns the parent, not any
 * inflated view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ProfileSelectorViewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout profileInfoGroup;

  @NonNull
  public final TextView profileMissingCoverage;

  @NonNull
  public final TextView profileNotVerified;

  @NonNull
  public final TextView profileProviders;

  /**
   * Binding of an included layout rather than a single view, with its own children resolved by its
   * own bind.
   */
  @NonNull
  public final ItemProfileSelectorContainerViewBinding profileSelectorLayout;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final TextView profileVerificationInProgress;

  @NonNull
  public final TextView profileVerified;

  @NonNull
  public final LinearLayout selectorGroupContainer;

  private ProfileSelectorViewBinding(@NonNull View rootView,
      @NonNull LinearLayout profileInfoGroup, @NonNull TextView profileMissingCoverage,
      @NonNull TextView profileNotVerified, @NonNull TextView profileProviders,
      @NonNull ItemProfileSelectorContainerViewBinding profileSelectorLayout,
      @NonNull TextView profileTitle, @NonNull TextView profileVerificationInProgress,
      @NonNull TextView profileVerified, @NonNull LinearLayout selectorGroupContainer) {
    this.rootView = rootView;
    this.profileInfoGroup = profileInfoGroup;
    this.profileMissingCoverage = profileMissingCoverage;
    this.profileNotVerified = profileNotVerified;
    this.profileProviders = profileProviders;
    this.profileSelectorLayout = profileSelectorLayout;
    this.profileTitle = profileTitle;
    this.profileVerificationInProgress = profileVerificationInProgress;
    this.profileVerified = profileVerified;
    this.selectorGroupContainer = selectorGroupContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached variant, because the inflated views only exist inside the parent they are
   * added to.
   */
  @NonNull
  @SuppressWarnings("ConstantConditions")
  public static ProfileSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check enforces the @NonNull contract at runtime, so a null parent fails with
    // the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to the parent, so the returned view is the parent itself and
    // is ignored in favour of binding parent directly.
    inflater.inflate(R.layout.profile_selector_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileSelectorViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed and stop at the first null. id holds the last attempted id,
    // so the exception after the block names exactly the view that was missing.
    missingId: {
      id = R.id.profile_info_group;
      LinearLayout profileInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoGroup == null) {
        break missingId;
      }

      id = R.id.profile_missing_coverage;
      TextView profileMissingCoverage = ViewBindings.findChildViewById(rootView, id);
      if (profileMissingCoverage == null) {
        break missingId;
      }

      id = R.id.profile_not_verified;
      TextView profileNotVerified = ViewBindings.findChildViewById(rootView, id);
      if (profileNotVerified == null) {
        break missingId;
      }

      id = R.id.profile_providers;
      TextView profileProviders = ViewBindings.findChildViewById(rootView, id);
      if (profileProviders == null) {
        break missingId;
      }

      id = R.id.profile_selector_layout;
      View profileSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorLayout == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind, which checks that layout's children and may
      // throw for one of its own ids rather than one listed here.
      ItemProfileSelectorContainerViewBinding binding_profileSelectorLayout = ItemProfileSelectorContainerViewBinding.bind(profileSelectorLayout);

      id = R.id.profile_title;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.profile_verification_in_progress;
      TextView profileVerificationInProgress = ViewBindings.findChildViewById(rootView, id);
      if (profileVerificationInProgress == null) {
        break missingId;
      }

      id = R.id.profile_verified;
      TextView profileVerified = ViewBindings.findChildViewById(rootView, id);
      if (profileVerified == null) {
        break missingId;
      }

      id = R.id.selector_group_container;
      LinearLayout selectorGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectorGroupContainer == null) {
        break missingId;
      }

      return new ProfileSelectorViewBinding(rootView, profileInfoGroup, profileMissingCoverage,
          profileNotVerified, profileProviders, binding_profileSelectorLayout, profileTitle,
          profileVerificationInProgress, profileVerified, selectorGroupContainer);
    }
    // Reached only through a break. For example, a layout lacking profile_verified produces a
    // message ending with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
