/*
 * Lets the user send a contact form, with the view prefilled from the current account. When the
 * view reports a filled request through onSend, the activity posts it with AccountApi behind a
 * loading dialog. On success a confirmation dialog appears, and the screen closes only when its OK
 * button is pressed. On error, handling is left to the RequestError. The screen slides up on entry
 * and down on exit.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.CreateContactForm;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.help.ContactFormView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class ContactFormActivity extends BaseActivity<ContactFormView, GenericToolbar, BaseParameters> implements ContactFormView.ContactFormViewObserver
{
    public static Intent intent(Context context)
    {
        return new Intent(context, ContactFormActivity.class);
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/more/help/contact");

        toolbar.initialize();
        toolbar.setupClose();

        view.initialize(Privirix.account());
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    public void onSend(CreateContactForm.Request request)
    {
        // Final so that both callbacks can close it; each branch closes it before doing anything
        // else, so it never outlives the request.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AccountApi().createContactForm(request, new CreateContactForm.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                InformationDialog.contactFormConfirmation(displayer(), new InformationDialogView.InformationDialogViewObserver()
                {
                    @Override
                    public void onOk()
                    {
                        // Finishing waits for the user to dismiss the confirmation, so the form
                        // stays open behind the dialog until then.
                        processFinishedOk();
                    }
                });
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                // The error is handed to the RequestError with this activity as context, and the
                // form stays open so the user can send again.
                error.process(activity());
            }
        });
    }

    @Override
    protected ContactFormView viewInstance()
    {
        return new ContactFormView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }
}
