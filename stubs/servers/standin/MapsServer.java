// Stand-in for the Google Maps web services (Directions, Places autocomplete and details): geocodes typed addresses against a small Austrian gazetteer and routes over a graph of its towns.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths (relative to google_webservice_url): {@code directions/json}, {@code place/autocomplete/json},
 * {@code place/details/json}. Every answer carries "status" ("OK", "ZERO_RESULTS", "NOT_FOUND",
 * "INVALID_REQUEST", "REQUEST_DENIED" with "error_message"). Usage:
 * {@code new MapsServer(port, apiKey).start()} ... {@code stop()}; the gazetteer is read from
 * {@link #GAZETTEER}, relative to the working directory (the project root).
 */
public class MapsServer {

    public static final String GAZETTEER = "stubs/servers/standin/maps-gazetteer.json";

    private static final double EARTH_RADIUS_M = 6_371_000;
    /** Roads are longer than the straight line between their ends. */
    private static final double ROAD_FACTOR = 1.2;
    /** Farther than this from every town there is no known road. */
    private static final double MAX_NETWORK_DISTANCE_M = 60_000;
    /** Shorter trips go straight, without passing town centres. */
    private static final double DIRECT_ROUTE_M = 15_000;
    /** Shorter pieces are driven at 50 km/h, longer ones at 90 km/h. */
    private static final double TOWN_ROAD_M = 5_000;
    private static final double POINT_SPACING_M = 500;
    private static final int NEIGHBOURS = 4;
    private static final int MAX_PREDICTIONS = 5;
    private static final String COUNTRY = "Österreich";
    private static final Set<String> COUNTRY_WORDS = new LinkedHashSet<>(Arrays.asList("oesterreich", "austria", "at"));
    private static final Set<String> NAME_CUTS = new LinkedHashSet<>(Arrays.asList("an", "am", "im", "in", "ob", "bei"));
    private static final Pattern ZIP = Pattern.compile("\\d{4}");
    private static final Pattern HOUSE_NUMBER = Pattern.compile("\\d{1,3}[a-zA-Z]?(/\\d+[a-zA-Z]?)?");
    private static final Pattern LAT_LNG = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");

    private final int port;
    private final String apiKey;
    private final Gson gson = new Gson();
    private final List<Town> towns = new ArrayList<>();
    private final List<Street> streets = new ArrayList<>();
    private final List<Set<Integer>> roads = new ArrayList<>();
    private final Map<String, Place> places = new ConcurrentHashMap<>();
    private volatile HttpServer server;

    public MapsServer(int port, String apiKey) throws IOException {
        this.port = port;
        this.apiKey = apiKey;
        load(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(GAZETTEER)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public MapsServer start() throws IOException {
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

    // ---------------------------------------------------------------- gazetteer and road graph

    private void load(JsonObject gazetteer) {
        Map<String, Town> byName = new HashMap<>();
        for (JsonElement element : gazetteer.getAsJsonArray("towns")) {
            JsonObject json = element.getAsJsonObject();
            Town town = new Town(json.get("name").getAsString(), json.get("zip").getAsString(),
                    json.get("lat").getAsDouble(), json.get("lng").getAsDouble());
            towns.add(town);
            byName.put(town.name, town);
            town.place = register(town.name, town.name + ", " + COUNTRY, town.lat, town.lng);
        }
        for (JsonElement element : gazetteer.getAsJsonArray("streets")) {
            JsonObject json = element.getAsJsonObject();
            Street street = new Street(json.get("name").getAsString(), byName.get(json.get("town").getAsString()),
                    json.get("zip").getAsString(), json.get("lat").getAsDouble(), json.get("lng").getAsDouble());
            streets.add(street);
            register(street.name, street.name + ", " + street.zip + " " + street.town.name + ", " + COUNTRY, street.lat, street.lng);
        }
        // each town is joined to its nearest neighbours, plus a spanning tree so that every town is reachable
        int n = towns.size();
        for (int i = 0; i < n; i++) {
            roads.add(new LinkedHashSet<>());
        }
        for (int i = 0; i < n; i++) {
            List<Integer> order = new ArrayList<>();
            for (int j = 0; j < n; j++) {
                if (j != i) {
                    order.add(j);
                }
            }
            final int from = i;
            order.sort(Comparator.comparingDouble(j -> distance(towns.get(from), towns.get(j))));
            for (int j : order.subList(0, Math.min(NEIGHBOURS, order.size()))) {
                roads.get(i).add(j);
                roads.get(j).add(i);
            }
        }
        boolean[] inTree = new boolean[n];
        double[] best = new double[n];
        int[] parent = new int[n];
        Arrays.fill(best, Double.MAX_VALUE);
        best[0] = 0;
        parent[0] = -1;
        for (int round = 0; round < n; round++) {
            int next = -1;
            for (int i = 0; i < n; i++) {
                if (!inTree[i] && (next < 0 || best[i] < best[next])) {
                    next = i;
                }
            }
            inTree[next] = true;
            if (parent[next] >= 0) {
                roads.get(next).add(parent[next]);
                roads.get(parent[next]).add(next);
            }
            for (int i = 0; i < n; i++) {
                double d = distance(towns.get(next), towns.get(i));
                if (!inTree[i] && d < best[i]) {
                    best[i] = d;
                    parent[i] = next;
                }
            }
        }
    }

    /** The id is derived from the formatted address, so the same address always has the same id. */
    private Place register(String name, String address, double lat, double lng) {
        String id = "sp-" + sha1(address).substring(0, 20);
        Place place = new Place(id, name, address, lat, lng);
        places.putIfAbsent(id, place);
        return places.get(id);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String text;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            JsonObject answer;
            if (!"GET".equals(exchange.getRequestMethod())) {
                answer = error("INVALID_REQUEST", "Only GET is supported.");
            } else if (!apiKey.equals(query.get("key"))) {
                answer = error("REQUEST_DENIED", "The provided API key is invalid.");
            } else if (path.equals("/directions/json")) {
                // Only origin and destination are read here; mode, waypoints, alternatives, avoid,
                // language, units and departure_time are ignored, whereas Google honours them, so
                // every answer is one driving-style route through the given ends.
                answer = directions(query.get("origin"), query.get("destination"));
            } else if (path.equals("/place/autocomplete/json")) {
                answer = autocomplete(query.get("input"), query.get("locationbias"));
            } else if (path.equals("/place/details/json")) {
                answer = details(query.get("place_id"), query.get("fields"));
            } else {
                answer = null;
            }
            if (answer == null) {
                status = 404;
                text = "Unknown path " + path;
            } else {
                text = gson.toJson(answer);
            }
        } catch (RuntimeException e) {
            text = gson.toJson(error("INVALID_REQUEST", String.valueOf(e.getMessage())));
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static JsonObject error(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("error_message", message);
        return answer;
    }

    // ---------------------------------------------------------------- places

    private JsonObject autocomplete(String input, String locationBias) {
        if (input == null || input.trim().isEmpty()) {
            return error("INVALID_REQUEST", "Missing the input parameter.");
        }
        double[] centre = null;
        if (locationBias != null && !locationBias.isEmpty()) {
            // Only a "rectangle:south,west|north,east" bias is accepted, and only its centre is
            // used to rank results; the point, circle and ipbias forms that Google accepts give
            // INVALID_REQUEST here.
            Matcher rectangle = Pattern.compile("rectangle:(.+)\\|(.+)").matcher(locationBias);
            double[] southWest = rectangle.matches() ? latLng(rectangle.group(1)) : null;
            double[] northEast = rectangle.matches() ? latLng(rectangle.group(2)) : null;
            if (southWest == null || northEast == null) {
                return error("INVALID_REQUEST", "Invalid locationbias " + locationBias);
            }
            centre = new double[]{(southWest[0] + northEast[0]) / 2, (southWest[1] + northEast[1]) / 2};
        }
        JsonArray predictions = new JsonArray();
        for (Place place : geocode(input, centre)) {
            // Each prediction carries only place_id and description; Google's predictions also
            // include structured_formatting, terms, types and matched_substrings, which callers of
            // this stub never receive.
            JsonObject prediction = new JsonObject();
            prediction.addProperty("place_id", place.id);
            prediction.addProperty("description", place.address);
            predictions.add(prediction);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        answer.add("predictions", predictions);
        return answer;
    }

    private JsonObject details(String placeId, String fields) {
        // A missing fields parameter is rejected here, while Google's Place Details treats fields
        // as optional and then returns all fields.
        if (placeId == null || placeId.isEmpty() || fields == null) {
            return error("INVALID_REQUEST", "Missing the place_id or fields parameter.");
        }
        Place place = places.get(placeId);
        if (place == null) {
            return error("NOT_FOUND", "Unknown place id " + placeId);
        }
        JsonObject result = new JsonObject();
        for (String field : fields.split(",")) {
            String name = field.trim();
            if (name.equals("place_id")) {
                result.addProperty("place_id", place.id);
            } else if (name.equals("name")) {
                result.addProperty("name", place.name);
            } else if (name.equals("formatted_address")) {
                result.addProperty("formatted_address", place.address);
            } else if (name.startsWith("geometry")) {
                JsonObject geometry = new JsonObject();
                geometry.add("location", location(place.lat, place.lng));
                result.add("geometry", geometry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("result", result);
        return answer;
    }

    /**
     * Reads "street number, zip town" in any order and spelling: a town of the gazetteer (by name
     * or postal code; an unknown code takes the nearest code of its region), a known street or,
     * for an unknown one, a point near the town centre derived from the street's name, and a house
     * number that moves the point a little. Partly typed names give the towns and streets they
     * begin. Ranked exact before partial, then nearest to the bias centre.
     */
    private List<Place> geocode(String input, double[] centre) {
        List<Word> words = new ArrayList<>();
        String[] parts = input.split(",");
        int partCount = 0;
        for (String part : parts) {
            if (part.trim().isEmpty() || COUNTRY_WORDS.contains(String.join("", tokens(part)))) {
                continue;
            }
            for (String original : part.trim().split("\\s+")) {
                words.add(new Word(original, tokens(original), partCount));
            }
            partCount++;
        }
        Word zip = null;
        Word number = null;
        for (Word word : words) {
            if (zip == null && ZIP.matcher(word.original).matches()) {
                zip = word;
            } else if (number == null && HOUSE_NUMBER.matcher(word.original).matches()) {
                number = word;
            }
        }
        List<Word> rest = new ArrayList<>();
        for (Word word : words) {
            if (word != zip && word != number && !word.tokens.isEmpty()) {
                rest.add(word);
            }
        }

        // the town: the longest name (or name before "an", "am", ...) found among the words
        Town town = null;
        List<Word> townWords = Collections.emptyList();
        boolean exactName = false;
        for (Town candidate : towns) {
            for (List<String> key : candidate.keys) {
                List<Word> found = find(rest, key);
                boolean exact = key.equals(candidate.tokens);
                boolean zipFits = zip != null && zip.original.equals(candidate.zip);
                if (found != null && (town == null || key.size() > tokenCount(townWords)
                        || key.size() == tokenCount(townWords) && (exact && !exactName || zipFits))) {
                    town = candidate;
                    townWords = found;
                    exactName = exact;
                }
            }
        }
        String townName = town == null ? null : town.name;
        rest.removeAll(townWords);
        if (town == null && zip != null) {
            town = byZip(zip.original);
            if (town != null) {
                // words after the code in its part name the place, e.g. "9073 Viktring"
                List<Word> placeWords = new ArrayList<>();
                for (Word word : rest) {
                    if (word.part == zip.part && words.indexOf(word) > words.indexOf(zip)) {
                        placeWords.add(word);
                    }
                }
                rest.removeAll(placeWords);
                townName = placeWords.isEmpty() ? town.name : join(placeWords);
            }
        }

        List<Ranked> ranked = new ArrayList<>();
        String houseNumber = number == null ? null : number.original;
        if (town != null) {
            String zipCode = zip != null ? zip.original : town.zip;
            if (rest.isEmpty()) {
                Place place = zip == null && townName.equals(town.name) ? town.place
                        : register(townName, zipCode + " " + townName + ", " + COUNTRY, town.lat, town.lng);
                ranked.add(new Ranked(place, 0));
            } else {
                String typed = String.join("", allTokens(rest));
                for (Street street : streets) {
                    if (street.town == town && (street.compact.equals(typed) || partCount < 2 && street.compact.startsWith(typed))) {
                        ranked.add(new Ranked(address(street.name, houseNumber, zip != null ? zipCode : street.zip, townName,
                                street.lat, street.lng), street.compact.equals(typed) ? 0 : 1));
                    }
                }
                if (ranked.stream().noneMatch(r -> r.exactness == 0)) {
                    double[] shift = shift("street:" + town.name + "|" + typed, 0.008);
                    ranked.add(new Ranked(address(join(rest), houseNumber, zipCode, townName,
                            town.lat + shift[0], town.lng + shift[1]), 2));
                }
            }
        } else if (!rest.isEmpty()) {
            String typed = String.join("", allTokens(rest));
            for (Town candidate : towns) {
                for (List<String> key : candidate.keys) {
                    String name = String.join("", key);
                    if (name.startsWith(typed) && houseNumber == null) {
                        ranked.add(new Ranked(candidate.place, name.equals(typed) ? 0 : 1));
                        break;
                    }
                }
            }
            for (Street street : streets) {
                if (street.compact.startsWith(typed)) {
                    ranked.add(new Ranked(address(street.name, houseNumber, street.zip, street.town.name, street.lat, street.lng),
                            street.compact.equals(typed) ? 0 : 1));
                }
            }
        }
        Comparator<Ranked> order = Comparator.comparingInt(r -> r.exactness);
        if (centre != null) {
            order = order.thenComparingDouble(r -> distance(centre[0], centre[1], r.place.lat, r.place.lng));
        }
        ranked.sort(order.thenComparing(r -> r.place.address));
        List<Place> result = new ArrayList<>();
        for (Ranked r : ranked) {
            if (result.size() < MAX_PREDICTIONS && !result.contains(r.place)) {
                result.add(r.place);
            }
        }
        return result;
    }

    private Place address(String street, String houseNumber, String zip, String townName, double lat, double lng) {
        String name = houseNumber == null ? street : street + " " + houseNumber;
        double[] shift = houseNumber == null ? new double[2] : shift("number:" + street + "|" + houseNumber, 0.0006);
        return register(name, name + ", " + zip + " " + townName + ", " + COUNTRY, lat + shift[0], lng + shift[1]);
    }

    /** The town with this postal code, else the one with the nearest code of the same region (first two digits). */
    private Town byZip(String zip) {
        Town best = null;
        for (Town town : towns) {
            if (town.zip.regionMatches(0, zip, 0, 2) && (best == null
                    || Math.abs(Integer.parseInt(town.zip) - Integer.parseInt(zip)) < Math.abs(Integer.parseInt(best.zip) - Integer.parseInt(zip)))) {
                best = town;
            }
        }
        return best;
    }

    /** The words that spell the key as consecutive tokens, or null. */
    private static List<Word> find(List<Word> words, List<String> key) {
        for (int start = 0; start < words.size(); start++) {
            List<Word> used = new ArrayList<>();
            List<String> spelled = new ArrayList<>();
            for (int i = start; i < words.size() && spelled.size() < key.size(); i++) {
                used.add(words.get(i));
                spelled.addAll(words.get(i).tokens);
            }
            if (spelled.equals(key)) {
                return used;
            }
        }
        return null;
    }

    private static int tokenCount(List<Word> words) {
        return allTokens(words).size();
    }

    private static List<String> allTokens(List<Word> words) {
        List<String> all = new ArrayList<>();
        for (Word word : words) {
            all.addAll(word.tokens);
        }
        return all;
    }

    private static String join(List<Word> words) {
        StringBuilder text = new StringBuilder();
        for (Word word : words) {
            text.append(text.length() == 0 ? "" : " ").append(word.original);
        }
        return text.toString();
    }

    /** Lower case, umlauts written out, accents dropped; "St." is "Sankt", "Str." and "…str." are "…strasse". */
    static List<String> tokens(String text) {
        String folded = text.toLowerCase(Locale.GERMAN).replace("ä", "ae").replace("ö", "oe").replace("ü", "ue").replace("ß", "ss");
        folded = Normalizer.normalize(folded, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        List<String> tokens = new ArrayList<>();
        for (String token : folded.split("[^a-z0-9]+")) {
            if (token.isEmpty()) {
                continue;
            }
            if (token.equals("st")) {
                token = "sankt";
            } else if (token.endsWith("str")) {
                token = token + "asse";
            }
            tokens.add(token);
        }
        return tokens;
    }

    /** A stable offset of up to ±range degrees in each axis, derived from the key. */
    private static double[] shift(String key, double range) {
        String hash = sha1(key);
        double a = Long.parseLong(hash.substring(0, 8), 16) / (double) 0xFFFFFFFFL;
        double b = Long.parseLong(hash.substring(8, 16), 16) / (double) 0xFFFFFFFFL;
        return new double[]{(a * 2 - 1) * range, (b * 2 - 1) * range};
    }

    // ---------------------------------------------------------------- directions

    private JsonObject directions(String origin, String destination) {
        if (origin == null || origin.isEmpty() || destination == null || destination.isEmpty()) {
            return error("INVALID_REQUEST", "origin and destination are required.");
        }
        Place from = resolve(origin);
        Place to = resolve(destination);
        // An origin or destination given as address text always ends here with NOT_FOUND, since
        // resolve only reads "place_id:" or "lat,lng"; Google geocodes address text instead.
        if (from == null || to == null) {
            JsonObject answer = error("NOT_FOUND", "Origin or destination could not be found.");
            answer.add("routes", new JsonArray());
            return answer;
        }
        Town first = nearestTown(from.lat, from.lng);
        Town last = nearestTown(to.lat, to.lng);
        double direct = distance(from.lat, from.lng, to.lat, to.lng);
        // An end more than 60 km from every gazetteer town gives ZERO_RESULTS, while Google routes
        // over its whole road network.
        if (direct < 10 || distance(first.lat, first.lng, from.lat, from.lng) > MAX_NETWORK_DISTANCE_M
                || distance(last.lat, last.lng, to.lat, to.lng) > MAX_NETWORK_DISTANCE_M) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "ZERO_RESULTS");
            answer.add("routes", new JsonArray());
            return answer;
        }
        // stops: origin, the towns on the shortest road path, destination
        List<double[]> stops = new ArrayList<>();
        stops.add(new double[]{from.lat, from.lng});
        if (first != last && direct > DIRECT_ROUTE_M) {
            List<Town> path = shortestPath(first, last);
            // a first or last town that lies behind the traveller is left out
            if (path.size() > 1 && distance(from.lat, from.lng, path.get(1).lat, path.get(1).lng) < distance(first, path.get(1))) {
                path.remove(0);
            }
            int n = path.size();
            if (n > 1 && distance(path.get(n - 2).lat, path.get(n - 2).lng, to.lat, to.lng) < distance(path.get(n - 2), last)) {
                path.remove(n - 1);
            }
            for (Town town : path) {
                stops.add(new double[]{town.lat, town.lng});
            }
        }
        stops.add(new double[]{to.lat, to.lng});

        JsonArray steps = new JsonArray();
        long legDistance = 0;
        long legDuration = 0;
        double[] bounds = {90, 180, -90, -180};
        for (int i = 0; i + 1 < stops.size(); i++) {
            double[] a = stops.get(i);
            double[] b = stops.get(i + 1);
            double straight = distance(a[0], a[1], b[0], b[1]);
            if (straight < 1) {
                continue;
            }
            // Distance is the straight line times 1.2 and time assumes 50 or 90 km/h, not measured
            // roads; each step is a straight polyline between stops and lacks the
            // html_instructions, maneuver and travel_mode fields that Google's steps carry.
            long meters = Math.round(straight * ROAD_FACTOR);
            long seconds = Math.round(meters / ((straight < TOWN_ROAD_M ? 50 : 90) / 3.6));
            List<double[]> points = new ArrayList<>();
            int pieces = Math.max(1, (int) Math.ceil(straight / POINT_SPACING_M));
            for (int p = 0; p <= pieces; p++) {
                double[] point = {a[0] + (b[0] - a[0]) * p / pieces, a[1] + (b[1] - a[1]) * p / pieces};
                points.add(point);
                bounds[0] = Math.min(bounds[0], point[0]);
                bounds[1] = Math.min(bounds[1], point[1]);
                bounds[2] = Math.max(bounds[2], point[0]);
                bounds[3] = Math.max(bounds[3], point[1]);
            }
            JsonObject step = new JsonObject();
            step.add("distance", amount(distanceText(meters), meters));
            step.add("duration", amount(durationText(seconds), seconds));
            step.add("start_location", location(a[0], a[1]));
            step.add("end_location", location(b[0], b[1]));
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encode(points));
            step.add("polyline", polyline);
            steps.add(step);
            legDistance += meters;
            legDuration += seconds;
        }
        JsonObject leg = new JsonObject();
        leg.add("distance", amount(distanceText(legDistance), legDistance));
        leg.add("duration", amount(durationText(legDuration), legDuration));
        leg.addProperty("start_address", from.address);
        leg.add("start_location", location(from.lat, from.lng));
        leg.addProperty("end_address", to.address);
        leg.add("end_location", location(to.lat, to.lng));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);

        JsonObject box = new JsonObject();
        box.add("northeast", location(bounds[2], bounds[3]));
        box.add("southwest", location(bounds[0], bounds[1]));
        JsonObject route = new JsonObject();
        route.add("bounds", box);
        route.addProperty("copyrights", "Kartendaten: Stand-in");
        route.add("legs", legs);
        JsonArray routes = new JsonArray();
        routes.add(route);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("routes", routes);
        return answer;
    }

    /** "place_id:…" or "lat,lng"; null when nothing fits. */
    private Place resolve(String end) {
        if (end.startsWith("place_id:")) {
            return places.get(end.substring("place_id:".length()));
        }
        double[] point = latLng(end);
        return point == null ? null : new Place(null, null, addressNear(point[0], point[1]), point[0], point[1]);
    }

    private static double[] latLng(String text) {
        Matcher matcher = LAT_LNG.matcher(text);
        if (!matcher.matches()) {
            return null;
        }
        double lat = Double.parseDouble(matcher.group(1));
        double lng = Double.parseDouble(matcher.group(2));
        return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
    }

    /** The nearest known street within 300 m, else the nearest town. */
    private String addressNear(double lat, double lng) {
        Street street = null;
        for (Street candidate : streets) {
            if (street == null || distance(lat, lng, candidate.lat, candidate.lng) < distance(lat, lng, street.lat, street.lng)) {
                street = candidate;
            }
        }
        if (street != null && distance(lat, lng, street.lat, street.lng) < 300) {
            return street.name + ", " + street.zip + " " + street.town.name + ", " + COUNTRY;
        }
        Town town = nearestTown(lat, lng);
        return town.zip + " " + town.name + ", " + COUNTRY;
    }

    private Town nearestTown(double lat, double lng) {
        Town best = towns.get(0);
        for (Town town : towns) {
            if (distance(lat, lng, town.lat, town.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = town;
            }
        }
        return best;
    }

    /** Dijkstra over the town graph. */
    private List<Town> shortestPath(Town from, Town to) {
        int n = towns.size();
        double[] cost = new double[n];
        int[] previous = new int[n];
        boolean[] done = new boolean[n];
        Arrays.fill(cost, Double.MAX_VALUE);
        Arrays.fill(previous, -1);
        cost[towns.indexOf(from)] = 0;
        int target = towns.indexOf(to);
        while (true) {
            int current = -1;
            for (int i = 0; i < n; i++) {
                if (!done[i] && cost[i] < Double.MAX_VALUE && (current < 0 || cost[i] < cost[current])) {
                    current = i;
                }
            }
            if (current < 0 || current == target) {
                break;
            }
            done[current] = true;
            for (int next : roads.get(current)) {
                double via = cost[current] + distance(towns.get(current), towns.get(next));
                if (via < cost[next]) {
                    cost[next] = via;
                    previous[next] = current;
                }
            }
        }
        List<Town> path = new ArrayList<>();
        for (int i = target; i >= 0; i = previous[i]) {
            path.add(0, towns.get(i));
        }
        return path;
    }

    /** Encoded polyline: coordinates × 1e5, deltas, zig-zag sign, 5-bit chunks plus 63. */
    static String encode(List<double[]> points) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, encoded);
            encodeValue(lng - lastLng, encoded);
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }

    private static void encodeValue(long value, StringBuilder encoded) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            encoded.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        encoded.append((char) (rest + 63));
    }

    private static String distanceText(long meters) {
        if (meters < 1000) {
            return meters + " m";
        }
        // Distance and duration texts are always German (decimal comma, "Min.", "Std."), whatever
        // language is requested; Google localises them by its language parameter.
        return meters < 10_000 ? String.format(Locale.GERMAN, "%.1f km", meters / 1000.0) : Math.round(meters / 1000.0) + " km";
    }

    private static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        if (minutes < 60) {
            return minutes + " Min.";
        }
        return minutes / 60 + " Std." + (minutes % 60 == 0 ? "" : " " + minutes % 60 + " Min.");
    }

    private static JsonObject amount(String text, long value) {
        JsonObject amount = new JsonObject();
        amount.addProperty("text", text);
        amount.addProperty("value", value);
        return amount;
    }

    private static JsonObject location(double lat, double lng) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", Math.round(lat * 1e7) / 1e7);
        location.addProperty("lng", Math.round(lng * 1e7) / 1e7);
        return location;
    }

    private static double distance(Town a, Town b) {
        return distance(a.lat, a.lng, b.lat, b.lng);
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- model

    private static final class Town {
        final String name, zip;
        final double lat, lng;
        final List<String> tokens;
        /** The whole name and, for "Krems an der Donau", also "Krems". */
        final List<List<String>> keys = new ArrayList<>();
        Place place;

        Town(String name, String zip, double lat, double lng) {
            this.name = name;
            this.zip = zip;
            this.lat = lat;
            this.lng = lng;
            tokens = tokens(name);
            keys.add(tokens);
            for (int i = 1; i < tokens.size(); i++) {
                if (NAME_CUTS.contains(tokens.get(i))) {
                    keys.add(tokens.subList(0, i));
                    break;
                }
            }
        }
    }

    private static final class Street {
        final String name, zip, compact;
        final Town town;
        final double lat, lng;

        Street(String name, Town town, String zip, double lat, double lng) {
            this.name = name;
            this.town = town;
            this.zip = zip;
            this.lat = lat;
            this.lng = lng;
            compact = String.join("", tokens(name));
        }
    }

    private static final class Place {
        final String id, name, address;
        final double lat, lng;

        Place(String id, String name, String address, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static final class Word {
        final String original;
        final List<String> tokens;
        final int part;

        Word(String original, List<String> tokens, int part) {
            this.original = original;
            this.tokens = tokens;
            this.part = part;
        }
    }

    private static final class Ranked {
        final Place place;
        final int exactness;

        Ranked(Place place, int exactness) {
            this.place = place;
            this.exactness = exactness;
        }
    }
}
