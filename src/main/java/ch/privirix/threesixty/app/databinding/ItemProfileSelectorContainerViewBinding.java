/*
 * Binds the profile selector container, a RelativeLayout holding a RecyclerView and a
 * MaterialCardView. inflate creates the layout and hands its root to bind. bind looks up both
 * children by id and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first one it could not find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemProfileSelectorContainerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposed as a RecyclerView, so callers attach an adapter and a layout manager to it directly.
   */
  @NonNull
  public final RecyclerView profilePager;

  @NonNull
  public final MaterialCardView selectorContainer;

  private ItemProfileSelectorContainerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView profilePager, @NonNull MaterialCardView selectorContainer) {
    this.rootView = rootView;
    this.profilePager = profilePager;
    this.selectorContainer = selectorContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileSelectorContainerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileSelectorContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the inflated root without attaching it; the explicit addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_selector_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileSelectorContainerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id below.
    int id;
    // profile_pager is checked before selector_container, and id always holds the last one tried,
    // which the error message then reports.
    missingId: {
      id = R.id.profile_pager;
      RecyclerView profilePager = ViewBindings.findChildViewById(rootView, id);
      if (profilePager == null) {
        break missingId;
      }

      id = R.id.selector_container;
      MaterialCardView selectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectorContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after both
      // children were found.
      return new ItemProfileSelectorContainerViewBinding((RelativeLayout) rootView, profilePager,
          selectorContainer);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
