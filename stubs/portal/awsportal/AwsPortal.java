// Stand-in for the AWS portal's web services (which can't be reached here): serves the endpoints the app calls on 127.0.0.1, from portal-data.json.
package awsportal;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;

public final class AwsPortal {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final String LOGIN = "MobileAWS/MasterValues.svc/Login/";
    private static final String MASTER = "AWS_webservice/MasterService.svc/GetAWSMasterDetails";
    private static final String LOG = "AWS_webservice/MasterService.svc/GetLogDetails";
    private static final String TRANSACTION = "AWS_webservice/TransactionApptoDB.svc/";
    private static final List<String> SERVICES =
            List.of("NewInstallation", "Registration", "AWSMaintenance", "Uninstallation", "Audit");
    private static final Map<String, String> IMAGE_FIELD = Map.of("NewInstallation", "InstalImage", "Audit", "AwsImage");
    private static final String[] USER_FIELDS = {"EmpID", "EmpNumber", "EmpName", "StateName", "MobileNo", "IMEINo",
            "DesignationName", "DesignationID"};
    /** Pairs (GetLogDetails "UnitMaster" key, unit record key). */
    private static final String[] UNIT_MASTER = {"unit_id", "Unit_id", "unit_version", "Unit_version",
            "unit_name", "Unit_name", "unit_Barcode", "BarCode", "unit_company_type", "CompanyType",
            "unit_table_location_id", "AreaID", "unit_table_location_name", "AreaName",
            "unit_table_tehsil_id", "TehsilId", "unit_table_tehsil_name", "TehsilName",
            "unit_table_district_id", "District_id", "unit_table_district_name", "District_name",
            "unit_table_state_id", "StateID", "unit_table_state_name", "StateName",
            "unit_table_unit_Status", "Status", "unit_latitude", "Unit_Latitude", "unit_longitude", "Unit_Longitude"};

    private record Reply(int code, JsonObject body) {}
    private record Change(long millis, String unitId, String mode) {}

    private final JsonObject data;
    private final Map<String, List<JsonObject>> stored = new HashMap<>();
    private final List<Change> changes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private AwsPortal(JsonObject data) {
        this.data = data;
        SERVICES.forEach(s -> stored.put(s, new ArrayList<>()));
    }

