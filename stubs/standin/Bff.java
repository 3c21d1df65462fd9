/*
 * Each request runs through handle under one lock, in this order: the maintenance check, the route
 * lookup, and then the caller is found. A Bearer token names the caller if one is sent. Otherwise
 * the JSESSIONID cookie does; a session idle longer than sessionIdleMinutes is dropped, and a
 * remember-me cookie then opens a fresh level-1 session. A route not marked open needs an account.
 * The handler's result becomes a JSON answer, with the Security-Level header and any Set-Cookie
 * lines the handler queued on the Ctx.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import static standin.Http.a;
import static standin.Http.b;
import static standin.Http.fail;
import static standin.Http.l;
import static standin.Http.o;
import static standin.Http.obj;
import static standin.Http.objects;
import static standin.Http.s;

/**
 * Stands in for the app backend (bff, ch/.../api/**): accounts, sessions, profiles and the
 * account-wide routes; the care routes (appointments, chat, plans, ...) are in {@link BffCare}.
 * Everything lives in memory per account. Sessions: Switzerland by cookies (JSESSIONID, a
 * remember-me cookie when asked for, the level in the Security-Level header: 2 for a while after a
 * password, touch-id or level-2 login, else 1), Germany by the Bearer tokens of {@link Oidc}.
 * Errors carry the app's negative codes in the "error-code" header (api/base/RequestError).
 * Catalogues come from data/bff.json, the insurances and terms from data/config.json.
 */
final class Bff {

    static final int EMAIL_ALREADY_EXISTS = -2, BARMENIA_NOT_SIGNED_UP = -6, PROFILE_ALREADY_ENABLED = -4, PROFILE_PENDING_APPOINTMENT = -8,
            PENDING_OBC_ASSIGNED = -12, INSURANCE_NOT_KNOWN = -13, INVALID_CARD_NUMBER = -14, WRONG_BIRTHDATE = -15,
            INSURANCE_NR_NOT_FOUND = -16, DUPLICATE_PROFILE = -23, FAVORITE_DOCTOR_LIMIT_REACHED = -27,
            WRONG_GIVEN_NAME = -35, WRONG_GENDER = -36, NO_PARTNER_INSURANCE = -100, NO_INSURANCE_COVERAGE = -101,
            WRONG_PASSWORD = -102, SLOT_EXPIRED = -106, CF_MAINTENANCE = -107, GALLAZA_UNAVAILABLE = -121,
            GALLAZA_UNEXPECTED = -122, MAX_BOOKING_LIMIT_REACHED = -126;

    final JsonObject data, config;
    final Identity identity;
    Oidc oidc;
    private final Map<String, Acc> accounts = new ConcurrentHashMap<>();
    /** Video calls by their authToken (BffCare). */
    final Map<String, JsonObject> calls = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> rememberMe = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Http.Router router = new Http.Router();

    /** One account with everything created under it: collections of JSON records by name, and uploaded files. */
    static final class Acc {
        final String id;
        String email, password;
        final JsonObject json = new JsonObject();
        final Map<String, Map<String, JsonObject>> col = new ConcurrentHashMap<>();
        final Map<String, Http.Part> files = new ConcurrentHashMap<>();

        Acc(String id) {
            this.id = id;
        }

        Map<String, JsonObject> c(String name) {
            return col.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }

        List<JsonObject> all(String name) {
            return new ArrayList<>(c(name).values());
        }
    }

    static final class Session {
        final String id;
        final Acc acc;
        Instant seen = Http.now(), level2Until = Instant.MIN;

        Session(String id, Acc acc) {
            this.id = id;
            this.acc = acc;
        }

        int level() {
            return Http.now().isBefore(level2Until) ? 2 : 1;
        }
    }

    /** Who is calling, set on the request before its handler runs. */
    static final class Ctx {
        Acc acc;
        Session session;
        boolean bearer;
        final List<String> cookies = new ArrayList<>();
    }

    Bff(JsonObject data, JsonObject config, Identity identity) {
        this.data = data;
        this.config = config;
        this.identity = identity;
        identity.onResult = this::verificationFinished;
        routes();
        BffCare.routes(this, router);
    }

