/*
 * Builds OkHttpClients for the Retrofit adapters with a session interceptor, an optional cookie
 * jar, optional request logging, equal connect, read and write timeouts, and one shared disk
 * cache. create assembles the builder and setup adds timeouts and cache; the cache is held
 * statically and replaced only when the app cache directory changes. RequestLoggerInterceptor
 * writes each request and response to the log with Authorization and Cookie values masked, and
 * rebuilds the response body it reads so Retrofit can still parse it.
 */
package ch.privirix.threesixty.app.api.base;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.utils.KeepAlive;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.text.StringsKt;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpClientFactory
{
    private static final int DEFAULT_TIMEOUT = 60;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes.
     */
    private static final int CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * Built when the class loads, so Privirix.context() must be available before the first client
     * is created.
     */
    public static final KeepAlive keepAlive = new KeepAlive(Privirix.context());
    /** The one cache of all clients: OkHttp allows one Cache on a directory at a time. */
    private static Cache cache;

    private HttpClientFactory()
    {
    }

    public static OkHttpClient create(int timeout, boolean showLogs)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order added, so the logger sees the request as the session
        // interceptor passes it on.
        builder.addInterceptor(new SessionRequestInterceptor(keepAlive));
        // The session manager serves as the cookie jar only if it implements CookieJar; otherwise
        // OkHttp keeps no cookies.
        if (Privirix.sessionManager instanceof CookieJar)
            builder.cookieJar((CookieJar) Privirix.sessionManager);
        if (showLogs)
            builder.addInterceptor(new RequestLoggerInterceptor());

        // Every client gets the same timeouts and the cache in the app cache directory.
        new HttpClientFactory().setup(builder, timeout);

        return builder.build();
    }

    public static OkHttpClient create(boolean showLogs)
    {
        return create(DEFAULT_TIMEOUT, showLogs);
    }

    private void setup(OkHttpClient.Builder builder, int timeout)
    {
        setupTimeout(builder, timeout);
        setupCache(builder);
    }

    private void setupTimeout(OkHttpClient.Builder builder, int timeout)
    {
        // Each phase gets the full timeout on its own: 60 means up to 60 s to connect and 60 s for
        // each read or write wait, not 60 s in total.
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
    }

    private void setupCache(OkHttpClient.Builder builder)
    {
        File cacheDirectory = Privirix.context().getCacheDir();
        synchronized (HttpClientFactory.class)
        {
            // The synchronized block keeps two threads from creating two Cache objects on one
            // directory.
            if (cache == null || !cache.directory().equals(cacheDirectory))
                cache = new Cache(cacheDirectory, CACHE_SIZE);
            builder.cache(cache);
        }
    }

    private static class RequestLoggerInterceptor implements Interceptor
    {
        /**
         * Lenient parsing accepts near-JSON bodies; pretty printing spreads the logged JSON over
         * indented lines.
         */
        private final Gson mGson = new GsonBuilder().setLenient().setPrettyPrinting().create();

        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request request = chain.request();
            Response response = null;

            try
            {
                String dash = StringsKt.repeat("-", 30);
                String requestType = String.format("Request - %s | %s", request.method(), request.url());

                // Taken before the log is built, so the logged duration also includes the time
                // spent formatting the request.
                long requestStartTime = System.nanoTime();

                // Filtering headers names before printed them to console log, with credentials masked
                String headers = Arrays.stream((request.headers().toString()
                                .replaceAll("(?im)^(Authorization|Cookie):.*$", "$1: ***"))
                                .split("\\|"))
                                .filter(s -> !s.contains("Client-OS") && !s.contains("Client-Version"))
                                .collect(Collectors.toList())
                        .toString().replaceAll("[\\[,\\]\\n]", " | ").trim();

                // headers holds the masked header block: the multiline, case-insensitive regex
                // turns a line like "authorization: Bearer abc" into "authorization: ***", and
                // brackets, commas and newlines become " | ".
                StringBuilder builder = new StringBuilder(String.format(" %n%n<%s\n| %s\n| Headers: %s\n|", dash, requestType, headers));
                StringBuilder bodyString = new StringBuilder();

                // Each body line gets a "|\t" prefix to line up inside the log frame; an empty or
                // unreadable body adds no section.
                if (request.body() != null && !bodyToString(request).isEmpty())
                    bodyString.append(bodyToString(request).replaceAll("\n", "\n|\t")).insert(0, "|\t");

                if (bodyString.length() != 0)
                    builder.append(String.format("\n| Request Body :\n%s\n%s>", bodyString, dash));
                else
                    builder.append(dash).append(">");

                Logger.info("RETROFIT_INFO", builder.append("\n "));

                response = chain.proceed(request);

                long requestEndTime = System.nanoTime();

                StringBuilder responseInfo = new StringBuilder();
                // Nanoseconds over 10^9 give seconds, so 1234000000 ns prints as 1.234s;
                // Locale.ENGLISH keeps the dot as decimal separator.
                responseInfo.append(String.format(Locale.ENGLISH, " %n%n<%s\n| Response - %s | %s in %.3fs%n| Status: %s",
                        dash, response.request().method(), response.request().url(), ((requestEndTime - requestStartTime) / Math.pow(10, 9)), response.code()));

                // check if the request made was pdf
                boolean isPdf = (response.body() != null && "application/pdf".equals(response.body().contentType()!= null ? Objects.requireNonNull(response.body().contentType()).toString() : null));

                // Only the exact type "application/pdf" matches, so a value with parameters such
                // as a charset is read like any other body. PDF bodies are returned unread.
                if (isPdf) {
                    Logger.info("RETROFIT_INFO", responseInfo);
                    return response;
                }

                // bytes() consumes the body, so the response is rebuilt from the same bytes.
                // Without that, Retrofit would read an already consumed body.
                byte[] bodyBytes = response.body().bytes();
                ResponseBody b = response.body();

                response = response.newBuilder()
                        .body(ResponseBody.create(bodyBytes, b.contentType()))
                        .build();

                // Decoded as UTF-8 for the log only; the rebuilt response keeps the raw bytes.
                String bodyresponse = new String(bodyBytes, StandardCharsets.UTF_8);

                if (!bodyresponse.isEmpty())
                {
                    // Only text framed by braces or brackets is parsed and pretty-printed; other
                    // non-empty text logs just the closing line, and an empty body adds nothing.
                    if ((bodyresponse.startsWith("{") && bodyresponse.endsWith("}")) || ((bodyresponse.startsWith("[") && bodyresponse.endsWith("]"))))
                    {
                        // A parse error here lands in the catch, which still returns the response
                        // already rebuilt above.
                        String json = mGson.toJson(JsonParser.parseString(bodyresponse)).replaceAll("\n", "\n|\t");
                        json = new StringBuilder(json).insert(0, "|\t").append("\n").append(dash).append(">").toString();

                        responseInfo.append(String.format("\n| Response body:\n%s\n", json));
                    }
                    else
                    {
                        responseInfo.append("\n").append(dash).append(">");
                    }
                }

                Logger.info("RETROFIT_INFO", responseInfo.append(" "));

                return response;
            }
            catch (Exception ex)
            {
                // An error while building the log is written at debug level. A response already
                // received is returned; otherwise the request is proceeded without logging.
                Logger.debug("RETROFIT_DEBUG", "Some error occurred during log extract: " + ex);

                if (response != null)
                    return response;

                return chain.proceed(request);
            }
        }

        /**
         * Returns pretty-printed JSON, or form-style text with each & turned into a line break
         * ("a=1&b=2" gives "a=1" and "b=2" on separate lines), or "" when there is no body or it
         * cannot be written. The copy shares the original's body object, so this still runs that
         * body's writeTo.
         */
        private String bodyToString(final Request request) throws NullPointerException
        {
            try
            {
                final Request copy = request.newBuilder().build();
                try (final Buffer buffer = new Buffer())
                {
                    Objects.requireNonNull(copy.body()).writeTo(buffer);

                    return mGson.toJson(JsonParser.parseString(buffer.readUtf8()));
                }
            }
            catch (JsonSyntaxException ignored)
            {
                // Text Gson cannot read as one JSON value is written out again raw.
                return requestBodyToString(Objects.requireNonNull(request.body())).replace("&", "\n");
            }
            catch (IOException | NullPointerException exception)
            {
                return "";
            }
        }

        /**
         * Reads the whole body as UTF-8; an IOException while writing yields an empty string.
         */
        private String requestBodyToString(RequestBody body)
        {
            try
            {
                final Buffer buffer = new Buffer();
                body.writeTo(buffer);

                return buffer.readUtf8();
            }
            catch (IOException exception)
            {
                return "";
            }
        }
    }
}
