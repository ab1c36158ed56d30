// Stand-in for the patch and gold-image web service: a small HTTP server on this machine only.
package oracle.assistants.common.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The web service the patch operations talk to, bound to the loopback address. It keeps the
 * registrations (API key to public key and user; one without a user name or password is refused)
 * and the submitted requests in memory and answers from them; every call but the ping, a registration and an image download must carry the header
 * "Authorization: Signature apiKey signature", the signature of "METHOD|apiKey|X-Date|payload"
 * made with the registered key. The recommended version is the newest of the release versions the
 * server was started with, less the request's update lag ("N", "N-1", "N-2"); a gold image is a
 * zip holding that version and the requested patches, served under /images.
 * Start: {@code java ... oracle.assistants.common.util.PatchPlannerServer [port] [release ...]};
 * it prints the end point to set as PATCHPLANNER_ENDPOINT.
 */
public class PatchPlannerServer {
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, PublicKey> registrations = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<Long, JsonNode> requests = new ConcurrentHashMap<>();
    private final Map<Long, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicLong lastRequestId = new AtomicLong();
    private final List<String> releases;
    private final HttpServer server;

    public PatchPlannerServer(int port, List<String> releases) throws IOException {
        this.releases = new ArrayList<>(releases);
        this.releases.sort(PatchPlannerServer::compareVersions);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getEndPoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The users of the registrations held. */
    public List<String> getUsers() {
        return new ArrayList<>(users.values());
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        List<String> releases = Arrays.asList(args).subList(Math.min(1, args.length), args.length);
        System.out.println(new PatchPlannerServer(port, releases).getEndPoint());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.length == 2 && path[1].equals("ping")) {
                reply(exchange, 200, "{}");
            } else if (path.length == 3 && path[0].equals("images") && images.containsKey(Long.valueOf(path[1]))) {
                send(exchange, 200, images.get(Long.valueOf(path[1])));
            } else if (path.length == 3 && path[2].equals("registration") && method.equals("POST")) {
                register(exchange, mapper.readTree(body));
            } else if (path.length < 3 || !path[1].equals("patchplanner")) {
                reply(exchange, 404, error("No such resource."));
            } else {
                String apiKey = authenticate(exchange, method, body);
                if (apiKey == null) {
                    reply(exchange, 401, error("The request is not signed by a registered key."));
                } else if (path[2].equals("registration")) {
                    if (method.equals("DELETE")) {
                        registrations.remove(apiKey);
                        users.remove(apiKey);
                    }
                    reply(exchange, 200, "{}");
                } else if (path[2].equals("requests") && path.length == 3 && method.equals("POST")) {
                    submit(exchange, mapper.readTree(body));
                } else if (path[2].equals("requests") && path.length == 4 && requests.containsKey(Long.valueOf(path[3]))) {
                    long id = Long.parseLong(path[3]);
                    reply(exchange, 200, answer(requests.get(id), id).toString());
                } else {
                    reply(exchange, 404, error("No such request."));
                }
            }
        } catch (IOException | RuntimeException | GeneralSecurityException e) {
            reply(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private void register(HttpExchange exchange, JsonNode request) throws IOException, GeneralSecurityException {
        String user = given(request.path("username"));
        if (user.isEmpty() || given(request.path("password")).isEmpty()) {
            reply(exchange, 400, error("A registration needs a user name and a password."));
            return;
        }
        byte[] key = Base64.getDecoder().decode(request.path("publicKey").asText());
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        String apiKey = UUID.randomUUID().toString();
        registrations.put(apiKey, publicKey);
        users.put(apiKey, user);
        System.out.println("Registered " + user);
        reply(exchange, 200, mapper.createObjectNode().put("apiKey", apiKey).toString());
    }

    /** The value's text; empty when absent, which the client writes as the text null. */
    private static String given(JsonNode value) {
        String text = value.asText("").trim();
        return text.equals("null") ? "" : text;
    }

    /** The API key whose registered key made the request's signature, or null. */
    private String authenticate(HttpExchange exchange, String method, String body) throws GeneralSecurityException {
        String[] auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).split(" ");
        PublicKey publicKey = auth.length == 3 ? registrations.get(auth[1]) : null;
        if (publicKey == null || !auth[0].equals("Signature")) {
            return null;
        }
        String message = method + "|" + auth[1] + "|" + exchange.getRequestHeaders().getFirst("X-Date") + "|" + body;
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey);
        signature.update(message.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getDecoder().decode(auth[2])) ? auth[1] : null;
    }

