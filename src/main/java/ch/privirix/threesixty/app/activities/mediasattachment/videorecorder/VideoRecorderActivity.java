/*
 * Hosts a full-screen video recording view with the screen kept on and reports the recorded file
 * back to the caller. The view drives the flow through observer callbacks. Closing, or pressing
 * back, asks for a discard confirmation only when the view reports that it needs one. Attaching
 * returns the file as a content Uri with RESULT_OK. Lifecycle events are forwarded to the view so
 * it can pause in the background and release its resources on destroy.
 */
package ch.privirix.threesixty.app.activities.mediasattachment.videorecorder;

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

public class VideoRecorderActivity extends BaseActivity<VideoRecorderView, BaseToolbarView<?,?>, BaseParameters> implements VideoRecorderView.VideoRecorderViewObserver {

    public static Intent intent(Context context) {
        return new Intent(context, VideoRecorderActivity.class);
    }

    @Override
    protected boolean fullscreen() {
        return true;
    }

    @Override
    protected void initialize() {
        Analytics.Companion.instance().sendScreenName("/recorder/video");
        keepScreenOn();
        view.initialize(this);
    }

    @Override
    public void onRecordError() {
        InformationDialog.generic(displayer());
    }

    @Override
    public void onRetry() {
        // The view is reset to its initialized state only after the user confirms the discard.
        // Dismissing the dialog any other way keeps the current recording.
        InformationDialog.discardRecord(displayer(), new InformationDialogView.InformationDialogViewObserver() {

            @Override
            public void onOk() {
                view.initialized();
            }
        });
    }

    @Override
    public void onClose() {
        // When closeRequested() returns true, the user must confirm the discard before the
        // activity cancels. When it returns false, the activity cancels at once.
        if (view.closeRequested()) {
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
    public void onBackPressed() {
        // Back is routed through onClose, so it follows the same confirm-or-cancel rule as the
        // close button.
        onClose();
    }

    @Override
    public void onAttach(String path) {
        Intent intent = new Intent();
        // The file path is turned into a Uri and set as the result intent's data, which is where
        // the caller reads the recording from.
        intent.setData(new AssetHelper().uriFromFile(new File(path)));

        processFinished(RESULT_OK, intent);
    }

    @Override
    protected void onStop() {
        // The view is notified before super.onStop().
        view.onBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view releases its resources before the activity itself is torn down.
        view.release();
        super.onDestroy();
    }

    @Override
    protected VideoRecorderView viewInstance() {
        return new VideoRecorderView(this);
    }
}
