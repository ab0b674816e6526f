// Stands in for the app's real REST backend: answers every service in WebserviceConfig from data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's services in the shapes its Gson classes
 * read. Lists are paged PAGE_SIZE items at a time (page 1 first); a page past the end has an empty
 * "data" list. Likes, comments, devices and notification settings live in memory until stop().
 */
public class BackendServer {
    public static final String DATA_FILE = "stubs/backend/data.json";
    public static final int PAGE_SIZE = 5;

    private static BackendServer sRunning;

    private final HttpServer mServer;
    private final JsonObject mData;
    private final byte[] mPlaceholder;
    private final Map<String, JsonObject> mPlaces = new LinkedHashMap<>();
    private final Map<String, JsonObject> mProducts = new LinkedHashMap<>();
    private final Map<String, JsonObject> mCategories = new HashMap<>();
    private final Map<String, String> mLocationNames = new HashMap<>();
    private final Map<String, String> mDevices = new LinkedHashMap<>();
    private final Map<String, String> mNotifications = new LinkedHashMap<>();
    private long mNextCommentId;

    /** Starts the server on port with DATA_FILE (relative to the working directory), or returns the running one. */
    public static synchronized BackendServer start(int port) {
        return start(port, DATA_FILE);
    }

    public static synchronized BackendServer start(int port, String dataFile) {
        if (sRunning == null) {
            try {
                sRunning = new BackendServer(port, dataFile);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sRunning;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }

    private BackendServer(int port, String dataFile) throws IOException {
        mData = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : mData.getAsJsonArray("places")) {
            mPlaces.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : mData.getAsJsonArray("products")) {
            mProducts.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : mData.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            mCategories.put(str(category, "id"), category);
            for (JsonElement sub : category.getAsJsonArray("subcategories")) {
                mCategories.put(str(sub.getAsJsonObject(), "id"), sub.getAsJsonObject());
            }
        }
        for (JsonElement c : mData.getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            mLocationNames.put("country" + str(country, "id"), str(country, "name"));
            for (JsonElement s : country.getAsJsonArray("states")) {
                mLocationNames.put("state" + str(s.getAsJsonObject(), "id"), str(s.getAsJsonObject(), "name"));
                for (JsonElement city : s.getAsJsonObject().getAsJsonArray("cities")) {
                    mLocationNames.put("city" + str(city.getAsJsonObject(), "id"), str(city.getAsJsonObject(), "name"));
                }
            }
        }
        for (JsonElement e : mData.getAsJsonArray("comments")) {
            mNextCommentId = Math.max(mNextCommentId, e.getAsJsonObject().get("id").getAsLong());
        }
        mNextCommentId++;
        mPlaceholder = placeholderPng();

        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
        synchronized (BackendServer.class) {
            if (sRunning == this) {
                sRunning = null;
            }
        }
    }

    // ---- read access for tests ----

    /** Registered devices: ime to gcm_id. */
    public synchronized Map<String, String> devices() {
        return new LinkedHashMap<>(mDevices);
    }

    /** The last notification status ("1" on, "0" off) a device sent, or null. */
    public synchronized String notificationStatus(String ime) {
        return mNotifications.get(ime);
    }

    /** All comments (from data.json and added), with object_id, type and ime. */
    public synchronized List<JsonObject> comments() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("comments")) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    public synchronized int placeLikeCount(long id) {
        return mPlaces.get(String.valueOf(id)).getAsJsonArray("liked_by").size();
    }

    public synchronized int productLikeCount(long id) {
        return mProducts.get(String.valueOf(id)).getAsJsonArray("liked_by").size();
    }

