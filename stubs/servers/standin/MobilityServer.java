// Stand-in for the mobility backend (ContractService.svc and ChargingService.svc REST): contracts with PINs and labels, charging sessions, charge records and invoices, all in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Answers the paths of MobilityApi on 127.0.0.1. Every answer is wrapped as
 * {"&lt;Method&gt;Result": {payload, "ErrorCode", "HttpStatus", "Message"}}; an error sets ErrorCode and
 * HttpStatus to the same non-zero value. Charging answers always carry HubjectStatus and
 * OicpStatusCode. Usage: {@code new MobilityServer(port, chargingToken).start()} ... {@code stop()}.
 */
public class MobilityServer {

    private static final String CONTRACT = "/ContractService.svc/REST/";
    private static final String CHARGING = "/ChargingService.svc/REST/";
    private static final ZoneId ZONE = ZoneId.of("Europe/Vienna");
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final double BATTERY_KWH = 60.0;

    /** Contract status codes of IsContractDataValid, as the app's ContractStatusItem names them. */
    private static final int VALID = 1, EXPIRED = 0, WRONG_PIN = 3, UNKNOWN = 4;
    /** HubjectStatus codes of ChargingStart / ChargingStop (0 = success). */
    private static final int AUTH_FAILED = 210, EVSE_UNKNOWN = 300, EVSE_BUSY = 400, SESSION_INVALID = 420;

    private final int port;
    private final String chargingToken;
    private final Gson gson = new Gson();
    private volatile HttpServer server;
    private long clockOffsetMillis;
    private String lastPath;

    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, Contract> contracts = new LinkedHashMap<>();
    private final Map<String, Evse> evses = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Cdr> cdrs = new ArrayList<>();

    public MobilityServer(int port, String chargingToken) {
        this.port = port;
        this.chargingToken = chargingToken;
        seed();
    }

    public MobilityServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Moves the server's clock forward, e.g. to let a running charging session take time. */
    public synchronized void advanceClock(Duration duration) {
        clockOffsetMillis += duration.toMillis();
    }

    /** The path of the last request, e.g. to tell which of two endpoints the app called. */
    public synchronized String lastPath() {
        return lastPath;
    }

    private LocalDateTime now() {
        return LocalDateTime.now(ZONE).plusNanos(clockOffsetMillis * 1_000_000L).withNano(0);
    }

    // ---------------------------------------------------------------- seed data

    private void seed() {
        contract("AT-KEL-C10000001-1", "1234", "2030-12-31", "Familienauto");
        contract("AT-KEL-C10000002-2", "2345", "2030-12-31");
        contract("AT-KEL-C10000003-3", "3456", "2030-12-31");
        contract("AT-KEL-C10000004-4", "4567", "2020-12-31", "Alter Vertrag");
        Customer max = new Customer("max.mustermann@example.at", "Geheim123", "", "Herr", "Max", "Mustermann");
        max.contractIds.addAll(Arrays.asList("AT-KEL-C10000001-1", "AT-KEL-C10000002-2"));
        customers.put(max.identification.toLowerCase(Locale.ROOT), max);

        evses.put("AT*KEL*E0001", new Evse("AT*KEL*E0001", "Ladepunkt Neuer Platz", "Neuer Platz 1", 9020, "Klagenfurt am Wörthersee", "Kärnten", 22, 0.39, "AC22"));
        evses.put("AT*KEL*E0002", new Evse("AT*KEL*E0002", "Schnelllader Hauptbahnhof", "Bahnhofplatz 1", 9500, "Villach", "Kärnten", 50, 0.59, "DC50"));
        evses.put("AT*KEL*E0003", new Evse("AT*KEL*E0003", "Ladepunkt Hauptplatz", "Hauptplatz 1", 8010, "Graz", "Steiermark", 11, 0.35, "AC11"));

        // history of the first contract, relative to today so that past months hold bills
        LocalDateTime today = now().toLocalDate().atStartOfDay();
        record(UUID.randomUUID().toString(), "AT-KEL-C10000001-1", "AT*KEL*E0001", today.minusDays(75).plusHours(8), Duration.ofMinutes(120));
        record(UUID.randomUUID().toString(), "AT-KEL-C10000001-1", "AT*KEL*E0002", today.minusDays(40).plusHours(17).plusMinutes(30), Duration.ofMinutes(45));
        record(UUID.randomUUID().toString(), "AT-KEL-C10000001-1", "AT*KEL*E0003", today.minusDays(12).plusHours(9), Duration.ofMinutes(180));
        record(UUID.randomUUID().toString(), "AT-KEL-C10000002-2", "AT*KEL*E0002", today.minusDays(33).plusHours(12), Duration.ofMinutes(30));
    }

