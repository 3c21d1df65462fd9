/*
 * Binds the other-connected-provider card layout: inflate builds the tree from
 * R.layout.view_other_connected_provider_card, and bind wires it up. The badge is a nested layout.
 * Its view is found by id and handed to ViewColorProfileBadgeBinding.bind, so this binding exposes
 * another binding rather than a raw view. The LinearLayout root doubles as otherDevicesGroup.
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

public final class ViewOtherConnectedProviderCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the badge, whose root is the view with id connected_devices_badge.
   */
  @NonNull
  public final ViewColorProfileBadgeBinding connectedDevicesBadge;

  /**
   * Same object as rootView, because bind assigns both from one cast of the root.
   */
  @NonNull
  public final LinearLayout otherDevicesGroup;

  private ViewOtherConnectedProviderCardBinding(@NonNull LinearLayout rootView,
      @NonNull ViewColorProfileBadgeBinding connectedDevicesBadge,
      @NonNull LinearLayout otherDevicesGroup) {
    this.rootView = rootView;
    this.connectedDevicesBadge = connectedDevicesBadge;
    this.otherDevicesGroup = otherDevicesGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtherConnectedProviderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtherConnectedProviderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_other_connected_provider_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtherConnectedProviderCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connected_devices_badge;
      // Looked up as a plain View because only its binding is kept. The nested bind runs only
      // after this null check passes.
      View connectedDevicesBadge = ViewBindings.findChildViewById(rootView, id);
      if (connectedDevicesBadge == null) {
        break missingId;
      }
      ViewColorProfileBadgeBinding binding_connectedDevicesBadge = ViewColorProfileBadgeBinding.bind(connectedDevicesBadge);

      LinearLayout otherDevicesGroup = (LinearLayout) rootView;

      return new ViewOtherConnectedProviderCardBinding((LinearLayout) rootView,
          binding_connectedDevicesBadge, otherDevicesGroup);
    }
    // Reached only through the single break, so the message always names connected_devices_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
