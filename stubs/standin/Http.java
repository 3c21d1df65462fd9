package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plumbing shared by the server stand-ins: the request and response model, a router over
 * "METHOD path/{param}" patterns, the error that carries an HTTP status plus the app's negative
 * "error-code" header, and small JSON helpers (Gson trees).
 */
final class Http {

    static final Gson GSON = new Gson();
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private Http() {
    }

    /** One incoming request; path has no leading slash and no host prefix (bff/, content/, identity/). */
    static final class Req {
        final String method, host, path;
        final Map<String, String> query;
        final Map<String, String> headers; // lower-case names
        final byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        /** Who is calling, as the stand-in that handles the request has worked it out. */
        Object auth;
        private JsonElement json;

        Req(String method, String host, String path, String rawQuery, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = decodeForm(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String q(String name) {
            return query.get(name);
        }

        String p(String name) {
            return params.get(name);
        }

        JsonElement jsonTree() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new Fail(400, null, "malformed JSON");
                }
            }
            return json;
        }

        /** The body as a JSON object. */
        JsonObject json() {
            JsonElement tree = jsonTree();
            if (!tree.isJsonObject())
                throw new Fail(400, null, "JSON object expected");
            return tree.getAsJsonObject();
        }

        Map<String, String> form() {
            return decodeForm(new String(body, StandardCharsets.UTF_8));
        }