    private void contract(String evcoId, String pin, String expireDate, String... labels) {
        Contract contract = new Contract(evcoId, pin, LocalDate.parse(expireDate));
        contract.labels.addAll(Arrays.asList(labels));
        contracts.put(evcoId, contract);
    }

    private void record(String sessionId, String evcoId, String evseId, LocalDateTime start, Duration duration) {
        Evse evse = evses.get(evseId);
        double hours = duration.getSeconds() / 3600.0;
        double kwh = Math.round(Math.min(evse.powerKw * hours, BATTERY_KWH) * 1000) / 1000.0;
        cdrs.add(new Cdr(sessionId, evcoId, evseId, start, start.plus(duration), kwh));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String text;
        try {
            JsonObject body = new JsonObject();
            byte[] raw = readAll(exchange.getRequestBody());
            if (raw.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (!parsed.isJsonObject()) {
                    throw new HttpError(400, "Body must be a JSON object");
                }
                body = parsed.getAsJsonObject();
            }
            synchronized (this) {
                lastPath = exchange.getRequestURI().getPath();
                text = gson.toJson(route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body));
            }
        } catch (HttpError e) {
            status = e.status;
            text = e.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            text = "Bad request: " + e.getMessage();
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonObject route(String method, String path, JsonObject body) {
        if (path.startsWith(CHARGING + "CdrForSessionExists/")) {
            expect(method, "GET");
            return wrap("CdrForSessionExists", cdrForSessionExists(path.substring((CHARGING + "CdrForSessionExists/").length())));
        }
        switch (path) {
            case CONTRACT + "IsContractDataValid":
                expect(method, "POST");
                return wrap("IsContractDataValid", isContractDataValid(obj(body, "cRequest")));
            case CONTRACT + "IssLogin":
                expect(method, "POST");
                return wrap("IssLogin", issLogin(obj(body, "loginRequest")));
            case CONTRACT + "AddContractLabel":
                expect(method, "POST");
                return wrap("AddContractLabel", addLabel(obj(body, "labelToAdd")));
            case CONTRACT + "UpdateContractLabel":
                expect(method, "PUT");
                return wrap("UpdateContractLabel", updateLabel(obj(body, "labelToUpdate"), str(body, "newLabelName")));
            case CONTRACT + "DeleteContractLabel":
                expect(method, "DELETE");
                return wrap("DeleteContractLabel", deleteLabel(obj(body, "labelToDelete")));
            case CONTRACT + "GetChargingDetailsByContractId":
                expect(method, "POST");
                return wrap("GetChargingDetailsByContractId", detailsByContracts(obj(body, "evcoCdRequest"), false));
            case CONTRACT + "GetChargingDetailsByContractIdFiltered":
                expect(method, "POST");
                return wrap("GetChargingDetailsByContractIdFiltered", detailsByContracts(obj(body, "evcoCdRequestFiltered"), true));
            case CONTRACT + "GetChargingDetailsByBillNumber":
                expect(method, "POST");
                return wrap("GetChargingDetailsByBillNumber", detailsByBill(obj(body, "billCdRequest")));
            case CONTRACT + "GetInvoices":
                expect(method, "POST");
                return wrap("GetInvoices", invoices(obj(body, "billRequest")));
            case CHARGING + "ChargingStart":
                expect(method, "POST");
                return wrap("ChargingStart", chargingStart(body));
            case CHARGING + "ChargingStop":
                expect(method, "POST");
                return wrap("ChargingStop", chargingStop(body));
            default:
                throw new HttpError(404, "Unknown path " + path);
        }
    }

    // ---------------------------------------------------------------- contracts

    private JsonObject isContractDataValid(JsonObject request) {
        JsonArray answer = new JsonArray();
        for (JsonElement pair : array(request, "Contracts")) {
            String evcoId = str(pair.getAsJsonObject(), "Key");
            int status = status(evcoId, str(pair.getAsJsonObject(), "Value"));
            answer.add(contractJson(status == UNKNOWN ? new Contract(evcoId, null, null) : contracts.get(evcoId), status, false));
        }
        JsonObject result = ok();
        result.add("Contracts", answer);
        return result;
    }

    private JsonObject issLogin(JsonObject request) {
        String identification = str(request, "Identification");
        Customer customer = identification == null ? null : customers.get(identification.toLowerCase(Locale.ROOT));
        if (customer == null || !customer.password.equals(str(request, "Password"))) {
            JsonObject result = error(401, "Login failed: unknown identification or wrong password");
            result.add("contracts", new JsonArray());
            return result;
        }
        JsonObject result = ok();
        result.addProperty("CustomerTitle", customer.title);
        result.addProperty("CustomerSalutation", customer.salutation);
        result.addProperty("CustomerName1", customer.name1);
        result.addProperty("CustomerName2", customer.name2);
        JsonArray list = new JsonArray();
        for (String evcoId : customer.contractIds) {
            Contract contract = contracts.get(evcoId);
            list.add(contractJson(contract, status(evcoId, contract.pin), true));
        }
        result.add("contracts", list);
        return result;
    }

    private JsonObject addLabel(JsonObject request) {
        Contract contract = contracts.get(str(request, "EvcoId"));
        String label = str(request, "Label");
        if (contract == null) {
            return error(404, "Unknown contract");
        }
        if (label == null || label.trim().isEmpty()) {
            return error(400, "Label is empty");
        }
        if (contract.labels.contains(label)) {
            return error(409, "Label already exists");
        }
        contract.labels.add(label);
        return labelResult(contract);
    }

    private JsonObject updateLabel(JsonObject request, String newLabel) {
        Contract contract = contracts.get(str(request, "EvcoId"));
        if (contract == null) {
            return error(404, "Unknown contract");
        }
        int index = contract.labels.indexOf(str(request, "Label"));
        if (index < 0) {
            return error(404, "Label not found");
        }
        if (newLabel == null || newLabel.trim().isEmpty()) {
            return error(400, "New label is empty");
        }
        contract.labels.set(index, newLabel);
        return labelResult(contract);
    }

    private JsonObject deleteLabel(JsonObject request) {
        Contract contract = contracts.get(str(request, "EvcoId"));
        if (contract == null) {
            return error(404, "Unknown contract");
        }
        if (!contract.labels.remove(str(request, "Label"))) {
            return error(404, "Label not found");
        }
        return labelResult(contract);
    }

    private JsonObject labelResult(Contract contract) {
        JsonObject result = ok();
        result.addProperty("EvcoId", contract.evcoId);
        return result;
    }

    /** 1 valid, 0 expired, 3 wrong PIN, 4 unknown contract. */
    private int status(String evcoId, String pin) {
        Contract contract = evcoId == null ? null : contracts.get(evcoId);
        if (contract == null) {
            return UNKNOWN;
        }
        if (!contract.pin.equals(pin)) {
            return WRONG_PIN;
        }
        return contract.expireDate.isBefore(now().toLocalDate()) ? EXPIRED : VALID;
    }

    /** Known contract with the right PIN (an expired one may still read its records). */
    private boolean authenticated(String evcoId, String pin) {
        int status = status(evcoId, pin);
        return status == VALID || status == EXPIRED;
    }

    private JsonObject contractJson(Contract contract, int status, boolean withPin) {
        String label = contract.labels.isEmpty() ? "" : contract.labels.get(0);
        JsonObject json = new JsonObject();
        json.addProperty("contractId", contract.evcoId);
        if (withPin) {
            json.addProperty("pin", contract.pin);
        }
        json.addProperty("contractLabel", label);
        JsonObject state = new JsonObject();
        state.addProperty("isActive", status == VALID);
        state.addProperty("expireDate", contract.expireDate == null ? null : contract.expireDate.toString());
        state.addProperty("contratLabel", label);
        state.addProperty("statusCode", status);
        json.add("contractStatus", state);
        return json;
    }

    // ---------------------------------------------------------------- charging

    private JsonObject chargingStart(JsonObject body) {
        if (!chargingToken.equals(str(body, "token"))) {
            return tokenError();
        }
        JsonObject request = obj(body, "request");
        JsonObject identification = obj(request, "QrCodeIdentification");
        Evse evse = evses.get(String.valueOf(str(request, "EvseId")));
        if (evse == null) {
            return chargingResult(null, EVSE_UNKNOWN, "EVSE unknown");
        }
        String evcoId = str(identification, "EvcoId");
        if (status(evcoId, str(identification, "Pin")) != VALID) {
            return chargingResult(null, AUTH_FAILED, "Authentication failed: contract unknown, PIN wrong or contract expired");
        }
        if (evse.busySession != null) {
            return chargingResult(null, EVSE_BUSY, "EVSE busy");
        }
        Session session = new Session(UUID.randomUUID().toString(), evse.evseId, evcoId, now());
        sessions.put(session.id, session);
        evse.busySession = session.id;
        return chargingResult(session.id, 0, "Charging started");
    }

    private JsonObject chargingStop(JsonObject body) {
        if (!chargingToken.equals(str(body, "token"))) {
            return tokenError();
        }
        JsonObject request = obj(body, "request");
        Session session = sessions.get(String.valueOf(str(request, "SessionId")));
        if (session == null || session.closed || !session.evseId.equals(str(request, "EvseId"))) {
            return chargingResult(null, SESSION_INVALID, "Session unknown, closed or not on this EVSE");
        }
        session.closed = true;
        evses.get(session.evseId).busySession = null;
        record(session.id, session.evcoId, session.evseId, session.start, Duration.between(session.start, now()));
        return chargingResult(session.id, 0, "Charging stopped");
    }

    private JsonObject cdrForSessionExists(String sessionId) {
        if (!sessions.containsKey(sessionId)) {
            return error(404, "Unknown session");
        }
        boolean found = false;
        for (Cdr cdr : cdrs) {
            found |= sessionId.equals(cdr.sessionId);
        }
        JsonObject result = ok();
        result.addProperty("CdrFound", found);
        return result;
    }

    private JsonObject chargingResult(String sessionId, int code, String message) {
        JsonObject result = ok();
        result.addProperty("IsSuccess", code == 0);
        result.addProperty("SessionId", sessionId);
        result.add("HubjectStatus", statusJson("Code", code, "Message", message));
        result.add("OicpStatusCode", statusJson("Code", code, "Description", message));
        return result;
    }

    private JsonObject tokenError() {
        JsonObject result = error(401, "Invalid charging token");
        result.addProperty("IsSuccess", false);
        result.add("HubjectStatus", statusJson("Code", 17, "Message", "Unauthorized access"));
        result.add("OicpStatusCode", statusJson("Code", 17, "Description", "Unauthorized access"));
        return result;
    }

    private static JsonObject statusJson(String codeKey, int code, String textKey, String text) {
        JsonObject status = new JsonObject();
        status.addProperty(codeKey, code);
        status.addProperty(textKey, text);
        return status;
    }

    // ---------------------------------------------------------------- charge records and invoices

    private JsonObject detailsByContracts(JsonObject request, boolean filtered) {
        Set<String> evcoIds = new LinkedHashSet<>();
        for (JsonElement pair : array(request, "Contracts")) {
            String evcoId = str(pair.getAsJsonObject(), "Key");
            if (!authenticated(evcoId, str(pair.getAsJsonObject(), "Value"))) {
                return error(403, "Contract " + evcoId + " unknown or PIN wrong");
            }
            evcoIds.add(evcoId);
        }
        bill();
        LocalDateTime from = filtered ? date(str(request, "FromDate"), false) : null;
        LocalDateTime to = filtered ? date(str(request, "ToDate"), true) : null;
        List<Cdr> selected = new ArrayList<>();
        for (Cdr cdr : cdrs) {
            if (evcoIds.contains(cdr.evcoId) && (from == null || !cdr.start.isBefore(from)) && (to == null || !cdr.start.isAfter(to))) {
                selected.add(cdr);
            }
        }
        return details(selected, evcoIds, request);
    }

    private JsonObject detailsByBill(JsonObject request) {
        String evcoId = str(request, "EvcoId");
        if (!authenticated(evcoId, str(request, "Pin"))) {
            return error(403, "Contract unknown or PIN wrong");
        }
        bill();
        List<Cdr> selected = new ArrayList<>();
        for (Cdr cdr : cdrs) {
            if (cdr.evcoId.equals(evcoId) && cdr.billNumber.equals(str(request, "BillNumber"))) {
                selected.add(cdr);
            }
        }
        if (selected.isEmpty()) {
            return error(404, "Bill not found");
        }
        return details(selected, Arrays.asList(evcoId), request);
    }

    private JsonObject details(List<Cdr> selected, Collection<String> evcoIds, JsonObject request) {
        selected.sort(Comparator.comparing((Cdr cdr) -> cdr.start).reversed());
        JsonArray connections = new JsonArray();
        for (Cdr cdr : page(selected, request)) {
            Evse evse = evses.get(cdr.evseId);
            long seconds = Duration.between(cdr.start, cdr.end).getSeconds();
            JsonObject json = new JsonObject();
            json.addProperty("BillCreatedDate", cdr.billCreated);
            json.addProperty("BillNumber", cdr.billNumber);
            json.addProperty("ChargingStationName", evse.name);
            json.addProperty("City", evse.city);
            json.addProperty("ConnectionDuration", String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            json.addProperty("ConnectionEnd", TIMESTAMP.format(cdr.end));
            json.addProperty("ConnectionStart", TIMESTAMP.format(cdr.start));
            json.addProperty("ConsumedEnergy", cdr.kwh);
            json.addProperty("Currency", "EUR");
            json.addProperty("EvseId", cdr.evseId);
            json.addProperty("RenroviaProductId", evse.productId);
            json.addProperty("PostalCode", evse.postalCode);
            json.addProperty("Quantity", (int) Math.round(cdr.kwh));
            json.addProperty("State", evse.state);
            json.addProperty("Street", evse.street);
            connections.add(json);
        }
        double sum = 0;
        LocalDateTime since = now().minusDays(90);
        for (Cdr cdr : cdrs) {
            if (evcoIds.contains(cdr.evcoId) && !cdr.end.isBefore(since)) {
                sum += cdr.kwh;
            }
        }
        JsonObject result = ok();
        result.add("Connections", connections);
        result.addProperty("SumChargedEnergy90Days", (int) Math.round(sum));
        return result;
    }

    private JsonObject invoices(JsonObject request) {
        String evcoId = str(request, "EvcoId");
        if (!authenticated(evcoId, str(request, "Pin"))) {
            return error(403, "Contract unknown or PIN wrong");
        }
        bill();
        Map<String, List<Cdr>> byBill = new TreeMap<>(Comparator.reverseOrder());
        for (Cdr cdr : cdrs) {
            if (cdr.evcoId.equals(evcoId) && !cdr.billNumber.isEmpty()) {
                byBill.computeIfAbsent(cdr.billNumber, key -> new ArrayList<>()).add(cdr);
            }
        }
        List<JsonObject> bills = new ArrayList<>();
        for (List<Cdr> billed : byBill.values()) {
            double total = 0;
            for (Cdr cdr : billed) {
                total += cdr.kwh * evses.get(cdr.evseId).tariffPerKwh;
            }
            YearMonth month = YearMonth.from(billed.get(0).end);
            JsonObject bill = new JsonObject();
            bill.addProperty("BillDate", billed.get(0).billCreated);
            bill.addProperty("Description", String.format(Locale.ROOT, "Ladevorgänge %02d/%d", month.getMonthValue(), month.getYear()));
            bill.addProperty("BillNumber", billed.get(0).billNumber);
            bill.addProperty("Currency", "EUR");
            bill.addProperty("TotalAmount", Math.round(total * 100) / 100.0);
            bills.add(bill);
        }
        JsonArray list = new JsonArray();
        page(bills, request).forEach(list::add);
        JsonObject result = ok();
        result.add("Bills", list);
        return result;
    }

    /**
     * Every record of a closed calendar month gets the bill of its contract for that month:
     * "R-yyyyMM-" plus the last four digits of the contract id.
     */
    private void bill() {
        YearMonth current = YearMonth.from(now());
        for (Cdr cdr : cdrs) {
            YearMonth month = YearMonth.from(cdr.end);
            if (cdr.billNumber.isEmpty() && month.isBefore(current)) {
                String digits = cdr.evcoId.replaceAll("[^0-9]", "");
                String suffix = digits.substring(Math.max(0, digits.length() - 4));
                cdr.billNumber = String.format(Locale.ROOT, "R-%d%02d-%s", month.getYear(), month.getMonthValue(), suffix);
                cdr.billCreated = TIMESTAMP.format(month.plusMonths(1).atDay(1).atStartOfDay());
            }
        }
    }

    /** "Offset" is the index of the first entry, "Limit" the page size (0 = all). */
    private static <T> List<T> page(List<T> list, JsonObject request) {
        int offset = Math.max(0, num(request, "Offset"));
        int limit = num(request, "Limit");
        int end = limit <= 0 ? list.size() : (int) Math.min(list.size(), (long) offset + limit);
        return offset >= end ? new ArrayList<>() : list.subList(offset, end);
    }

    /** Accepts "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" and ISO "yyyy-MM-ddTHH:mm:ss"; empty means open. */
    private static LocalDateTime date(String text, boolean endOfDay) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim().replace(' ', 'T');
        try {
            if (value.length() == 10) {
                LocalDate day = LocalDate.parse(value);
                return endOfDay ? day.atTime(23, 59, 59) : day.atStartOfDay();
            }
            return LocalDateTime.parse(value);
        } catch (RuntimeException e) {
            throw new HttpError(400, "Invalid date " + text);
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject wrap(String method, JsonObject result) {
        JsonObject wrapper = new JsonObject();
        wrapper.add(method + "Result", result);
        return wrapper;
    }

    private static JsonObject ok() {
        JsonObject result = new JsonObject();
        result.addProperty("ErrorCode", 0);
        result.addProperty("HttpStatus", 200);
        return result;
    }

    private static JsonObject error(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("ErrorCode", code);
        result.addProperty("HttpStatus", code);
        result.addProperty("Message", message);
        return result;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        JsonElement element = parent == null ? null : parent.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int num(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    private static void expect(String method, String expected) {
        if (!expected.equals(method)) {
            throw new HttpError(405, "Method " + method + " not allowed, use " + expected);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    // ---------------------------------------------------------------- state

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Customer {
        final String identification, password, title, salutation, name1, name2;
        final List<String> contractIds = new ArrayList<>();

        Customer(String identification, String password, String title, String salutation, String name1, String name2) {
            this.identification = identification;
            this.password = password;
            this.title = title;
            this.salutation = salutation;
            this.name1 = name1;
            this.name2 = name2;
        }
    }

    private static final class Contract {
        final String evcoId, pin;
        final LocalDate expireDate;
        final List<String> labels = new ArrayList<>();

        Contract(String evcoId, String pin, LocalDate expireDate) {
            this.evcoId = evcoId;
            this.pin = pin;
            this.expireDate = expireDate;
        }
    }

    private static final class Evse {
        final String evseId, name, street, city, state, productId;
        final int postalCode;
        final double powerKw, tariffPerKwh;
        String busySession;

        Evse(String evseId, String name, String street, int postalCode, String city, String state, double powerKw, double tariffPerKwh, String productId) {
            this.evseId = evseId;
            this.name = name;
            this.street = street;
            this.postalCode = postalCode;
            this.city = city;
            this.state = state;
            this.powerKw = powerKw;
            this.tariffPerKwh = tariffPerKwh;
            this.productId = productId;
        }
    }

    private static final class Session {
        final String id, evseId, evcoId;
        final LocalDateTime start;
        boolean closed;

        Session(String id, String evseId, String evcoId, LocalDateTime start) {
            this.id = id;
            this.evseId = evseId;
            this.evcoId = evcoId;
            this.start = start;
        }
    }

    private static final class Cdr {
        final String sessionId, evcoId, evseId;
        final LocalDateTime start, end;
        final double kwh;
        String billNumber = "", billCreated = "";

        Cdr(String sessionId, String evcoId, String evseId, LocalDateTime start, LocalDateTime end, double kwh) {
            this.sessionId = sessionId;
            this.evcoId = evcoId;
            this.evseId = evseId;
            this.start = start;
            this.end = end;
            this.kwh = kwh;
        }
    }
}
