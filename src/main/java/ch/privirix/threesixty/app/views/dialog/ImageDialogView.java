/*
 * Shows a dialog with a title, a message and a drawable image, and reports OK taps to its
 * observer.
 */
package ch.privirix.threesixty.app.views.dialog;

import androidx.annotation.DrawableRes;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class ImageDialogView extends BaseView<ImageDialogView.InsuranceCardDialogViewObserver, ImageDialogView.ViewContainer>
{
    public interface InsuranceCardDialogViewObserver
    {
        void onOk();
    }

    public static class ViewContainer
    {
        @BindView(R.id.dialog_title)
        public CustomTextView title;

        @BindView(R.id.dialog_message)
        public CustomTextView message;

        @BindView(R.id.dialog_image)
        public CustomImageView image;
    }

    public ImageDialogView(InsuranceCardDialogViewObserver observer)
    {
        super(R.layout.dialog_image, observer, new ViewContainer());
    }

    /**
     * Sets all three views in one call; imageId must be a drawable resource, as the annotation
     * requires.
     */
    public void initialize(String title, String message, @DrawableRes int imageId)
    {
        ui.title.setText(title);
        ui.message.setText(message);
        ui.image.setImageResource(imageId);
    }

    /**
     * OK is the only action; the dialog offers no cancel callback.
     */
    @OnClick(R.id.button_ok)
    public void onOk()
    {
        observer.onOk();
    }
}
