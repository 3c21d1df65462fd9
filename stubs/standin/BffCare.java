/*
 * Registers the care routes on an Http.Router, each handler reading the caller's account through
 * acc(req) and answering from that account's record maps (acc.c and acc.all), its uploaded files
 * and the shared configuration in bff.data. No status that time changes is stored: an appointment
 * counts as pending until plannedTime plus APPOINTMENT_MINUTES, and the ratings, reminders and
 * behaviours reads work out "finished" from the clock on each call. A treatment plan for an ended
 * consultation is created only when GET v1/plans/current, GET v1/plans/past, GET
 * v1/plans/current/update-count or GET v1/notifications runs, since only those routes call
 * consulted. Writes go through shared helpers such as createPlan, period, prescribe, document and
 * notify, which also file documents and notifications, and most record ids come from bff.nextId().
 * Keys that begin with an underscore hold bookkeeping stored beside the other fields.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static standin.Bff.acc;
import static standin.Http.a;
import static standin.Http.b;
import static standin.Http.fail;
import static standin.Http.l;
import static standin.Http.o;
import static standin.Http.obj;
import static standin.Http.objects;
import static standin.Http.s;
import static standin.Http.strings;
import static standin.Http.ts;

/**
 * The care routes of the bff stand-in: appointments and their slots, cases, attachments, chat and
 * triage, the symptom checker (aida), treatment plans and referrals, prescriptions and
 * pharmacies, medical info, the service questionnaires (qms), doctors and ratings, documents,
 * notifications, reminders, behaviours, unread items, profile verification and video calls.
 * What an answer shows is computed from what the account created, from the clock (an
 * appointment whose time has passed is finished and can be rated) and from data/bff.json.
 */
final class BffCare {

    static final int APPOINTMENT_MINUTES = 30;

    private BffCare() {
    }

    static void routes(Bff bff, Http.Router r) {
        appointments(bff, r);
        chat(bff, r);
        aida(bff, r);
        plans(bff, r);
        prescriptions(bff, r);
        medical(bff, r);
        qms(bff, r);
        doctors(bff, r);
        home(bff, r);
        verificationAndVideo(bff, r);
    }

    // region Appointments, slots, cases, attachments

