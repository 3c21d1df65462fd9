package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

import static standin.Http.a;
import static standin.Http.b;
import static standin.Http.fail;
import static standin.Http.l;
import static standin.Http.o;
import static standin.Http.obj;
import static standin.Http.s;
import static standin.Http.strings;

/**
 * Stands in for the identity SDK's backend (https://api.service.example/, networking/.../APIService)
 * and its liveness host (https://verify.service.example/, app/network/GallazaLivenessApi). A session
 * starts with the token the bff hands out at POST v1/verify-account and keeps what the SDK sends:
 * country, document type, the photo of each step (checked to be a JPEG or PNG, a document side in focus), NFC data groups
 * (the MRZ of DG1 is compared with the names given to the bff), the liveness enrollment. Its
 * result, computed at identification/start-process, approves the session when every step of the
 * document type (data/identity.json) is in and the checks hold; the bff then marks the account.
 * The FaceTec licence route stands for a licence server and always refuses.
 */
final class Identity {

    private final JsonObject seed;
    /** The seed data with the setting standin.identity (a JSON object) laid over it, see settings(). */
    private JsonObject data;
    private String applied = "";
    private final Map<String, Sess> sessions = new ConcurrentHashMap<>();
    private final Http.Router router = new Http.Router(), liveness = new Http.Router();
    private final byte[] storageKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    /** Told (session, approved) when a session reaches its final result. */
    BiConsumer<Sess, Boolean> onResult = (session, approved) -> {
    };

    static final class Sess {
        final String token, accountId, firstName, lastName, gender;
        final boolean faceProcessing;
        String country, documentType, deviceType, livenessSessionToken, provider, mfaChallenge;
        final Map<String, JsonObject> steps = new LinkedHashMap<>();
        final List<JsonObject> log = new ArrayList<>();
        JsonObject nfc, result, sdkVersions;
        Instant readyAt;
        int tries;
        boolean cancelled, reported, refused;

        Sess(String token, String accountId, String firstName, String lastName, String gender, boolean faceProcessing) {
            this.token = token;
            this.accountId = accountId;
            this.firstName = firstName;
            this.lastName = lastName;
            this.gender = gender;
            this.faceProcessing = faceProcessing;
        }
    }

