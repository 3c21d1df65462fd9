/*
 * Holds typed references to the views of the tabs_menu layout: a LinearLayout root with five tab
 * sections, five icon and label pairs, and two badge TextViews. Callers either use an inflate
 * overload, which always ends in bind, or call bind directly on a root that is already inflated.
 * bind looks up each of the seventeen children by id in a fixed order. It either builds the
 * binding from all of them or throws on the first one it cannot find. After construction nothing
 * changes, because every field is final and points into the given root.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class TabsMenuBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, and the one getRoot returns; bind's cast requires it to
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView plansBadge;

  @NonNull
  public final LinearLayout sectionHome;

  @NonNull
  public final LinearLayout sectionMore;

  @NonNull
  public final LinearLayout sectionPlans;

  @NonNull
  public final LinearLayout sectionProfile;

  @NonNull
  public final LinearLayout sectionServices;

  @NonNull
  public final CustomImageView tabHomeIcon;

  @NonNull
  public final CustomTextView tabHomeText;

  @NonNull
  public final TextView tabMoreBadge;

  @NonNull
  public final CustomImageView tabMoreIcon;

  @NonNull
  public final CustomTextView tabMoreText;

  @NonNull
  public final CustomImageView tabPlansIcon;

  @NonNull
  public final CustomTextView tabPlansText;

  @NonNull
  public final CustomImageView tabProfileIcon;

  @NonNull
  public final CustomTextView tabProfileText;

  @NonNull
  public final CustomImageView tabServicesIcon;

  @NonNull
  public final CustomTextView tabServicesText;

  /**
   * Only bind calls this, and only after every lookup has found a view, so none of the arguments
   * is null here.
   */
  private TabsMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView plansBadge,
      @NonNull LinearLayout sectionHome, @NonNull LinearLayout sectionMore,
      @NonNull LinearLayout sectionPlans, @NonNull LinearLayout sectionProfile,
      @NonNull LinearLayout sectionServices, @NonNull CustomImageView tabHomeIcon,
      @NonNull CustomTextView tabHomeText, @NonNull TextView tabMoreBadge,
      @NonNull CustomImageView tabMoreIcon, @NonNull CustomTextView tabMoreText,
      @NonNull CustomImageView tabPlansIcon, @NonNull CustomTextView tabPlansText,
      @NonNull CustomImageView tabProfileIcon, @NonNull CustomTextView tabProfileText,
      @NonNull CustomImageView tabServicesIcon, @NonNull CustomTextView tabServicesText) {
    this.rootView = rootView;
    this.plansBadge = plansBadge;
    this.sectionHome = sectionHome;
    this.sectionMore = sectionMore;
    this.sectionPlans = sectionPlans;
    this.sectionProfile = sectionProfile;
    this.sectionServices = sectionServices;
    this.tabHomeIcon = tabHomeIcon;
    this.tabHomeText = tabHomeText;
    this.tabMoreBadge = tabMoreBadge;
    this.tabMoreIcon = tabMoreIcon;
    this.tabMoreText = tabMoreText;
    this.tabPlansIcon = tabPlansIcon;
    this.tabPlansText = tabPlansText;
    this.tabProfileIcon = tabProfileIcon;
    this.tabProfileText = tabProfileText;
    this.tabServicesIcon = tabServicesIcon;
    this.tabServicesText = tabServicesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, which the caller places into a hierarchy or sets as
    // content.
    return rootView;
  }

  @NonNull
  public static TabsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes of the root have no parent to build
    // layout params from, and the root is left detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach on it returns the parent
    // instead of the layout root, and bind would then search the wrong view. Passing parent still
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.tabs_menu, parent, false);
    // When attachToParent is true, parent must be non-null, since the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsMenuBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // The return at the end of this block runs only when all seventeen lookups succeed; any break
    // skips it with id still set to the view that was not found.
    missingId: {
      // Lookups run in this order, so only the first missing view in the list gets named. For
      // example, a layout lacking both section_home and tab_more_badge reports section_home.
      id = R.id.plans_badge;
      // findChildViewById searches below rootView and returns null for an absent id instead of
      // throwing, which is what makes the null checks necessary.
      TextView plansBadge = ViewBindings.findChildViewById(rootView, id);
      if (plansBadge == null) {
        break missingId;
      }

      id = R.id.section_home;
      LinearLayout sectionHome = ViewBindings.findChildViewById(rootView, id);
      if (sectionHome == null) {
        break missingId;
      }

      id = R.id.section_more;
      LinearLayout sectionMore = ViewBindings.findChildViewById(rootView, id);
      if (sectionMore == null) {
        break missingId;
      }

      id = R.id.section_plans;
      LinearLayout sectionPlans = ViewBindings.findChildViewById(rootView, id);
      if (sectionPlans == null) {
        break missingId;
      }

      id = R.id.section_profile;
      LinearLayout sectionProfile = ViewBindings.findChildViewById(rootView, id);
      if (sectionProfile == null) {
        break missingId;
      }

      id = R.id.section_services;
      LinearLayout sectionServices = ViewBindings.findChildViewById(rootView, id);
      if (sectionServices == null) {
        break missingId;
      }

      id = R.id.tab_home_icon;
      CustomImageView tabHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeIcon == null) {
        break missingId;
      }

      id = R.id.tab_home_text;
      CustomTextView tabHomeText = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeText == null) {
        break missingId;
      }

      id = R.id.tab_more_badge;
      TextView tabMoreBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabMoreBadge == null) {
        break missingId;
      }

      id = R.id.tab_more_icon;
      CustomImageView tabMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabMoreIcon == null) {
        break missingId;
      }

      id = R.id.tab_more_text;
      CustomTextView tabMoreText = ViewBindings.findChildViewById(rootView, id);
      if (tabMoreText == null) {
        break missingId;
      }

      id = R.id.tab_plans_icon;
      CustomImageView tabPlansIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabPlansIcon == null) {
        break missingId;
      }

      id = R.id.tab_plans_text;
      CustomTextView tabPlansText = ViewBindings.findChildViewById(rootView, id);
      if (tabPlansText == null) {
        break missingId;
      }

      id = R.id.tab_profile_icon;
      CustomImageView tabProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabProfileIcon == null) {
        break missingId;
      }

      id = R.id.tab_profile_text;
      CustomTextView tabProfileText = ViewBindings.findChildViewById(rootView, id);
      if (tabProfileText == null) {
        break missingId;
      }

      id = R.id.tab_services_icon;
      CustomImageView tabServicesIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabServicesIcon == null) {
        break missingId;
      }

      id = R.id.tab_services_text;
      CustomTextView tabServicesText = ViewBindings.findChildViewById(rootView, id);
      if (tabServicesText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after every lookup has passed.
      return new TabsMenuBinding((LinearLayout) rootView, plansBadge, sectionHome, sectionMore,
          sectionPlans, sectionProfile, sectionServices, tabHomeIcon, tabHomeText, tabMoreBadge,
          tabMoreIcon, tabMoreText, tabPlansIcon, tabPlansText, tabProfileIcon, tabProfileText,
          tabServicesIcon, tabServicesText);
    }
    // Reached only through a break. It turns the numeric id into its full resource name, one
    // ending in ":id/tab_home_icon" for instance, so the error names the view instead of giving a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
