/*
 * Runs the startup checks in a fixed chain, where each step starts the next one from its own
 * callback: app integrity, then remote service status, then secure-storage support, then session
 * restore and account loading, and finally data loading and routing to the next screen. Most
 * failures, such as request errors, a failed token refresh or a failed account load, still fall
 * through to splashFinished, so the app keeps going without that piece. The chain stops only at
 * the deactivated or interrupted service dialogs and at the missing-encryption dialog. The
 * interruption dialog can also lead to a phone call through a permission request.
 */
package ch.privirix.threesixty.app.activities.other;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.MainActivity;
import ch.privirix.threesixty.app.activities.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.barmenia.BarmeniaApi;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaRefreshSession;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetServiceStatus;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.helpers.IntegrityHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.common.TutorialPage;
import ch.privirix.threesixty.app.models.configtool.ServiceStatus;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.preferences.SecuredPreferences;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView.InformationDialogViewObserver;
import ch.privirix.threesixty.app.views.opening.OpeningView;
import ch.privirix.threesixty.app.views.splash.SplashView;

import com.calvetro.androidutils.intents.Intents;
import com.calvetro.androidutils.permissions.OnPermissionDenied;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.androidutils.secure.SecureStorage;

public class SplashActivity extends BaseActivity<SplashView, BaseToolbarView<?, ?>, BaseParameters>
{
    /**
     * Request code shared by the permission request in callPrivirix and by both annotated handlers
     * below, which name it as their requestCode.
     */
    private static final int CALL_PRIVIRIX_REQUEST = 1000;

    public SplashActivity()
    {
        // do nothing
    }

    /**
     * Builds the explicit intent that launches this screen; it carries no extras.
     */
    public static Intent intent(Context context)
    {
        return new Intent(context, SplashActivity.class);
    }

    /**
     * Starts the startup chain. Later steps run from dialog and request callbacks, not from here.
     * Analytics collection is switched off with false.
     */
    @Override
    protected void initialize()
    {
        statusBarColor(R.color.white);

        checkIntegrity();

        Analytics.collectAnalytics(false);
    }

    /**
     * A failed integrity check only shows a warning. Confirming it goes on to the service-status
     * check, just as a passing check does, so a compromised device is not stopped here.
     */
    private void checkIntegrity()
    {
        IntegrityHelper integrityHelper = new IntegrityHelper();

        if (integrityHelper.valid())
        {
            checkServiceStatus();
        }
        else
        {
            InformationDialog.integrityCompromised(displayer(), new InformationDialogViewObserver()
            {
                @Override
                public void onOk()
                {
                    checkServiceStatus();
                }
            });
        }
    }

    /**
     * The service status has three outcomes: deactivated shows a blocking dialog, interrupted
     * shows a dialog offering to close or to call, and any other status continues the chain. A
     * request error is treated like an active service, so startup still works when the status
     * cannot be fetched.
     */
    private void checkServiceStatus()
    {
        new ConfigToolApi().getServiceStatus(new GetServiceStatus.Callback()
        {
            @Override
            public void success(ServiceStatus serviceStatus)
            {
                if (serviceStatus.isDeactivated())
                {
                    InformationDialog.serviceDisabled(serviceStatus.isUpdatable(), serviceStatus.deactivatedTitle(), serviceStatus.deactivatedMessage(), displayer(), new InformationDialogViewObserver()
                    {
                        @Override
                        public void onOk()
                        {
                            close();
                        }

                        @Override
                        public void onRetry()
                        {
                            close();

                            // Retry on the deactivation dialog closes this screen and opens the
                            // Play Store listing for the package name given here.
                            Intents.openAppPlayStore("ch.privirix.threesixty.app").send(SplashActivity.this);
                        }
                    });
                }
                else if (serviceStatus.isInterrupted())
                {
                    InformationDialog.serviceInterruption(displayer(), new InformationDialogViewObserver()
                    {
                        @Override
                        public void onOk()
                        {
                            close();
                        }

                        @Override
                        public void onCallPrivirix()
                        {
                            callPrivirix();
                        }
                    });
                }
                else
                {
                    checkEncryptionCapabilities();
                }
            }

            @Override
            public void error(RequestError requestError)
            {
                checkEncryptionCapabilities();
            }
        });
    }

