/*
 * Gives typed access to the question card layout: its root plus an image and two text views, info
 * and question. Either inflate overload hands the root to bind, which resolves the three children
 * in order and throws naming the first one missing, so a returned binding never holds a null
 * child.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardQuestion;

public final class ViewCardQuestionBinding implements ViewBinding {
  @NonNull
  private final ViewCardQuestion rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView question;

  /**
   * info and question share the TextView type, so swapping their arguments would compile; bind
   * passes them in declaration order.
   */
  private ViewCardQuestionBinding(@NonNull ViewCardQuestion rootView, @NonNull ImageView image,
      @NonNull TextView info, @NonNull TextView question) {
    this.rootView = rootView;
    this.image = image;
    this.info = info;
    this.question = question;
  }

  @Override
  @NonNull
  public ViewCardQuestion getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root, not parent, comes back for bind; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_card_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardQuestionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed; the root must also be a ViewCardQuestion or
      // the cast throws.
      return new ViewCardQuestionBinding((ViewCardQuestion) rootView, image, info, question);
    }
    // Lookup order decides the report: with info and question both absent, the message names info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
