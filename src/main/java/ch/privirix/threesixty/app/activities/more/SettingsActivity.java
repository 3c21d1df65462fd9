/*
 * The form is filled from the cached account, and each row or switch of the view calls one handler
 * here. A language picked in LanguageListActivity is first saved on the account; only after that
 * succeeds are the cached account, the stored locale and the app locale changed. Account deletion
 * confirms either by signing in again or with a password passed straight to the profiles manager;
 * a token from signing in again arrives as a ReloginSuccessfulEvent. The biometric switch is
 * handled through the Biometric callbacks, and each failure path shown sets it back off.
 */
package ch.privirix.threesixty.app.activities.more;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.biometric.BiometricPrompt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.SettingsPersonalActivity;
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.settings.LanguageListActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetToken;
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.biometric.Biometric;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.dialogs.PasswordRequiredDialog;
import ch.privirix.threesixty.app.events.ReloginSuccessfulEvent;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.AuthenticationToken;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.settings.SettingsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.permissions.OnPermissionDenied;
import com.calvetro.androidutils.permissions.OnPermissionGranted;

/**
 * The account settings: language, personal data, password, account deletion, biometric login,
 * tracking consent and keeping pictures on the device. A language change is saved on the account,
 * applied to the app, and reported to the caller with RESULT_REBUILD so that it rebuilds its
 * screens in the new language.
 */
public class SettingsActivity extends BaseActivity<SettingsView, GenericToolbar, BaseParameters> implements SettingsView.SettingsViewObserver, Biometric.BiometricCallback
{
    /**
     * Result for the caller (MoreFragment): the app language changed.
     */
    public static final int RESULT_REBUILD = 1042;

    /**
     * Tells the language list's result apart from other activity results in onActivityResult.
     */
    private static final int REQUEST_LANGUAGE = 1043;
    /**
     * Ties the storage permission request to its granted and denied handlers below.
     */
    private static final int REQUEST_STORAGE = 1044;

    public static Intent intent(Context context)
    {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/more/settings");

        toolbar.initialize(R.string.settings_title);
        toolbar.setupBack();

        // The form starts from the cached account, not from a fresh fetch, so it shows whatever
        // the last load or save stored.
        view.fillForm(Privirix.account());
    }

