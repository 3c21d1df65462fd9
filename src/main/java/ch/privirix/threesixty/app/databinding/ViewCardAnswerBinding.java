/*
 * Binds the view_card_answer layout: a ViewCardAnswer root containing two TextViews, answer_edit
 * and answer_text. inflate creates the view detached, attaches it to parent on request and calls
 * bind. bind requires both children and throws a NullPointerException naming the first one that is
 * missing.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.aida.ViewCardAnswer;

public final class ViewCardAnswerBinding implements ViewBinding {
  @NonNull
  private final ViewCardAnswer rootView;

  @NonNull
  public final TextView answerEdit;

  @NonNull
  public final TextView answerText;

  private ViewCardAnswerBinding(@NonNull ViewCardAnswer rootView, @NonNull TextView answerEdit,
      @NonNull TextView answerText) {
    this.rootView = rootView;
    this.answerEdit = answerEdit;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public ViewCardAnswer getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_answer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardAnswerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, answer_edit and then answer_text. The first one that is missing
    // ends the block with id set to its id.
    missingId: {
      id = R.id.answer_edit;
      TextView answerEdit = ViewBindings.findChildViewById(rootView, id);
      if (answerEdit == null) {
        break missingId;
      }

      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ViewCardAnswer.
      return new ViewCardAnswerBinding((ViewCardAnswer) rootView, answerEdit, answerText);
    }
    // Reached only through a break, so id is the missing child's id. For example, a missing
    // answer_text produces a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
