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
 * The type Item recommendation binding.
 *
 */
public final class ItemRecommendationBinding implements ViewBinding {

  /**
   * The root is kept private and exposed only through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView recommendationDate;

  private ItemRecommendationBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView recommendationDate) {

    this.rootView = rootView;
    this.recommendationDate = recommendationDate;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {

    return rootView;
  }

  /**
   * Inflate item recommendation binding.
   *
   * @param inflater the inflater
   * @return the item recommendation binding
   */
  @NonNull
  public static ItemRecommendationBinding inflate(@NonNull LayoutInflater inflater) {

    return inflate(inflater, null, false);
  }

  /**
   * Inflate item recommendation binding.
   *
   * @param inflater   the inflater
   * @param parent     the parent
   * @param attachToParent the attach to parent
   * @return the item recommendation binding
   */
  @NonNull
  public static ItemRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {

    // Passing false keeps the return value the inflated layout root; with true the inflater would
    // return parent, and the RelativeLayout cast in bind would fail.
    final var root = inflater.inflate(R.layout.item_recommendation, parent, false);

    if (attachToParent) {

      // When attachToParent is true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item recommendation binding.
   *
   * @param rootView the root view
   * @return the item recommendation binding
   */
  @NonNull
  public static ItemRecommendationBinding bind(@NonNull View rootView) {

    CustomTextView recommendationDate = ViewBindings.findChildViewById(rootView, R.id.recommendation_date);

    // A missing view fails here, naming its resource, so the @NonNull field never holds null.
    if (recommendationDate == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recommendation_date);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the layout root is not a RelativeLayout.
    return new ItemRecommendationBinding((RelativeLayout) rootView, recommendationDate);
  }
}
