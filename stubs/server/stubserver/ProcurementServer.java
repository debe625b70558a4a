// Stand-in for the procurement server and the RHMS server (not the real ones): a small HTTP server for
// local runs and tests of the app. Settings: stubs/server/server.properties; data: stubs/server/seed.json
// (kept in memory, every change also written to the log file). This class holds the HTTP side: the
// encrypted envelope of api/purchase/* (the rules are in Procurement), the device and version calls,
// the patch, the log upload, the update downloads and the RHMS posts.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class ProcurementServer {
    /** Settings file, relative to the project root (the working directory of the Maven runs). */
    public static final String SETTINGS = "stubs/server/server.properties";
    private static final DateTimeFormatter LOG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] RHMS_REPORTS = {"HardwareStatus", "DeviceDetails", "HealthStatus", "HealthStatus",
            "BootTimeStatus", "BootStatus"};

    final Properties settings;
    private final byte[] aesKey;
    private final PrivateKey logUploadKey;
    private final Path logFile;
    private final Procurement procurement;
    /** serialNo -> the device's last DeviceInfoPs body */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** "serialNo report" -> the device's last RHMS report (XML) */
    private final Map<String, String> reports = new ConcurrentHashMap<>();

    private ProcurementServer(Properties settings) throws Exception {
        this.settings = settings;
        aesKey = Arrays.copyOf(Files.readAllBytes(path(settings, "aesKey")), 16); // as SymmetricEncryption reads it
        KeyStore store = KeyStore.getInstance("PKCS12");
        char[] password = settings.getProperty("rsaPassword").toCharArray();
        try (InputStream in = Files.newInputStream(path(settings, "rsaKeystore"))) {
            store.load(in, password);
        }
        logUploadKey = (PrivateKey) store.getKey(settings.getProperty("rsaAlias"), password);
        logFile = path(settings, "log");
        Files.createDirectories(logFile.getParent());
        procurement = new Procurement(this, Files.readString(path(settings, "seed")));
        for (String file : settings.getProperty("downloadFiles").split(",")) {
            placeholder(file.trim());
        }
    }

    public static void main(String[] args) throws Exception {
        Properties settings = loadSettings();
        start(settings);
        System.out.println("Procurement/RHMS stand-in on " + baseUrl() + " (log: " + path(settings, "log") + ")");
    }

    /**
     * Starts the server in this JVM unless something already answers on the settings' host and port
     * (tests load this class in several class loaders of one JVM). Returns the base URL.
     */
    public static synchronized String ensureRunning() throws IOException {
        Properties settings = loadSettings();
        if (!answers(settings)) {
            Exception[] failure = new Exception[1];
            // started from a daemon thread, the server's own threads are daemons: they end with the tests
            Thread starter = new Thread(() -> {
                try {
                    start(settings);
                } catch (Exception e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (failure[0] != null && !answers(settings)) throw new IOException(failure[0]); // else another class loader won
        }
        return baseUrl();
    }

    /** http://host:port/ from the settings: the value of the app's remoteurl, uploadURL and rhmsURL. */
    public static String baseUrl() throws IOException {
        Properties settings = loadSettings();
        return "http://" + settings.getProperty("host") + ":" + settings.getProperty("port") + "/";
    }

    /** A path setting (log, seed, uploads, downloads...) resolved against the project root. */
    public static Path path(String key) throws IOException {
        return path(loadSettings(), key);
    }

    static Properties loadSettings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("user.dir")).resolve(SETTINGS))) {
            settings.load(in);
        }
        return settings;
    }

    private static Path path(Properties settings, String key) {
        return Paths.get(System.getProperty("user.dir")).resolve(settings.getProperty(key)).normalize();
    }

    private static boolean answers(Properties settings) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(settings.getProperty("host"),
                    Integer.parseInt(settings.getProperty("port"))), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void start(Properties settings) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(settings.getProperty("host"),
                Integer.parseInt(settings.getProperty("port"))), 0);
        ProcurementServer server;
        try {
            server = new ProcurementServer(settings);
        } catch (Exception e) {
            http.stop(0);
            throw e;
        }
        context(http, "/api/purchase/", server::purchase);
        context(http, "/api/DeviceInfoPs", server::deviceInfo);
        context(http, "/api/GetVersionDetails", server::versionDetails);
        context(http, "/api/UpdatePatch", server::patch);
        context(http, "/api/ApplicationStatus", server::applicationStatus);
        for (int i = 0; i < RHMS_REPORTS.length; i += 2) {
            String report = RHMS_REPORTS[i], root = RHMS_REPORTS[i + 1];
            context(http, "/api/" + report, ex -> server.rhms(ex, report, root));
        }
        context(http, "/UploadFiles", server::upload);
        context(http, "/", server::download);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        server.log("started on " + baseUrl());
    }

    /** A malformed request that a handler can't read gets 400 with the reason. */
    private static void context(HttpServer http, String path, HttpHandler handler) {
        http.createContext(path, ex -> {
            try {
                handler.handle(ex);
            } catch (RuntimeException e) {
                send(ex, 400, "text/plain", ("Bad request: " + e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    // ---------------------------------------------------------------- api/purchase/*

    private void purchase(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/purchase/".length());
        String field = Procurement.DATA_FIELDS.get(name);
        if (field == null || !"POST".equals(ex.getRequestMethod())) {
            send(ex, 404, "text/plain", ("No such call: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        try {
            JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String id = decrypt(Procurement.text(body, "Id"));
            int checksumAt = id.lastIndexOf("|checksum=");
            if (checksumAt < 0 || !id.substring(0, checksumAt).contains("|dt=")
                    || !md5(id.substring(0, checksumAt)).equalsIgnoreCase(id.substring(checksumAt + 10))) {
                throw new Procurement.Refusal("Invalid request header");
            }
            String payload = "";
            if (!field.isEmpty()) {
                payload = decrypt(Procurement.text(body, field));
                if (payload.isEmpty()) throw new Procurement.Refusal("Missing or unreadable " + field);
                if (!md5(payload).equalsIgnoreCase(Procurement.text(body, "CheckSum"))) {
                    throw new Procurement.Refusal("Checksum mismatch");
                }
            }
            reply = procurement.call(name, payload);
        } catch (Procurement.Refusal e) {
            reply = Procurement.envelope("002", e.getMessage(), new JsonArray());
        } catch (RuntimeException e) {
            reply = Procurement.envelope("002", "Invalid request: " + e.getMessage(), new JsonArray());
        }
        log(name + " -> " + reply.get("respCode").getAsString() + " " + reply.get("respMessage").getAsString());
        JsonArray answer = new JsonArray();
        answer.add(encrypt(reply.toString()));
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Cipher aes(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey));
        return cipher;
    }

    String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "" when the text is not Base64 of AES under the shared key, as the app's decryption does. */
    String decrypt(String base64) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    static String md5(String text) {
        return hex("MD5", text);
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One line, with the time, appended to the log file (the SMS gateway's stand-in writes here too). */
    synchronized void log(String line) {
        try {
            Files.writeString(logFile, LocalDateTime.now().format(LOG_TIME) + " " + line + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- device, version, patch

    private void deviceInfo(HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String serial = Procurement.text(body, "serialNo");
        if (serial.isEmpty()) serial = Procurement.text(body, "hhdid");
        JsonObject reply = new JsonObject();
        JsonArray response = new JsonArray();
        if (serial.isEmpty()) {
            reply.addProperty("resultCode", 1);
            reply.addProperty("message", "serialNo missing");
        } else {
            devices.put(serial, body);
            log("DeviceInfoPs serialNo=" + serial + " centerCode=" + Procurement.text(body, "centerCode")
                    + " appVersion=" + Procurement.text(body, "appVersion") + " loginId=" + Procurement.text(body, "loginId"));
            reply.addProperty("resultCode", 0);
            JsonObject versions = versions();
            versions.addProperty("accuracy", settings.getProperty("accuracy"));
            versions.addProperty("age", settings.getProperty("age"));
            response.add(versions);
        }
        reply.add("response", response);
        send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject versions() {
        JsonObject versions = new JsonObject();
        versions.addProperty("version", settings.getProperty("version"));
        versions.addProperty("mandatoryFlag", settings.getProperty("mandatoryFlag"));
        versions.addProperty("rhmsVersion", settings.getProperty("rhmsVersion"));
        return versions;
    }

    private void versionDetails(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex);
        if (!"Android".equals(query.get("appType"))) {
            send(ex, 400, "text/plain", ("Unknown appType " + query.get("appType")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        log("GetVersionDetails buildNumber=" + query.get("buildNumber") + " -> " + settings.getProperty("version"));
        JsonArray reply = new JsonArray();
        reply.add(versions());
        send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The patch.<key>=<value> settings as gzip of [{"key","value"}] (no Content-Encoding: the app unzips). */
    private void patch(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex);
        String deviceId = query.getOrDefault("deviceId", "");
        if (deviceId.isEmpty()) {
            send(ex, 400, "text/plain", "deviceId missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonArray pairs = new JsonArray();
        for (String name : new TreeSet<>(settings.stringPropertyNames())) {
            if (name.startsWith("patch.")) {
                JsonObject pair = new JsonObject();
                pair.addProperty("key", name.substring(6));
                pair.addProperty("value", settings.getProperty(name));
                pairs.add(pair);
            }
        }
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write(pairs.toString().getBytes(StandardCharsets.UTF_8));
        }
        log("UpdatePatch deviceId=" + deviceId + " buildNumber=" + query.get("buildNumber") + " " + pairs);
        send(ex, 200, "application/octet-stream", gzip.toByteArray());
    }

    /** RHMS: a JSON string telling whether the device's last reported app version is the current one. */
    private void applicationStatus(HttpExchange ex) throws IOException {
        String serial = query(ex).getOrDefault("serialNo", "");
        if (serial.isEmpty()) {
            send(ex, 400, "text/plain", "serialNo missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject device = devices.get(serial);
        String status;
        if (device == null) {
            status = "No status reported for " + serial;
        } else {
            String reported = Procurement.text(device, "appVersion").replaceFirst("^V ", "");
            String latest = settings.getProperty("version");
            status = reported.equals(latest) ? "Up to date" : "Update " + reported + " to " + latest;
        }
        log("ApplicationStatus serialNo=" + serial + " -> " + status);
        send(ex, 200, "application/json", new Gson().toJson(status).getBytes(StandardCharsets.UTF_8));
    }

    /** RHMS HardwareStatus / HealthStatus / BootTimeStatus: an XML report with a SerialNo. */
    private void rhms(HttpExchange ex, String report, String root) throws IOException {
        String xml = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Element element;
        try {
            element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            element = null;
        }
        if (element == null || !root.equals(element.getTagName())) {
            log(report + " rejected: not a <" + root + "> document");
            send(ex, 400, "application/xml", ("<Response><Status>Rejected</Status><Reason>Expected &lt;" + root
                    + "&gt;</Reason></Response>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String serial = element.getElementsByTagName("SerialNo").getLength() > 0
                ? element.getElementsByTagName("SerialNo").item(0).getTextContent().trim() : "";
        int fields = element.getElementsByTagName("*").getLength();
        reports.put(serial + " " + report, xml);
        log(report + " SerialNo=" + serial + " fields=" + fields);
        send(ex, 200, "application/xml", ("<Response><Status>Received</Status><Report>" + report + "</Report><SerialNo>"
                + serial + "</SerialNo><Fields>" + fields + "</Fields></Response>").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- log upload, downloads

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            send(ex, 400, "text/plain", "multipart/form-data expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        Map<String, byte[]> parts = new HashMap<>();
        String fileName = multipart(ex.getRequestBody().readAllBytes(), boundary, parts);
        byte[] zip = parts.get("files");
        if (zip == null) {
            send(ex, 400, "text/plain", "part 'files' missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        fileName = fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (fileName.isEmpty()) fileName = "upload-" + LocalDateTime.now().toString().replace(':', '-') + ".zip";
        Path stored = path(settings, "uploads").resolve(fileName);
        Files.createDirectories(stored.getParent());
        Files.write(stored, zip);
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            while (in.getNextEntry() != null) entries++;
        } catch (IOException e) {
            entries = -1;
        }
        log("UploadFiles stored " + stored + " (" + zip.length + " bytes, "
                + (entries < 0 ? "not a zip" : entries + " zip entries") + ") version="
                + new String(parts.getOrDefault("version", new byte[0]), StandardCharsets.UTF_8)
                + " sessionKey: " + unwrap(new String(parts.getOrDefault("sessionKey", new byte[0]), StandardCharsets.UTF_8)));
        send(ex, 200, "text/plain", ("Stored " + fileName + " (" + zip.length + " bytes)").getBytes(StandardCharsets.UTF_8));
    }

    /** HybridEncryption's session key: RSA(key(32) '-' IV(16)) under wb_pds.cer, Base64. */
    private String unwrap(String sessionKey) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, logUploadKey);
            byte[] plain = rsa.doFinal(Base64.getMimeDecoder().decode(sessionKey.trim()));
            if (plain.length != 49 || plain[32] != '-') return "unwrapped, but " + plain.length + " bytes are not key-IV";
            return "unwrapped AES-256 key and 16-byte IV (key md5 "
                    + hex("MD5", Base64.getEncoder().encodeToString(Arrays.copyOf(plain, 32))).substring(0, 8) + ")";
        } catch (Exception e) {
            return "not unwrapped (" + e + ")";
        }
    }

    /** Fills name -> content of each part; returns the filename of the 'files' part. */
    private static String multipart(byte[] body, String boundary, Map<String, byte[]> parts) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String fileName = "";
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                String name = attribute(headers, "name");
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)));
                if ("files".equals(name)) fileName = attribute(headers, "filename");
            }
            at = next;
        }
        return fileName;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : "";
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A tiny stand-in archive for an update file the app may request, unless one is there already. */
    private void placeholder(String file) throws IOException {
        Path target = path(settings, "downloads").resolve(file);
        if (file.isEmpty() || Files.exists(target)) return;
        Files.createDirectories(target.getParent());
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(target))) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder for " + file + ", served by the local procurement stand-in.\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    /** GET of any file under the downloads folder (Downloads/*.apk...), 404 otherwise. */
    private void download(HttpExchange ex) throws IOException {
        Path root = path(settings, "downloads");
        Path file = root.resolve(URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8)
                .replaceFirst("^/+", "")).normalize();
        if (!"GET".equals(ex.getRequestMethod()) || !file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", ("Not found: " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        log("download " + root.relativize(file) + " (" + Files.size(file) + " bytes)");
        send(ex, 200, file.toString().endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream", Files.readAllBytes(file));
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (var out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