        String cookie(String name) {
            String all = header("cookie");
            if (all == null)
                return null;
            for (String c : all.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0 && c.substring(0, eq).trim().equals(name))
                    return c.substring(eq + 1).trim();
            }
            return null;
        }

        /** The bearer token of the Authorization header, or null. */
        String bearer() {
            String auth = header("authorization");
            return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        }

        /** Parts of a multipart/form-data body by name. */
        Map<String, Part> parts() {
            Map<String, Part> parts = new LinkedHashMap<>();
            String type = header("content-type");
            Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m == null || !m.find())
                throw new Fail(400, null, "multipart body expected");
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                    break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, headEnd);
                if (headEnd < 0 || next < 0)
                    break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name"), filename = attr(head, "filename");
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                parts.put(name, new Part(name, filename, ct.find() ? ct.group(1).trim() : null, data));
                at = next;
            }
            return parts;
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    static final class Part {
        final String name, filename, type;
        final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A response with its own status, headers or non-JSON body. */
    static final class Res {
        int status = 200;
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Res json(int status, JsonElement json) {
            Res res = new Res();
            res.status = status;
            res.body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            return res.header("Content-Type", "application/json; charset=utf-8");
        }

        static Res bytes(String contentType, byte[] body) {
            Res res = new Res();
            res.body = body;
            return res.header("Content-Type", contentType);
        }

        Res header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    /** An error answer: HTTP status, and the app's negative code in the "error-code" header when given. */
    static final class Fail extends RuntimeException {
        final int status;
        final Integer code;

        Fail(int status, Integer code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static Fail fail(int status, Integer code, String message) {
        return new Fail(status, code, message);
    }

    static Fail notFound() {
        return new Fail(404, null, "not found");
    }

    interface Handler {
        Object on(Req req) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        final boolean open;

        Route(String spec, Handler handler, boolean open) {
            String[] mp = spec.split(" ", 2);
            this.method = mp[0];
            this.handler = handler;
            this.open = open;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(mp[1]);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(mp[1].substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(mp[1].substring(last))).append("/?");
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** Routes by method and path; "open" routes are those a caller may reach without a session. */
    static final class Router {
        private final List<Route> routes = new ArrayList<>();

        Router on(String spec, Handler handler) {
            routes.add(new Route(spec, handler, false));
            return this;
        }

        Router open(String spec, Handler handler) {
            routes.add(new Route(spec, handler, true));
            return this;
        }

        /** The route for the request, with the path parameters filled in; 404 or 405 when there is none. */
        Route find(Req req) {
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(req.path);
                if (!m.matches())
                    continue;
                pathKnown = true;
                if (!route.method.equals(req.method))
                    continue;
                for (int i = 0; i < route.names.size(); i++)
                    req.params.put(route.names.get(i), m.group(i + 1));
                return route;
            }
            throw pathKnown ? new Fail(405, null, "method not allowed") : notFound();
        }
    }

    // region JSON helpers

    /** A JSON object from name/value pairs; null values are left out, as the app reads a missing key as null. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2)
            if (pairs[i + 1] != null)
                o.add((String) pairs[i], tree(pairs[i + 1]));
        return o;
    }

    static JsonElement tree(Object value) {
        if (value == null)
            return JsonNull.INSTANCE;
        if (value instanceof JsonElement)
            return (JsonElement) value;
        if (value instanceof Number)
            return new JsonPrimitive((Number) value);
        if (value instanceof Boolean)
            return new JsonPrimitive((Boolean) value);
        if (value instanceof String || value instanceof Character || value instanceof Enum)
            return new JsonPrimitive(value.toString());
        if (value instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object item : (Iterable<?>) value)
                a.add(tree(item));
            return a;
        }
        return GSON.toJsonTree(value);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Long l(JsonObject o, String key) {
        String v = s(o, key);
        try {
            return v == null ? null : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, null, key + " is no number");
        }
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonObject o(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray a(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array)
            if (e.isJsonObject())
                list.add(e.getAsJsonObject());
        return list;
    }

    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array)
            if (!e.isJsonNull())
                list.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return list;
    }

    /** Copies o, leaving out the stand-in's own bookkeeping keys (those starting with "_"), at every depth. */
    static JsonElement out(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(item -> a.add(out(item)));
            return a;
        }
        if (!e.isJsonObject())
            return e;
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet())
            if (!entry.getKey().startsWith("_"))
                copy.add(entry.getKey(), out(entry.getValue()));
        return copy;
    }

    /** Sets every key of patch on target (a JSON null removes the key). */
    static JsonObject merge(JsonObject target, JsonObject patch) {
        for (Map.Entry<String, JsonElement> entry : patch.entrySet())
            if (entry.getValue().isJsonNull())
                target.remove(entry.getKey());
            else
                target.add(entry.getKey(), entry.getValue().deepCopy());
        return target;
    }

    /** A text picked by language from {"de": ..., "en": ...}, falling back to German, then to any entry. */
    static String text(JsonElement texts, String language) {
        if (texts == null || texts.isJsonNull())
            return null;
        if (!texts.isJsonObject())
            return texts.getAsString();
        JsonObject o = texts.getAsJsonObject();
        String lang = language == null ? "de" : language.toLowerCase();
        if (o.has(lang))
            return o.get(lang).getAsString();
        if (o.has("de"))
            return o.get("de").getAsString();
        return o.entrySet().isEmpty() ? null : o.entrySet().iterator().next().getValue().getAsString();
    }

    /** Replaces every {"de": ..., "en": ...} text object below e by the text for the language. */
    static JsonElement localize(JsonElement e, String language) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(item -> a.add(localize(item, language)));
            return a;
        }
        if (!e.isJsonObject())
            return e;
        JsonObject o = e.getAsJsonObject();
        if (o.has("de") && o.entrySet().stream().allMatch(x -> x.getKey().length() == 2 && x.getValue().isJsonPrimitive()))
            return new JsonPrimitive(text(o, language));
        JsonObject copy = new JsonObject();
        o.entrySet().forEach(x -> copy.add(x.getKey(), localize(x.getValue(), language)));
        return copy;
    }

    // endregion

    /**
     * The stand-ins' clock: the system clock moved on by the minutes in the system property
     * standin.clockOffsetMinutes, which a test sets to let time pass (appointments end, tokens expire).
     */
    static Instant now() {
        return Instant.now().plusSeconds(60 * Long.getLong("standin.clockOffsetMinutes", 0));
    }

    static java.time.LocalDate today() {
        return java.time.LocalDate.ofInstant(now(), ZoneOffset.UTC);
    }

    /** The app's timestamp form, yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
    static String ts(Instant instant) {
        return instant == null ? null : TS.format(instant);
    }

    static Instant instant(String timestamp) {
        try {
            return timestamp == null ? null : Instant.parse(timestamp);
        } catch (RuntimeException e) {
            throw new Fail(400, null, "bad timestamp " + timestamp);
        }
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new TreeMap<>();
        if (raw == null || raw.isEmpty())
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++)
                if (data[i + j] != what[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
