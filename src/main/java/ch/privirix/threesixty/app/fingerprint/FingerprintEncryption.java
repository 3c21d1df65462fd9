/*
 * Builds AES/CBC/PKCS7 ciphers on an Android keystore key that can only be used after the user
 * authenticates, and wraps them as crypto objects for the fingerprint manager. The key is created
 * on first use under one alias and reused afterwards. If building the cipher fails, the entry is
 * deleted and a new key is created once, and a failure on that retry propagates to the caller.
 */
package ch.privirix.threesixty.app.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class FingerprintEncryption
{
    private static final String KEY_ALIAS = "fingerprint.key";

    public FingerprintManager.CryptoObject cryptoObject(int mode, byte[] iv) throws Exception
    {
        try
        {
            return cryptoObject(createKey(), mode, iv);
        }
        catch (Exception e)
        {
            // After this, data encrypted under the deleted key cannot be recovered with the new
            // key.
            clearKeyStore();

            return cryptoObject(createKey(), mode, iv);
        }
    }

    public void clearKeyStore() throws Exception
    {
        KeyStore keyStore = keyStoreInstance();
        keyStore.deleteEntry(KEY_ALIAS);
    }

    private FingerprintManager.CryptoObject cryptoObject(KeyStore keyStore, int mode, byte[] iv) throws Exception
    {
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                                           KeyProperties.BLOCK_MODE_CBC + "/" +
                                           KeyProperties.ENCRYPTION_PADDING_PKCS7);

        initCipher(keyStore, cipher, mode, iv);
        return new FingerprintManager.CryptoObject(cipher);
    }

    private void initCipher(KeyStore keyStore, Cipher cipher, int mode, byte[] iv) throws Exception
    {
        // Keystore keys carry no password, so null is passed.
        SecretKey key = (SecretKey) keyStore.getKey(KEY_ALIAS, null);

        // Encryption passes no IV, so the cipher generates one; decryption passes the stored IV.
        if (iv != null)
        {
            cipher.init(mode, key, new IvParameterSpec(iv));
        }
        else
        {
            cipher.init(mode, key);
        }
    }

    private KeyStore createKey() throws Exception
    {
        KeyStore keyStore = keyStoreInstance();

        if (!keyStore.containsAlias(KEY_ALIAS))
        {
            KeyGenParameterSpec.Builder keyGenParameterSpecBuilder = new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            keyGenParameterSpecBuilder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            // Ties each use of the key to user authentication, which is why the cipher has to go
            // through the fingerprint dialog.
            keyGenParameterSpecBuilder.setUserAuthenticationRequired(true);
            keyGenParameterSpecBuilder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(keyGenParameterSpecBuilder.build());
            keyGenerator.generateKey();
        }

        return keyStore;
    }

    private KeyStore keyStoreInstance() throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore must be loaded before use and takes no input stream.
        keyStore.load(null);

        return keyStore;
    }
}
