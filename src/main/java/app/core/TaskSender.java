/*
 * Uploads a locally stored task and its attachments through an AttachmentUploader chosen for each
 * task. sendFiles wraps executeTask in an Observable. executeTask picks the uploader, then routes
 * Now tasks through sendNow and Voice tasks through sendVoice. Each of those uploads the task
 * itself first and its attachments only if that succeeds. Attachment outcomes are written back to
 * the task repository as state strings, and every uploader built here receives the same
 * resultSubject, which callers get from getResultSubject.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import app.model2.FileAttachment;
import app.model2.Task;
import app.prefs.AttachmentUploader;
import app.prefs.FileRepository;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.mapper.AttachmentDataMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.data.utils.UploadProgress;
import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.domain.models.form.User;
import rx.Subscriber;
import rx.Observable;
import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import subject.PublishSubjectImpl;
import logging.Logger;
import app.mapper.FederatedTaskMapper;

public class TaskSender implements FileRepository {

    /**
     * Shared by all the uploaders built in getUploader, so its subscribers see results from any of
     * them.
     */
    private final PublishSubjectImpl<FileInfo> resultSubject = PublishSubjectImpl.create();

    private final Context context;

    private final TaskDataManager taskRepository;
    private final FileUtils fileUtils;
    private final Preferences preferences;
    private final ApiServiceFactory services;

    private final FederatedTaskMapper federatedTaskMapper;

    private final UploadProgress progress;

    public TaskSender(Context context,
                      TaskDataManager taskRepository,
                      FileUtils fileUtils,
                      Preferences preferences,
                      ApiServiceFactory services,
                      FederatedTaskMapper federatedTaskMapper,
                      UploadProgress progress) {
        this.context = context;
        this.taskRepository = taskRepository;
        this.fileUtils = fileUtils;
        this.preferences = preferences;
        this.services = services;
        this.federatedTaskMapper = federatedTaskMapper;
        this.progress = progress;
    }

    private void sendAttachments(AttachmentUploader uploader, Task parent) throws Exception {
        List<AttachmentEntity> attachments = taskRepository.getAttachments(parent.getTaskId());
        // Each attachment is tried on its own. A network-type exception marks it NETWORK_FAILED
        // and the loop moves on, while any other exception leaves the loop and reaches the caller,
        // skipping the later attachments.
        for (int i = 0; i < attachments.size(); i++) {
            FileAttachment attachment = AttachmentDataMapper.transform(attachments.get(i));
            try {
                // A false result leaves the stored state unchanged.
                if (uploader.uploadAttachment(parent, attachment)) {
                    Logger.debug("sendAttachments -> sendStatus true -> from sendAttachmentFile");
                    updateAttachmentState(AttachmentEntity.StateGuid.SENT.toString(), attachments.get(i));
                }
            } catch (ConnectException | SocketTimeoutException | UnknownHostException e) {
                Logger.debug("sendAttachments -> onError -> from sendAttachmentFile");
                updateAttachmentState(AttachmentEntity.StateGuid.NETWORK_FAILED.toString(), attachments.get(i));
            }
        }
    }

    private boolean sendNow(AttachmentUploader uploader, Task task) throws Exception {
        User creator = new User();
        // With an external id, the creator is built from the external id and URL, and a reporter
        // is built from category and subcategory when a category exists. Otherwise the creator
        // comes from the display name and owner id, and a null owner id gives a null creator id.
        if (task.getExternalId() != null) {
            creator.setDisplayName(task.getExternalUrl() != null ? task.getExternalUrl() : "");
            creator.setId(task.getExternalId());
            task.setCreator(creator);

            if (task.getCategory() != null) {
                User reporter = new User();
                reporter.setDisplayName(task.getSubcategory());
                reporter.setId(task.getCategory());
                task.setReporter(reporter);
            }

        } else {
            creator.setDisplayName(task.getDisplayName());
            creator.setId(task.getOwnerId() != null ? task.getOwnerId().toString() : null);
            task.setCreator(creator);
        }
        // Attachments and finishUpload run only after the task itself has uploaded; a false result
        // returns false and nothing else is sent.
        boolean uploadParentSuccess = uploader.uploadDictation(task);
        if (uploadParentSuccess) {
            sendAttachments(uploader,task);
            uploader.finishUpload();
            return true;
        }
        return false;
    }

    private boolean sendVoice(Task arg, AttachmentUploader uploader) throws Exception {

        // The voice file must exist on disk before anything is uploaded; if it is missing, the
        // method returns false without calling the uploader.
        if (getFile(arg.getSource(), arg.getTag()).exists()) {
            if (uploader.uploadDictation(arg)) {
                sendAttachments(uploader,arg);
                return true;
            }
            return false;
        }
        return false;
    }

    private void updateAttachmentState(String State, AttachmentEntity attachmentEntity) {
        attachmentEntity.setState(State);
        taskRepository.saveAttachment(attachmentEntity);
    }

    @Override
    public Observable<Boolean> sendFiles(final Task task) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                try {
                    // A null task emits false rather than an error, while an exception emits
                    // onError and skips onCompleted.
                    if (task == null) {
                        emitter.onNext(false);
                    } else {
                        emitter.onNext(executeTask(task));
                    }
                } catch (Exception e) {
                    Logger.debug("sendTask(final Task task) -> onError");
                    emitter.onError(e);
                    return;
                }
                emitter.onCompleted();
            }
        });
    }

    // Opus recordings are stored with a .data extension, others as .amr
    @Override
    public File getFile(String source, String tag) {
        // tag must be non-null. For example, source /data/rec with tag opus gives /data/rec.data,
        // and any other tag gives /data/rec.amr.
        return new File(source + (tag.equalsIgnoreCase("Opus") ? ".data" : ".amr"));
    }

    @Override
    @NonNull
    public AttachmentUploader getUploader(Task task) {
        // Voice tasks get the Mvc uploader only when new services are enabled and either the tag
        // is not Opus or the stored gateway version is supported; every other voice case uses the
        // Aspx uploader. All other task types get FileUploadRepository.
        boolean newServices = preferences.getBoolean("isNewServicesSupported", false);
        AttachmentUploader uploader = null;
        if (task.getType() == TaskType.Voice) {
            if (newServices) {
                boolean isOpus = task.getTag().equalsIgnoreCase("Opus");
                String version = preferences.getString("gwVersion", "");
                if (!isOpus || GatewayVersions.isSupportedBuild(version)) {
                    uploader = new MvcAttachmentUploader(context, fileUtils, preferences, services, resultSubject);
                }
            }
            if (uploader == null) {
                uploader = new AspxAttachmentUploader(context, fileUtils, preferences, services, resultSubject);
            }
        } else {
            uploader = new FileUploadRepository(context,fileUtils, preferences,services, federatedTaskMapper, resultSubject, progress);
        }

        return uploader;
    }

    @Override
    public PublishSubjectImpl<FileInfo> getResultSubject() {
        return resultSubject;
    }

    public boolean executeTask(Task task) throws Exception {
        AttachmentUploader uploader = getUploader(task);
        boolean status = false;
        // Only Now and Voice tasks send anything; for other types the uploader is still created
        // but status stays false.
        switch (task.getType()) {
            case Now:
                status = sendNow(uploader, task);
                break;
            case Voice:
                status = sendVoice(task, uploader);
                break;
        }

        return status;
    }
}
