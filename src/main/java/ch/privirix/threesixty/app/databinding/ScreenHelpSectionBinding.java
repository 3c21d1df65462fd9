/*
 * Gives typed access to the help section layout, exposing its ListView and the root LinearLayout.
 * inflate builds the tree from R.layout.screen_help_section, and bind checks for list_topics
 * before creating the instance, throwing NullPointerException if it is absent.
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

public final class ScreenHelpSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listTopics;

  /**
   * Same object as rootView; bind fills it by casting the root it received.
   */
  @NonNull
  public final LinearLayout screenHelpSection;

  private ScreenHelpSectionBinding(@NonNull LinearLayout rootView, @NonNull ListView listTopics,
      @NonNull LinearLayout screenHelpSection) {
    this.rootView = rootView;
    this.listTopics = listTopics;
    this.screenHelpSection = screenHelpSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenHelpSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenHelpSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; the view joins parent only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_help_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenHelpSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list_topics;
      ListView listTopics = ViewBindings.findChildViewById(rootView, id);
      if (listTopics == null) {
        break missingId;
      }

      // Runs only after list_topics was found; the cast throws ClassCastException when the root is
      // not a LinearLayout.
      LinearLayout screenHelpSection = (LinearLayout) rootView;

      return new ScreenHelpSectionBinding((LinearLayout) rootView, listTopics, screenHelpSection);
    }
    // The only break is at list_topics, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
