/*
 * Binds the view_card_add_comment_question layout, whose root is a ViewAidaComment holding an add
 * button, a comment field and a clear icon. bind looks up the three children in order and stops at
 * the first one that is missing. The root is exposed twice: as rootView through getRoot and as
 * addCommentWidget. inflate creates the view without attaching, adds it to parent on request, then
 * calls bind.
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
import ch.privirix.threesixty.app.views.aida.ViewAidaComment;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewCardAddCommentQuestionBinding implements ViewBinding {
  @NonNull
  private final ViewAidaComment rootView;

  @NonNull
  public final FloatingActionButton addCommentButton;

  /**
   * This is the same object as rootView, because bind assigns the root, cast to ViewAidaComment,
   * to this field.
   */
  @NonNull
  public final ViewAidaComment addCommentWidget;

  @NonNull
  public final CustomEditText comment;

  @NonNull
  public final CustomImageView commentClean;

  private ViewCardAddCommentQuestionBinding(@NonNull ViewAidaComment rootView,
      @NonNull FloatingActionButton addCommentButton, @NonNull ViewAidaComment addCommentWidget,
      @NonNull CustomEditText comment, @NonNull CustomImageView commentClean) {
    this.rootView = rootView;
    this.addCommentButton = addCommentButton;
    this.addCommentWidget = addCommentWidget;
    this.comment = comment;
    this.commentClean = commentClean;
  }

  @Override
  @NonNull
  public ViewAidaComment getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardAddCommentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardAddCommentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_add_comment_question, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardAddCommentQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the child that was not found.
    missingId: {
      id = R.id.add_comment_button;
      FloatingActionButton addCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (addCommentButton == null) {
        break missingId;
      }

      // No lookup is done here; the root itself serves as the widget. This step cannot break out
      // and leaves id unchanged.
      ViewAidaComment addCommentWidget = (ViewAidaComment) rootView;

      id = R.id.comment;
      CustomEditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_clean;
      CustomImageView commentClean = ViewBindings.findChildViewById(rootView, id);
      if (commentClean == null) {
        break missingId;
      }

      return new ViewCardAddCommentQuestionBinding((ViewAidaComment) rootView, addCommentButton,
          addCommentWidget, comment, commentClean);
    }
    // For example, if the comment field is missing, id still equals R.id.comment and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
