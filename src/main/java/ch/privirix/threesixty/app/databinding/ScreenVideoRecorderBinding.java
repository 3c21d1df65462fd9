/*
 * Wraps the video recorder screen's view tree in one object whose final fields point straight at
 * its buttons, messages, progress bar and two surface views. Either inflate call loads the layout
 * and hands its root to bind, which looks up every required child by ID in a fixed order and only
 * then builds the binding through the private constructor. bind can also be called on a view tree
 * inflated elsewhere. If any ID cannot be found, no binding is made and bind throws, naming the
 * first missing ID. The references are fixed once built, so callers read the views here instead of
 * searching the tree again.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.recording.video.AdaptiveSurfaceView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ScreenVideoRecorderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as
   * screenAppointmentHistory.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView buttonAttach;

  @NonNull
  public final CustomImageView buttonCamera;

  @NonNull
  public final CustomImageView buttonClose;

  @NonNull
  public final CustomImageView buttonDone;

  @NonNull
  public final CustomImageView buttonDoneDisabled;

  @NonNull
  public final CustomImageView buttonPlay;

  @NonNull
  public final CustomImageView buttonRecord;

  @NonNull
  public final CustomTextView buttonRetry;

  @NonNull
  public final CustomImageView buttonStop;

  @NonNull
  public final CustomTextView message;

  @NonNull
  public final CustomTextView messageInitialized;

  @NonNull
  public final CustomProgressBar progress;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so it and getRoot refer
   * to one view.
   */
  @NonNull
  public final RelativeLayout screenAppointmentHistory;

  @NonNull
  public final LinearLayout videoMessageContainer;

  @NonNull
  public final AdaptiveSurfaceView videoPlay;

  @NonNull
  public final AdaptiveSurfaceView videoRecord;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ScreenVideoRecorderBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView buttonAttach, @NonNull CustomImageView buttonCamera,
      @NonNull CustomImageView buttonClose, @NonNull CustomImageView buttonDone,
      @NonNull CustomImageView buttonDoneDisabled, @NonNull CustomImageView buttonPlay,
      @NonNull CustomImageView buttonRecord, @NonNull CustomTextView buttonRetry,
      @NonNull CustomImageView buttonStop, @NonNull CustomTextView message,
      @NonNull CustomTextView messageInitialized, @NonNull CustomProgressBar progress,
      @NonNull RelativeLayout screenAppointmentHistory,
      @NonNull LinearLayout videoMessageContainer, @NonNull AdaptiveSurfaceView videoPlay,
      @NonNull AdaptiveSurfaceView videoRecord) {
    this.rootView = rootView;
    this.buttonAttach = buttonAttach;
    this.buttonCamera = buttonCamera;
    this.buttonClose = buttonClose;
    this.buttonDone = buttonDone;
    this.buttonDoneDisabled = buttonDoneDisabled;
    this.buttonPlay = buttonPlay;
    this.buttonRecord = buttonRecord;
    this.buttonRetry = buttonRetry;
    this.buttonStop = buttonStop;
    this.message = message;
    this.messageInitialized = messageInitialized;
    this.progress = progress;
    this.screenAppointmentHistory = screenAppointmentHistory;
    this.videoMessageContainer = videoMessageContainer;
    this.videoPlay = videoPlay;
    this.videoRecord = videoRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout comes back detached and the caller must add getRoot to
   * a container itself.
   */
  @NonNull
  public static ScreenVideoRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenVideoRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters and inflate
    // returns the layout's own root rather than the parent; that root is what bind expects.
    View root = inflater.inflate(R.layout.screen_video_recorder, parent, false);
    // Attaching is done by hand after inflation; addView is called on the parent directly, so
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: the root must be a RelativeLayout that holds each listed child; a root of
   * another type fails with ClassCastException at the cast below.
   */
  @NonNull
  public static ScreenVideoRecorderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path, and id always holds
    // the ID just tried, so the message names the first one missing. For example, with
    // button_attach present and button_camera absent, the break happens at the second check, the
    // exception names button_camera, and later IDs are never checked.
    missingId: {
      id = R.id.button_attach;
      CustomTextView buttonAttach = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttach == null) {
        break missingId;
      }

      id = R.id.button_camera;
      CustomImageView buttonCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonCamera == null) {
        break missingId;
      }

      id = R.id.button_close;
      CustomImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_done;
      CustomImageView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_done_disabled;
      CustomImageView buttonDoneDisabled = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoneDisabled == null) {
        break missingId;
      }

      id = R.id.button_play;
      CustomImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.button_record;
      CustomImageView buttonRecord = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecord == null) {
        break missingId;
      }

      id = R.id.button_retry;
      CustomTextView buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.button_stop;
      CustomImageView buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      id = R.id.message;
      CustomTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_initialized;
      CustomTextView messageInitialized = ViewBindings.findChildViewById(rootView, id);
      if (messageInitialized == null) {
        break missingId;
      }

      id = R.id.progress;
      CustomProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      RelativeLayout screenAppointmentHistory = (RelativeLayout) rootView;

      id = R.id.video_message_container;
      LinearLayout videoMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoMessageContainer == null) {
        break missingId;
      }

      id = R.id.video_play;
      AdaptiveSurfaceView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_record;
      AdaptiveSurfaceView videoRecord = ViewBindings.findChildViewById(rootView, id);
      if (videoRecord == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views, so none of the @NonNull fields can
      // be null.
      return new ScreenVideoRecorderBinding((RelativeLayout) rootView, buttonAttach, buttonCamera,
          buttonClose, buttonDone, buttonDoneDisabled, buttonPlay, buttonRecord, buttonRetry,
          buttonStop, message, messageInitialized, progress, screenAppointmentHistory,
          videoMessageContainer, videoPlay, videoRecord);
    }
    // getResourceName turns the numeric ID back into its resource name for the message;
    // NullPointerException is unchecked, so callers of bind need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
