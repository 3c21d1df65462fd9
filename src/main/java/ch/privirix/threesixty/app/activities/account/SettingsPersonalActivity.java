/*
 * On open, the account is fetched from the backend, stored as the app's cached account and shown
 * in the form; a failed load puts the form in its error mode. Confirming sends one update request
 * and shows a loading dialog until the answer arrives. On success, the cached account is patched
 * the same way as the request and the screen finishes with OK. An email already in use gets its
 * own dialog; other errors go to the common handling.
 */
package ch.privirix.threesixty.app.activities.account;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.views.settings.SettingsPersonalView;

/**
 * The account's email and phone: the form is filled from the account as the backend has it, and
 * the changes are saved on the account. The email is left out when the account cannot change it.
 */
public class SettingsPersonalActivity extends BaseActivity<SettingsPersonalView, BaseToolbarView<?, ?>, BaseParameters> implements SettingsPersonalView.SettingsPersonalViewObserver
{
    public static Intent intent(Context context)
    {
        return new Intent(context, SettingsPersonalActivity.class);
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/more/settings/personal");

        new AccountApi().getAccount(new GetAccount.Callback()
        {
            @Override
            public void success(Account account)
            {
                // The fresh copy replaces the cached account, so the save below patches the
                // backend's values rather than older ones.
                Privirix.account(account);
                view.fillForm(account.email(), account.emailVerified(), account.phoneCountry(), account.phoneNumber());
            }

            @Override
            public void error(RequestError error)
            {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override
    public void onConfirmChanges(String email, Phone phone)
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        // A null email from the view sends the phone alone; any other value is sent together with
        // the phone, even an unchanged address.
        UpdateAccount.Request request = email == null ? UpdateAccount.Request.setPhone(phone) : UpdateAccount.Request.setPersonal(email, phone);

        new AccountApi().updateAccount(request, new UpdateAccount.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                Account account = Privirix.account();
                // The cached account is patched locally instead of being fetched again. With no
                // cached account nothing is patched, and the screen still finishes OK.
                if (account != null)
                {
                    account = account.withPhone(phone);
                    // Only a sent email is written to the cache, matching the request chosen
                    // above.
                    Privirix.account(email == null ? account : account.withEmail(email));
                }
                processFinishedOk();
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                // A CONFLICT carrying EMAIL_ALREADY_EXISTS gets a dedicated dialog, and the form
                // stays open so another address can be tried.
                if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.EMAIL_ALREADY_EXISTS))
                {
                    InformationDialog.emailAlreadyInUse(displayer());
                }
                else
                {
                    error.process(activity());
                }
            }
        });
    }

    @Override
    public void onCancel()
    {
        close();
    }

    /**
     * The form animates itself in and out.
     */
    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.FADE;
    }

    @Override
    protected SettingsPersonalView viewInstance()
    {
        return new SettingsPersonalView(this);
    }
}
