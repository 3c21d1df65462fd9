/*
 * Binds the screen_appointment_conversation layout, a LinearLayout root holding a conversation
 * list inside a custom scroll view. The binding exposes the root as both getRoot and
 * screenEmergencyCall. inflate and bind behave as in the other screen bindings: required ids are
 * resolved in order, and the first miss throws with its resource name.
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

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

public final class ScreenAppointmentConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout conversationList;

  @NonNull
  public final CustomScrollView conversationScroll;

  @NonNull
  public final LinearLayout screenEmergencyCall;

  /**
   * The constructor is private, so instances exist only after both child lookups in bind have
   * succeeded.
   */
  private ScreenAppointmentConversationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout conversationList, @NonNull CustomScrollView conversationScroll,
      @NonNull LinearLayout screenEmergencyCall) {
    this.rootView = rootView;
    this.conversationList = conversationList;
    this.conversationScroll = conversationScroll;
    this.screenEmergencyCall = screenEmergencyCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAppointmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAppointmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes attach false so the returned view is the layout root. The optional attach
    // happens separately below.
    View root = inflater.inflate(R.layout.screen_appointment_conversation, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAppointmentConversationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // conversation_list is looked up before conversation_scroll, so when both are missing the
      // list's id is the one reported.
      id = R.id.conversation_list;
      LinearLayout conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.conversation_scroll;
      CustomScrollView conversationScroll = ViewBindings.findChildViewById(rootView, id);
      if (conversationScroll == null) {
        break missingId;
      }

      // The cast follows both lookups, so a root that is not a LinearLayout fails with a
      // ClassCastException only once the children have been found.
      LinearLayout screenEmergencyCall = (LinearLayout) rootView;

      return new ScreenAppointmentConversationBinding((LinearLayout) rootView, conversationList,
          conversationScroll, screenEmergencyCall);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