    /** One request at a time: the records are plain JSON trees. */
    synchronized Object handle(Http.Req req) throws Exception {
        if (b(o(config, "maintenance"), "isInterrupted"))
            throw fail(503, CF_MAINTENANCE, "maintenance");
        Http.Route route = router.find(req);
        Ctx c = new Ctx();
        req.auth = c;
        String bearer = req.bearer();
        if (bearer != null) {
            Acc acc = account(oidc.accountOf(bearer));
            if (acc != null) {
                c.acc = acc;
                c.bearer = true;
            }
        } else {
            Session s = req.cookie("JSESSIONID") == null ? null : sessions.get(req.cookie("JSESSIONID"));
            if (s != null && s.seen.plus(limit("sessionIdleMinutes"), ChronoUnit.MINUTES).isBefore(Http.now())) {
                sessions.remove(s.id);
                s = null;
            }
            if (s == null && req.cookie("remember-me") != null && account(rememberMe.get(req.cookie("remember-me"))) != null)
                s = newSession(c, account(rememberMe.get(req.cookie("remember-me"))), 1);
            if (s != null && accounts.containsKey(s.acc.id)) {
                s.seen = Http.now();
                c.session = s;
                c.acc = s.acc;
            }
        }
        if (!route.open && c.acc == null)
            throw fail(401, null, "no session");
        Object result = route.handler.on(req);
        Http.Res res = result instanceof Http.Res ? (Http.Res) result : result == null ? new Http.Res()
                : Http.Res.json(200, Http.out(Http.tree(result)));
        if (c.session != null && sessions.containsKey(c.session.id))
            res.header("Security-Level", String.valueOf(c.session.level()));
        c.cookies.forEach(cookie -> res.header("Set-Cookie", cookie));
        return res;
    }

    static Ctx ctx(Http.Req req) {
        return (Ctx) req.auth;
    }

    static Acc acc(Http.Req req) {
        return ctx(req).acc;
    }

    Iterable<Acc> accounts() {
        return new ArrayList<>(accounts.values());
    }

    Acc account(String id) {
        return id == null ? null : accounts.get(id);
    }

    /** The account with this email and password, or null. */
    Acc authenticate(String email, String password) {
        Acc acc = byEmail(email);
        return acc != null && acc.password.equals(password) ? acc : null;
    }

    /**
     * The account a partner insurance's member (data/oidc.json partnerMembers) signs in with at the
     * OpenID provider, made on their first sign-in in the member's language; it keeps the member's
     * insurance number, from which the partner sign-up creates the main profile.
     */
    Acc partnerMember(JsonObject member) {
        Acc acc = byEmail(s(member, "email"));
        if (acc == null) {
            acc = new Acc(UUID.randomUUID().toString());
            acc.email = s(member, "email");
            acc.password = s(member, "password");
            Http.merge(acc.json, obj("language", s(member, "language"), "emailVerified", true, "status", "REGISTERED", "verificationStatus", "UNVERIFIED"));
            accounts.put(acc.id, acc);
        }
        acc.json.addProperty("_partnerNumber", s(member, "insuranceNumber"));
        return acc;
    }

