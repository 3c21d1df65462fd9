package ch.privirix.threesixty.app.models.oauth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.models.oauth.configurations.IdentityProvider;
import ch.privirix.threesixty.app.models.oauth.configurations.Policy;
import ch.privirix.threesixty.app.models.oauth.configurations.barmenia.BarmeniaIDP;
import ch.privirix.threesixty.app.models.oauth.configurations.ropc.PrivirixRopcIDP;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and validates the OAuth configuration. The configuration is read from a raw JSON
 * resource chosen by the connection country and completed with the identity provider's
 * endpoints. It uses the following keys:
 *
 * <ul>
 * <li><code>client_id</code>: specifies the client identifier to use. If it is missing,
 * <code>registration_endpoint_uri</code> is required.</li>
 * <li><code>redirect_uri</code> (required): the URI to use for the redirect URI
 * for the authorization request. The application must be able to handle this URI.</li>
 * <li><code>authorization_scope</code> (required): the scope string to request
 * during authorization.</li>
 * <li><code>authorization_endpoint_uri</code> (conditionally required): URI
 * for the OAuth authorization endpoint. This property is required unless discovery
 * is enabled.</li>
 * <li><code>token_endpoint_uri</code> (conditionally required): URI for the
 * OAuth token endpoint.This property is required unless discovery is enabled.</li>
 * <li><code>registration_endpoint_uri</code> (optional): URI for dynamic
 * client registration.</li>
 * <li><code>discovery_uri</code> (optional): URI for the discovery document,
 * which may be used to configure many of the URIs required above in a single
 * request.</li>
 * <li><code>user_info_endpoint_uri</code>: URI for the user info endpoint, set from the
 * identity provider.</li>
 * </ul>
 */
public final class Configuration {

    /**
     * Preferences file holding the hash of the last configuration the user accepted.
     */
    private static final String PREFS_NAME = "config";
    private static final String KEY_LAST_HASH = "lastHash";
    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Resources mResources;
    private final ConnectionCountry mConnectionCountry;
    private String mConfigError;
    private JSONObject mConfigJson;

    private String mConfigHash;

    private String mClientId;
    private Uri mRedirectUri;

    private Uri mDiscoveryUri;
    private Uri mAuthEndpointUri;
    private Uri mTokenEndpointUri;
    private Uri mRegistrationEndpointUri;
    private String mScope;

    public Configuration(Context context, ConnectionCountry key) {
        mContext = context;
        mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mResources = context.getResources();
        mConnectionCountry = key;

        // Never throws: a failure is kept in mConfigError. Callers must check isValid() before
        // trusting the getters, which may return null.
        try {
            readConfiguration();
        } catch (InvalidConfigurationException ex) {
            mConfigError = ex.getMessage();
        }
    }

    /**
     * Indicates whether the configuration has been changed since the last
     * configuration was accepted by the user.
     */
    public boolean hasConfigurationChanged() {
        // Needs mConfigHash, which is set only if reading reached the hashing step. With nothing
        // stored yet, as on first run, the result is true.
        String lastHash = getLastKnownConfigHash();
        return !mConfigHash.equals(lastHash);
    }

    /**
     * Indicates whether the current configuration is valid.
     */
    public boolean isValid() {
        return mConfigError == null;
    }

    /**
     * Obtains a description of the configuration error, if the configuration
     * is not valid.
     */
    public String getConfigurationError() {
        return mConfigError;
    }

    /**
     * Copies the app's current configuration as the last known valid / accepted
     * configuration. This configuration will be compared to future configurations
     * to determine if the configuration has changed between runs of the app.
     */
    public void acceptConfiguration() {
        // apply() writes to disk asynchronously; the in-memory preference value updates at once.
        mPrefs.edit().putString(KEY_LAST_HASH, mConfigHash).apply();
    }

    public String getClientId() {
        return mClientId;
    }

    public String getScope() {
        return mScope;
    }

    public Uri getRedirectUri() {
        return mRedirectUri;
    }

