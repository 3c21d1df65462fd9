/*
 * Binds the calling layout, a FrameLayout root holding two floating action buttons, to typed
 * fields. bind finds calling_answer and then calling_decline, and throws NullPointerException
 * naming whichever is missing first. Both inflate methods route through bind after the optional
 * attachment.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ScreenCallingBinding implements ViewBinding {
    @NonNull
  private final FrameLayout rootView;

    @NonNull
  public final FloatingActionButton callingAnswer;

    @NonNull
  public final FloatingActionButton callingDecline;

    /**
     * Alias of rootView, not a child: this field and getRoot return one and the same object.
     */
    @NonNull
  public final FrameLayout screenTeleconsultationCalling;

  private ScreenCallingBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton callingAnswer,
      @NonNull FloatingActionButton callingDecline,
      @NonNull FrameLayout screenTeleconsultationCalling) {
    this.rootView = rootView;
    this.callingAnswer = callingAnswer;
    this.callingDecline = callingDecline;
    this.screenTeleconsultationCalling = screenTeleconsultationCalling;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.screen_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCallingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calling_answer;
      FloatingActionButton callingAnswer = ViewBindings.findChildViewById(rootView, id);
      if (callingAnswer == null) {
        break missingId;
      }

      id = R.id.calling_decline;
      FloatingActionButton callingDecline = ViewBindings.findChildViewById(rootView, id);
      if (callingDecline == null) {
        break missingId;
      }

      // The root is reused for this field instead of being looked up, so no id check applies. Only
      // the cast can fail, with ClassCastException.
      FrameLayout screenTeleconsultationCalling = (FrameLayout) rootView;

      return new ScreenCallingBinding((FrameLayout) rootView, callingAnswer, callingDecline,
          screenTeleconsultationCalling);
    }
    // If both buttons are missing, id still holds calling_answer, so only that one is named in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
