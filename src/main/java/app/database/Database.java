package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import app.api.ApiClient;
import app.db.AttachmentDao;
import app.db.TaskDao;
import app.prefs.Preferences;
import model.Attachment;
import model.Task;

/**
 * Reads the tasks and attachments of the legacy database and turns them into entities of the
 * current store; TaskDataManager drives the move.
 */
public class Database {

    private final ApiClient client;
    private final TaskDao taskDao;
    private final AttachmentDao attachmentDao;
    private final FileUtils fileUtils;
    private final Preferences preferences;

    public Database(ApiClient client, TaskDao taskDao, AttachmentDao attachmentDao, FileUtils fileUtils,
            Preferences preferences) {
        this.client = client;
        this.taskDao = taskDao;
        this.attachmentDao = attachmentDao;
        this.fileUtils = fileUtils;
        this.preferences = preferences;
    }

    public ArrayList<Task> findLegacyTasks(SQLiteDatabase db) {
        return taskDao.getTasks(db);
    }

    public ArrayList<Attachment> findLegacyAttachments(long taskId, SQLiteDatabase db) {
        return attachmentDao.getAttachments(taskId, db);
    }

    /**
     * A local task of the signed-in author, kept in the state it had. A state that is not a GUID
     * becomes UNSENT; a task without a GUID gets a new one.
     */
    public TaskEntity toTaskEntity(Task task) {
        TaskEntity entity = new TaskEntity();
        entity.setObjectGuid(task.getUuid() != null ? task.getUuid().toString() : UUID.randomUUID().toString());
        entity.setTitle(task.getTitle() != null ? task.getTitle() : "");
        entity.setCreationDate(task.getCreated());
        UUID state = toGuid(task.getState());
        entity.setState((state != null ? state : TaskEntity.StateGuid.UNSENT).toString());
        entity.setAuthor(task.getOwner());
        entity.setAuthorGuid(preferences.readString("authorGuid", null));
        entity.setNotes(task.getDescription());
        entity.setAction(task.getComment());
        UUID priority = toGuid(task.getPriority());
        entity.setPriorityGuid(priority != null ? priority.toString() : null);
        UUID docType = toGuid(task.getType());
        entity.setDocTypeGuid(docType != null ? docType.toString() : null);
        entity.setMatter(task.getCategory());
        entity.setLocation(task.getLocation());
        entity.setLength(task.getDuration());
        entity.setAudioFileName(task.getFileName());
        Date due = task.getDueDate();
        entity.setRequiredBy(due != null && due.getTime() > 0 ? due : null);
        entity.setLocal(true);
        return entity;
    }

    /**
     * A new attachment of the task with that GUID, pointing at the legacy file and not yet sent.
     */
    public AttachmentEntity toAttachmentEntity(String taskGuid, Attachment attachment) {
        AttachmentEntity entity = new AttachmentEntity();
        entity.setGuid(UUID.randomUUID().toString());
        entity.setTaskId(taskGuid);
        entity.setPath(attachment.getPath());
        if (attachment.getPath() != null) {
            entity.setUriString(Uri.fromFile(new File(attachment.getPath())).toString());
        }
        entity.setFileName(attachment.getName());
        entity.setFileExt(fileUtils.getFileExtension(attachment.getName()));
        entity.setFileSizeInBytes(attachment.getSize());
        entity.setModified(attachment.getModified());
        entity.setState(AttachmentEntity.StateGuid.UNSENT.toString());
        return entity;
    }

    /**
     * Empties the legacy task table, then drops the legacy tables and deletes the legacy database.
     */
    public void migrateLegacyTables(SQLiteDatabase db) {
        taskDao.clearTasks(db);
        client.database.dropAll(db);
    }

    private static UUID toGuid(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String guid = value.trim();
        if (guid.startsWith("{") && guid.endsWith("}")) {
            guid = guid.substring(1, guid.length() - 1);
        }
        try {
            return UUID.fromString(guid);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