    public Uri getDiscoveryUri() {
        return mDiscoveryUri;
    }

    public Uri getAuthEndpointUri() {
        return mAuthEndpointUri;
    }

    public Uri getTokenEndpointUri() {
        return mTokenEndpointUri;
    }

    public Uri getRegistrationEndpointUri() {
        return mRegistrationEndpointUri;
    }

    public CustomConnectionBuilder getConnectionBuilder() {
        return CustomConnectionBuilder.INSTANCE;
    }

    private String getLastKnownConfigHash() {
        return mPrefs.getString(KEY_LAST_HASH, null);
    }

    private int authConfig() throws IllegalStateException {
        // Barmenia is tested before Germany, so it wins when both hold. This mapping must stay in
        // step with setupEnvironmentIdp.
        if (mConnectionCountry.isBarmenia()) {
            return R.raw.auth_config_germany;
        } else if (mConnectionCountry.isGermany()) {
            return R.raw.auth_config_germany_ropc;
        } else {
            throw new IllegalStateException("unsupported connection country key: " + mConnectionCountry);
        }
    }

    private void readConfiguration() throws InvalidConfigurationException {
        // The buffer is reused. The JSON is parsed from a copy, so the file bytes stay in the
        // buffer and the hash covers them together with the URI written afterwards.
        try (Buffer buf = new Buffer();
             BufferedSource source = Okio.buffer(Okio.source(mResources.openRawResource(authConfig())))) {
            source.readAll(buf);

            mConfigJson = new JSONObject(buf.clone().readString(StandardCharsets.UTF_8));

            // Must run before any lookup: it overwrites the file's client_id and endpoint keys
            // with the identity provider's values.
            setupEnvironmentIdp();

            mClientId = getConfigString("client_id");

            mScope = getRequiredConfigString("authorization_scope");
            mRedirectUri = getRequiredConfigUri("redirect_uri");

            // Dynamic registration is required only when there is no client id.
            if (mClientId == null) {
                mRegistrationEndpointUri = getRequiredConfigWebUri(
                        "registration_endpoint_uri");
            }

            // With discovery, the authorization and token endpoints stay null even though
            // setupEnvironmentIdp stored them in the JSON.
            if (getConfigString(DISCOVERY_URI) == null) {
                mAuthEndpointUri = getRequiredConfigWebUri("authorization_endpoint_uri");
                mTokenEndpointUri = getRequiredConfigWebUri("token_endpoint_uri");
                buf.writeUtf8(mAuthEndpointUri.toString());
            } else {
                mDiscoveryUri = getRequiredConfigWebUri(DISCOVERY_URI);
                buf.writeUtf8(mDiscoveryUri.toString());
            }
            // Hash of the configuration file and the authorization endpoint, or the discovery URI
            // when discovery is set.
            mConfigHash = buf.sha256().base64();
        } catch (IOException ex) {
            throw new InvalidConfigurationException("Failed to read configuration: " +
                    ex.getMessage());
        } catch (JSONException ex) {
            throw new InvalidConfigurationException("Unable to parse configuration: " +
                    ex.getMessage());
        } catch (IllegalStateException ex) {
            throw new InvalidConfigurationException("Not supported configuration: " +
                    ex.getMessage());
        }

        // Runs after the try block, so mRedirectUri is set. A failure here still leaves
        // mConfigHash set.
        if (!isRedirectUriRegistered()) {
            throw new InvalidConfigurationException(
                    "redirect_uri is not handled by any activity in this app! "
                            + "Ensure that the appAuthRedirectScheme in your build.gradle file "
                            + "is correctly configured, or that an appropriate intent filter "
                            + "exists in your app manifest.");
        }
    }

