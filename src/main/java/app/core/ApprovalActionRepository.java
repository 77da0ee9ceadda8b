/*
 * Carries out approve and reject actions on approval tasks against a remote approval API and keeps
 * the local task store in step with the server. The public action methods wrap their work in
 * Observables that run on subscription, while syncApprovals blocks the calling thread. An action
 * goes from applyApprovalAction or applyApprovalDetail, which load the task and choose a workflow
 * option, through performAction, which calls callActionApproval and, on success, records the
 * chosen state locally before emitting. The author guid read from preferences under "authorGuid"
 * is the user scope for listing, syncing and re-reading tasks.
 */
package app.core;

import app.prefs.ApprovalTaskSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;

import com.brilatro.android.data.entity.ActionApprovalResponseEntity;
import com.brilatro.android.data.entity.ApprovalAttachmentEntity;
import com.brilatro.android.data.entity.ApprovalTaskEntity;
import com.brilatro.android.data.entity.WorkflowStepOptionEntity;
import com.brilatro.android.data.entity.mapper.ActionApprovalMapper;
import com.brilatro.android.data.entity.mapper.ApprovalTaskEntityMapper;
import com.brilatro.android.data.entity.mapper.ApprovalTaskMapper;
import com.brilatro.android.data.exception.ActionApprovalRequestException;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;

import api.ApprovalApi;

import errors.StatusCodeHandler;

import network.ApiBuilder;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import workflow.ActionOptions;

import retrofit2.Response;

import approval.ApprovalActionResult;
import approval.ApprovalTaskKey;

import logging.Logger;

public class ApprovalActionRepository implements ApprovalTaskSource {

    private final TaskDataManager store;
    private final Preferences preferences;
    private final ApiServiceFactory services;
    private final AttachmentFileManager downloader;
    private final com.google.gson.Gson gson;

    public ApprovalActionRepository(TaskDataManager database,
                                    Preferences prefs,
                                    ApiServiceFactory services,
                                    AttachmentFileManager downloader,
                                    com.google.gson.Gson gson) {
        this.store = database;
        this.preferences = prefs;
        this.services = services;
        this.downloader = downloader;
        this.gson = gson;
    }

    /**
     * Runs one workflow option for a task and ends the emitter with either onNext plus onCompleted
     * or onError. The network call comes first, and the stored task is only changed when the
     * result reports success, so a failed action leaves it untouched. Exceptions from
     * callActionApproval, such as a non-200 status, are not caught here and reach the caller's
     * catch block.
     */
    private void performAction(ApprovalTaskEntity task,
                               WorkflowStepOptionEntity actionOption,
                               Subscriber<? super ApprovalActionResult> emitter,
                               String comment) throws Exception {
        String guid = preferences.readString("authorGuid", "");
        String workflowStepOptionGuid = actionOption.getId();
        String actioningOption = actionOption.getWorkflowStepOptionType();
        ApprovalActionResult result = callActionApproval(task, workflowStepOptionGuid, comment);
        if (result.isSuccess()) {
            // Stores the option's type, not its id, as the chosen action state, and saves before
            // re-reading so the mapped task shows the change.
            task.setChosenActionStateId(actioningOption);
            store.saveApprovalTask(task);
            ApprovalTaskEntity fetchedTask = store.findApprovalTask(guid, task);
            // If the re-read finds nothing, the result keeps whatever task callActionApproval
            // attached, which may be none.
            if (fetchedTask != null) {
                result.setTask(ApprovalTaskMapper.transform(fetchedTask));
            }
            emitter.onNext(result);
            emitter.onCompleted();
        } else {
            // The message is read before reset() so the exception carries the text the result held
            // at that point.
            String msg = result.getErrorMessage();
            result.reset();
            emitter.onError(new ActionApprovalRequestException(msg));
        }
    }

    /**
     * Replaces the user's stored approvals with a freshly fetched list. Attachments are gathered
     * from four store queries before any row changes, so those queries still see the old rows, and
     * their files are deleted first. The task rows are then replaced, updated, given the user as
     * owner and passed to deleteApprovalTask, in that fixed order.
     */
    private void updateLocalApprovals(String userId, List<ApprovalTaskEntity> newApprovals) {
        List<ApprovalAttachmentEntity> attachments = new ArrayList<>();
        attachments.addAll(store.getApprovalAttachments(userId));
        attachments.addAll(store.getApprovalAttachmentsByTask(userId, newApprovals));
        attachments.addAll(store.loadApprovalAttachments(userId, newApprovals));
        attachments.addAll(store.collectApprovalAttachments(userId, newApprovals));
        downloader.deleteFiles(attachments);
        store.replaceApprovalTasks(newApprovals, userId, false);
        store.updateApprovalTasks(newApprovals, userId, false);
        store.setApprovalTasksOwner(newApprovals, userId);
        store.deleteApprovalTask(userId);
    }

