/*
 * Offers the signed-in user the option to protect their authentication token with a fingerprint,
 * then forwards to the next screen. On start it fetches a token through AccountApi and switches
 * the view into presentation mode only once the token has arrived. A failed fetch skips ahead as
 * if the user declined. Enabling hands the token to Fingerprint.save, whose results come back
 * through this activity's FingerprintCallback methods. A successful save records acceptance in
 * NormalPreferences, while unavailability disables the option and shows a dialog. Each exit goes
 * through onLater, which picks the home screen or insurance registration from the next-screen
 * parameter and then reports a successful finish.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.RegistrationInsuranceRequiredActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetToken;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.fingerprint.Fingerprint;
import ch.privirix.threesixty.app.models.accounts.AuthenticationToken;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.views.auth.FingerprintView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class FingerprintActivity extends BaseActivity<FingerprintView, GenericToolbar, FingerprintActivity.Parameters> implements  FingerprintView.FingerprintViewObserver, Fingerprint.FingerprintCallback
{
    /**
     * Value of the next-screen extra that leads to the home screen; onLater sends any other value
     * to insurance registration.
     */
    public static final int NEXT_SCREEN_HOME = 0;

    /**
     * Token fetched in loadToken; it stays null until that request succeeds, and
     * requestFingerprint passes it to the fingerprint save.
     */
    private AuthenticationToken token;

    /**
     * The nextScreen value is stored under Parameters.NEXT_SCREEN and is read back as
     * parameters.nextScreen.
     */
    public static Intent intent(Context context, int nextScreen)
    {
        Intent intent = new Intent(context, FingerprintActivity.class);
        intent.putExtra(Parameters.NEXT_SCREEN, nextScreen);
        return intent;
    }

    @Override
    protected void initialize()
    {
        Analytics.sendScreenName("/touch-id");

        toolbar.initialize();

        loadToken();

        // Fingerprint is marked as refused on entry; only onSaveFingerprint later sets it to
        // accepted.
        new NormalPreferences().refuseFingerprint();

        Analytics.sendScreenName("/fingerprint");
    }

    private void loadToken()
    {
        new AccountApi().getToken(new GetToken.Callback()
        {
            @Override
            public void success(AuthenticationToken token)
            {
                // The view enters presentation mode only after the token is stored, because
                // enabling the fingerprint needs it.
                FingerprintActivity.this.token = token;
                view.presentationMode();
            }

            @Override
            public void error(RequestError error)
            {
                // Without a token there is nothing to save, so the screen moves on and stores the
                // refusal.
                onLater(true);
            }
        });
    }

    @Override
    public void onEnableTouchID()
    {
        requestFingerprint();
    }

    private void requestFingerprint()
    {
        try
        {
            // The save result returns through onSaveFingerprint or onFingerprintNotAvailable. Any
            // exception here, including one from building the prompt, gets the same handling as
            // onFingerprintNotAvailable: the option is disabled and the not-available dialog is
            // shown.
            new Fingerprint(R.string.dialog_fingerprint_enable_title, getSupportFragmentManager(), this).save(token.getToken());
        }
        catch (Exception exception)
        {
            Logger.error(exception);
            view.disableFingerprint();
            InformationDialog.fingerprintNotAvailable(displayer(), null);
        }
    }

    @Override
    public void onSaveFingerprint()
    {
        // Records acceptance and then leaves with false, so the refusal is not written again over
        // it.
        new NormalPreferences().acceptFingerprint();
        onLater(false);
    }

    @Override
    public void onFingerprintNotAvailable()
    {
        view.disableFingerprint();
        InformationDialog.fingerprintNotAvailable(displayer(), null);
    }

    @Override
    public void onLater(boolean refuseFingerprint)
    {
        if (refuseFingerprint)
        {
            new NormalPreferences().refuseFingerprint();
        }

        // Example: intent(context, NEXT_SCREEN_HOME) starts MainActivity; intent(context, 1) shows
        // RegistrationInsuranceRequiredActivity instead.
        if (parameters.nextScreen == NEXT_SCREEN_HOME)
        {
            startActivity(MainActivity.intent(context(), false));
        }
        else
        {
            RegistrationInsuranceRequiredActivity.show(this, true);
        }

        // Runs only after the next screen has been started.
        processFinishedOk();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected FingerprintView viewInstance()
    {
        return new FingerprintView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    /**
     * Back press does nothing here because super is not called; the screen is left through
     * onLater.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    protected boolean isLogoutAvailable()
    {
        return false;
    }

    /**
     * This screen only calls save, so the load, error and cancel callbacks take no action.
     */
    @Override
    public void onLoadFingerprint(String token)
    {

    }

    @Override
    public void onErrorFingerprint()
    {

    }

    @Override
    public void onCancelFingerprint()
    {

    }

    public static class Parameters extends BaseParameters
    {
        public static final String NEXT_SCREEN = "next.screen";
        @Parameter(NEXT_SCREEN)
        public Integer nextScreen;
    }
}