    // ---- requests ----

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/img/placeholder.png")) {
            send(exchange, 200, "image/png", mPlaceholder);
            return;
        }
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        JsonObject reply;
        synchronized (this) {
            reply = service(path.substring(1), q);
        }
        byte[] body = (reply != null ? reply : status("ERROR", "Unknown service " + path)).toString()
                .getBytes(StandardCharsets.UTF_8);
        send(exchange, reply != null ? 200 : 404, "application/json; charset=utf-8", body);
    }

    private JsonObject service(String name, Map<String, String> q) {
        switch (name) {
            case "treeOfLocations":
                return list(countryTree());
            case "showLanguages":
                return list(mData.getAsJsonArray("languages").deepCopy());
            case "showCategories":
                return list(categories(q.get("type")));
            case "showTeam":
                return list(mData.getAsJsonArray("team").deepCopy());
            case "showHelp":
                return list(mData.getAsJsonArray("help").deepCopy());
            case "about":
                return list(mData.getAsJsonArray("about").deepCopy());
            case "news":
                return news(q);
            case "business": {
                // The event templates send type=event; the others send no type and mean businesses.
                String type = "event".equals(q.get("type")) ? "2" : "1";
                return isSet(q.get("object")) ? details(q.get("object"), type, q) : places(q, type, true);
            }
            case "filterAction":
                return places(q, isSet(q.get("type")) ? q.get("type") : null, q.containsKey("page"));
            case "showPlacesNear":
                if (!isSet(q.get("sortName"))) {
                    q.put("sortName", "distance");
                }
                return places(q, null, false);
            case "product":
                return products(q);
            case "like":
                return like(mPlaces.get(q.get("id")), q.get("ime"));
            case "productlike":
                return like(mProducts.get(q.get("id")), q.get("ime"));
            case "showComment":
                return showComments(q);
            case "addComment":
                return addComment(q);
            case "editCommentById":
                return editComment(q);
            case "deviceRegister":
                mDevices.put(q.get("ime"), q.get("gcm_id"));
                return status("SUCCESS", "OK");
            case "notification":
                mNotifications.put(q.get("ime"), q.get("status"));
                return status("SUCCESS", "OK");
            default:
                return null;
        }
    }

    private JsonArray countryTree() {
        JsonArray countries = mData.getAsJsonArray("countries").deepCopy();
        for (JsonElement c : countries) {
            JsonArray cities = new JsonArray();
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("states")) {
                cities.addAll(s.getAsJsonObject().getAsJsonArray("cities"));
            }
            c.getAsJsonObject().add("cities", cities);
        }
        return countries;
    }

    private JsonArray categories(String type) {
        JsonArray result = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "type").equals(type)) {
                result.add(e.deepCopy());
            }
        }
        return result;
    }

    private JsonObject news(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray("news")) {
            JsonObject place = mPlaces.get(str(e.getAsJsonObject(), "businessId"));
            if (matches(q.get("country_id"), str(place, "country_id"))) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("objectType", place.get("type").getAsInt());
                item.addProperty("objectName", str(place, "title"));
                item.addProperty("address", str(place, "address"));
                item.addProperty("rate", place.get("rate").getAsInt());
                item.addProperty("rateTimes", place.get("rateTimes").getAsInt());
                item.addProperty("comment_number", commentCount(str(place, "id"), false));
                addLikes(item, place, q.get("ime"));
                found.add(item);
            }
        }
        Collections.sort(found, Collections.reverseOrder(byText("dateCreated")));
        return page(found, q.get("page"), null);
    }

    private JsonObject details(String id, String type, Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject place = mPlaces.get(id);
        if (place != null && str(place, "type").equals(type)) {
            found.add(placeOut(place, q));
        }
        return page(found, null, categories(type));
    }

    /** Places of the given type ("1" business, "2" event, null both) filtered, sorted and paged from q. */
    private JsonObject places(Map<String, String> q, String type, boolean paged) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : mPlaces.values()) {
            if ((type == null || str(place, "type").equals(type)) && where(place, place, str(place, "title"), q)) {
                found.add(placeOut(place, q));
            }
        }
        sort(found, q, "title");
        JsonArray categories = type == null ? categories("1") : categories(type);
        if (type == null) {
            categories.addAll(categories("2"));
        }
        return page(found, paged ? q.get("page") : null, categories);
    }

    private JsonObject products(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : mProducts.values()) {
            JsonObject seller = mPlaces.get(str(product, "objectId"));
            if (where(product, seller, str(product, "name"), q)) {
                JsonObject item = product.deepCopy();
                item.remove("liked_by");
                item.addProperty("objectType", seller.get("type").getAsInt());
                item.addProperty("objectName", str(seller, "title"));
                item.add("categories", categoryList(product));
                item.addProperty("suncategories", subcategoryTitle(product));
                item.addProperty("comment_number", commentCount(str(product, "id"), true));
                addLikes(item, product, q.get("ime"));
                Double distance = distanceFrom(seller, q);
                if (distance != null) {
                    item.addProperty("distance", distance);
                }
                found.add(item);
            }
        }
        sort(found, q, "name");
        return page(found, q.get("page"), categories("3"));
    }

    /** The filters every list shares: category, sub-category, country, state, city, keyword, distance. */
    private boolean where(JsonObject item, JsonObject place, String title, Map<String, String> q) {
        String key = q.get("key");
        if (isSet(key) && !title.toLowerCase(Locale.US).contains(key.toLowerCase(Locale.US))) {
            return false;
        }
        if (!matches(q.get("categoryId"), str(item, "category_id"))
                || !matches(q.get("subcategoryId"), str(item, "subcategory_id"))
                || !matches(q.get("country_id"), str(place, "country_id"))
                || !matches(q.get("state_id"), str(place, "state_id"))
                || !matches(q.get("city_id"), str(place, "city_id"))) {
            return false;
        }
        Double max = number(q.get("distance"));
        if (max != null && max > 0) {
            Double distance = distanceFrom(place, q);
            return distance != null && distance <= max;
        }
        return true;
    }

    private JsonObject placeOut(JsonObject place, Map<String, String> q) {
        JsonObject item = place.deepCopy();
        item.remove("liked_by");
        item.addProperty("country", mLocationNames.get("country" + str(place, "country_id")));
        item.addProperty("state", mLocationNames.get("state" + str(place, "state_id")));
        item.addProperty("city", mLocationNames.get("city" + str(place, "city_id")));
        item.add("categories", categoryList(place));
        item.addProperty("suncategories", subcategoryTitle(place));
        item.addProperty("comment_number", commentCount(str(place, "id"), false));
        addLikes(item, place, q.get("ime"));
        Double distance = distanceFrom(place, q);
        if (distance != null) {
            item.addProperty("distance", distance);
        }
        return item;
    }

    private JsonArray categoryList(JsonObject item) {
        JsonArray list = new JsonArray();
        JsonObject category = mCategories.get(str(item, "category_id"));
        if (category != null) {
            JsonObject c = new JsonObject();
            c.addProperty("id", Long.parseLong(str(category, "id")));
            c.add("title", category.get("title"));
            list.add(c);
        }
        return list;
    }

    private String subcategoryTitle(JsonObject item) {
        JsonObject sub = mCategories.get(str(item, "subcategory_id"));
        return sub == null ? "" : str(sub, "title");
    }

    private void addLikes(JsonObject item, JsonObject liked, String ime) {
        JsonArray likedBy = liked.getAsJsonArray("liked_by");
        item.addProperty("like_number", String.valueOf(likedBy.size()));
        item.addProperty("is_like", likedBy.contains(new JsonPrimitive(String.valueOf(ime))) ? "1" : "0");
    }

    /** Each call flips this device's like (callers disagree on what like_dislike means). */
    private JsonObject like(JsonObject liked, String ime) {
        if (liked == null) {
            return status("ERROR", "Not found");
        }
        JsonArray likedBy = liked.getAsJsonArray("liked_by");
        JsonElement device = new JsonPrimitive(String.valueOf(ime));
        if (!likedBy.remove(device)) {
            likedBy.add(device);
        }
        JsonObject reply = status("SUCCESS", "OK");
        addLikes(reply, liked, ime);
        return reply;
    }

    // ---- comments ----

    /** type 3 is a product, 0 is feedback (id 0), anything else a place. */
    private static String kind(String type) {
        return "3".equals(type) ? "product" : "0".equals(type) ? "feedback" : "place";
    }

    private int commentCount(String id, boolean product) {
        int count = 0;
        for (JsonElement e : mData.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "object_id").equals(id) && kind(str(c, "type")).equals(product ? "product" : "place")) {
                count++;
            }
        }
        return count;
    }

    private JsonObject showComments(Map<String, String> q) {
        JsonArray data = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "object_id").equals(q.get("id")) && kind(str(c, "type")).equals(kind(q.get("type")))) {
                JsonObject item = c.deepCopy();
                item.remove("ime");
                item.remove("object_id");
                item.addProperty("owner", str(c, "ime").equals(q.get("ime")) ? 1 : 0);
                data.add(item);
            }
        }
        JsonObject reply = status("SUCCESS", "OK");
        reply.addProperty("number", data.size());
        reply.add("data", data);
        return reply;
    }

    private JsonObject addComment(Map<String, String> q) {
        JsonObject c = new JsonObject();
        c.addProperty("id", mNextCommentId++);
        c.addProperty("object_id", q.get("id"));
        c.addProperty("type", q.get("type"));
        c.addProperty("ime", q.get("ime"));
        c.addProperty("first_name", q.get("first_name"));
        c.addProperty("last_name", "");
        c.addProperty("email", q.get("email"));
        c.addProperty("title", q.get("title"));
        c.addProperty("content", q.get("content"));
        c.addProperty("rate", number(q.get("rate")));
        c.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        mData.getAsJsonArray("comments").add(c);
        return status("SUCCESS", "OK");
    }

    private JsonObject editComment(Map<String, String> q) {
        for (JsonElement e : mData.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(q.get("id"))) {
                c.addProperty("title", q.get("title"));
                c.addProperty("rate", number(q.get("rate")));
                c.addProperty("content", q.get("content"));
                return status("SUCCESS", "OK");
            }
        }
        return status("ERROR", "Comment not found");
    }

    // ---- helpers ----

    private static void sort(List<JsonObject> list, Map<String, String> q, String titleField) {
        String by = q.get("sortName");
        Comparator<JsonObject> order;
        if ("name".equals(by)) {
            order = byText(titleField);
        } else if ("rate".equals(by)) {
            order = byNumber("rate");
        } else if ("date".equals(by)) {
            order = byText("created");
        } else if ("distance".equals(by)) {
            order = byNumber("distance");
        } else {
            order = byNumber("id");
        }
        if ("desc".equals(q.get("sortType"))) {
            order = Collections.reverseOrder(order);
        }
        Collections.sort(list, order);
    }

    private static Comparator<JsonObject> byText(final String field) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(a, field).compareToIgnoreCase(str(b, field));
            }
        };
    }

    private static Comparator<JsonObject> byNumber(final String field) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.has(field) ? a.get(field).getAsDouble() : 0,
                        b.has(field) ? b.get(field).getAsDouble() : 0);
            }
        };
    }

    /** One page (1-based) of list as {"status","message","number": total,"data"}; page null means all. */
    private static JsonObject page(List<JsonObject> list, String page, JsonArray categories) {
        int from = 0;
        int to = list.size();
        Double n = number(page);
        if (n != null) {
            from = Math.min(list.size(), Math.max(0, (n.intValue() - 1) * PAGE_SIZE));
            to = Math.min(list.size(), from + PAGE_SIZE);
        }
        JsonArray data = new JsonArray();
        for (JsonObject item : list.subList(from, to)) {
            data.add(item);
        }
        JsonObject reply = list(data);
        reply.addProperty("number", list.size());
        if (categories != null) {
            reply.add("categories", categories);
        }
        return reply;
    }

    private static JsonObject list(JsonArray data) {
        JsonObject reply = status("SUCCESS", "OK");
        reply.addProperty("number", data.size());
        reply.add("data", data);
        return reply;
    }

    private static JsonObject status(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** Kilometres from lat/long in q to the place, or null without a position. */
    private static Double distanceFrom(JsonObject place, Map<String, String> q) {
        Double lat = number(q.get("lat"));
        Double lng = number(q.get("long"));
        if (lat == null || lng == null) {
            return null;
        }
        double lat2 = place.get("latitude").getAsDouble();
        double lng2 = place.get("longitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Math.round(km * 100) / 100.0;
    }

    /** An unset filter ("", "null", "0", "-1") matches everything. */
    private static boolean matches(String wanted, String value) {
        return !isSet(wanted) || wanted.equals(value);
    }

    private static boolean isSet(String value) {
        return value != null && !value.isEmpty() && !value.equals("null") && !value.equals("0")
                && !value.equals("-1");
    }

    private static Double number(String value) {
        try {
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8).trim(),
                    URLDecoder.decode(value, StandardCharsets.UTF_8).trim());
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 64x64 solid grey PNG. */
    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
