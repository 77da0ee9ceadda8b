/*
 * Stand-in for the gateway server's data (no gateway can be had here): users, workflows,
 * priorities, work types, forms, data values, templates, tasks and their states, folders, uploaded
 * files, approvals with documents, and sessions with items, kept in memory and seeded from
 * seed.json.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class GatewayData {

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> workflows = new ArrayList<>();
    final List<JsonObject> priorities = new ArrayList<>();
    final List<JsonObject> workTypes = new ArrayList<>();
    final List<JsonObject> forms = new ArrayList<>();
    final List<JsonObject> dataValues = new ArrayList<>();
    final List<JsonObject> templates = new ArrayList<>();
    final List<JsonObject> approvals = new ArrayList<>();
    final List<JsonObject> sessions = new ArrayList<>();
    /** Task id (lower case) to task. */
    final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    /** State name to state id. */
    final Map<String, String> states = new LinkedHashMap<>();
    /** File key (task id + "/" + file id or "audio") to the bytes received so far. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Federated upload session id to task id. */
    final Map<String, String> uploadSessions = new LinkedHashMap<>();

    /**
     * The folders: the four static ones every user has (drafts and the outbox hold the device's own
     * tasks, so none here; work in progress the tasks the gateway works on; completed the complete
     * ones), then the gateway's own (seed "folders"), which hold the tasks naming them ("Folder").
     */
    final List<JsonObject> folders = new ArrayList<>();

    /** Documents (FileGuid, lower case) the gateway cannot give for now, as when a download fails. */
    final java.util.Set<String> unavailableDocuments = new java.util.HashSet<>();

    String version;
    private boolean failNextUpload;

    public GatewayData(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        version = seed.get("version").getAsString();
        addAll(users, "users");
        addAll(workflows, "workflows");
        addAll(priorities, "priorities");
        addAll(workTypes, "workTypes");
        addAll(forms, "forms");
        addAll(dataValues, "dataValues");
        addAll(templates, "templates");
        addAll(approvals, "approvals");
        addAll(sessions, "sessions");
        addFolder("3d4506a6-77ab-4116-b4b5-184f42e0a13f", "Drafts", true);
        addFolder("649d86ec-6ffc-434b-ba7c-391ac41d1ff1", "Outbox", true);
        addFolder(WORK_IN_PROGRESS, "Work in progress", true);
        addFolder(COMPLETED, "Completed", true);
        if (seed.has("folders")) {
            addAll(folders, "folders");
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("states").entrySet()) {
            states.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            tasks.put(task.get("Id").getAsString().toLowerCase(Locale.ROOT), task);
            for (JsonElement f : task.getAsJsonArray("Files")) {
                JsonObject file = f.getAsJsonObject();
                files.put(fileKey(task.get("Id").getAsString(), file.get("FileId").getAsString()),
                        file.get("Text").getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void addAll(List<JsonObject> list, String name) {
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
    }

    public synchronized String getVersion() {
        return version;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    /** The audio formats the gateway takes, as QuerySettings.aspx lists them (seed: audioTypes). */
    public synchronized void setAudioTypes(String... names) {
        JsonArray list = new JsonArray();
        for (String name : names) {
            list.add(name);
        }
        seed.add("audioTypes", list);
    }

    /** Gives a user a right (a right id the rights service answers for). */
    public synchronized void grantRight(String email, String rightId) {
        userByEmail(email).getAsJsonArray("Rights").add(rightId);
    }

    /** The user with this email and password, or null. */
    synchronized JsonObject authenticate(String email, String password) {
        JsonObject user = userByEmail(email);
        if (user != null && password != null && password.equals(user.get("Password").getAsString())) {
            return user;
        }
        return null;
    }

    synchronized JsonObject userByEmail(String email) {
        for (JsonObject user : users) {
            if (user.get("Email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) {
                return user;
            }
        }
        return null;
    }

    synchronized JsonObject userById(String id) {
        for (JsonObject user : users) {
            if (user.get("Id").getAsString().equalsIgnoreCase(id)) {
                return user;
            }
        }
        return null;
    }

    static String fileKey(String taskId, String fileId) {
        return strip(taskId) + "/" + strip(fileId);
    }

    /** A GUID without braces, in lower case. */
    static String strip(String guid) {
        return guid == null ? "" : guid.replace("{", "").replace("}", "").trim().toLowerCase(Locale.ROOT);
    }

    /** The bytes received for a file of a task, or null. */
    public synchronized byte[] file(String taskId, String fileId) {
        return files.get(fileKey(taskId, fileId));
    }

    /**
     * Reads back a task's Opus dictation as a gateway would play it: the WAV header's sample rate
     * and packet size (block align), each packet of its data decoded. Returns its length in ms.
     */
    public synchronized long opusAudioMillis(String taskId) throws Exception {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.wrap(file(taskId, "audio")).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (wav.getInt(0) != 0x46464952 || (wav.getShort(20) & 0xffff) != 0xE00D) {
            throw new IOException("not an Opus WAV");
        }
        int sampleRate = wav.getInt(24);
        int packet = wav.getShort(32);
        int dataLength = wav.getInt(52);
        io.github.jaredmdobson.concentus.OpusDecoder decoder = new io.github.jaredmdobson.concentus.OpusDecoder(sampleRate, 1);
        short[] pcm = new short[sampleRate / 10];
        long samples = 0;
        for (int at = 56; at + packet <= 56 + dataLength; at += packet) {
            samples += decoder.decode(wav.array(), at, packet, pcm, 0, pcm.length, false);
        }
        return samples * 1000 / sampleRate;
    }

    /** Writes a chunk at its offset, growing the file as needed. */
    synchronized void writeChunk(String taskId, String fileId, long offset, byte[] chunk) {
        String key = fileKey(taskId, fileId);
        byte[] old = files.get(key);
        if (old == null) {
            old = new byte[0];
        }
        int end = (int) offset + chunk.length;
        byte[] now = old.length >= end ? old : Arrays.copyOf(old, end);
        System.arraycopy(chunk, 0, now, (int) offset, chunk.length);
        files.put(key, now);
    }

    /** The option type an approval was actioned with, or null while it is open. */
    public synchronized String approvalState(String approvalTaskId) {
        JsonObject approval = find(approvals, "approvalTaskId", approvalTaskId);
        return approval.get("chosenActionStateId").isJsonNull() ? null : approval.get("chosenActionStateId").getAsString();
    }

    /** A new open approval for the same author, step and documents as an existing one. */
    public synchronized void addApproval(String fromApprovalTaskId, String approvalTaskId, String title) {
        JsonObject approval = find(approvals, "approvalTaskId", fromApprovalTaskId).deepCopy();
        approval.addProperty("approvalTaskId", approvalTaskId);
        approval.addProperty("title", title);
        approval.add("chosenActionStateId", com.google.gson.JsonNull.INSTANCE);
        approvals.add(approval);
    }

    /** Makes a document's download fail (or work again). */
    public synchronized void setDocumentAvailable(String fileGuid, boolean available) {
        if (available) {
            unavailableDocuments.remove(strip(fileGuid));
        } else {
            unavailableDocuments.add(strip(fileGuid));
        }
    }

    synchronized boolean isDocumentAvailable(String fileGuid) {
        return !unavailableDocuments.contains(strip(fileGuid));
    }

    /** A new session of the same author and items as an existing one. */
    public synchronized void addSession(String fromId, String id, String name) {
        JsonObject session = find(sessions, "Id", fromId).deepCopy();
        session.addProperty("Id", id);
        session.addProperty("Name", name);
        sessions.add(session);
    }

    /** A new template of the same form and work type as an existing one. */
    public synchronized void addTemplate(String fromId, String id, String name) {
        JsonObject template = find(templates, "Id", fromId).deepCopy();
        template.addProperty("Id", id);
        template.addProperty("FormTemplateName", name);
        templates.add(template);
    }

    /** The comment an approval was actioned with, or null while it is open. */
    public synchronized String approvalComment(String approvalTaskId) {
        JsonObject approval = find(approvals, "approvalTaskId", approvalTaskId);
        return approval.has("comment") ? approval.get("comment").getAsString() : null;
    }

    synchronized JsonObject task(String taskId) {
        return tasks.get(strip(taskId));
    }

    /** The task with this id, created for the author when the gateway does not know it yet. */
    synchronized JsonObject taskOrNew(String taskId, JsonObject author) {
        JsonObject task = task(taskId);
        if (task == null) {
            task = new JsonObject();
            task.addProperty("Id", strip(taskId));
            task.addProperty("Title", "");
            task.addProperty("Author", author.get("Email").getAsString());
            task.addProperty("State", "Unsent");
            task.addProperty("Length", 0);
            task.addProperty("Source", 12);
            // Dated when it arrives, as the gateway dates the tasks it receives.
            task.addProperty("Created", java.time.LocalDateTime.now().format(
                    java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            task.add("Files", new JsonArray());
            tasks.put(strip(taskId), task);
        }
        return task;
    }

    /** Keeps every field of an upload (but its data) as sent, the last chunk's value winning. */
    synchronized void recordUpload(JsonObject task, Map<String, String> fields) {
        if (!task.has("Upload")) {
            task.add("Upload", new JsonObject());
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!field.getKey().equals("data")) {
                task.getAsJsonObject("Upload").addProperty(field.getKey(), field.getValue());
            }
        }
    }

    /** A field the last upload of a task sent (e.g. "dueBy", "parent", "duration"), or null. */
    public synchronized String uploadField(String taskId, String field) {
        JsonObject task = task(taskId);
        JsonObject upload = task == null ? null : task.getAsJsonObject("Upload");
        return upload == null || !upload.has(field) ? null : upload.get(field).getAsString();
    }

    /** The next upload request fails (the gateway answers 500), as when the gateway has a fault. */
    public synchronized void failNextUpload() {
        failNextUpload = true;
    }

    /** Whether this upload request is the one to fail; only the first after failNextUpload is. */
    synchronized boolean takeUploadFailure() {
        boolean fail = failNextUpload;
        failNextUpload = false;
        return fail;
    }

    synchronized void setState(JsonObject task, String stateName) {
        task.addProperty("State", stateName);
    }

    /** A task's field as the gateway keeps it (e.g. "Title", "Workflow"), or null. */
    public synchronized String taskField(String taskId, String field) {
        JsonObject task = task(taskId);
        return task == null || !task.has(field) || task.get(field).isJsonNull() ? null : task.get(field).getAsString();
    }

    /** The names of the files attached to a task, as the uploads gave them. */
    public synchronized List<String> fileNames(String taskId) {
        List<String> names = new ArrayList<>();
        JsonObject task = task(taskId);
        if (task != null) {
            for (JsonElement file : task.getAsJsonArray("Files")) {
                names.add(file.getAsJsonObject().get("Name").getAsString());
            }
        }
        return names;
    }

    /** A form value a task arrived with (one of its custom attributes), or null. */
    public synchronized String taskValue(String taskId, String name) {
        JsonObject task = task(taskId);
        JsonObject values = task == null ? null : task.getAsJsonObject("Values");
        return values == null || !values.has(name) ? null : values.get(name).getAsString();
    }

    public synchronized String stateName(String taskId) {
        JsonObject task = task(taskId);
        return task == null ? null : task.get("State").getAsString();
    }

    synchronized String stateId(String stateName) {
        return states.get(stateName);
    }

    synchronized List<JsonObject> tasksOf(JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject task : tasks.values()) {
            if (task.get("Author").getAsString().equalsIgnoreCase(user.get("Email").getAsString())) {
                result.add(task);
            }
        }
        return result;
    }

    static final String WORK_IN_PROGRESS = "5cff9735-bcc6-435f-a5f2-6fa35e62f1d8";
    static final String COMPLETED = "d8cbe6f0-980f-4062-bde6-9f2fb6a41fa2";
    static final List<String> IN_PROGRESS = Arrays.asList("Send", "Sent", "Pending", "InProgress");

    /** A folder of the gateway's own (or a static one), empty until tasks name it. */
    public synchronized void addFolder(String id, String name, boolean isStatic) {
        JsonObject folder = new JsonObject();
        folder.addProperty("Id", strip(id));
        folder.addProperty("Name", name);
        folder.addProperty("Static", isStatic);
        folders.add(folder);
    }

    public synchronized void removeFolder(String id) {
        folders.remove(find(folders, "Id", id));
    }

    synchronized List<JsonObject> folders() {
        return new ArrayList<>(folders);
    }

    /** The user's tasks in the folder, as its definition above says. */
    synchronized List<JsonObject> tasksIn(JsonObject user, String folderId) {
        String folder = strip(folderId);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject task : tasksOf(user)) {
            String state = task.get("State").getAsString();
            if (folder.equals(WORK_IN_PROGRESS) ? IN_PROGRESS.contains(state)
                    : folder.equals(COMPLETED) ? state.equals("Complete")
                    : task.has("Folder") && strip(task.get("Folder").getAsString()).equals(folder)) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * A task of the user's, as the gateway lists it: in the state named (e.g. "Pending", "Complete"),
     * of the type (1 voice, 2 Now), created at the ISO local date-time (UTC), in the first workflow
     * with the default priority, in the folder of the gateway's own named, or none.
     */
    public synchronized void addTask(String id, String title, String email, String state, int type, String created,
                                     String folderId) {
        JsonObject task = taskOrNew(id, userByEmail(email));
        task.addProperty("Title", title);
        task.addProperty("State", state);
        task.addProperty("TaskType", type);
        task.addProperty("Created", created);
        task.addProperty("Workflow", workflows.get(0).get("Guid").getAsString());
        task.addProperty("Priority", find(priorities, "IsDefault", "true").get("Id").getAsString());
        if (folderId != null) {
            task.addProperty("Folder", strip(folderId));
        }
    }

    /** A workflow the gateway offers from now on. */
    public synchronized void addWorkflow(String guid, String name) {
        JsonObject workflow = new JsonObject();
        workflow.addProperty("Guid", guid);
        workflow.addProperty("Name", name);
        workflow.addProperty("SortOrder", workflows.size() + 1);
        workflows.add(workflow);
    }

    synchronized JsonObject find(List<JsonObject> list, String field, String value) {
        for (JsonObject o : list) {
            if (o.has(field) && !o.get(field).isJsonNull() && strip(o.get(field).getAsString()).equals(strip(value))) {
                return o;
            }
        }
        return null;
    }

    synchronized String newId() {
        return UUID.randomUUID().toString();
    }
}
