/*
 * Binds the two children of the video player layout, a progress bar and a VideoView, together with
 * its FrameLayout root. inflate inflates the layout unattached, adds it to the parent only on
 * request, and passes the root to bind. bind looks up each child in turn and throws a
 * NullPointerException naming the first one it cannot find.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

public final class ScreenVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomProgressBar loadingVideo;

  /**
   * The same FrameLayout that getRoot returns, since bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout screenVideoPlayer;

  @NonNull
  public final VideoView videoPlayer;

  private ScreenVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull CustomProgressBar loadingVideo, @NonNull FrameLayout screenVideoPlayer,
      @NonNull VideoView videoPlayer) {
    this.rootView = rootView;
    this.loadingVideo = loadingVideo;
    this.screenVideoPlayer = screenVideoPlayer;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view manually. attachToParent true requires a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.screen_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records which lookup is running. If loading_video is found but videoPlayer is not, the
    // break leaves id on videoPlayer, and the exception reports that name.
    missingId: {
      id = R.id.loading_video;
      CustomProgressBar loadingVideo = ViewBindings.findChildViewById(rootView, R.id.loading_video);
      if (loadingVideo == null) {
        break missingId;
      }

      // The root needs no lookup. This cast throws a ClassCastException if the layout's root is
      // not a FrameLayout.
      FrameLayout screenVideoPlayer = (FrameLayout) rootView;

      id = R.id.videoPlayer;
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, R.id.videoPlayer);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ScreenVideoPlayerBinding((FrameLayout) rootView, loadingVideo, screenVideoPlayer,
          videoPlayer);
    }
    // getResourceName maps the recorded id to its resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
