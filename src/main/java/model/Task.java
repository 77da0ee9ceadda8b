/*
 * Holds one legacy task row as plain fields with getters and setters. The row id and the folder
 * uuid tie the task to its attachment rows and to its folder. getColumns gives the column list for
 * a given schema version, and FolderType holds the fixed folder ids the folder uuid can be
 * compared with.
 */
package model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A task row of the legacy database ("legacy_store", table "task") that an earlier version of the
 * app kept, read once to move it into the current store. parentUuid is the folder the task was
 * filed in.
 */
public class Task {

    /**
     * The folders of the legacy database. Its drafts, work in progress and completed folders each
     * came under more than one id.
     */
    public static class FolderType {
        /**
         * Parsed once when FolderType is first loaded; a malformed string would make that loading
         * fail.
         */
        public static final UUID DRAFTS_A = UUID.fromString("3a3e8e1c-5d3e-4c43-9d6b-8b0b36a6a0a1");
        public static final UUID DRAFTS_B = UUID.fromString("b1f6b2e4-0c4d-4f7e-8a35-7d9c2e6f4b12");
        public static final UUID WIP_A = UUID.fromString("0d9a5c61-2f7b-4e0a-9b8e-3c1d6f2a7e23");
        public static final UUID WIP_B = UUID.fromString("5e7c2a94-8d1f-4b36-a0c2-6f4e9b1d3c34");
        public static final UUID WIP_C = UUID.fromString("9c4b1e73-6a2d-4f58-b7e1-0a3f5d8c2b45");
        public static final UUID WIP_D = UUID.fromString("e2d8f4a6-3b9c-4a71-8c5d-1e7b0f6a9d56");
        public static final UUID WIP_E = UUID.fromString("7b3f9d15-c4e8-4d92-9f6a-2b8c5e1d0a67");
        public static final UUID COMPLETED_A = UUID.fromString("c6a1e8b3-9f2d-4c05-a4b7-5d0e3f8a1c78");
        public static final UUID UNKNOWN = new UUID(0L, 0L);
    }

    /**
     * The six columns every schema version has; getColumns always puts them first.
     */
    private static final String[] BASE_COLUMNS = {"_id", "uuid", "title", "remote_id", "created", "modified"};
    /**
     * The thirteen task columns every schema version has; they follow the base columns and the
     * optional category column.
     */
    private static final String[] TASK_COLUMNS = {"state", "owner", "parent_uuid", "description", "comment",
            "read_only", "priority", "type", "location", "duration", "size", "file_name", "due_date"};

    /**
     * The numeric row id, the value an attachment row's task_id holds.
     */
    private long id;
    private UUID uuid;
    private String title;
    private long remoteId;
    private Date created;
    private Date modified;
    private String category;
    private String state;
    private String owner;
    /**
     * The uuid of the folder the task was filed in, read back through getFolderId.
     */
    private UUID parentUuid;
    private String description;
    private String comment;
    private String priority;
    private String type;
    private String location;
    private long duration;
    private long size;
    private String fileName;
    /**
     * Dates and strings stay null, and numbers zero, until their setter is called.
     */
    private Date dueDate;
    private Date snoozeEnd;
    private boolean snoozed;

    /**
     * The columns to read, in the order TaskDao reads them: "category" exists from schema version 3
     * on, "snooze_end" and "snoozed" from version 2 on.
     */
    public static String[] getColumns(int schemaVersion) {
        // Copied into a modifiable list, since the list Arrays.asList returns is fixed in size and
        // cannot take the added columns.
        List<String> columns = new ArrayList<>(Arrays.asList(BASE_COLUMNS));
        // Worked example: version 1 or lower gives the 6 base and 13 task columns, 19 in all.
        // Version 2 adds snooze_end and snoozed at the end, for 21. Version 3 also puts category
        // at index 6, right after modified, for 22.
        if (schemaVersion >= 3) {
            columns.add("category");
        }
        // Because category is inserted before these, every task column sits one index later from
        // version 3 on, so a reader must use the same version as the query.
        columns.addAll(Arrays.asList(TASK_COLUMNS));
        if (schemaVersion >= 2) {
            columns.add("snooze_end");
            columns.add("snoozed");
        }
        // Each call builds a new array, so a caller may change it without affecting later calls.
        return columns.toArray(new String[0]);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /** The folder the task was filed in: its parent. */
    public UUID getFolderId() {
        // Returns the same value setParentUuid stores; there is no separate folder field.
        return parentUuid;
    }

    public void setParentUuid(UUID parentUuid) {
        this.parentUuid = parentUuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setSnoozeEnd(Date snoozeEnd) {
        this.snoozeEnd = snoozeEnd;
    }

    public void setSnoozed(boolean snoozed) {
        this.snoozed = snoozed;
    }
}
