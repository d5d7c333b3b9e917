/*
 * Answers every request on one synchronized handler that parses the call, routes it by path, and
 * turns a Refusal into a JSON error body with its status; users, sessions, payments and short
 * links are kept in memory only while the server runs.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST backend (com.ralnevo.server.Api, under _ah/api/simdara/v2.4/) and
 * for the outside services the app calls by fixed host, each under its own path: Firebase Dynamic
 * Links short links (fdl/, resolved again under s/), YouTube oEmbed (youtube/), ip-api.com
 * (ip-api/json) and api.ipify.org (ipify/). It also stands in for the SMS service (the PINs it
 * makes are written to this console), for the payment gateways (pay/: a page that never reports a
 * payment) and for the file and image hosts (files/, images/). One HTTP server on 127.0.0.1; its
 * state is kept in memory and its content comes from a data file (see Content).
 *
 * Start: java -cp <classes>:<gson jar> backend.Backend <port, 0 for any free port> <data file>,
 * or Backend.start(port, dataFile) from a test. It tells its root URL; the app uses it when the
 * system property simdara.backend holds that URL (com.ralnevo.server.BackendSetting).
 */
public final class Backend {
    static final String API = "/_ah/api/simdara/v2.4/";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<String> GATEWAYS = new HashSet<>(Arrays.asList("WING", "ABA", "PIPAY", "ACLEDA"));

    /** A refused request: its HTTP status, and the message the app shows. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A sign-in: its user, whether the PIN has been confirmed, and the PIN awaited if any. */
    private static final class Session {
        final Content.User user;
        boolean active;
        String pin;
        /** The new phone awaiting its PIN, after a profile edit. */
        String newPhone;

        Session(Content.User user) {
            this.user = user;
        }
    }

    /** A purchase started at a payment gateway. */
    private static final class Payment {
        Content.User user;
        String item;
        String gateway;
        double amount;
    }

