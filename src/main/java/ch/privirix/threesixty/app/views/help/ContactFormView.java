/*
 * Drives the help contact form: it fills the reply-channel options from the account, keeps the
 * send button enabled only while the request has non-blank text, and on send builds an app contact
 * request from the chosen channel and text for the observer. Loading, form and error states are
 * switched by showing or hiding the loading and form containers.
 */
package ch.privirix.threesixty.app.views.help;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.api.account.endpoints.CreateContactForm;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;
import ch.privirix.threesixty.app.widgets.CustomScrollView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class ContactFormView extends BaseView<ContactFormView.ContactFormViewObserver, ContactFormView.ViewContainer>
{
    private static final String CHANNEL_EMAIL = "email";
    private static final String CHANNEL_PHONE = "phone";

    public ContactFormView(ContactFormViewObserver observer)
    {
        super(R.layout.screen_contact_form, observer, new ViewContainer());
    }

    public void initialize(Account account)
    {
        ui.formContainer.closeKeyboardOnTouchOutside();

        if (account != null)
        {
            // The label gets two leading spaces; with a null account the email option keeps its
            // layout text.
            ui.channelEmail.setText(String.format("%s%s", "  ", string(R.string.contactForm_channel_email, account.email())));
        }

        // The telephone option is offered only for an identified account that has a phone;
        // otherwise it is removed, so a null account leaves just the email option.
        if (account != null && account.isIdentified() && account.hasPhone())
        {
            ui.channelTelephone.setText(String.format("%s%s", "  ", string(R.string.contactForm_channel_telephone, account.fullPhone())));
        }
        else
        {
            gone(ui.channelTelephone);
        }

        // Trimming keeps the button disabled for a request of only spaces, e.g. "  " trims to "".
        ui.request.onTextChanged(s -> ui.buttonSend.setEnabled(!TextUtils.isEmpty(s.trim())));

        presentationMode();
    }

    @OnClick(R.id.action_send)
    public void onSend()
    {
        String channel = channel();
        String request = ui.request.text();

        if (validForm(request))
        {
            observer.onSend(CreateContactForm.Request.app(channel, request));
        }
    }

    /**
     * Maps the checked radio button to the channel string used in the request; with nothing
     * checked the group reports -1, so the default branch yields an empty string.
     */
    private String channel()
    {
        switch (ui.channel.getCheckedRadioButtonId())
        {
            case R.id.form_channel_email:
                return CHANNEL_EMAIL;
            case R.id.form_channel_telephone:
                return CHANNEL_PHONE;
            default:
                return "";
        }
    }

    /**
     * Clears any earlier error first, so a valid resend removes the message; an empty request
     * shows the error and leaves the keyboard open, while a non-empty one hides the keyboard.
     */
    private boolean validForm(String request)
    {
        ui.inputLayoutRequest.hide();

        if (TextUtils.isEmpty(request))
        {
            ui.inputLayoutRequest.show(R.string.settings_contactForm_request_invalid);
            return false;
        }

        hideKeyboard();
        return true;
    }

    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.formContainer);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.formContainer);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading) public View screenLoading;
        @BindView(R.id.form_channel_email) public AppCompatRadioButton channelEmail;
        @BindView(R.id.form_channel_telephone) public AppCompatRadioButton channelTelephone;
        @BindView(R.id.form_container) public CustomScrollView formContainer;
        @BindView(R.id.form_channel) public RadioGroup channel;
        @BindView(R.id.form_request) public CustomEditText request;
        @BindView(R.id.action_send) public Button buttonSend;
        @BindView(R.id.inputlayout_request) public CustomInputLayout inputLayoutRequest;
    }

    public interface ContactFormViewObserver
    {
        void onSend(CreateContactForm.Request request);
    }
}