    Identity(JsonObject seed) {
        this.seed = this.data = seed;
        Http.Router r = router;
        r.open("POST token/start-session", req -> {
            session(req.json());
            return new JsonObject();
        });
        r.open("POST partner/info", req -> {
            Sess s = session(req.json());
            // A country the partner presets is the session's issuing country until the user picks one.
            if (s.country == null)
                s.country = s(o(data, "partnerInfo"), "country");
            return Http.merge(o(data, "partnerInfo").deepCopy(), obj("country", s.country));
        });
        r.open("GET other/geoip-country", req -> obj("country", s(data, "geoIpCountry")));
        r.open("GET document/list-v3", req -> {
            Sess s = session(obj("authToken", req.q("authToken")));
            List<JsonObject> list = new ArrayList<>();
            for (String type : documentTypes(s))
                list.add(obj("type", type, "steps", steps(type), "additionalSteps", o(o(o(data, "documents"), type), "additionalSteps")));
            return list;
        });
        r.open("POST identification/set/country", req -> {
            Sess s = session(req.json());
            String country = s(req.json(), "country");
            if (country == null || !o(data, "countries").has(country.toUpperCase())
                    || strings(a(o(data, "partnerInfo"), "countriesBlacklist")).contains(country.toUpperCase()))
                throw fail(400, null, "country not supported");
            s.country = country.toUpperCase();
            return new JsonObject();
        });
        r.open("POST document/set", req -> {
            Sess s = session(req.json());
            String type = s(req.json(), "documentType");
            if (!documentTypes(s).contains(type))
                throw fail(400, null, "document type not supported for " + s.country);
            s.documentType = type;
            return new JsonObject();
        });
        r.open("GET document/get-v2", req -> {
            Sess s = session(obj("authToken", req.q("authToken")));
            return obj("documentType", s.documentType, "identificationSteps", s.documentType == null ? null : steps(s.documentType),
                    "additionalSteps", o(o(o(data, "documents"), s.documentType), "additionalSteps"), "processingId", s.token,
                    "frontProcessingId", s(s.steps.get("FRONT"), "id"), "backProcessingId", s(s.steps.get("BACK"), "id"));
        });
        for (String kind : new String[]{"upload-v2", "stream-v2", "videozip"})
            r.open("POST " + (kind.equals("videozip") ? "storage/url/videozip" : "storage/url/" + kind), req -> presigned(req));
        r.open("POST storage/s3/{token}/{step}", req -> {
            Map<String, Http.Part> parts = req.parts();
            String policy = part(parts, "policy"), key = req.p("token") + "/" + req.p("step");
            if (policy == null || !sign(policy).equals(part(parts, "signature")) || !key.equals(part(parts, "key")))
                throw fail(403, null, "signature does not match");
            JsonObject granted = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            if (Instant.ofEpochSecond(l(granted, "expires")).isBefore(Http.now()))
                throw fail(403, null, "upload URL expired");
            Http.Part file = parts.get("file");
            if (file == null)
                throw fail(400, null, "file missing");
            store(session(obj("authToken", req.p("token"))), req.p("step"), file.data, false);
            Http.Res res = new Http.Res();
            res.status = 204;
            return res;
        });
        for (String kind : new String[]{"upload-v2", "stream-v2"})
            r.open("POST storage/store/" + kind, req -> {
                JsonObject body = req.json();
                return store(session(body), s(body, "step"), decode(s(body, "image")), b(body, "skipAnalysis"));
            });
        r.open("POST storage/store/videozip-v2", req -> {
            JsonObject body = req.json();
            Sess s = session(body);
            byte[] zip = decode(s(body, "videoZip"));
            if (zip.length < 4 || zip[0] != 'P' || zip[1] != 'K')
                throw fail(400, null, "videoZip is no zip archive");
            s.steps.put("VIDEO_" + s(body, "step"), obj("id", UUID.randomUUID().toString(), "size", zip.length, "success", true));
            return new JsonObject();
        });
        r.open("POST storage/store/pdf-v2", req -> {
            JsonObject body = req.json();
            Sess s = session(body);
            byte[] pdf = decode(s(body, "pdfFile"));
            boolean ok = new String(pdf, 0, Math.min(5, pdf.length), StandardCharsets.ISO_8859_1).equals("%PDF-");
            if (!ok)
                throw fail(400, null, "pdfFile is no PDF");
            s.steps.put(s(body, "step"), obj("id", UUID.randomUUID().toString(), "size", pdf.length, "success", true));
            return new JsonObject();
        });
        // The session's automatic result: success when approved, not when turned down, none while
        // there is no result (the SDK asks right after a cancel too).
        r.open("POST identification/get/redirect-url", req -> {
            Sess s = sessions.get(String.valueOf(s(req.json(), "authToken")));
            if (s == null)
                throw fail(401, null, "unknown authToken");
            return obj("redirectUrl", "https://" + StandIns.IDENTITY_HOST + "/identification/continue/" + s.token,
                    "success", s.result == null ? null : "APPROVED".equals(s(s.result, "identificationStatus")));
        });
        r.open("GET identification/continue/{token}", req -> Http.Res.bytes("text/plain; charset=utf-8",
                ("Identification " + session(obj("authToken", req.p("token"))).token + ": continue in the app.").getBytes(StandardCharsets.UTF_8)));
        r.open("POST identification/set/platform", req -> {
            Sess s = session(req.json());
            s.deviceType = s(req.json(), "deviceType");
            return obj("authToken", s.token, "deviceType", s.deviceType);
        });
        r.open("POST identification/set-sdk-versions", req -> {
            session(req.json()).sdkVersions = req.json();
            return new JsonObject();
        });
        r.open("POST identification/start-process", req -> {
            Sess s = session(req.json());
            s.tries++;
            s.result = null;
            s.readyAt = Http.now().plusSeconds(l(data, "processingSeconds"));
            return obj("skipWaitingForResults", false);
        });
        r.open("POST identification/get/result", req -> result(session(req.json())));
        r.open("POST identification/cancel", req -> {
            Sess s = session(req.json());
            s.cancelled = true;
            return new JsonObject();
        });
        r.open("POST identification/error", req -> {
            session(req.json()).log.add(req.json());
            return new JsonObject();
        });
        r.open("POST nfc/init", req -> {
            Sess s = session(req.json());
            JsonObject holder = o(data, "nfcDocument");
            boolean analysed = s.steps.containsKey("FRONT") && Http.b(s.steps.get("FRONT"), "success");
            return obj("status", s.documentType == null ? "CANNOT_ANALYSE" : analysed ? "FINISHED" : "PROCESSING",
                    "keyValues", analysed ? obj("DOCUMENT_NUMBER", s(holder, "documentNumber"), "DATE_OF_BIRTH", s(holder, "dateOfBirth"),
                            "EXPIRY_DATE", s(holder, "dateOfExpiry")) : null);
        });
        r.open("POST nfc/process", req -> {
            JsonObject body = req.json();
            Sess s = session(body);
            String mrz = mrz(s(body, "DG1"));
            if (mrz == null)
                throw fail(400, null, "DG1 holds no MRZ");
            s.nfc = obj("mrz", mrz, "groups", new ArrayList<>(body.keySet()), "failed", false);
            return new JsonObject();
        });
        r.open("POST nfc/failed", req -> {
            session(req.json()).nfc = obj("failed", true, "status", s(req.json(), "status"));
            return new JsonObject();
        });
        r.open("GET liveliness/license/mobile", req -> {
            throw fail(403, null, "no licence is granted to this device");
        });
        r.open("POST identification/get-providers", req -> {
            session(req.json());
            List<JsonObject> providers = new ArrayList<>();
            Http.objects(a(data, "providers")).forEach(p -> providers.add((JsonObject) Http.out(p)));
            return obj("providers", providers);
        });
        r.open("POST identification/login-miralia", req -> {
            JsonObject body = req.json();
            Sess s = session(body);
            JsonObject provider = provider(s(body, "providerId"));
            boolean ok = Http.objects(a(provider, "_users")).stream()
                    .anyMatch(u -> s(u, "username").equals(s(body, "username")) && s(u, "password").equals(s(body, "password")));
            // A bank with a second factor answers through its MFA state (get-miralia-mfa): a refused
            // login is one without a challenge.
            if (!ok && !b(provider, "hasMultiFactorAuthentication"))
                throw fail(401, null, "wrong bank credentials");
            s.refused = !ok;
            s.provider = ok ? s(provider, "providerId") : null;
            s.mfaChallenge = ok && b(provider, "hasMultiFactorAuthentication") ? UUID.randomUUID().toString() : null;
            if (ok && s.mfaChallenge == null)
                s.steps.put("MIRALIA", obj("id", UUID.randomUUID().toString(), "success", true));
            return new JsonObject();
        });
        r.open("POST identification/get-miralia-status", req -> {
            Sess s = session(req.json());
            return obj("status", s.provider == null ? "NOT_STARTED" : s.steps.containsKey("MIRALIA") ? "SUCCESS" : "MFA_REQUIRED");
        });
        // The bank's second factor: its kind (an MFAMethodEnum value) and how the code was sent; the
        // challenge's request id (mfaChallenge) is what an answer refers to.
        r.open("POST identification/get-miralia-mfa", req -> {
            Sess s = session(req.json());
            JsonObject provider = s.provider == null ? null : provider(s.provider);
            return obj("success", s.mfaChallenge != null || s.refused, "challenge", s.mfaChallenge == null ? null : s(provider, "_mfaChallenge"),
                    "requestId", s.mfaChallenge, "metaData", s.mfaChallenge == null ? null : obj("MFA_CHALLENGE_CODE_METHOD", s(provider, "_codeMethod")));
        });
        r.open("POST identification/submit-miralia-mfa", req -> {
            JsonObject body = req.json();
            Sess s = session(body);
            if (s.mfaChallenge == null || !s.mfaChallenge.equals(s(body, "requestId"))
                    || !s(provider(s.provider), "_mfaChallenge").equals(s(body, "challenge"))
                    || !s(provider(s.provider), "_mfaCode").equals(s(body, "value")))
                throw fail(401, null, "wrong code");
            s.mfaChallenge = null;
            s.steps.put("MIRALIA", obj("id", UUID.randomUUID().toString(), "success", true));
            return new JsonObject();
        });
        // Face re-authentication of an identified person: the token is the token of their approved session
        for (String kind : new String[]{"cancel", "error"})
            r.open("POST facial-authentication/" + kind, req -> {
                reauthSession(s(req.json(), "token")).log.add(req.json());
                return new JsonObject();
            });
        r.open("POST liveliness/authenticate/v3", req -> {
            JsonObject body = req.json();
            Sess s = reauthSession(s(body, "token"));
            boolean live = s.livenessSessionToken != null && s.livenessSessionToken.equals(s(body, "sessionToken"))
                    && s(body, "faceScan") != null && a(body, "auditTrail").size() > 0;
            JsonObject enrolled = s.steps.get("LIVENESS");
            s.tries++;
            int left = (int) Math.max(0, l(data, "attempts") - s.tries);
            return obj("success", live, "matchLevel", live && enrolled != null, "attemptsLeft", left, "canRetry", !live && left > 0);
        });

        liveness.open("POST liveliness/session-token/v3", req -> {
            Sess s = session(req.json());
            s.livenessSessionToken = UUID.randomUUID().toString();
            return obj("sessionToken", s.livenessSessionToken);
        });
        liveness.open("POST liveliness/verify-id/v3", req -> {
            JsonObject body = req.json();
            Sess s = session(body);
            boolean ok = s.livenessSessionToken != null && s.livenessSessionToken.equals(s(body, "sessionToken")) && s(body, "idScan") != null;
            if (ok)
                s.steps.put("ID_SCAN", obj("id", UUID.randomUUID().toString(), "success", true));
            return obj("success", ok, "wasProcessed", true, "fullIDStatus", ok ? "SUCCESS" : "FAILED", "digitalSpoofStatus", ok ? "LIKELY_PHYSICAL" : "UNKNOWN",
                    "scanResultBlob", ok ? Base64.getEncoder().encodeToString(("id:" + s.token).getBytes(StandardCharsets.UTF_8)) : null);
        });
        liveness.open("POST liveliness/enrollment/v3", req -> {
            JsonObject body = req.json();
            Sess s = session(body);
            boolean ok = s.faceProcessing && s.livenessSessionToken != null && s.livenessSessionToken.equals(s(body, "sessionToken"))
                    && s(body, "faceScan") != null && a(body, "auditTrail").size() > 0;
            if (ok)
                s.steps.put("LIVENESS", obj("id", UUID.randomUUID().toString(), "success", true, "externalDatabaseRefID", s(body, "externalDatabaseRefID")));
            return obj("success", ok, "wasProcessed", true,
                    "scanResultBlob", ok ? Base64.getEncoder().encodeToString(("face:" + s.token).getBytes(StandardCharsets.UTF_8)) : null);
        });
    }

