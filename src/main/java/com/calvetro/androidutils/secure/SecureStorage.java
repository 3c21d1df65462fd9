/*
 * Checks whether the Android Keystore works by getting or creating an AES-GCM key under a per-app
 * alias. It encrypts the alias's UTF-8 bytes, decrypts them again and compares the result with the
 * original. Any exception along the way gives false.
 */
package com.calvetro.androidutils.secure;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Checks that the Android Keystore can keep a secret key: a key is created (once) and a sample is
 * encrypted and decrypted with it. Slow: run it off the main thread.
 */
public class SecureStorage
{
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private final String alias;

    public SecureStorage(Context context)
    {
        // The alias is the same on every call, so the key created on the first call is reused
        // later.
        this.alias = context.getPackageName() + ".secure.storage";
    }

    public boolean isAvailable()
    {
        try
        {
            byte[] sample = alias.getBytes(StandardCharsets.UTF_8);
            SecretKey key = key();

            Cipher encrypt = Cipher.getInstance(TRANSFORMATION);
            // No parameters are passed, so the keystore picks a fresh IV; it is read back for
            // decryption.
            encrypt.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = encrypt.doFinal(sample);

            Cipher decrypt = Cipher.getInstance(TRANSFORMATION);
            // 128 is the GCM tag length in bits, and decryption must use the IV generated by the
            // encrypt cipher.
            decrypt.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, encrypt.getIV()));

            return Arrays.equals(sample, decrypt.doFinal(encrypted));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private SecretKey key() throws Exception
    {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android keystore must be loaded before use, and it takes no input stream.
        keyStore.load(null);

        if (keyStore.containsAlias(alias))
        {
            // A non-secret entry under the alias fails the cast, and the catch in isAvailable
            // turns that into false.
            return ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();
        }

        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The key only allows GCM without padding, matching TRANSFORMATION.
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());

        return generator.generateKey();
    }
}
