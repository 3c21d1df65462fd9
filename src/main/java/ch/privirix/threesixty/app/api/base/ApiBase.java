/*
 * Base for API classes that builds Retrofit adapters with Gson conversion and an HttpClientFactory
 * client, and forms backend and config URLs over https. The host is chosen once in the
 * constructor: the German host when the session manager reports Germany, the Swiss one otherwise,
 * including when no session manager exists yet.
 */
package ch.privirix.threesixty.app.api.base;

import ch.privirix.threesixty.app.api.base.host.Host;
import ch.privirix.threesixty.app.api.base.host.HostCh;
import ch.privirix.threesixty.app.api.base.host.HostDe;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.utils.SelectedCountry;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiBase {

    private final String scheme = "https";

    private final Host currentHost;

    public ApiBase() {
        currentHost = getHost();
    }

    protected String backendUrl() {
        return scheme + "://" + currentHost.getBackedUrl();
    }

    protected String configUrl() {
        return scheme + "://" + currentHost.getConfigToolUrl();
    }

    /**
     * Each call creates a new OkHttpClient; the adapters share only the cache that
     * HttpClientFactory holds.
     */
    protected Retrofit adapter(String baseUrl, int timeout, boolean showLogs) {
        OkHttpClient httpClient = HttpClientFactory.create(timeout, showLogs);
        return adapter(baseUrl, httpClient);
    }

    /**
     * Uses HttpClientFactory's default timeout with logging off.
     */
    protected Retrofit adapter(String baseUrl) {
        OkHttpClient httpClient = HttpClientFactory.create(false);
        return adapter(baseUrl, httpClient);
    }

    protected Retrofit adapter(String baseUrl, OkHttpClient httpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient);

        return builder.build();
    }

    public Host getHost() {
        if (Privirix.sessionManager != null && Privirix.sessionManager.getCountry() == SelectedCountry.GERMANY)
            return new HostDe();
        else
            return new HostCh();
    }
}
