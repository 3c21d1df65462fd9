/*
 * Rewrites every outgoing request with fixed client-identification headers and, when the shared
 * session manager requires it, a bearer token. It then inspects the response to refresh a
 * keep-alive timer and update the session's security level. intercept wraps these two steps around
 * chain.proceed, so both run once for each exchange that passes through this interceptor.
 */
package ch.privirix.threesixty.app.api.base;

import android.os.Build;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.utils.KeepAlive;
import ch.privirix.threesixty.app.utils.logger.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionRequestInterceptor implements Interceptor
{
    private final KeepAlive keepAlive;

    public SessionRequestInterceptor(KeepAlive keepAlive)
    {
        this.keepAlive = keepAlive;
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        return response(chain.proceed(request(chain.request())));
    }

    private Request request(Request requestIn)
    {
        Request.Builder newRequestBuilder = requestIn.newBuilder();
        // Each header is removed before it is added, so the request carries exactly one value even
        // if the caller already set one.
        newRequestBuilder.removeHeader("User-Agent");
        newRequestBuilder.addHeader("User-Agent", userAgent());

        newRequestBuilder.removeHeader("Client-OS");
        newRequestBuilder.addHeader("Client-OS", "Android");

        newRequestBuilder.removeHeader("Tenant");
        newRequestBuilder.addHeader("Tenant", "Privirix");

        newRequestBuilder.removeHeader("Client-Version");
        newRequestBuilder.addHeader("Client-Version", "10.0.2");

        // inject the Authorization token only where the session requires it
        if (Privirix.sessionManager != null && Privirix.sessionManager.isAuthorizationTokenRequired())
        {
            // The header is cleared whenever a token is required, so with an empty session token
            // the request goes out with no Authorization header at all, not a stale one.
            newRequestBuilder.removeHeader("Authorization");

            if (!Privirix.sessionManager.isSessionTokenEmpty())
            {
                newRequestBuilder.addHeader("Authorization", "Bearer " + Privirix.sessionManager.sessionToken());
            }
        }

        return newRequestBuilder.build();
    }

    private Response response(Response responseIn)
    {
        // Only 2xx responses count as activity for the keep-alive.
        if (responseIn.isSuccessful())
        {
            keepAlive.touch();
        }

        String securityLevel = responseIn.headers().get("Security-Level");

        // A failed update is logged and the response is still returned unchanged. This covers a
        // non-numeric header value, or no session manager being present.
        if (securityLevel != null)
        {
            try
            {
                Privirix.sessionManager.setSessionLevel(Integer.parseInt(securityLevel));
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }

        return responseIn;
    }

    private String userAgent()
    {
        String androidVersion = Build.VERSION.RELEASE;
        int androidSDK = Build.VERSION.SDK_INT;
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;

        // Locale.ENGLISH keeps the number formatting independent of the device locale.
        return String.format(
                Locale.ENGLISH,
                "App: (version: %s - code: %d) | Android: (version: %s - sdk: %d) | Device: (brand: %s - model: %s)",
                "10.0.2",
                24062715,
                androidVersion,
                androidSDK,
                brand,
                model);
    }
}
