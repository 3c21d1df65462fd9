/*
 * Stores and recovers a login token through fingerprint-protected encryption. save() keeps the
 * plaintext and opens the fingerprint dialog with an encrypt cipher. load() reads the ciphertext
 * and IV from preferences and opens the dialog with a decrypt cipher built on that IV. Once the
 * dialog authenticates, onFingerprintAuthenticate uses the unlocked cipher according to the stored
 * mode and reports to the callback, while cancels and errors are passed straight through. The
 * mode, data and ciphertext fields belong to the latest save or load, so one instance serves one
 * operation at a time.
 */
package ch.privirix.threesixty.app.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import ch.privirix.threesixty.app.dialogs.FingerprintDialog;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.Logger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

public class Fingerprint implements FingerprintDialog.FingerprintDialogCallback
{
    private final int title;
    private final FragmentManager fragmentManager;
    private final FingerprintCallback callback;
    private int mode;
    private String data;
    private byte[] encrypted;
    private byte[] iv;

    public Fingerprint(int title, FragmentManager fragmentManager, FingerprintCallback callback)
    {
        this.title = title;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
    }

    public static boolean isAvailable(Context context)
    {
        // isAvailable also requires enrolled fingerprints, while isFeatureAvailable only needs the
        // hardware and a secure lock screen; both require API level 23.
        return (Build.VERSION.SDK_INT >= 23) && isHardwareAvailable(context, true);
    }

    public static boolean isFeatureAvailable(Context context)
    {
        return (Build.VERSION.SDK_INT >= 23) && isHardwareAvailable(context, false);
    }

    private static boolean isHardwareAvailable(Context context, Boolean checkEnrollment)
    {
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // Every check must pass, except that enrollment is ignored when checkEnrollment is false.
        return (fingerprintManager != null) &&
               fingerprintManager.isHardwareDetected() &&
               (keyguardManager != null) &&
               keyguardManager.isKeyguardSecure() &&
               (fingerprintManager.hasEnrolledFingerprints() || !checkEnrollment);
    }

    public void save(String data) throws Exception
    {
        this.data = data;
        this.encrypted = null;
        this.iv = null;

        // No IV is passed for encryption; the cipher creates one, which is read back after
        // authentication and stored together with the ciphertext.
        displayDialog(Cipher.ENCRYPT_MODE, null);
    }

    public void load() throws Exception
    {
        this.data = null;

        NormalPreferences normalPreferences = new NormalPreferences();
        this.encrypted = normalPreferences.loginTokenEncrypted();
        this.iv = normalPreferences.loginTokenIv();

        displayDialog(Cipher.DECRYPT_MODE, iv);
    }

    private void displayDialog(int mode, byte[] iv) throws Exception
    {
        this.mode = mode;

        FingerprintEncryption fingerprintEncryption = new FingerprintEncryption();
        FingerprintManager.CryptoObject cryptoObject = fingerprintEncryption.cryptoObject(mode, iv);

        FingerprintDialog fingerprintDialog = new FingerprintDialog();
        fingerprintDialog.init(title, cryptoObject, this);
        fingerprintDialog.show(fragmentManager, "FingerprintDialog");
    }

    @Override
    public void onFingerprintAuthenticate(Cipher cipher)
    {
        try
        {
            // mode records which kind of dialog was opened, since the callback receives only the
            // cipher.
            if (mode == Cipher.ENCRYPT_MODE)
            {
                byte[] encrypted = cipher.doFinal(data.getBytes());
                byte[] iv = cipher.getIV();

                NormalPreferences normalPreferences = new NormalPreferences();
                normalPreferences.loginToken(encrypted, iv);

                callback.onSaveFingerprint();
            }
            else if (mode == Cipher.DECRYPT_MODE)
            {
                byte[] decrypted = cipher.doFinal(encrypted);
                String data = new String(decrypted, StandardCharsets.UTF_8);
                callback.onLoadFingerprint(data);
            }
        }
        catch (Exception e)
        {
            // Any failure while encrypting, saving or decrypting is logged and reported as
            // fingerprint not available.
            Logger.error(e);
            callback.onFingerprintNotAvailable();
        }
    }

    @Override
    public void onCancelFingerprint()
    {
        callback.onCancelFingerprint();
    }

    @Override
    public void onErrorFingerprint()
    {
        callback.onErrorFingerprint();
    }

    public interface FingerprintCallback
    {
        void onFingerprintNotAvailable();

        void onCancelFingerprint();

        void onErrorFingerprint();

        void onSaveFingerprint();

        void onLoadFingerprint(String data);
    }
}
