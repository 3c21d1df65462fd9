/*
 * Binds screen_create_appointment, a ConstraintLayout root with a CustomChatView, a
 * LinearLayoutCompat and a BaseToolBarView. Each inflate overload inflates the layout and calls
 * bind. bind looks up these three ids in turn and builds the binding only if all exist; otherwise
 * it throws a NullPointerException with the first missing resource name.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.chatView.CustomChatView;

public final class ScreenCreateAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomChatView customChatView;

  @NonNull
  public final LinearLayoutCompat llConversationList;

  @NonNull
  public final BaseToolBarView toolbarGeneric;

  private ScreenCreateAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomChatView customChatView, @NonNull LinearLayoutCompat llConversationList,
      @NonNull BaseToolBarView toolbarGeneric) {
    this.rootView = rootView;
    this.customChatView = customChatView;
    this.llConversationList = llConversationList;
    this.toolbarGeneric = toolbarGeneric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCreateAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached here, so the call returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.screen_create_appointment, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCreateAppointmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_chat_view;
      CustomChatView customChatView = ViewBindings.findChildViewById(rootView, id);
      if (customChatView == null) {
        break missingId;
      }

      // If custom_chat_view is found but llConversationList is not, the block is left here and the
      // exception names llConversationList. toolbar_generic is then never searched.
      id = R.id.llConversationList;
      LinearLayoutCompat llConversationList = ViewBindings.findChildViewById(rootView, id);
      if (llConversationList == null) {
        break missingId;
      }

      id = R.id.toolbar_generic;
      BaseToolBarView toolbarGeneric = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneric == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; any other root type throws ClassCastException after the
      // three lookups succeed.
      return new ScreenCreateAppointmentBinding((ConstraintLayout) rootView, customChatView,
          llConversationList, toolbarGeneric);
    }
    // Only a break gets here, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