    /** A status request is answered at once; a gold image request is kept and answered later. */
    private void submit(HttpExchange exchange, JsonNode request) throws IOException {
        if (!request.path("requestElement").path(0).path("goldImage").asText().equals("true")) {
            reply(exchange, 200, answer(request, 0).toString());
            return;
        }
        long id = lastRequestId.incrementAndGet();
        requests.put(id, request);
        ObjectNode pending = mapper.createObjectNode();
        pending.put("requestType", request.path("requestType").asText());
        ObjectNode status = pending.putObject("requestStatus").put("value", "PENDING");
        status.putObject("response").put("requestID", String.valueOf(id))
              .put("uri", "/patchplanner/requests/" + id);
        reply(exchange, 202, pending.toString());
    }

    private ObjectNode answer(JsonNode request, long id) throws IOException {
        ObjectNode answer = mapper.createObjectNode();
        answer.put("requestType", request.path("requestType").asText());
        answer.putObject("requestStatus").put("value", "COMPLETED");
        ArrayNode elements = answer.putArray("responseElement");
        for (JsonNode element : request.path("requestElement")) {
            String installed = element.path("installedSoftwareInfo").path("version").asText();
            String type = element.path("installedSoftwareInfo").path("type").asText();
            String lag = request.path("globalElement").path("policy").path("updateLag").asText("N");
            String recommended = releases.isEmpty() ? installed
                : releases.get(Math.max(0, releases.size() - 1 - (lag.startsWith("N-") ? Integer.parseInt(lag.substring(2)) : 0)));
            long behind = releases.stream()
                .filter(r -> compareVersions(r, installed) > 0 && compareVersions(r, recommended) <= 0).count();
            ObjectNode result = elements.addObject();
            result.put("id", element.path("id").asText());
            result.putObject("status").put("value", "SUCCESS");
            result.putObject("installedSoftwareInfo").put("version", installed).put("type", type)
                  .set("installedPatches", element.path("patchList").path("installedPatches"));
            result.putObject("installedSoftwareHealth").put("status", behind == 0 ? "GREEN" : behind == 1 ? "YELLOW" : "RED")
                  .put("comment", behind == 0 ? "The installed software is at the recommended version."
                                              : "The installed software is " + behind + " release update(s) behind.");
            result.putObject("recommendedSoftwareInfo").put("version", recommended).put("type", type);
            if (id > 0) {
                byte[] image = goldImage(recommended, type, element.path("patchList").path("additionalRequestedPatches"));
                images.put(id, image);
                result.putObject("image").put("url", getEndPoint() + "/images/" + id + "/" + type.toLowerCase() + "_home_" + recommended + ".zip")
                      .put("size", String.valueOf(image.length)).put("sha256Checksum", sha256(image));
            }
        }
        return answer;
    }

    private static byte[] goldImage(String version, String type, JsonNode patches) throws IOException {
        StringBuilder manifest = new StringBuilder("type=" + type + "\nversion=" + version + "\npatches=");
        for (JsonNode patch : patches) {
            manifest.append(patch.path(patch.has("number") ? "number" : "id").asText()).append(' ');
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("image.properties"));
            zip.write(manifest.toString().trim().concat("\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private String error(String text) {
        ObjectNode error = mapper.createObjectNode();
        error.putObject("requestStatus").put("value", "INVALIDREQUEST").putArray("message").addObject().put("text", text);
        return error.toString();
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, code, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] data) throws IOException {
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(code, head ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(data);
            }
        }
    }
}
