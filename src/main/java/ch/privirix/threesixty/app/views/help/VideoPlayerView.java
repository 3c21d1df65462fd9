/*
 * Plays a video from a URL in a VideoView with standard media controls and shows a loading view
 * until the player is prepared. pause and play save and restore the playback position across
 * interruptions; the view has no observer.
 */
package ch.privirix.threesixty.app.views.help;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class VideoPlayerView extends BaseView<Void, VideoPlayerView.ViewContainer>
{
    private int position = 0;

    public VideoPlayerView()
    {
        super(R.layout.screen_video_player, null, new ViewContainer());
    }

    public void loadVideo(String videoUrl)
    {
        MediaController mediaController = new MediaController(context());
        ui.videoPlayer.setVideoPath(videoUrl);
        mediaController.setMediaPlayer(ui.videoPlayer);
        ui.videoPlayer.setMediaController(mediaController);
        ui.videoPlayer.requestFocus();
        ui.videoPlayer.setOnPreparedListener(mp ->
        {
            gone(ui.loadingVideo);
            ui.videoPlayer.start();
        });
    }

    public void pause()
    {
        position = ui.videoPlayer.getCurrentPosition();
        ui.videoPlayer.pause();
    }

    public void play()
    {
        // Resumes only when pause stored a non-zero position, e.g. pausing at 12500 ms makes play
        // seek to 12500 and start; before any pause, or after a pause at 0 ms, it does nothing.
        if (position != 0)
        {
            ui.videoPlayer.seekTo(position);
            ui.videoPlayer.start();
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.loading_video) public View loadingVideo;
        @BindView(R.id.videoPlayer) public VideoView videoPlayer;
    }
}