    synchronized Object handle(Http.Req req) throws Exception {
        String setting = System.getProperty("standin.identity", "");
        if (!setting.equals(applied)) {
            data = settings(setting);
            applied = setting;
        }
        Http.Router r = StandIns.LIVENESS_HOST.equals(req.host) ? liveness : router;
        return r.find(req).handler.on(req);
    }

    /**
     * What the partner set up in the identity service's dashboard, as the setting standin.identity
     * gives it: each object in it is laid over the seed's object of that name key by key (e.g.
     * {"partnerInfo": {"skipCountrySelection": true}, "countries": {"DE": ["PASSPORT"]}}).
     */
    private JsonObject settings(String setting) {
        JsonObject merged = seed.deepCopy();
        if (!setting.isEmpty())
            for (Map.Entry<String, com.google.gson.JsonElement> e : JsonParser.parseString(setting).getAsJsonObject().entrySet())
                if (e.getValue().isJsonObject() && merged.get(e.getKey()) instanceof JsonObject)
                    Http.merge(o(merged, e.getKey()), e.getValue().getAsJsonObject());
                else
                    merged.add(e.getKey(), e.getValue());
        return merged;
    }

    /** Whom a session identified: the names and gender it was opened for, the birth date (YYMMDD) its document reads. */
    JsonObject person(Sess s) {
        String born = s(o(data, "nfcDocument"), "dateOfBirth");
        String century = Integer.parseInt(born.substring(0, 2)) > Http.today().getYear() % 100 ? "19" : "20";
        return obj("firstName", s.firstName, "lastName", s.lastName, "gender", s.gender,
                "birthdate", century + born.substring(0, 2) + "-" + born.substring(2, 4) + "-" + born.substring(4, 6));
    }

