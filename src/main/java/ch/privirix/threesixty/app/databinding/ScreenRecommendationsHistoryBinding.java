/*
 * Gives typed access to the recommendations-history layout. inflate parses the layout and passes
 * its root to bind, or callers hand bind a view they inflated themselves. bind looks up the list
 * by id and returns an instance only when that list is present, so the fields are never null.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenRecommendationsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listRecommendations;

  @NonNull
  public final LinearLayout screenRecommendationsHistory;

  private ScreenRecommendationsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listRecommendations, @NonNull LinearLayout screenRecommendationsHistory) {
    this.rootView = rootView;
    this.listRecommendations = listRecommendations;
    this.screenRecommendationsHistory = screenRecommendationsHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRecommendationsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRecommendationsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, so root is always
    // the layout's own root view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_recommendations_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRecommendationsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, after a break, it names the missing view for the
    // exception below.
    missingId: {
      id = R.id.list_recommendations;
      ListView listRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (listRecommendations == null) {
        break missingId;
      }

      // The root itself is this field, so the cast expects the layout root to be a LinearLayout.
      LinearLayout screenRecommendationsHistory = (LinearLayout) rootView;

      return new ScreenRecommendationsHistoryBinding((LinearLayout) rootView, listRecommendations,
          screenRecommendationsHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
