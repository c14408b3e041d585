/*
 * Stand-in for the app's backend server (the real one can't be had): a small HTTP server on this
 * machine that answers every method of the app's Retrofit APIs (net/*Api) in the ResponseParam
 * envelope, over the data in app-server-data.json plus the users, files and route subscriptions
 * it keeps in memory; under /files/ also its placeholder pictures and the new version's payload
 * (resources/files). Start: AppServer.start(port) (tests) or main [port] (0 = any free port).
 */
package com.dalrerio.travel.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class AppServer {

    private static final String APP = "api-app2/app/";
    private static final int[] EVENT_TYPES = {5, 6, 7, 10, 0};
    private static final String[] FACILITIES = {"restaurantStatus", "driverRoomStatus", "nurseofficeStatus", "oilStatus",
            "repairStatus", "marketStatus", "parkStatus", "wifiStatus", "chargeStatus", "gasFilling", "toiletStatus",
            "nurseryStatus", "waterRoomStatus", "hotelStatus"};

    private final Gson gson = new Gson();
    private final JsonObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private String base;

    interface Route {
        Object handle(Req r) throws Fail;
    }

    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A reply with a message and no data. */
    static class Msg {
        final String text;

        Msg(String text) {
            this.text = text;
        }
    }

    static class Req {
        JsonObject body = new JsonObject();
        Map<String, String> query = new HashMap<>();
        byte[] raw;
        String contentType;

        String get(String key) {
            JsonElement e = body.get(key);
            String v = e == null || e.isJsonNull() ? query.get(key) : e.getAsString();
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String key) throws Fail {
            String v = get(key);
            if (v == null) throw new Fail("缺少参数" + key);
            return v;
        }
    }

    public static String start(int port) throws IOException {
        return new AppServer().listen(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("app server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private AppServer() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/app-server-data.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        dataRoutes();
        userRoutes();
        highWayRoutes();
        eventRoutes();
    }

    private String listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            byte[] file = files.get(path.substring(6));
            if (file == null) {
                try (InputStream in = AppServer.class.getResourceAsStream("/" + path)) {
                    if (in != null) file = readAll(in);
                }
            }
            if (file != null) {
                send(ex, 200, "application/octet-stream", file);
                return;
            }
        }
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req req = new Req();
        req.raw = readAll(ex.getRequestBody());
        req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                String[] kv = pair.split("=", 2);
                req.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject reply = new JsonObject();
        try {
            if (req.contentType != null && req.contentType.contains("json") && req.raw.length > 0) {
                req.body = new JsonParser().parse(new String(req.raw, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            Object result = route.handle(req);
            reply.addProperty("status", true);
            reply.addProperty("code", "200");
            reply.addProperty("msg", result instanceof Msg ? ((Msg) result).text : "成功");
            if (!(result instanceof Msg)) reply.add("data", gson.toJsonTree(result));
        } catch (Fail f) {
            reply.addProperty("status", false);
            reply.addProperty("code", "500");
            reply.addProperty("msg", f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- data helpers

    /** Copies of the rows of one collection of the data file that pass the filter, pictures named at this server. */
    private List<JsonObject> rows(String name, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            if (!filter.test(e.getAsJsonObject())) continue;
            JsonObject row = e.getAsJsonObject().deepCopy();
            for (String key : new String[]{"img", "imgUrl"}) {
                if (row.has(key)) row.addProperty(key, base + "/files/" + str(row, key));
            }
            result.add(row);
        }
        return result;
    }

    private JsonObject one(String name, String key, String value) throws Fail {
        List<JsonObject> found = rows(name, o -> value.equals(str(o, key)));
        if (found.isEmpty()) throw new Fail("未找到" + value);
        return found.get(0);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(String value, String part) {
        return part == null || value != null && value.contains(part);
    }

    /** Cities match by name (with or without 市) or by the id of a city of the dictionary (type 0007). */
    private boolean cityMatches(String city, String wanted) {
        if (wanted == null) return true;
        if (city == null) return false;
        String name = wanted;
        for (JsonElement e : db.getAsJsonArray("dict")) {
            JsonObject d = e.getAsJsonObject();
            if ("0007".equals(str(d, "typeId")) && wanted.equals(str(d, "id"))) name = str(d, "name");
        }
        return city.replaceAll("市$", "").equals(name.replaceAll("市$", ""));
    }

    /** Fills distance (km from the request's lat/lng, 0 when either is missing). */
    private static List<JsonObject> withDistance(List<JsonObject> list, Req r) {
        String lat = r.get("lat"), lng = r.get("lng");
        for (JsonObject o : list) {
            o.addProperty("distance", lat == null || lng == null || str(o, "lat") == null ? 0
                    : km(Double.parseDouble(lat), Double.parseDouble(lng), o.get("lat").getAsDouble(), o.get("lng").getAsDouble()));
        }
        return list;
    }

    /** Rows sorted by distance from the request's lat/lng, which are required. */
    private static List<JsonObject> near(List<JsonObject> list, Req r) throws Fail {
        r.need("lat");
        r.need("lng");
        withDistance(list, r).sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        return list;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    private static JsonObject marker(JsonObject o, String idKey, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("markerId", str(o, idKey));
        m.addProperty("lat", str(o, "lat"));
        m.addProperty("lng", str(o, "lng"));
        m.addProperty("type", type);
        return m;
    }

    private static void addGroup(List<JsonObject> groups, int type, List<JsonObject> markers) {
        JsonObject g = new JsonObject();
        g.addProperty("type", type);
        JsonArray list = new JsonArray();
        markers.forEach(list::add);
        g.add("list", list);
        groups.add(g);
    }

    /** A service area with its facilities (serverArr) taken from its status fields. */
    private static JsonObject withFacilities(JsonObject s) {
        JsonArray arr = new JsonArray();
        for (String f : FACILITIES) {
            if (!s.has(f)) continue;
            JsonObject c = new JsonObject();
            c.addProperty("id", str(s, "serviceAreaId") + "_" + f);
            c.addProperty("serviceAreaId", str(s, "serviceAreaId"));
            c.addProperty("type", f);
            c.addProperty("status", s.get(f).getAsInt() > 0 ? 1 : 0);
            arr.add(c);
        }
        s.add("serverArr", arr);
        return s;
    }

    // ---- routes

    private void dataRoutes() {
        routes.put("api-manage/travelmanage/base/getDropDownDicList", r -> {
            String type = r.need("typeId");
            return rows("dict", o -> type.equals(str(o, "typeId")));
        });
        routes.put("api-manage/travelmanage/BaseInfo/getRoute", r -> {
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject h : rows("highways", o -> true)) {
                JsonObject road = new JsonObject();
                road.addProperty("id", str(h, "routeId"));
                road.addProperty("routeName", str(h, "routeName"));
                result.add(road);
            }
            return result;
        });
        routes.put("api-file/file/files/saveSimpleFile", r -> {
            String name = UUID.randomUUID().toString().substring(0, 8) + "_" + r.need("fileName");
            files.put(name, filePart(r));
            return base + "/files/" + name;
        });
        routes.put("api-camera/camera/cameraInfo/getVideoUrl", r -> one("cameras", "cameraId", r.need("cameraId")));
        routes.put("api-weather/weather/weather/Realtime", r -> {
            JsonObject w = nearestWeather(r);
            JsonObject res = new JsonObject();
            res.add("weatherHourlyVos", w.get("hourly"));
            res.add("content", w.get("warnings"));
            return res;
        });
        routes.put("api-weather/weather/weather/Hourlysteps", r -> {
            JsonArray hourly = nearestWeather(r).getAsJsonArray("hourly");
            int hours = r.get("hours") == null ? hourly.size() : Math.min(Integer.parseInt(r.get("hours")), hourly.size());
            List<JsonElement> result = new ArrayList<>();
            for (int i = 0; i < hours; i++) result.add(hourly.get(i));
            return result;
        });
    }

    private JsonObject nearestWeather(Req r) throws Fail {
        return near(rows("weather", o -> true), r).get(0);
    }

    /** The bytes of the "multipartFile" part of a multipart/form-data body. */
    private static byte[] filePart(Req r) throws Fail {
        if (r.contentType == null || !r.contentType.contains("boundary=")) throw new Fail("缺少文件");
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0 && part.substring(0, headEnd).contains("name=\"multipartFile\"")) {
                return part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new Fail("缺少文件");
    }

    private void userRoutes() {
        routes.put(APP + "register/sendRegisterSMS", r -> {
            String phone = r.need("phoneNumber");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        routes.put(APP + "register/loginCustomer", r -> {
            String phone = r.need("phoneNumber");
            if (!r.need("smscode").equals(smsCodes.get(phone))) throw new Fail("验证码错误");
            smsCodes.remove(phone);
            JsonObject user = users.get(phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", phone);
                user.addProperty("phone", phone);
                user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                user.add("customerRoleList", new JsonArray());
                users.put(phone, user);
            }
            user.addProperty("token", UUID.randomUUID().toString());
            return user;
        });
        routes.put(APP + "register/getCustomerInfoByToken", r -> user("token", r.need("token")));
        routes.put(APP + "register/modifyCustomerInfo", r -> {
            JsonObject user = user("id", r.need("id"));
            if (r.get("nickName") == null && r.get("headPicture") == null) throw new Fail("缺少修改内容");
            for (String key : new String[]{"nickName", "headPicture"}) {
                if (r.get(key) != null) user.addProperty(key, r.get(key));
            }
            return new Msg("修改成功");
        });
        routes.put(APP + "register/cancelCustomer", r -> {
            JsonObject user = user("id", r.need("id"));
            if (!r.need("token").equals(str(user, "token"))) throw new Fail("登录已失效");
            users.remove(str(user, "phone"));
            return new Msg("注销成功");
        });
        routes.put(APP + "register/appVersion_new", r -> {
            JsonObject v = db.getAsJsonObject("appVersion").deepCopy();
            v.addProperty("apkFile", base + "/files/" + str(v, "apkFile"));
            return v;
        });
    }

    private JsonObject user(String key, String value) throws Fail {
        for (JsonObject u : users.values()) {
            if (value.equals(str(u, key))) return u;
        }
        throw new Fail("用户不存在");
    }

    private void highWayRoutes() {
        routes.put(APP + "serviceArea/getNearServiceAreaInfo", r -> {
            List<JsonObject> list = near(rows("services", o -> true), r);
            list.forEach(AppServer::withFacilities);
            return list;
        });
        routes.put(APP + "serviceArea/getMapMarkerServiceAreaInfo", r -> {
            JsonObject s = withFacilities(one("services", "serviceAreaId", r.need("serviceAreaId")));
            if (r.get("roleId") == null) s.remove("cameraId");
            return withDistance(List.of(s), r).get(0);
        });
        gasRoute("getMapMarkerGasStationInfo", "gas");
        gasRoute("getMapMarkerLNGStationInfo", "lpg");
        gasRoute("getMapMarkerChargeingInfo", "charging");
        routes.put(APP + "station/getNearStationInfo", r -> near(rows("stations", o -> true), r));
        routes.put(APP + "station/getMapMarkerStationInfo", r -> withDistance(List.of(one("stations", "id", r.need("id"))), r).get(0));
        routes.put(APP + "station/getMapMarkerStationInfo2", r -> {
            String id = r.need("stationId");
            List<JsonObject> list = withDistance(rows("stations", o -> id.equals(str(o, "stationId"))), r);
            if (r.get("roleId") == null) list.forEach(o -> o.remove("cameraId"));
            return list;
        });
        routes.put(APP + "banner/getBannerInfo", r -> {
            String type = r.need("type");
            return rows("banners", o -> type.equals(str(o, "type")));
        });
        routes.put(APP + "recommend/getRecommendList", r -> {
            String city = r.need("city");
            return rows("recommends", o -> cityMatches(str(o, "city"), city));
        });
        routes.put(APP + "bmap/orderWay", r -> {
            r.need("customerId");
            r.need("startName");
            r.need("endName");
            orders.add(r.body);
            return new Msg("订阅成功");
        });
        routes.put(APP + "bmap/checkOrderWay", r -> {
            String customer = r.need("customerId"), start = r.need("startName"), end = r.need("endName");
            return orders.stream().filter(o -> customer.equals(str(o, "customerId"))
                    && start.equals(str(o, "startName")) && end.equals(str(o, "endName"))).count();
        });
        routes.put(APP + "bmap/getMarkerList", r -> {
            List<JsonObject> groups = new ArrayList<>();
            Map<String, JsonObject> stations = new LinkedHashMap<>();
            rows("stations", o -> true).forEach(o -> stations.putIfAbsent(str(o, "stationId"), marker(o, "stationId", 1)));
            addGroup(groups, 1, new ArrayList<>(stations.values()));
            List<JsonObject> services = new ArrayList<>();
            rows("services", o -> true).forEach(o -> services.add(marker(o, "serviceAreaId", 2)));
            addGroup(groups, 2, services);
            String[] kinds = {"gas", "lpg", "charging"};
            int[] types = {3, 8, 9};
            for (int i = 0; i < kinds.length; i++) {
                String kind = kinds[i];
                List<JsonObject> gas = new ArrayList<>();
                for (JsonObject o : rows("gas", o -> kind.equals(str(o, "kind")))) gas.add(marker(o, "id", types[i]));
                addGroup(groups, types[i], gas);
            }
            groups.addAll(eventMarkers(rows("events", o -> true)));
            return groups;
        });
        routes.put(APP + "bmap/getEventMarkerByArr", r -> {
            if (!r.body.has("list")) throw new Fail("缺少参数list");
            List<double[]> points = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray("list")) {
                String[] lngLat = e.getAsString().split(",");
                points.add(new double[]{Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])});
            }
            return eventMarkers(rows("events", o -> points.stream().anyMatch(p ->
                    km(p[0], p[1], o.get("lat").getAsDouble(), o.get("lng").getAsDouble()) <= 5)));
        });
    }

    private void gasRoute(String name, String kind) {
        routes.put(APP + "serviceArea/" + name, r -> {
            JsonObject g = one("gas", "id", r.need("serviceAreaId"));
            if (!kind.equals(str(g, "kind"))) throw new Fail("未找到" + r.get("serviceAreaId"));
            return withDistance(List.of(g), r).get(0);
        });
    }

    /** Event markers grouped by event type (control 5, accident 6, construction 7, congestion 10). */
    private static List<JsonObject> eventMarkers(List<JsonObject> events) {
        List<JsonObject> groups = new ArrayList<>();
        for (int type : EVENT_TYPES) {
            if (type == 0) continue;
            List<JsonObject> markers = new ArrayList<>();
            for (JsonObject e : events) {
                if (e.get("type").getAsInt() == type) markers.add(marker(e, "id", type));
            }
            addGroup(groups, type, markers);
        }
        return groups;
    }

    private void eventRoutes() {
        routes.put(APP + "event/getEventInfo", r -> rows("notices", o -> true));
        routes.put(APP + "event/getMapMarkerEventInfo", r -> withDistance(List.of(one("events", "id", r.need("id"))), r).get(0));
        routes.put(APP + "event/getMapMarkerMaintenanceInfo", r -> {
            JsonObject e = one("events", "id", r.need("id"));
            if (e.get("type").getAsInt() != 7) throw new Fail("未找到" + r.get("id"));
            return withDistance(List.of(e), r).get(0);
        });
        routes.put(APP + "event/getEventListIntroduc", r -> {
            String name = r.get("routeName");
            String[] counts = {"controlsNumber", "accidentNumber", "constructionNumber", "segmentNumber", "otherNumber"};
            List<JsonObject> result = rows("highways", o -> contains(str(o, "routeName"), name));
            for (JsonObject h : result) {
                for (int i = 0; i < counts.length; i++) {
                    int type = EVENT_TYPES[i];
                    h.addProperty(counts[i], rows("events", e -> str(h, "routeId").equals(str(e, "routeId"))
                            && e.get("type").getAsInt() == type).size());
                }
            }
            return result;
        });
        routes.put(APP + "event/getRouteEventDetailList", r -> {
            String key = r.get("searchKey");
            JsonObject res = new JsonObject();
            res.add("list", gson.toJsonTree(near(rows("events", e -> cityMatches(str(e, "city"), r.get("city"))
                    && (contains(str(e, "roadInfo"), key) || contains(str(e, "description"), key))), r)));
            return res;
        });
        routes.put(APP + "event/getServiceEvent", r -> {
            String location = r.need("location"), route = r.get("routeId");
            return near(rows("events", e -> location.equals(str(e, "location"))
                    && (route == null || route.equals(str(e, "routeId")))), r);
        });
        routes.put(APP + "event/getStationEvent", r -> stationEvents(r, false));
        routes.put(APP + "event/getStaionControl", r -> stationEvents(r, true));
    }

    /** Events at toll stations, by city and station name; controlOnly keeps the control events. */
    private List<JsonObject> stationEvents(Req r, boolean controlOnly) throws Fail {
        String name = r.get("stationName");
        return near(rows("events", e -> "收费站".equals(str(e, "location"))
                && (!controlOnly || e.get("type").getAsInt() == 5)
                && cityMatches(str(e, "city"), r.get("city"))
                && rows("stations", s -> str(s, "stationId").equals(str(e, "stationId"))
                && contains(str(s, "stationName"), name)).size() > 0), r);
    }
}
