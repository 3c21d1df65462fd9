/*
 * Wraps the first chat-start layout and exposes its six required child views as typed final
 * fields. Both inflate overloads end in bind, which looks each child up by id in a fixed order. It
 * then either builds the binding or throws, naming the first id it could not find. Once
 * constructed, every field holds a non-null view under the same root, so callers need no further
 * lookups or null checks.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

public final class ViewStartNewChatFirstBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot; every public field is a descendant of it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat addChild;

  @NonNull
  public final TextView buttonResponseFirst;

  @NonNull
  public final TextView buttonResponseFirstEdit;

  @NonNull
  public final AppCompatTextView paragraph;

  @NonNull
  public final LinearLayoutCompat profileContainer;

  @NonNull
  public final LinearLayoutCompat responseFirst;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewStartNewChatFirstBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat addChild, @NonNull TextView buttonResponseFirst,
      @NonNull TextView buttonResponseFirstEdit, @NonNull AppCompatTextView paragraph,
      @NonNull LinearLayoutCompat profileContainer, @NonNull LinearLayoutCompat responseFirst) {
    this.rootView = rootView;
    this.addChild = addChild;
    this.buttonResponseFirst = buttonResponseFirst;
    this.buttonResponseFirstEdit = buttonResponseFirstEdit;
    this.paragraph = paragraph;
    this.profileContainer = profileContainer;
    this.responseFirst = responseFirst;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static ViewStartNewChatFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the view is added by hand instead, so bind
   * receives the layout's own root rather than parent. If attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ViewStartNewChatFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_start_new_chat_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartNewChatFirstBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each step stores its id before the lookup and breaks out on null, so id names the first
    // missing view; e.g. if button_response_first is absent, add_child was found and paragraph is
    // never searched.
    missingId: {
      id = R.id.add_child;
      LinearLayoutCompat addChild = ViewBindings.findChildViewById(rootView, id);
      if (addChild == null) {
        break missingId;
      }

      id = R.id.button_response_first;
      TextView buttonResponseFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonResponseFirst == null) {
        break missingId;
      }

      id = R.id.button_response_first_edit;
      TextView buttonResponseFirstEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonResponseFirstEdit == null) {
        break missingId;
      }

      id = R.id.paragraph;
      AppCompatTextView paragraph = ViewBindings.findChildViewById(rootView, id);
      if (paragraph == null) {
        break missingId;
      }

      id = R.id.profile_container;
      LinearLayoutCompat profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.response_first;
      LinearLayoutCompat responseFirst = ViewBindings.findChildViewById(rootView, id);
      if (responseFirst == null) {
        break missingId;
      }

      return new ViewStartNewChatFirstBinding((LinearLayoutCompat) rootView, addChild,
          buttonResponseFirst, buttonResponseFirstEdit, paragraph, profileContainer,
          responseFirst);
    }
    // This line is reached only through a break; getResourceName turns the int id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
