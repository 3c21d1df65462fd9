/*
 * Collects a phone number during German registration, saves it to the account, and then moves on
 * to the completion screen. When the view calls onAddPhone, the activity sends an account update
 * that sets the phone. On success, a cached account, if there is one, is replaced with a copy that
 * carries the new phone. Then processFinished starts the completion activity and reports this one
 * as finished. In blocking mode the back button does nothing, and logout is never offered on this
 * screen.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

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
import ch.privirix.threesixty.app.views.registration.germany.RegistrationGermanyPhoneView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationGermanyPhoneActivity extends BaseActivity<RegistrationGermanyPhoneView, GenericToolbar, RegistrationGermanyPhoneActivity.Parameters> implements RegistrationGermanyPhoneView.RegistrationGermanyPhoneViewObserver {

    public static Intent intent(Context context, Boolean isBlockingMode) {
        Intent intent = new Intent(context, RegistrationGermanyPhoneActivity.class);
        intent.putExtra(Parameters.BLOCKING_MODE, isBlockingMode);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.initialize();
        toolbar.setupClose();

        Analytics.sendScreenName("/profiles/create-profile/add-phone");
    }

    private void updateAccount(final Phone phone) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        // The request is built with setPhone, so this call carries the phone number as its account
        // change.
        UpdateAccount.Request request = UpdateAccount.Request.setPhone(phone);
        new AccountApi().updateAccount(request, new UpdateAccount.Callback() {
            @Override
            public void success() {
                loadingDialog.close();

                // Privirix.account() can return null. In that case only the server copy gets the
                // phone and nothing is cached here.
                Account account = Privirix.account();
                if (account != null) {
                    // The result of withPhone is stored back as the cached account, so later
                    // readers of Privirix.account() see the new phone.
                    Privirix.account(account.withPhone(phone));
                }
                processFinished();
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();

                // No navigation on failure, so the screen stays open for another attempt.
                error.process(activity());
            }
        });
    }

    private void processFinished() {
        Intent intent = RegistrationGermanyCompleteActivity.intent(context());
        startActivity(intent);
        // The completion screen is started before processFinishedOk is called, so the next screen
        // has already been requested when this one reports its end.
        this.processFinishedOk();
    }

    @Override
    public void onBackPressed() {
        // In blocking mode, as when RegistrationAddPhoneTriageActivity opens this screen with
        // true, the press is ignored; otherwise the default back behaviour runs.
        if (!parameters.blockingMode) {
            super.onBackPressed();
        }
    }

    @Override
    protected RegistrationGermanyPhoneView viewInstance() {
        return new RegistrationGermanyPhoneView(this);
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
    public void onAddPhone(Phone phone) {
        updateAccount(phone);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected boolean isLogoutAvailable() {
        // Logout is unavailable on this screen whether or not blocking mode is set.
        return false;
    }

    public static class Parameters extends BaseParameters {
        public static final String BLOCKING_MODE = "mode.blocking";

        @Parameter(BLOCKING_MODE)
        public Boolean blockingMode;
    }
}
