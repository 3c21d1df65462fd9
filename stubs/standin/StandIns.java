package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the servers the app talks to, which can't be reached here: the app backend (bff)
 * and its config tool, the German OpenID provider, and the identity SDK's backend and liveness
 * host. They keep their data in memory and answer over HTTPS on the host names the code builds.
 * <p>
 * Setting, not edits: {@link #start()} writes the hosts file named by -Djdk.net.hosts.file (each
 * host name below mapped to -Dstandin.address, default 127.0.0.1) and serves HTTPS on that address
 * at ports 443 and 8880, routing by the Host header. The JVM trusts tls/standin.p12 through
 * -Djavax.net.ssl.trustStore (see the surefire argLine in pom.xml). The key pair was made once with:
 * <pre>
 * keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -sigalg SHA256withRSA \
 *   -startdate 2000/01/01 -validity 54000 -dname "CN=standin" -ext "SAN=dns:&lt;every host below&gt;,..." \
 *   -keystore stubs/standin/tls/standin.p12 -storetype PKCS12 -storepass standin -keypass standin
 * </pre>
 * Seed data (catalogues, config-tool content, document types) is read from stubs/standin/data.
 */
public final class StandIns {

    /** Hosts of api/base/host/* (Server DEVELOPMENT .. PRODUCTION, every Flavor); *-int hosts use port 8880. */
    static final List<String> BFF_HOSTS = new ArrayList<>(List.of(
            "mobile-bff-dev-ch.service-dev.example", "mobile-bff-dev-de.service-dev.example", "qa.service-dev.example",
            "uat.service-dev.example", "pms-preprod.service-de.example", "pms.service-de.example"));
    /** Tenants of models/oauth/configurations/BaseIdentityProvider. */
    static final List<String> OIDC_HOSTS = List.of("dev.service.example", "qa.service.example", "uat.service.example",
            "preprod.service.example", "service.example");
    /** RetrofitFactoryKotlin (identity backend) and app/network/NetworkClientFactory (liveness). */
    static final String IDENTITY_HOST = "api.service.example", LIVENESS_HOST = "verify.service.example";
    static final int[] PORTS = {443, 8880};

    static {
        for (String partner : new String[]{"", "partner-a-", "partner-b-", "partner-c-"})
            for (String kind : new String[]{"backend", "config"})
                for (String env : new String[]{"-int", "-test", ""})
                    BFF_HOSTS.add(partner + kind + env + ".service-ch.example");
    }

    private static Bff bff;
    private static ConfigTool config;
    private static Oidc oidc;
    private static Identity identity;

    private StandIns() {
    }

    /**
     * Starts every stand-in once per JVM (a second call, also from another class loader such as a
     * Robolectric sandbox, finds them running and returns).
     */
    public static synchronized void start() {
        String address = System.getProperty("standin.address", "127.0.0.1");
        if (address.equals(System.getProperty("standin.running")))
            return;
        try {
            writeHostsFile(address);
            JsonObject configData = data("config.json");
            config = new ConfigTool(configData);
            identity = new Identity(data("identity.json"));
            bff = new Bff(data("bff.json"), configData, identity);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir("tls").resolve("standin.p12"))) {
                keys.load(in, "standin".toCharArray());
            }
            oidc = new Oidc(data("oidc.json"), bff, keys);
            bff.oidc = oidc;
            SSLContext tls = tls(keys);
            for (int port : PORTS) {
                HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 50);
                server.setHttpsConfigurator(new HttpsConfigurator(tls));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin-" + port);
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", StandIns::serve);
                server.start();
            }
            System.setProperty("standin.running", address);
        } catch (Exception e) {
            throw new IllegalStateException("stand-ins could not start on " + address, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-ins serving on " + System.getProperty("standin.address", "127.0.0.1") + " ports 443, 8880; hosts file "
                + hostsFile());
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange exchange) {
        Http.Res res;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(", ", v)));
            String host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = Http.readAll(in);
            }
            res = answer(host, path, exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(), headers, body);
        } catch (Exception e) {
            e.printStackTrace();
            res = Http.Res.json(500, Http.obj("error", String.valueOf(e)));
        }
        try (OutputStream out = exchange.getResponseBody()) {
            res.headers.forEach((k, v) -> exchange.getResponseHeaders().put(k, v));
            exchange.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0)
                out.write(res.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static Http.Res answer(String host, String path, String method, String query, Map<String, String> headers, byte[] body) throws Exception {
        try {
            Object result;
            if (BFF_HOSTS.contains(host)) {
                // bff/ and content/ share the dev and German hosts; elsewhere the host name tells them apart
                boolean content = path.startsWith("content/") || !path.startsWith("bff/") && host.contains("config");
                Http.Req req = new Http.Req(method, host, path.replaceFirst("^(bff|content)/", ""), query, headers, body);
                result = content ? config.handle(req) : bff.handle(req);
            } else if (OIDC_HOSTS.contains(host) && path.startsWith("identity/")) {
                result = oidc.handle(new Http.Req(method, host, path.substring("identity/".length()), query, headers, body));
            } else if (host.equals(IDENTITY_HOST) || host.equals(LIVENESS_HOST)) {
                result = identity.handle(new Http.Req(method, host, path, query, headers, body));
            } else {
                throw Http.notFound();
            }
            if (result instanceof Http.Res)
                return (Http.Res) result;
            Http.Res res = new Http.Res();
            if (result != null)
                res = Http.Res.json(200, Http.out(Http.tree(result)));
            return res;
        } catch (Http.Fail f) {
            Http.Res res = Http.Res.json(f.status, Http.obj("error", f.getMessage()));
            if (f.code != null)
                res.header("error-code", String.valueOf(f.code));
            return res;
        }
    }

    /** Every host name above mapped to the address, after the lines of /etc/hosts so that other names still resolve. */
    private static void writeHostsFile(String address) throws Exception {
        StringBuilder sb = new StringBuilder();
        Path system = Paths.get("/etc/hosts");
        if (Files.isReadable(system))
            sb.append(Files.readString(system)).append('\n');
        else
            sb.append("127.0.0.1 localhost\n");
        List<String> all = new ArrayList<>(BFF_HOSTS);
        all.addAll(OIDC_HOSTS);
        all.add(IDENTITY_HOST);
        all.add(LIVENESS_HOST);
        for (String host : all)
            sb.append(address).append(' ').append(host).append('\n');
        Path file = hostsFile();
        if (file.getParent() != null)
            Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString());
    }

    private static Path hostsFile() {
        return Paths.get(System.getProperty("jdk.net.hosts.file", "target/standin-hosts"));
    }

    private static SSLContext tls(KeyStore store) throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static JsonObject data(String name) throws Exception {
        JsonElement tree = JsonParser.parseString(Files.readString(dir("data").resolve(name), StandardCharsets.UTF_8));
        return tree.getAsJsonObject();
    }

    /** stubs/standin/&lt;name&gt; in the project: from the working directory, else next to target/classes. */
    private static Path dir(String name) throws Exception {
        Path fromWorkDir = Paths.get("stubs", "standin", name);
        if (Files.isDirectory(fromWorkDir))
            return fromWorkDir;
        Path classes = Paths.get(StandIns.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return classes.getParent().getParent().resolve("stubs").resolve("standin").resolve(name);
    }
}
