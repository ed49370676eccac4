/*
 * Stand-in for the app's two servers, which can't be had here: the LS API (app config, device
 * registration, notification subscriptions and details) and the SVF stats feed (bootstrap lists,
 * schedule, scores, player search). One JDK HTTP server on 127.0.0.1 answers both from the small
 * league in league.json, whose game days count from the day the server starts; it also serves the
 * placeholder images in images/ and plain web pages. The app's fixed LS endpoint (HTTPS) reaches it
 * through the JVM's https proxy properties (useAsProxy): a small CONNECT tunnel hands the
 * connection to a JDK HTTPS server with the same handler, whose certificate for the LS host is made
 * by keytool at start and is the one the JVM's trust store holds. The feed is reached directly at
 * the config's cluster_url.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LeagueServer {

    private static final File HOME = new File(System.getProperty("standin.home", "stubs/server"));

    private static final String LS_HOST = "mobile.appconfig.example";
    private static final char[] STORE_PASSWORD = "standin".toCharArray();

    private final HttpServer mServer;
    private final HttpsServer mTlsServer;
    private final ServerSocket mTunnel;
    /** The LS host's key and certificate and the trust store that holds it, made once for the JVM. */
    private static KeyStore sKeyStore;
    private static File sTrustStore;
    private final JsonObject mLeague;
    private final LocalDate mToday = LocalDate.now();
    private final Map<String, JsonObject> mDevicesByToken = new HashMap<>();
    private final Map<String, JsonObject> mDevicesByJwt = new HashMap<>();
    /** The config's "callback" (a navigation item name), null for none. */
    public volatile String callback;
    /** Whether the config hands out the feed's address. */
    public volatile boolean sendsClusterUrl = true;
    /** The image the config names as the splash background. */
    public volatile String splashImage = "splash.png";
    /** Every request's path and query, in order. */
    public final List<String> requests = new ArrayList<>();

    private LeagueServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(HOME, "league.json").toPath())) {
            mLeague = new Gson().fromJson(reader, JsonObject.class);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();

        try {
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(lsKeys(), STORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            mTlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            mTlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
        mTlsServer.createContext("/", this::handle);
        mTlsServer.start();
        mTunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!mTunnel.isClosed()) {
                try {
                    Socket client = mTunnel.accept();
                    Thread tunnel = new Thread(() -> tunnel(client));
                    tunnel.setDaemon(true);
                    tunnel.start();
                } catch (IOException e) {
                    // closed
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private static synchronized KeyStore lsKeys() throws IOException, GeneralSecurityException, InterruptedException {
        if (sKeyStore == null) {
            File dir = Files.createTempDirectory("standin-tls").toFile();
            File keys = new File(dir, "keys.p12");
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "ls", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=" + LS_HOST, "-ext", "SAN=dns:" + LS_HOST, "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", new String(STORE_PASSWORD))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys.toPath())) {
                keyStore.load(in, STORE_PASSWORD);
            }
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("ls", keyStore.getCertificate("ls"));
            sTrustStore = new File(dir, "trust.p12");
            try (OutputStream out = Files.newOutputStream(sTrustStore.toPath())) {
                trustStore.store(out, STORE_PASSWORD);
            }
            sKeyStore = keyStore;
        }
        return sKeyStore;
    }

    /** Answers a proxy's CONNECT and then passes the bytes both ways to the HTTPS server. */
    private void tunnel(Socket client) {
        try (Socket socket = client; Socket server = new Socket("127.0.0.1", mTlsServer.getAddress().getPort())) {
            InputStream in = socket.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int next = in.read();
                if (next < 0) {
                    return;
                }
                head.append((char) next);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                socket.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException e) {
                    // either side closed
                }
            });
            up.setDaemon(true);
            up.start();
            server.getInputStream().transferTo(socket.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
    }

    public static LeagueServer start(int port) throws IOException {
        return new LeagueServer(port);
    }

    public static void main(String[] args) throws IOException {
        LeagueServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LS API and feed stand-in at " + server.baseUrl()
                + " (the app reaches it with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.mTunnel.getLocalPort()
                + " -Djavax.net.ssl.trustStore=" + sTrustStore + " -Djavax.net.ssl.trustStorePassword="
                + new String(STORE_PASSWORD) + ")");
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Sends this JVM's HTTPS requests to other hosts through this server, trusting its certificate. */
    public void useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(mTunnel.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", sTrustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() {
        mServer.stop(0);
        mTlsServer.stop(0);
        try {
            mTunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public String key() {
        return mLeague.get("key").getAsString();
    }

    public String clientCode() {
        return mLeague.get("client_code").getAsString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            List<String> pairs = new ArrayList<>();
            query.forEach((name, value) -> pairs.add(name + "=" + value));
            requests.add(path + (query.isEmpty() ? "" : "?" + String.join("&", pairs)));
        }
        try {
            if (path.startsWith("/images/")) {
                File image = new File(HOME, "images/" + new File(path).getName());
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    sendJson(exchange, 404, error("no such image"));
                }
            } else if (path.startsWith("/pages/")) {
                send(exchange, 200, "text/html", page(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/feed/index.php")) {
                feed(exchange, query);
            } else {
                lsApi(exchange, path, query);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    // ---- LS API ----

    private synchronized void lsApi(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        switch (path) {
            case "/api/v1/index":
                if (!mLeague.get("app_id").getAsString().equals(query.get("app_id"))) {
                    sendJson(exchange, 404, error("unknown app"));
                } else {
                    sendJson(exchange, 200, appConfig());
                }
                return;
            case "/api/v1/device/auth":
                sendJson(exchange, 200, register(query.get("deviceToken")));
                return;
            case "/api/v1/device/subscriptions":
            case "/api/v1/device/subscriptions/update": {
                JsonObject device = mDevicesByJwt.get(query.get("token"));
                if (device == null) {
                    sendJson(exchange, 401, error("unknown token"));
                    return;
                }
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    if (path.endsWith("/update") && entry.getKey().matches("subscriptions\\[.+]")) {
                        String optionId = entry.getKey().substring("subscriptions[".length(), entry.getKey().length() - 1);
                        // "-1" unselects a select option's value
                        device.getAsJsonObject("values").addProperty(optionId, "-1".equals(entry.getValue()) ? "" : entry.getValue());
                    }
                }
                sendJson(exchange, 200, subscriptions(device));
                return;
            }
            case "/api/v1/device/notifications":
                for (JsonElement notification : mLeague.getAsJsonArray("notifications")) {
                    JsonObject found = notification.getAsJsonObject();
                    if (found.get("id").getAsString().equals(query.get("notification_id"))) {
                        JsonObject info = found.deepCopy();
                        if (found.has("url")) {
                            info.addProperty("url", baseUrl() + found.get("url").getAsString());
                        }
                        sendJson(exchange, 200, info);
                        return;
                    }
                }
                sendJson(exchange, 404, error("no such notification"));
                return;
            default:
                sendJson(exchange, 404, error("no such path"));
        }
    }

    private JsonObject appConfig() {
        JsonObject config = new JsonObject();
        config.addProperty("id", mLeague.get("app_id").getAsString());
        config.addProperty("client_code", clientCode());
        if (sendsClusterUrl) {
            config.addProperty("cluster_url", baseUrl());
        }
        config.addProperty("key", key());
        config.addProperty("team_id", "");
        config.addProperty("logo", baseUrl() + "/images/logo.png");
        JsonObject preloader = new JsonObject();
        preloader.addProperty("high", baseUrl() + "/images/" + splashImage);
        config.add("preloader", preloader);
        config.addProperty("bgcolor", "#0D47A1");
        config.addProperty("is_tournament", mLeague.get("is_tournament").getAsString());

        JsonObject navigation = new JsonObject();
        JsonObject games = group("Games");
        games.getAsJsonArray("items").add(item("schedule_scores", "Scores", "native", "icon_scores.png",
                params("feed", "statviewfeed", "view", "scores")));
        games.getAsJsonArray("items").add(item("schedule", "Schedule", "native", "icon_schedule.png",
                params("feed", "statviewfeed", "view", "schedule", "team", "-1",
                        "month", String.valueOf(mToday.getMonthValue()),
                        "season", mLeague.get("current_season_id").getAsString())));
        navigation.add("games", games);
        JsonObject more = group("More");
        more.getAsJsonArray("items").add(item("notifications", "Notifications", "native", "icon_notifications.png", new JsonObject()));
        JsonObject news = item("news", "News", "web", "icon_news.png", null);
        news.addProperty("url", baseUrl() + "/pages/news.html");
        more.getAsJsonArray("items").add(news);
        navigation.add("more", more);

        JsonObject lsConfig = new JsonObject();
        lsConfig.add("config", config);
        lsConfig.add("navigation", navigation);
        lsConfig.add("subscription", new JsonArray());
        if (callback != null) {
            lsConfig.addProperty("callback", callback);
        }
        return lsConfig;
    }

    private static JsonObject group(String text) {
        JsonObject group = new JsonObject();
        group.addProperty("text", text);
        group.add("items", new JsonArray());
        return group;
    }

    private JsonObject item(String name, String text, String view, String icon, JsonObject params) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("text", text);
        item.addProperty("view", view);
        item.addProperty("icon", baseUrl() + "/images/" + icon);
        if (params != null) {
            item.add("params", params);
        }
        return item;
    }

    private static JsonObject params(String... keysAndValues) {
        JsonObject params = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** The same device token gets the same device back. */
    private JsonObject register(String deviceToken) {
        if (deviceToken == null || deviceToken.isEmpty()) {
            throw new IllegalArgumentException("deviceToken missing");
        }
        JsonObject device = mDevicesByToken.get(deviceToken);
        if (device == null) {
            device = new JsonObject();
            String deviceId = String.valueOf(1000 + mDevicesByToken.size());
            device.addProperty("device_id", deviceId);
            device.addProperty("token", jwt(deviceId));
            JsonObject values = new JsonObject();
            for (JsonElement option : mLeague.getAsJsonArray("options")) {
                JsonElement value = option.getAsJsonObject().get("value");
                values.addProperty(option.getAsJsonObject().get("id").getAsString(), value == null ? "" : value.getAsString());
            }
            device.add("values", values);
            mDevicesByToken.put(deviceToken, device);
            mDevicesByJwt.put(device.get("token").getAsString(), device);
        }
        JsonObject answer = new JsonObject();
        answer.add("device_id", device.get("device_id"));
        answer.add("token", device.get("token"));
        return answer;
    }

    private static String jwt(String deviceId) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String claims = encoder.encodeToString(("{\"sub\":\"" + deviceId + "\",\"jti\":\"" + UUID.randomUUID() + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        return header + "." + claims + ".";
    }

    private JsonObject subscriptions(JsonObject device) {
        JsonObject info = new JsonObject();
        JsonArray options = new JsonArray();
        for (JsonElement element : mLeague.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject().deepCopy();
            option.add("value", device.getAsJsonObject("values").get(option.get("id").getAsString()));
            options.add(option);
        }
        info.add("options", options);
        JsonObject teams = new JsonObject();
        for (JsonElement team : mLeague.getAsJsonArray("teams")) {
            teams.addProperty(team.getAsJsonObject().get("id").getAsString(), teamName(team.getAsJsonObject()));
        }
        info.add("teams", teams);
        JsonObject tournaments = new JsonObject();
        for (JsonElement tournament : mLeague.getAsJsonArray("tournaments")) {
            tournaments.add(tournament.getAsJsonObject().get("id").getAsString(), tournament.getAsJsonObject().get("name"));
        }
        info.add("tournaments", tournaments);
        for (String player : new String[] {"player1", "player2"}) {
            JsonObject searchParams = new JsonObject();
            searchParams.add("params", params("feed", "statviewfeed", "view", "searchPlayers", "search_name", "?"));
            info.add(player, searchParams);
        }
        JsonObject answer = new JsonObject();
        answer.add("subscription_info", info);
        return answer;
    }

    // ---- SVF feed ----

    private void feed(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!key().equals(query.get("key")) || !clientCode().equals(query.get("client_code"))) {
            sendJson(exchange, 403, error("wrong key or client code"));
            return;
        }
        String view = String.valueOf(query.get("view"));
        switch (view) {
            case "bootstrap":
                sendJson(exchange, 200, bootstrap());
                return;
            case "schedule":
                sendJson(exchange, 200, schedule(query));
                return;
            case "scores":
                sendJson(exchange, 200, scores(query.containsKey("date") ? LocalDate.parse(query.get("date")) : mToday));
                return;
            case "searchPlayers":
                sendJson(exchange, 200, searchPlayers(String.valueOf(query.get("search_name"))));
                return;
            default:
                sendJson(exchange, 404, error("no such view: " + view));
        }
    }

    private JsonObject bootstrap() {
        JsonObject bootstrap = new JsonObject();
        bootstrap.add("current_season_id", mLeague.get("current_season_id"));
        bootstrap.add("seasons", mLeague.get("seasons"));
        JsonArray teams = new JsonArray();
        teams.add(entry("-1", "All teams"));
        for (JsonElement team : mLeague.getAsJsonArray("teams")) {
            teams.add(entry(team.getAsJsonObject().get("id").getAsString(), teamName(team.getAsJsonObject())));
        }
        bootstrap.add("teams", teams);
        TreeMap<Integer, String> months = new TreeMap<>();
        for (JsonElement game : mLeague.getAsJsonArray("games")) {
            LocalDate date = dateOf(game.getAsJsonObject());
            months.put(date.getMonthValue(), date.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        }
        JsonArray monthList = new JsonArray();
        monthList.add(entry("-1", "All months"));
        months.forEach((number, name) -> monthList.add(entry(String.valueOf(number), name)));
        bootstrap.add("months", monthList);
        return bootstrap;
    }

    private static JsonObject entry(String id, String name) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("name", name);
        return entry;
    }

    /** The season's games, filtered by team, month and season; "-1" or no value means all. */
    private JsonArray schedule(Map<String, String> query) {
        String season = query.getOrDefault("season", "-1");
        String team = query.getOrDefault("team", "-1");
        String month = query.getOrDefault("month", "-1");
        JsonObject headers = new JsonObject();
        String[][] columns = {{"date", "Date"}, {"visiting_team_logo", "Visitor"}, {"visiting_goal_count", "VG"},
                {"home_team_logo", "Home"}, {"home_goal_count", "HG"}, {"game_status", "Status"},
                {"venue_name", "Venue"}, {"game_summary", "Summary"}};
        for (String[] column : columns) {
            JsonObject header = new JsonObject();
            header.add("properties", params("key", column[0], "label", column[1]));
            headers.add(column[0], header);
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : mLeague.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            LocalDate date = dateOf(game);
            if ((!"-1".equals(season) && !season.equals(game.get("season").getAsString()))
                    || (!"-1".equals(team) && !team.equals(game.get("home").getAsString()) && !team.equals(game.get("visitor").getAsString()))
                    || (!"-1".equals(month) && Integer.parseInt(month) != date.getMonthValue())) {
                continue;
            }
            boolean started = !"scheduled".equals(game.get("state").getAsString());
            int[] goals = totals(game, 0);
            JsonObject row = params("date", date.format(DateTimeFormatter.ofPattern("EEE, MMM d", Locale.ENGLISH)),
                    "visiting_team_logo", "", "visiting_goal_count", started ? String.valueOf(goals[0]) : "-",
                    "home_team_logo", "", "home_goal_count", started ? String.valueOf(goals[1]) : "-",
                    "game_status", status(game), "venue_name", team(game.get("home").getAsString()).get("venue").getAsString(),
                    "game_summary", "");
            JsonObject prop = new JsonObject();
            prop.add("visiting_team_logo", params("teamLinkLogo", logo(game.get("visitor").getAsString())));
            prop.add("home_team_logo", params("teamLinkLogo", logo(game.get("home").getAsString())));
            prop.add("game_summary", params("link", summaryUrl(game), "gameLink", game.get("id").getAsString()));
            JsonObject scheduleRow = new JsonObject();
            scheduleRow.add("row", row);
            scheduleRow.add("prop", prop);
            data.add(scheduleRow);
        }
        return oneSection("Schedule", headers, data);
    }

    /** A feed answer holding one titled section: a list of one object with "sections". */
    private static JsonArray oneSection(String title, JsonObject headers, JsonArray data) {
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        if (headers != null) {
            section.add("headers", headers);
        }
        section.add("data", data);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject answer = new JsonObject();
        answer.add("sections", sections);
        JsonArray list = new JsonArray();
        list.add(answer);
        return list;
    }

    private JsonArray scores(LocalDate date) {
        JsonArray games = new JsonArray();
        for (JsonElement element : mLeague.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            if (!dateOf(game).equals(date)) {
                continue;
            }
            String state = game.get("state").getAsString();
            JsonObject answer = new JsonObject();
            answer.add("id", game.get("id"));
            answer.add("seasonId", game.get("season"));
            answer.add("homeTeam", gameTeam(game, "home", 1));
            answer.add("visitingTeam", gameTeam(game, "visitor", 0));
            answer.add("scheduledTime", game.get("time"));
            answer.addProperty("venue", team(game.get("home").getAsString()).get("venue").getAsString());
            answer.addProperty("status", status(game));
            JsonArray periods = new JsonArray();
            JsonArray periodData = game.has("periods") ? game.getAsJsonArray("periods") : new JsonArray();
            for (int i = 0; i < periodData.size(); i++) {
                JsonArray p = periodData.get(i).getAsJsonArray();
                JsonObject period = new JsonObject();
                period.add("info", params("shortName", String.valueOf(i + 1), "longName", ordinal(i + 1)));
                period.add("stats", params("visitingGoals", p.get(0).getAsString(), "homeGoals", p.get(1).getAsString(),
                        "visitingShots", p.get(2).getAsString(), "homeShots", p.get(3).getAsString()));
                periods.add(period);
            }
            answer.add("periods", periods);
            answer.addProperty("started", "scheduled".equals(state) ? "0" : "1");
            answer.addProperty("final", "final".equals(state) ? "1" : "0");
            if (game.has("tickets") && game.get("tickets").getAsBoolean()) {
                answer.addProperty("ticketsUrl", baseUrl() + "/pages/tickets/" + game.get("id").getAsString() + ".html");
            }
            answer.addProperty("gameSummaryUrl", summaryUrl(game));
            games.add(answer);
        }
        return games;
    }

    /** side 0 is the visitor, 1 the home team; stats are summed from the periods. */
    private JsonObject gameTeam(JsonObject game, String role, int side) {
        JsonObject team = team(game.get(role).getAsString());
        JsonObject info = params("id", team.get("id").getAsString(), "name", teamName(team),
                "city", team.get("city").getAsString(), "nickname", team.get("nickname").getAsString(),
                "abbreviation", team.get("abbreviation").getAsString(), "logo", logo(team.get("id").getAsString()));
        JsonArray pp = game.has("pp") ? game.getAsJsonArray("pp") : null;
        JsonObject stats = params("goals", String.valueOf(totals(game, 0)[side]), "shots", String.valueOf(totals(game, 2)[side]),
                "powerPlayGoals", pp == null ? "0" : pp.get(side * 2).getAsString(),
                "powerPlayOpportunities", pp == null ? "0" : pp.get(side * 2 + 1).getAsString());
        JsonObject gameTeam = new JsonObject();
        gameTeam.add("info", info);
        gameTeam.add("stats", stats);
        return gameTeam;
    }

    /** Visitor and home totals of the period column pair starting at first (0 goals, 2 shots). */
    private static int[] totals(JsonObject game, int first) {
        int[] totals = new int[2];
        if (game.has("periods")) {
            for (JsonElement period : game.getAsJsonArray("periods")) {
                totals[0] += period.getAsJsonArray().get(first).getAsInt();
                totals[1] += period.getAsJsonArray().get(first + 1).getAsInt();
            }
        }
        return totals;
    }

    private static String status(JsonObject game) {
        switch (game.get("state").getAsString()) {
            case "final":
                return "Final";
            case "live":
                return game.get("status").getAsString();
            default:
                return game.get("time").getAsString();
        }
    }

    private static String ordinal(int period) {
        return period == 1 ? "1st" : period == 2 ? "2nd" : period == 3 ? "3rd" : period + "th";
    }

    private JsonArray searchPlayers(String name) {
        JsonArray data = new JsonArray();
        for (JsonElement element : mLeague.getAsJsonArray("players")) {
            JsonObject player = element.getAsJsonObject();
            if (!player.get("name").getAsString().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                continue;
            }
            JsonObject result = new JsonObject();
            result.add("row", params("player", player.get("name").getAsString(),
                    "currentteam", teamName(team(player.get("team").getAsString())),
                    "position", player.get("position").getAsString(), "birthdate", player.get("birthdate").getAsString(),
                    "birthplace", player.get("birthplace").getAsString()));
            JsonObject prop = new JsonObject();
            prop.add("player", params("playerLink", player.get("id").getAsString()));
            result.add("prop", prop);
            data.add(result);
        }
        return oneSection("Players", null, data);
    }

    // ---- league data ----

    private LocalDate dateOf(JsonObject game) {
        return mToday.plusDays(game.get("day").getAsInt());
    }

    private JsonObject team(String id) {
        for (JsonElement team : mLeague.getAsJsonArray("teams")) {
            if (team.getAsJsonObject().get("id").getAsString().equals(id)) {
                return team.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no such team: " + id);
    }

    private static String teamName(JsonObject team) {
        return team.get("city").getAsString() + " " + team.get("nickname").getAsString();
    }

    private String logo(String teamId) {
        return baseUrl() + "/images/" + team(teamId).get("logo").getAsString();
    }

    private String summaryUrl(JsonObject game) {
        return baseUrl() + "/pages/game/" + game.get("id").getAsString() + ".html";
    }

    /** A plain page titled by its path, with links one level further. */
    private String page(String path) {
        String title = path.substring("/pages/".length()).replace(".html", "");
        String base = path.replace(".html", "");
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + "<p><a href=\"" + base + "/1.html\">" + title + " 1</a> <a href=\"" + base + "/2.html\">" + title
                + " 2</a></p></body></html>";
    }

    // ---- HTTP ----

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                query.put(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
