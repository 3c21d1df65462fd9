/*
 * Wraps the inflated view_home_action_container layout and exposes its two GridLayout rows plus
 * the LinearLayout that holds them. The outer LinearLayout is both the root and servicesContainer,
 * so two fields point at the same view. inflate feeds the new tree to bind, which looks up the two
 * rows and throws, naming the first missing ID.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewHomeActionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout bottomRowServicesContainer;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final GridLayout topRowServicesContainer;

  private ViewHomeActionContainerBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout bottomRowServicesContainer, @NonNull LinearLayout servicesContainer,
      @NonNull GridLayout topRowServicesContainer) {
    this.rootView = rootView;
    this.bottomRowServicesContainer = bottomRowServicesContainer;
    this.servicesContainer = servicesContainer;
    this.topRowServicesContainer = topRowServicesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeActionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeActionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_action_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeActionContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_row_services_container;
      GridLayout bottomRowServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomRowServicesContainer == null) {
        break missingId;
      }

      // No lookup is needed because servicesContainer is the root itself. If the root is not a
      // LinearLayout, this cast throws ClassCastException rather than the missing-ID exception; id
      // still holds the bottom-row ID at this point.
      LinearLayout servicesContainer = (LinearLayout) rootView;

      id = R.id.top_row_services_container;
      GridLayout topRowServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (topRowServicesContainer == null) {
        break missingId;
      }

      return new ViewHomeActionContainerBinding((LinearLayout) rootView,
          bottomRowServicesContainer, servicesContainer, topRowServicesContainer);
    }
    // Reached only through a break, so id always holds the ID of the row that was not found.
    // bottom_row_services_container is checked first, then top_row_services_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
