/*
 * Keeps authentication data (the auth state, access and fingerprint tokens, the stored username
 * and password, a remember-me cookie with its expiry, and a refresh token) in an
 * EncryptedSharedPreferences file. The file is reached through a lazily built singleton, and all
 * reads and writes go through the save, load and remove helpers inherited from Preferences.
 */
package ch.privirix.threesixty.app.preferences;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import ch.privirix.threesixty.app.app.Privirix;

/**
 * Save all the data in secured mode.
 */
public class SecuredPreferences extends Preferences {

    private static final String FIELD_AUTH_STATE = "auth.state";
    private static final String FIELD_ACCESS_TOKEN = "access.token";
    private static final String FIELD_FINGERPRINT_TOKEN = "fingerprint.token";
    private static final String FIELD_REMEMBER_ME_COOKIE_VALUE = "rememberMe.cookie.value";
    private static final String FIELD_REMEMBER_ME_COOKIE_EXPIRATION = "rememberMe.cookie.expiration";
    private static final String FIELD_AUTH_USER_NAME = "auth.username";
    private static final String FIELD_AUTH_PASSWORD = "auth.password";
    private static final String FIELD_BARMENIA_REFRESH_TOKEN = "barmenia.refresh.token";

    static SecuredPreferences instance;

    private SecuredPreferences(SharedPreferences instance) {
        super(instance);
    }

    /**
     * Any failure while building the master key or opening the encrypted file is thrown to the
     * caller, and instance stays null, so the next call tries again.
     */
    public static synchronized SecuredPreferences instance() throws Exception {
        if (instance != null) return instance;

        MasterKey masterKey = new MasterKey.Builder(Privirix.context(), MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();

        // Pref names are encrypted with AES256_SIV, which is deterministic, so the same name
        // always maps to the same stored key and lookups keep working. Values use AES256_GCM.
        SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                Privirix.context(),
                String.format("%s_encrypted_v2", Privirix.context().getPackageName()),
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

        return instance = new SecuredPreferences(sharedPreferences);
    }

    public void rememberMeCookie(String value, long expiration_time) {
        // The value and its expiry are written as a pair; hasRememberMeCookie needs both of them.
        save(FIELD_REMEMBER_ME_COOKIE_VALUE, value);
        save(FIELD_REMEMBER_ME_COOKIE_EXPIRATION, expiration_time);
    }

    public String rememberMeCookie() {
        return load(FIELD_REMEMBER_ME_COOKIE_VALUE, "");
    }

    public void clearRememberMeCookie() {
        remove(FIELD_REMEMBER_ME_COOKIE_VALUE);
        remove(FIELD_REMEMBER_ME_COOKIE_EXPIRATION);
    }

    public boolean hasRememberMeCookie() {
        // With no saved expiry the default 0 is in the past, so the result is false. Example: an
        // expiry of now + 60000 ms reports true for one minute.
        long expiration = load(FIELD_REMEMBER_ME_COOKIE_EXPIRATION, 0L);
        return contains(FIELD_REMEMBER_ME_COOKIE_VALUE) && expiration > System.currentTimeMillis();
    }

    public void accessToken(String value) {
        save(FIELD_ACCESS_TOKEN, value);
    }

    public String accessToken() {
        return load(FIELD_ACCESS_TOKEN, "");
    }

    public void fingerprintToken(String value) {
        save(FIELD_FINGERPRINT_TOKEN, value);
    }

    public void storeCredentials(String username, String password) {
        save(FIELD_AUTH_USER_NAME, username);
        save(FIELD_AUTH_PASSWORD, password);
    }

    public String fingerprintToken() {
        return load(FIELD_FINGERPRINT_TOKEN, "");
    }

    public String getFieldAuthUserName() {
        return load(FIELD_AUTH_USER_NAME, "");
    }

    public String getFieldAuthPassword() {
        return load(FIELD_AUTH_PASSWORD, "");
    }

    public Boolean hasFingerprintToken() {
        // An empty saved token counts as absent, the same as a missing one.
        return !TextUtils.isEmpty(fingerprintToken());
    }

    public void removeFingerprintToken() {
        remove(FIELD_FINGERPRINT_TOKEN);
    }

    public String authState() {
        // The null default, cast to String to pick the overload, makes this return null rather
        // than "" when no state is stored.
        return load(FIELD_AUTH_STATE, (String) null);
    }

    public void authState(String state) {
        save(FIELD_AUTH_STATE, state);
    }

    public void barmeniaRefreshToken(String value) {
        save(FIELD_BARMENIA_REFRESH_TOKEN, value);
    }

    public String barmeniaRefreshToken() {
        return load(FIELD_BARMENIA_REFRESH_TOKEN, "");
    }
}