    public static AwsPortal start() throws IOException {
        InputStream in = AwsPortal.class.getResourceAsStream("portal-data.json");
        if (in == null) {
            in = Files.newInputStream(Path.of("stubs/portal/awsportal/portal-data.json"));
        }
        AwsPortal portal;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            portal = new AwsPortal(GSON.fromJson(reader, JsonObject.class));
        }
        portal.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "aws-portal");
            t.setDaemon(true);
            return t;
        });
        portal.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.server.createContext("/", portal::handle);
        portal.server.setExecutor(portal.executor);
        portal.server.start();
        return portal;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<JsonObject> received(String service) {
        return stored.getOrDefault(service, List.of()).stream().map(JsonObject::deepCopy).toList();
    }

    public synchronized JsonObject unit(String barcode) {
        JsonObject u = find("units", "barcode", barcode == null ? "" : barcode.trim());
        return u == null ? null : unitRecord(u);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Reply reply;
            try {
                reply = route(exchange.getRequestMethod(), path, body);
            } catch (Exception e) {
                reply = new Reply(500, failure("portal error: " + e));
            }
            byte[] bytes = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.code(), bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private synchronized Reply route(String method, String path, String body) throws InterruptedException {
        String[] login = path.startsWith(LOGIN) ? path.substring(LOGIN.length()).split("/", -1) : new String[0];
        if (method.equals("GET") && login.length == 2) {
            return new Reply(200, login(decode(login[0]), decode(login[1])));
        }
        String service = path.startsWith(TRANSACTION) ? path.substring(TRANSACTION.length()) : "";
        if (!method.equals("POST") || !(path.equals(MASTER) || path.equals(LOG) || SERVICES.contains(service))) {
            return new Reply(404, failure("no such service: " + method + " /" + path));
        }
        JsonElement json = parseStrict(body);
        if (json == null || (!json.isJsonObject() && service.isEmpty())) {
            return new Reply(400, failure("the body is not a JSON object"));
        }
        if (!service.isEmpty()) {
            return new Reply(200, transaction(service, json));
        }
        JsonObject request = json.getAsJsonObject();
        JsonObject state = find("states", "name", str(request, "StateName"));
        String stateId = state == null ? "?" : str(state, "id");
        return new Reply(200, path.equals(MASTER) ? masters(stateId) : log(stateId, str(request, "UpdatedDate")));
    }

    private JsonObject login(String empNumber, String password) {
        for (JsonObject user : list("users")) {
            if (str(user, "EmpNumber").equals(empNumber) && str(user, "Password").equals(password)) {
                JsonObject out = obj("Status", "1");
                Arrays.stream(USER_FIELDS).forEach(key -> out.addProperty(key, str(user, key)));
                return out;
            }
        }
        return failure("Invalid Employee Number or Password");
    }

    private JsonObject masters(String stateId) throws InterruptedException {
        String dateTime = dateTime();
        JsonArray units = new JsonArray(), unitLog = new JsonArray();
        list("units").stream().map(this::unitRecord).filter(u -> str(u, "StateID").equals(stateId)).forEach(units::add);
        for (Change c : changes) {
            if (str(unitRecord(find("units", "id", c.unitId())), "StateID").equals(stateId)) {
                unitLog.add(obj("table_name", "unit_table", "pk_column", "unit_id", "pk_column_value", c.unitId(),
                        "upadated_date", format(Math.floorDiv(c.millis(), 1000)), "mode", c.mode()));
            }
        }
        return obj("State", rows("states", id -> chain("", "", "", id), stateId, "State_id", "State_name"),
                "District", rows("districts", id -> chain("", "", id, ""), stateId,
                        "District_id", "District_name", "StateID", "StateName"),
                "Tehsil", rows("tehsils", id -> chain("", id, "", ""), stateId,
                        "TehsilId", "TehsilName", "DistrictID", "DistrictName", "StateID", "StateName"),
                "Location", rows("locations", id -> chain(id, "", "", ""), stateId, "AreaID", "AreaName",
                        "TehsilId", "TehsilName", "DistrictID", "DistrictName", "StateID", "StateName"),
                "Unit", units, "DistrictLog", new JsonArray(), "TehsilLog", new JsonArray(),
                "LocationLog", new JsonArray(), "UnitLog", unitLog, "DateTime", dateTime);
    }

    private JsonObject log(String stateId, String updatedDate) throws InterruptedException {
        String dateTime = dateTime();
        long since = Long.MIN_VALUE;
        try {
            since = LocalDateTime.parse(updatedDate.trim(), FORMAT).atZone(ZONE).toEpochSecond();
        } catch (RuntimeException unparseable) {
            // a missing or unparseable date asks for every change
        }
        JsonArray unitMaster = new JsonArray();
        for (Change c : changes) {
            JsonObject u = unitRecord(find("units", "id", c.unitId()));
            if (Math.floorDiv(c.millis(), 1000) > since && str(u, "StateID").equals(stateId)) {
                JsonObject entry = obj("Flag", c.mode());
                for (int i = 0; i < UNIT_MASTER.length; i += 2) {
                    entry.addProperty(UNIT_MASTER[i], str(u, UNIT_MASTER[i + 1]));
                }
                unitMaster.add(entry);
            }
        }
        return obj("AreaMaster", new JsonArray(), "DistrictMaster", new JsonArray(), "TehsilMaster", new JsonArray(),
                "UnitMaster", unitMaster, "DateTime", dateTime);
    }

    private JsonObject transaction(String service, JsonElement json) {
        if (!json.isJsonObject()) {
            return failure("the body must be a JSON object");
        }
        JsonObject body = json.getAsJsonObject();
        String barcode = str(body, "BarQrcode").trim(), createdBy = str(body, "CreatedBy").trim();
        String imageField = IMAGE_FIELD.get(service);
        if (barcode.isEmpty()) {
            return failure("BarQrcode is missing");
        }
        if (find("users", "EmpNumber", createdBy) == null && find("users", "EmpID", createdBy) == null) {
            return failure("CreatedBy '" + createdBy + "' is not a known user");
        }
        if (imageField != null && !isBase64(str(body, imageField))) {
            return failure(imageField + " must be non-empty base64");
        }
        stored.get(service).add(body.deepCopy());
        JsonObject unit = find("units", "barcode", barcode);
        if (service.equals("NewInstallation") || service.equals("Registration")) {
            String mode = unit == null ? "insert" : "update";
            if (unit == null) {
                String version = str(body, service.equals("Registration") ? "ModemType" : "ModemVerion");
                long maxId = list("units").stream().mapToLong(u -> Long.parseLong(str(u, "id"))).max().orElse(0);
                unit = obj("id", String.valueOf(maxId + 1), "name", "AWS-" + barcode, "version", version,
                        "barcode", barcode, "company", str(body, "CompanyType"));
                data.getAsJsonArray("units").add(unit);
            }
            unit.addProperty("status", "ACTIVE");
            // where given, the post's place (area; its other ids only count for an unknown area) and position
            for (String[] pair : new String[][] {{"AreaID", "location"}, {"TehsilId", "tehsil"},
                    {"DistrictID", "district"}, {"StateID", "state"}, {"GeoLatitude", "lat"}, {"GeoLongitude", "lon"}}) {
                if (!str(body, pair[0]).isEmpty()) {
                    unit.addProperty(pair[1], str(body, pair[0]));
                }
            }
            changes.add(new Change(System.currentTimeMillis(), str(unit, "id"), mode));
        } else if (service.equals("Uninstallation") && unit != null) {
            unit.addProperty("status", "INACTIVE");
            changes.add(new Change(System.currentTimeMillis(), str(unit, "id"), "update"));
        }
        JsonObject out = obj("Status", "1");
        out.add("row_id", body.get("row_id"));
        return out;
    }

    // Requests are serialized, so DateTime = (current second - 1), after sleeping into the next second if the
    // latest change is in the current one, is >= the second of every change so far and < that of every later one.
    private String dateTime() throws InterruptedException {
        long lastChange = changes.isEmpty() ? Long.MIN_VALUE : changes.get(changes.size() - 1).millis();
        long now = System.currentTimeMillis();
        while (Math.floorDiv(lastChange, 1000) >= Math.floorDiv(now, 1000)) {
            Thread.sleep(1000 - Math.floorMod(now, 1000));
            now = System.currentTimeMillis();
        }
        return format(Math.floorDiv(now, 1000) - 1);
    }

    private static String format(long epochSecond) {
        return FORMAT.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), ZONE));
    }

    /** {area id, name, tehsil id, name, district id, name, state id, name}, resolved upwards from the most specific id. */
    private String[] chain(String area, String tehsil, String district, String state) {
        JsonObject l = find("locations", "id", area);
        tehsil = l == null ? tehsil : l.has("tehsil") ? str(l, "tehsil") : "0";
        JsonObject t = find("tehsils", "id", tehsil);
        district = t != null ? str(t, "district") : l != null ? str(l, "district") : district;
        JsonObject d = find("districts", "id", district);
        state = d != null ? str(d, "state") : state;
        return new String[] {area, name(l), tehsil, tehsil.equals("0") ? "not found" : name(t),
                district, name(d), state, name(find("states", "id", state))};
    }

    /** Rows of a master list in the state; the keys name the last keys.length entries of the chain. */
    private JsonArray rows(String list, Function<String, String[]> chain, String stateId, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list(list)) {
            String[] place = chain.apply(str(o, "id"));
            if (place[6].equals(stateId)) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < keys.length; i++) {
                    row.addProperty(keys[i], place[place.length - keys.length + i]);
                }
                out.add(row);
            }
        }
        return out;
    }

    private JsonObject unitRecord(JsonObject u) {
        String[] p = chain(str(u, "location"), str(u, "tehsil"), str(u, "district"), str(u, "state"));
        return obj("Unit_id", str(u, "id"), "Unit_version", str(u, "version"), "Unit_name", str(u, "name"),
                "StateID", p[6], "StateName", p[7], "District_id", p[4], "District_name", p[5],
                "TehsilId", p[2], "TehsilName", p[3], "AreaID", p[0], "AreaName", p[1],
                "BarCode", str(u, "barcode"), "version", str(u, "version"), "CompanyType", str(u, "company"),
                "Status", str(u, "status"), "Unit_Latitude", str(u, "lat"), "Unit_Longitude", str(u, "lon"));
    }

    private List<JsonObject> list(String name) {
        return data.getAsJsonArray(name).asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    /** The first record of a list whose key has the (non-empty) value; state names match case-insensitively. */
    private JsonObject find(String list, String key, String value) {
        return list(list).stream().filter(o -> !value.isBlank() && (key.equals("name")
                ? str(o, key).equalsIgnoreCase(value.trim()) : str(o, key).equals(value))).findFirst().orElse(null);
    }

    private static String name(JsonObject o) {
        return o == null ? "" : str(o, "name");
    }

    /** A member as a string: strings and numbers as written, absent or null as "". */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An object from key, value pairs (values are Strings or JsonElements). */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement e ? e : new JsonPrimitive((String) v));
        }
        return o;
    }

    private static JsonObject failure(String message) {
        return obj("Status", "0", "Message", message);
    }

    private static boolean isBase64(String s) {
        try {
            return Base64.getDecoder().decode(s.replaceAll("\\s", "")).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String decode(String pathPart) {
        return URLDecoder.decode(pathPart.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Strict JSON (one complete value), or null if the text isn't JSON. */
    private static JsonElement parseStrict(String text) {
        try (JsonReader reader = new JsonReader(new StringReader(text))) {
            JsonElement value = GSON.getAdapter(JsonElement.class).read(reader);
            return reader.peek() == JsonToken.END_DOCUMENT ? value : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