    private void setupEnvironmentIdp() throws JSONException, IllegalStateException {
        IdentityProvider idp;
        if (mConnectionCountry.isBarmenia()) {
            idp = new BarmeniaIDP();
        } else if (mConnectionCountry.isGermany()) {
            idp = new PrivirixRopcIDP();
        } else {
            throw new IllegalStateException("unsupported connection country key: " + mConnectionCountry);
        }

        mConfigJson = mConfigJson.put("client_id", idp.getClientId());
        mConfigJson = mConfigJson.put("authorization_endpoint_uri", idp.endpoint(Policy.authorize));
        mConfigJson = mConfigJson.put("token_endpoint_uri", idp.endpoint(Policy.token));
        mConfigJson = mConfigJson.put("user_info_endpoint_uri", idp.endpoint(Policy.userinfo));
        // JSONObject.put with a null value removes the key, so a null discovery endpoint selects
        // the explicit-endpoint branch.
        mConfigJson = mConfigJson.put(DISCOVERY_URI, idp.discoveryEndpoint());
    }

    String getConfigString(String propName) {
        String value = mConfigJson.optString(propName);
        if (value.isEmpty()) {
            return null;
        }
        // Whitespace-only values count as missing; other values are returned trimmed.
        String trimmedValue = value.trim();
        if (TextUtils.isEmpty(trimmedValue)) {
            return null;
        }
        return trimmedValue;
    }

    private String getRequiredConfigString(String propName) throws InvalidConfigurationException {
        String value = getConfigString(propName);
        if (value == null) {
            throw new InvalidConfigurationException(propName + " is required but not specified in the configuration");
        }
        return value;
    }

    Uri getRequiredConfigUri(String propName) throws InvalidConfigurationException {
        String uriStr = getRequiredConfigString(propName);
        Uri uri;
        try {
            uri = Uri.parse(uriStr);
        } catch (Throwable ex) {
            throw new InvalidConfigurationException(propName + " could not be parsed", ex);
        }

        // Relative and opaque URIs are rejected. User info, a query or a fragment are rejected
        // below.
        if (!uri.isHierarchical() || !uri.isAbsolute()) {
            throw new InvalidConfigurationException(propName + " must be hierarchical and absolute");
        }

        if (!TextUtils.isEmpty(uri.getEncodedUserInfo())) {
            throw new InvalidConfigurationException(propName + " must not have user info");
        }

        if (!TextUtils.isEmpty(uri.getEncodedQuery())) {
            throw new InvalidConfigurationException(propName + " must not have query parameters");
        }

        if (!TextUtils.isEmpty(uri.getEncodedFragment())) {
            throw new InvalidConfigurationException(propName + " must not have a fragment");
        }

        return uri;
    }

    Uri getRequiredConfigWebUri(String propName) throws InvalidConfigurationException {
        Uri uri = getRequiredConfigUri(propName);
        String scheme = uri.getScheme();
        // The scheme comparison is case-sensitive, so "HTTPS" is rejected.
        if (TextUtils.isEmpty(scheme) || (!"http".equals(scheme) && !"https".equals(scheme))) {
            throw new InvalidConfigurationException(propName + " must have an http or https scheme");
        }
        return uri;
    }

    private boolean isRedirectUriRegistered() {
        // ensure that the redirect URI declared in the configuration is handled by some activity
        // in the app, by querying the package manager speculatively
        Intent redirectIntent = new Intent();
        // Restricted to this app's package and to activities accepting BROWSABLE view intents,
        // matching how a browser delivers the redirect.
        redirectIntent.setPackage(mContext.getPackageName());
        redirectIntent.setAction(Intent.ACTION_VIEW);
        redirectIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        redirectIntent.setData(mRedirectUri);
        return !mContext.getPackageManager().queryIntentActivities(redirectIntent, 0).isEmpty();
    }

    /**
     * Shared key: written by setupEnvironmentIdp and read in readConfiguration.
     */
    public static final String DISCOVERY_URI = "discovery_uri";

    /**
     * Thrown if reading or validating the configuration fails.
     */
    public static final class InvalidConfigurationException extends Exception {
        InvalidConfigurationException(String reason) {
            super(reason);
        }

        InvalidConfigurationException(String reason, Throwable cause) {
            super(reason, cause);
        }
    }
}
