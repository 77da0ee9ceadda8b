/*
 * Marks tasks as discarded so the local task store matches what the backend reports. Both public
 * entry points build a list from taskDao.getUnfinishedTasks and pass it to
 * discardLocalAndRemoteTasks. That method branches on isLocal: local tasks are mapped to Task,
 * given version 2 and saved through the form repository, and others get discard flag 2 and go to
 * taskDao.discardTask. Each save blocks the caller until it finishes on the io scheduler.
 */
package app.core;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;

import app.model2.Task;
import app.prefs.FormRepository;
import app.repository.TaskCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.schedulers.Schedulers;

/**
 * Ensures that the task store is synchronized with the backend.
 */
public class TaskSynchronizer {

    private final FormRepository taskRepository;
    private final TaskEntityDataMapper mapper;
    private final TaskCache taskDao;

    public TaskSynchronizer(FormRepository taskRepository,
                            TaskEntityDataMapper mapper) {
        // Falls back to the shared TaskCache instance.
        this(taskRepository, mapper, TaskCache.getInstance());
    }

    public TaskSynchronizer(FormRepository formRepository,
                       TaskEntityDataMapper mapper, TaskCache taskDao) {
        this.taskRepository = formRepository;
        this.taskDao = taskDao;
        this.mapper = mapper;
    }

    private void discardLocalAndRemoteTasks(List<TaskEntity> tasks) {
        for (TaskEntity task : tasks) {
            if (task.isLocal()) {
                Task t = mapper.transform(task);
                t.setVersion(2);

                saveLocalTask(t);
            } else {
                task.setDiscardFlag(2);

                saveRemoteTask(task);
            }
        }
    }

    private List<TaskEntity> fetchTasks(String serviceRequestGuid, String agentGuid, boolean include) {
        return taskDao.getUnfinishedTasks(serviceRequestGuid, agentGuid, include);
    }

    private List<TaskEntity> findMissingTasks(List<TaskEntity> refreshedTasks, String serviceRequestGuid,
                                              String agentGuid) {
        List<TaskEntity> currentTasks = fetchTasks(serviceRequestGuid, agentGuid, false);

        // removeAll depends on TaskEntity equality, so the result is the current tasks that are
        // absent from the refreshed list.
        List<TaskEntity> finishedTasks = new ArrayList<>(currentTasks);
        finishedTasks.removeAll(refreshedTasks);

        return finishedTasks;
    }

    @VisibleForTesting
    void saveRemoteTask(TaskEntity task) {
        // toBlocking makes the caller wait for the discard, so the tasks are processed one after
        // another.
        taskDao.discardTask(null, task).subscribeOn(Schedulers.io()).toBlocking().subscribe();
    }

    @VisibleForTesting
    void saveLocalTask(Task task) {
        taskRepository.updateTask(null, task).subscribeOn(Schedulers.io()).toBlocking().subscribe();
    }

    public void discardSplitTasks(Map<UUID, UUID> splitGuidMap, String serviceRequestGuid,
                                  String agentGuid) {
        List<TaskEntity> currentTasks = fetchTasks(serviceRequestGuid, agentGuid, true);
        List<TaskEntity> tasksToDiscard = new ArrayList<>();

        for (TaskEntity currentTask : currentTasks) {
            // UUID.fromString throws IllegalArgumentException if a stored object GUID is
            // malformed, which stops the whole pass.
            UUID taskGuid = UUID.fromString(currentTask.getObjectGuid());

            // A task is discarded when it is missing from the map or mapped to the SPLIT state;
            // any other mapped state keeps it.
            if (!splitGuidMap.containsKey(taskGuid)) {
                tasksToDiscard.add(currentTask);
            } else if (splitGuidMap.get(taskGuid).equals(TaskEntity.StateGuid.SPLIT)) {
                tasksToDiscard.add(currentTask);
            }
        }

        if (!tasksToDiscard.isEmpty()) {
            discardLocalAndRemoteTasks(tasksToDiscard);
        }
    }

    public void discardMissingTasks(List<TaskEntity> refreshedTasks, String serviceRequestGuid,
                                    String agentGuid){
        discardLocalAndRemoteTasks(findMissingTasks(refreshedTasks, serviceRequestGuid, agentGuid));
    }
}
