// Stand-in for the railway web services the app calls (PNR status, train schedule, live status,
// the running-status page, trains between stations, keyword payload): a local HTTP server that the
// app reaches through the JVM proxy setting, answering from railway.json and the current clock.
// The PNR host is answered over HTTPS only (a self-signed certificate made at start, which the test
// rule trusts), reached through a CONNECT tunnel set as the JVM's HTTPS proxy.
package trainserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves the app's hosts on 127.0.0.1 (a free port). Every answer is computed from the request,
 * the data file and the clock; a train's actual times are its scheduled times plus its delay.
 */
public final class TrainServer {
    /** Used when railway.json is not on the classpath (Maven runs with the project root as cwd). */
    static final String DATA_PATH = "stubs/trainserver/railway.json";
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss", Locale.US);
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.US);
    private static final DateTimeFormatter QUERY_DATE =
            DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT);

    private final JSONObject data;
    private final Map<String, String> stationNames = new HashMap<>();
    private final Map<String, JSONObject> trains = new HashMap<>();
    /** When each train's data last changed: server start or setDelay. */
    private final Map<String, LocalDateTime> updated = new HashMap<>();
    private final HttpServer server;
    /** The same handler over TLS, and the CONNECT tunnel to it that clients use as HTTPS proxy. */
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final SSLSocketFactory trusting;
    /** Key pair and self-signed certificate for the HTTPS hosts, made once by keytool. */
    private static KeyStore keys;
    private static final String PASS = "trainserver";

    /** One stop of one journey: scheduled and actual times (null where the stop has none). */
    private record Call(JSONObject stop, LocalDateTime schArr, LocalDateTime schDep,
                        LocalDateTime actArr, LocalDateTime actDep, boolean arrived, boolean departed) {
    }

    private TrainServer(JSONObject data) throws Exception {
        this.data = data;
        JSONArray stations = data.getJSONArray("stations");
        for (int i = 0; i < stations.length(); i++) {
            stationNames.put(stations.getJSONObject(i).getString("code"), stations.getJSONObject(i).getString("name"));
        }
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        JSONArray list = data.getJSONArray("trains");
        for (int i = 0; i < list.length(); i++) {
            trains.put(list.getJSONObject(i).getString("number"), list.getJSONObject(i));
            updated.put(list.getJSONObject(i).getString("number"), now);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // TLS from the first provider, as the app gets it: under Robolectric that is Conscrypt, and the
        // JDK's SunJSSE (17) fails to start handshakes while Conscrypt is the first provider.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys(), PASS.toCharArray());
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        https.createContext("/", this::handle);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("trainserver", keys().getCertificate("trainserver"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, tmf.getTrustManagers(), null);
        trusting = clientTls.getSocketFactory();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Runs the JDK's keytool once (then cached) for an EC key with a short-lived cert for the HTTPS host. */
    private static synchronized KeyStore keys() throws Exception {
        if (keys != null) return keys;
        Path dir = Files.createTempDirectory("trainserver");
        Path file = dir.resolve("keys.p12");
        try {
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keyalg", "EC", "-alias", "trainserver", "-dname", "CN=api.confirmtkt.com",
                    "-ext", "SAN=dns:api.confirmtkt.com", "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", PASS, "-keypass", PASS, "-noprompt")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                ks.load(in, PASS.toCharArray());
            }
            return keys = ks;
        } finally {
            Files.deleteIfExists(file);
            Files.deleteIfExists(dir);
        }
    }

    /** Loads railway.json (classpath resource trainserver/railway.json, else {@link #DATA_PATH}) and starts. */
    public static TrainServer start() {
        try (InputStream in = TrainServer.class.getResourceAsStream("railway.json")) {
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Path.of(DATA_PATH));
            TrainServer ts = new TrainServer(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
            ts.server.start();
            ts.https.start();
            daemon(ts::acceptTunnels);
            return ts;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the train server", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The CONNECT proxy port for HTTPS requests (set it as https.proxyHost/https.proxyPort). */
    public int tlsProxyPort() {
        return tunnel.getLocalPort();
    }

    /** Socket factory that trusts this server's self-signed certificate. */
    public SSLSocketFactory trustingSocketFactory() {
        return trusting;
    }

    public void stop() {
        server.stop(0);
        https.stop(0);
        close(tunnel);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "trainserver-tunnel");
        t.setDaemon(true);
        t.start();
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /** Per connection: reads the CONNECT request up to its blank line, then joins it to the HTTPS server. */
    private void acceptTunnels() {
        while (true) {
            Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException e) {
                return; // closed by stop()
            }
            daemon(() -> {
                try {
                    InputStream in = client.getInputStream();
                    for (int seen = 0; seen < 4; ) { // "\r\n\r\n"
                        int b = in.read();
                        if (b < 0) throw new IOException("tunnel request ended early");
                        seen = b == "\r\n\r\n".charAt(seen) ? seen + 1 : b == '\r' ? 1 : 0;
                    }
                    Socket target = new Socket(InetAddress.getByName("127.0.0.1"), https.getAddress().getPort());
                    client.getOutputStream().write(
                            "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    daemon(() -> copy(client, target));
                    copy(target, client);
                } catch (IOException e) {
                    close(client);
                }
            });
        }
    }

    /** Copies bytes until either side ends, then closes both. */
    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            close(from);
            close(to);
        }
    }

    /** Sets a train's current delay; its lastUpdated moves on (by at least a second). */
    public synchronized void setDelay(String trainNumber, int minutes) {
        JSONObject train = trains.get(trainNumber);
        if (train == null) throw new IllegalArgumentException("unknown train " + trainNumber);
        try {
            train.put("delay", minutes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        LocalDateTime next = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        LocalDateTime prev = updated.get(trainNumber);
        updated.put(trainNumber, next.isAfter(prev) ? next : prev.plusSeconds(1));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = uri.getPath();
            Map<String, String> q = query(uri.getRawQuery());
            LocalDateTime now = LocalDateTime.now();
            body = null;
            // The PNR host only over HTTPS: the app must not send a PNR in the clear.
            if (host.equals("api.confirmtkt.com") && ex instanceof HttpsExchange
                    && path.startsWith("/api/pnr/status/")) {
                body = pnr(path.substring("/api/pnr/status/".length()));
            } else if ((host.equals("newsatrainschedule.appspot.com") || host.equals("train-schedule.example"))
                    && path.equals("/api/newtrainschedule")
                    || host.equals("api.indianrails.in") && path.equals("/newtrainschedule")) {
                body = schedule(trains.get(q.get("trainNum")));
            } else if (host.equals("api.indianrails.in") && path.equals("/newlivestatus")) {
                body = liveStatus(trains.get(q.get("trainNum")), now);
            } else if (host.equals("api.indianrails.in") && path.equals("/newtrainsbetween")) {
                body = between(q.get("src"), q.get("dst"), q.get("date"));
                if (body == null) {
                    status = 400;
                    body = "Bad request: src, dst and date (D-M-YYYY) are needed";
                    type = "text/plain; charset=utf-8";
                }
            } else if (host.equals("keywords.trainsinformation.example") && path.equals("/keywords")) {
                body = keywords();
            } else if (host.equals("runningstatus.in") && path.startsWith("/status/")) {
                body = statusPage(path.substring("/status/".length()), now);
                type = "text/html; charset=utf-8";
            }
            if (body == null) {
                status = 404;
                body = "Not found: " + uri;
                type = "text/plain; charset=utf-8";
            }
        } catch (Exception e) {
            status = 500;
            body = "Server error: " + e;
            type = "text/plain; charset=utf-8";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private String label(String code) {
        return stationNames.getOrDefault(code, code) + " (" + code + ")";
    }

    private static JSONObject stopOf(JSONObject train, String code) throws Exception {
        JSONArray stops = train.getJSONArray("stops");
        for (int i = 0; i < stops.length(); i++) {
            if (stops.getJSONObject(i).getString("code").equals(code)) return stops.getJSONObject(i);
        }
        return null;
    }

    private static boolean runsOn(JSONObject train, LocalDate date) throws Exception {
        String day = date.getDayOfWeek().name().substring(0, 3);
        JSONArray days = train.getJSONArray("days");
        for (int i = 0; i < days.length(); i++) {
            if (days.getString(i).equals(day)) return true;
        }
        return false;
    }

    private String pnr(String number) throws Exception {
        JSONObject booking = null;
        JSONArray bookings = data.getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            if (bookings.getJSONObject(i).getString("pnr").equals(number)) booking = bookings.getJSONObject(i);
        }
        String[] keys = {"TrainName", "TrainNo", "Doj", "Class", "BoardingStationName", "BoardingPoint",
                "ReservationUptoName", "ReservationUpto", "ChartPrepared", "BookingDate", "ArrivalTime",
                "PassengerCount", "CoachPosition", "Error"};
        JSONObject o = new JSONObject();
        for (String key : keys) o.put(key, "");
        if (booking == null || !trains.containsKey(booking.getString("train"))) {
            o.put("Error", "PNR No. " + number + " is not valid");
            return o.toString();
        }
        JSONObject train = trains.get(booking.getString("train"));
        JSONObject upto = stopOf(train, booking.getString("upto"));
        o.put("TrainName", train.getString("name"));
        o.put("TrainNo", train.getString("number"));
        o.put("Doj", booking.getString("doj"));
        o.put("Class", booking.getString("class"));
        o.put("BoardingStationName", stationNames.getOrDefault(booking.getString("from"), ""));
        o.put("BoardingPoint", booking.getString("from"));
        o.put("ReservationUptoName", stationNames.getOrDefault(booking.getString("upto"), ""));
        o.put("ReservationUpto", booking.getString("upto"));
        o.put("ChartPrepared", String.valueOf(booking.getBoolean("chartPrepared")));
        o.put("BookingDate", booking.getString("bookingDate"));
        o.put("ArrivalTime", upto == null || upto.isNull("arr") ? "" : upto.getString("arr"));
        o.put("PassengerCount", String.valueOf(booking.getInt("passengers")));
        o.put("CoachPosition", booking.getString("coach"));
        return o.toString();
    }

    private String schedule(JSONObject train) throws Exception {
        if (train == null) return null;
        JSONArray days = train.getJSONArray("days");
        StringBuilder running = new StringBuilder("Runs On:");
        for (int i = 0; i < days.length(); i++) running.append(' ').append(days.getString(i));
        JSONArray rows = new JSONArray();
        JSONArray stops = train.getJSONArray("stops");
        for (int i = 0; i < stops.length(); i++) {
            JSONObject s = stops.getJSONObject(i);
            JSONObject row = new JSONObject();
            row.put("stationName", label(s.getString("code")));
            row.put("arrivalTime", s.isNull("arr") ? "Source" : s.getString("arr"));
            row.put("departureTime", s.isNull("dep") ? "Destination" : s.getString("dep"));
            row.put("distance", String.valueOf(s.getInt("km")));
            row.put("avgDelay", String.valueOf(s.getInt("avgDelay")));
            row.put("platform", s.getString("pf"));
            row.put("day", String.valueOf(s.getInt("day")));
            rows.put(row);
        }
        return new JSONObject().put("daysRunning", running.toString()).put("scheduleData", rows).toString();
    }

    /** The journey that starts on {@code start}, as it stands at {@code now}. */
    private static List<Call> journey(JSONObject train, LocalDate start, LocalDateTime now) throws Exception {
        int delay = train.getInt("delay");
        JSONArray stops = train.getJSONArray("stops");
        List<Call> calls = new ArrayList<>();
        for (int i = 0; i < stops.length(); i++) {
            JSONObject s = stops.getJSONObject(i);
            LocalDate day = start.plusDays(s.getInt("day") - 1);
            LocalDateTime arr = s.isNull("arr") ? null : day.atTime(LocalTime.parse(s.getString("arr")));
            LocalDateTime dep = s.isNull("dep") ? null : day.atTime(LocalTime.parse(s.getString("dep")));
            if (arr != null && dep != null && dep.isBefore(arr)) dep = dep.plusDays(1);
            LocalDateTime actArr = arr == null ? null : arr.plusMinutes(delay);
            LocalDateTime actDep = dep == null ? null : dep.plusMinutes(delay);
            boolean departed = actDep != null && !actDep.isAfter(now);
            // The origin counts as "arrived" once the train has left it.
            boolean arrived = actArr != null ? !actArr.isAfter(now) : departed;
            calls.add(new Call(s, arr, dep, actArr, actDep, arrived, departed));
        }
        return calls;
    }

    /** The last stop the train has reached; the origin when it has not started. */
    private static Call current(List<Call> calls) {
        Call cur = calls.get(0);
        for (Call c : calls) if (c.arrived()) cur = c;
        return cur;
    }

    private String liveStatus(JSONObject train, LocalDateTime now) throws Exception {
        if (train == null) return null;
        LocalDate today = now.toLocalDate();
        JSONArray out = new JSONArray();
        for (int diff : new int[]{0, -1, 1}) {
            LocalDate start = today.plusDays(diff);
            if (!runsOn(train, start)) continue;
            List<Call> calls = journey(train, start, now);
            if (diff == -1 && calls.get(calls.size() - 1).arrived()) continue;
            JSONArray stations = new JSONArray();
            for (Call c : calls) {
                JSONObject s = new JSONObject();
                s.put("stnCode", c.stop().getString("code"));
                s.put("delayArr", c.actArr() == null ? 0 : ChronoUnit.MINUTES.between(c.schArr(), c.actArr()));
                s.put("delayDep", c.actDep() == null ? 0 : ChronoUnit.MINUTES.between(c.schDep(), c.actDep()));
                s.put("journeyDate", ISO.format(start));
                s.put("schArrTime", c.schArr() == null ? "00:00" : HM.format(c.schArr()));
                s.put("actArr", c.actArr() == null ? "00:00" : HM.format(c.actArr()));
                s.put("schDepTime", c.schDep() == null ? "00:00" : HM.format(c.schDep()));
                s.put("actDep", c.actDep() == null ? "00:00" : HM.format(c.actDep()));
                s.put("pfNo", c.stop().getString("pf"));
                s.put("distance", String.valueOf(c.stop().getInt("km")));
                s.put("actArrDate", DAY.format(c.actArr() != null ? c.actArr() : c.actDep()));
                s.put("arr", c.arrived());
                s.put("dep", c.departed());
                stations.put(s);
            }
            out.put(new JSONObject().put("startDate", DAY.format(start)).put("startDayDiff", diff)
                    .put("curStn", current(calls).stop().getString("code"))
                    .put("lastUpdated", STAMP.format(updated.get(train.getString("number"))))
                    .put("stations", stations));
        }
        return out.toString();
    }

    /** The running-status page for "{number}-{today|yesterday|tomorrow}". */
    private String statusPage(String key, LocalDateTime now) throws Exception {
        int dash = key.lastIndexOf('-');
        if (dash < 0) return null;
        JSONObject train = trains.get(key.substring(0, dash));
        int diff = switch (key.substring(dash + 1)) {
            case "today" -> 0;
            case "yesterday" -> -1;
            case "tomorrow" -> 1;
            default -> 99;
        };
        LocalDate start = now.toLocalDate().plusDays(diff);
        if (train == null || diff == 99 || !runsOn(train, start)) return null;
        List<Call> calls = journey(train, start, now);
        Call first = calls.get(0);
        Call cur = current(calls);
        int delay = train.getInt("delay");
        String late = delay == 0 ? "on time" : delay > 0 ? delay + " min late" : -delay + " min early";
        String message;
        if (!first.departed()) {
            message = "Yet to start from " + label(first.stop().getString("code"))
                    + ", expected departure " + HM.format(first.actDep()) + ".";
        } else if (cur.departed()) {
            message = "Departed from " + label(cur.stop().getString("code")) + " " + late + ".";
        } else {
            message = "Arrived at " + label(cur.stop().getString("code")) + " " + late + ".";
        }
        JSONArray stops = train.getJSONArray("stops");
        String route = stops.getJSONObject(0).getString("code") + "-"
                + stops.getJSONObject(stops.length() - 1).getString("code");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>")
                .append(train.getString("number")).append(" Running Status</title></head><body>\n")
                .append("<div class=\"runningstatus-widget-title\"><h1>").append(train.getString("number"))
                .append(' ').append(train.getString("name")).append(" (").append(route)
                .append(") Running Status</h1></div>\n")
                .append("<div class=\"runningstatus-widget-content\">Journey starting ").append(DAY.format(start))
                .append("</div>\n<div class=\"runningstatus-widget-content\">Last updated ")
                .append(MINUTE.format(updated.get(train.getString("number")))).append(". ").append(message)
                .append("</div>\n<table class=\"table table-striped table-bordered\">\n<thead><tr><th>Station</th>")
                .append("<th>Platform</th><th>Sch. Arrival</th><th>Sch. Departure</th><th>E.T.A. / E.T.D.</th>")
                .append("<th>Avg. Speed</th><th>Status</th></tr></thead>\n<tbody>\n");
        for (int i = 0; i < calls.size(); i++) {
            Call c = calls.get(i);
            String times = !first.departed() ? "Waiting for Update"
                    : "E.T.A.: " + (c.actArr() == null ? "--" : HM.format(c.actArr()))
                    + " / E.T.D.: " + (c.actDep() == null ? "--" : HM.format(c.actDep()));
            String speed = "-";
            if (i > 0) {
                Call prev = calls.get(i - 1);
                long minutes = ChronoUnit.MINUTES.between(prev.schDep(), c.schArr());
                int km = c.stop().getInt("km") - prev.stop().getInt("km");
                if (minutes > 0) speed = Math.round(km * 60.0 / minutes) + " km/h";
            }
            String state = c.departed() ? "Departed" : c.arrived() ? "Arrived"
                    : i == 0 ? "Yet to depart" : "Yet to arrive";
            html.append("<tr><td>").append(label(c.stop().getString("code"))).append("</td><td>")
                    .append(c.stop().getString("pf")).append("</td><td>")
                    .append(c.schArr() == null ? "Source" : HM.format(c.schArr())).append("</td><td>")
                    .append(c.schDep() == null ? "Destination" : HM.format(c.schDep())).append("</td><td>")
                    .append(times).append("</td><td>").append(speed).append("</td><td>").append(state)
                    .append("</td></tr>\n");
        }
        return html.append("</tbody>\n</table>\n</body></html>\n").toString();
    }

    /** Trains calling at src before dst that run on {@code date} at src; null for bad parameters. */
    private String between(String src, String dst, String date) throws Exception {
        if (src == null || dst == null || date == null || src.isEmpty() || dst.isEmpty()) return null;
        LocalDate day;
        try {
            day = LocalDate.parse(date, QUERY_DATE);
        } catch (RuntimeException e) {
            return null;
        }
        JSONArray out = new JSONArray();
        JSONArray list = data.getJSONArray("trains");
        for (int i = 0; i < list.length(); i++) {
            JSONObject train = list.getJSONObject(i);
            JSONArray stops = train.getJSONArray("stops");
            int from = -1, to = -1;
            for (int j = 0; j < stops.length(); j++) {
                String code = stops.getJSONObject(j).getString("code");
                if (code.equalsIgnoreCase(src) && from < 0) from = j;
                if (code.equalsIgnoreCase(dst) && from >= 0 && j > from) to = j;
            }
            if (from < 0 || to < 0) continue;
            JSONObject s = stops.getJSONObject(from), d = stops.getJSONObject(to);
            if (!runsOn(train, day.minusDays(s.getInt("day") - 1))) continue;
            out.put(new JSONObject().put("trainNum", train.getString("number")).put("trainName", train.getString("name"))
                    .put("srcDep", s.getString("dep")).put("dstArr", d.getString("arr")));
        }
        return out.toString();
    }

    private String keywords() throws Exception {
        JSONArray list = data.getJSONArray("keywords");
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            out.put(new JSONObject().put("keyword", list.getJSONObject(i).getString("keyword"))
                    .put("value", list.getJSONObject(i).getString("value")).put("description", ""));
        }
        return new JSONObject().put("status", true).put("message", "Successfully Data Received.")
                .put("data", out).toString();
    }
}
