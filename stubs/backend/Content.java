package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's REST backend (see Backend): the backend's content and users,
 * loaded from a data file such as sample-data.json beside this file, and the SQL statements that
 * carry rows to the app's local database (tables and columns of com.ralnevo.simdara.db). The app
 * runs those statements as they are, so every literal in them is quoted and escaped here.
 *
 * The data file: "tables" maps a table to its rows, each keyed by column; keys that start with "_"
 * are the backend's own and are never sent. "options" are the option rows that both feeds carry.
 * "videos" gives, for each section video key, the playable video id, and title and thumbnail of
 * each id for oEmbed. "users" are the known users with their memberships, purchases, favourites and
 * event registrations. In any text, ${base} is this server's root URL, and "now", "now+7d",
 * "now-3h", "now+30d:yyyy-MM-dd" are times relative to loading: epoch milliseconds, or the UTC date
 * in that pattern.
 */
final class Content {
    private static final Pattern NOW = Pattern.compile("now(?:([+-]\\d+)([dhm]))?(?::(.+))?");
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    /** A user with the state that is theirs alone. */
    static final class User {
        long id;
        String phone;
        String name = "";
        String image = "";
        String deviceId = "";
        final String downloadKey = Backend.randomHex(16);
        final List<JsonObject> memberships = new ArrayList<>();
        final Set<Long> paidLessons = new HashSet<>();
        final Set<Long> paidEvents = new HashSet<>();
        final Set<Long> paidDocuments = new HashSet<>();
        /** Favourite id to the time it was added. */
        final Map<Long, Long> favoriteLessons = new HashMap<>();
        final Map<Long, Long> favoriteEvents = new HashMap<>();
        /** Event id to the attendee's name, phone and email. */
        final Map<Long, JsonObject> registrations = new HashMap<>();
        final Set<String> pushTokens = new HashSet<>();
        /** "table:id" to the last time this user's state of that row changed. */
        final Map<String, Long> changed = new HashMap<>();

        void changed(String table, long id, long when) {
            changed.put(table + ":" + id, when);
        }
    }

    final String base;
    final long loadedAt = System.currentTimeMillis();
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final Map<String, String> options = new LinkedHashMap<>();
    final Map<String, JsonObject> videosByKey = new HashMap<>();
    final Map<String, JsonObject> videosById = new HashMap<>();
    /** Known users by phone. */
    final Map<String, User> users = new LinkedHashMap<>();
    long lastUserId;

