/*
 * Gives typed access to the help detail layout, whose only required child is a CustomWebView.
 * inflate builds the tree from R.layout.screen_help_detail, and bind checks that one view before
 * constructing the instance. The root is exposed both through getRoot and as screenHelpDetail.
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
import ch.privirix.threesixty.app.widgets.CustomWebView;

public final class ScreenHelpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomWebView helpContent;

  /**
   * Same object as rootView; bind fills it by casting the root it received.
   */
  @NonNull
  public final LinearLayout screenHelpDetail;

  private ScreenHelpDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomWebView helpContent, @NonNull LinearLayout screenHelpDetail) {
    this.rootView = rootView;
    this.helpContent = helpContent;
    this.screenHelpDetail = screenHelpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenHelpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_help_detail, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw NullPointerException, so
    // a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenHelpDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.help_content;
      CustomWebView helpContent = ViewBindings.findChildViewById(rootView, id);
      if (helpContent == null) {
        break missingId;
      }

      // Reached only after help_content was found; the cast throws ClassCastException when the
      // root is not a LinearLayout.
      LinearLayout screenHelpDetail = (LinearLayout) rootView;

      return new ScreenHelpDetailBinding((LinearLayout) rootView, helpContent, screenHelpDetail);
    }
    // The only break is at help_content, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
