/*
 * Binds the screen_kids_line_detail layout, whose header is an included layout wrapped in its own
 * GenericToolbarBinding. The inflate overloads inflate the layout and delegate to bind. bind finds
 * the header as a plain view and builds the nested binding from it at once. It then looks up the
 * action button and cost text. Any missing ID ends the chain with a NullPointerException naming
 * it.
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
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenKidsLineDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view; its views are reached through it.
   */
  @NonNull
  public final GenericToolbarBinding headerToolbar;

  @NonNull
  public final MaterialButton kidsLineDetailsAction;

  @NonNull
  public final CustomTextView kidsLineDetailsCost;

  private ScreenKidsLineDetailBinding(@NonNull LinearLayout rootView,
      @NonNull GenericToolbarBinding headerToolbar,
      @NonNull MaterialButton kidsLineDetailsAction, @NonNull CustomTextView kidsLineDetailsCost) {
    this.rootView = rootView;
    this.headerToolbar = headerToolbar;
    this.kidsLineDetailsAction = kidsLineDetailsAction;
    this.kidsLineDetailsCost = kidsLineDetailsCost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenKidsLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenKidsLineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_kids_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenKidsLineDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.header_toolbar;
      // Fetched as a plain View because GenericToolbarBinding.bind, not this class, handles the
      // included layout's contents.
      View headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }
      // Runs before the next two lookups, so anything GenericToolbarBinding.bind throws surfaces
      // before kids_line_details_action is checked.
      GenericToolbarBinding binding_headerToolbar = GenericToolbarBinding.bind(headerToolbar);

      id = R.id.kids_line_details_action;
      MaterialButton kidsLineDetailsAction = ViewBindings.findChildViewById(rootView, id);
      if (kidsLineDetailsAction == null) {
        break missingId;
      }

      id = R.id.kids_line_details_cost;
      CustomTextView kidsLineDetailsCost = ViewBindings.findChildViewById(rootView, id);
      if (kidsLineDetailsCost == null) {
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a root of the wrong
      // type.
      return new ScreenKidsLineDetailBinding((LinearLayout) rootView, binding_headerToolbar,
          kidsLineDetailsAction, kidsLineDetailsCost);
    }
    // If header_toolbar exists but kids_line_details_cost is missing, id is
    // R.id.kids_line_details_cost and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
