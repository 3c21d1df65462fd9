/*
 * Full-screen player for a single video URL passed in the launch intent. The video is loaded once
 * in initialize, and playback then follows the activity lifecycle: it plays on every resume and
 * pauses on every pause.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.views.help.VideoPlayerView;

public class VideoPlayerActivity extends BaseActivity<VideoPlayerView, BaseToolbarView<?, ?>, VideoPlayerActivity.Parameters>
{
    public static Intent intent(Context context, String url)
    {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(Parameters.VIDEO_URL, url);

        return intent;
    }

    @Override
    protected void initialize()
    {
        // Loaded only once, so after a pause and resume the same video plays again without a
        // reload.
        view.loadVideo(parameters.url);
    }

    @Override
    protected VideoPlayerView viewInstance()
    {
        return new VideoPlayerView();
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    protected void onResume()
    {
        // Super runs first, so the activity is fully resumed before playback starts.
        super.onResume();

        view.play();
    }

    @Override
    protected void onPause()
    {
        // Pausing before super.onPause mirrors onResume, so playback stops before the base class
        // handles the pause.
        view.pause();

        super.onPause();
    }

    @Override
    protected boolean fullscreen()
    {
        return true;
    }

    public static class Parameters extends BaseParameters
    {
        public static final String VIDEO_URL = "video.url";

        @Parameter(VIDEO_URL)
        public String url;
    }
}
