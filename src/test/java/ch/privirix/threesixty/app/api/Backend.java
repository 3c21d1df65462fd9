package ch.privirix.threesixty.app.api;

import android.content.Context;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.helpers.LocaleHelper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Calls an endpoint class of the app as the app does, with a callback that keeps what the class
 * hands it (success value or RequestError), and waits for it on the main looper.
 */
public final class Backend {

    public static final String PASSWORD = "Secret123!";

    private Backend() {
    }

    /** The value the endpoint reports as success; fails the test on an error. */
    @SuppressWarnings("unchecked")
    public static <T, C> T ok(Class<C> callbackType, Consumer<C> call) {
        Object[] result = answer(callbackType, call);
        if (result[1] != null) {
            RequestError e = (RequestError) result[1];
            throw new AssertionError("request failed: " + e.getType() + " " + e.getErrorCode() + " " + e);
        }
        return (T) result[0];
    }

    /** The error the endpoint reports; fails the test on a success. */
    public static <C> RequestError fail(Class<C> callbackType, Consumer<C> call) {
        Object[] result = answer(callbackType, call);
        if (result[1] == null)
            throw new AssertionError("request succeeded: " + result[0]);
        return (RequestError) result[1];
    }

    private static <C> Object[] answer(Class<C> type, Consumer<C> call) {
        Object[] result = new Object[3];
        call.accept(type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "success":
                    result[0] = args == null ? null : args[0];
                    result[2] = true;
                    return null;
                case "error":
                    result[1] = args[0];
                    result[2] = true;
                    return null;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return method.getName();
            }
        })));
        AppHost.idleUntil(() -> result[2] != null, 20_000);
        return result;
    }

    /** A new account (registration starts its session), then a password login as LoginViewModel makes it. */
    public static String swissAccount() {
        String email = "user-" + UUID.randomUUID() + "@mail.example";
        ok(CreateAccount.Callback.class, cb -> new AccountApi().createAccount(
                new CreateAccount.Request(email, PASSWORD, LocaleHelper.language(), 3L, null), cb));
        ok(Login.Callback.class, cb -> new SessionApi().login(new Login.Request(email, PASSWORD, false), cb));
        return email;
    }

    /**
     * The push token Firebase hands out on a device with Play services (this host has none): a
     * token registered earlier, as Firebase keeps it in its token store.
     */
    public static String pushToken() throws Exception {
        FirebaseMessaging.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        String token = "fcm-" + UUID.randomUUID();
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        String key = "|T|" + FirebaseApp.getInstance().getOptions().getGcmSenderId() + "|*";
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString(key, new JSONObject()
                .put("token", token).put("appVersion", String.valueOf(version)).put("timestamp", System.currentTimeMillis()).toString()).commit();
        return token;
    }

    /** Calls one of the stand-ins' test hooks (standin/...) on a host the app talks to, with the app's session cookies; its answer. */
    public static String standIn(String method, String url, String json) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        // One Cookie header, as a browser sends them.
        if (Privirix.sessionManager instanceof CookieJar)
            connection.setRequestProperty("Cookie", ((CookieJar) Privirix.sessionManager).loadForRequest(HttpUrl.get(url)).stream()
                    .map(cookie -> cookie.name() + "=" + cookie.value()).collect(java.util.stream.Collectors.joining("; ")));
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        if (connection.getResponseCode() != 200)
            throw new AssertionError(url + " answered " + connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
