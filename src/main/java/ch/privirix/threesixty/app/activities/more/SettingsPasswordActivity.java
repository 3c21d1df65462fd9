package ch.privirix.threesixty.app.activities.more;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.UpdatePassword;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.settings.SettingsPasswordView;

/**
 * The password change of the settings: the form slides up over the settings, and the new password
 * is saved once the backend accepts the current one.
 */
public class SettingsPasswordActivity extends BaseActivity<SettingsPasswordView, BaseToolbarView<?, ?>, BaseParameters> implements SettingsPasswordView.SettingsPasswordViewObserver
{
    public static Intent intent(Context context)
    {
        return new Intent(context, SettingsPasswordActivity.class);
    }

    @Override
    public void onConfirmChanges(String currentPassword, String newPassword)
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AccountApi().updatePassword(new UpdatePassword.Request(currentPassword, newPassword), new UpdatePassword.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                InformationDialog.passwordChangeConfirmation(displayer(), new InformationDialogView.InformationDialogViewObserver()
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

                // A refused current password keeps the form open for another try.
                if (error.is(RequestError.Type.FORBIDDEN))
                {
                    InformationDialog.currentPasswordInvalid(displayer());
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
    protected SettingsPasswordView viewInstance()
    {
        return new SettingsPasswordView(this);
    }
}
