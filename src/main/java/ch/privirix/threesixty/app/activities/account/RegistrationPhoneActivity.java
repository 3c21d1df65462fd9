/*
 * Collects a phone number during registration and saves it to the account. The view reports the
 * entered number through onAddPhone, which sends an update request while a loading dialog is
 * shown. On success the locally held account gets the phone and the registration-complete screen
 * opens; on failure the error is handed back to this activity. A launch flag decides whether the
 * back key can leave the screen.
 */
package ch.privirix.threesixty.app.activities.account;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.views.auth.RegistrationPhoneView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationPhoneActivity extends
        BaseActivity<RegistrationPhoneView, GenericToolbar, RegistrationPhoneActivity.Parameters> implements RegistrationPhoneView.RegistrationPhoneViewObserver {

    // MARK - Public static accessors

    public static Intent intent(final Context context, final Boolean blocking) {
        Intent intent = new Intent(context, RegistrationPhoneActivity.class);
        // Stored under the key that Parameters binds to blockingMode, so the flag passed here is
        // the one onBackPressed later reads.
        intent.putExtra(Parameters.BLOCKING_MODE, blocking);

        return intent;
    }


    // MARK - Private methods for initialisation

    @Override
    protected void initialize() {
        toolbar.initialize();
        toolbar.setupClose();

        Analytics.sendScreenName("/profiles/create-profile/add-phone");
    }


    // MARK - Private methods for api invocation

    private void updateAccount(final Phone phone) {
        // The dialog is closed in both callback branches, so it stays up only while the request is
        // pending.
        final LoadingDialog loadingDialog = LoadingDialog.show(this.displayer());

        UpdateAccount.Request request = UpdateAccount.Request.setPhone(phone);

        new AccountApi().updateAccount(request, new UpdateAccount.Callback() {
            @Override
            public void success() {
                loadingDialog.close();
                Account account = Privirix.account();
                // The cached account is replaced only when one is held. With none, the server
                // update still counts as success and the flow goes on.
                if(account != null) {
                    // withPhone returns the account to store, which is written back through
                    // Privirix.account so later reads see the new number.
                    Privirix.account(account.withPhone(phone));
                }

                processFinished();
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();

                error.process(activity());
            }
        });
    }

    private void processFinished() {
        // Opens the completion screen first, then ends this step through processFinishedOk.
        this.startActivity(RegistrationCompleteActivity.intent(this.context()));
        processFinishedOk();
    }


    // MARK - Overrides

    @Override
    public void onBackPressed() {
        // In blocking mode the back key does nothing, so this screen can be left only through the
        // view or the toolbar.
        if(!this.parameters.blockingMode) {
            super.onBackPressed();
        }
    }

    @Override
    protected RegistrationPhoneView viewInstance() {
        return new RegistrationPhoneView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected boolean isLogoutAvailable() {
        return false;
    }


    // MARK - Implementation of RegistrationPhoneViewObserver

    @Override
    public void onAddPhone(Phone phone) {
        updateAccount(phone);
    }


    // MARK - Parameters

    public static class Parameters extends BaseParameters {

        // Public static constants

        public static final String BLOCKING_MODE = "mode.blocking";


        // Public properties

        @Parameter(BLOCKING_MODE)
        public Boolean blockingMode;

    }

}
