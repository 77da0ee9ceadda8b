/*
 * Fetches task lists and task states from the server and writes them to the local task repository.
 * loadTasks chooses one of three sources: a federated REST list, a paged REST list, or an ASPX
 * task list. Each is fetched with enqueue, so results arrive in callbacks after loadTasks has
 * returned. A 200 response is mapped to TaskEntity objects and saved, while other status codes and
 * transport failures are posted as ErrorEvents on AppContext. refreshTaskStates runs synchronously
 * and hands the server's state map to syncTaskStates, which moves changed tasks through
 * FormRepository and writes back the earlier task if a move fails.
 */
package app.core;

import android.text.TextUtils;

import app.model2.Task;
import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.ReadRepository;
import app.repository.TaskDataManager;
import app.tasks.SimpleSubscriber;
import network.ApiCallback;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.entity.TaskResult;
import com.brilatro.android.data.entity.TaskResultFederated;
import com.brilatro.android.data.entity.TaskXmlBodyEntity;
import com.brilatro.android.data.entity.mapper.TaskEntityDataMapper;
import com.brilatro.android.data.entity.mapper.TaskResultToEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.FileUtils;
import com.google.gson.Gson;
import common.constants.Defaults;
import aspx.AspxTaskService;
import rest.TaskRestService;
import network.ApiBuilder;
import aspxclient.AspxApiBuilder;
import helper.GuidFormat;
import events.AppContext;
import events.ErrorEvent;
import rx.Observable;
import retrofit2.Call;
import retrofit2.Response;
import logging.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class TaskSyncRepository implements ReadRepository {

    private final TaskDataManager taskRepository;
    private final Preferences preferences;
    private final ApiServiceFactory services;
    private final TaskResultToEntityMapper resultMapper;
    private final TaskSynchronizer synchronizer;
    private final FormRepository formRepository;
    private final TaskEntityDataMapper taskMapper;
    private final Gson gson;
    private FileUtils fileUtils;

    public TaskSyncRepository(TaskDataManager taskRepository,
                              Preferences preferences,
                              ApiServiceFactory services,
                              TaskResultToEntityMapper mapper,
                              TaskSynchronizer synchronizer,
                              FormRepository formRepository,
                              TaskEntityDataMapper taskMapper,
                              Gson gson,
                              FileUtils fileUtils) {
        this.taskRepository = taskRepository;
        this.preferences = preferences;
        this.services = services;
        this.resultMapper = mapper;
        this.synchronizer = synchronizer;
        this.formRepository = formRepository;
        this.taskMapper = taskMapper;
        this.gson = gson;
        this.fileUtils = fileUtils;
    }

    private void fetchFederatedTasks(final UUID root, UUID cursor, String moreId, String searchValue) {
        TaskRestService taskService = services.createService(
                ApiBuilder.createWithGson(gson),
                TaskRestService.class);

        Call<List<TaskResultFederated>> call = taskService.getFederatedTasks(
                4,
                Locale.getDefault().toString(), root,
                timezoneOffsetMinutes(),
                "true", "30", searchValue);
        call.enqueue(new ApiCallback<List<TaskResultFederated>>() {
            @Override
            public void onFailure(Call<List<TaskResultFederated>> call, Throwable t) {
                handleRestError(t);
            }

            @Override
            public void onResponse(Call<List<TaskResultFederated>> call, Response<List<TaskResultFederated>> response) {
                int statusCode = response.code();
                String authorGuid = preferences.readString("authorGuid", "");
                if (statusCode == 200) {
                    List<TaskResultFederated> body = response.body();
                    List<TaskEntity> data = resultMapper.transformFederated(true, null, authorGuid, body);
                    // A null cursor means a first load and goes to saveTasks; a non-null cursor
                    // goes to updateTasks.
                    if (cursor == null) {
                        taskRepository.saveTasks(root, data, true);
                    } else {
                        taskRepository.updateTasks(root, data, true);
                    }
                    // latest_server is rewritten for every task, so after the loop it reflects
                    // only the last task in the body: tasks [with files, without files] leave it
                    // false. Attachments are synced for each task that has files.
                    for (TaskResultFederated task : body) {
                        if (task.getTaskFiles() != null && !task.getTaskFiles().isEmpty()) {
                            preferences.putBoolean("latest_server", true);

                            taskRepository.syncAttachments(resultMapper.transformAttachmentEntity(
                                    task.getTaskFiles(), fileUtils.getAttachmentDirectory()));
                        } else {
                            preferences.putBoolean("latest_server", false);
                        }
                    }
                } else {
                    handleErrorStatus(statusCode);
                }
            }
        });
    }

    private void fetchTasks(final UUID root, UUID cursor, String moreId) {
        TaskRestService taskService = services.createService(
                ApiBuilder.createWithGson(gson),
                TaskRestService.class);
        int timezoneOffsetMins = timezoneOffsetMinutes();
        Call<List<TaskResult>> restCall;
        // The more-tasks call needs both a cursor and a non-empty moreId; otherwise the first list
        // is requested.
        if (cursor != null && !TextUtils.isEmpty(moreId)) {
            Logger.info("Service call - MVC - Get more tasks");
            restCall = taskService.getMoreTasks(
                    4,
                    Locale.getDefault().toString(),
                    root, timezoneOffsetMins, 0, 1, 30, cursor, moreId);
        } else {
            Logger.info("Service call - MVC - Get task list");
            restCall = taskService.getTasks(4, Locale.getDefault().toString(),
                    root, timezoneOffsetMins, 0, 1, 30);
        }

        restCall.enqueue(new ApiCallback<List<TaskResult>>() {
            @Override
            public void onFailure(Call<List<TaskResult>> call, Throwable t) {
                handleRestError(t);
            }

            @Override
            public void onResponse(Call<List<TaskResult>> call, Response<List<TaskResult>> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    List<TaskResult> body = response.body();
                    List<TaskEntity> data = resultMapper.transform(true, null, body);
                    // The same rule as the federated path applies here: a null cursor saves and a
                    // non-null cursor updates.
                    if (cursor == null) {
                        taskRepository.saveTasks(root, data, true);
                    } else {
                        taskRepository.updateTasks(root, data, true);
                    }
                } else {
                    handleErrorStatus(statusCode);
                }
            }
        });
    }

    private void handleRestError(Throwable e) {
        // Timeouts and refused connections share the connection_timeout event, and unknown hosts
        // get their own event. Anything else is logged as an error and posted as unknown.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            Logger.warn(e, "Socket timeout on Rest call");
            AppContext.getInstance().post(new ErrorEvent("connection_timeout", e));
        } else if (e instanceof UnknownHostException) {
            Logger.warn(e, "Unknown host exception on Rest call");
            AppContext.getInstance().post(new ErrorEvent("unknown_host", e));
        } else {
            Logger.error(e, "Unknown error on Rest call");
            AppContext.getInstance().post(new ErrorEvent("unknown", e));
        }
    }

    private void saveTaskMeta(List<TaskEntity> data) {
        String email = preferences.readString("commEmail", "");
        String authorGuid = preferences.readString("authorGuid", "");
        // The synchronizer gets the ASPX list together with the stored email and author GUID.
        synchronizer.discardMissingTasks(data, email, authorGuid);
    }

    @Override
    public void loadTasks(UUID root, UUID cursor, String moreId, boolean restEnabled, boolean isFederatedEnabled, String searchValue) throws Exception {

        // Federated mode takes priority over restEnabled; the ASPX path runs only when both flags
        // are false.
        if (isFederatedEnabled) {
            fetchFederatedTasks(root, cursor, moreId, searchValue);
        } else {
            if (restEnabled) {
                fetchTasks(root, cursor, moreId);
            } else {
                fetchAspxTasks();
            }
        }
    }

    @Override
    public void fetchAspxTasks() throws Exception {
        Logger.info("Service call - ASPX - Get tasks");
        AspxTaskService taskService = services.createService(AspxApiBuilder.create(), AspxTaskService.class);
        String commEmail = preferences.readString("commEmail", "");

        int regionId = -1;
        int timezoneOffsetMins = timezoneOffsetMinutes();
        Call<TaskXmlBodyEntity> call = taskService.getTaskXml(timezoneOffsetMins, regionId, Locale.getDefault().toString());

        call.enqueue(new ApiCallback<TaskXmlBodyEntity>() {
            @Override
            public void onFailure(Call<TaskXmlBodyEntity> call, Throwable t) {
                handleRestError(t);
            }

            @Override
            public void onResponse(Call<TaskXmlBodyEntity> call, Response<TaskXmlBodyEntity> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    TaskXmlBodyEntity body = response.body();
                    List<TaskResult> taskResults = body.getTaskResults();
                    // This list is mapped with false and the stored email, unlike the REST paths,
                    // which pass true and null.
                    List<TaskEntity> tasks = resultMapper.transform(false, commEmail, taskResults);

                    // saveTaskMeta runs before saveTasks, so the synchronizer sees the fresh
                    // server list before it is stored. The tasks are saved with a null root.
                    saveTaskMeta(tasks);

                    taskRepository.saveTasks(null, tasks, false);
                } else {
                    handleErrorStatus(statusCode);
                }
            }
        });
    }

    @Override
    public void refreshTaskStates() {
        try {
            Logger.info("Service call - MVC - Getting task states");
            TaskRestService taskService = services.createService(
                    ApiBuilder.createWithGson(gson), TaskRestService.class);
            String email = preferences.readString("commEmail", "");
            String authorGuid = preferences.readString("authorGuid", "");

            // execute() blocks the calling thread until the response arrives, so this method must
            // run off the Android main thread.
            Response<Map<UUID, UUID>> response = taskService.getTaskStates(
                    4, Locale.getDefault().toString(), 12)
                    .execute();
            int statusCode = response.code();
            if (statusCode == 200) {
                // The same state map goes first to discardSplitTasks and then to syncTaskStates,
                // in that order.
                synchronizer.discardSplitTasks(response.body(), email, authorGuid);
                syncTaskStates(response.body(), email, authorGuid, true);
            } else {
                handleErrorStatus(statusCode);
            }
        } catch (Exception e) {
            Logger.exception(e);
            handleRestError(e);
        }
    }

    // Offset of the default time zone from UTC, in minutes
    public int timezoneOffsetMinutes() {
        long myDate = (new Date()).getTime();
        TimeZone timezone = TimeZone.getDefault();
        // getOffset includes daylight saving at the current instant, and dividing by 60,000 turns
        // milliseconds into minutes. For example, UTC+2 gives 7,200,000 / 60,000 = 120, and UTC-5
        // gives -300.
        return timezone.getOffset(myDate) / (1000 * 60);
    }

    void handleErrorStatus(int statusCode) {
        // Only 401 is singled out; every other non-200 code, including other 2xx codes such as
        // 204, posts unknown.
        if (statusCode == 401) {
            Logger.warn("401 Unauthorised from Rest call");
            AppContext.getInstance().post(new ErrorEvent("api_access_unauthorized", null));
        } else {
            Logger.warn("Status code %d from Rest call", statusCode);
            AppContext.getInstance().post(new ErrorEvent("unknown", null));
        }
    }

    // Updates local tasks whose state differs from the one reported by the server
    public void syncTaskStates(Map<UUID, UUID> taskStates, String email, String authGuid, boolean email1) {
        for (TaskEntity task : taskRepository.findTasks(email, authGuid, false)
                ) {
            // containsKey is checked first, so newState is only dereferenced for tasks present in
            // the server map. States are compared as strings.
            boolean exists = taskStates.containsKey(UUID.fromString(task.getObjectGuid()));
            UUID newState = taskStates.get(UUID.fromString(task.getObjectGuid()));
            if (exists && !task.getState().equals(newState.toString())) {
                String oldState = task.getState();
                Task model = taskMapper.transform(task);
                // model receives the new parent id for the move, while oldModel is handed to
                // StateUpdateObserver so it can be written back on failure.
                Task oldModel = taskMapper.transform(task);
                model.setParentId(UUID.fromString(newState.toString()));
                String guid = GuidFormat.extract(oldState);
                String part2 = GuidFormat.extract(newState.toString());
                // A move needs a GUID extracted from the old state, plus either a GUID extracted
                // from the new state or a new state equal to the nil GUID. When nothing is
                // extracted from the new state, which passes only for the nil GUID, the target
                // given to moveTask is null.
                if (guid != null && ((part2 != null) ||
                        UUID.fromString(newState.toString()).equals(Defaults.NIL_GUID))) {
                    Observable<UUID> formObservable = formRepository.moveTask(
                            UUID.fromString(guid),
                            part2 != null ? UUID.fromString(part2) : null,
                            model);
                    // Subscribing starts the move, and StateUpdateObserver handles its outcome.
                    formObservable.subscribe(new StateUpdateObserver(oldModel));
                }
            }
        }
    }

    /**
     * Holds the task as it was before the move.
     */
    private class StateUpdateObserver extends SimpleSubscriber<UUID> {

        private final Task task;

        StateUpdateObserver(Task task) {
            this.task = task;
        }

        @Override
        public void onNext(UUID confirm) {
            // On success the repository is told which task changed, using the UUID that the move
            // emitted.
            formRepository.notifyTaskChanged(confirm)
                    .subscribe(new SimpleSubscriber<>());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the stored task is rewritten with the pre-move model, and an error from
            // that write is only logged.
            formRepository.updateTask(this.task)
                    .subscribe(new SimpleSubscriber<Task>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.error(e);
                        }
                    });
        }
    }
}
