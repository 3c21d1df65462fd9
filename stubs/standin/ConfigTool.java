package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the config tool (api/configtool, paths "{language}/api/v1/..."): content the app
 * reads by language, from data/config.json. Texts there are {"de": ..., "en": ...} objects and are
 * answered in the language of the path.
 */
final class ConfigTool {

    private final JsonObject data;
    private final Http.Router router = new Http.Router();

    ConfigTool(JsonObject data) {
        this.data = data;
        for (String[] r : new String[][]{{"static-data", "staticData"}, {"maintenance", "maintenance"}, {"faq", "faq"},
                {"mhc", "healthCenters"}, {"tac/", "tac"}, {"homescreen-header", "homescreenHeader"}, {"news", "news"},
                {"privirix-news", "privirixNews"}, {"aida", "aida"}, {"prescription-async", "prescriptionAsync"},
                {"insurances/", "insurances"}}) {
            router.open("GET {language}/api/v1/" + r[0], req -> content(r[1], req));
        }
        router.open("GET {language}/api/v1/insurances/{id}", req -> insurance(data, req.p("id"), req.p("language")));
        router.open("GET {language}/api/v1/prescription/{tenant}", req -> byTenant("prescription", req));
        router.open("GET {language}/api/v1/chat/{tenant}", req -> byTenant("chat", req));
        // Test hook: changes fields of one content object, e.g. maintenance, which the bff shares (503 with -107 while interrupted).
        router.open("POST standin/{key}", req -> {
            if (Http.o(data, req.p("key")) == null)
                throw Http.notFound();
            Http.merge(Http.o(data, req.p("key")), req.json());
            return null;
        });
    }

    Object handle(Http.Req req) throws Exception {
        return router.find(req).handler.on(req);
    }

    private JsonElement content(String key, Http.Req req) {
        JsonElement value = data.get(key);
        if (value == null)
            throw Http.notFound();
        return Http.localize(value, req.p("language"));
    }

    /** Availability per tenant (the app's tenant name, any case); tenants not listed get "default". */
    private JsonElement byTenant(String key, Http.Req req) {
        JsonObject byTenant = Http.o(data, key);
        JsonObject entry = Http.o(byTenant, req.p("tenant").toLowerCase());
        return entry != null ? entry : Http.o(byTenant, "default");
    }

    /** One insurance of the catalogue by insuranceCompanyId, in the language given; 404 when unknown. */
    static JsonElement insurance(JsonObject configData, String id, String language) {
        for (JsonObject insurance : Http.objects(Http.a(configData, "insurances")))
            if (id.equalsIgnoreCase(Http.s(insurance, "insuranceCompanyId")))
                return Http.localize(insurance, language);
        throw Http.notFound();
    }
}
