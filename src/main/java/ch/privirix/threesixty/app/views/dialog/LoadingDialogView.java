/*
 * Shows a blocking loading dialog with an optional message and no observer.
 */
package ch.privirix.threesixty.app.views.dialog;

import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class LoadingDialogView extends BaseView<Void, LoadingDialogView.ViewContainer>
{
    public static class ViewContainer
    {
        @BindView(R.id.dialog_message)
        public CustomTextView message;
    }

    public LoadingDialogView()
    {
        super(R.layout.dialog_loading, null, new ViewContainer());
    }

    /**
     * An empty or null text hides the message view entirely instead of showing a blank line.
     */
    public void initialize(String text)
    {
        if (TextUtils.isEmpty(text))
        {
            gone(ui.message);
        } else
        {
            ui.message.setText(text);
        }
    }
}