    /** Opens a session for the account (bff POST v1/verify-account) and returns its token. */
    String newSession(String accountId, String firstName, String lastName, String gender, boolean faceProcessing) {
        Sess s = new Sess(UUID.randomUUID().toString(), accountId, firstName, lastName, gender, faceProcessing);
        sessions.put(s.token, s);
        return s.token;
    }

    private Sess session(JsonObject body) {
        Sess s = s(body, "authToken") == null ? null : sessions.get(s(body, "authToken"));
        if (s == null)
            throw fail(401, null, "unknown authToken");
        if (s.cancelled)
            throw fail(409, null, "identification cancelled");
        return s;
    }

    private Sess reauthSession(String token) {
        Sess s = token == null ? null : sessions.get(token);
        if (s == null || s.result == null || !"APPROVED".equals(s(s.result, "identificationStatus")))
            throw fail(401, null, "no identified person for this token");
        return s;
    }

    private List<String> documentTypes(Sess s) {
        String country = s.country != null ? s.country : s(data, "geoIpCountry");
        return strings(a(o(data, "countries"), country));
    }

    private List<String> steps(String documentType) {
        JsonObject document = o(o(data, "documents"), documentType);
        if (document == null)
            throw fail(400, null, "unknown document type " + documentType);
        return strings(a(document, "steps"));
    }

