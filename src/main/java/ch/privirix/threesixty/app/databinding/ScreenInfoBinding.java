/*
 * Gives typed access to the screen_info layout, namely its root plus the content and title text
 * views. Both inflate overloads inflate the layout and pass the root to bind, which looks up
 * content, then title, and builds the binding only when both exist.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ScreenInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Alias of the root: bind stores the same cast rootView here and in rootView.
   */
  @NonNull
  public final LinearLayout screenInfo;

  @NonNull
  public final TextView title;

  private ScreenInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull LinearLayout screenInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.screenInfo = screenInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_info, parent, false);
    // Throws NullPointerException if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after content was found but
      // before title is looked up.
      LinearLayout screenInfo = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScreenInfoBinding((LinearLayout) rootView, content, screenInfo, title);
    }
    // With content present and title missing, id is R.id.title here, so the message names title
    // rather than content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
