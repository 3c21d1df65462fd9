/*
 * Binds a setup screen's error layout to typed references: a cancel control, a retry button, a
 * scroll container, an error container and its message text. inflate loads the layout and calls
 * bind. bind checks five IDs in order and throws a NullPointerException naming the first absent
 * one. Otherwise it passes them, with the root cast to LinearLayout, to the private constructor.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public final class ScreenSetupBarmeniaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, not MaterialButton, so the view with this ID must be a TextView or a
   * subclass of it; any other type throws ClassCastException inside bind.
   */
  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final MaterialButton buttonRetry;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final LinearLayout setupBarmeniaError;

  @NonNull
  public final TextView setupBarmeniaErrorMessage;

  /**
   * Assigns only; bind has already ensured each argument is non-null.
   */
  private ScreenSetupBarmeniaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCancel, @NonNull MaterialButton buttonRetry,
      @NonNull ScrollView scroll, @NonNull LinearLayout setupBarmeniaError,
      @NonNull TextView setupBarmeniaErrorMessage) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonRetry = buttonRetry;
    this.scroll = scroll;
    this.setupBarmeniaError = setupBarmeniaError;
    this.setupBarmeniaErrorMessage = setupBarmeniaErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false).
   */
  @NonNull
  public static ScreenSetupBarmeniaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches manually after a detached inflate. A null parent with attachToParent true fails at
   * addView.
   */
  @NonNull
  public static ScreenSetupBarmeniaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_setup_barmenia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other settings bindings, this one keeps no separate field for the root; the root
   * cast happens only in the constructor call.
   */
  @NonNull
  public static ScreenSetupBarmeniaBinding bind(@NonNull View rootView) {
    // Holds the last ID looked up. Example: a layout lacking scroll breaks with id equal to
    // R.id.scroll, and its two error views are never checked.
    int id;
    missingId: {
      id = R.id.button_cancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_retry;
      MaterialButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.setup_barmenia_error;
      LinearLayout setupBarmeniaError = ViewBindings.findChildViewById(rootView, id);
      if (setupBarmeniaError == null) {
        break missingId;
      }

      id = R.id.setup_barmenia_error_message;
      TextView setupBarmeniaErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (setupBarmeniaErrorMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // succeed.
      return new ScreenSetupBarmeniaBinding((LinearLayout) rootView, buttonCancel, buttonRetry,
          scroll, setupBarmeniaError, setupBarmeniaErrorMessage);
    }
    // Converts the stored ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
