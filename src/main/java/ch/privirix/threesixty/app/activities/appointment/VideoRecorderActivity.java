/*
 * Full-screen video recording screen that hands the recorded file back to the caller as a URI. The
 * view does the recording and reports back through the observer methods. The activity keeps the
 * screen on, tells the view when it is stopped and releases it on destroy. Retry, and close while
 * the view reports something to discard, both go through a discard dialog first, and back press
 * behaves like close.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.views.appointment.VideoRecorderView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import java.io.File;

public class VideoRecorderActivity extends BaseActivity<VideoRecorderView, BaseToolbarView<?, ?>, BaseParameters> implements VideoRecorderView.VideoRecorderViewObserver {

    public static Intent intent(Context context) {
        return new Intent(context, VideoRecorderActivity.class);
    }

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/recorder/video");
        keepScreenOn();
        this.view.initialize(this);

    }

    @Override
    protected VideoRecorderView viewInstance() {
        return new VideoRecorderView(this);
    }

    @Override
    protected boolean fullscreen() {
        return true;
    }

    @Override
    protected void onStop() {
        // The view is told it is going to the background before super.onStop runs.
        view.onBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view's resources are released before super.onDestroy runs.
        view.release();
        super.onDestroy();
    }

    // region VideoRecorderView.VideoRecorderViewObserver

    @Override
    public void onRecordError() {
        InformationDialog.generic(displayer());
    }

    @Override
    public void onRetry() {
        InformationDialog.discardRecord(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                // After the user confirms the discard, the view returns to its initialized state
                // for a new take.
                view.initialized();
            }
        });
    }

    @Override
    public void onClose() {
        // When closeRequested returns true, the user must confirm the discard dialog before the
        // screen cancels; otherwise it cancels at once.
        if(this.view.closeRequested()){
            InformationDialog.discardRecord(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onOk() {
                    processFinishedCancel();
                }
            });
        } else {
            processFinishedCancel();
        }
    }

    @Override
    public void onAttach(String videoPath) {
        Intent intent = new Intent();
        // The result carries the file as the intent's data URI, built by AssetHelper, rather than
        // as an extra.
        intent.setData(new AssetHelper().uriFromFile(new File(videoPath)));
        processFinished(Activity.RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        onClose();
    }

    // endregion
}
