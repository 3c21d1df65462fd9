/*
 * Binds the channel selection layout, a LinearLayout holding a phone toggle and a video toggle.
 * inflate builds the tree and passes its root to bind. bind finds the phone toggle and then the
 * video toggle by id. The private constructor runs only after both are found, and otherwise an
 * exception names the missing one.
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
import ch.privirix.threesixty.app.views.appointment.ViewToggleButton;

public final class ViewSlotsChannelSelectionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both toggles are ViewToggleButton instances found by id. Which one is active is left to code
   * that uses this binding.
   */
  @NonNull
  public final ViewToggleButton phoneButton;

  @NonNull
  public final ViewToggleButton videoButton;

  private ViewSlotsChannelSelectionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ViewToggleButton phoneButton, @NonNull ViewToggleButton videoButton) {
    this.rootView = rootView;
    this.phoneButton = phoneButton;
    this.videoButton = videoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlotsChannelSelectionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSlotsChannelSelectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, keeps the root that bind receives the
    // LinearLayout itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_slots_channel_selection_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSlotsChannelSelectionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The phone toggle is checked first. If both toggles are absent, id still holds
      // R.id.phone_button at the break, so only that one appears in the error.
      id = R.id.phone_button;
      ViewToggleButton phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.video_button;
      ViewToggleButton videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      // The root is cast after the lookups, so a wrong root type surfaces as ClassCastException
      // only when both toggles are present.
      return new ViewSlotsChannelSelectionButtonBinding((LinearLayout) rootView, phoneButton,
          videoButton);
    }
    // getResourceName turns the stored id into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
