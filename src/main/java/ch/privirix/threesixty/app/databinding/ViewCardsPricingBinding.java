/*
 * Wraps the pricing card layout, giving typed access to its cost container, logo and five text
 * views. The inflate methods create the layout and hand its root to bind. bind looks up each
 * required child by id and stops at the first one missing, throwing with that id's resource name.
 * Otherwise it builds a holder whose fields are set once and read by callers through the public
 * fields and getRoot.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.card.MaterialCardView;

public final class ViewCardsPricingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clCost;

  @NonNull
  public final CustomImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvCostPreview;

  @NonNull
  public final AppCompatTextView tvCoveredByDetails;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that bind is the only way in; by then every child has been found, so all fields
   * hold non-null views.
   */
  private ViewCardsPricingBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout clCost,
      @NonNull CustomImageView ivLogo, @NonNull AppCompatTextView tvCostPreview,
      @NonNull AppCompatTextView tvCoveredByDetails, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clCost = clCost;
    this.ivLogo = ivLogo;
    this.tvCostPreview = tvCostPreview;
    this.tvCoveredByDetails = tvCoveredByDetails;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardsPricingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated card gets no layout parameters from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardsPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the card itself
    // rather than the parent. A given parent still supplies layout parameters. Attaching is then
    // done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_cards_pricing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardsPricingBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cl_cost;
      // The lookup searches below the root, and the result is cast to the declared type, so a view
      // of another class under this id fails with ClassCastException rather than the missing-view
      // error.
      ConstraintLayout clCost = ViewBindings.findChildViewById(rootView, id);
      if (clCost == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      CustomImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvCostPreview;
      AppCompatTextView tvCostPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvCostPreview == null) {
        break missingId;
      }

      id = R.id.tvCoveredByDetails;
      AppCompatTextView tvCoveredByDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCoveredByDetails == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after every child is found, so a layout with
      // another root class fails here.
      return new ViewCardsPricingBinding((MaterialCardView) rootView, clCost, ivLogo,
          tvCostPreview, tvCoveredByDetails, tvDescription, tvPrice, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so a missing tvPrice is reported
    // with a name ending in id/tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
