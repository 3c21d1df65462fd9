/*
 * Drives one dialog layout that holds two variants: a standard panel with optional labelled
 * buttons, and a "generic" panel with an icon, an OK button and an exit button. isGeneric chooses
 * which panel is visible, but title and message are written into both. In the standard panel, a
 * button is shown only when its label is non-empty. Text between asterisks in the standard message
 * becomes a link that reports onMessageLink. All clicks go to an observer whose methods do nothing
 * unless overridden, and several buttons share the same callback.
 */
package ch.privirix.threesixty.app.views.dialog;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.TextLink.TextSection;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

public class InformationDialogView extends BaseView<InformationDialogView.InformationDialogViewObserver, InformationDialogView.ViewContainer>
{
    /**
     * A concrete class with empty methods: callers subclass it and override only the events they
     * need, and clicks on other buttons do nothing.
     */
    public static class InformationDialogViewObserver
    {
        public void onOk()
        {
        }

        public void onCancel()
        {
        }

        public void onRetry()
        {
        }

        public void onCallPrivirix()
        {
        }

        public void onDelete()
        {
        }

        public void onMessageLink()
        {
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.dialog_title)
        public CustomTextView title;

        @BindView(R.id.dialog_message)
        public CustomTextView message;

        @BindView(R.id.button_ok)
        public CustomTextView buttonOk;

        @BindView(2131362170)
        public CustomTextView buttonConfirm;

        @BindView(R.id.button_cancel)
        public CustomTextView buttonCancel;

        @BindView(R.id.button_retry)
        public CustomTextView buttonRetry;

        @BindView(R.id.button_call)
        public CustomTextView buttonCall;

        @BindView(R.id.button_delete)
        public CustomTextView buttonDelete;

        @BindView(R.id.tv_title_generic)
        public TextView titleGeneric;

        @BindView(R.id.ic_error)
        public AppCompatImageView image;

        @BindView(R.id.tv_message_generic)
        public TextView messageGeneric;

        @BindView(R.id.ok_button_generic)
        public MaterialButton buttonOkGeneric;

        @BindView(R.id.ok_button_generic_white)
        public MaterialButton buttonOkGenericWhite;

        @BindView(R.id.exit_button_generic)
        public AppCompatImageView exitButton;

        @BindView(R.id.pbMain)
        public CustomProgressBar pbMain;


        @BindView(R.id.parent_generic_view)
        public ConstraintLayout parentGenericView;

        @BindView(R.id.parent_dialog_information)
        public LinearLayoutCompat parentDialogInformation;
    }

    public InformationDialogView(InformationDialogViewObserver observer)
    {
        super(R.layout.dialog_information, observer, new ViewContainer());
    }

    /**
     * Empty or null labels hide nothing; they only leave a button in whatever visibility the
     * layout gives it. isGenericRetry is applied last, so it overrides the earlier visibility
     * choices for the views it touches.
     */
    public void initialize(@DrawableRes int image, String title, String message, String ok, String conf,
                           String cancel, String retry, String call, String delete, boolean isGeneric, boolean isGenericRetry, boolean isSpinner)
    {
        // Both panels get the same texts, so either one can be shown without setting them again.
        ui.title.setText(title);
        ui.message.setText(message);
        ui.titleGeneric.setText(title);
        ui.messageGeneric.setText(message);
        // Exactly one of the two generic OK buttons is visible; isSpinner selects the white one.
        if (isSpinner)
        {
            ui.buttonOkGeneric.setVisibility(GONE);
            ui.buttonOkGenericWhite.setVisibility(VISIBLE);
        } else
        {
            ui.buttonOkGeneric.setVisibility(VISIBLE);
            ui.buttonOkGenericWhite.setVisibility(GONE);
        }

        // An image of 0 means none was given, and the icon keeps the drawable from the layout.
        if (image != 0)
        {
            ui.image.setImageResource(image);
        }

        ui.parentGenericView.setVisibility(isGeneric ? VISIBLE : GONE);
        ui.parentDialogInformation.setVisibility(isGeneric ? GONE : VISIBLE);

        // Formats only the standard message, not the generic one. The pattern matches the shortest
        // run from one asterisk to the next: in "Call *us* now", "*us*" becomes a bold,
        // primary-coloured link.
        TextLink textLink = new TextLink(ui.message, message);
        textLink.add(new TextSection("\\*.*?\\*").callback(text -> observer.onMessageLink()).color(color(R.color.color_primary)).bold(true));
        textLink.format();

        // TextUtils.isEmpty treats null as empty, so null labels skip the button as well.
        if (!TextUtils.isEmpty(ok))
        {
            visible(ui.buttonOk);
            ui.buttonOk.setText(ok);
        }

        if (!TextUtils.isEmpty(conf))
        {
            visible(ui.buttonConfirm);
            ui.buttonConfirm.setText(conf);
            // Alone among the buttons, the confirm label is forced bold.
            ui.buttonConfirm.setTypeface(Typeface.DEFAULT_BOLD);
        }

        if (!TextUtils.isEmpty(cancel))
        {
            visible(ui.buttonCancel);
            ui.buttonCancel.setText(cancel);
        }

        if (!TextUtils.isEmpty(retry))
        {
            visible(ui.buttonRetry);
            ui.buttonRetry.setText(retry);
        }

        if (!TextUtils.isEmpty(call))
        {
            visible(ui.buttonCall);
            ui.buttonCall.setText(call);
        }

        if (!TextUtils.isEmpty(delete))
        {
            visible(ui.buttonDelete);
            ui.buttonDelete.setText(delete);
        }
        // Turns the generic panel into a waiting state: the progress bar shows, while the icon,
        // exit and normal OK buttons become invisible but keep their space. The white OK button is
        // not touched here.
        if (isGenericRetry)
        {
            ui.pbMain.setVisibility(VISIBLE);
            ui.image.setVisibility(INVISIBLE);
            ui.exitButton.setVisibility(INVISIBLE);
            ui.buttonOkGeneric.setVisibility(INVISIBLE);

        }
    }

    @OnClick(R.id.button_ok)
    public void onOk()
    {
        observer.onOk();
    }

    /**
     * Reports onOk like the OK button, so the observer cannot tell confirm from OK.
     */
    @OnClick(2131362170)
    public void onConfirm()
    {
        observer.onOk();
    }

    @OnClick(R.id.button_cancel)
    public void onCancel()
    {
        observer.onCancel();
    }

    @OnClick(R.id.button_retry)
    public void onRetry()
    {
        observer.onRetry();
    }

    @OnClick(R.id.button_call)
    public void onCallPrivirix()
    {
        observer.onCallPrivirix();
    }

    @OnClick(R.id.button_delete)
    public void onDelete()
    {
        observer.onDelete();
    }

    /**
     * Both generic OK buttons also report onOk, just like the standard OK.
     */
    @OnClick(R.id.ok_button_generic)
    public void okButtonGeneric()
    {
        observer.onOk();
    }

    @OnClick(R.id.ok_button_generic_white)
    public void okButtonGenericWhite()
    {
        observer.onOk();
    }

    /**
     * Closing the generic panel counts as a cancel.
     */
    @OnClick(R.id.exit_button_generic)
    public void exitButtonGeneric()
    {
        observer.onCancel();
    }

}
