/*
 * Holds direct references to the views of the audio recorder layout: ten required children plus
 * the root LinearLayout, which is exposed both through getRoot and as the screenAppointmentHistory
 * field. inflate builds the hierarchy from R.layout.screen_audio_recorder and hands it to bind.
 * bind looks up every child by id and constructs the holder only if all of them are found. A
 * missing child aborts with a NullPointerException naming the first absent id, so a mismatch
 * between this class and the layout surfaces at bind time rather than as a null field later.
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
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

public final class ScreenAudioRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView buttonAttach;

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
  public final CustomProgressBar progress;

  /**
   * Same object as rootView, cast to LinearLayout in bind.
   */
  @NonNull
  public final LinearLayout screenAppointmentHistory;

  /**
   * Private: instances come only from bind, after every child view has been found.
   */
  private ScreenAudioRecorderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView buttonAttach, @NonNull CustomImageView buttonClose,
      @NonNull CustomImageView buttonDone, @NonNull CustomImageView buttonDoneDisabled,
      @NonNull CustomImageView buttonPlay, @NonNull CustomImageView buttonRecord,
      @NonNull CustomTextView buttonRetry, @NonNull CustomImageView buttonStop,
      @NonNull CustomTextView message, @NonNull CustomProgressBar progress,
      @NonNull LinearLayout screenAppointmentHistory) {
    this.rootView = rootView;
    this.buttonAttach = buttonAttach;
    this.buttonClose = buttonClose;
    this.buttonDone = buttonDone;
    this.buttonDoneDisabled = buttonDoneDisabled;
    this.buttonPlay = buttonPlay;
    this.buttonRecord = buttonRecord;
    this.buttonRetry = buttonRetry;
    this.buttonStop = buttonStop;
    this.message = message;
    this.progress = progress;
    this.screenAppointmentHistory = screenAppointmentHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; parent only supplies layout parameters.
    // Attachment happens below on request, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.screen_audio_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the fresh hierarchy, so a layout lacking a required id throws from here.
    return bind(root);
  }

  @NonNull
  public static ScreenAudioRecorderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Each lookup sets id first, so on a null result the value left in id is the one reported.
      id = R.id.button_attach;
      CustomTextView buttonAttach = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttach == null) {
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

      id = R.id.progress;
      CustomProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is used for this field without any lookup; a root that is not a LinearLayout
      // fails with ClassCastException here.
      LinearLayout screenAppointmentHistory = (LinearLayout) rootView;

      return new ScreenAudioRecorderBinding((LinearLayout) rootView, buttonAttach, buttonClose,
          buttonDone, buttonDoneDisabled, buttonPlay, buttonRecord, buttonRetry, buttonStop,
          message, progress, screenAppointmentHistory);
    }
    // Example: if button_stop is absent, id still holds R.id.button_stop, and its full resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
