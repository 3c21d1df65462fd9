package ch.privirix.threesixty.app.activities.account;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.ResetPassword;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.views.auth.ResetPasswordView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

/**
 * Asks the backend to send a password reset mail to the given address. The address field starts
 * with the email passed in (the one typed on the login screen, or empty). The screen closes once the
 * user confirms the sent dialog, or on cancel.
 */
public class ResetPasswordActivity extends BaseActivity<ResetPasswordView, BaseToolbarView<?, ?>, ResetPasswordActivity.Parameters> implements ResetPasswordView.ResetPasswordViewObserver
{
    public static Intent intent(Context context, String email)
    {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(Parameters.EMAIL, email);
        return intent;
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/login/reset-password");

        view.initialize(parameters.email);
    }

    @Override
    public void onResetPassword(String email)
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AccountApi().resetPassword(new ResetPassword.Request(email), new ResetPassword.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                InformationDialog.resetPassword(displayer(), new InformationDialogView.InformationDialogViewObserver()
                {
                    @Override
                    public void onOk()
                    {
                        processFinishedOk();
                    }
                });
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                // The form stays filled, so the user can correct the address and send again.
                error.process(activity());
            }
        });
    }

    @Override
    public void onCancel()
    {
        close();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    /**
     * The user is not signed in here (or is being asked to sign in again), so a session expiry has
     * nothing to end.
     */
    @Override
    protected boolean isLogoutAvailable()
    {
        return false;
    }

    @Override
    protected ResetPasswordView viewInstance()
    {
        return new ResetPasswordView(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String EMAIL = "email";

        @Parameter(EMAIL)
        public String email;
    }
}