    /**
     * Sends one action request and maps a 200 response into a result. The request carries the
     * default locale string, the task's approval, workflow and step guids, the chosen option guid,
     * the attachments as JSON and the comment. Any other status throws
     * ActionApprovalRequestException with the code in its message; for example, a 404 ends in
     * "statusCode 404".
     */
    private ApprovalActionResult callActionApproval(ApprovalTaskEntity task,
                                                    String workflowStepOptionGuid,
                                                    String comment)
            throws Exception {
        ApiBuilder builder = ApiBuilder.withGson(gson);
        ApprovalApi api = services.create(builder, ApprovalApi.class);
        String languageId = Locale.getDefault().toString();
        String requestGuid = task.getApprovalTaskId();
        String taskGuid = task.getWorkflowGuid();
        String stepGuid = task.getWorkflowStepGuid();
        String attachmentList = ApprovalTaskEntityMapper.transformApprovalAttachmentToJSON(
                task.getApprovalAttachmentEntityList());
        Logger.info("Service call - MVC - Action approval");
        // execute() runs synchronously, so this blocks the subscribing thread.
        Response<ActionApprovalResponseEntity> res =
                api.actionApproval(4, languageId, requestGuid,
                        taskGuid, stepGuid, workflowStepOptionGuid, attachmentList, comment).execute();
        int statusCode = res.code();
        if (statusCode == 200) {
            ActionApprovalResponseEntity ar = res.body();
            ApprovalActionResult result = ActionApprovalMapper.transform(ar);
            String userId = preferences.readString("authorGuid", "");
            // The task attached here is the stored copy from before performAction records the
            // chosen state.
            ApprovalTaskEntity ent = store.findApprovalTask(userId, task);
            if (ent != null) {
                result.setTask(ApprovalTaskMapper.transform(ent));
            }
            return result;
        }
        throw new ActionApprovalRequestException("Response for actioning an approval failed. " +
                " statusCode " + statusCode);
    }

    @Override
    public Observable<List<ApprovalTaskKey>> getApprovals() {
        try {
            // Read when the Observable is built, not at subscription, so an already built stream
            // does not see a later change of user.
            final String authorId = preferences.readString("authorGuid", "");
            return Observable.create(new Observable.OnSubscribe<List<ApprovalTaskKey>>() {
                @Override
                public void call(Subscriber<? super List<ApprovalTaskKey>> emitter) {
                    try {
                        List<ApprovalTaskEntity> approvals = store.getApprovalTasks(authorId);
                        emitter.onNext(ApprovalTaskMapper.transform(approvals));
                        emitter.onCompleted();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the stream is returned as an error Observable instead of
            // being thrown.
            return Observable.error(e);
        }
    }

    @Override
    public void syncApprovals() throws Exception {
        ApiBuilder builder = ApiBuilder.withGson(gson);
        ApprovalApi api = services.create(builder, ApprovalApi.class);
        Logger.info("Service call - MVC - Get Approvals List");
        Response<List<ApprovalTaskEntity>> response = api
                .getApprovals(4,
                              Locale.getDefault().toString(),
                              100)
                .execute();
        int statusCode = response.code();
        if (statusCode == 200) {
            List<ApprovalTaskEntity> newApprovals = response.body();
            String userId = preferences.readString("authorGuid", "");
            updateLocalApprovals(userId, newApprovals);
        } else {
            StatusCodeHandler.handle(statusCode);
        }

    }

    @Override
    public Observable<ApprovalActionResult> applyApprovalAction(final ApprovalTaskKey key,
                                                 final String comment) {
        return Observable.create(new Observable.OnSubscribe<ApprovalActionResult>() {
            @Override
            public void call(Subscriber<? super ApprovalActionResult> emitter) {
                try {
                    ApprovalTaskEntity fetchedTask =
                            store.getApprovalTask(key.getAuthorGuid(), key.getApprovalTaskId());
                    WorkflowStepOptionEntity option =
                            ActionOptions.approve(fetchedTask.getWorkflowStepOptions());
                    performAction(fetchedTask, option, emitter, comment);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ApprovalActionResult> applyApprovalDetail(final ApprovalTaskKey key,
                                                final String comment) {
        return Observable.create(new Observable.OnSubscribe<ApprovalActionResult>() {
            @Override
            public void call(Subscriber<? super ApprovalActionResult> emitter) {
                try {
                    ApprovalTaskEntity fetchedTask =
                            store.getApprovalTask(key.getAuthorGuid(), key.getApprovalTaskId());
                    WorkflowStepOptionEntity option =
                            ActionOptions.reject(fetchedTask.getWorkflowStepOptions());
                    performAction(fetchedTask, option, emitter, comment);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
