/*
 * Runs a video recording screen. It builds a VideoRecord over a record surface and a play surface,
 * passes each button click on to that recorder, and redraws the controls whenever the recorder
 * reports a new state through onUpdate. initialize(Activity) has to run before any other method,
 * since every other method except onClose uses the recorder it creates. initialized() then starts
 * the recorder. Retry, attach, close and record errors go out to the observer, which decides what
 * happens next.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.app.Activity;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.recording.video.AdaptiveSurfaceView;
import ch.privirix.threesixty.app.recording.video.VideoRecord;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class VideoRecorderView extends BaseView<VideoRecorderView.VideoRecorderViewObserver, VideoRecorderView.ViewContainer> implements VideoRecord.VideoRecordObserver
{
    /**
     * Null until initialize(Activity) runs; the click handlers, lifecycle methods and onUpdate all
     * dereference it without a check.
     */
    private VideoRecord videoRecord;

    public VideoRecorderView(VideoRecorderViewObserver observer)
    {
        super(R.layout.screen_video_recorder, observer, new ViewContainer());
    }

    public void initialize(Activity activity)
    {
        videoRecord = new VideoRecord(activity, this, ui.viewRecord, ui.viewPlay);
        // Draws the controls for the recorder's starting state at once, so the screen does not
        // wait for the first state callback.
        onUpdate(videoRecord.state());
    }

    public boolean closeRequested()
    {
        return videoRecord.closeRequested();
    }

    public void initialized()
    {
        // Separate from initialize(Activity): the recorder is built first, and its own initialize
        // is only called when the owner signals through this method.
        videoRecord.initialize();
    }

    public void release()
    {
        videoRecord.release();
    }

    @OnClick(R.id.button_camera)
    public void onSwitchCamera()
    {
        videoRecord.switchCamera();
    }

    @OnClick(R.id.button_record)
    public void onRecord()
    {
        videoRecord.record();
    }

    @OnClick(R.id.button_done)
    public void onDone()
    {
        videoRecord.done();
    }

    @OnClick(R.id.button_stop)
    public void onStop()
    {
        videoRecord.stop();
    }

    @OnClick(R.id.button_play)
    public void onPlay()
    {
        videoRecord.play();
    }

    @OnClick(R.id.button_retry)
    public void onRetry()
    {
        // Only a running playback is stopped here; in every other state the retry goes straight to
        // the observer.
        if (videoRecord.state() == VideoRecord.VideoRecordingState.PLAYING)
        {
            videoRecord.stop();
        }

        observer.onRetry();
    }

    @OnClick(R.id.button_attach)
    public void onAttach()
    {
        // The attach button is made visible only in the DONE and PLAYING states, so this reads the
        // path only after a recording has finished.
        observer.onAttach(videoRecord.filePath());
    }

    @OnClick(R.id.button_close)
    public void onClose()
    {
        observer.onClose();
    }

    public void onBackground()
    {
        videoRecord.onBackground();
    }

    @Override
    public void onUpdate(VideoRecord.VideoRecordingState state)
    {
        // Every button and message is hidden and the text cleared first, so each case below lists
        // only what it shows. The two surfaces and the progress bar are not reset here: each case
        // sets the surfaces, and the progress keeps its last value unless a case sets it.
        gone(ui.buttonCamera);
        gone(ui.buttonRecord);
        gone(ui.buttonStop);
        gone(ui.buttonPlay);
        gone(ui.buttonRetry);
        gone(ui.buttonAttach);
        gone(ui.buttonDone);
        gone(ui.buttonDoneDisabled);
        gone(ui.messageInitialized);
        gone(ui.messageContainer);
        ui.message.setText("");

        switch (state)
        {
            case INITIALIZED:
                visible(ui.viewRecord);
                invisible(ui.viewPlay);
                visible(ui.buttonRecord);
                // Before recording starts, Done appears only as its disabled twin; the real button
                // shows up in RECORDING.
                visible(ui.buttonDoneDisabled);

                // The camera switch is offered only when the recorder reports more than one
                // camera.
                if (videoRecord.hasMultipleCameras())
                {
                    visible(ui.buttonCamera);
                }

                visible(ui.messageInitialized);
                // A fresh recording starts at 0; RECORDING leaves the bar to onProgress, and DONE
                // sets it to 100.
                ui.progress.setProgress(0);
                break;

            case RECORDING:
                visible(ui.viewRecord);
                invisible(ui.viewPlay);

                visible(ui.buttonDone);
                visible(ui.messageContainer);
                ui.message.setText(R.string.recording_recording);
                break;

            case DONE:
                visible(ui.viewRecord);
                invisible(ui.viewPlay);

                visible(ui.buttonPlay);
                visible(ui.buttonRetry);
                visible(ui.buttonAttach);
                visible(ui.messageContainer);
                ui.message.setText(R.string.recording_done);
                ui.progress.setProgress(100);
                break;

            case PLAYING:
                // Playback draws on the second surface. The record surface is made invisible
                // rather than gone, so it keeps its place in the layout.
                invisible(ui.viewRecord);
                visible(ui.viewPlay);

                visible(ui.buttonStop);
                visible(ui.buttonRetry);
                visible(ui.buttonAttach);
                visible(ui.messageContainer);
                ui.message.setText(R.string.recording_playing);
                break;
        }
    }

    @Override
    public void onProgress(int progress)
    {
        // Called by the recorder while it records; the value is passed to the bar unchanged.
        ui.progress.setProgress(progress);
    }

    @Override
    public void onRecordError()
    {
        observer.onRecordError();
    }

    /**
     * Implemented by the screen that owns this view; it receives the actions the view cannot
     * finish itself.
     */
    public interface VideoRecorderViewObserver
    {
        void onRetry();

        void onAttach(String filePath);

        void onClose();

        void onRecordError();
    }

    /**
     * Each field is filled by the binder from the layout id in its annotation, and onUpdate
     * toggles them by state.
     */
    public static class ViewContainer
    {
        @BindView(R.id.video_record)
        public AdaptiveSurfaceView viewRecord;

        @BindView(R.id.video_play)
        public AdaptiveSurfaceView viewPlay;

        @BindView(R.id.button_camera)
        public View buttonCamera;

        @BindView(R.id.button_record)
        public View buttonRecord;

        @BindView(R.id.button_stop)
        public View buttonStop;

        @BindView(R.id.button_play)
        public View buttonPlay;

        @BindView(R.id.button_retry)
        public View buttonRetry;

        @BindView(R.id.button_attach)
        public View buttonAttach;

        @BindView(R.id.button_done)
        public View buttonDone;

        @BindView(R.id.button_done_disabled)
        public View buttonDoneDisabled;

        @BindView(R.id.message_initialized)
        public CustomTextView messageInitialized;

        @BindView(R.id.video_message_container)
        public View messageContainer;

        @BindView(R.id.message)
        public CustomTextView message;

        @BindView(R.id.progress)
        public CustomProgressBar progress;
    }
}
