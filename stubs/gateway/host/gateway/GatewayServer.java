/*
 * Stand-in for the gateway server the app and the Recorder talk to (no gateway can be had here):
 * a small HTTP server on 127.0.0.1 that answers the MVC (JSON) services of the app's Retrofit
 * interfaces, the ASPX pages (XML) of older gateways and of the Recorder, and a plain OpenID
 * provider for AppAuth. Every answer is computed from the requests and the data in GatewayData.
 * The gateway version is a setting: from 5.0 the MVC services answer, from 5.5.1 the server screen
 * sends the user through OpenID.
 *
 * Start: java -cp <test classpath> gateway.GatewayServer [--port N] [--version V] [--seed FILE]
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class GatewayServer {

    public static final String DEFAULT_SEED = "stubs/gateway/host/gateway/seed.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern MVC = Pattern.compile("/api/(?:v(\\d+)/)?(.*)");

    private final HttpServer server;
    private final GatewayData data;
    private final OpenIdProvider openId;
    /** The same gateway over HTTPS, once serveHttps ran (AppAuth talks to an issuer over HTTPS only). */
    private HttpsServer https;
    /** The requests answered so far, each as "METHOD path?query", in order. */
    private final List<String> answered = new ArrayList<>();

    private GatewayServer(HttpServer server, GatewayData data) {
        this.server = server;
        this.data = data;
        this.openId = new OpenIdProvider(this, data);
    }

    /** Binds 127.0.0.1 on the port (0: a free one) and starts serving. */
    public static GatewayServer start(int port, Path seed) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GatewayServer gateway = new GatewayServer(http, new GatewayData(seed));
        http.createContext("/", gateway::handle);
        http.start();
        return gateway;
    }

    public static GatewayServer start() throws IOException {
        return start(0, Paths.get(DEFAULT_SEED));
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        String version = null;
        Path seed = Paths.get(DEFAULT_SEED);
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--version": version = args[i + 1]; break;
                case "--seed": seed = Paths.get(args[i + 1]); break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        GatewayServer gateway = start(port, seed);
        if (version != null) {
            gateway.data().setVersion(version);
        }
        System.out.println("Gateway stand-in " + gateway.data().getVersion() + " at " + gateway.baseUrl());
        System.out.println("OpenID issuer " + gateway.issuer());
    }

    public void stop() {
        server.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    /**
     * Serves the same gateway over HTTPS too, on another free port, with the key the context holds;
     * the OpenID issuer then lies there.
     */
    public void serveHttps(SSLContext ssl) throws IOException {
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String host() {
        return "127.0.0.1";
    }

    public String baseUrl() {
        return "http://" + host() + ":" + port();
    }

    public String issuer() {
        return (https == null ? baseUrl() : "https://" + host() + ":" + https.getAddress().getPort()) + "/identity";
    }

    public GatewayData data() {
        return data;
    }

    /** The requests answered so far, each as "METHOD path?query" (the query as sent), in order. */
    public List<String> answered() {
        synchronized (answered) {
            return new ArrayList<>(answered);
        }
    }

    /** How many of the requests answered so far match the pattern ("METHOD path?query"). */
    public int answered(String pattern) {
        int n = 0;
        for (String request : answered()) {
            if (request.matches(pattern)) n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/identity")) {
                openId.handle(request, path.substring("/identity".length()));
            } else if (path.toLowerCase(Locale.ROOT).endsWith(".aspx") || path.equals("/Priority")) {
                aspx(request, path.substring(1));
            } else {
                Matcher m = MVC.matcher(path);
                if (m.matches()) {
                    mvc(request, m.group(2));
                } else {
                    request.send(404, "text/plain", "Not found");
                }
            }
        } catch (Exception e) {
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
            synchronized (answered) {
                answered.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                        + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
            }
        }
    }

    // ---------------------------------------------------------------- ASPX pages (XML)

    private void aspx(Request request, String page) throws IOException {
        if (page.equals("QueryGatewayVersion.aspx")) {
            request.send(200, "text/xml", "<versionInformation buildNumber=\"" + xml(data.getVersion()) + "\"/>");
            return;
        }
        if (page.equals("Ping.aspx")) {
            request.send(200, "text/plain", "");
            return;
        }
        JsonObject user = request.user();
        if (user == null) {
            request.exchange.getResponseHeaders().set("Error", "Invalid user name or password");
            request.send(401, "text/plain", "");
            return;
        }
        StringBuilder out = new StringBuilder();
        switch (page) {
            case "Priority":
                if (versionBelow("4.4")) {
                    request.send(404, "text/plain", "");
                    return;
                }
                out.append("<priorities>");
                for (JsonObject p : data.priorities) {
                    out.append("<priority id=\"").append(xml(s(p, "Id"))).append("\" name=\"").append(xml(s(p, "Name")))
                            .append("\" order=\"").append(s(p, "Order")).append("\" color=\"").append(xml(s(p, "Color")))
                            .append("\" isDueBy=\"").append(s(p, "IsDueBy")).append("\" isDefault=\"").append(s(p, "IsDefault"))
                            .append("\" description=\"").append(xml(s(p, "Description"))).append("\"/>");
                }
                out.append("</priorities>");
                break;
            case "QueryStatus.aspx":
                out.append("<taskstatuses>");
                for (JsonObject t : data.tasksOf(user)) {
                    JsonObject priority = data.find(data.priorities, "Id", s(t, "Priority"));
                    out.append("<task guid=\"{").append(s(t, "Id")).append("}\" title=\"").append(xml(s(t, "Title")))
                            .append("\" source=\"").append(s(t, "Source")).append("\" priority=\"")
                            .append(xml(priority == null ? "" : s(priority, "Name"))).append("\" priorityGuid=\"")
                            .append(s(t, "Priority")).append("\" statusGuid=\"{").append(data.stateId(s(t, "State")))
                            .append("}\" status=\"").append(s(t, "State")).append("\" length=\"").append(s(t, "Length"))
                            .append("\" creationDate=\"").append(epochMillis(s(t, "Created"))).append("\"/>");
                }
                out.append("</taskstatuses>");
                break;
            case "QueryUserWorkflows.aspx":
                out.append("<workflows>");
                for (JsonObject w : data.workflows) {
                    out.append("<workflow guid=\"").append(s(w, "Guid")).append("\" name=\"").append(xml(s(w, "Name"))).append("\"/>");
                }
                out.append("</workflows>");
                break;
            case "QuerySettings.aspx":
                out.append("<Settings><AllowedFileTypes>");
                for (JsonElement e : data.seed.getAsJsonArray("allowedFileTypes")) {
                    out.append("<FileType ext=\"").append(xml(e.getAsString())).append("\"/>");
                }
                out.append("</AllowedFileTypes><SupportedAudioTypes>");
                for (JsonElement e : data.seed.getAsJsonArray("audioTypes")) {
                    out.append("<AudioType name=\"").append(xml(e.getAsString())).append("\"/>");
                }
                out.append("</SupportedAudioTypes></Settings>");
                break;
            case "FileUpload.aspx":
                fileUpload(request, user);
                return;
            default:
                request.send(404, "text/plain", "");
                return;
        }
        request.send(200, "text/xml", out.toString());
    }

    /**
     * The metadata comes in headers (the Recorder) or in the query and form (the app); the chunk is
     * the raw body, or the form's data field in Base64.
     */
    private void fileUpload(Request request, JsonObject user) throws IOException {
        String taskId = request.param("DictationGuid");
        if (taskId == null) {
            request.exchange.getResponseHeaders().set("Error", "No DictationGuid");
            request.send(400, "text/plain", "");
            return;
        }
        if (data.takeUploadFailure()) {
            request.send(500, "text/plain", "");
            return;
        }
        JsonObject task = data.taskOrNew(taskId, user);
        data.recordUpload(task, request.query);
        data.recordUpload(task, request.form);
        putIfGiven(task, "Title", request.param("DictationTitle"));
        putIfGiven(task, "Workflow", request.param("DictationWorkflow"));
        putIfGiven(task, "Priority", GatewayData.strip(request.param("DictationPriorityGuid")));
        boolean attachment = "attachment".equals(request.param("FileType"));
        String fileId = attachment ? request.param("FileGuid") : "audio";
        byte[] chunk = request.isForm() ? decode(request.form.get("data")) : request.body;
        long position = Long.parseLong(defaultIfNull(request.param("FilePosition"), "0"));
        data.writeChunk(taskId, fileId, position, chunk);
        if (attachment) {
            addFile(task, GatewayData.strip(fileId), request.param("AttachmentFilename"));
        }
        String sendStatus = defaultIfNull(request.param("SendStatus"), "SendInOneChunk");
        if (!attachment && (sendStatus.equals("SendComplete") || sendStatus.equals("SendInOneChunk"))) {
            data.setState(task, "Sent");
        }
        request.send(200, "text/plain", "");
    }

    // ---------------------------------------------------------------- MVC services (JSON)

    private void mvc(Request request, String path) throws IOException {
        if (versionBelow("5.0")) {
            request.send(404, "text/plain", "");
            return;
        }
        String[] p = path.split("/");
        if (path.equals("gateway/version")) {
            if (request.exchange.getRequestURI().getPath().startsWith("/api/v")) {
                json(request, versionInfo(false));
            } else {
                request.send(200, "text/plain", data.getVersion());
            }
            return;
        }
        if (path.equals("gateway/userportal")) {
            // The user portal's address on this gateway's host (seed "userPortalPath"); empty when none.
            JsonElement portal = data.seed.get("userPortalPath");
            request.send(200, "text/plain", portal == null ? ""
                    : (request.exchange.getHttpContext().getServer() == https ? "https://" : "http://")
                    + request.header("Host") + portal.getAsString());
            return;
        }
        if (path.equals("gateway/details")) {
            json(request, versionInfo(true));
            return;
        }
        if (path.equals("account/login")) {
            login(request);
            return;
        }
        JsonObject user = request.user();
        if (user == null) {
            request.send(401, "application/json", "");
            return;
        }
        String userId = s(user, "Id");
        if (path.equals("tasks/states")) {
            JsonObject states = new JsonObject();
            for (JsonObject t : data.tasksOf(user)) {
                states.addProperty(s(t, "Id"), data.stateId(s(t, "State")));
            }
            json(request, states);
        } else if (path.equals("folders")) {
            folders(request, user);
        } else if (path.equals("tasks")) {
            JsonArray list = new JsonArray();
            for (JsonObject t : taskList(request, user)) {
                list.add(taskResult(t, user));
            }
            json(request, list);
        } else if (path.equals("tasks/federated")) {
            JsonArray list = new JsonArray();
            for (JsonObject t : taskList(request, user)) {
                list.add(federatedTask(t, user));
            }
            json(request, list);
        } else if (p.length == 3 && p[0].equals("tasks") && p[2].equals("form")) {
            JsonObject task = data.task(p[1]);
            JsonObject workType = task == null ? null : data.find(data.workTypes, "Id", s(task, "WorkType"));
            JsonObject form = workType == null ? null : data.find(data.forms, "Id", s(workType, "FormId"));
            sendOrNotFound(request, form);
        } else if (p[0].equals("rights")) {
            List<String> rights = strings(user.getAsJsonArray("Rights"));
            if (p.length == 2) {
                JsonObject right = new JsonObject();
                right.addProperty("Success", true);
                right.addProperty("RightId", p[1]);
                right.addProperty("UserHasRight", rights.contains(p[1]));
                json(request, right);
            } else {
                JsonArray list = new JsonArray();
                for (String id : defaultIfNull(request.query.get("ids"), "").split(",")) {
                    if (!id.isEmpty()) {
                        JsonObject right = new JsonObject();
                        right.addProperty("RightId", id);
                        right.addProperty("Value", rights.contains(id));
                        list.add(right);
                    }
                }
                json(request, list);
            }
        } else if (path.equals("sessions")) {
            boolean all = "true".equals(request.query.get("allUsers"));
            JsonArray list = new JsonArray();
            for (JsonObject session : data.sessions) {
                if (all || s(session, "AuthorGuid").equalsIgnoreCase(userId)) {
                    JsonObject copy = session.deepCopy();
                    copy.remove("Items");
                    copy.remove("SessionLevelFields");
                    list.add(copy);
                }
            }
            json(request, list);
        } else if (p.length == 3 && p[0].equals("sessions") && p[2].equals("items")) {
            JsonObject session = data.find(data.sessions, "Id", p[1]);
            if (session == null) {
                session = data.find(data.sessions, "Key", defaultIfNull(request.query.get("key"), ""));
            }
            if (session == null) {
                // The app fills the path with its all-users flag and sends the session's id as key.
                session = data.find(data.sessions, "Id", defaultIfNull(request.query.get("key"), ""));
            }
            if (session == null) {
                request.send(404, "application/json", "");
                return;
            }
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty("SessionId", s(session, "Id"));
            wrapper.add("SessionItems", session.get("Items"));
            wrapper.add("SessionLevelFields", session.get("SessionLevelFields"));
            json(request, wrapper);
        } else if (path.equals("profiling")) {
            json(request, data.seed.get("profiling"));
        } else if (path.equals("priorities")) {
            json(request, GSON.toJsonTree(data.priorities));
        } else if (path.equals("workflows")) {
            workflows(request);
        } else if (p[0].equals("attachments") && p.length == 2) {
            attachment(request, user, p[1]);
        } else if (path.startsWith("upload/")) {
            upload(request, user, p[1]);
        } else if (p[0].equals("approvals")) {
            approvals(request, user, p);
        } else if (p[0].equals("datavalues") || p[0].equals("datasources")) {
            dataValues(request, p);
        } else if (p[0].equals("templates")) {
            templates(request, user, p);
        } else if (path.equals("worktypes")) {
            workTypes(request);
        } else if (p[0].equals("forms") && p.length == 2) {
            sendOrNotFound(request, data.find(data.forms, "Id", p[1]));
        } else if (path.equals("users")) {
            users(request);
        } else if (p[0].equals("federated")) {
            federated(request, user, p);
        } else {
            request.send(404, "application/json", "");
        }
    }

    private JsonObject versionInfo(boolean details) {
        JsonObject info = new JsonObject();
        info.addProperty("SiteType", data.seed.get("siteType").getAsInt());
        info.addProperty("SiteMode", data.seed.get("siteMode").getAsInt());
        info.addProperty("Version", data.getVersion());
        if (details) {
            info.addProperty("Authority", issuer());
        }
        return info;
    }

    /**
     * A wrong password or an unknown user is a result with Success false and no UserGuid; a locked
     * or expired user says so.
     */
    private void login(Request request) throws IOException {
        // The login form's fields decide, not credentials a client also sends along in its headers.
        JsonObject user = request.form.containsKey("userName")
                ? data.authenticate(request.form.get("userName"), request.form.get("password")) : request.user();
        JsonObject result = new JsonObject();
        boolean locked = user != null && user.get("Locked").getAsBoolean();
        boolean expired = user != null && user.get("Expired").getAsBoolean();
        boolean inactive = user != null && user.get("Inactive").getAsBoolean();
        boolean success = user != null && !locked && !expired && !inactive;
        result.addProperty("Inactive", inactive);
        result.addProperty("Locked", locked);
        result.addProperty("Expired", expired);
        result.addProperty("Message", success ? "" : user == null ? "Invalid user name or password"
                : locked ? "User is locked" : expired ? "Password expired" : "User is inactive");
        result.addProperty("Success", success);
        result.addProperty("UserGuid", success ? s(user, "Id") : "");
        json(request, result);
    }

    /** The four static folders and the gateway's own, each with the number of the user's tasks in it. */
    private void folders(Request request, JsonObject user) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject f : data.folders()) {
            JsonObject out = new JsonObject();
            out.addProperty("guid", s(f, "Id"));
            out.addProperty("company", s(f, "Name"));
            out.addProperty("count", data.tasksIn(user, s(f, "Id")).size());
            out.addProperty("name", s(f, "Name"));
            out.addProperty("isDefault", f.get("Static").getAsBoolean());
            list.add(out);
        }
        json(request, list);
    }

    /**
     * The user's tasks of the folder (folderId; all without one) whose title holds the search text,
     * sorted by sortBy (0 creation date, 1 title) and sortOrder (1 descending, 0 ascending), from
     * the task "after" on, that task first (or, when it is no longer listed, from the date moreId
     * on, local time at timezoneOffset minutes from UTC), at most top of them. The page after a
     * list's last task thus holds that task alone, which is how the app's task list knows its end.
     */
    private List<JsonObject> taskList(Request request, JsonObject user) {
        String folder = request.query.get("folderId");
        String search = request.query.get("search");
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject t : folder == null ? data.tasksOf(user) : data.tasksIn(user, folder)) {
            if (search == null || search.isEmpty() || s(t, "Title").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                tasks.add(t);
            }
        }
        java.util.Comparator<JsonObject> order = "1".equals(request.query.get("sortBy"))
                ? java.util.Comparator.comparing(t -> s(t, "Title").toLowerCase(Locale.ROOT))
                : java.util.Comparator.comparing(t -> java.time.LocalDateTime.parse(s(t, "Created")));
        if (!"0".equals(request.query.get("sortOrder"))) {
            order = order.reversed();
        }
        tasks.sort(order);
        int from = 0;
        String after = request.query.get("after");
        if (after != null) {
            int last = tasks.indexOf(data.task(after));
            from = Math.max(0, last);
            String moreId = request.query.get("moreId");
            if (last < 0 && moreId != null && !moreId.isEmpty()) {
                long offset = Long.parseLong(defaultIfNull(request.query.get("timezoneOffset"), "0"));
                java.time.LocalDateTime since = java.time.LocalDateTime.parse(moreId).minusMinutes(offset);
                boolean descending = !"0".equals(request.query.get("sortOrder"));
                while (from < tasks.size()) {
                    int c = java.time.LocalDateTime.parse(s(tasks.get(from), "Created")).compareTo(since);
                    if (descending ? c <= 0 : c >= 0) break;
                    from++;
                }
            }
        }
        int top = Integer.parseInt(defaultIfNull(request.query.get("top"), String.valueOf(tasks.size())));
        return new ArrayList<>(tasks.subList(Math.min(from, tasks.size()), Math.min(tasks.size(), from + top)));
    }

    private void workflows(Request request) throws IOException {
        JsonArray list = new JsonArray();
        boolean mvc55 = !request.exchange.getRequestURI().getPath().startsWith("/api/v");
        for (JsonObject w : mvc55 ? userWorkflows(request) : page(data.workflows, request)) {
            JsonObject out = new JsonObject();
            out.addProperty(mvc55 ? "Id" : "Guid", s(w, "Guid"));
            out.addProperty("Name", s(w, "Name"));
            out.addProperty("SortOrder", w.get("SortOrder").getAsInt());
            list.add(out);
        }
        json(request, list);
    }

    /**
     * From 5.5 on (api/workflows): the workflows of the user whose id is in contains (each user has
     * every workflow; an id of no user has none) whose name holds the text in by (all when empty),
     * page skip (counted from 1) of top workflows.
     */
    private List<JsonObject> userWorkflows(Request request) {
        List<JsonObject> found = new ArrayList<>();
        if (data.find(data.users, "Id", request.query.get("contains")) == null) {
            return found;
        }
        String by = defaultIfNull(request.query.get("by"), "").toLowerCase(Locale.ROOT);
        for (JsonObject w : data.workflows) {
            if (s(w, "Name").toLowerCase(Locale.ROOT).contains(by)) {
                found.add(w);
            }
        }
        return pageFromOne(found, request);
    }

    /** A page as the 5.5 services (api/workflows, api/users) are asked: skip the page number from 1, top a page's items. */
    private static <T> List<T> pageFromOne(List<T> list, Request request) {
        int top = Integer.parseInt(defaultIfNull(request.query.get("top"), String.valueOf(list.size())));
        int from = (Integer.parseInt(defaultIfNull(request.query.get("skip"), "1")) - 1) * top;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + top)));
    }

    private void attachment(Request request, JsonObject user, String fileId) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject t : data.tasksOf(user)) {
            byte[] bytes = data.file(s(t, "Id"), fileId);
            if (bytes != null) {
                JsonObject file = new JsonObject();
                file.addProperty("FileGuid", GatewayData.strip(fileId));
                file.addProperty("FileData", Base64.getEncoder().encodeToString(bytes));
                file.addProperty("FileSize", bytes.length);
                list.add(file);
            }
        }
        json(request, list);
    }

    /**
     * One chunk of a dictation (audio) or attachment: it lands at its offset; the last chunk of a
     * dictation (sequence 1 or 4) marks the task sent. Every field it sends is kept (uploadField).
     */
    private void upload(Request request, JsonObject user, String kind) throws IOException {
        boolean audio = kind.equals("audio");
        String taskId = audio ? request.form.get("taskId") : defaultIfNull(request.form.get("taskId"), request.header("TaskId"));
        String fileId = audio ? "audio" : defaultIfNull(request.form.get("fileId"), request.header("FileId"));
        if (data.takeUploadFailure()) {
            request.send(500, "application/json", "");
            return;
        }
        JsonObject task = data.taskOrNew(taskId, user);
        data.recordUpload(task, request.form);
        if (audio) {
            // The app sends the dictation's title (its task's reference) as "reference", as the ASPX
            // upload's DictationTitle. GUIDs are kept as sent.
            putIfGiven(task, "Title", request.form.get("reference"));
            putIfGiven(task, "Priority", request.form.get("priorityId"));
            putIfGiven(task, "Workflow", request.form.get("workflowId"));
        } else {
            addFile(task, GatewayData.strip(fileId), defaultIfNull(request.form.get("fileName"), request.header("FileName")));
        }
        int offset = Integer.parseInt(defaultIfNull(request.form.get("offset"), "0"));
        data.writeChunk(taskId, fileId, offset, decode(request.form.get("data")));
        int sequence = Integer.parseInt(defaultIfNull(request.form.get("sequence"), "1"));
        if (audio && (sequence == 1 || sequence == 4)) {
            data.setState(task, "Sent");
        }
        JsonObject result = new JsonObject();
        result.addProperty("ErrorCode", 0);
        result.addProperty("Message", "");
        result.addProperty("Success", true);
        json(request, result);
    }

    private void approvals(Request request, JsonObject user, String[] p) throws IOException {
        if (p.length == 1) {
            JsonArray list = new JsonArray();
            for (JsonObject a : data.approvals) {
                if (s(a, "authorGuid").equalsIgnoreCase(s(user, "Id")) && a.get("chosenActionStateId").isJsonNull()) {
                    JsonObject copy = a.deepCopy();
                    copy.remove("documents");
                    list.add(copy);
                }
            }
            json(request, list);
        } else if (p.length == 3 && p[1].equals("documents")) {
            if (!data.isDocumentAvailable(p[2])) {
                request.send(500, "application/json", "");
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : data.approvals) {
                for (JsonElement d : a.getAsJsonArray("documents")) {
                    JsonObject doc = d.getAsJsonObject();
                    if (GatewayData.strip(s(doc, "FileGuid")).equals(GatewayData.strip(p[2]))) {
                        byte[] bytes = s(doc, "Text").getBytes(StandardCharsets.UTF_8);
                        JsonObject out = new JsonObject();
                        out.addProperty("FileGuid", s(doc, "FileGuid"));
                        out.addProperty("FileName", s(doc, "FileName"));
                        out.addProperty("FileData", Base64.getEncoder().encodeToString(bytes));
                        out.addProperty("FileSize", bytes.length);
                        list.add(out);
                    }
                }
            }
            json(request, list);
        } else if (p.length == 3 && p[2].equals("action")) {
            JsonObject approval = data.find(data.approvals, "approvalTaskId", p[1]);
            JsonObject result = new JsonObject();
            String optionId = request.form.get("optionId");
            JsonObject option = null;
            if (approval != null) {
                for (JsonElement o : approval.getAsJsonArray("workflowStepOptions")) {
                    if (GatewayData.strip(s(o.getAsJsonObject(), "Id")).equals(GatewayData.strip(optionId))) {
                        option = o.getAsJsonObject();
                    }
                }
            }
            if (option == null || !approval.get("chosenActionStateId").isJsonNull()) {
                result.addProperty("ErrorCode", approval == null ? 404 : 409);
                result.addProperty("Message", approval == null ? "No such approval" : "Not an open option of this approval");
                result.addProperty("Success", false);
            } else {
                synchronized (data) {
                    approval.addProperty("chosenActionStateId", s(option, "WorkflowStepOptionType"));
                    approval.addProperty("comment", defaultIfNull(request.form.get("comment"), ""));
                }
                result.addProperty("ErrorCode", 0);
                result.addProperty("Message", s(option, "Title"));
                result.addProperty("Success", true);
            }
            json(request, result);
        } else {
            request.send(404, "application/json", "");
        }
    }

    private void dataValues(Request request, String[] p) throws IOException {
        String source = p[0].equals("datavalues") ? p[1] : p[1].equals("optional") ? p[2] : p[1];
        String search = defaultIfNull(request.query.get("search"), defaultIfNull(request.query.get("filter"), request.query.get("key")));
        String parent = request.query.get("parent");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject v : data.dataValues) {
            if (!s(v, "sourceId").equalsIgnoreCase(source)) continue;
            if (parent != null && !parent.equals(s(v, "parent"))) continue;
            if (search != null && !search.isEmpty() && !s(v, "value").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            matches.add(v);
        }
        if (request.query.containsKey("page")) {
            int page = Integer.parseInt(request.query.get("page"));
            int size = Integer.parseInt(defaultIfNull(request.query.get("pageSize"), "30"));
            matches = matches.subList(Math.min(matches.size(), page * size), Math.min(matches.size(), (page + 1) * size));
        } else {
            matches = page(matches, request);
        }
        json(request, GSON.toJsonTree(matches));
    }

    /**
     * A new template name must be free (409 otherwise); a saved template is listed afterwards, a
     * deleted one no more.
     */
    private void templates(Request request, JsonObject user, String[] p) throws IOException {
        String method = request.exchange.getRequestMethod();
        if (p.length == 1 && method.equals("POST")) {
            String name = request.form.get("name");
            if (name == null || name.trim().isEmpty() || data.find(data.templates, "FormTemplateName", name.trim()) != null) {
                request.send(409, "text/plain", "");
                return;
            }
            // The named template is kept under its parent (a work type); its values follow with a save.
            JsonObject template = new JsonObject();
            template.addProperty("Id", data.newId());
            template.addProperty("FormTemplateName", name.trim());
            template.addProperty("CreatedBy", s(user, "Id"));
            template.addProperty("AuthorId", s(user, "Id"));
            template.addProperty("WorkTypeId", defaultIfNull(request.form.get("parentId"), ""));
            template.addProperty("FormId", "");
            template.addProperty("FormInstanceId", "");
            template.addProperty("FolderId", "");
            template.add("FormTemplateAttributes", new JsonArray());
            synchronized (data) {
                data.templates.add(template);
            }
            request.send(200, "text/plain", s(template, "Id"));
        } else if (p.length == 1 && method.equals("DELETE")) {
            // The Templates screen's delete: the body lists the ids of the templates to remove.
            int removed = 0;
            synchronized (data) {
                for (String id : strings(JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonArray())) {
                    JsonObject template = data.find(data.templates, "Id", id);
                    if (template != null && data.templates.remove(template)) {
                        removed++;
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("ErrorCode", 0);
            result.addProperty("Message", removed + " deleted");
            result.addProperty("Success", true);
            json(request, result);
        } else if (p.length == 1) {
            String workTypeId = request.query.get("workTypeId");
            String formId = request.query.get("formId");
            JsonArray list = new JsonArray();
            for (JsonObject t : data.templates) {
                if ((workTypeId == null || workTypeId.isEmpty() || workTypeId.equals(s(t, "WorkTypeId")))
                        && (formId == null || formId.isEmpty() || formId.equalsIgnoreCase(s(t, "FormId")))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("CreatedBy", s(t, "CreatedBy"));
                    out.addProperty("FormTemplateName", s(t, "FormTemplateName"));
                    out.addProperty("Id", s(t, "Id"));
                    list.add(out);
                }
            }
            json(request, list);
        } else if (p[1].equals("info")) {
            sendOrNotFound(request, data.find(data.templates, "Id", defaultIfNull(request.query.get("path"), "")));
        } else if (p[1].equals("save") || p[1].equals("attributes")) {
            JsonElement body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8));
            JsonObject template = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            if (body.isJsonArray()) {
                // the list form: id, name, form id, work type id, then attribute name=value pairs
                List<String> items = strings(body.getAsJsonArray());
                template.addProperty("Id", items.size() > 0 ? items.get(0) : data.newId());
                template.addProperty("FormTemplateName", items.size() > 1 ? items.get(1) : "");
                template.addProperty("FormId", items.size() > 2 ? items.get(2) : "");
                template.addProperty("WorkTypeId", items.size() > 3 ? items.get(3) : "");
                JsonArray attributes = new JsonArray();
                for (String item : items.subList(Math.min(4, items.size()), items.size())) {
                    JsonObject attribute = new JsonObject();
                    attribute.addProperty("Name", item.contains("=") ? item.substring(0, item.indexOf('=')) : item);
                    attribute.addProperty("Value", item.contains("=") ? item.substring(item.indexOf('=') + 1) : "");
                    attributes.add(attribute);
                }
                template.add("FormTemplateAttributes", attributes);
            }
            if (!template.has("Id") || s(template, "Id").isEmpty()) {
                template.addProperty("Id", data.newId());
            }
            if (s(template, "CreatedBy").isEmpty()) {
                template.addProperty("CreatedBy", s(user, "Id"));
            }
            template.addProperty("AuthorId", s(user, "Id"));
            if (!template.has("FolderId")) {
                template.addProperty("FolderId", "");
            }
            synchronized (data) {
                JsonObject old = data.find(data.templates, "Id", s(template, "Id"));
                if (old == null) {
                    // the values of a template named before (POST templates), under a new id
                    old = data.find(data.templates, "FormTemplateName", s(template, "FormTemplateName"));
                }
                if (old != null) {
                    data.templates.remove(old);
                }
                data.templates.add(template);
            }
            JsonObject result = new JsonObject();
            result.addProperty("ErrorCode", 0);
            result.addProperty("Message", s(template, "Id"));
            result.addProperty("Success", true);
            json(request, result);
        } else {
            request.send(404, "application/json", "");
        }
    }

    private void workTypes(Request request) throws IOException {
        String tag = request.query.get("tag");
        String role = request.query.get("roleId");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject w : data.workTypes) {
            if (tag != null && !tag.isEmpty() && !strings(w.getAsJsonArray("Tags")).contains(tag)) continue;
            if (role != null && !strings(w.getAsJsonArray("Roles")).contains(role)) continue;
            matches.add(w);
        }
        json(request, GSON.toJsonTree(page(matches, request)));
    }

    private void users(Request request) throws IOException {
        String tag = defaultIfNull(request.query.get("tag"), "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : data.users) {
            if (s(u, "DisplayName").toLowerCase(Locale.ROOT).contains(tag)) {
                found.add(u);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject u : pageFromOne(found, request)) {
            JsonObject out = new JsonObject();
            out.addProperty("Id", s(u, "Id"));
            out.addProperty("DisplayName", s(u, "DisplayName"));
            JsonArray emails = new JsonArray();
            emails.add(s(u, "Email"));
            out.add("UserEmails", emails);
            list.add(out);
        }
        json(request, list);
    }

    /**
     * createTask opens an upload session; each file's first chunk names it, further chunks land at
     * their offsets, finish closes it and the task counts as sent.
     */
    private void federated(Request request, JsonObject user, String[] p) throws IOException {
        if (p[1].equals("tasks")) {
            JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
            String taskId = body.has("Id") && !body.get("Id").isJsonNull() ? s(body, "Id") : data.newId();
            JsonObject task = data.taskOrNew(taskId, user);
            putIfGiven(task, "Title", body.has("Title") && !body.get("Title").isJsonNull() ? s(body, "Title") : null);
            // A Now task brings its work type, routing and form values (the form instance among them).
            for (String field : new String[]{"WorkType", "Priority", "Workflow", "TaskType"}) {
                putIfGiven(task, field, s(body, field));
            }
            if (body.has("CustomAttributes") && body.get("CustomAttributes").isJsonArray()) {
                JsonObject values = new JsonObject();
                for (JsonElement e : body.getAsJsonArray("CustomAttributes")) {
                    values.addProperty(s(e.getAsJsonObject(), "AttributeName"), s(e.getAsJsonObject(), "AttributeValue"));
                }
                synchronized (data) {
                    task.add("Values", values);
                }
            }
            data.setState(task, "Send");
            String sessionId = data.newId();
            synchronized (data) {
                data.uploadSessions.put(sessionId, GatewayData.strip(taskId));
            }
            request.send(200, "text/plain", sessionId);
            return;
        }
        String sessionId = request.form.containsKey("sessionId") ? request.form.get("sessionId") : sessionFromBody(request);
        String taskId;
        synchronized (data) {
            taskId = sessionId == null ? null : data.uploadSessions.get(sessionId);
        }
        if (taskId == null) {
            request.send(404, "application/json", "");
            return;
        }
        JsonObject task = data.task(taskId);
        if (p[1].equals("sessions")) {
            // The app's last call of an upload: the task is complete.
            data.setState(task, "Sent");
            json(request, federatedTask(task, user));
            return;
        }
        JsonObject result = new JsonObject();
        if (p.length == 2) {
            JsonObject taskFile = JsonParser.parseString(request.form.get("taskFile")).getAsJsonObject();
            String fileId = s(taskFile, taskFile.has("id") ? "id" : "Id");
            addFile(task, GatewayData.strip(fileId), s(taskFile, taskFile.has("name") ? "name" : "Name"));
            data.writeChunk(taskId, fileId, 0, decode(request.form.get("data")));
        } else if (p[3].equals("chunks")) {
            data.writeChunk(taskId, p[2], Long.parseLong(request.form.get("offset")), decode(request.form.get("data")));
        } else if (p[3].equals("finish")) {
            data.setState(task, "Sent");
        }
        result.addProperty("success", true);
        result.addProperty("message", "");
        result.addProperty("errorCode", 0);
        json(request, result);
    }

    private String sessionFromBody(Request request) {
        if (request.body.length == 0) return null;
        JsonObject body = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        return body.has("sessionId") ? s(body, "sessionId") : body.has("SessionId") ? s(body, "SessionId") : null;
    }

    // ---------------------------------------------------------------- JSON shapes

    private JsonObject taskResult(JsonObject t, JsonObject user) {
        JsonObject workflow = data.find(data.workflows, "Guid", s(t, "Workflow"));
        JsonObject priority = data.find(data.priorities, "Id", s(t, "Priority"));
        JsonObject out = new JsonObject();
        out.addProperty("ObjectGuid", s(t, "Id"));
        out.addProperty("Title", s(t, "Title"));
        out.addProperty("Author", s(user, "DisplayName"));
        out.addProperty("AuthorGuid", s(user, "Id"));
        out.addProperty("HasAttachments", t.getAsJsonArray("Files").size() > 0);
        out.addProperty("DictationSource", t.get("Source").getAsInt());
        out.addProperty("Workflow", workflow == null ? "" : s(workflow, "Name"));
        out.addProperty("WorkflowGuid", s(t, "Workflow"));
        out.addProperty("Priority", priority == null ? "" : s(priority, "Name"));
        out.addProperty("PriorityGuid", s(t, "Priority"));
        out.addProperty("State", data.stateId(s(t, "State")));
        out.addProperty("status", s(t, "State"));
        out.addProperty("WorkType", s(t, "WorkType"));
        out.addProperty("Length", t.get("Length").getAsLong());
        out.addProperty("CreationDate", "/Date(" + epochMillis(s(t, "Created")) + ")/");
        return out;
    }

    private JsonObject federatedTask(JsonObject t, JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("Id", s(t, "Id"));
        out.addProperty("Title", s(t, "Title"));
        out.addProperty("State", data.stateId(s(t, "State")));
        out.addProperty("Workflow", s(t, "Workflow"));
        out.addProperty("Priority", s(t, "Priority"));
        out.addProperty("WorkType", s(t, "WorkType"));
        out.addProperty("Length", t.get("Length").getAsLong());
        out.addProperty("Source", t.get("Source").getAsInt());
        out.addProperty("Created", s(t, "Created"));
        out.addProperty("TaskType", t.has("TaskType") ? t.get("TaskType").getAsInt() : 1);
        out.addProperty("HasAttachments", t.getAsJsonArray("Files").size() > 0);
        out.addProperty("TaskType", t.has("TaskType") ? t.get("TaskType").getAsInt() : 1);
        JsonArray attributes = new JsonArray();
        for (Map.Entry<String, JsonElement> value : t.has("Values") ? t.getAsJsonObject("Values").entrySet() : new JsonObject().entrySet()) {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("AttributeName", value.getKey());
            attribute.addProperty("AttributeValue", value.getValue().getAsString());
            attribute.addProperty("TaskId", s(t, "Id"));
            attributes.add(attribute);
        }
        out.add("CustomAttributes", attributes);
        out.add("WorkTypeRef", ref(data.find(data.workTypes, "Id", s(t, "WorkType")), "Id"));
        out.add("WorkflowRef", ref(data.find(data.workflows, "Guid", s(t, "Workflow")), "Guid"));
        out.add("PriorityRef", ref(data.find(data.priorities, "Id", s(t, "Priority")), "Id"));
        JsonObject author = new JsonObject();
        author.addProperty("Id", s(user, "Id"));
        author.addProperty("Name", s(user, "DisplayName"));
        out.add("SubmittedBy", author);
        // The step the task stands at: its state.
        JsonObject step = new JsonObject();
        step.addProperty("Id", data.stateId(s(t, "State")));
        step.addProperty("Name", s(t, "State"));
        out.add("WorkflowStepRef", step);
        JsonArray files = new JsonArray();
        int order = 0;
        for (JsonElement e : t.getAsJsonArray("Files")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject file = new JsonObject();
            JsonObject named = new JsonObject();
            named.addProperty("Id", s(f, "FileId"));
            named.addProperty("Name", s(f, "Name"));
            file.add("File", named);
            file.addProperty("FileId", s(f, "FileId"));
            file.addProperty("Order", order++);
            file.addProperty("TaskId", s(t, "Id"));
            files.add(file);
        }
        out.add("TaskFiles", files);
        return out;
    }

    private static JsonElement ref(JsonObject o, String idField) {
        if (o == null) return null;
        JsonObject ref = new JsonObject();
        ref.addProperty("Id", s(o, idField));
        ref.addProperty("Name", s(o, "Name"));
        return ref;
    }

    private void addFile(JsonObject task, String fileId, String name) {
        synchronized (data) {
            JsonArray files = task.getAsJsonArray("Files");
            for (JsonElement e : files) {
                if (GatewayData.strip(s(e.getAsJsonObject(), "FileId")).equals(fileId)) return;
            }
            JsonObject file = new JsonObject();
            file.addProperty("FileId", fileId);
            file.addProperty("Name", defaultIfNull(name, fileId));
            files.add(file);
        }
    }

    // ---------------------------------------------------------------- helpers

    private boolean versionBelow(String version) {
        String[] have = data.getVersion().split("c")[0].trim().split("\\.");
        String[] want = version.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int h = i < have.length ? Integer.parseInt(have[i].replaceAll("\\D", "0")) : 0;
            int w = i < want.length ? Integer.parseInt(want[i]) : 0;
            if (h != w) return h < w;
        }
        return false;
    }

    /** The Recorder reads creationDate as milliseconds since the epoch. */
    private static long epochMillis(String isoLocal) {
        return java.time.LocalDateTime.parse(isoLocal).toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
    }

    private static <T> List<T> page(List<T> list, Request request) {
        int skip = Integer.parseInt(defaultIfNull(request.query.get("skip"), "0"));
        int top = Integer.parseInt(defaultIfNull(request.query.get("top"), String.valueOf(list.size())));
        return new ArrayList<>(list.subList(Math.min(skip, list.size()), Math.min(list.size(), skip + top)));
    }

    private void sendOrNotFound(Request request, JsonObject o) throws IOException {
        if (o == null) {
            request.send(404, "application/json", "");
        } else {
            json(request, o);
        }
    }

    private static void json(Request request, JsonElement body) throws IOException {
        request.send(200, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void putIfGiven(JsonObject o, String field, String value) {
        if (value != null && !value.isEmpty()) {
            o.addProperty(field, value);
        }
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) list.add(e.getAsString());
        }
        return list;
    }

    private static byte[] decode(String base64) {
        return base64 == null ? new byte[0] : Base64.getMimeDecoder().decode(base64);
    }

    static String defaultIfNull(String value, String fallback) {
        return value != null ? value : fallback;
    }

    static String xml(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** One request: its query, form fields (if a form) and raw body, and who sent it. */
    final class Request {
        final HttpExchange exchange;
        final Map<String, String> query;
        final Map<String, String> form;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.query = parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                this.body = out.toByteArray();
            }
            this.form = isForm() ? parse(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        }

        boolean isForm() {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            return type != null && type.startsWith("application/x-www-form-urlencoded");
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A value from the headers, the query or the form, in that order. */
        String param(String name) {
            String value = header(name);
            if (value == null) value = query.get(name);
            if (value == null) value = form.get(name);
            return value;
        }

        private String[] basic() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) return null;
            String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        }

        /**
         * The user whose credentials came with the request: a Bearer token from the OpenID
         * provider, Basic authorization, UserIdentity and Password headers, or a login form.
         */
        JsonObject user() {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                return openId.userForToken(auth.substring(7).trim());
            }
            String[] basic = basic();
            if (basic != null) return data.authenticate(basic[0], basic[1]);
            Headers h = exchange.getRequestHeaders();
            if (h.getFirst("UserIdentity") != null) return data.authenticate(h.getFirst("UserIdentity"), h.getFirst("Password"));
            if (form.containsKey("userName")) return data.authenticate(form.get("userName"), form.get("password"));
            return null;
        }

        void send(int status, String type, String text) throws IOException {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        void redirect(String location) throws IOException {
            exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(302, -1);
        }
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }
}
