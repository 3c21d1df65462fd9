/*
 * Static helpers for device biometric login. They check that biometrics can be used, show the
 * system prompt, and keep the fingerprint token and the user's consent in preferences.
 * canLoginWithFingerprint combines capability, consent and, when the app configuration asks for
 * it, a stored token. storeToken and removeToken set and clear both the token and the consent
 * together.
 */
package ch.privirix.threesixty.app.biometric;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.preferences.SecuredPreferences;
import ch.privirix.threesixty.app.utils.logger.Logger;

import java.util.concurrent.Executor;

public class Biometric
{
    public static Boolean isAvailable(Context context)
    {
        // True only when the manager reports success, meaning hardware is present and usable.
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public static Boolean isHardwareAvailable(Context context)
    {
        // Checks only that the device declares a fingerprint feature, not that anything is
        // enrolled.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    public static void authenticate(FragmentActivity activity, int text, BiometricCallback callback)
    {
        // Callbacks run on the activity's main thread, so the callback may touch views.
        Executor executor = ContextCompat.getMainExecutor(activity);

        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback()
        {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result)
            {
                super.onAuthenticationSucceeded(result);

                callback.onBiometricSucceeded(result);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString)
            {
                super.onAuthenticationError(errorCode, errString);

                // Codes 10 and 13 are reported as cancellation; every other code is a failure
                // carrying the system message.
                if (errorCode == 10 || errorCode == 13)
                {
                    // cancelled
                    callback.onBiometricCancelled();
                } else
                {
                    // failed
                    callback.onBiometricFailed(errString.toString());
                }
            }
        });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(text))
                .setSubtitle(activity.getString(R.string.dialog_fingerprint_hint))
                .setNegativeButtonText(activity.getString(R.string.button_cancel))
                .build();

        biometricPrompt.authenticate(promptInfo);
    }

    public static Boolean canLoginWithFingerprint(Context context)
    {
        try
        {
            SecuredPreferences securedPreferences = SecuredPreferences.instance();
            boolean isFingerprintAcceptedAndAvailable = Biometric.isAvailable(context) && NormalPreferences.instance().fingerprintAccepted();

            if (Privirix.appConfiguration.shouldUseBiometricToken())
            {
                // In token mode a stored token is needed as well as consent and capability.
                return isFingerprintAcceptedAndAvailable && securedPreferences.hasFingerprintToken();
            } else
            {
                return isFingerprintAcceptedAndAvailable;
            }
        } catch (Exception e)
        {
            // Any preference or configuration error is logged and treated as not allowed.
            Logger.error(e);
        }

        return false;
    }

    public static void storeToken(String token) throws Exception
    {
        // The token is saved before consent, so if saving throws, consent is not recorded.
        SecuredPreferences.instance().fingerprintToken(token);
        NormalPreferences.instance().acceptFingerprint();
    }

    public static void storeCredentials(String login, String password) throws Exception
    {
        SecuredPreferences.instance().storeCredentials(login, password);
    }

    public static void removeToken()
    {
        try
        {
            // Token removal and consent withdrawal run in order; an error is logged and not passed
            // on.
            SecuredPreferences.instance().removeFingerprintToken();
            NormalPreferences.instance().refuseFingerprint();
        } catch (Exception e)
        {
            Logger.error(e);
        }
    }

    /**
     * Exactly one method is invoked for each prompt outcome that authenticate passes on.
     */
    public interface BiometricCallback
    {
        void onBiometricSucceeded(BiometricPrompt.AuthenticationResult result);

        void onBiometricFailed(String error);

        void onBiometricCancelled();
    }
}
