package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the German OpenID Connect provider (models/oauth/configurations, tenant hosts
 * https://{tenant}/identity/...): discovery, the token endpoint with the password (ROPC),
 * authorization_code (with PKCE) and refresh_token grants, the authorization endpoint's sign-in
 * page, userinfo and logout. Accounts are those registered through the bff stand-in (POST
 * v1/account); the access tokens it issues are the Bearer tokens the bff accepts. A sign-in that
 * names a partner's identity provider (acr_values "idp:{name}") checks the partner's members
 * instead, and a member's first sign-in makes their account. Clients, partner members and
 * lifetimes come from data/oidc.json.
 */
final class Oidc {

    private final JsonObject data;
    private final Bff bff;
    private final KeyStore keys;
    private final Http.Router router = new Http.Router();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>(), refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();

    /** An authorization code: the account signed in, the request it answers, and when it expires. */
    static final class Code {
        final String accountId;
        final Map<String, String> request;
        final Instant expires;

        Code(String accountId, Map<String, String> request, Instant expires) {
            this.accountId = accountId;
            this.request = request;
            this.expires = expires;
        }
    }

    /** What a token stands for: the account, the client it went to and when it expires. */
    static final class Grant {
        final String accountId, clientId, scope;
        final Instant expires;

        Grant(String accountId, String clientId, String scope, Instant expires) {
            this.accountId = accountId;
            this.clientId = clientId;
            this.scope = scope;
            this.expires = expires;
        }
    }

    Oidc(JsonObject data, Bff bff, KeyStore keys) {
        this.data = data;
        this.bff = bff;
        this.keys = keys;
        router.open("GET .well-known/openid-configuration", this::discovery);
        router.open("GET .well-known/openid-configuration/jwks", req -> jwks());
        router.open("POST connect/token", this::token);
        router.open("GET connect/userinfo", this::userinfo);
        router.open("POST connect/userinfo", this::userinfo);
        router.open("GET connect/logout", this::logout);
        router.open("POST connect/logout", this::logout);
        router.open("GET connect/authorize", this::authorize);
        router.open("POST connect/authorize", this::signIn);
    }

    Object handle(Http.Req req) throws Exception {
        return router.find(req).handler.on(req);
    }

    /** The account id an unexpired access token stands for, or null. */
    String accountOf(String accessToken) {
        Grant grant = accessToken == null ? null : accessTokens.get(accessToken);
        return grant != null && grant.expires.isAfter(Http.now()) ? grant.accountId : null;
    }

    /** Swaps a refresh token for a new one (the old one is used up); null when it is unknown or expired. */
    String rotateRefreshToken(String refreshToken) {
        Grant grant = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (grant == null || grant.expires.isBefore(Http.now()))
            return null;
        return issue(grant.accountId, grant.clientId, grant.scope, null).get("refresh_token").getAsString();
    }

    /** Drops every token of the account (on account deletion). */
    void revoke(String accountId) {
        accessTokens.values().removeIf(g -> g.accountId.equals(accountId));
        refreshTokens.values().removeIf(g -> g.accountId.equals(accountId));
    }

    private String issuer(Http.Req req) {
        return "https://" + req.host + "/identity";
    }

    private Object discovery(Http.Req req) {
        String base = issuer(req);
        return Http.obj("issuer", base,
                "authorization_endpoint", base + "/connect/authorize",
                "token_endpoint", base + "/connect/token",
                "userinfo_endpoint", base + "/connect/userinfo",
                "end_session_endpoint", base + "/connect/logout",
                "jwks_uri", base + "/.well-known/openid-configuration/jwks",
                "scopes_supported", Http.a(data, "scopes"),
                "response_types_supported", java.util.List.of("code"),
                "grant_types_supported", java.util.List.of("authorization_code", "password", "refresh_token"),
                "subject_types_supported", java.util.List.of("public"),
                "id_token_signing_alg_values_supported", java.util.List.of("RS256"),
                "token_endpoint_auth_methods_supported", java.util.List.of("none", "client_secret_post", "client_secret_basic"));
    }

    private Object jwks() throws Exception {
        RSAPublicKey key = (RSAPublicKey) keys.getCertificate("standin").getPublicKey();
        return Http.obj("keys", java.util.List.of(Http.obj("kty", "RSA", "use", "sig", "alg", "RS256", "kid", "standin",
                "n", b64(unsigned(key.getModulus())), "e", b64(unsigned(key.getPublicExponent())))));
    }

    private Object token(Http.Req req) {
        Map<String, String> form = req.form();
        String clientId = form.get("client_id");
        String basic = req.header("authorization");
        if (clientId == null && basic != null && basic.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
            clientId = java.net.URLDecoder.decode(pair.split(":", 2)[0], StandardCharsets.UTF_8);
        }
        // Only the client id is read here, and a client secret is never compared, though discovery
        // lists client_secret_post and client_secret_basic. An OAuth 2.0 server makes a
        // confidential client authenticate at the token endpoint and answers invalid_client when
        // it cannot.
        JsonObject client = clientId == null ? null : Http.o(Http.o(data, "clients"), clientId);
        if (client == null)
            return error(401, "invalid_client", "unknown client");
        String grantType = form.getOrDefault("grant_type", "");
        if (!Http.strings(Http.a(client, "grants")).contains(grantType))
            return error(400, "unauthorized_client", "grant " + grantType + " is not allowed for this client");
        String scope = form.getOrDefault("scope", Http.s(client, "scope"));
        switch (grantType) {
            case "password": {
                Bff.Acc account = bff.authenticate(form.get("username"), form.get("password"));
                if (account == null)
                    return error(400, "invalid_grant", "invalid username or password");
                return issue(account.id, clientId, scope, req);
            }
            case "authorization_code": {
                Code code = codes.remove(form.getOrDefault("code", ""));
                if (code == null || code.expires.isBefore(Http.now()) || !clientId.equals(code.request.get("client_id"))
                        || !code.request.get("redirect_uri").equals(form.get("redirect_uri")) || !verifies(code.request, form.get("code_verifier")))
                    return error(400, "invalid_grant", "authorization code is invalid or expired");
                return issue(code.accountId, clientId, code.request.get("scope"), req, code.request.get("nonce"));
            }
            case "refresh_token": {
                Grant grant = refreshTokens.get(form.getOrDefault("refresh_token", ""));
                if (grant == null || !grant.clientId.equals(clientId) || grant.expires.isBefore(Http.now())
                        || bff.account(grant.accountId) == null)
                    return error(400, "invalid_grant", "refresh token is invalid or expired");
                refreshTokens.remove(form.get("refresh_token"));
                return issue(grant.accountId, clientId, form.containsKey("scope") ? scope : grant.scope, req);
            }
            default:
                return error(400, "unsupported_grant_type", grantType);
        }
    }

    private JsonObject issue(String accountId, String clientId, String scope, Http.Req req) {
        return issue(accountId, clientId, scope, req, null);
    }

    private JsonObject issue(String accountId, String clientId, String scope, Http.Req req, String nonce) {
        Instant now = Http.now();
        long accessSeconds = Http.l(data, "accessTokenSeconds"), refreshSeconds = Http.l(data, "refreshTokenSeconds");
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Grant(accountId, clientId, scope, now.plusSeconds(accessSeconds)));
        refreshTokens.put(refresh, new Grant(accountId, clientId, scope, now.plusSeconds(refreshSeconds)));
        JsonObject response = Http.obj("access_token", access, "token_type", "Bearer", "expires_in", accessSeconds,
                "refresh_token", refresh, "scope", scope == null ? null : scope.replace(',', ' '));
        if (req != null && scope != null && Arrays.asList(scope.split("[ ,]")).contains("openid"))
            response.addProperty("id_token", idToken(accountId, clientId, issuer(req), Instant.now(), nonce));
        return response;
    }

    /** An RS256 ID token signed with the stand-in's key pair (published at jwks_uri); dated by the real clock, which AppAuth checks it against. */
    private String idToken(String accountId, String clientId, String issuer, Instant now, String nonce) {
        Bff.Acc account = bff.account(accountId);
        JsonObject claims = Http.obj("iss", issuer, "sub", accountId, "aud", clientId, "iat", now.getEpochSecond(),
                "exp", now.plusSeconds(Http.l(data, "accessTokenSeconds")).getEpochSecond(),
                "email", account == null ? null : account.email, "nonce", nonce);
        String signingInput = b64(Http.obj("alg", "RS256", "typ", "JWT", "kid", "standin").toString().getBytes(StandardCharsets.UTF_8))
                + "." + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign((PrivateKey) keys.getKey("standin", "standin".toCharArray()));
            signature.update(signingInput.getBytes(StandardCharsets.US_ASCII));
            return signingInput + "." + b64(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object userinfo(Http.Req req) {
        String accountId = accountOf(req.bearer());
        Bff.Acc account = accountId == null ? null : bff.account(accountId);
        if (account == null)
            return error(401, "invalid_token", "access token is invalid or expired");
        return Http.obj("sub", account.id, "email", account.email, "email_verified", Http.b(account.json, "emailVerified"));
    }

    /** Ends the session of the ID token's subject for its client, then sends the browser back when asked to. */
    private Object logout(Http.Req req) {
        Map<String, String> params = "POST".equals(req.method) ? req.form() : req.query;
        String hint = params.get("id_token_hint");
        if (hint != null && hint.split("\\.").length == 3) {
            // Only the payload of the hint is read; its signature and issuer are not checked here.
            // RP-Initiated Logout has the provider validate that it issued the ID token it is
            // given.
            JsonObject claims = com.google.gson.JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(hint.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String sub = Http.s(claims, "sub"), aud = Http.s(claims, "aud");
            accessTokens.values().removeIf(g -> g.accountId.equals(sub) && g.clientId.equals(aud));
            refreshTokens.values().removeIf(g -> g.accountId.equals(sub) && g.clientId.equals(aud));
        }
        // The browser is sent to any post_logout_redirect_uri in this stub. Under RP-Initiated
        // Logout, the provider redirects only to a value registered for the client, and to no
        // other.
        String back = params.get("post_logout_redirect_uri");
        if (back == null)
            return null;
        Http.Res res = new Http.Res();
        res.status = 302;
        return res.header("Location", back + (params.containsKey("state") ? (back.contains("?") ? "&" : "?") + "state=" + params.get("state") : ""));
    }

    /** The sign-in page of an authorization request (response type code, a client allowed that grant). */
    private Object authorize(Http.Req req) {
        Map<String, String> request = req.query;
        JsonObject client = request.get("client_id") == null ? null : Http.o(Http.o(data, "clients"), request.get("client_id"));
        // Only a missing redirect_uri is refused, and any other value is taken as it is. OpenID
        // Connect requires the redirect_uri to match one of the client's registered redirect URIs
        // exactly; otherwise the provider shows an error instead of redirecting.
        if (request.get("redirect_uri") == null || client == null)
            return error(400, "invalid_request", "redirect_uri missing or client unknown");
        if (!"code".equals(request.get("response_type")) || !Http.strings(Http.a(client, "grants")).contains("authorization_code"))
            return redirect(request, "error=unsupported_response_type");
        return page(req, request, null);
    }

    /** The sign-in form sent back: a code for the redirect URI, or the page again with the error. */
    private Object signIn(Http.Req req) {
        Map<String, String> form = req.form();
        String partner = partner(form);
        Bff.Acc account = partner == null ? bff.authenticate(form.get("username"), form.get("password")) : member(partner, form);
        if (account == null)
            return page(req, form, "The email address or the password is not correct.");
        String code = UUID.randomUUID().toString();
        Map<String, String> request = new java.util.HashMap<>(form);
        request.remove("password");
        codes.put(code, new Code(account.id, request, Http.now().plusSeconds(300)));
        return redirect(form, "code=" + code);
    }

    /** The partner whose identity provider the request names (acr_values "idp:{name}"), or null. */
    private static String partner(Map<String, String> request) {
        String acr = request.getOrDefault("acr_values", "");
        return acr.startsWith("idp:") ? acr.substring(4) : null;
    }

    /** The account of the partner's member with this email and password (made on the first sign-in), or null. */
    private Bff.Acc member(String partner, Map<String, String> form) {
        for (JsonObject m : Http.objects(Http.a(Http.o(data, "partnerMembers"), partner)))
            if (Http.s(m, "email").equalsIgnoreCase(form.getOrDefault("username", "").trim()) && Http.s(m, "password").equals(form.get("password")))
                return bff.partnerMember(m);
        return null;
    }

    /** PKCE: the verifier matches the challenge of the request (S256 or plain); a request without one needs none. */
    private static boolean verifies(Map<String, String> request, String verifier) {
        String challenge = request.get("code_challenge");
        if (challenge == null || challenge.isEmpty())
            return true;
        if (verifier == null)
            return false;
        if (!"S256".equals(request.get("code_challenge_method")))
            return challenge.equals(verifier);
        try {
            return challenge.equals(b64(java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Http.Res redirect(Map<String, String> request, String answer) {
        String back = request.get("redirect_uri");
        Http.Res res = new Http.Res();
        res.status = 302;
        return res.header("Location", back + (back.contains("?") ? "&" : "?") + answer
                + (request.get("state") != null ? "&state=" + java.net.URLEncoder.encode(request.get("state"), StandardCharsets.UTF_8) : ""));
    }

    /** The sign-in form: email and password, with the request's parameters carried along. */
    private Http.Res page(Http.Req req, Map<String, String> request, String problem) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Sign in</title></head><body><h1>Sign in</h1>");
        if (partner(request) != null)
            html.append("<p>With your account at ").append(escape(partner(request))).append("</p>");
        if (problem != null)
            html.append("<p class=\"error\">").append(escape(problem)).append("</p>");
        html.append("<form method=\"post\" action=\"").append(issuer(req)).append("/connect/authorize\">");
        request.forEach((name, value) -> {
            if (!name.equals("username") && !name.equals("password"))
                html.append("<input type=\"hidden\" name=\"").append(escape(name)).append("\" value=\"").append(escape(value)).append("\">");
        });
        html.append("<label>Email <input type=\"email\" name=\"username\"></label>")
                .append("<label>Password <input type=\"password\" name=\"password\"></label>")
                .append("<button type=\"submit\">Sign in</button></form></body></html>");
        return Http.Res.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Http.Res error(int status, String error, String description) {
        return Http.Res.json(status, Http.obj("error", error, "error_description", description));
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }
}