    @Override
    public void onSettingsLanguage()
    {
        startActivityForResult(LanguageListActivity.intent(context()), REQUEST_LANGUAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result that carries data counts; a back press or a result without a Language
        // extra leaves the language unchanged.
        if (resultOk(REQUEST_LANGUAGE, requestCode, resultCode) && data != null)
        {
            Language language = (Language) data.getSerializableExtra(LanguageListActivity.EXTRA_LANGUAGE);
            if (language != null)
            {
                changeLanguage(language);
            }
        }
    }

    /**
     * The account keeps the language for mails and pushes; the app switches to it once the
     * account has it.
     */
    private void changeLanguage(Language language)
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        // The backend gets only the language code; nothing local changes until it accepts.
        new AccountApi().updateAccount(UpdateAccount.Request.setLanguage(language.code()), new UpdateAccount.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                // With no cached account, only the preferences and the app locale change.
                if (Privirix.account() != null)
                {
                    Privirix.account(Privirix.account().withLanguage(language));
                }
                // The locale is stored in the preferences for later starts and passed to
                // LocaleHelper for the running app.
                NormalPreferences.instance().locale(language.locale());
                LocaleHelper.language(context(), language.locale());

                // The result is set before close so that the caller receives RESULT_REBUILD. On
                // error the screen stays open and setResult is not called.
                setResult(RESULT_REBUILD);
                close();
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();
                error.process(activity());
            }
        });
    }

    @Override
    public void onSettingsPersonalInformation()
    {
        startActivity(SettingsPersonalActivity.intent(context()));
    }

    @Override
    public void onSettingsChangePassword()
    {
        startActivity(SettingsPasswordActivity.intent(context()));
    }

    /**
     * As on the profile details: an SSO account signs in again with its provider, other accounts
     * confirm with their password (through a password sign-in again for ROPC sessions).
     */
    @Override
    public void onSettingsDeleteAccount()
    {
        // For SSO sessions the password dialog is skipped. After the user confirms, the sign-in
        // again uses the connection type of the current session, and the deletion continues in
        // onReloginSuccessfulEvent.
        if (Privirix.sessionManager.isLoginWithSSO())
        {
            InformationDialog.unlinkAccount(this, new InformationDialogView.InformationDialogViewObserver()
            {
                @Override
                public void onOk()
                {
                    startActivity(OauthLoginActivity.intent(context(), OauthParams.relogin(Privirix.sessionManager.getConnectionType())));
                }
            });
        }
        else
        {
            PasswordRequiredDialog.deleteAccount(this, new PasswordRequiredDialog.PasswordRequiredDialogCallback()
            {
                @Override
                public void onConfirm(String password)
                {
                    // ROPC sessions turn the password into a sign-in again, using the stored email
                    // and ConnectionCountry.GERMANY; the token comes back through
                    // onReloginSuccessfulEvent. Other sessions pass the password to deleteAccount
                    // directly, with a null token.
                    if (Privirix.sessionManager.isLoginWithROPC())
                    {
                        String email = NormalPreferences.instance().userEmail();
                        startActivity(OauthLoginActivity.intent(context(), OauthParams.reloginWithRopc(ConnectionCountry.GERMANY, email, password)));
                    }
                    else
                    {
                        Privirix.profilesManager.deleteAccount(SettingsActivity.this, SettingsActivity.this, password, null);
                    }
                }

                // Left empty, so the dialog's reset password action does nothing on this screen.
                @Override
                public void onResetPassword()
                {
                }
            });
        }
    }

    /**
     * The reverse of the password path: the deletion gets a null password and the access token
     * from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloginSuccessfulEvent(ReloginSuccessfulEvent event)
    {
        // The sign-in again asked for by the deletion hands its token here.
        Privirix.profilesManager.deleteAccount(this, this, null, event.accessToken());
    }

    /**
     * Turning on asks for the fingerprint first; the switch goes back off when that does not
     * succeed. Turning off forgets the stored biometric login.
     */
    @Override
    public void onFingerprintSelected(Boolean enabled)
    {
        // Turning off takes effect at once, without a biometric prompt.
        if (!enabled)
        {
            Biometric.removeToken();
            return;
        }

        // Both answers of the setup dialog put the switch back off, because biometric login is not
        // enabled by either of them.
        if (!Biometric.isAvailable(context()))
        {
            // Hardware without an enrolled fingerprint: offer the system security settings.
            InformationDialog.fingerprintSetup(displayer(), new InformationDialogView.InformationDialogViewObserver()
            {
                @Override
                public void onOk()
                {
                    view.disableCheckFingerprint();
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                }

                @Override
                public void onCancel()
                {
                    view.disableCheckFingerprint();
                }
            });
            return;
        }

        // The answer arrives in onBiometricSucceeded, onBiometricFailed or onBiometricCancelled,
        // since this activity is passed as the callback.
        Biometric.authenticate(this, R.string.dialog_fingerprint_enable_title, this);
    }

    @Override
    public void onBiometricSucceeded(BiometricPrompt.AuthenticationResult result)
    {
        // When the app configuration does not use a biometric token, success only records the
        // acceptance in the preferences and nothing is fetched.
        if (!Privirix.appConfiguration.shouldUseBiometricToken())
        {
            NormalPreferences.instance().acceptFingerprint();
            return;
        }

        // The biometric login signs in with a token of the account, fetched and stored here.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new AccountApi().getToken(new GetToken.Callback()
        {
            @Override
            public void success(AuthenticationToken token)
            {
                loadingDialog.close();
                // If the token cannot be stored, biometric login stays off and the generic dialog
                // is shown. On success the switch simply stays on.
                try
                {
                    Biometric.storeToken(token.getToken());
                }
                catch (Exception e)
                {
                    view.disableCheckFingerprint();
                    InformationDialog.generic(displayer());
                }
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();
                // A failed token fetch also puts the switch back off before the common error
                // handling runs.
                view.disableCheckFingerprint();
                error.process(activity());
            }
        });
    }

    @Override
    public void onBiometricFailed(String error)
    {
        view.disableCheckFingerprint();
        // The error text from the prompt is shown to the user in the fingerprint dialog.
        InformationDialog.fingerprint(displayer(), error);
    }

    @Override
    public void onBiometricCancelled()
    {
        view.disableCheckFingerprint();
    }

    @Override
    public void onSettingsTracking(Boolean enabled)
    {
        NormalPreferences normalPreferences = NormalPreferences.instance();
        // The consent is stored with the current account id, and analytics collection follows it
        // right away.
        normalPreferences.sendAnalytics(enabled, normalPreferences.userAccountId());
        Analytics.Companion.instance().collectAnalytics(enabled);
    }

    /**
     * The tracking text, with accept and decline; the answer sets the switch.
     */
    @Override
    public void onTrackingInfo()
    {
        InformationDialog.acceptTrackingDialog(displayer(), new InformationDialogView.InformationDialogViewObserver()
        {
            @Override
            public void onOk()
            {
                // Accepting and declining both go through onTrackingAnswer, so the switch is
                // refreshed either way.
                onTrackingAnswer(true);
            }

            @Override
            public void onCancel()
            {
                onTrackingAnswer(false);
            }
        });
    }

    private void onTrackingAnswer(boolean accepted)
    {
        NormalPreferences normalPreferences = NormalPreferences.instance();
        normalPreferences.sendAnalytics(accepted, normalPreferences.userAccountId());
        Analytics.Companion.instance().collectAnalytics(accepted);
        // onSettingsTracking does the same first two steps but does not touch the view, because
        // there the switch itself made the change.
        view.updateTrackingPermission();
    }

    /**
     * Before Android 10 pictures kept on the device need the storage permission; without it the
     * switch goes back off.
     */
    @Override
    public void onSettingsSavePicturesInDevice(Boolean enabled)
    {
        // The choice is stored before any permission is asked. A later denial only updates the
        // view, through onStoragePermissionDenied.
        NormalPreferences.instance().storeFilesInDevice(enabled);

        // From Android 10 (Q) on, no permission is requested, and turning the option off never
        // asks.
        if (enabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            permissions().request(REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Nothing more to do on grant, because the preference was already stored.
     */
    @OnPermissionGranted(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = REQUEST_STORAGE)
    public void onStoragePermissionGranted()
    {
    }

    @OnPermissionDenied(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = REQUEST_STORAGE)
    public void onStoragePermissionDenied()
    {
        view.disabledSavePicturesInDevice(true);
    }

    @Override
    protected SettingsView viewInstance()
    {
        return new SettingsView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }
}
