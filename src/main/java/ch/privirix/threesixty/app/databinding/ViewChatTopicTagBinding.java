/*
 * Holds typed references into the view_chat_topic_tag layout, whose root is a single
 * AppCompatTextView with no child views looked up by id. inflate creates that view and hands it to
 * bind, and bind can also wrap an existing view directly.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ch.privirix.threesixty.app.R;

public final class ViewChatTopicTagBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final AppCompatTextView pickupStatusImage;

  private ViewChatTopicTagBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView pickupStatusImage) {
    this.rootView = rootView;
    this.pickupStatusImage = pickupStatusImage;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatTopicTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatTopicTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters suit it; attaching happens below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_chat_topic_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatTopicTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView pickupStatusImage = (AppCompatTextView) rootView;

    return new ViewChatTopicTagBinding((AppCompatTextView) rootView, pickupStatusImage);
  }
}