    /**
     * Availability of SecureStorage is checked in doInBackground, off the main thread. The result
     * arrives in onPostExecute on the main thread, where dialogs and the next step can run.
     * Without encryption support, the dialog ends the screen with processFinishedFail and never
     * reaches routing.
     */
    private void checkEncryptionCapabilities()
    {
        new AsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(Void... params)
            {
                SecureStorage secureStorage = new SecureStorage(context());

                return secureStorage.isAvailable();
            }

            @Override
            protected void onPostExecute(Boolean isAvailable)
            {
                if (isAvailable)
                {
                    checkSession();
                }
                else
                {
                    InformationDialog.noEncryptionCapabilities(displayer(), new InformationDialogViewObserver()
                    {
                        @Override
                        public void onOk()
                        {
                            processFinishedFail();
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * The branches are checked in order, and only the first match runs. A Privirix login or a
     * Germany tenant loads the account only if the session manager reports a login. A Swiss
     * Barmenia login first exchanges the stored refresh token for a new one. Every other case
     * routes straight on without an account.
     */
    private void checkSession()
    {
        if (SessionManager.isLoginPrivirix() && Privirix.sessionManager().isLoggedIn())
        {
            loadAccount();
        }
        else if (SessionManager.isTenantGermany() && Privirix.sessionManager().isLoggedIn())
        {
            loadAccount();
        }
        else if (SessionManager.isLoginSwissBarmenia())
        {
            // Any exception while reading secured preferences, building the request or starting it
            // is logged, and startup continues unrefreshed instead of stopping.
            try
            {
                final SecuredPreferences securedPreferences = SecuredPreferences.instance();
                BarmeniaRefreshSession.Request barmeniaRefreshRequest = new BarmeniaRefreshSession.Request(securedPreferences.barmeniaRefreshToken());

                new BarmeniaApi().refreshSession(barmeniaRefreshRequest, new BarmeniaRefreshSession.Callback()
                {
                    @Override
                    public void success(String refreshToken)
                    {
                        // The returned token replaces the stored one before the account loads, so
                        // the next refresh uses the newest token.
                        securedPreferences.barmeniaRefreshToken(refreshToken);
                        loadAccount();
                    }

                    @Override
                    public void error(RequestError requestError)
                    {
                        splashFinished();
                    }
                });
            }
            catch (Exception e)
            {
                Logger.error(e);
                splashFinished();
            }
        }
        else
        {
            splashFinished();
        }
    }

    /**
     * On success, the account is stored app-wide, and its locale is saved to preferences and
     * applied to the context before routing, so the next screen opens in the account's language.
     * On error, routing goes ahead with no account set.
     */
    private void loadAccount()
    {
        new AccountApi().getAccount(new GetAccount.Callback()
        {
            @Override
            public void success(Account account)
            {
                Privirix.account(account);
                new NormalPreferences().locale(account.locale());

                LocaleHelper.language(context(), account.locale());
                splashFinished();
            }

            @Override
            public void error(RequestError requestError)
            {
                splashFinished();
            }
        });
    }

    /**
     * Every path that resumes or skips a session ends here. Data loading is started before routing
     * away.
     */
    private void splashFinished()
    {
        new DataLoader().load();

        closeSplashScreen();
    }

    /**
     * Routing priority: pending tutorial pages come first, then a logged-in session opens the main
     * screen. Next, the login type chooses Swiss login, German login or Barmenia OAuth, and
     * anything else opens the opening screen with no operation. Exactly one activity is started,
     * and then the splash finishes with processFinishedOk.
     */
    private void closeSplashScreen()
    {
        TutorialPage[] tutorialPages = TutorialPage.newPages();

        if (tutorialPages.length > 0)
        {
            startActivity(TutorialActivity.intent(context(), tutorialPages));
        }
        else if (Privirix.sessionManager().isLoggedIn())
        {
            startActivity(MainActivity.intent(context(), true));
        }
        else if (SessionManager.isLoginPrivirix())
        {
            startActivity(LoginActivity.intent(context(), true, true, OpeningView.ConnectionCountry.SWITZERLAND));
        }
        else if (SessionManager.isLoginGermany())
        {
            startActivity(LoginActivity.intent(context(), true, true, OpeningView.ConnectionCountry.GERMANY));
        }
        else if (SessionManager.isLoginSwissBarmenia())
        {
            OauthParams oauthParams = OauthParams.login(SessionManager.connectionCountry());
            startActivity(OauthLoginActivity.intent(context(), oauthParams));
        }
        else
        {
            startActivity(OpeningScreenActivity.intent(context(), OpeningScreenActivity.OPERATION_NONE));
        }

        processFinishedOk();
    }

    /**
     * Asks for CALL_PHONE. The outcome arrives at one of the two annotated methods below through
     * CALL_PRIVIRIX_REQUEST.
     */
    private void callPrivirix()
    {
        permissions().request(CALL_PRIVIRIX_REQUEST, Manifest.permission.CALL_PHONE);
    }

    /**
     * Dials the stored, filtered support number and then closes the splash, so the startup chain
     * is not resumed after the call.
     */
    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = CALL_PRIVIRIX_REQUEST)
    public void onPermissionsUsePhoneGranted()
    {
        String privirixNumber = new NormalPreferences().privirixNumberFiltered();

        Intents.callNumber(privirixNumber).send(this);

        close();
    }

    /**
     * Denial closes the screen without a call and without continuing startup.
     */
    @OnPermissionDenied(permission = Manifest.permission.CALL_PHONE, requestCode = CALL_PRIVIRIX_REQUEST)
    public void onPermissionsUsePhoneDenied()
    {
        close();
    }

    /**
     * Back is ignored so the checks cannot be left halfway.
     */
    @Override
    public void onBackPressed()
    {
        // do nothing
    }

    @Override
    protected SplashView viewInstance()
    {
        return new SplashView();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.FADE;
    }

    @Override
    protected boolean isLogoutAvailable()
    {
        return false;
    }
}