    private static void appointments(Bff bff, Http.Router r) {
        r.on("GET v1/appointments", req -> {
            Bff.Acc acc = acc(req);
            String filter = req.q("filter") == null ? "all" : req.q("filter");
            Instant since = Http.now().minus(bff.limit("existingCaseDays"), ChronoUnit.DAYS);
            JsonArray list = new JsonArray();
            for (JsonObject x : acc.all("appointments")) {
                JsonObject v = view(bff, x);
                if (req.q("profileId") != null && !req.q("profileId").equals(s(o(x, "profile"), "id")))
                    continue;
                if ("pendingOnly".equals(filter) && !pending(x) || "existingCase".equals(filter)
                        && ("CANCELLED".equals(s(x, "status")) || Http.instant(s(x, "plannedTime")).isBefore(since)))
                    continue;
                if ("false".equals(req.q("embedRfe")))
                    v.remove("reason");
                list.add(v);
            }
            return list;
        });
        r.on("GET v1/appointments/{id}", req -> view(bff, appointment(acc(req), req.p("id"))));
        r.on("POST v1/appointments", req -> book(bff, acc(req), req.json()));
        r.on("POST v1/appointments/{id}/reschedule", req -> {
            Bff.Acc acc = acc(req);
            JsonObject x = appointment(acc, req.p("id")), body = req.json();
            if (!pending(x))
                throw fail(409, null, "appointment is no longer pending");
            Instant when = slotTime(bff, body);
            String slotId = b(body, "callAsap") ? null : s(o(body, "slot"), "id");
            x.remove("_slot");
            Http.merge(x, obj("plannedTime", ts(when), "isVideoRequested", b(body, "isVideoRequested"), "callAsap", b(body, "callAsap"), "_slot", slotId));
            if (slotId != null)
                Http.merge(x, obj("doctor", doctorJson(bff, acc, slotDoctor(slotId)), "language", slotLanguage(slotId),
                        "agentSkill", obj("doctorId", slotDoctor(slotId))));
            if (s(body, "medicalSpeciality") != null)
                x.add("medicalSpeciality", speciality(bff, s(body, "medicalSpeciality"), s(x, "language")));
            return info(x);
        });
        r.on("DELETE v1/appointments/{id}", req -> {
            JsonObject x = appointment(acc(req), req.p("id"));
            if (!pending(x))
                throw fail(409, null, "appointment is no longer pending");
            x.addProperty("status", "CANCELLED");
            x.remove("_slot");
            return null;
        });
        r.on("POST v1/appointments/{id}/symptoms", req -> {
            JsonObject reason = o(appointment(acc(req), req.p("id")), "reason");
            JsonArray symptoms = a(reason, "symptoms");
            symptoms.add(s(req.json(), "symptom"));
            reason.add("symptoms", symptoms);
            return null;
        });
        r.on("POST v1/appointments/{id}/attachments", req -> {
            Bff.Acc acc = acc(req);
            JsonObject x = appointment(acc, req.p("id"));
            List<String> ids = strings(a(req.json(), "attachmentIds"));
            ids.forEach(id -> attachment(acc, id));
            JsonArray all = a(x, "_attachments");
            ids.forEach(all::add);
            x.add("_attachments", all);
            JsonObject reason = o(x, "reason");
            reason.addProperty("numberOfAttachments", l(reason, "numberOfAttachments") + ids.size());
            return null;
        });
        r.on("GET v1/appointments-slots", req -> {
            Bff.Acc acc = acc(req);
            Long doctorId = req.q("doctorId") == null ? null : Long.valueOf(req.q("doctorId"));
            JsonArray slots = new JsonArray();
            slots(bff, req.q("language"), doctorId, req.q("medicalSpeciality")).forEach(slots::add);
            if (req.q("profileId") != null)
                bff.profile(acc, req.q("profileId"));
            return obj("timeout", bff.limit("slotTimeoutSeconds"), "slots", slots);
        });
        r.on("GET v1/appointments-skills", req -> obj("languages", a(bff.data, "languages")));
        r.on("GET v1/appointments-specialities", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject sp : objects(a(bff.data, "specialities")))
                list.add(speciality(bff, s(sp, "value"), req.q("language")));
            return obj("languages", a(bff.data, "languages"), "medicalSpecialities", list);
        });

        r.on("POST v1/cases/conversation", req -> {
            Bff.Acc acc = acc(req);
            JsonObject body = req.json();
            JsonObject x = appointment(acc, s(body, "obcId"));
            JsonObject reason = reason(bff, acc, o(body, "reason"));
            x.add("reason", reason);
            JsonObject kase = acc.c("cases").get(s(x, "groupId"));
            if (kase != null)
                kase.add("reason", reason.deepCopy());
            return null;
        });
        r.on("GET v1/cases/{id}", req -> caseJson(bff, acc(req), req.p("id"), req.q("profileId")));
        r.on("GET v1/cases", req -> {
            Bff.Acc acc = acc(req);
            JsonArray list = new JsonArray();
            for (String id : acc.c("cases").keySet())
                if (req.q("profileId") == null || req.q("profileId").equals(s(acc.c("cases").get(id), "profileId")))
                    list.add(caseJson(bff, acc, id, null));
            return list;
        });

        r.on("POST v1/attachments", req -> {
            Http.Part file = req.parts().get("file");
            if (file == null)
                throw fail(400, null, "part \"file\" missing");
            String id = UUID.randomUUID().toString();
            acc(req).files.put(id, file);
            return obj("id", id);
        });
        r.on("DELETE v1/attachments/{id}", req -> {
            if (acc(req).files.remove(req.p("id")) == null)
                throw Http.notFound();
            return null;
        });
        r.on("POST v1/log/insurance-card", req -> {
            Http.Part file = req.parts().values().stream().findFirst().orElseThrow(() -> fail(400, null, "file missing"));
            String id = UUID.randomUUID().toString();
            acc(req).files.put(id, file);
            bff.record(acc(req), "insuranceCardLog", obj("attachmentId", id, "birthdate", req.q("birthdate"),
                    "cardNumber", req.q("cardNumber"), "received", ts(Http.now())));
            return null;
        });
    }

    /** POST v1/appointments: the slot must still be free, and a profile may hold only so many pending appointments. */
    private static JsonObject book(Bff bff, Bff.Acc acc, JsonObject body) {
        JsonObject rfe = o(body, "reason");
        JsonObject profile = bff.profile(acc, s(rfe, "profileId"));
        if (!b(profile, "bookingPermitted"))
            throw fail(403, null, "booking not permitted for this profile");
        long pendingCount = acc.all("appointments").stream()
                .filter(x -> pending(x) && s(profile, "id").equals(s(o(x, "profile"), "id"))).count();
        if (pendingCount >= bff.limit("maxPendingAppointments"))
            throw fail(409, Bff.MAX_BOOKING_LIMIT_REACHED, "too many pending appointments");
        String slotId = s(o(body, "slot"), "id");
        Instant when = slotTime(bff, body);
        Long doctorId = slotId != null && !b(body, "callAsap") ? slotDoctor(slotId) : l(body, "agentId");
        String language = slotId != null && !b(body, "callAsap") ? slotLanguage(slotId) : s(acc.json, "language");
        long id = bff.nextId();
        String groupId = s(body, "groupId");
        if (groupId != null && !acc.c("cases").containsKey(groupId))
            throw Http.notFound();
        if (groupId == null) {
            groupId = String.valueOf(bff.nextId());
            acc.c("cases").put(groupId, obj("caseId", Long.parseLong(groupId), "profileId", l(profile, "id"), "created", ts(Http.now())));
        }
        JsonObject reason = reason(bff, acc, rfe);
        acc.c("cases").get(groupId).add("reason", reason.deepCopy());
        JsonObject x = obj("id", id, "groupId", Long.parseLong(groupId), "profile", profile.deepCopy(), "reason", reason,
                "language", language, "initialTime", ts(when), "plannedTime", ts(when),
                "referralRequired", b(body, "referralRequired"), "workIncapacityRequired", b(body, "workIncapacityRequired"),
                "prescriptionRequired", b(body, "prescriptionRequired"), "doctor", doctorId == null ? null : doctorJson(bff, acc, doctorId),
                "doctorPreselectedByPrivirix", false, "isVideoRequested", b(body, "isVideoRequested"), "status", "PENDING",
                "hasFeedback", false, "type", body.has("groupId") ? "FOLLOWUP" : "STANDARDCONSULTATION", "createdByPrivirix", false,
                "agentSkill", doctorId == null ? null : obj("doctorId", doctorId), "callAsap", b(body, "callAsap"),
                "medicalSpeciality", s(body, "medicalSpeciality") == null ? null : speciality(bff, s(body, "medicalSpeciality"), language),
                "_slot", b(body, "callAsap") ? null : slotId, "_appSessionId", s(body, "appSessionId"),
                "_questionnaire", s(body, "rawQuestionnaireJson"));
        acc.c("appointments").put(String.valueOf(id), x);
        if (b(body, "prescriptionRequired"))
            prescribe(bff, acc, profile, x);
        if (b(body, "workIncapacityRequired"))
            document(bff, acc, profile, "SICK_LEAVE", "Arbeitsunfähigkeit / Sick leave", "Appointment " + id + " on " + ts(when));
        return info(x);
    }

    /** The time an appointment request asks for: as soon as possible, or a slot that is still offered. */
    private static Instant slotTime(Bff bff, JsonObject body) {
        if (b(body, "callAsap"))
            return Http.now().plus(bff.limit("asapMinutes"), ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS);
        String slotId = s(o(body, "slot"), "id");
        if (slotId == null)
            throw fail(400, null, "slot or callAsap required");
        boolean offered = slots(bff, slotLanguage(slotId), slotDoctor(slotId), null).stream().anyMatch(x -> slotId.equals(s(x, "id")));
        if (!offered)
            throw fail(409, Bff.SLOT_EXPIRED, "slot no longer available");
        return Instant.ofEpochSecond(Long.parseLong(slotId.split("-")[1]));
    }

    /**
     * Free slots: every schedule step (data/bff.json "schedule") of the coming days, in the future,
     * with the first doctor who speaks the language, has the speciality and is not booked then.
     * Slot ids read "doctorId-epochSecond-language".
     */
    static List<JsonObject> slots(Bff bff, String language, Long doctorId, String speciality) {
        JsonObject schedule = o(bff.data, "schedule");
        ZoneId zone = ZoneId.of(s(schedule, "zone"));
        LocalTime from = LocalTime.parse(s(schedule, "from")), to = LocalTime.parse(s(schedule, "to"));
        long step = l(schedule, "slotMinutes");
        List<String> days = strings(a(schedule, "days"));
        List<JsonObject> doctors = new ArrayList<>();
        for (JsonObject d : objects(a(bff.data, "doctors")))
            if ((doctorId == null || doctorId.equals(l(d, "id"))) && (language == null || strings(a(d, "languages")).contains(language.toLowerCase()))
                    && (speciality == null || strings(a(d, "specialities")).contains(speciality)))
                doctors.add(d);
        Map<String, Boolean> booked = new HashMap<>();
        for (Bff.Acc acc : bff.accounts())
            for (JsonObject x : acc.all("appointments"))
                if (s(x, "_slot") != null)
                    booked.put(s(x, "_slot").replaceFirst("-[^-]*$", ""), true);
        Instant earliest = Http.now().plus(bff.limit("bookingLeadMinutes"), ChronoUnit.MINUTES);
        List<JsonObject> slots = new ArrayList<>();
        LocalDate today = LocalDate.ofInstant(Http.now(), zone);
        for (int day = 0; day <= bff.limit("slotDays"); day++) {
            LocalDate date = today.plusDays(day);
            if (!days.contains(String.valueOf(date.getDayOfWeek().getValue())))
                continue;
            for (LocalTime t = from; t.isBefore(to); t = t.plusMinutes(step)) {
                Instant at = ZonedDateTime.of(date, t, zone).toInstant();
                if (at.isBefore(earliest))
                    continue;
                for (JsonObject d : doctors) {
                    String key = l(d, "id") + "-" + at.getEpochSecond();
                    if (!booked.containsKey(key)) {
                        String lang = language != null ? language.toLowerCase() : strings(a(d, "languages")).get(0);
                        slots.add(obj("id", key + "-" + lang, "date", ts(at)));
                        break;
                    }
                }
            }
        }
        return slots;
    }

    private static Long slotDoctor(String slotId) {
        try {
            return Long.valueOf(slotId.split("-")[0]);
        } catch (RuntimeException e) {
            throw fail(409, Bff.SLOT_EXPIRED, "unknown slot");
        }
    }

    private static String slotLanguage(String slotId) {
        String[] parts = slotId.split("-");
        return parts.length == 3 ? parts[2] : null;
    }

    /** An appointment is pending until its time plus its length has passed, unless it was cancelled. */
    static boolean pending(JsonObject x) {
        return !"CANCELLED".equals(s(x, "status"))
                && Http.instant(s(x, "plannedTime")).plus(Duration.ofMinutes(APPOINTMENT_MINUTES)).isAfter(Http.now());
    }

    private static JsonObject view(Bff bff, JsonObject x) {
        JsonObject v = x.deepCopy();
        if (!"CANCELLED".equals(s(x, "status")))
            v.addProperty("status", pending(x) ? "PENDING" : "FINISHED");
        v.addProperty("cancellable", pending(x));
        return v;
    }

    private static JsonObject info(JsonObject x) {
        return obj("id", l(x, "id"), "plannedTime", s(x, "plannedTime"), "isVideoRequested", b(x, "isVideoRequested"),
                "doctor", o(x, "doctor"), "language", s(x, "language"), "medicalSpeciality", o(x, "medicalSpeciality"));
    }

    private static JsonObject appointment(Bff.Acc acc, String id) {
        JsonObject x = id == null ? null : acc.c("appointments").get(id);
        if (x == null)
            throw Http.notFound();
        return x;
    }

    /** The stored reason for encounter of CreateAppointment/CaseConversation's ReasonForEncounterRequest. */
    private static JsonObject reason(Bff bff, Bff.Acc acc, JsonObject rfe) {
        JsonObject profile = bff.profile(acc, s(rfe, "profileId"));
        JsonArray symptoms = new JsonArray();
        for (String key : new String[]{"symptom", "reasonForEncounter"})
            if (s(rfe, key) != null && !strings(symptoms).contains(s(rfe, key)))
                symptoms.add(s(rfe, key));
        List<String> attachments = strings(a(rfe, "attachmentIds"));
        attachments.forEach(id -> attachment(acc, id));
        return obj("symptoms", symptoms, "profile", profileInfo(profile), "numberOfAttachments", attachments.size(),
                "aidaChat", rfe.has("aidaChat") ? a(rfe, "aidaChat") : null);
    }

    private static JsonObject caseJson(Bff bff, Bff.Acc acc, String id, String profileId) {
        JsonObject kase = acc.c("cases").get(id);
        if (kase == null || profileId != null && !profileId.equals(s(kase, "profileId")))
            throw Http.notFound();
        JsonArray appointments = new JsonArray();
        acc.all("appointments").stream().filter(x -> id.equals(s(x, "groupId"))).forEach(x -> appointments.add(view(bff, x)));
        return Http.merge(kase.deepCopy(), obj("appointments", appointments));
    }

    static Http.Part attachment(Bff.Acc acc, String id) {
        Http.Part part = id == null ? null : acc.files.get(id);
        if (part == null)
            throw fail(404, null, "attachment " + id + " not found");
        return part;
    }

    private static JsonObject speciality(Bff bff, String value, String language) {
        for (JsonObject sp : objects(a(bff.data, "specialities")))
            if (s(sp, "value").equals(value))
                return (JsonObject) Http.localize(sp, language);
        throw fail(400, null, "unknown speciality " + value);
    }

    // endregion

    // region Chat and triage

    private static void chat(Bff bff, Http.Router r) {
        r.on("GET v1/chats", req -> acc(req).all("chats"));
        r.on("GET v1/chats/welcome", req -> {
            String key = businessHours(bff) ? "WELCOME_WITHIN_BUSINESS_HOURS" : "WELCOME_OUT_OF_BUSINESS_HOURS";
            return obj("key", key, "text", Http.text(o(o(bff.data, "welcome"), "texts").get(key), s(acc(req).json, "language")));
        });
        r.on("POST v1/profiles/{profileId}/chats", req -> {
            Bff.Acc acc = acc(req);
            JsonObject profile = bff.profile(acc, req.p("profileId"));
            if (!List.of("AVAILABLE", "LIMITED").contains(String.valueOf(s(profile, "chatFeatureStatus"))))
                throw fail(403, null, "chat not available for this profile");
            Map<String, Http.Part> parts = req.parts();
            String type = part(parts, "type") == null ? "MEDICAL" : part(parts, "type");
            String language = s(acc.json, "language");
            long id = bff.nextId();
            JsonObject chat = obj("id", id, "caseId", part(parts, "caseId") == null ? null : Long.valueOf(part(parts, "caseId")),
                    "profile", chatProfile(profile), "status", "OPEN", "type", type,
                    "title", Http.text(o(bff.data, "chatTitles").get(type), language),
                    "questionnaireSummary", part(parts, "answers") == null ? null : JsonParser.parseString(part(parts, "answers")),
                    "messages", new JsonArray(), "_read", 0);
            if (part(parts, "welcomeKey") != null)
                message(bff, chat, "AUTOMATIC", "TEXT", Http.text(o(o(bff.data, "welcome"), "texts").get(part(parts, "welcomeKey")), language), null, null);
            if (part(parts, "text") != null)
                message(bff, chat, "PATIENT", "TEXT", part(parts, "text"), null, null);
            for (Http.Part p : parts.values())
                if (p.filename != null)
                    message(bff, chat, "PATIENT", "ATTACHMENT", null, file(acc, p), null);
            message(bff, chat, "AUTOMATIC", "TEXT", Http.text(o(bff.data, "chatReceived"), language), null, null);
            acc.c("chats").put(String.valueOf(id), chat);
            return chat;
        });
        r.on("GET v1/profiles/{profileId}/chats/{chatId}", req -> chatOf(acc(req), req.p("profileId"), req.p("chatId")));
        r.on("PUT v1/profiles/{profileId}/chats/{chatId}", req -> {
            JsonObject chat = chatOf(acc(req), req.p("profileId"), req.p("chatId"));
            String status = s(req.json(), "status");
            if (status == null)
                throw fail(400, null, "status missing");
            chat.addProperty("status", status);
            message(bff, chat, "PATIENT", "STATUS", null, null, status);
            return chat;
        });
        r.on("POST v1/profiles/{profileId}/chats/{chatId}/message", req -> {
            Bff.Acc acc = acc(req);
            JsonObject chat = chatOf(acc, req.p("profileId"), req.p("chatId"));
            if (!"OPEN".equals(s(chat, "status")))
                throw fail(409, null, "chat is closed");
            String type = req.header("content-type");
            if (type != null && type.startsWith("multipart/")) {
                for (Http.Part p : req.parts().values())
                    message(bff, chat, "PATIENT", "ATTACHMENT", null, file(acc, p), null);
            } else {
                String text = s(req.json(), "text");
                if (text == null || text.isBlank())
                    throw fail(400, null, "text missing");
                message(bff, chat, "PATIENT", "TEXT", text, null, null);
            }
            return chat;
        });
        r.on("GET v1/profiles/{profileId}/questionnaire/symptoms", req -> {
            bff.profile(acc(req), req.p("profileId"));
            return Http.localize(a(o(bff.data, "triage"), "symptoms"), s(acc(req).json, "language"));
        });
        r.on("GET v1/profiles/{profileId}/questionnaire", req -> {
            bff.profile(acc(req), req.p("profileId"));
            JsonArray list = new JsonArray();
            for (JsonObject q : objects(a(o(o(bff.data, "triage"), "questions"), req.q("symptomId"))))
                if (req.q("type") == null || req.q("type").equalsIgnoreCase(s(q, "type")))
                    list.add(Http.localize(q, s(acc(req).json, "language")));
            return list;
        });
    }

    private static String part(Map<String, Http.Part> parts, String name) {
        Http.Part p = parts.get(name);
        return p == null ? null : p.text();
    }

    /** A chat attachment's id keeps the file's extension, from which the app tells its kind (Message.attachmentType). */
    private static String file(Bff.Acc acc, Http.Part part) {
        String name = part.filename == null ? "" : part.filename;
        String id = UUID.randomUUID() + (name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "");
        acc.files.put(id, part);
        return id;
    }

    private static void message(Bff bff, JsonObject chat, String sender, String type, String text, String attachmentId, String statusChange) {
        JsonObject m = obj("id", String.valueOf(bff.nextId()), "date", ts(Http.now()), "sender", sender, "type", type,
                "text", text, "attachmentId", attachmentId, "statusChange", statusChange);
        JsonArray messages = a(chat, "messages");
        messages.add(m);
        chat.add("messages", messages);
        chat.add("lastMessage", m.deepCopy());
        if ("PATIENT".equals(sender))
            chat.addProperty("_read", messages.size());
    }

    private static JsonObject chatOf(Bff.Acc acc, String profileId, String chatId) {
        JsonObject chat = acc.c("chats").get(chatId);
        if (chat == null || !profileId.equals(s(o(chat, "profile"), "id")))
            throw Http.notFound();
        return chat;
    }

    private static boolean businessHours(Bff bff) {
        JsonObject hours = o(o(bff.data, "welcome"), "hours");
        ZonedDateTime now = Http.now().atZone(ZoneId.of(s(o(bff.data, "schedule"), "zone")));
        return strings(a(hours, "days")).contains(String.valueOf(now.getDayOfWeek().getValue()))
                && !now.toLocalTime().isBefore(LocalTime.parse(s(hours, "from"))) && now.toLocalTime().isBefore(LocalTime.parse(s(hours, "to")));
    }

    // endregion

    // region Symptom checker (aida)

    private static void aida(Bff bff, Http.Router r) {
        r.on("GET v1/aida/symptoms", req -> {
            String query = req.q("query") == null ? "" : req.q("query").toLowerCase();
            String language = s(acc(req).json, "language");
            JsonArray list = new JsonArray();
            for (JsonObject sym : objects(a(o(bff.data, "aida"), "symptoms"))) {
                String name = Http.text(sym.get("name"), language);
                if (name.toLowerCase().contains(query) && (s(sym, "gender") == null || s(sym, "gender").equalsIgnoreCase(req.q("gender"))))
                    list.add(obj("aiteId", s(sym, "aiteId"), "name", name));
            }
            return list;
        });
        r.on("POST v1/aida/initial-context", req -> {
            JsonObject p = bff.profile(acc(req), s(req.json(), "profileId"));
            int age = Period.between(LocalDate.parse(s(p, "birthdate")), Http.today()).getYears();
            // One entry: the app pairs each later context entry with the bot turn before it (ConversationState.chat).
            return List.of(obj("event", "PATIENT_PROFILE_ASKED", "data", obj("profile", List.of(s(p, "id")),
                    "gender", List.of(Map.of("M", "MALE", "W", "FEMALE").getOrDefault(s(p, "gender"), "OTHER")),
                    "age", List.of(String.valueOf(age)))));
        });
        r.on("POST v1/aida/converse", req -> converse(bff, acc(req), req.json()));
        r.on("POST v1/aida/audit", req -> {
            bff.record(acc(req), "aidaAudit", req.json());
            return null;
        });
    }

    /**
     * One step of the symptom checker's conversation: after the patient's data come the symptoms,
     * then each question of data/bff.json aida.questions for the chosen symptom, then the
     * recommendation (the most urgent of the answers' "urgency", else TELECARE), then goodbye.
     */
    private static JsonObject converse(Bff bff, Bff.Acc acc, JsonObject body) {
        JsonObject aida = o(bff.data, "aida");
        String language = s(acc.json, "language");
        Map<String, List<String>> answers = new LinkedHashMap<>();
        String last = null;
        for (JsonObject ctx : objects(a(body, "context"))) {
            last = s(ctx, "event");
            JsonObject data = o(ctx, "data");
            if (data != null)
                data.entrySet().forEach(e -> answers.put(e.getKey(), e.getValue().isJsonArray() ? strings(e.getValue().getAsJsonArray())
                        : List.of(e.getValue().getAsString())));
        }
        String sessionId = s(body, "sessionId") != null ? s(body, "sessionId") : UUID.randomUUID().toString();
        long sequence = l(body, "sequence") == null ? 1 : l(body, "sequence") + 1;
        List<String> symptoms = answers.getOrDefault("symptoms", List.of());
        List<JsonObject> questions = symptoms.isEmpty() ? List.of() : objects(a(o(aida, "questions"), symptoms.get(0)));
        JsonObject next = questions.stream().filter(q -> !answers.containsKey(s(q, "attribute"))).findFirst().orElse(null);
        String event;
        JsonArray actions = new JsonArray();
        JsonObject metadata = new JsonObject();
        if ("RECOMMENDATION_DONE".equals(last) || "GOODBYE".equals(last)) {
            event = "GOODBYE";
            actions.add(obj("type", "INFO", "attribute", "goodbye", "question", Http.text(o(aida, "goodbye"), language)));
        } else if (symptoms.isEmpty()) {
            event = "SYMPTOMS_ASKED";
            actions.add(obj("type", "COMPLETER", "attribute", "symptoms", "question", Http.text(o(aida, "symptomsQuestion"), language)));
        } else if (next != null) {
            event = "QUESTIONS_ASKED";
            JsonObject q = (JsonObject) Http.localize(next, language);
            JsonArray options = new JsonArray();
            objects(a(q, "answers")).forEach(x -> options.add(obj("key", s(x, "key"), "value", s(x, "value"))));
            q.add("answers", options);
            actions.add(q);
        } else {
            event = "RECOMMENDATION_DONE";
            List<String> order = strings(a(aida, "urgencyOrder"));
            String recommendation = order.get(order.size() - 1);
            for (JsonObject q : questions)
                for (JsonObject option : objects(a(q, "answers")))
                    if (answers.getOrDefault(s(q, "attribute"), List.of()).contains(s(option, "key")) && s(option, "urgency") != null
                            && order.indexOf(s(option, "urgency")) < order.indexOf(recommendation))
                        recommendation = s(option, "urgency");
            metadata = obj("recommendation", recommendation, "canCreatePlan", !"EMERGENCY".equals(recommendation),
                    "photoRequested", b(o(o(aida, "recommendations"), recommendation), "photoRequested"));
            actions.add(obj("type", "INFO", "attribute", "recommendation",
                    "question", Http.text(o(o(o(aida, "recommendations"), recommendation), "text"), language)));
        }
        return obj("sessionId", sessionId, "sequence", sequence, "event", event, "actions", actions, "metadata", metadata);
    }

    // endregion

    // region Treatment plans, referrals, care providers

    private static void plans(Bff bff, Http.Router r) {
        r.on("GET v1/plans/current", req -> plans(consulted(bff, acc(req)), true));
        r.on("GET v1/plans/past", req -> plans(consulted(bff, acc(req)), false));
        r.on("GET v1/plans/current/update-count", req -> obj("count", plans(consulted(bff, acc(req)), true).stream().filter(p -> b(p, "newPlan")
                || b(p, "newRecommendation") || objects(a(p, "careProviders")).stream().anyMatch(c -> b(c, "newCareProvider"))).count()));
        r.on("GET v1/profiles/{profileId}/plans/{planId}", req -> planOf(acc(req), req.p("profileId"), req.p("planId")));
        r.on("PATCH v1/profiles/{profileId}/plans/{planId}", req -> {
            JsonObject plan = planOf(acc(req), req.p("profileId"), req.p("planId"));
            plan.add("_feedback", o(req.json(), "feedback"));
            plan.addProperty("updated", ts(Http.now()));
            return null;
        });
        r.on("POST v1/profiles/{profileId}/plans", req -> createPlan(bff, acc(req), req.p("profileId"), req.json()));
        r.on("PUT v1/plans/{id}/seen", req -> {
            JsonObject plan = plan(acc(req), req.p("id"));
            plan.addProperty("newPlan", false);
            plan.addProperty("newRecommendation", false);
            return null;
        });
        r.on("PUT v1/plans/{id}/extend", req -> {
            JsonObject plan = plan(acc(req), req.p("id"));
            if (!b(plan, "extendable"))
                throw fail(409, null, "plan was extended before");
            Instant to = Http.instant(s(plan, "to"));
            Http.merge(plan, obj("to", ts(to.plus(bff.limit("planValidityDays"), ChronoUnit.DAYS)), "extendable", false,
                    "updated", ts(Http.now())));
            notify(bff, acc(req), "CarePlan.Modified", obj("plan", obj("id", s(plan, "id"))));
            return plan;
        });
        r.on("POST v1/plans/{id}/care-providers", req -> {
            Bff.Acc acc = acc(req);
            JsonObject plan = plan(acc, req.p("id")), body = req.json();
            JsonArray providers = a(plan, "careProviders");
            for (String id : strings(a(body, "careProviderIds"))) {
                JsonObject provider = Http.merge(bff.careProvider(id).deepCopy(), obj("date", ts(Http.now()), "newCareProvider", true, "readOnly", false));
                providers.add(provider);
                if ("REFERRAL".equalsIgnoreCase(s(body, "type")))
                    period(bff, acc, s(o(plan, "profile"), "id"), id, "PLAN", plan);
            }
            plan.add("careProviders", providers);
            return null;
        });
        r.on("PUT v1/plans/{id}/care-providers/seen", req -> {
            objects(a(plan(acc(req), req.p("id")), "careProviders")).forEach(c -> c.addProperty("newCareProvider", false));
            return null;
        });
        r.on("GET v1/profiles/{profileId}/care-providers", req -> {
            bff.profile(acc(req), req.p("profileId"));
            String q = req.q("q") == null ? "" : req.q("q").toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject p : objects(a(bff.data, "careProviders"))) {
                String text = String.join(" ", s(p, "fullName"), String.valueOf(s(p, "speciality")), String.valueOf(s(p, "city")),
                        String.valueOf(s(p, "zip"))).toLowerCase();
                if (text.contains(q) && (req.q("usecase") == null || strings(a(p, "_usecases")).contains(req.q("usecase"))))
                    list.add(Http.merge(p.deepCopy(), obj("date", ts(Http.now()))));
            }
            return list;
        });
        r.on("GET v1/referrals", req -> {
            boolean past = "past".equals(req.q("filter"));
            return acc(req).all("referrals").stream().filter(x -> past == !Http.instant(s(x, "to")).isAfter(Http.now()))
                    .collect(Collectors.toList());
        });
        r.on("POST v1/profiles/{profileId}/referrals", req -> {
            period(bff, acc(req), req.p("profileId"), s(req.json(), "careProviderId"), "USER", null);
            return null;
        });
        r.on("PATCH v1/profiles/{profileId}/referrals/{referralId}", req -> {
            JsonObject period = acc(req).c("referrals").get(req.p("referralId"));
            if (period == null || !req.p("profileId").equals(s(o(period, "profile"), "id")))
                throw Http.notFound();
            period.add("_feedback", o(req.json(), "feedback"));
            if (Http.instant(s(period, "to")).isAfter(Http.now()))
                period.addProperty("to", ts(Http.now()));
            return null;
        });
    }

    /**
     * What the doctor writes after a consultation: once an appointment has ended, its profile gets a
     * treatment plan (with the profile's network doctor as care provider), and a later consultation
     * while that plan runs puts its recommendation on top of the plan's.
     */
    private static Bff.Acc consulted(Bff bff, Bff.Acc acc) {
        for (JsonObject x : acc.all("appointments")) {
            if (pending(x) || "CANCELLED".equals(s(x, "status")) || o(x, "doctor") == null || b(x, "_planned"))
                continue;
            x.addProperty("_planned", true);
            JsonObject plan = plans(acc, true).stream().filter(p -> b(p, "_consulted") && s(o(x, "profile"), "id").equals(s(o(p, "profile"), "id")))
                    .findFirst().orElse(null);
            JsonArray network = a(bff.profile(acc, s(o(x, "profile"), "id")), "_network");
            if (plan == null) {
                JsonObject made = createPlan(bff, acc, s(o(x, "profile"), "id"), network.size() == 0 ? new JsonObject()
                        : obj("doctorNetworkCareProviderId", s(network.get(0).getAsJsonObject(), "id")));
                made.addProperty("_consulted", true);
                strings(a(o(x, "reason"), "symptoms")).stream().findFirst().ifPresent(subject -> made.addProperty("subject", subject));
                plan = made;
            } else {
                JsonArray recommendations = new JsonArray();
                recommendations.add(a(plan, "recommendations").get(0).deepCopy());
                a(plan, "recommendations").forEach(recommendations::add);
                plan.add("recommendations", recommendations);
                Http.merge(plan, obj("newRecommendation", true, "updated", ts(Http.now())));
            }
            JsonObject recommendation = a(plan, "recommendations").get(0).getAsJsonObject();
            Http.merge(recommendation, obj("created", ts(Http.now()), "doctor", o(x, "doctor").deepCopy()));
        }
        return acc;
    }

    /**
     * The staff's review of a profile's ID photos, the review hours after they were sent: a main profile needs two (the ID's
     * front and back), a child one, and each must be an image that decodes; then the profile is VERIFIED, otherwise it is
     * asked for new photos (USERINPUTREQUIRED, with the reason as verificationDetails, which the verify screen shows).
     */
    static Bff.Acc reviewed(Bff bff, Bff.Acc acc) {
        for (JsonObject p : acc.all("profiles"))
            if ("INPROGRESS".equals(s(p, "verificationState")) && s(p, "_verificationSent") != null && Http.instant(s(p, "_verificationSent"))
                    .plus(bff.limit("verificationReviewHours"), ChronoUnit.HOURS).isBefore(Http.now())) {
                String refusal = photosRefused(acc, p);
                if (refusal == null) {
                    p.addProperty("verificationState", "VERIFIED");
                    p.remove("verificationDetails");
                } else {
                    Http.merge(p, obj("verificationState", "USERINPUTREQUIRED", "verificationDetails",
                            Http.text(o(o(bff.data, "verificationRefusals"), refusal), s(acc.json, "language"))));
                }
            }
        return acc;
    }

    /** Why the reviewer refuses a profile's ID photos (a key of bff.json's verificationRefusals), or null when they pass. */
    private static String photosRefused(Bff.Acc acc, JsonObject profile) {
        List<String> ids = strings(a(profile, "_verificationAttachments"));
        if (ids.size() < (b(profile, "main") ? 2 : 1))
            return "photosMissing";
        for (String id : ids) {
            Http.Part photo = acc.files.get(id);
            try {
                java.awt.image.BufferedImage image = photo == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo.data));
                if (image == null || image.getWidth() < 2 || image.getHeight() < 2)
                    return "photoUnreadable";
            } catch (java.io.IOException e) {
                return "photoUnreadable";
            }
        }
        return null;
    }

    /** A plan that ends within the reminder days asks once whether its doctor was seen (Referral.Expiration). */
    private static Bff.Acc remind(Bff bff, Bff.Acc acc) {
        for (JsonObject plan : plans(consulted(bff, acc), true))
            if (!b(plan, "_reminded") && Http.instant(s(plan, "to")).isBefore(Http.now().plus(bff.limit("planReminderDays"), ChronoUnit.DAYS))) {
                plan.addProperty("_reminded", true);
                notify(bff, acc, "Referral.Expiration", obj("plan", obj("id", s(plan, "id"))));
            }
        return acc;
    }

    private static List<JsonObject> plans(Bff.Acc acc, boolean current) {
        return acc.all("plans").stream().filter(p -> current == (s(p, "to") == null || Http.instant(s(p, "to")).isAfter(Http.now())))
                .collect(Collectors.toList());
    }

    private static JsonObject plan(Bff.Acc acc, String id) {
        JsonObject plan = acc.c("plans").get(id);
        if (plan == null)
            throw Http.notFound();
        return plan;
    }

    private static JsonObject planOf(Bff.Acc acc, String profileId, String planId) {
        JsonObject plan = plan(acc, planId);
        if (!profileId.equals(s(o(plan, "profile"), "id")))
            throw Http.notFound();
        return plan;
    }

    /**
     * POST v1/profiles/{id}/plans: the recommendation is the symptom checker's (the metadata of the
     * aida chat) or the service questionnaire's (the classifier result of the app session).
     */
    private static JsonObject createPlan(Bff bff, Bff.Acc acc, String profileId, JsonObject body) {
        JsonObject profile = bff.profile(acc, profileId);
        String language = s(acc.json, "language");
        String recommendation = "TELECARE", subject = null;
        for (JsonObject entry : objects(a(body, "aidaChat"))) {
            JsonObject bot = o(entry, "bot");
            JsonObject meta = o(bot, "metadata");
            if (s(meta, "recommendation") != null)
                recommendation = s(meta, "recommendation");
            JsonObject user = o(entry, "user");
            List<String> symptoms = strings(a(o(user, "data"), "symptoms"));
            if (!symptoms.isEmpty())
                subject = symptomName(bff, symptoms.get(0), language);
        }
        JsonObject session = s(body, "appSessionId") == null ? null : acc.c("qms").get(s(body, "appSessionId"));
        if (session != null) {
            recommendation = "GP".equals(s(session, "aiRecommendation")) ? "GENERAL_PRACTITIONER_WHENEVER" : "TELECARE";
            subject = s(session, "_subject");
        }
        JsonObject texts = o(o(o(bff.data, "aida"), "recommendations"), recommendation);
        Instant now = Http.now();
        JsonArray providers = new JsonArray();
        if (s(body, "doctorNetworkCareProviderId") != null)
            providers.add(Http.merge(bff.careProvider(s(body, "doctorNetworkCareProviderId")).deepCopy(),
                    obj("date", ts(now), "newCareProvider", true, "readOnly", true)));
        long id = bff.nextId();
        JsonObject plan = obj("id", id, "type", "TELECARE", "subject", subject != null ? subject : Http.text(o(texts, "subject"), language),
                "profile", profileInfo(profile), "newPlan", true, "newRecommendation", true, "from", ts(now),
                "to", ts(now.plus(bff.limit("planValidityDays"), ChronoUnit.DAYS)), "created", ts(now), "updated", ts(now),
                "recommendations", List.of(obj("created", ts(now), "recommendation", Http.text(o(texts, "text"), language),
                        "followUp", Http.text(o(texts, "followUp"), language),
                        "doctor", doctorJson(bff, acc, l(bff.data, "planDoctor")))),
                "careProviders", providers, "extendable", true, "aidaChat", body.has("aidaChat") ? a(body, "aidaChat") : null,
                "_skipped", b(body, "skipped"), "_userRating", l(body, "userRating"), "_questionnaire", s(body, "rawQuestionnaireJson"));
        acc.c("plans").put(String.valueOf(id), plan);
        document(bff, acc, profile, "TREATMENT_PLAN", s(plan, "subject"), Http.text(o(texts, "text"), language));
        notify(bff, acc, "CarePlan.New", obj("plan", obj("id", String.valueOf(id))));
        return plan;
    }

    private static void period(Bff bff, Bff.Acc acc, String profileId, String careProviderId, String type, JsonObject plan) {
        JsonObject profile = bff.profile(acc, profileId);
        Instant now = Http.now();
        JsonObject provider = Http.merge(bff.careProvider(careProviderId).deepCopy(), obj("readOnly", false, "date", ts(now)));
        long id = bff.nextId();
        acc.c("referrals").put(String.valueOf(id), obj("id", id, "plan", plan == null ? null : obj("id", l(plan, "id"), "subject", s(plan, "subject")),
                "profile", obj("id", l(profile, "id"), "firstName", s(profile, "firstName"), "lastName", s(profile, "lastName"),
                        "hexColorCode", s(profile, "hexColorCode")),
                "careProvider", provider, "from", ts(now), "to", ts(now.plus(bff.limit("referralDays"), ChronoUnit.DAYS)),
                "type", type, "category", "AppointmentRegistration", "deputyAllowed", "PLAN".equals(type)));
        document(bff, acc, profile, "REFERRAL", s(provider, "fullName"), "Referral to " + s(provider, "fullName") + " from " + ts(now));
    }

    private static String symptomName(Bff bff, String aiteId, String language) {
        for (JsonObject sym : objects(a(o(bff.data, "aida"), "symptoms")))
            if (aiteId.equals(s(sym, "aiteId")))
                return Http.text(sym.get("name"), language);
        return aiteId;
    }

    // endregion

    // region Prescriptions, pharmacies, places

    private static void prescriptions(Bff bff, Http.Router r) {
        r.on("GET v1/prescriptions", req -> acc(req).all("prescriptions"));
        r.on("GET v1/pharmacies", req -> {
            Double lat = req.q("latitude") == null ? null : Double.valueOf(req.q("latitude"));
            Double lng = req.q("longitude") == null ? null : Double.valueOf(req.q("longitude"));
            if (req.q("placeId") != null) {
                JsonObject place = objects(a(bff.data, "places")).stream().filter(p -> req.q("placeId").equals(s(p, "id"))).findFirst()
                        .orElseThrow(Http::notFound);
                lat = place.get("latitude").getAsDouble();
                lng = place.get("longitude").getAsDouble();
            }
            if (lat == null || lng == null)
                throw fail(400, null, "latitude/longitude or placeId required");
            double centerLat = lat, centerLng = lng;
            long radius = req.q("radius") == null ? bff.limit("pharmacyRadiusMeters") : Long.parseLong(req.q("radius"));
            List<JsonObject> near = objects(a(bff.data, "pharmacies")).stream()
                    .filter(p -> distance(centerLat, centerLng, o(p, "location")) <= radius)
                    .sorted(Comparator.comparingDouble(p -> distance(centerLat, centerLng, o(p, "location"))))
                    .map(p -> pharmacy(bff, p)).collect(Collectors.toList());
            return obj("location", obj("latitude", lat, "longitude", lng), "pharmacies", near);
        });
        r.on("GET v1/places", req -> {
            String q = req.q("query") == null ? "" : req.q("query").toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject p : objects(a(bff.data, "places")))
                if (s(p, "name").toLowerCase().contains(q))
                    list.add(obj("id", s(p, "id"), "name", s(p, "name"), "distance", req.q("latitude") == null || req.q("longitude") == null ? null
                            : Math.round(distance(Double.parseDouble(req.q("latitude")), Double.parseDouble(req.q("longitude")), p))));
            return list;
        });
        r.on("POST v1/profiles/{profileId}/prescriptions/{id}/delivery/pickup", req -> {
            JsonObject x = prescription(acc(req), req.p("profileId"), req.p("id"));
            JsonObject pharmacy = pharmacy(bff, s(req.json(), "pharmacyId"));
            String code = Integer.toString(Math.abs((s(x, "id") + s(pharmacy, "id")).hashCode()) % 1_000_000, 36).toUpperCase();
            x.add("pharmacyDelivery", obj("status", "SENT_TO_PHARMACY", "type", "PICKUP", "pharmacy", pharmacy, "pickup", obj("code", code)));
            return null;
        });
        r.on("POST v1/profiles/{profileId}/prescriptions/{id}/delivery/homeDelivery", req -> {
            JsonObject x = prescription(acc(req), req.p("profileId"), req.p("id")), body = req.json();
            JsonObject pharmacy = pharmacy(bff, s(body, "pharmacyId"));
            if (!b(o(o(pharmacy, "delivery"), "homeDelivery"), "enabled"))
                throw fail(409, null, "pharmacy does not deliver");
            if (o(body, "slot") == null || o(body, "deliveryAddress") == null)
                throw fail(400, null, "slot and deliveryAddress required");
            x.add("pharmacyDelivery", obj("status", "SENT_TO_PHARMACY", "type", "HOME_DELIVERY", "pharmacy", pharmacy,
                    "homeDelivery", obj("enabled", true, "pharmacyId", s(pharmacy, "id"), "deliveryAddress", o(body, "deliveryAddress"),
                            "slot", o(body, "slot"))));
            return null;
        });
        r.on("DELETE v1/profiles/{profileId}/prescriptions/{id}/delivery", req -> {
            JsonObject x = prescription(acc(req), req.p("profileId"), req.p("id"));
            if (List.of("COLLECTED", "DELIVERED", "ON_THE_WAY").contains(s(o(x, "pharmacyDelivery"), "status")))
                throw fail(409, null, "delivery can no longer be cancelled");
            x.add("pharmacyDelivery", obj("status", "NOT_SENT"));
            return null;
        });
    }

    private static void prescribe(Bff bff, Bff.Acc acc, JsonObject profile, JsonObject appointment) {
        JsonObject session = s(appointment, "_appSessionId") == null ? null : acc.c("qms").get(s(appointment, "_appSessionId"));
        JsonArray medications = new JsonArray();
        if (session != null)
            for (JsonObject useCase : objects(a(o(bff.data, "qms"), "useCases")))
                if (s(useCase, "id").equals(s(session, "useCaseId")))
                    strings(a(useCase, "_medications")).forEach(m -> medications.add(obj("name", m)));
        // A German profile lives at the address its account's registration took.
        JsonObject address = o(profile, "_address") != null ? o(profile, "_address") : o(acc.json, "address");
        String id = String.valueOf(bff.nextId());
        acc.c("prescriptions").put(id, obj("id", id, "date", s(appointment, "plannedTime"), "medications", medications,
                "pharmacyDelivery", obj("status", "NOT_SENT"),
                "profile", obj("id", l(profile, "id"), "firstName", s(profile, "firstName"), "lastName", s(profile, "lastName"),
                        "hexColorCode", s(profile, "hexColorCode"), "defaultDeliveryAddress", address == null ? null
                                : obj("street", s(address, "streetAddress"), "zipCode", s(address, "postalCode"), "city", s(address, "locality"),
                                "country", s(address, "country"), "recipientName", s(profile, "firstName") + " " + s(profile, "lastName")))));
        document(bff, acc, profile, "PRESCRIPTION_CH", "Rezept / Prescription", "Prescription " + id + ": "
                + strings(medications).stream().collect(Collectors.joining(", ")));
    }

    private static JsonObject prescription(Bff.Acc acc, String profileId, String id) {
        JsonObject x = acc.c("prescriptions").get(id);
        if (x == null || !profileId.equals(s(o(x, "profile"), "id")))
            throw Http.notFound();
        return x;
    }

    private static JsonObject pharmacy(Bff bff, String id) {
        return objects(a(bff.data, "pharmacies")).stream().filter(p -> s(p, "id").equals(id)).findFirst()
                .map(p -> pharmacy(bff, p)).orElseThrow(() -> fail(404, null, "pharmacy not found"));
    }

    /** A pharmacy with its home-delivery windows: the next two-hour windows from now, within the opening hours. */
    private static JsonObject pharmacy(Bff bff, JsonObject p) {
        JsonObject out = p.deepCopy();
        JsonArray next = new JsonArray();
        if (b(p, "_homeDelivery")) {
            ZoneId zone = ZoneId.of(s(o(bff.data, "schedule"), "zone"));
            JsonObject hours = objects(a(p, "openingHoursOfTheDay")).get(0);
            ZonedDateTime t = Http.now().atZone(zone).truncatedTo(ChronoUnit.HOURS).plusHours(2);
            while (next.size() < 3) {
                LocalTime open = LocalTime.parse(s(hours, "openingAt")), close = LocalTime.parse(s(hours, "closingAt"));
                if (!t.toLocalTime().isBefore(open) && !t.toLocalTime().plusHours(2).isAfter(close) && t.toLocalTime().isBefore(close))
                    next.add(obj("from", ts(t.toInstant()), "to", ts(t.plusHours(2).toInstant())));
                t = t.plusHours(2);
            }
        }
        out.add("delivery", obj("homeDelivery", obj("enabled", b(p, "_homeDelivery"), "pharmacyId", s(p, "id"),
                "nextSlots", next, "slot", next.size() > 0 ? next.get(0) : null)));
        return out;
    }

    /** Metres between a point and a {latitude, longitude} object (haversine). */
    private static double distance(double lat, double lng, JsonObject to) {
        double lat2 = to.get("latitude").getAsDouble(), lng2 = to.get("longitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    // endregion

    // region Medical info

    private static void medical(Bff bff, Http.Router r) {
        r.on("GET v1/medical-info/{profileId}", req -> {
            JsonObject p = bff.profile(acc(req), req.p("profileId"));
            return obj("fields", o(p, "_medical") == null ? new JsonObject() : o(p, "_medical"));
        });
        r.on("PATCH v1/medical-info/{profileId}", req -> {
            JsonObject p = bff.profile(acc(req), req.p("profileId"));
            JsonObject fields = o(p, "_medical") == null ? new JsonObject() : o(p, "_medical");
            Http.merge(fields, o(req.json(), "fields") == null ? new JsonObject() : o(req.json(), "fields"));
            p.add("_medical", fields);
            return null;
        });
        for (String list : new String[]{"allergies", "chronic-diseases"})
            r.on("GET v1/" + list, req -> {
                String q = req.q("q") == null ? "" : req.q("q").toLowerCase();
                JsonArray out = new JsonArray();
                for (JsonObject item : objects(a(bff.data, list)))
                    if (Http.text(item.get("label"), s(acc(req).json, "language")).toLowerCase().contains(q))
                        out.add(Http.localize(item, s(acc(req).json, "language")));
                return out;
            });
    }

    // endregion

    // region Service questionnaires (qms)

    private static void qms(Bff bff, Http.Router r) {
        JsonObject qms = o(bff.data, "qms");
        r.on("GET v1/profiles/{id}/qms/categories", req -> {
            bff.profile(acc(req), req.p("id"));
            JsonArray list = new JsonArray();
            for (JsonObject c : objects(a(qms, "categories")))
                if (req.q("serviceType") == null || strings(a(c, "_serviceTypes")).contains(req.q("serviceType")))
                    list.add(Http.localize(c, req.q("language")));
            return list;
        });
        r.on("GET v1/qms/use-cases", req -> {
            List<String> used = acc(req).all("qms").stream().map(x -> s(x, "useCaseId")).filter(Objects::nonNull).collect(Collectors.toList());
            JsonArray list = new JsonArray();
            for (JsonObject u : objects(a(qms, "useCases")))
                if ((req.q("categoryId") == null || req.q("categoryId").equals(s(u, "_categoryId")))
                        && (req.q("serviceType") == null || strings(a(u, "_serviceTypes")).contains(req.q("serviceType")))
                        && (!"true".equals(req.q("favorite")) || used.contains(s(u, "id")))) {
                    JsonObject item = (JsonObject) Http.localize(u, req.q("language"));
                    list.add(obj("id", s(item, "id"), "name", s(item, "name"), "image", s(item, "image"), "description",
                            s(item, "description"), "favorite", used.contains(s(u, "id"))));
                }
            return list;
        });
        r.on("GET v1/qms/use-cases/{useCaseId}", req -> {
            JsonObject u = objects(a(qms, "useCases")).stream().filter(x -> s(x, "id").equals(req.p("useCaseId"))).findFirst()
                    .orElseThrow(Http::notFound);
            boolean used = acc(req).all("qms").stream().anyMatch(x -> req.p("useCaseId").equals(s(x, "useCaseId")));
            return Http.merge((JsonObject) Http.localize(u, req.q("language")), obj("favorite", used));
        });
        r.on("POST v1/profiles/{id}/qms/questionnaire", req -> {
            bff.profile(acc(req), req.p("id"));
            JsonObject body = req.json();
            JsonObject form = questionnaire(qms, body);
            JsonArray answers = a(body, "answers");
            List<JsonObject> questions = asked(form, answers, s(body, "language"));
            if (s(body, "version") != null && !s(body, "version").equals(s(form, "version")))
                throw fail(409, null, "questionnaire version changed");
            if (s(body, "checksum") != null && !s(body, "checksum").equals(checksum(form, answers, answers.size() - 1)))
                throw fail(409, null, "answers do not continue the questionnaire");
            // No question left: the answer has no body, which the app takes as the end (QuestionnaireViewModel).
            if (answers.size() >= questions.size()) {
                Http.Res end = new Http.Res();
                end.status = 204;
                return end;
            }
            JsonObject question = (JsonObject) Http.localize(questions.get(answers.size()), s(body, "language"));
            return obj("version", s(form, "version"), "language", s(body, "language"), "results", answers, "question", question,
                    "progress", obj("count", questions.size(), "current", answers.size()), "checksum", checksum(form, answers, answers.size()),
                    "attachment_transfers", new JsonArray());
        });
        r.on("POST v1/profiles/{id}/qms/questionnaire-confirmation", req -> {
            Bff.Acc acc = acc(req);
            bff.profile(acc, req.p("id"));
            JsonObject body = req.json();
            JsonObject form = questionnaire(qms, body);
            JsonArray answers = a(body, "answers");
            List<JsonObject> questions = asked(form, answers, s(body, "language"));
            if (answers.size() < questions.size())
                throw fail(400, null, "questionnaire not complete");
            List<String> reasons = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                // "_gpIf" names the answer ("yes" or "no") that calls for a GP; the app sends the label it showed
                JsonObject q = questions.get(i);
                String label = s(q, "_gpIf") == null ? null : Http.text(q.get(s(q, "_gpIf")), s(body, "language"));
                if (label != null && answers.get(i).isJsonObject() && label.equals(s(answers.get(i).getAsJsonObject(), "text")))
                    reasons.add(Http.text(q.get("prompt"), s(body, "language")));
            }
            String recommendation = reasons.isEmpty() ? "TLC" : "GP";
            String subject = null;
            for (JsonObject u : objects(a(qms, "useCases")))
                if (s(u, "id").equals(s(body, "useCaseId")))
                    subject = Http.text(u.get("name"), s(body, "language"));
            String appSessionId = s(body, "appSessionId") != null ? s(body, "appSessionId") : UUID.randomUUID().toString();
            acc.c("qms").put(appSessionId, obj("appSessionId", appSessionId, "useCaseId", s(body, "useCaseId"), "categoryId", s(body, "categoryId"),
                    "serviceType", s(body, "serviceType"), "aiRecommendation", recommendation, "_subject", subject,
                    "answers", answers, "pharmacyId", s(body, "pharmacyId")));
            JsonObject tmc = obj("modelVersion", s(qms, "modelVersion"), "classifierResponseId", UUID.randomUUID().toString(),
                    "aiReasoning", reasons.isEmpty() ? Http.text(o(qms, "noRedFlags"), s(body, "language")) : String.join("; ", reasons),
                    "aiRecommendation", recommendation, "mediaRequested", "DERMATOLOGY".equals(s(body, "serviceType")) ? "PICTURE" : "NONE");
            return obj("rawQuestionnaireJson", body.toString(), "tmc", tmc);
        });
        // The requests the account confirmed, as kept (there is no doctor's side here to read them).
        r.on("POST standin/qms", req -> acc(req).all("qms"));
    }

    /**
     * The questions these answers lead through, in order, and the next one: a question with
     * "_askIf" {"question id": "yes" or "no"} is asked only when that question was answered with
     * that label; after an answered question marked "_stops" nothing more is asked.
     */
    private static List<JsonObject> asked(JsonObject form, JsonArray answers, String language) {
        List<JsonObject> asked = new ArrayList<>();
        for (JsonObject q : objects(a(form, "questions"))) {
            if (asked.size() > 0 && b(asked.get(asked.size() - 1), "_stops") && answers.size() >= asked.size())
                break;
            JsonObject askIf = o(q, "_askIf");
            if (askIf != null) {
                String id = askIf.keySet().iterator().next();
                int at = asked.stream().map(x -> s(x, "id")).collect(Collectors.toList()).indexOf(id);
                String label = at < 0 ? null : Http.text(asked.get(at).get(s(askIf, id)), language);
                if (at < 0 || at >= answers.size() || !answers.get(at).isJsonObject() || !Objects.equals(label, s(answers.get(at).getAsJsonObject(), "text")))
                    continue;
            }
            asked.add(q);
        }
        return asked;
    }

    private static JsonObject questionnaire(JsonObject qms, JsonObject body) {
        JsonObject form = o(o(qms, "questionnaires"), s(body, "serviceType"));
        if (form == null)
            throw fail(400, null, "unknown serviceType " + s(body, "serviceType"));
        return form;
    }

    /** SHA-256 over the questionnaire version and the first n answers, hex. */
    private static String checksum(JsonObject form, JsonArray answers, int n) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(s(form, "version").getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < n; i++)
                sha.update(answers.get(i).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : sha.digest())
                hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion

    // region Doctors and ratings

    private static void doctors(Bff bff, Http.Router r) {
        r.on("GET v1/favorite-doctors", req -> {
            Bff.Acc acc = acc(req);
            JsonArray list = new JsonArray();
            for (JsonObject fav : acc.all("favorites"))
                if (req.q("profileId") == null || req.q("profileId").equals(s(fav, "profileId"))) {
                    JsonObject d = doctor(bff, l(fav, "doctorId"));
                    list.add(obj("id", l(d, "id"), "fullName", s(d, "fullName"), "preferredLanguage", s(d, "preferredLanguage"),
                            "initials", s(d, "initials"), "photoUrl", s(d, "photoUrl"), "speciality", s(d, "speciality"),
                            "isAvailable", "true".equals(req.q("checkAvailability")) ? !slots(bff, null, l(d, "id"), null).isEmpty() : null));
                }
            return list;
        });
        r.on("DELETE v1/favorite-doctors/{id}", req -> {
            Bff.Acc acc = acc(req);
            boolean removed = acc.c("favorites").values().removeIf(f -> req.p("id").equals(s(f, "doctorId"))
                    && (req.q("profileId") == null || req.q("profileId").equals(s(f, "profileId"))));
            if (!removed)
                throw Http.notFound();
            return null;
        });
        r.on("GET v1/doctors/{id}", req -> {
            JsonObject d = doctor(bff, Long.valueOf(req.p("id")));
            return obj("id", l(d, "id"), "fullName", s(d, "fullName"), "preferredLanguage", s(d, "preferredLanguage"), "initials", s(d, "initials"),
                    "photoUrl", s(d, "photoUrl"), "speciality", s(d, "speciality"), "isAvailable", !slots(bff, null, l(d, "id"), null).isEmpty());
        });
        r.on("GET v1/ratings", req -> acc(req).all("appointments").stream().filter(BffCare::rateable).map(x -> l(x, "id"))
                .collect(Collectors.toList()));
        r.on("GET v1/ratings/{id}", req -> {
            Bff.Acc acc = acc(req);
            JsonObject x = appointment(acc, req.p("id"));
            if (!rateable(x))
                throw Http.notFound();
            return obj("id", l(x, "id"), "isListFull", acc.c("favorites").size() >= bff.limit("maxFavoriteDoctors"),
                    "doctor", doctorJson(bff, acc, l(o(x, "doctor"), "id")), "created", s(x, "plannedTime"));
        });
        r.on("PUT v1/ratings/{id}", req -> {
            Bff.Acc acc = acc(req);
            JsonObject x = appointment(acc, req.p("id")), body = req.json();
            if (!rateable(x))
                throw Http.notFound();
            Long rating = l(body, "rating");
            if (rating == null || rating < 1 || rating > 5)
                throw fail(400, null, "rating must be 1 to 5");
            if (b(body, "flagDoctorAsFavorite")) {
                if (acc.c("favorites").size() >= bff.limit("maxFavoriteDoctors"))
                    throw fail(409, Bff.FAVORITE_DOCTOR_LIMIT_REACHED, "favourite list is full");
                Long doctorId = l(body, "doctorId") != null ? l(body, "doctorId") : l(o(x, "doctor"), "id");
                String profileId = s(body, "profileId") != null ? s(body, "profileId") : s(o(x, "profile"), "id");
                if (acc.all("favorites").stream().noneMatch(f -> doctorId.equals(l(f, "doctorId")) && profileId.equals(s(f, "profileId"))))
                    bff.record(acc, "favorites", obj("doctorId", doctorId, "profileId", profileId));
            }
            Http.merge(x, obj("_rating", rating, "hasFeedback", true));
            return null;
        });
    }

    private static boolean rateable(JsonObject x) {
        return !pending(x) && !"CANCELLED".equals(s(x, "status")) && o(x, "doctor") != null && !x.has("_rating");
    }

    static JsonObject doctor(Bff bff, Long id) {
        for (JsonObject d : objects(a(bff.data, "doctors")))
            if (Objects.equals(l(d, "id"), id))
                return d;
        throw fail(404, null, "doctor " + id + " not found");
    }

    /** A doctor as JsonDoctor reads it, with isFavorite from the account's favourites. */
    static JsonObject doctorJson(Bff bff, Bff.Acc acc, Long id) {
        JsonObject d = doctor(bff, id);
        return obj("id", l(d, "id"), "fullName", s(d, "fullName"), "initials", s(d, "initials"), "photoUrl", s(d, "photoUrl"),
                "speciality", s(d, "speciality"), "isFavorite", acc.all("favorites").stream().anyMatch(f -> id.equals(l(f, "doctorId"))));
    }

    // endregion

    // region Home: documents, notifications, reminders, behaviours, unread items

    private static void home(Bff bff, Http.Router r) {
        r.on("GET v1/documents", req -> acc(req).all("documents"));
        r.on("GET v1/profiles/{profileId}/documents/{documentId}", req -> {
            JsonObject doc = acc(req).c("documents").get(req.p("documentId"));
            if (doc == null || !req.p("profileId").equals(s(o(doc, "profile"), "id")))
                throw Http.notFound();
            doc.addProperty("_seen", true);
            return Http.Res.bytes("application/pdf", pdf(s(doc, "label"), s(doc, "_text")));
        });
        r.on("GET v1/notifications", req -> remind(bff, acc(req)).all("notifications"));
        r.on("DELETE v1/notifications/{id}", req -> Bff.remove(acc(req), "notifications", req.p("id")));
        r.on("GET v1/reminders", req -> reminders(bff, acc(req)));
        r.on("GET v1/behaviours-completed", req -> behaviours(bff, acc(req)));
        r.on("POST v1/behaviours-completed", req -> {
            JsonObject sent = o(acc(req).json, "_behavioursSent") == null ? new JsonObject() : o(acc(req).json, "_behavioursSent");
            req.json().entrySet().stream().filter(e -> !e.getValue().isJsonNull()).forEach(e -> sent.add(e.getKey(), e.getValue()));
            acc(req).json.add("_behavioursSent", sent);
            return null;
        });
        r.on("GET v1/unread-items", req -> unread(acc(req)));
        r.on("DELETE v1/unread-items/{id}", req -> {
            Bff.Acc acc = acc(req);
            String[] typeAndId = req.p("id").split("-", 2);
            JsonObject item = typeAndId.length < 2 ? null : acc.c(Map.of("CHAT", "chats", "DOCUMENT_SECTION", "documents",
                    "TREATMENT_PLAN", "plans").getOrDefault(typeAndId[0], "none")).get(typeAndId[1]);
            if (item == null)
                throw Http.notFound();
            if (typeAndId[0].equals("CHAT"))
                item.addProperty("_read", a(item, "messages").size());
            else if (typeAndId[0].equals("DOCUMENT_SECTION"))
                acc.all("documents").forEach(doc -> doc.addProperty("_seen", true));
            else
                item.addProperty("newPlan", false);
            return null;
        });
    }

    static void notify(Bff bff, Bff.Acc acc, String type, JsonObject payload) {
        JsonObject texts = o(o(bff.data, "notifications"), type);
        String language = s(acc.json, "language");
        bff.record(acc, "notifications", Http.merge(obj("type", type, "title", Http.text(o(texts, "title"), language),
                "body", Http.text(o(texts, "body"), language)), payload == null ? new JsonObject() : payload));
    }

    private static void document(Bff bff, Bff.Acc acc, JsonObject profile, String type, String label, String text) {
        String id = String.valueOf(bff.nextId());
        acc.c("documents").put(id, obj("id", id, "label", label, "creationDate", ts(Http.now()), "type", type,
                "profile", profile.deepCopy(), "_text", text));
    }

    private static List<JsonObject> reminders(Bff bff, Bff.Acc acc) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : acc.all("appointments"))
            if (pending(x)) {
                JsonObject d = o(x, "doctor");
                list.add(obj("type", "PENDING_APPOINTMENT", "profile", reminderProfile(o(x, "profile")),
                        "booking", obj("bookingId", l(x, "id"), "phoneNumber", s(bff.data, "servicePhone"), "status", "PENDING",
                                "videoRequested", b(x, "isVideoRequested"), "initialTime", s(x, "initialTime"), "plannedTime", s(x, "plannedTime"),
                                "hasFeedback", b(x, "hasFeedback"), "privirixDoctor", d == null ? null
                                        : obj("id", s(d, "id"), "fullName", s(d, "fullName"), "photoUrl", s(d, "photoUrl"), "role", "DOCTOR"))));
            }
        for (JsonObject chat : acc.all("chats"))
            if ("OPEN".equals(s(chat, "status")) && a(chat, "messages").size() > l(chat, "_read"))
                list.add(obj("type", "CHAT", "profile", reminderProfile(o(chat, "profile")), "chat", obj("chatId", l(chat, "id"),
                        "title", s(chat, "title"), "lastMessage", s(o(chat, "lastMessage"), "text"), "type", s(chat, "type"),
                        "lastMessageDate", s(o(chat, "lastMessage"), "date"))));
        for (JsonObject plan : plans(acc, true))
            if (b(plan, "newPlan"))
                list.add(obj("type", "TREATMENT_PLAN", "profile", reminderProfile(o(plan, "profile")), "treatmentPlan",
                        obj("treatmentPlanId", l(plan, "id"), "subject", s(plan, "subject"), "date", s(plan, "created"))));
        for (JsonObject x : acc.all("prescriptions"))
            if ("NOT_SENT".equals(s(o(x, "pharmacyDelivery"), "status")))
                list.add(obj("type", "PRESCRIPTION", "profile", reminderProfile(o(x, "profile")), "prescription",
                        obj("prescriptionId", l(x, "id"), "date", s(x, "date"), "status", "NOT_SENT")));
        return list;
    }

    private static JsonObject reminderProfile(JsonObject p) {
        return p == null ? null : obj("id", l(p, "id"), "firstName", s(p, "firstName"), "lastName", s(p, "lastName"), "hexColorCode", s(p, "hexColorCode"));
    }

    /** Each behaviour is COMPLETED once the account's data show it, SENT once the app has reported it so. */
    private static JsonObject behaviours(Bff bff, Bff.Acc acc) {
        List<JsonObject> profiles = acc.all("profiles");
        List<JsonObject> children = profiles.stream().filter(p -> !b(p, "main")
                && Period.between(LocalDate.parse(s(p, "birthdate")), Http.today()).getYears() < 18).collect(Collectors.toList());
        Map<String, Boolean> done = new LinkedHashMap<>();
        done.put("healthInfoCompleted", profiles.stream().anyMatch(p -> o(p, "_medical") != null && o(p, "_medical").size() > 0));
        done.put("accountVerified", "VERIFIED".equals(s(acc.json, "verificationStatus")));
        done.put("chatClosed", acc.all("chats").stream().anyMatch(c -> !"OPEN".equals(s(c, "status"))));
        done.put("accountRegistered", true);
        done.put("accountIdentified", "IDENTIFIED".equals(s(acc.json, "status")));
        done.put("insuranceSent", profiles.stream().anyMatch(p -> s(p, "insuranceNumber") != null));
        done.put("insuranceTariffSelected", profiles.stream().anyMatch(p -> s(p, "insuranceModel") != null));
        done.put("hasChildProfile", !children.isEmpty());
        done.put("childProfileVerified", children.stream().anyMatch(p -> "VERIFIED".equals(s(p, "verificationState"))));
        done.put("prescriptionRequested", !acc.c("prescriptions").isEmpty());
        done.put("asyncPrescriptionRequested", acc.all("chats").stream().anyMatch(c -> "PRESCRIPTION_REQUEST".equals(s(c, "type"))));
        done.put("teleconsultationBooked", !acc.c("appointments").isEmpty());
        done.put("teleconsultationDone", acc.all("appointments").stream().anyMatch(x -> !pending(x) && !"CANCELLED".equals(s(x, "status"))));
        JsonObject sent = o(acc.json, "_behavioursSent");
        JsonObject out = new JsonObject();
        done.forEach((k, v) -> out.addProperty(k, "SENT".equals(s(sent, k)) ? "SENT" : v ? "COMPLETED" : "NOT_COMPLETE"));
        return out;
    }

    private static List<JsonObject> unread(Bff.Acc acc) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject chat : acc.all("chats")) {
            long count = a(chat, "messages").size() - l(chat, "_read");
            if (count > 0)
                items.add(obj("id", "CHAT-" + s(chat, "id"), "profileId", s(o(chat, "profile"), "id"), "unreadItemId", s(chat, "id"),
                        "unreadItemType", "CHAT", "chatItemCount", count));
        }
        // The documents section has one item, for its newest unread document, which the app deletes once the section is read.
        acc.all("documents").stream().filter(doc -> !b(doc, "_seen")).reduce((older, newer) -> newer).ifPresent(doc -> items.add(obj(
                "id", "DOCUMENT_SECTION-" + s(doc, "id"), "profileId", s(o(doc, "profile"), "id"), "unreadItemId", s(doc, "id"), "unreadItemType", "DOCUMENT_SECTION")));
        for (JsonObject plan : acc.all("plans"))
            if (b(plan, "newPlan"))
                items.add(obj("id", "TREATMENT_PLAN-" + s(plan, "id"), "profileId", s(o(plan, "profile"), "id"), "unreadItemId", s(plan, "id"),
                        "unreadItemType", "TREATMENT_PLAN"));
        return items;
    }

    /** A one-page PDF 1.4 with the title and text, built by hand (Helvetica, no compression). */
    static byte[] pdf(String title, String text) {
        StringBuilder content = new StringBuilder("BT /F1 16 Tf 56 780 Td (" + pdfText(title) + ") Tj /F1 11 Tf");
        for (String line : String.valueOf(text).split("\n"))
            content.append(" 0 -22 Td (").append(pdfText(line)).append(") Tj");
        content.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format("%010d 00000 n \n", o)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        return String.valueOf(s).replaceAll("[^\\x20-\\x7e\\xa0-\\xff]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    // endregion

    // region Profile verification, video calls

    private static void verificationAndVideo(Bff bff, Http.Router r) {
        r.on("POST v1/verification/insurance-card", req -> {
            Bff.Acc acc = acc(req);
            JsonObject body = req.json(), p = bff.profile(acc, s(body, "profileId"));
            attachment(acc, s(body, "attachmentId"));
            Http.merge(p, obj("verificationState", "INPROGRESS", "_cardAttachment", s(body, "attachmentId")));
            return null;
        });
        r.on("POST v1/profiles/{profileId}/verification", req -> {
            Bff.Acc acc = acc(req);
            JsonObject p = bff.profile(acc, req.p("profileId"));
            JsonArray ids = a(req.json(), "attachmentIds");
            if (ids.size() == 0)
                throw fail(400, null, "attachmentIds missing");
            strings(ids).forEach(id -> attachment(acc, id));
            Http.merge(p, obj("verificationState", "INPROGRESS", "_verificationAttachments", ids, "_verificationSent", ts(Http.now())));
            return null;
        });
        // A call rings when the stand-in is asked to (the doctor's side is the test's); its authToken and roomId are what the
        // push carries, doctorAccessToken lets the doctor join the room.
        r.on("POST standin/video/calls", req -> {
            String token = UUID.randomUUID().toString();
            JsonObject call = obj("authToken", token, "roomId", "room-" + bff.nextId(), "status", "RINGING", "_account", acc(req).id);
            call.addProperty("doctorAccessToken", videoAccessToken(call, "doctor-" + bff.nextId()));
            bff.calls.put(token, call);
            return call;
        });
        // Test hook: the calls of the account, or its records of one kind (userTokens, appointments, ...), bookkeeping keys included.
        r.on("POST standin/records/{kind}", req -> Http.Res.json(200, Http.tree("calls".equals(req.p("kind"))
                ? bff.calls.values().stream().filter(c -> acc(req).id.equals(s(c, "_account"))).collect(Collectors.toList())
                : acc(req).all(req.p("kind")))));
        r.open("PUT v2/video/accept", req -> {
            JsonObject call = call(bff, req, "RINGING");
            Http.merge(call, obj("status", "ACCEPTED", "twilioAccessToken", videoAccessToken(call, "patient-" + s(call, "_account")),
                    "_pushNotificationId", s(req.json(), "pushNotificationId")));
            return obj("twilioAccessToken", s(call, "twilioAccessToken"));
        });
        r.open("PUT v1/video/decline", req -> {
            JsonObject call = call(bff, req, null);
            Http.merge(call, obj("status", "DECLINED", "_technicalIssue", b(req.json(), "technicalIssue")));
            return null;
        });
        r.open("PUT v1/video/disconnected", req -> {
            JsonObject call = call(bff, req, "ACCEPTED");
            Http.merge(call, obj("status", "ENDED", "_roomSid", s(req.json(), "roomSid"),
                    "_participantSid", s(req.json(), "participantSid")));
            return null;
        });
    }

    /** The stand-in's Twilio API key secret, new with each start. */
    private static final byte[] VIDEO_KEY_SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /** A Twilio access token (a JSON Web Token, HS256 with the API key secret) that lets the identity into the call's room for an hour. */
    private static String videoAccessToken(JsonObject call, String identity) {
        long now = Http.now().getEpochSecond();
        JsonObject claims = obj("jti", "SKstandin-" + now, "iss", "SKstandin", "sub", "ACstandin", "iat", now, "exp", now + 3600,
                "grants", obj("identity", identity, "video", obj("room", s(call, "roomId"))));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signingInput = b64.encodeToString(obj("typ", "JWT", "alg", "HS256", "cty", "twilio-fpa;v=1").toString().getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            // The token is signed with VIDEO_KEY_SECRET, a fresh random value on each start, under
            // the fixed ids SKstandin and ACstandin. Twilio's own video service checks tokens
            // against a real account's API key secret, so it would reject this one. Only code that
            // holds this same secret can verify the signature.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(VIDEO_KEY_SECRET, "HmacSHA256"));
            return signingInput + "." + b64.encodeToString(mac.doFinal(signingInput.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The call named by the body's authToken (or the Bearer token), in the state expected. */
    private static JsonObject call(Bff bff, Http.Req req, String status) {
        String token = s(req.json(), "authToken") != null ? s(req.json(), "authToken") : req.bearer();
        JsonObject call = token == null ? null : bff.calls.get(token);
        if (call == null)
            throw Http.notFound();
        if (status != null && !status.equals(s(call, "status")))
            throw fail(409, null, "call is " + s(call, "status"));
        return call;
    }

    // endregion

    private static JsonObject profileInfo(JsonObject p) {
        return obj("id", l(p, "id"), "firstName", s(p, "firstName"), "lastName", s(p, "lastName"),
                "insuranceCompanyId", s(p, "insuranceCompanyId"), "hexColorCode", s(p, "hexColorCode"));
    }

    private static JsonObject chatProfile(JsonObject p) {
        return obj("id", l(p, "id"), "firstName", s(p, "firstName"), "lastName", s(p, "lastName"), "hexColorCode", s(p, "hexColorCode"),
                "tarmed", b(p, "tarmed"), "hasCoverage", b(p, "hasCoverage"), "chatAvailabilityType", s(p, "chatFeatureStatus"));
    }
}
