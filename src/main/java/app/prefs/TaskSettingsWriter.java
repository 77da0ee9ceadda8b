package app.prefs;

import com.brilatro.android.domain.models.form.TaskType;

import java.util.UUID;

/**
 * These share method names with TaskLocalDataSource, but here they return void instead of an
 * ha.e_2 value.
 */
public interface TaskSettingsWriter {
    void updateTaskVersion(TaskType key, UUID value);
    void setTaskLabel(TaskType key, boolean flag);
    void setTaskHidden(boolean status, Boolean localFilesOnly);
    void setTaskGroup(TaskType key, boolean flag);
    void setHidden(boolean hidden);
    void setTaskVersion(TaskType key, UUID value);
    void setTaskOwner(TaskType key, boolean flag);
    void updateTaskValue(TaskType key, String value, Boolean filterCleared);
}
