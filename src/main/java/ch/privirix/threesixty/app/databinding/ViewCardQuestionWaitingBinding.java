/*
 * Wraps the waiting-state question card layout, exposing its root and one required ImageView with
 * id gif. The inflate overloads always finish in bind, which fails with an exception naming gif if
 * that child is absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardQuestionWaiting;

public final class ViewCardQuestionWaitingBinding implements ViewBinding {
  @NonNull
  private final ViewCardQuestionWaiting rootView;

  @NonNull
  public final ImageView gif;

  private ViewCardQuestionWaitingBinding(@NonNull ViewCardQuestionWaiting rootView,
      @NonNull ImageView gif) {
    this.rootView = rootView;
    this.gif = gif;
  }

  @Override
  @NonNull
  public ViewCardQuestionWaiting getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardQuestionWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardQuestionWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; the later addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_card_question_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardQuestionWaitingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      // With a single child, this return is reached exactly when gif was found; the root must be a
      // ViewCardQuestionWaiting.
      return new ViewCardQuestionWaitingBinding((ViewCardQuestionWaiting) rootView, gif);
    }
    // Only one lookup precedes the block's end, so id here is always R.id.gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
