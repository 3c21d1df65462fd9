/*
 * Drives the audio recording screen on top of an AudioRecord, which it owns and observes. Button
 * clicks are forwarded to AudioRecord, which reports each state change back through onUpdate,
 * progress through onProgress and failures through onRecordError. onUpdate then shows only the
 * buttons and message for that state. Retry, attach and close go to the screen's observer, while
 * release and onBackground pass host lifecycle events down to the recorder.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.recording.audio.AudioRecord;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class AudioRecorderView extends BaseView<AudioRecorderView.AudioRecorderViewObserver, AudioRecorderView.ViewContainer> implements AudioRecord.AudioRecordObserver
{
    /**
     * Created with this view as its observer, so every callback below comes from this one
     * recorder.
     */
    private final AudioRecord audioRecord = new AudioRecord(this);

    public AudioRecorderView(AudioRecorderViewObserver observer)
    {
        super(R.layout.screen_audio_recorder, observer, new ViewContainer());
    }

    /**
     * The base-class setup hook only starts the recorder through initialized, which is public and
     * can also be called directly.
     */
    @Override
    protected void initialize()
    {
        initialized();
    }

    public boolean closeRequested()
    {
        return audioRecord.closeRequested();
    }

    public void initialized()
    {
        audioRecord.initialize();
    }

    public void release()
    {
        audioRecord.release();
    }

    @OnClick(R.id.button_record)
    public void onRecord()
    {
        audioRecord.record();
    }

    @OnClick(R.id.button_done)
    public void onDone()
    {
        audioRecord.done();
    }

    @OnClick(R.id.button_stop)
    public void onStop()
    {
        audioRecord.stop();
    }

    @OnClick(R.id.button_play)
    public void onPlay()
    {
        audioRecord.play();
    }

    @OnClick(R.id.button_retry)
    public void onRetry()
    {
        // During PLAYING, the recorder is told to stop before the observer is notified; in any
        // other state the observer is notified directly.
        if (audioRecord.state() == AudioRecord.AudioRecordingState.PLAYING)
        {
            audioRecord.stop();
        }

        observer.onRetry();
    }

    @OnClick(R.id.button_attach)
    public void onAttach()
    {
        // Hands the recorder's current file path to the observer; the attach button is shown only
        // in DONE and PLAYING.
        observer.onAttach(audioRecord.filePath());
    }

    @OnClick(R.id.button_close)
    public void onClose()
    {
        observer.onClose();
    }

    public void onBackground()
    {
        audioRecord.onBackground();
    }

    @Override
    public void onUpdate(AudioRecord.AudioRecordingState state)
    {
        // Every button and the message are reset first, so each state below lists only what it
        // shows. For example, DONE leaves play, retry and attach visible with the bar at 100.
        gone(ui.buttonRecord);
        gone(ui.buttonStop);
        gone(ui.buttonPlay);
        gone(ui.buttonRetry);
        gone(ui.buttonAttach);
        gone(ui.buttonDone);
        gone(ui.buttonDoneDisabled);
        ui.message.setText("");

        switch (state)
        {
            // INITIALIZED sets the bar to 0 and DONE sets it to 100, while RECORDING and PLAYING
            // leave it to onProgress.
            case INITIALIZED:
                visible(ui.buttonRecord);
                // Before anything is recorded, a disabled done button stands in for the real one,
                // which appears only while RECORDING.
                visible(ui.buttonDoneDisabled);
                ui.message.setText(R.string.recording_initialized);
                ui.progress.setProgress(0);
                break;
            case RECORDING:
                visible(ui.buttonDone);
                ui.message.setText(R.string.recording_recording);
                break;
            case DONE:
                visible(ui.buttonPlay);
                visible(ui.buttonRetry);
                visible(ui.buttonAttach);
                ui.message.setText(R.string.recording_done);
                ui.progress.setProgress(100);
                break;
            case PLAYING:
                visible(ui.buttonStop);
                visible(ui.buttonRetry);
                visible(ui.buttonAttach);
                ui.message.setText(R.string.recording_playing);
                break;
        }
    }

    @Override
    public void onProgress(int progress)
    {
        ui.progress.setProgress(progress);
    }

    @Override
    public void onRecordError()
    {
        observer.onRecordError();
    }

    public static class ViewContainer
    {
        @BindView(R.id.progress)
        public CustomProgressBar progress;

        @BindView(R.id.message)
        public CustomTextView message;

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
    }

    public interface AudioRecorderViewObserver
    {
        void onAttach(String filePath);

        void onRetry();

        void onClose();

        void onRecordError();
    }
}