    private JsonObject provider(String id) {
        return Http.objects(a(data, "providers")).stream().filter(p -> s(p, "providerId").equals(id)).findFirst()
                .orElseThrow(() -> fail(404, null, "unknown provider"));
    }

    /** A presigned form upload to this host, valid for a quarter of an hour (the S3 form fields the SDK sends back). */
    private Object presigned(Http.Req req) {
        JsonObject body = req.json();
        Sess s = session(body);
        String step = s(body, "step");
        String policy = Base64.getEncoder().encodeToString(obj("token", s.token, "step", step,
                "expires", Http.now().plusSeconds(900).getEpochSecond()).toString().getBytes(StandardCharsets.UTF_8));
        return obj("url", "https://" + StandIns.IDENTITY_HOST + "/storage/s3/" + s.token + "/" + step,
                "fields", obj("key", s.token + "/" + step, "AWSAccessKeyId", "standin", "policy", policy, "signature", sign(policy)));
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(storageKey, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps a step's photo; it passes when it is a JPEG or PNG image, a document side also in focus
     * (its sharpness at least the seed's minSharpness, so its text is readable). A blurred photo
     * may still be kept if the user chooses so; the flow goes on, but the step has not passed.
     */
    private JsonObject store(Sess s, String step, byte[] image, boolean skipAnalysis) {
        if (step == null)
            throw fail(400, null, "step missing");
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        BufferedImage picture = null;
        try {
            picture = jpeg || png ? ImageIO.read(new ByteArrayInputStream(image)) : null;
        } catch (IOException unreadable) {
            // no picture in it
        }

        boolean ok = picture != null && ("FACE".equals(step) || sharpness(picture) >= l(data, "minSharpness"));
        s.steps.put(step, obj("id", UUID.randomUUID().toString(), "size", image.length, "success", ok));
        return obj("success", ok, "canContinue", ok || skipAnalysis || picture != null,
                "errorMessage", ok ? null : o(o(data, "errors"), picture == null ? "imageUnreadable" : "blurred"));
    }

    /** How sharp a picture is: the variance of the Laplacian of its brightness (edges make it large). */
    static double sharpness(BufferedImage picture) {
        int width = picture.getWidth(), height = picture.getHeight();
        int[] luma = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int c = picture.getRGB(x, y);
                luma[y * width + x] = (299 * (c >> 16 & 255) + 587 * (c >> 8 & 255) + 114 * (c & 255)) / 1000;
            }
        double sum = 0, squares = 0;
        long n = 0;
        for (int y = 1; y < height - 1; y++)
            for (int x = 1; x < width - 1; x++) {
                int i = y * width + x;
                double laplacian = luma[i - 1] + luma[i + 1] + luma[i - width] + luma[i + width] - 4 * luma[i];
                sum += laplacian;
                squares += laplacian * laplacian;
                n++;
            }
        return n == 0 ? 0 : squares / n - (sum / n) * (sum / n);
    }

    /**
     * The session's result once processing time has passed: approved when every step of the
     * document type passed (FACE also by a liveness enrollment), NFC (when the partner requires
     * it and the document has a chip) yielded an MRZ with the given last name and the chosen
     * country; suspected when only the name on the chip differs; otherwise denied with the steps
     * to retake, until the attempts run out.
     */
    private JsonObject result(Sess s) {
        if (s.readyAt == null)
            return obj("processingStatus", "NOT_STARTED");
        if (Http.now().isBefore(s.readyAt))
            return obj("processingStatus", "PROCESSING", "identificationStatus", "UNVERIFIED");
        if (s.result != null)
            return s.result;
        JsonObject document = s.documentType == null ? null : o(o(data, "documents"), s.documentType);
        JsonObject retake = new JsonObject();
        boolean ok = document != null;
        if (document != null)
            for (String step : steps(s.documentType)) {
                boolean done = b(s.steps.get(step), "success") || "FACE".equals(step) && s.steps.containsKey("LIVENESS");
                // retakeSteps: false for a photo step that has to be taken again
                if (!done && List.of("FRONT", "BACK", "FACE").contains(step))
                    retake.addProperty(step, false);
                ok &= done;
            }
        boolean nfcNeeded = document != null && b(document, "nfc") && b(o(data, "partnerInfo"), "nfc_required");
        boolean nfcFailed = nfcNeeded && (s.nfc == null || b(s.nfc, "failed"));
        Boolean countryMatch = null;
        boolean suspected = false;
        if (s.nfc != null && s(s.nfc, "mrz") != null) {
            String mrz = s(s.nfc, "mrz");
            String surname = mrz.length() > 5 ? mrz.substring(5).split("<<")[0].replace('<', ' ').trim() : "";
            countryMatch = s.country == null || mrz.substring(2, 5).replace("<", "").startsWith(alpha3(s.country));
            ok &= countryMatch;
            // A chip that holds another name than the registered one: a person has to look at it.
            suspected = s.lastName != null && !surname.equalsIgnoreCase(s.lastName.trim().replace('-', ' '));
        }
        ok &= !nfcFailed;
        boolean approved = ok && !suspected;
        int left = (int) Math.max(0, l(data, "attempts") - s.tries);
        // The partner's reviewers look at approved (ReviewSuccessful) or other (ReviewFailed)
        // sessions; the reviewer stand-in decides as the checks did, once processing is done.
        boolean reviewed = b(o(data, "partnerInfo"), approved ? "ReviewSuccessful" : "ReviewFailed");
        s.result = obj("processingStatus", "FINISHED", "identificationStatus", approved ? "APPROVED" : ok ? "SUSPECTED" : "DENIED", "attemptsLeft", String.valueOf(left),
                "documentSupported", document != null, "countryMatch", countryMatch, "mrzFound", s.nfc != null && s(s.nfc, "mrz") != null,
                "retakeSteps", retake.size() == 0 ? null : retake, "zoomLiveliness", b(o(data, "partnerInfo"), "zoomLiveliness"),
                "manualReviewed", reviewed, "manualApproved", reviewed && approved, "willBeManuallyReviewed", reviewed,
                "nfcRetry", nfcFailed && left > 0, "nfcFailed", nfcFailed, "miraliaStatus", s.steps.containsKey("MIRALIA") ? "SUCCESS" : null,
                "errorMessage", approved ? null : o(o(data, "errors"), "denied"));
        if (!s.reported && (approved || left == 0 || suspected && reviewed)) {
            s.reported = true;
            onResult.accept(s, approved);
        }
        return s.result;
    }

    private String alpha3(String alpha2) {
        String mapped = s(o(data, "alpha3"), alpha2);
        return mapped != null ? mapped : alpha2;
    }

    /** The machine-readable zone in a DG1 data group (tag 5F1F inside 61), or null. */
    private static String mrz(String dg1) {
        if (dg1 == null)
            return null;
        String text = new String(decode(dg1), StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("[A-Z0-9<]{30,}").matcher(text);
        return m.find() ? m.group() : null;
    }

    private static String part(Map<String, Http.Part> parts, String name) {
        Http.Part p = parts.get(name);
        return p == null ? null : p.text();
    }

    private static byte[] decode(String base64) {
        if (base64 == null)
            throw fail(400, null, "content missing");
        try {
            return Base64.getMimeDecoder().decode(base64.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw fail(400, null, "content is no base64");
        }
    }
}
