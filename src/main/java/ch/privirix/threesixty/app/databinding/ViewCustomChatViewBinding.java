/*
 * Binds the view_custom_chat_view layout: a RelativeLayout root containing a LinearLayoutCompat, a
 * RecyclerView and a plain View. inflate creates the tree and calls bind. bind requires all three
 * children by id and throws a NullPointerException naming the first one that is absent.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewCustomChatViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat chatQuestionsContainer;

  @NonNull
  public final RecyclerView chatRecyclerView;

  /**
   * Typed as plain View, so a view of any class with id gradientShadowTop satisfies the lookup.
   */
  @NonNull
  public final View gradientShadowTop;

  private ViewCustomChatViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat chatQuestionsContainer,
      @NonNull RecyclerView chatRecyclerView, @NonNull View gradientShadowTop) {
    this.rootView = rootView;
    this.chatQuestionsContainer = chatQuestionsContainer;
    this.chatRecyclerView = chatRecyclerView;
    this.gradientShadowTop = gradientShadowTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-specific layout parameters and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_chat_view, parent, false);
    // Adding the view after inflation keeps one path through the code: bind always receives the
    // inflated root, whether or not it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomChatViewBinding bind(@NonNull View rootView) {
    int id;
    // The label and the String below share the name missingId without clashing, because Java keeps
    // labels apart from variables; id always holds the latest id tried.
    missingId: {
      id = R.id.chat_questions_container;
      LinearLayoutCompat chatQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatQuestionsContainer == null) {
        break missingId;
      }

      id = R.id.chat_recycler_view;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.gradientShadowTop;
      View gradientShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (gradientShadowTop == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root is another
      // class.
      return new ViewCustomChatViewBinding((RelativeLayout) rootView, chatQuestionsContainer,
          chatRecyclerView, gradientShadowTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
