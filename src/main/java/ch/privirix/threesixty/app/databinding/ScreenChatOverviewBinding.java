/*
 * Gives typed access to the views of the screen_chat_overview layout: a tab row, a pager, a
 * content container, an included empty-state layout and a floating action button. Both inflate
 * overloads build the tree and pass it to bind. bind finds each child by id in a fixed order,
 * wraps the empty-state view in its own binding, and hands all of it to the private constructor. A
 * missing child stops bind with a NullPointerException that names the id, so no partly filled
 * instance exists.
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
import androidx.viewpager2.widget.ViewPager2;

import ch.privirix.threesixty.app.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ScreenChatOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout chatTabs;

  @NonNull
  public final ViewPager2 chatsOverviewContainer;

  @NonNull
  public final LinearLayout content;

  /**
   * Nested binding for the included empty-state layout rather than a view; bind creates it from
   * the view found with id empty_chats.
   */
  @NonNull
  public final EmptyChatsBinding emptyChats;

  @NonNull
  public final FloatingActionButton startNewMessageButton;

  private ScreenChatOverviewBinding(@NonNull LinearLayout rootView, @NonNull TabLayout chatTabs,
      @NonNull ViewPager2 chatsOverviewContainer, @NonNull LinearLayout content,
      @NonNull EmptyChatsBinding emptyChats,
      @NonNull FloatingActionButton startNewMessageButton) {
    this.rootView = rootView;
    this.chatTabs = chatTabs;
    this.chatsOverviewContainer = chatsOverviewContainer;
    this.content = content;
    this.emptyChats = emptyChats;
    this.startNewMessageButton = startNewMessageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenChatOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChatOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false lets the parent supply layout params only; attachToParent then
    // decides whether addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_chat_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenChatOverviewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the id that was not found.
    int id;
    missingId: {
      id = R.id.chat_tabs;
      TabLayout chatTabs = ViewBindings.findChildViewById(rootView, id);
      if (chatTabs == null) {
        break missingId;
      }

      id = R.id.chats_overview_container;
      ViewPager2 chatsOverviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatsOverviewContainer == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_chats;
      // Fetched as a plain View because it is only used to create the nested binding on the next
      // line.
      View emptyChats = ViewBindings.findChildViewById(rootView, id);
      if (emptyChats == null) {
        break missingId;
      }
      EmptyChatsBinding binding_emptyChats = EmptyChatsBinding.bind(emptyChats);

      id = R.id.start_new_message_button;
      FloatingActionButton startNewMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (startNewMessageButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a LinearLayout; it
      // runs only after all five lookups succeed.
      return new ScreenChatOverviewBinding((LinearLayout) rootView, chatTabs, chatsOverviewContainer,
          content, binding_emptyChats, startNewMessageButton);
    }
    // id still holds the failed lookup's value, e.g. R.id.content when that child is absent, so
    // the message ends with its package:id/content name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
