/*
 * Binds the view_profile_connected_providers layout to typed fields so callers can reach its
 * button, list, scroll view, empty-state text and title group without doing their own ID lookups.
 * Both inflate overloads build the view tree and pass it to bind. bind resolves each required
 * child by ID, casts the root to ConnectedProvidersView and hands everything to the private
 * constructor. A missing child stops binding with a NullPointerException that names the absent ID,
 * so a binding object exists only when every field is filled.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.profile.ConnectedProvidersView;

import com.google.android.material.button.MaterialButton;

/**
 * ViewBinding implementation for R.layout.view_profile_connected_providers
 */
public final class ViewProfileConnectedProvidersBinding implements ViewBinding {

  /**
   * Exposed only through getRoot. bind fills it by casting the view it receives, so the layout's
   * top element must be a ConnectedProvidersView or binding ends in a ClassCastException.
   */
  @NonNull
  private final ConnectedProvidersView rootView;

  @NonNull
  public final MaterialButton connectButton;

  @NonNull
  public final RecyclerView connectedDevicesList;

  /**
   * Not a child lookup: it is the layout's root itself, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConnectedProvidersView connectedDevicesListView;

  @NonNull
  public final NestedScrollView devicesScrollView;

  @NonNull
  public final TextView noProviderConnected;

  @NonNull
  public final LinearLayout sectionTitleGroup;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewProfileConnectedProvidersBinding(@NonNull ConnectedProvidersView rootView,
      @NonNull MaterialButton connectButton, @NonNull RecyclerView connectedDevicesList,
      @NonNull ConnectedProvidersView connectedDevicesListView,
      @NonNull NestedScrollView devicesScrollView, @NonNull TextView noProviderConnected,
      @NonNull LinearLayout sectionTitleGroup) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.connectedDevicesList = connectedDevicesList;
    this.connectedDevicesListView = connectedDevicesListView;
    this.devicesScrollView = devicesScrollView;
    this.noProviderConnected = noProviderConnected;
    this.sectionTitleGroup = sectionTitleGroup;
  }

  @Override
  @NonNull
  public ConnectedProvidersView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileConnectedProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is inflated detached and its root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileConnectedProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is left
    // to addView below because inflating with attach true would return the parent instead of this
    // layout's root, and bind needs that root.
    View root = inflater.inflate(R.layout.view_profile_connected_providers, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileConnectedProvidersBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // Any break out of this block skips the return and lands on the throw, with id still holding
    // the lookup that failed. The lookups run in this order, so if several views are missing, only
    // the first one is reported.
    missingId: {
      id = R.id.connect_button;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.connected_devices_list;
      RecyclerView connectedDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (connectedDevicesList == null) {
        break missingId;
      }

      // Taken from the root rather than found as a child, so this step cannot fail and does not
      // change id.
      ConnectedProvidersView connectedDevicesListView = (ConnectedProvidersView) rootView;

      id = R.id.devices_scrollView;
      NestedScrollView devicesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (devicesScrollView == null) {
        break missingId;
      }

      id = R.id.no_provider_connected;
      TextView noProviderConnected = ViewBindings.findChildViewById(rootView, id);
      if (noProviderConnected == null) {
        break missingId;
      }

      id = R.id.section_title_group;
      LinearLayout sectionTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleGroup == null) {
        break missingId;
      }

      return new ViewProfileConnectedProvidersBinding((ConnectedProvidersView) rootView,
          connectButton, connectedDevicesList, connectedDevicesListView, devicesScrollView,
          noProviderConnected, sectionTitleGroup);
    }
    // getResourceName turns the int ID into a readable name of the form
    // package:id/devices_scrollView, so the message names the layout ID rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
