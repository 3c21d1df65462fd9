package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

/**
 * The type Item care provider binding.
 */
public final class ItemCareProviderBinding implements ViewBinding {
  /**
   * The Root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Care provider entry.
   */
  @NonNull
  public final CustomTextView careProviderEntry;

  /**
   * Private. Instances come only from inflate or bind, which check that the entry view exists.
   */
  private ItemCareProviderBinding(@NonNull RelativeLayout rootView,
                                  @NonNull CustomTextView careProviderEntry) {
    this.rootView = rootView;
    this.careProviderEntry = careProviderEntry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item care provider binding.
   *
   * @param inflater the inflater
   * @return the item care provider binding
   */
  @NonNull
  public static ItemCareProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item care provider binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item care provider binding
   */
  @NonNull
  public static ItemCareProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the view by hand, so the parent's layout params
    // still apply. If attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_care_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item care provider binding.
   *
   * @param rootView the root view
   * @return the item care provider binding
   */
  @NonNull
  public static ItemCareProviderBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. Breaking out skips the return and reaches the error path with the ID that
    // was not found.
    missingId: {
      id = R.id.careProvider_entry;
      CustomTextView careProviderEntry = ViewBindings.findChildViewById(rootView, id);
      if (careProviderEntry == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise a ClassCastException is
      // thrown.
      return new ItemCareProviderBinding((RelativeLayout) rootView, careProviderEntry);
    }
    // The full resource name makes the exception message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