    Content(String dataFile, String base) throws IOException {
        this.base = base;
        JsonObject data;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            data = resolve(new JsonParser().parse(in)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> t : data.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : t.getValue().getAsJsonArray()) {
                for (String column : row.getAsJsonObject().keySet()) {
                    name(column.startsWith("_") ? column.substring(1) : column);
                }
                rows.add(row.getAsJsonObject());
            }
            tables.put(name(t.getKey()), rows);
        }
        for (Map.Entry<String, JsonElement> o : data.getAsJsonObject("options").entrySet()) {
            options.put(o.getKey(), text(o.getValue()));
        }
        for (JsonElement v : data.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            if (video.has("key")) {
                videosByKey.put(video.get("key").getAsString(), video);
            }
            videosById.put(video.get("videoId").getAsString(), video);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.id = u.get("id").getAsLong();
            user.phone = u.get("phone").getAsString();
            user.name = u.get("name").getAsString();
            user.image = u.has("image") ? u.get("image").getAsString() : "";
            for (JsonElement m : array(u, "memberships")) {
                user.memberships.add(m.getAsJsonObject());
            }
            ids(u, "paidLessons", user.paidLessons);
            ids(u, "paidEvents", user.paidEvents);
            ids(u, "paidDocuments", user.paidDocuments);
            for (JsonElement id : array(u, "favoriteLessons")) {
                user.favoriteLessons.put(id.getAsLong(), loadedAt);
            }
            for (JsonElement id : array(u, "favoriteEvents")) {
                user.favoriteEvents.put(id.getAsLong(), loadedAt);
            }
            for (JsonElement id : array(u, "registeredEvents")) {
                JsonObject attendee = new JsonObject();
                attendee.addProperty("name", user.name);
                attendee.addProperty("phone", user.phone);
                attendee.addProperty("email", "");
                user.registrations.put(id.getAsLong(), attendee);
            }
            users.put(user.phone, user);
            lastUserId = Math.max(lastUserId, user.id);
        }
    }

    private static String name(String identifier) {
        if (!NAME.matcher(identifier).matches()) {
            throw new IllegalArgumentException("Not a table or column name: " + identifier);
        }
        return identifier;
    }

    private static JsonArray array(JsonObject o, String member) {
        return o.has(member) ? o.getAsJsonArray(member) : new JsonArray();
    }

    private static void ids(JsonObject o, String member, Set<Long> into) {
        for (JsonElement id : array(o, member)) {
            into.add(id.getAsLong());
        }
    }

    /** A copy of the element with ${base} and the relative times worked out. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), resolve(m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(resolve(item));
            }
            return a;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
            return e;
        }
        String s = e.getAsString();
        Matcher m = NOW.matcher(s);
        if (!m.matches()) {
            return new JsonPrimitive(s.replace("${base}", base));
        }
        long time = loadedAt;
        if (m.group(1) != null) {
            long unit = m.group(2).equals("d") ? 86400000L : m.group(2).equals("h") ? 3600000L : 60000L;
            time += Long.parseLong(m.group(1)) * unit;
        }
        if (m.group(3) == null) {
            return new JsonPrimitive(time);
        }
        SimpleDateFormat format = new SimpleDateFormat(m.group(3));
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JsonPrimitive(format.format(time));
    }

    // Reading rows.

    List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        return rows != null ? rows : new ArrayList<JsonObject>();
    }

    JsonObject row(String table, long id) {
        for (JsonObject row : rows(table)) {
            if (num(row, "id") == id) {
                return row;
            }
        }
        return null;
    }

    static long num(JsonObject row, String column) {
        JsonElement v = row.get(column);
        return v == null || v.isJsonNull() ? 0 : v.getAsNumber().longValue();
    }

    static double decimal(JsonObject row, String column) {
        JsonElement v = row.get(column);
        return v == null || v.isJsonNull() ? 0 : v.getAsDouble();
    }

    static String text(JsonObject row, String column) {
        JsonElement v = row.get(column);
        return v == null || v.isJsonNull() ? "" : text(v);
    }

    /** A value as the text the app stores: strings as they are, arrays and objects as JSON. */
    static String text(JsonElement v) {
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    // Rules of the content.

    boolean isMember(User user, long now) {
        for (JsonObject m : user.memberships) {
            if (num(m, "expiredDate") >= now) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app's own gate: a free section or lesson, a lesson the user has paid for (or whose
     * document they have paid for), or a member in a package category.
     */
    boolean mayWatch(User user, JsonObject section, long now) {
        if (num(section, "isFree") == 1) {
            return true;
        }
        long lessonId = num(section, "lessonId");
        JsonObject lesson = row("lesson", lessonId);
        if (lesson == null) {
            return false;
        }
        if (num(lesson, "isFree") == 1 || user.paidLessons.contains(lessonId)) {
            return true;
        }
        for (JsonObject document : rows("document")) {
            if (num(document, "lessonId") == lessonId && user.paidDocuments.contains(num(document, "id"))) {
                return true;
            }
        }
        JsonObject category = row("category", num(lesson, "categoryId"));
        return category != null && "package".equalsIgnoreCase(text(category, "type")) && isMember(user, now);
    }

    /** The price the app shows: the promotion price while it runs (always, for members). */
    double salePrice(User user, JsonObject row, long now) {
        boolean promotion = decimal(row, "promotionPrice") > 0
                && (isMember(user, now) || num(row, "promotionPriceExpiredDate") > now);
        return decimal(row, promotion ? "promotionPrice" : "price");
    }

    // SQL text.

    static String quote(String s) {
        return "'" + s.replace("'", "''") + "'";
    }

    static String literal(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return "NULL";
        }
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
            return v.getAsBoolean() ? "1" : "0";
        }
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
            return v.getAsNumber().toString();
        }
        return quote(text(v));
    }

    static String insert(String table, JsonObject row) {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, JsonElement> c : row.entrySet()) {
            if (c.getKey().startsWith("_")) {
                continue;
            }
            columns.append(columns.length() > 0 ? "," : "").append(c.getKey());
            values.append(values.length() > 0 ? "," : "").append(literal(c.getValue()));
        }
        return "INSERT OR REPLACE INTO " + table + " (" + columns + ") VALUES (" + values + ")";
    }

    /** Sets an option, keeping the row (and its id) when there is one. */
    static void option(List<String> queries, String name, String value) {
        queries.add("UPDATE option SET value=" + quote(value) + " WHERE name=" + quote(name));
        queries.add("INSERT INTO option (name,value) SELECT " + quote(name) + "," + quote(value)
                + " WHERE NOT EXISTS (SELECT 1 FROM option WHERE name=" + quote(name) + ")");
    }

    /** A content row with this user's favourite, purchase and registration columns. */
    JsonObject forUser(User user, String table, JsonObject row) {
        JsonObject r = row.deepCopy();
        long id = num(row, "id");
        if (table.equals("lesson") || table.equals("event")) {
            Long favorite = (table.equals("lesson") ? user.favoriteLessons : user.favoriteEvents).get(id);
            boolean paid = (table.equals("lesson") ? user.paidLessons : user.paidEvents).contains(id);
            r.addProperty("isFavorite", favorite != null ? 1 : 0);
            r.addProperty("modifiedFavorite", favorite != null ? favorite : 0);
            r.addProperty("hasPaid", paid ? 1 : 0);
            r.addProperty("paidDate", paid ? loadedAt : 0);
        }
        if (table.equals("event")) {
            r.addProperty("isRegistered", user.registrations.containsKey(id) ? 1 : 0);
        }
        if (table.equals("document")) {
            boolean paid = user.paidDocuments.contains(id);
            r.addProperty("hasPaid", paid ? 1 : 0);
            r.addProperty("downloadedUrl", paid ? base + "files/document-" + id + ".pdf?key=" + user.downloadKey : "");
        }
        return r;
    }

    /**
     * The per-user feed: every content row changed since the given time (all of them when the
     * content was loaded later), the user's memberships, the options and the new last update.
     */
    List<String> feed(User user, long since, long now) {
        List<String> queries = new ArrayList<>();
        boolean all = since < loadedAt;
        for (Map.Entry<String, List<JsonObject>> t : tables.entrySet()) {
            String table = t.getKey();
            if (table.equals("notification")) {
                continue;
            }
            if (all) {
                queries.add("DELETE FROM " + table);
            }
            for (JsonObject row : t.getValue()) {
                Long changed = user.changed.get(table + ":" + num(row, "id"));
                if (all || changed != null && changed > since) {
                    queries.add(insert(table, forUser(user, table, row)));
                }
            }
        }
        if (all) {
            queries.add("DELETE FROM membership");
            for (JsonObject membership : user.memberships) {
                queries.add(insert("membership", membership));
            }
            options(queries);
        }
        option(queries, "last_updated_date", String.valueOf(now));
        return queries;
    }

    /** The feed without a user: the options (usage conditions and settings). */
    List<String> globalFeed(long since, long now) {
        List<String> queries = new ArrayList<>();
        if (since < loadedAt) {
            options(queries);
        }
        option(queries, "global_last_updated_date", String.valueOf(now));
        return queries;
    }

    private void options(List<String> queries) {
        for (Map.Entry<String, String> o : options.entrySet()) {
            option(queries, o.getKey(), o.getValue());
        }
    }

    /** The notifications delivered since the given time. */
    List<String> notifications(long since, long now) {
        List<String> queries = new ArrayList<>();
        for (JsonObject row : rows("notification")) {
            long delivered = num(row, "deliveryDate");
            if (delivered > since && delivered <= now) {
                queries.add(insert("notification", row));
            }
        }
        option(queries, "notif_last_updated", String.valueOf(now));
        return queries;
    }

    /** The signed-in user's profile row, with the token they signed in with. */
    List<String> profile(User user, String phone, String token) {
        JsonObject row = new JsonObject();
        row.addProperty("id", user.id);
        row.addProperty("name", user.name);
        row.addProperty("phone", phone);
        row.addProperty("image", user.image);
        row.addProperty("userName", phone);
        row.addProperty("deviceId", user.deviceId);
        row.addProperty("accessToken", token);
        List<String> queries = new ArrayList<>();
        queries.add("DELETE FROM userprofile");
        queries.add(insert("userprofile", row));
        option(queries, "token", token);
        return queries;
    }
}
