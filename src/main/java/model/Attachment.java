package model;

import java.util.Date;

/**
 * An attachment row of the legacy database (table "attachment"), tied to its task by the task's
 * numeric id.
 */
public class Attachment {

    /** The columns to read, in the order AttachmentDao reads them. */
    public static final String[] COLUMNS = {"_id", "name", "task_id", "path", "content_type", "size", "created",
            "modified"};

    private long id;
    private String name;
    private long taskId;
    private String path;
    private String contentType;
    private long size;
    private Date created;
    private Date modified;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }
}