    /** A request: method, path, query parameters and JSON body. */
    private static final class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final List<String> bareQueryParts = new ArrayList<>();
        final JsonObject body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String part : raw.split("&")) {
                    int eq = part.indexOf('=');
                    if (eq < 0) {
                        bareQueryParts.add(decode(part));
                    } else {
                        query.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
                    }
                }
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
        }

        String param(String name) {
            String value = query.get(name);
            return value != null ? value.trim() : "";
        }

        String field(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }

        void expect(String method) {
            if (!this.method.equals(method)) {
                throw new Refusal(405, "Use " + method);
            }
        }
    }

    /** An answer: status, content type, bytes and, for a redirect, its location. */
    private static final class Reply {
        int status = 200;
        String type;
        byte[] bytes;
        String location;

        Reply(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        Reply(JsonObject json) {
            this("application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        Reply(String text) {
            this("text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    private final String base;
    private final Content content;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final List<String> shortLinks = new ArrayList<>();
    /** Push tokens registered before any sign-in, by device id. */
    private final Map<String, String> devicePushTokens = new HashMap<>();

    private Backend(int port, String dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        content = new Content(dataFile, base);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in on the port (0 for any free one) with the content of the data file. */
    public static Backend start(int port, String dataFile) throws IOException {
        Backend backend = new Backend(port, dataFile);
        backend.server.start();
        System.out.println("Stand-in backend listening at " + backend.base);
        return backend;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: java backend.Backend <port, 0 for any free port> <data file>");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), args[1]);
    }

    /** The root URL, such as http://127.0.0.1:8080/, for the system property simdara.backend. */
    public String url() {
        return base;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static long millis(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long id(String text, String what) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "Unknown " + what);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call;
            try {
                call = new Call(exchange);
            } catch (JsonParseException | IllegalStateException e) {
                throw new Refusal(400, "The body is not a JSON object");
            }
            reply = route(call);
        } catch (Refusal r) {
            JsonObject error = new JsonObject();
            error.addProperty("message", r.getMessage());
            JsonObject json = new JsonObject();
            json.add("error", error);
            reply = new Reply(json);
            reply.status = r.status;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply("Server error");
            reply.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply route(Call c) throws IOException {
        String path = c.path;
        if (path.startsWith(API)) {
            return new Reply(api(c, path.substring(API.length()), System.currentTimeMillis()));
        }
        if (path.equals("/fdl/v1/shortLinks")) {
            return shortLink(c);
        }
        if (path.startsWith("/s/")) {
            return resolveShortLink(path.substring(3));
        }
        if (path.equals("/youtube/oembed")) {
            return oembed(c);
        }
        if (path.equals("/ip-api/json")) {
            c.expect("GET");
            return ipInfo(c.exchange.getRemoteAddress().getAddress());
        }
        if (path.equals("/ipify/")) {
            c.expect("GET");
            return new Reply(c.exchange.getRemoteAddress().getAddress().getHostAddress());
        }
        if (path.startsWith("/pay/")) {
            return paymentPage(path.substring(5));
        }
        if (path.startsWith("/files/document-") && path.endsWith(".pdf")) {
            return documentFile(path.substring(16, path.length() - 4), c.param("key"));
        }
        if (path.startsWith("/images/")) {
            return image(path.substring(8));
        }
        throw new Refusal(404, "Not found");
    }

    // The app's backend.

    private JsonObject api(Call c, String endpoint, long now) {
        switch (endpoint) {
            case "feeds/query":
                c.expect("GET");
                return queries(content.feed(user(c.param("accessToken")), millis(c.param("lastUpdatedDate")), now));
            case "globalFeeds/query":
                c.expect("GET");
                return queries(content.globalFeed(millis(c.param("lastUpdatedDate")), now));
            case "notifications/list.sql":
                c.expect("GET");
                user(c.param("accessToken"));
                return queries(content.notifications(millis(c.param("lastUpdatedMillis")), now));
            default:
                break;
        }
        c.expect("POST");
        switch (endpoint) {
            case "query/users/login":
                return login(c.param("userName"), c.param("deviceId"));
            case "query/users/register":
                return register(c);
            case "query/users/verifyLoginPINCode":
            case "query/users/verifyRegisterPINCode":
                return verifySignIn(c.param("accessToken"), c.param("pinCode"));
            case "query/users/resendLoginPINCode":
            case "query/users/resendRegisterPINCode":
                return resendPin(c.param("accessToken"));
            case "query/users/edit":
                return edit(c);
            case "query/users/verifyEdit":
                return verifyEdit(c.param("accessToken"), c.param("pinCode"));
            case "query/pushes/register":
                return registerPush(c);
            case "query/favorites/lesson/add":
            case "query/favorites/lesson/remove":
            case "query/favorites/event/add":
            case "query/favorites/event/remove":
                return favorite(c, endpoint.split("/")[2], endpoint.endsWith("add"), now);
            case "query/videos/extract":
                return extractVideo(c, now);
            case "query/event/register":
                return registerEvent(user(c.param("accessToken")), c.param("eventId"),
                        c.param("name"), c.param("phone"), c.param("email"), now);
            case "events/buy.sql":
                return buyEvent(c, now);
            case "lessons/buy.sql":
                return buyLesson(c, now);
            case "memberships/subscribe.sql":
                return subscribe(c);
            case "memberships/buy.sql":
                return buyMembership(c);
            case "query/payments/buy":
                return payment(user(c.param("accessToken")), c.param("item") + " " + c.param("packageNumber"), "WING", 0);
            case "query/check.json":
                return checkPayment(c);
            case "query/documents/buy":
                user(c.param("accessToken"));
                document(c.param("documentId"));
                throw new Refusal(400, "This code is not valid");
            case "query/members/become":
                user(c.param("accessToken"));
                throw new Refusal(400, "This code is not valid");
            default:
                throw new Refusal(404, "Not found");
        }
    }

    private static JsonObject queries(List<String> queries) {
        JsonArray array = new JsonArray();
        for (String q : queries) {
            array.add(q);
        }
        JsonObject answer = new JsonObject();
        answer.add("queries", array);
        return answer;
    }

    /** The signed-in user of a token; refused with 401, which signs the app out. */
    private Content.User user(String token) {
        Session s = sessions.get(token);
        if (s == null || !s.active) {
            throw new Refusal(401, "Please sign in again");
        }
        return s.user;
    }

    private String sendPin(Session s, String phone) {
        s.pin = String.valueOf(1000 + RANDOM.nextInt(9000));
        System.out.println("SMS to " + phone + ": your PIN code is " + s.pin);
        return s.pin;
    }

    /** Starts a sign-in: a new token, a PIN sent to the phone; the answer stores the token. */
    private JsonObject startSignIn(Content.User user) {
        Session s = new Session(user);
        String token = randomHex(16);
        sessions.put(token, s);
        List<String> queries = new ArrayList<>();
        Content.option(queries, "token", token);
        JsonObject answer = queries(queries);
        answer.addProperty("verificationCode", sendPin(s, user.phone));
        return answer;
    }

    private JsonObject login(String phone, String deviceId) {
        Content.User user = content.users.get(phone);
        if (user == null) {
            throw new Refusal(401, "This phone number is not registered");
        }
        user.deviceId = deviceId;
        return startSignIn(user);
    }

    private JsonObject register(Call c) {
        String phone = c.field("phone").isEmpty() ? c.field("userName") : c.field("phone");
        if (phone.isEmpty() || c.field("name").isEmpty()) {
            throw new Refusal(400, "Please give your name and phone number");
        }
        if (content.users.containsKey(phone)) {
            throw new Refusal(400, "This phone number is already registered");
        }
        Content.User user = new Content.User();
        user.phone = phone;
        user.name = c.field("name");
        user.image = c.field("image");
        user.deviceId = c.field("deviceId");
        return startSignIn(user);
    }

    private Session pinSession(String token) {
        Session s = sessions.get(token);
        if (s == null) {
            throw new Refusal(401, "Please sign in again");
        }
        return s;
    }

    private void checkPin(Session s, String pin) {
        if (s.pin == null) {
            throw new Refusal(400, "No PIN code was sent");
        }
        if (!s.pin.equals(pin)) {
            throw new Refusal(400, "Wrong PIN code");
        }
        s.pin = null;
    }

    private JsonObject verifySignIn(String token, String pin) {
        Session s = pinSession(token);
        if (s.newPhone != null) {
            throw new Refusal(400, "No PIN code was sent");
        }
        Content.User user = s.user;
        if (!content.users.containsValue(user) && content.users.containsKey(user.phone)) {
            throw new Refusal(400, "This phone number is already registered");
        }
        checkPin(s, pin);
        if (!content.users.containsValue(user)) {
            user.id = ++content.lastUserId;
            content.users.put(user.phone, user);
        }
        s.active = true;
        List<String> queries = content.profile(user, user.phone, token);
        // A new sign-in takes the whole per-user feed again.
        Content.option(queries, "last_updated_date", "0");
        return queries(queries);
    }

    private JsonObject resendPin(String token) {
        Session s = pinSession(token);
        if (s.pin == null) {
            throw new Refusal(400, "No PIN code was sent");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("verificationCode", sendPin(s, s.newPhone != null ? s.newPhone : s.user.phone));
        return answer;
    }

    /** Name and picture change at once; a new phone waits for the PIN sent to it. */
    private JsonObject edit(Call c) {
        String token = c.field("accessToken");
        Content.User user = user(token);
        Session s = sessions.get(token);
        String phone = c.field("phone");
        if (!phone.isEmpty() && !phone.equals(user.phone) && content.users.containsKey(phone)) {
            throw new Refusal(400, "This phone number is already registered");
        }
        if (!c.field("name").isEmpty()) {
            user.name = c.field("name");
        }
        if (!c.field("image").isEmpty()) {
            user.image = c.field("image");
        }
        if (!c.field("deviceId").isEmpty()) {
            user.deviceId = c.field("deviceId");
        }
        JsonObject answer;
        if (!phone.isEmpty() && !phone.equals(user.phone)) {
            s.newPhone = phone;
            answer = queries(content.profile(user, phone, token));
            answer.addProperty("verificationCode", sendPin(s, phone));
        } else {
            s.newPhone = null;
            s.pin = null;
            answer = queries(content.profile(user, user.phone, token));
        }
        return answer;
    }

    private JsonObject verifyEdit(String token, String pin) {
        Content.User user = user(token);
        Session s = sessions.get(token);
        if (s.newPhone == null) {
            throw new Refusal(400, "No PIN code was sent");
        }
        if (content.users.containsKey(s.newPhone)) {
            throw new Refusal(400, "This phone number is already registered");
        }
        checkPin(s, pin);
        content.users.remove(user.phone);
        user.phone = s.newPhone;
        content.users.put(user.phone, user);
        s.newPhone = null;
        return queries(content.profile(user, user.phone, token));
    }

    private JsonObject registerPush(Call c) {
        String pushToken = c.field("deviceToken");
        if (pushToken.isEmpty()) {
            throw new Refusal(400, "No push token");
        }
        if (c.field("accessToken").isEmpty()) {
            devicePushTokens.put(c.field("deviceId"), pushToken);
        } else {
            user(c.field("accessToken")).pushTokens.add(pushToken);
        }
        return new JsonObject();
    }

    private JsonObject favorite(Call c, String table, boolean add, long now) {
        Content.User user = user(c.param("accessToken"));
        long id = id(c.param(table + "Id"), table);
        if (content.row(table, id) == null) {
            throw new Refusal(400, "Unknown " + table);
        }
        Map<Long, Long> favorites = table.equals("lesson") ? user.favoriteLessons : user.favoriteEvents;
        if (add) {
            favorites.put(id, now);
        } else {
            favorites.remove(id);
        }
        user.changed(table, id, now);
        return queries(Arrays.asList("UPDATE " + table + " SET isFavorite=" + (add ? 1 : 0)
                + ", modifiedFavorite=" + (add ? now : 0) + " WHERE id=" + id));
    }

    private JsonObject extractVideo(Call c, long now) {
        Content.User user = user(c.param("accessToken"));
        JsonObject section = content.row("section", id(c.param("objectId"), "video"));
        JsonObject video = content.videosByKey.get(c.param("video"));
        if (section == null || video == null || !Content.text(section, "video").equals(c.param("video"))) {
            throw new Refusal(400, "Unknown video");
        }
        if (!content.mayWatch(user, section, now)) {
            throw new Refusal(403, "This video is for members or buyers of its lesson");
        }
        JsonObject playable = new JsonObject();
        playable.addProperty("videoId", video.get("videoId").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("video", playable);
        return answer;
    }

    private JsonObject event(String id) {
        JsonObject event = content.row("event", id(id, "event"));
        if (event == null) {
            throw new Refusal(400, "Unknown event");
        }
        return event;
    }

    private JsonObject document(String id) {
        JsonObject document = content.row("document", id(id, "document"));
        if (document == null) {
            throw new Refusal(400, "Unknown document");
        }
        return document;
    }

    /** Registers the user for the event; payment, if the event has a price, stays due. */
    private JsonObject registerEvent(Content.User user, String eventId, String name, String phone, String email, long now) {
        JsonObject event = event(eventId);
        long id = Content.num(event, "id");
        if (Math.max(Content.num(event, "startDate"), Content.num(event, "endDate")) < now) {
            throw new Refusal(400, "This event is over");
        }
        JsonObject attendee = new JsonObject();
        attendee.addProperty("name", name);
        attendee.addProperty("phone", phone);
        attendee.addProperty("email", email);
        user.registrations.put(id, attendee);
        user.changed("event", id, now);
        return queries(Arrays.asList("UPDATE event SET isRegistered=1 WHERE id=" + id));
    }

    private JsonObject buyEvent(Call c, long now) {
        Content.User user = user(c.field("accessToken"));
        if (c.field("paymentGateway").equals("CODE")) {
            return registerEvent(user, c.field("eventId"), c.field("name"), c.field("phone"), c.field("email"), now);
        }
        JsonObject event = event(c.field("eventId"));
        if (user.paidEvents.contains(Content.num(event, "id"))) {
            throw new Refusal(400, "This event is already paid");
        }
        return payment(user, "Event: " + Content.text(event, "title"), c.field("paymentGateway"),
                content.salePrice(user, event, now));
    }

    private JsonObject buyLesson(Call c, long now) {
        Content.User user = user(c.field("accessToken"));
        long id = id(c.field("lessonId"), "lesson");
        JsonObject lesson = content.row("lesson", id);
        if (lesson == null) {
            throw new Refusal(400, "Unknown lesson");
        }
        if (Content.num(lesson, "isFree") == 1 || user.paidLessons.contains(id)) {
            throw new Refusal(400, "You have this lesson already");
        }
        return payment(user, "Lesson: " + Content.text(lesson, "title"), c.field("paymentGateway"),
                content.salePrice(user, lesson, now));
    }

    private JsonObject subscribe(Call c) {
        Content.User user = user(c.field("accessToken"));
        if (c.field("paymentGateway").equals("CODE")) {
            throw new Refusal(400, "This code is not valid");
        }
        JsonObject subscription = content.row("Subscription", id(c.field("subId"), "subscription"));
        if (subscription == null) {
            throw new Refusal(400, "Unknown subscription");
        }
        return payment(user, "Membership: " + Content.text(subscription, "name"), c.field("paymentGateway"),
                Content.decimal(subscription, "price"));
    }

    private JsonObject buyMembership(Call c) {
        Content.User user = user(c.field("accessToken"));
        if (c.field("paymentGateway").equals("CODE")) {
            throw new Refusal(400, "This code is not valid");
        }
        return payment(user, "Membership", c.field("paymentGateway"), 0);
    }

    /** Starts a purchase at a gateway: its reference and the gateway's page. */
    private JsonObject payment(Content.User user, String item, String gateway, double amount) {
        if (!GATEWAYS.contains(gateway)) {
            throw new Refusal(400, "Unknown payment gateway");
        }
        Payment p = new Payment();
        p.user = user;
        p.item = item;
        p.gateway = gateway;
        p.amount = amount;
        String reference = "REF" + (100001 + payments.size());
        payments.put(reference, p);
        JsonObject info = new JsonObject();
        info.addProperty("referenceNo", reference);
        info.addProperty("url", base + "pay/" + reference);
        JsonObject answer = new JsonObject();
        answer.add("paymentInfo", info);
        return answer;
    }

    private JsonObject checkPayment(Call c) {
        Content.User user = user(c.field("accessToken"));
        Payment p = payments.get(c.field("refNo"));
        if (p == null || p.user != user) {
            throw new Refusal(404, "refNo Not Found!");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "unpaid");
        return answer;
    }

    // Pages and files.

    private Reply paymentPage(String reference) {
        Payment p = payments.get(reference);
        if (p == null) {
            throw new Refusal(404, "Unknown payment");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment " + reference
                + "</title></head><body><h1>" + escapeHtml(p.gateway) + " payment " + reference + "</h1><p>"
                + escapeHtml(p.item) + "</p><p>Amount: $" + String.format("%.2f", p.amount)
                + "</p><p>This stand-in gateway takes no payment: the purchase stays unpaid.</p></body></html>";
        return new Reply("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A document's file, for a user who has paid for it (the key in its URL is theirs). */
    private Reply documentFile(String id, String key) {
        JsonObject document = document(id);
        for (Content.User user : content.users.values()) {
            if (user.downloadKey.equals(key) && user.paidDocuments.contains(Content.num(document, "id"))) {
                return new Reply("application/pdf", pdf(Content.text(document, "title"), Content.text(document, "_text")));
            }
        }
        throw new Refusal(403, "This document is not yours to download");
    }

    /** A one-page PDF with the title and the text, one line each paragraph line. */
    private static byte[] pdf(String title, String text) {
        StringBuilder page = new StringBuilder("BT /F1 18 Tf 56 780 Td ").append(pdfText(title)).append(" Tj /F1 11 Tf");
        for (String line : text.split("\n")) {
            page.append(" 0 -18 Td ").append(pdfText(line)).append(" Tj");
        }
        page.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String s) {
        StringBuilder out = new StringBuilder("(");
        for (char ch : s.toCharArray()) {
            out.append(ch == '(' || ch == ')' || ch == '\\' ? "\\" + ch : ch >= 32 && ch < 127 ? String.valueOf(ch) : "?");
        }
        return out.append(")").toString();
    }

    /** A plain image of one colour, drawn from its name, for the pictures of the content. */
    private static Reply image(String name) throws IOException {
        BufferedImage image = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply("image/png", out.toByteArray());
    }

    // The outside services.

    /** Firebase Dynamic Links: a short link on this server that leads to the long link. */
    private Reply shortLink(Call c) {
        // Any non-empty key is accepted here, and the answer carries only shortLink, while the
        // Firebase Dynamic Links API checks the key and also returns previewLink and warnings.
        c.expect("POST");
        if (c.param("key").isEmpty()) {
            throw new Refusal(403, "No API key");
        }
        String longLink = c.field("longDynamicLink");
        if (longLink.isEmpty()) {
            throw new Refusal(400, "No longDynamicLink");
        }
        shortLinks.add(longLink);
        JsonObject answer = new JsonObject();
        // Codes are the link's position counted from 1 in base 36, so the 37th link is s/11,
        // unlike the random suffixes Firebase Dynamic Links makes; resolveShortLink reverses this.
        answer.addProperty("shortLink", base + "s/" + Integer.toString(shortLinks.size(), 36));
        return new Reply(answer);
    }

    private Reply resolveShortLink(String code) {
        int index;
        try {
            index = Integer.parseInt(code, 36) - 1;
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= shortLinks.size()) {
            throw new Refusal(404, "Unknown short link");
        }
        Reply reply = new Reply("");
        reply.status = 302;
        reply.location = shortLinks.get(index);
        return reply;
    }

    /**
     * YouTube oEmbed for the videos of the data. The app's template reaches here as
     * url=https://www.youtube.com/watch?v&amp;ID, so a bare part of the query is taken as the id too.
     */
    private Reply oembed(Call c) {
        List<String> candidates = new ArrayList<>(c.bareQueryParts);
        String url = c.param("url");
        int v = url.indexOf("v=");
        if (v >= 0) {
            candidates.add(url.substring(v + 2).split("&")[0]);
        }
        for (String id : candidates) {
            JsonObject video = content.videosById.get(id);
            if (video != null) {
                // Only type, title and thumbnail_url are given, while YouTube's oEmbed also
                // returns the embed html, author, provider and sizes.
                JsonObject answer = new JsonObject();
                answer.addProperty("type", "video");
                answer.addProperty("title", video.get("title").getAsString());
                answer.addProperty("thumbnail_url", video.get("thumbnail").getAsString());
                return new Reply(answer);
            }
        }
        Reply reply = new Reply("Not Found");
        reply.status = 404;
        return reply;
    }

    /** ip-api.com's answer for the caller's address, which on this loopback server is private. */
    private static Reply ipInfo(InetAddress address) {
        JsonObject answer = new JsonObject();
        boolean reserved = address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress();
        // Always status fail, even for a public address, where ip-api answers success with the
        // country, city and other location fields.
        answer.addProperty("status", "fail");
        answer.addProperty("message", reserved ? "reserved range" : "unknown location");
        answer.addProperty("query", address.getHostAddress());
        return new Reply(answer);
    }
}
