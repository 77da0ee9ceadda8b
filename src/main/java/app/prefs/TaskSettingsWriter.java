/*
 * Records per-task-type settings synchronously, taking a TaskType with a UUID, flag or string.
 * recordTitleField and recordColorField take only flags, and recordTitleField and recordNameField
 * add a boxed Boolean that may be null.
 */
package app.prefs;

import com.brilatro.android.domain.models.form.TaskType;

import java.util.UUID;

public interface TaskSettingsWriter {
    void recordTaskCreated(TaskType key, UUID value);
    void recordFlag(TaskType key, boolean flag);
    void recordTitleField(boolean status, Boolean localFilesOnly);
    void recordStateField(TaskType key, boolean flag);
    void recordColorField(boolean hidden);
    void recordTaskSaved(TaskType key, UUID value);
    void recordRemarkField(TaskType key, boolean flag);
    void recordNameField(TaskType key, String value, Boolean filterCleared);
}
