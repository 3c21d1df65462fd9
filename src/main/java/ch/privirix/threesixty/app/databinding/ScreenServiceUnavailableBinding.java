/*
 * Binds the service unavailable screen without data binding. bind looks up four required children
 * under a LinearLayoutCompat root and wraps them, and both inflate overloads inflate the layout
 * and then pass the result to bind. A labeled block lets each failed lookup jump to a single error
 * path, which reports the missing id by resource name. Once built, the binding only hands out the
 * fixed views and the root.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;

public final class ScreenServiceUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton buttonNotAvailableOk;

  @NonNull
  public final CustomTextView serviceUnavailableMessage;

  @NonNull
  public final CustomTextView serviceUnavailableTitle;

  @NonNull
  public final CustomImageView toolbarClose;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private ScreenServiceUnavailableBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton buttonNotAvailableOk,
      @NonNull CustomTextView serviceUnavailableMessage,
      @NonNull CustomTextView serviceUnavailableTitle, @NonNull CustomImageView toolbarClose) {
    this.rootView = rootView;
    this.buttonNotAvailableOk = buttonNotAvailableOk;
    this.serviceUnavailableMessage = serviceUnavailableMessage;
    this.serviceUnavailableTitle = serviceUnavailableTitle;
    this.toolbarClose = toolbarClose;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenServiceUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout parameters from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenServiceUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so parent only supplies layout
    // parameters, and the view is then added explicitly. When attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.screen_service_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenServiceUnavailableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_not_available_ok;
      MaterialButton buttonNotAvailableOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotAvailableOk == null) {
        break missingId;
      }

      id = R.id.service_unavailable_message;
      CustomTextView serviceUnavailableMessage = ViewBindings.findChildViewById(rootView, id);
      if (serviceUnavailableMessage == null) {
        break missingId;
      }

      id = R.id.service_unavailable_title;
      CustomTextView serviceUnavailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceUnavailableTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      CustomImageView toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new ScreenServiceUnavailableBinding((LinearLayoutCompat) rootView,
          buttonNotAvailableOk, serviceUnavailableMessage, serviceUnavailableTitle, toolbarClose);
    }
    // id still holds the lookup that failed. For example, if the title is absent, id is
    // R.id.service_unavailable_title and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
