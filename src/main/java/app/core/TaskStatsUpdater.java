/*
 * Records usage statistics about tasks by forwarding each event to a TaskLocalDataSource log call.
 * Where counts or file types are needed, it reads the task's attachment list from the task
 * repository. Each log call returns an Observable, and subscribing at once is what makes it run;
 * what it emits is not observed.
 */
package app.core;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.domain.models.form.TaskType;
import app.prefs.TaskLocalDataSource;
import app.prefs.TaskSettingsWriter;
import app.repository.TaskDataManager;
import java.util.List;
import java.util.UUID;

public class TaskStatsUpdater implements TaskSettingsWriter{

    TaskDataManager repository;
    TaskLocalDataSource statsPreferences;

    public TaskStatsUpdater(TaskDataManager repository,
                            TaskLocalDataSource statsPreferences) {
        this.repository = repository;
        this.statsPreferences = statsPreferences;
    }

    @Override
    public void recordRemarkField(TaskType taskType, boolean sent) {
        // Subscribing with no arguments starts the log call and ignores whatever it emits.
        statsPreferences.logChild(taskType, sent).subscribe();
    }

    @Override
    public void recordFlag(TaskType taskType, boolean isManual) {
        statsPreferences.logTitleGeneration(taskType, isManual).subscribe();
    }

    @Override
    public void recordColorField(boolean isManual) {
        statsPreferences.logVoiceDate(isManual).subscribe();
    }

    @Override
    public void recordStateField(TaskType taskType, boolean sent) {
        statsPreferences.logParent(taskType, sent).subscribe();
    }

    @Override
    public void recordNameField(TaskType taskType, String stats, Boolean isManual) {
        statsPreferences.logWorkType(taskType, stats, isManual).subscribe();
    }

    @Override
    public void recordTaskCreated(TaskType taskType, UUID taskId) {
        List<AttachmentEntity> attachments = repository.getAttachments(taskId);
        // Tasks without attachments log nothing here.
        if (attachments.size() > 0) {
            statsPreferences.logAttachmentCount(taskType, attachments.size()).subscribe();
        }
    }

    @Override
    public void recordTitleField(boolean autoLocation, Boolean isManual) {
        statsPreferences.logLocation(autoLocation, isManual).subscribe();
    }

    @Override
    public void recordTaskSaved(TaskType taskType, UUID taskId) {
        List<AttachmentEntity> attachments = repository.getAttachments(taskId);
        // Nothing is logged when the task has no attachments.
        if (attachments.size() > 0) {
            // Extensions are joined with commas and no trailing comma: pdf and jpg give pdf,jpg,
            // and a single attachment gives just its own extension.
            String extensions = "";
            for (int i = 0; i < attachments.size(); i++) {
                extensions += attachments.get(i).getFileExt();
                if (i < attachments.size() - 1) {
                    extensions += ",";
                }
            }
            statsPreferences.logAttachmentTypes(taskType, extensions).subscribe();
        }
    }
}
