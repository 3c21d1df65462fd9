/*
 * Hosts an audio recording screen that reacts to callbacks from its view. A recording error shows
 * a generic dialog. Retry and close can ask the user to confirm discarding the recording. An
 * attached recording goes back to the caller as result data. The screen stays awake while open,
 * and the view is told when the activity stops and is released when the activity is destroyed.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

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

public class AudioRecorderActivity extends BaseActivity<
        AudioRecorderView,
        BaseToolbarView<?, ?>,
        BaseParameters>
        implements
        AudioRecorderView.AudioRecorderViewObserver {

    public static Intent intent(Context context) {
        return new Intent(context, AudioRecorderActivity.class);
    }

    @Override
    protected void initialize() {
        Analytics.Companion.instance().sendScreenName("/recorder/audio");
        statusBarColor(R.color.darkgrey);
        keepScreenOn();
    }

    @Override
    public void onRecordError() {
        InformationDialog.generic(displayer());
    }

    @Override
    public void onRetry() {
        // The view is reset with initialized() only after the user confirms the discard;
        // dismissing the dialog leaves the current recording as it is.
        InformationDialog.discardRecord(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                view.initialized();
            }
        });
    }

    @Override
    public void onClose() {
        // closeRequested() decides the path: true means a confirmation is asked before cancelling,
        // and false means the screen cancels at once.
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
        // Back is routed through onClose so it gets the same discard confirmation instead of a
        // plain finish.
        onClose();
    }

    @Override
    public void onAttach(String path) {
        // The result is an otherwise empty Intent whose data is the URI that AssetHelper builds
        // from the recorded file path, returned with RESULT_OK.
        Intent intent = new Intent();
        intent.setData(new AssetHelper().uriFromFile(new File(path)));
        processFinished(RESULT_OK, intent);
    }

    @Override
    protected void onStop() {
        // The view is notified before super.onStop(), while the activity has not yet finished
        // stopping.
        view.onBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view's resources are released before the base class tears down the activity.
        view.release();
        super.onDestroy();
    }

    @Override
    protected AudioRecorderView viewInstance() {
        return new AudioRecorderView(this);
    }
}
