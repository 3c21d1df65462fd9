/*
 * Hosts a full-screen audio recorder: AudioRecorderView does the recording and reports events, and
 * this activity answers them with dialogs or by finishing. A finished recording is returned as a
 * Uri in the result intent with RESULT_OK, while closing, or confirming a discard on close,
 * finishes as cancelled. The screen is kept on with a dark status bar, and the view is told when
 * the activity stops and released when it is destroyed.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.views.appointment.AudioRecorderView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import java.io.File;

public class AudioRecorderActivity
        extends BaseActivity<AudioRecorderView, BaseToolbarView<?, ?>, BaseParameters>
        implements AudioRecorderView.AudioRecorderViewObserver {

    public static Intent intent(Context context) {
        return new Intent(context, AudioRecorderActivity.class);
    }

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/recorder/audio");

        statusBarColor(R.color.darkgrey);
        keepScreenOn();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // VIEW                                                                       //
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onRecordError() {
        InformationDialog.generic(displayer());
    }

    @Override
    public void onRetry() {
        // A retry throws the current recording away, so it needs a confirmation before the view
        // goes back to its initial state.
        InformationDialog.discardRecord(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                view.initialized();
            }
        });
    }

    @Override
    public void onClose() {
        // When the view reports that something would be lost, closing asks to discard first;
        // otherwise it finishes as cancelled at once.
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
        // The back key takes the same path as the close button, including the discard
        // confirmation.
        onClose();
    }

    @Override
    public void onAttach(String file) {
        Intent intent = new Intent();
        // The recorded file path is turned into a Uri through AssetHelper and returned as the
        // intent's data.
        intent.setData(new AssetHelper().uriFromFile(new File(file)));
        processFinished(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onStop() {
        // The view is notified before super.onStop so it can react to going into the background.
        view.onBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Recorder resources held by the view are released before the activity is destroyed.
        view.release();
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // LIFE CYCLE                                                                 //
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected AudioRecorderView viewInstance() {
        return new AudioRecorderView(this);
    }
}
