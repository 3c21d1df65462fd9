/*
 * Wraps the rating-choice card layout, giving typed access to its root and one required child, a
 * CustomRatingBar with id rating. Inflating goes through bind, which throws naming rating if it is
 * missing, so the rating field is never null in a returned instance.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardRatingChoice;
import ch.privirix.threesixty.app.widgets.CustomRatingBar;

public final class ViewCardRatingChoiceBinding implements ViewBinding {
  @NonNull
  private final ViewCardRatingChoice rootView;

  /**
   * Typed as CustomRatingBar; if the layout declares a different class under that id, assigning
   * the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final CustomRatingBar rating;

  private ViewCardRatingChoiceBinding(@NonNull ViewCardRatingChoice rootView,
      @NonNull CustomRatingBar rating) {
    this.rootView = rootView;
    this.rating = rating;
  }

  @Override
  @NonNull
  public ViewCardRatingChoice getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardRatingChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardRatingChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate returns the root itself; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.view_card_rating_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardRatingChoiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.rating;
      CustomRatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // Root must be a ViewCardRatingChoice for this cast to succeed.
      return new ViewCardRatingChoiceBinding((ViewCardRatingChoice) rootView, rating);
    }
    // id can only be R.id.rating here, the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
