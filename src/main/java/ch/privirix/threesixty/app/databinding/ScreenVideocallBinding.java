/*
 * Holds direct references to the video call screen's views: two Twilio VideoView surfaces for the
 * local and remote streams, two placeholder layouts, the call controls and a loading bar. inflate
 * loads the layout detached and passes its root to bind, which finds each child by ID in
 * declaration order and only then builds the object. A missing ID stops the lookups and raises an
 * exception naming it. The root, a FrameLayout, is exposed both through getRoot and as
 * screenTeleconsultationCalling.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.twilio.video.VideoView;

public final class ScreenVideocallBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind also stores this same view as screenTeleconsultationCalling.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final LinearLayout hiddenCameraPlaceholder;

  @NonNull
  public final LinearLayout remoteVideoHiddenPlaceholder;

  @NonNull
  public final FrameLayout screenTeleconsultationCalling;

  @NonNull
  public final CustomProgressBar videoCallBackgroundLoading;

  @NonNull
  public final ExtendedFloatingActionButton videoCallDisconnect;

  @NonNull
  public final CustomImageView videoCallFlipCamera;

  @NonNull
  public final CustomImageView videoCallMute;

  @NonNull
  public final VideoView videoCallStreamLocal;

  @NonNull
  public final VideoView videoCallStreamRemote;

  @NonNull
  public final CustomImageView videoCallSwitchAudio;

  @NonNull
  public final CustomImageView videoCallVideoDisable;

  /**
   * Only bind calls this, after every reference has been found non-null.
   */
  private ScreenVideocallBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomActions, @NonNull LinearLayout hiddenCameraPlaceholder,
      @NonNull LinearLayout remoteVideoHiddenPlaceholder,
      @NonNull FrameLayout screenTeleconsultationCalling,
      @NonNull CustomProgressBar videoCallBackgroundLoading,
      @NonNull ExtendedFloatingActionButton videoCallDisconnect,
      @NonNull CustomImageView videoCallFlipCamera, @NonNull CustomImageView videoCallMute,
      @NonNull VideoView videoCallStreamLocal, @NonNull VideoView videoCallStreamRemote,
      @NonNull CustomImageView videoCallSwitchAudio,
      @NonNull CustomImageView videoCallVideoDisable) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.hiddenCameraPlaceholder = hiddenCameraPlaceholder;
    this.remoteVideoHiddenPlaceholder = remoteVideoHiddenPlaceholder;
    this.screenTeleconsultationCalling = screenTeleconsultationCalling;
    this.videoCallBackgroundLoading = videoCallBackgroundLoading;
    this.videoCallDisconnect = videoCallDisconnect;
    this.videoCallFlipCamera = videoCallFlipCamera;
    this.videoCallMute = videoCallMute;
    this.videoCallStreamLocal = videoCallStreamLocal;
    this.videoCallStreamRemote = videoCallStreamRemote;
    this.videoCallSwitchAudio = videoCallSwitchAudio;
    this.videoCallVideoDisable = videoCallVideoDisable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching; the caller places getRoot in a container.
   */
  @NonNull
  public static ScreenVideocallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenVideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root, not the parent; the
    // parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.screen_videocall, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenVideocallBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, so only
    // the first missing view is reported. For example, if bottom_actions exists but
    // hidden_camera_placeholder does not, the error names hidden_camera_placeholder and the other
    // nine IDs are never checked.
    missingId: {
      id = R.id.bottom_actions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.hidden_camera_placeholder;
      LinearLayout hiddenCameraPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (hiddenCameraPlaceholder == null) {
        break missingId;
      }

      id = R.id.remote_video_hidden_placeholder;
      LinearLayout remoteVideoHiddenPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoHiddenPlaceholder == null) {
        break missingId;
      }

      // No lookup for this one: the root itself is cast, and a root that is not a FrameLayout
      // throws ClassCastException here, before the later lookups run.
      FrameLayout screenTeleconsultationCalling = (FrameLayout) rootView;

      id = R.id.videoCall_background_loading;
      CustomProgressBar videoCallBackgroundLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoCallBackgroundLoading == null) {
        break missingId;
      }

      id = R.id.videoCall_disconnect;
      ExtendedFloatingActionButton videoCallDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (videoCallDisconnect == null) {
        break missingId;
      }

      id = R.id.videoCall_flip_camera;
      CustomImageView videoCallFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (videoCallFlipCamera == null) {
        break missingId;
      }

      id = R.id.videoCall_mute;
      CustomImageView videoCallMute = ViewBindings.findChildViewById(rootView, id);
      if (videoCallMute == null) {
        break missingId;
      }

      id = R.id.videoCall_stream_local;
      VideoView videoCallStreamLocal = ViewBindings.findChildViewById(rootView, id);
      if (videoCallStreamLocal == null) {
        break missingId;
      }

      id = R.id.videoCall_stream_remote;
      VideoView videoCallStreamRemote = ViewBindings.findChildViewById(rootView, id);
      if (videoCallStreamRemote == null) {
        break missingId;
      }

      id = R.id.videoCall_switch_audio;
      CustomImageView videoCallSwitchAudio = ViewBindings.findChildViewById(rootView, id);
      if (videoCallSwitchAudio == null) {
        break missingId;
      }

      id = R.id.videoCall_video_disable;
      CustomImageView videoCallVideoDisable = ViewBindings.findChildViewById(rootView, id);
      if (videoCallVideoDisable == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views.
      return new ScreenVideocallBinding((FrameLayout) rootView, bottomActions, hiddenCameraPlaceholder, remoteVideoHiddenPlaceholder, screenTeleconsultationCalling, videoCallBackgroundLoading, videoCallDisconnect, videoCallFlipCamera, videoCallMute, videoCallStreamLocal, videoCallStreamRemote, videoCallSwitchAudio, videoCallVideoDisable);
    }
    // Resolves the numeric ID to its resource name so the message says which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
