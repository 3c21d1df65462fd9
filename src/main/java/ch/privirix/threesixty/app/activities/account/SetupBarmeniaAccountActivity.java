package ch.privirix.threesixty.app.activities.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.barmenia.BarmeniaApi;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignUp;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.barmenia.CreatedProfiles;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.barmenia.SetupBarmeniaAccountView;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

/**
 * After the partner insurance sign-up (OAuth registration): signs the account up with the accepted
 * terms, using the session token the sign-in just stored, and lists the profiles the backend created
 * from the insurance. "Start now" loads the account and continues to the permissions, as a
 * partner insurance sign-in does. A failed sign-up offers a retry and the hotline.
 */
public class SetupBarmeniaAccountActivity extends BaseActivity<SetupBarmeniaAccountView, BaseToolbarView<?, ?>, SetupBarmeniaAccountActivity.Parameters> implements SetupBarmeniaAccountView.SetupBarmeniaAccountViewObserver
{
    private static final int REQUEST_CALL = 1045;

    private String numberToCall;

    public static Intent intent(Context context, Long tacId)
    {
        Intent intent = new Intent(context, SetupBarmeniaAccountActivity.class);
        intent.putExtra(Parameters.TAC_ID, tacId);
        return intent;
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/registration/barmenia");

        signUp();
    }

    private void signUp()
    {
        new BarmeniaApi().signUp(Privirix.sessionManager.sessionToken(), new BarmeniaSignUp.Request(parameters.tacId), new BarmeniaSignUp.Callback()
        {
            @Override
            public void success(CreatedProfiles createdProfiles)
            {
                view.showProfiles(createdProfiles.profiles());
            }

            @Override
            public void error(RequestError error)
            {
                view.showError();
            }
        });
    }

    @Override
    public void onStartNow()
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AccountApi().getAccount(new GetAccount.Callback()
        {
            @Override
            public void success(Account account)
            {
                loadingDialog.close();

                NormalPreferences normalPreferences = NormalPreferences.instance();
                Privirix.account(account.withAcceptedTac());
                normalPreferences.userEmail(account.email());
                normalPreferences.userAccountId(account.id());
                // Analytics start switched off for a new registration, as for the other ones.
                normalPreferences.sendAnalytics(false, account.id());
                normalPreferences.lastLoginTenant(4);
                normalPreferences.lastLoginType(5);

                startActivity(PermissionsAgreementActivity.Companion.intentAllPermissions(context(), account.email(), true, false));
                finish();
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();
                error.process(activity());
            }
        });
    }

    /**
     * Leaves the registration: the new session is dropped and the screen closes.
     */
    @Override
    public void onCancel()
    {
        Privirix.sessionManager.clearSession();
        close();
    }

    @Override
    public void onRetry()
    {
        view.hideError();
        signUp();
    }

    @Override
    public void onCall(String privirixNumber)
    {
        numberToCall = privirixNumber;
        permissions().request(REQUEST_CALL, Manifest.permission.CALL_PHONE);
    }

    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = REQUEST_CALL)
    public void onCallPermissionGranted()
    {
        Intents.callNumber(numberToCall).send(this);
    }

    /**
     * The account is being set up, so a session expiry has nothing to end yet.
     */
    @Override
    protected boolean isLogoutAvailable()
    {
        return false;
    }

    @Override
    protected SetupBarmeniaAccountView viewInstance()
    {
        return new SetupBarmeniaAccountView(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String TAC_ID = "tac.id";

        @Parameter(TAC_ID)
        public Long tacId;
    }
}