    private Acc byEmail(String email) {
        return email == null ? null : accounts.values().stream().filter(a -> a.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    long limit(String name) {
        return l(o(data, "limits"), name);
    }

    private Session newSession(Ctx c, Acc acc, int level) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), acc);
        if (level == 2)
            level2(s);
        sessions.put(s.id, s);
        c.session = s;
        c.acc = acc;
        c.cookies.add("JSESSIONID=" + s.id + "; Path=/; Secure; HttpOnly");
        return s;
    }

    private void level2(Session s) {
        s.level2Until = Http.now().plus(limit("level2Minutes"), ChronoUnit.MINUTES);
    }

    // region Routes

    private void routes() {
        Http.Router r = router;
        // Session
        r.open("POST v1/sessions/login", req -> {
            Map<String, String> form = req.form();
            Acc acc = authenticate(form.get("email"), form.get("password"));
            if (acc == null)
                throw fail(403, WRONG_PASSWORD, "wrong email or password");
            Ctx c = ctx(req);
            newSession(c, acc, 2);
            if (Boolean.parseBoolean(form.get("rememberMe"))) {
                String token = UUID.randomUUID().toString();
                rememberMe.put(token, acc.id);
                long seconds = limit("rememberMeDays") * 86400;
                c.cookies.add("remember-me=" + token + "; Max-Age=" + seconds + "; Path=/; Secure; HttpOnly");
            }
            return null;
        });
        r.open("POST v1/sessions/touchid-login", req -> {
            JsonObject token = null;
            String value = req.form().get("token");
            for (Acc acc : accounts.values())
                if (value != null && acc.c("touchTokens").containsKey(value))
                    token = acc.c("touchTokens").get(value);
            if (token == null || Http.instant(s(token, "expirationTime")).isBefore(Http.now()))
                throw fail(401, null, "touch-id token unknown or expired");
            newSession(ctx(req), account(s(token, "_account")), 2);
            return null;
        });
        r.on("POST v1/sessions/level2", req -> {
            Ctx c = ctx(req);
            if (!c.acc.password.equals(s(req.json(), "password")))
                throw fail(403, WRONG_PASSWORD, "wrong password");
            if (c.session != null)
                level2(c.session);
            return null;
        });
        r.on("POST v1/sessions/logout", req -> {
            Ctx c = ctx(req);
            String pushToken = req.header("User-Token");
            c.acc.c("userTokens").values().removeIf(t -> pushToken != null && pushToken.equals(s(t, "token")));
            if (c.session != null)
                sessions.remove(c.session.id);
            if (req.cookie("remember-me") != null)
                rememberMe.remove(req.cookie("remember-me"));
            c.cookies.add("JSESSIONID=; Max-Age=0; Path=/; Secure; HttpOnly");
            c.cookies.add("remember-me=; Max-Age=0; Path=/; Secure; HttpOnly");
            return null;
        });

        // Account
        r.on("GET v1/account", req -> accountJson(acc(req)));
        r.open("POST v1/account", req -> {
            JsonObject body = req.json();
            String email = s(body, "email"), password = s(body, "password");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password == null || password.isEmpty())
                throw fail(400, null, "email and password are required");
            if (byEmail(email) != null)
                throw fail(409, EMAIL_ALREADY_EXISTS, "email already registered");
            Acc acc = new Acc(UUID.randomUUID().toString());
            acc.email = email.trim();
            acc.password = password;
            // Identity verification is the German backend's (api/base/host/HostPrivirixDe): a Swiss account has no status, as
            // Account.isIdentified needs for an account identified by the insurers' registry.
            boolean swiss = req.host.endsWith("service-ch.example") || req.host.contains("-dev-ch.");
            Http.merge(acc.json, obj("language", s(body, "language"), "emailVerified", false, "status", "REGISTERED",
                    "verificationStatus", swiss ? null : "UNVERIFIED", "_tacVersion", l(body, "tacId"), "_disclaimerVersion", l(body, "disclaimerVersionId")));
            accounts.put(acc.id, acc);
            // The Swiss registration goes on with the account at once (RegistrationAccountViewModel): it is signed in.
            newSession(ctx(req), acc, 2);
            return Http.Res.json(201, new JsonObject());
        });
        r.on("PATCH v1/account", req -> {
            Acc acc = acc(req);
            JsonObject body = req.json();
            String email = s(body, "email");
            if (email != null && !email.equalsIgnoreCase(acc.email) && byEmail(email) != null)
                throw fail(409, EMAIL_ALREADY_EXISTS, "email already registered");
            if (email != null)
                acc.email = email;
            for (String key : new String[]{"phoneCountry", "phoneNumber", "language", "address"})
                if (body.has(key) && !body.get(key).isJsonNull())
                    acc.json.add(key, body.get(key).deepCopy());
            return null;
        });
        r.on("POST v1/account/delete", req -> {
            Ctx c = ctx(req);
            String password = s(req.json(), "password");
            if (!(c.bearer && password == null) && !c.acc.password.equals(password))
                throw fail(403, WRONG_PASSWORD, "wrong password");
            if (c.acc.all("appointments").stream().anyMatch(BffCare::pending))
                throw fail(409, PENDING_OBC_ASSIGNED, "appointments pending");
            accounts.remove(c.acc.id);
            sessions.values().removeIf(s -> s.acc == c.acc);
            rememberMe.values().removeIf(id -> id.equals(c.acc.id));
            oidc.revoke(c.acc.id);
            return null;
        });
        r.on("PUT v1/account/password", req -> {
            Acc acc = acc(req);
            JsonObject body = req.json();
            if (!acc.password.equals(s(body, "currentPassword")))
                throw fail(403, WRONG_PASSWORD, "wrong password");
            if (s(body, "newPassword") == null || s(body, "newPassword").isEmpty())
                throw fail(400, null, "new password missing");
            acc.password = s(body, "newPassword");
            return null;
        });
        r.open("PUT v1/account/password/reset", req -> {
            // No mail leaves this machine: the request is recorded on the account, and unknown
            // addresses get the same answer so that none is revealed.
            Acc acc = byEmail(s(req.json(), "email"));
            if (acc != null)
                record(acc, "passwordResets", obj("requested", Http.ts(Http.now())));
            return null;
        });
        r.on("POST v1/account/contact", req -> {
            record(acc(req), "contactRequests", Http.merge(req.json(), obj("received", Http.ts(Http.now()))));
            return null;
        });
        r.on("POST v1/account/tac", req -> {
            JsonObject body = req.json();
            acc(req).json.addProperty("_tacVersion", l(body, "tacVersion"));
            if (l(body, "disclaimerVersion") != null)
                acc(req).json.addProperty("_disclaimerVersion", l(body, "disclaimerVersion"));
            return null;
        });
        r.open("GET v1/account/terms", req -> {
            String language = req.q("language");
            if (req.q("type") != null) {
                JsonObject contract = o(o(data, "contracts"), req.q("type").toUpperCase());
                if (contract == null)
                    throw Http.notFound();
                return obj("id", l(contract, "id"), "content", Http.text(contract.get("content"), language));
            }
            JsonObject tac = o(config, "tac"), dpa = o(config, "dpa");
            return obj("tac", terms(tac, "TAC", language), "dpa", terms(dpa, "DPA", language));
        });
        r.on("POST v1/account/touchid-tokens", req -> {
            Acc acc = acc(req);
            String token = UUID.randomUUID().toString();
            JsonObject record = obj("token", token, "expirationTime",
                    Http.ts(Http.now().plus(limit("touchTokenDays"), ChronoUnit.DAYS)), "_account", acc.id);
            acc.c("touchTokens").put(token, record);
            return record;
        });
        r.on("POST v1/account/usertokens", req -> {
            Acc acc = acc(req);
            JsonObject body = req.json();
            for (JsonObject t : acc.c("userTokens").values())
                if (s(t, "token") != null && s(t, "token").equals(s(body, "token"))) {
                    Http.merge(t, body);
                    return obj("id", s(t, "id"));
                }
            String id = String.valueOf(nextId());
            acc.c("userTokens").put(id, Http.merge(body, obj("id", id)));
            return obj("id", id);
        });
        r.on("DELETE v1/account/usertokens/{id}", req -> remove(acc(req), "userTokens", req.p("id")));
        r.on("POST v1/location", req -> {
            acc(req).json.add("_location", Http.merge(req.json(), obj("at", Http.ts(Http.now()))));
            return null;
        });

        // Account verification through the identity SDK
        r.open("GET v1/verify-account/available", req -> {
            if (!b(data, "identityAvailable"))
                throw fail(503, GALLAZA_UNAVAILABLE, "identity verification unavailable");
            return null;
        });
        r.on("POST v1/verify-account", req -> {
            Acc acc = acc(req);
            if (!b(data, "identityAvailable"))
                throw fail(503, GALLAZA_UNAVAILABLE, "identity verification unavailable");
            if ("VERIFIED".equals(s(acc.json, "verificationStatus")))
                throw fail(409, GALLAZA_UNEXPECTED, "account already verified");
            JsonObject body = req.json();
            return obj("verificationToken", identity.newSession(acc.id, s(body, "firstName"), s(body, "lastName"),
                    s(body, "gender"), b(body, "allowFaceProcessing")));
        });
        r.on("POST v1/verify-account/started", req -> {
            acc(req).json.addProperty("verificationStatus", "IN_PROGRESS");
            return null;
        });

        // Profiles
        r.on("GET v1/profiles", req -> BffCare.reviewed(this, acc(req)).all("profiles"));
        r.on("GET v1/profiles/{id}", req -> profile(acc(req), req.p("id")));
        r.on("POST v1/profiles", req -> createProfile(acc(req), req.json(), req.header("X-Target-System")));
        r.on("PUT v1/profiles/{profileId}", req -> {
            Acc acc = acc(req);
            JsonObject p = profile(acc, req.p("profileId")), body = req.json();
            JsonObject insurance = insurance(s(body, "insuranceId") != null ? s(body, "insuranceId") : s(p, "insuranceCompanyId"));
            checkInsuranceNumber(acc, p, s(body, "insuranceNumber"), insurance);
            insure(p, insurance);
            Http.merge(p, obj("insuranceNumber", s(body, "insuranceNumber"), "supplementaryInsuranceNumber", s(body, "supplementaryInsuranceNumber"),
                    "_insuranceDetail", s(body, "insuranceDetail"), "_supplementaryIknr", s(body, "supplementaryInsuranceIknr")));
            return null;
        });
        r.on("PATCH v1/profiles/{profileId}", req -> {
            JsonObject p = profile(acc(req), req.p("profileId")), body = req.json();
            if (body.has("sendInvoiceCopy"))
                p.addProperty("sendInvoiceCopy", b(body, "sendInvoiceCopy"));
            return null;
        });
        r.on("DELETE v1/profiles/{id}", req -> {
            Acc acc = acc(req);
            JsonObject p = profile(acc, req.p("id"));
            if (b(p, "main"))
                throw fail(409, null, "the main profile goes with the account");
            if (acc.all("appointments").stream().anyMatch(x -> BffCare.pending(x) && req.p("id").equals(s(o(x, "profile"), "id"))))
                throw fail(409, PROFILE_PENDING_APPOINTMENT, "profile has a pending appointment");
            return remove(acc, "profiles", req.p("id"));
        });
        r.on("GET v1/profiles/{profileId}/doctor-network", req -> {
            Acc acc = acc(req);
            JsonObject p = profile(acc, req.p("profileId"));
            JsonArray network = a(p, "_network");
            return obj("canAdd", network.size() < limit("maxDoctorNetwork"), "careProviders", network);
        });
        r.on("POST v1/profiles/{profileId}/doctor-network", req -> {
            JsonObject p = profile(acc(req), req.p("profileId"));
            JsonObject provider = careProvider(s(req.json(), "careProviderId"));
            JsonArray network = a(p, "_network");
            if (network.size() >= limit("maxDoctorNetwork"))
                throw fail(409, FAVORITE_DOCTOR_LIMIT_REACHED, "doctor network is full");
            if (objects(network).stream().noneMatch(x -> s(x, "id").equals(s(provider, "id"))))
                network.add(provider.deepCopy());
            p.add("_network", network);
            return null;
        });
        r.on("DELETE v1/profiles/{profileId}/doctor-network/{id}", req -> {
            JsonObject p = profile(acc(req), req.p("profileId"));
            JsonArray network = a(p, "_network"), kept = new JsonArray();
            objects(network).stream().filter(x -> !s(x, "id").equals(req.p("id"))).forEach(kept::add);
            if (kept.size() == network.size())
                throw Http.notFound();
            p.add("_network", kept);
            return null;
        });

        // Barmenia single sign-on partner: the Bearer token comes from the OpenID provider
        r.open("POST v1/barmenia/signin", req -> {
            JsonObject body = req.json();
            if (body.has("refreshToken")) {
                String refreshed = oidc.rotateRefreshToken(s(body, "refreshToken"));
                if (refreshed == null)
                    throw fail(401, null, "refresh token invalid");
                return obj("refreshToken", refreshed);
            }
            if (acc(req) == null)
                throw fail(401, null, "no valid Bearer token");
            if (!b(acc(req).json, "_barmenia"))
                throw fail(401, BARMENIA_NOT_SIGNED_UP, "no account signed up with this Barmenia identity");
            return null;
        });
        r.on("POST v1/barmenia/signup", req -> {
            Acc acc = acc(req);
            acc.json.addProperty("_barmenia", true);
            if (l(req.json(), "tacId") != null)
                acc.json.addProperty("_tacVersion", l(req.json(), "tacId"));
            // A partner member's main profile comes from the insurers' registry, by the member's insurance number.
            for (JsonObject i : objects(a(data, "insured")))
                if (acc.c("profiles").isEmpty() && s(i, "cardNumber").equals(s(acc.json, "_partnerNumber")))
                    createProfile(acc, Http.merge(i.deepCopy(), obj("insuranceNumber", s(i, "cardNumber"), "insuranceId", s(i, "insuranceCompanyId"))),
                            s(insurance(s(i, "insuranceCompanyId")), "source"));
            JsonArray created = new JsonArray();
            acc.all("profiles").forEach(p -> created.add(obj("firstName", s(p, "firstName"), "lastName", s(p, "lastName"))));
            return obj("profiles", created);
        });

        // Insurances
        r.on("GET v1/insurances", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject i : objects(a(config, "insurances")))
                if ((!"true".equals(req.q("active")) || b(i, "active"))
                        && (req.q("primaryInsurance") == null || Boolean.parseBoolean(req.q("primaryInsurance")) == b(i, "primaryInsurance")))
                    list.add(Http.localize(i, req.q("lang")));
            return list;
        });
        r.on("GET v1/insurances/{id}", req -> ConfigTool.insurance(config, req.p("id"), req.q("lang")));

        // Services and tags
        r.on("GET v1/services", req -> services(acc(req)));
        r.on("GET v1/services/home", req -> {
            List<String> all = services(acc(req));
            return all.subList(0, (int) Math.min(all.size(), limit("homeServices")));
        });
        r.on("GET v1/tags", req -> a(data, "tags"));
    }

    // endregion

    // region Accounts and profiles

    private JsonObject accountJson(Acc acc) {
        JsonObject out = acc.json.deepCopy();
        Long accepted = l(acc.json, "_tacVersion"), latest = l(o(config, "tac"), "version");
        boolean chat = acc.all("profiles").stream().anyMatch(p -> List.of("AVAILABLE", "LIMITED").contains(String.valueOf(s(p, "chatFeatureStatus"))));
        return Http.merge(out, obj("id", acc.id, "email", acc.email, "areLatestTacValidated", latest == null || latest.equals(accepted),
                "chatFeatureEnabled", chat));
    }

    private JsonObject terms(JsonObject terms, String type, String language) {
        return terms == null ? null : obj("version", l(terms, "version"), "text", Http.text(terms.get("text"), language), "type", type,
                "disclaimerVersion", l(terms, "disclaimerVersion"), "disclaimerText", Http.text(terms.get("disclaimerText"), language));
    }

    JsonObject profile(Acc acc, String id) {
        JsonObject p = id == null ? null : acc.c("profiles").get(id);
        if (p == null)
            throw Http.notFound();
        return p;
    }

    JsonObject insurance(String id) {
        // The statutory self-payer the German app names itself (models/configtool/Insurance.statutoryInsurance), in no catalogue.
        if ("self-pay".equals(id))
            return obj("insuranceCompanyId", id, "active", true, "_partner", true, "source", "PMSG", "primaryInsurance", true, "_profile", new JsonObject());
        for (JsonObject i : objects(a(config, "insurances")))
            if (id != null && id.equalsIgnoreCase(s(i, "insuranceCompanyId")))
                return i;
        throw fail(409, INSURANCE_NOT_KNOWN, "insurance not known: " + id);
    }

    /**
     * POST v1/profiles. In Switzerland the insured person is looked up in the insurers' registry
     * (data/bff.json "insured") by card number or member number: it fills in what the request
     * leaves out, and what the request does give must match it. German profiles are taken as given.
     */
    private JsonObject createProfile(Acc acc, JsonObject body, String source) {
        JsonObject insured = null;
        String card = "".equals(s(body, "insuranceNumber")) ? null : s(body, "insuranceNumber"), member = s(body, "memberNumber");
        boolean swiss = !body.has("insuranceDetail") && (card == null || card.matches("\\d+")) && !acc.json.has("_identity");
        if (swiss && (card != null || member != null)) {
            if (card != null && !validCard(card))
                throw fail(409, INVALID_CARD_NUMBER, "invalid card number");
            for (JsonObject i : objects(a(data, "insured")))
                if (card != null ? card.equals(s(i, "cardNumber")) : member.equals(s(i, "memberNumber")))
                    insured = i;
            boolean complete = s(body, "firstName") != null && s(body, "lastName") != null;
            if (insured == null && !complete)
                throw fail(409, INSURANCE_NR_NOT_FOUND, "no insured person with this number");
            if (insured != null) {
                if (!s(insured, "birthdate").equals(s(body, "birthdate")))
                    throw fail(409, WRONG_BIRTHDATE, "birthdate does not match");
                if (s(body, "firstName") != null && !s(insured, "firstName").equalsIgnoreCase(s(body, "firstName").trim()))
                    throw fail(409, WRONG_GIVEN_NAME, "given name does not match");
                if (s(body, "gender") != null && !s(insured, "gender").equals(s(body, "gender")))
                    throw fail(409, WRONG_GENDER, "gender does not match");
                if (s(body, "insuranceId") != null && !s(insured, "insuranceCompanyId").equalsIgnoreCase(s(body, "insuranceId")))
                    throw fail(409, INSURANCE_NR_NOT_FOUND, "number not known at this insurance");
            }
        }
        // A German main profile is the person the account's identity check verified.
        JsonObject person = insured != null ? insured : acc.c("profiles").isEmpty() ? o(acc.json, "_identity") : null;
        JsonObject given = person != null ? Http.merge(person.deepCopy(), withoutNulls(body)) : body;
        String birthdate = s(given, "birthdate");
        LocalDate born;
        try {
            born = LocalDate.parse(birthdate);
        } catch (RuntimeException e) {
            throw fail(409, WRONG_BIRTHDATE, "birthdate missing or malformed");
        }
        if (born.isAfter(Http.today()) || born.getYear() < 1900)
            throw fail(409, WRONG_BIRTHDATE, "birthdate out of range");
        if (s(given, "firstName") == null || s(given, "lastName") == null)
            throw fail(400, null, "names missing");
        // A German insurance other than the primary one comes in the supplementary fields (GermanyProfileInformationViewModel).
        JsonObject insurance = insurance(Stream.of(s(given, "insuranceId"), s(given, "insuranceCompanyId"), s(given, "supplementaryInsuranceIknr"))
                .filter(x -> x != null && !x.isEmpty()).findFirst().orElse(null));
        if (!b(insurance, "active"))
            throw fail(409, NO_INSURANCE_COVERAGE, "insurance does not cover this service");
        if (!b(insurance, "_partner"))
            throw fail(409, NO_PARTNER_INSURANCE, "insurance is no partner");
        for (JsonObject other : acc.all("profiles"))
            if (s(other, "firstName").equalsIgnoreCase(s(given, "firstName")) && s(other, "lastName").equalsIgnoreCase(s(given, "lastName"))
                    && birthdate.equals(s(other, "birthdate")))
                throw fail(409, DUPLICATE_PROFILE, "profile exists");
        if (!swiss && card != null && !card.matches("[A-Z]\\d{9}"))
            throw fail(409, INVALID_CARD_NUMBER, "invalid insurance number");
        long id = nextId();
        boolean main = acc.c("profiles").isEmpty();
        JsonArray palette = a(data, "palette");
        // A Swiss profile is verified with ID photos (VerifyProfileActivity); a German main one takes the account's verification (JsonProfile).
        JsonObject p = obj("id", id, "firstName", s(given, "firstName").trim(), "lastName", s(given, "lastName").trim(),
                "birthdate", birthdate, "gender", s(given, "gender"), "main", main,
                "bookingPermitted", true,
                "verificationState", main && !swiss ? null : "NOTVERIFIED", "sendInvoiceCopy", false,
                "supplementaryInsuranceNumber", s(given, "supplementaryInsuranceNumber"), "source", source,
                "hexColorCode", palette.get(acc.c("profiles").size() % palette.size()).getAsString(),
                "_memberNumber", s(given, "memberNumber"), "_address", o(given, "address"), "_insuranceDetail", s(given, "insuranceDetail"),
                "_supplementaryIknr", s(given, "supplementaryInsuranceIknr"));
        checkInsuranceNumber(acc, p, card, insurance);
        p.addProperty("insuranceNumber", card != null ? card : s(given, "cardNumber"));
        insure(p, insurance);
        if (s(given, "insuranceModel") != null)
            p.addProperty("insuranceModel", s(given, "insuranceModel"));
        acc.c("profiles").put(String.valueOf(id), p);
        // A main profile found in the insurers' registry, or made for the verified person, identifies the account, as the app takes it (AddProfileBaseActivity).
        if (main && person != null)
            acc.json.addProperty("status", "IDENTIFIED");
        return p;
    }

    /** A card number enabled in another account, or already in this one, is refused. */
    private void checkInsuranceNumber(Acc acc, JsonObject profile, String number, JsonObject insurance) {
        if (number == null)
            return;
        for (Acc other : accounts.values())
            for (JsonObject p : other.all("profiles"))
                if (p != profile && number.equals(s(p, "insuranceNumber")) && s(insurance, "insuranceCompanyId").equals(s(p, "insuranceCompanyId")))
                    throw other == acc ? fail(409, DUPLICATE_PROFILE, "profile exists") : fail(409, PROFILE_ALREADY_ENABLED, "number used by another account");
    }

    /** Sets the insurance and what it grants (the insurance's "_profile" flags in data/config.json). */
    private static void insure(JsonObject p, JsonObject insurance) {
        JsonArray models = a(insurance, "insuranceModel");
        Http.merge(p, obj("insuranceCompanyId", s(insurance, "insuranceCompanyId"), "insuranceType", s(insurance, "type"),
                "hasCoverage", b(insurance, "active"), "insuranceModel", models.size() > 0 ? s(models.get(0).getAsJsonObject(), "extId") : null));
        Http.merge(p, o(insurance, "_profile").deepCopy());
    }

    /** Swiss insurance card number as models/common/InsuranceNumber checks it: 20 digits from 80756 or 80438, check digit. */
    private static boolean validCard(String number) {
        if (!number.matches("(80756|80438)\\d{15}"))
            return false;
        int[] table = {0, 9, 4, 6, 8, 2, 7, 1, 3, 5};
        int m = 0;
        for (char ch : number.toCharArray())
            m = table[(m + ch - '0') % 10];
        if ((10 - m) % 10 == 0)
            return true;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static JsonObject withoutNulls(JsonObject o) {
        JsonObject copy = new JsonObject();
        o.entrySet().stream().filter(e -> !e.getValue().isJsonNull()).forEach(e -> copy.add(e.getKey(), e.getValue()));
        return copy;
    }

    /** A care provider (doctor, therapist, pharmacy) of the catalogue in data/bff.json. */
    JsonObject careProvider(String id) {
        for (JsonObject p : objects(a(data, "careProviders")))
            if (s(p, "id").equals(id))
                return p;
        throw Http.notFound();
    }

    /** The services the account's profiles are entitled to, from their feature flags, in the order of data/bff.json. */
    private List<String> services(Acc acc) {
        Set<String> granted = new HashSet<>();
        // A service that asks no flag is offered to every account, one without profiles too.
        o(data, "services").entrySet().stream().filter(rule -> rule.getValue().getAsString().isEmpty()).forEach(rule -> granted.add(rule.getKey()));
        for (JsonObject p : acc.all("profiles"))
            for (Map.Entry<String, JsonElement> rule : o(data, "services").entrySet()) {
                String flag = rule.getValue().getAsString();
                if (flag.isEmpty() || b(p, flag) || "chatFeatureStatus".equals(flag) && List.of("AVAILABLE", "LIMITED").contains(String.valueOf(s(p, flag))))
                    granted.add(rule.getKey());
            }
        List<String> ordered = new ArrayList<>();
        o(data, "services").keySet().stream().filter(granted::contains).forEach(ordered::add);
        return ordered;
    }

    /** The identity SDK's session ended: the account is verified or rejected, and told so by notification. */
    private synchronized void verificationFinished(Identity.Sess session, boolean approved) {
        Acc acc = account(session.accountId);
        if (acc == null)
            return;
        acc.json.addProperty("verificationStatus", approved ? "VERIFIED" : "REJECTED");
        if (approved) {
            // The account is identified by the main profile made for the verified person (createProfile).
            acc.json.add("_identity", identity.person(session));
            acc.all("profiles").stream().filter(p -> b(p, "main")).forEach(p -> p.addProperty("verificationState", "VERIFIED"));
        }
        BffCare.notify(this, acc, approved ? "Account.Verification.Verified" : "Account.Verification.Failed", null);
    }

    // endregion

    /** Keeps a record in a collection under a new id and returns it. */
    JsonObject record(Acc acc, String collection, JsonObject record) {
        String id = String.valueOf(nextId());
        record.addProperty("id", Long.parseLong(id));
        acc.c(collection).put(id, record);
        return record;
    }

    static Object remove(Acc acc, String collection, String id) {
        if (acc.c(collection).remove(id) == null)
            throw Http.notFound();
        return null;
    }
}
