/*
 * Supplies attachments as Rx observables, downloading one only when its local copy is absent.
 * loadAttachment checks whether the file named by the attachment's checksum field exists. If it
 * does not, the returned observable fetches the attachment from a service, resolves a local path,
 * persists an updated entity through TaskDataManager and emits the mapped result. Otherwise the
 * observable only maps the existing attachment. The work runs when the observable is subscribed,
 * on the subscribing thread. The latest service call is kept so clearAttachment can cancel it.
 */
package app.core;

import com.brilatro.android.data.entity.AttachmentEntity;
import com.brilatro.android.data.entity.mapper.AttachmentDataMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.JobFileManager;

import network.ApiBuilder;

import mvc.AttachmentService;

import rx.Observable;
import rx.Subscriber;

import app.model2.Attachment;
import app.model2.FileAttachment;
import app.prefs.JobRepository;
import app.repository.TaskDataManager;

import logging.Logger;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class AttachmentDownloader implements JobRepository {

    TaskDataManager taskDataManager;
    ApiServiceFactory service;
    JobFileManager pathResolver;
    /**
     * Overwritten by each download, so clearAttachment cancels only the most recently started
     * request.
     */
    private Call<List<Attachment>> call;

    public AttachmentDownloader(TaskDataManager taskDataManager, ApiServiceFactory service, JobFileManager pathResolver) {
        this.taskDataManager = taskDataManager;
        this.service = service;
        this.pathResolver = pathResolver;
    }

    private Observable<Attachment> downloadObservable(FileAttachment fileAttachment) {
        return Observable.create(emitter -> downloadInBackground(fileAttachment, emitter));
    }

    /**
     * The attachment's path field is sent as the attachment id. A non-200 status or an empty list
     * throws, and only the first element of a longer list is used.
     */
    private Attachment downloadFile(FileAttachment fileAttachment) throws Exception, OutOfMemoryError {
        String attachmentId = fileAttachment.getPath();
        Logger.info("Service call - MVC - Download Document");
        this.call = service
            .create(ApiBuilder.current(), AttachmentService.class)
            .getAttachment(
                4,
                Locale.getDefault().toString(),
                attachmentId);

        Response<List<Attachment>> response = call.execute();

        if (response.code() != HttpURLConnection.HTTP_OK)
            throw new Exception("Failed to download Attachment");

        if (response.body().isEmpty())
            throw new Exception("Failed to download Attachment");

        return response.body().get(0);
    }

    private Observable<Attachment> transformObservable(FileAttachment fileAttachment) {
        return Observable.create(emitter -> mapAttachment(fileAttachment, emitter));
    }

    /**
     * The local name is the first five characters of the path, an underscore and the file name.
     * For example, path "abcdef12" and name "scan.pdf" give "abcde_scan.pdf". A path shorter than
     * five characters throws. Every exception or OutOfMemoryError is logged and replaced with a
     * generic "Download Failed" error, so subscribers never see the cause.
     */
    private void downloadInBackground(FileAttachment fileAttachment, Subscriber emitter) {
        try {
            Attachment rawAttachment = downloadFile(fileAttachment);
            String fileName = fileAttachment.getPath().substring(0, 5) + "_" + fileAttachment.getFileName();
            String filePath = resolvePath(rawAttachment, fileName);
            emitter.onNext(saveAttachment(rawAttachment, filePath, fileAttachment));
            emitter.onCompleted();
        } catch (Exception | OutOfMemoryError e) {
            Logger.error(e);
            emitter.onError(new Exception("Download Failed"));
        }
    }

    /**
     * Emits the mapped attachment without any network call. Mapping errors are passed to the
     * subscriber unchanged.
     */
    private static void mapAttachment(FileAttachment fileAttachment, Subscriber emitter) {
        try {
            emitter.onNext(AttachmentDataMapper.transformDomainAttachment(fileAttachment));
            emitter.onCompleted();
        } catch (Exception e) {
            Logger.error(e);
            emitter.onError(e);
        }
    }

    private String resolvePath(Attachment rawAttachment, String filename) throws Exception {
        return pathResolver.resolve(rawAttachment, filename);
    }

    /**
     * A null attachment counts as needing download, so it reaches downloadInBackground, where it
     * fails and ends as the observable's error.
     */
    private boolean needsDownload(FileAttachment fileAttachment) {
        if (fileAttachment == null || fileAttachment.getChecksum() == null) return true;
        return !(new File(fileAttachment.getChecksum()).exists());
    }

    /**
     * The resolved path is stored as both the path and the URI string, and the size comes from the
     * server's reported file size. The entity is persisted before the mapped copy is returned.
     */
    private Attachment saveAttachment(Attachment rawAttachment, String filePath, FileAttachment fileAttachment) {
        rawAttachment.getFileData();

        long fileSizeInBytes = rawAttachment.getFileSize();

        AttachmentEntity attachmentEntity = AttachmentDataMapper.transform(fileAttachment);
        attachmentEntity.setPath(filePath);
        attachmentEntity.setUriString(filePath);
        attachmentEntity.setFileSizeInBytes(fileSizeInBytes);
        taskDataManager.persistAttachment(attachmentEntity);

        return AttachmentDataMapper.transformAttachmentEntity(attachmentEntity);
    }

    @Override
    public void clearAttachment() {
        setLoadingState(true);

        if (call != null) {
            call.cancel();
            setLoadingState(false);
        }
    }

    @Override
    public Observable<Attachment> loadAttachment(FileAttachment fileAttachment) {
        // Whether to download is decided when loadAttachment is called, not when the observable is
        // subscribed.
        try {
            if (needsDownload(fileAttachment)) {
                return downloadObservable(fileAttachment);
            }
            return transformObservable(fileAttachment);
        } catch (Exception | OutOfMemoryError e) {
            Logger.error(e);
            return Observable.error(e);
        }
    }

    public void setLoadingState(boolean state) {
    }

}
