/*
 * Holds typed references to the views of the profile screen layout, so callers reach them without
 * repeated lookups. inflate builds the view tree from R.layout.screen_profile and passes its root
 * to bind. bind finds each required child by ID, wraps two included sub-layouts in their own
 * binding classes and then calls the private constructor. bind can also be used on a tree inflated
 * elsewhere. Every field is final and set once, so a binding always reflects the one tree it was
 * built from.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

public final class ScreenProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind passes this same object for profileMainGroup, so both fields
   * refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ItemMedicalInformationBinding doctorNetworkView;

  @NonNull
  public final GenericToolbarBinding headerToolbar;

  @NonNull
  public final LinearLayout healthDataContainer;

  @NonNull
  public final RecyclerView healthDataGroup;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout medicalInfoContainer;

  @NonNull
  public final LinearLayout profileMainGroup;

  @NonNull
  public final ViewPager2 profileReminders;

  @NonNull
  public final NestedScrollView profileScrollview;

  @NonNull
  public final ProfileSelectorView profileSelector;

  private ScreenProfileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ItemMedicalInformationBinding doctorNetworkView,
      @NonNull GenericToolbarBinding headerToolbar, @NonNull LinearLayout healthDataContainer,
      @NonNull RecyclerView healthDataGroup, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout medicalInfoContainer, @NonNull LinearLayout profileMainGroup,
      @NonNull ViewPager2 profileReminders, @NonNull NestedScrollView profileScrollview,
      @NonNull ProfileSelectorView profileSelector) {
    this.rootView = rootView;
    this.content = content;
    this.doctorNetworkView = doctorNetworkView;
    this.headerToolbar = headerToolbar;
    this.healthDataContainer = healthDataContainer;
    this.healthDataGroup = healthDataGroup;
    this.ivLogo = ivLogo;
    this.medicalInfoContainer = medicalInfoContainer;
    this.profileMainGroup = profileMainGroup;
    this.profileReminders = profileReminders;
    this.profileScrollview = profileScrollview;
    this.profileSelector = profileSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, because inflating with attach set returns the
    // parent rather than the new root; attaching by hand keeps root as the view that gets bound.
    View root = inflater.inflate(R.layout.screen_profile, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenProfileBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labeled block to the error path below; id is set before
    // each lookup, so after a break it holds the ID of the first view, in this order, that was not
    // found.
    missingId: {
      id = R.id.content;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // a view with this ID but of another type makes the implicit cast throw ClassCastException
      // instead of taking the null path.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.doctor_network_view;
      View doctorNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (doctorNetworkView == null) {
        break missingId;
      }
      // Wrapping is left to the included layout's binding class and happens only once its root
      // view has been found here.
      ItemMedicalInformationBinding binding_doctorNetworkView = ItemMedicalInformationBinding.bind(doctorNetworkView);

      id = R.id.header_toolbar;
      View headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }
      GenericToolbarBinding binding_headerToolbar = GenericToolbarBinding.bind(headerToolbar);

      id = R.id.health_data_container;
      LinearLayout healthDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (healthDataContainer == null) {
        break missingId;
      }

      id = R.id.health_data_group;
      RecyclerView healthDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (healthDataGroup == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.medical_info_container;
      LinearLayout medicalInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (medicalInfoContainer == null) {
        break missingId;
      }

      // The root itself serves as profileMainGroup, so no lookup or null check is needed; the cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout profileMainGroup = (LinearLayout) rootView;

      id = R.id.profile_reminders;
      ViewPager2 profileReminders = ViewBindings.findChildViewById(rootView, id);
      if (profileReminders == null) {
        break missingId;
      }

      id = R.id.profile_scrollview;
      NestedScrollView profileScrollview = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollview == null) {
        break missingId;
      }

      id = R.id.profile_selector;
      ProfileSelectorView profileSelector = ViewBindings.findChildViewById(rootView, id);
      if (profileSelector == null) {
        break missingId;
      }

      return new ScreenProfileBinding((LinearLayout) rootView, content, binding_doctorNetworkView,
          binding_headerToolbar, healthDataContainer, healthDataGroup, ivLogo,
          medicalInfoContainer, profileMainGroup, profileReminders, profileScrollview,
          profileSelector);
    }
    // Reached only through a break. For example, if content is found but doctor_network_view is
    // not, id still holds R.id.doctor_network_view, and getResourceName turns it into a
    // package:type/entry string ending in id/doctor_network_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
