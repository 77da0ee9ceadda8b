/*
 * Supplies approval attachment documents, downloading a file only when no usable local copy
 * exists, and updates approval task records. uploadAttachment is the entry point for attachments.
 * needsDownload checks the stored attachment row and the file on disk. Then either
 * downloadAttachment fetches the document with retries, writes it through the file manager and
 * records its path and size, or loadAttachment returns the stored row. In both paths the emitted
 * attachment is re-read from the store, so it reflects what was recorded.
 */
package app.core;

import app.prefs.ApprovalDocumentSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;

import com.brilatro.android.data.entity.ApprovalAttachmentEntity;
import com.brilatro.android.data.entity.ApprovalDocumentEntity;
import com.brilatro.android.data.entity.ApprovalTaskEntity;
import com.brilatro.android.data.entity.mapper.ApprovalTaskMapper;
import com.brilatro.android.data.exception.ApprovalDocumentNotDownloadedException;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;

import api.ApprovalApi;

import network.ApiBuilder;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

import approval.ApprovalTaskKey;
import approval.ApprovalAttachment;

import logging.Logger;

public class ApprovalDocumentRepository implements ApprovalDocumentSource {

    TaskDataManager store;
    Preferences preferences;
    ApiServiceFactory services;
    AttachmentFileManager downloader;

    public ApprovalDocumentRepository(TaskDataManager database,
                                      Preferences prefs,
                                      ApiServiceFactory services,
                                      AttachmentFileManager downloader) {
        this.store = database;
        this.preferences = prefs;
        this.services = services;
        this.downloader = downloader;
    }

    /**
     * Each subscription does a fresh fetch. The order fetch, write, record, re-read matters
     * because findAttachment only sees the new path after recordDownload has stored it.
     */
    private Observable<ApprovalAttachment> downloadAttachment(ApprovalAttachment request) {
        return Observable.create(new Observable.OnSubscribe<ApprovalAttachment>() {
            @Override
            public void call(Subscriber<? super ApprovalAttachment> emitter) {
                try {
                    // A count of 5 gives the first attempt plus up to six retries on status 500;
                    // see fetchDocument.
                    ApprovalDocumentEntity doc = fetchDocument(request, 5);
                    String filePath = downloadToFile(doc, request);
                    recordDownload(doc, filePath);
                    emitter.onNext(
                            findAttachment(doc.getFileGuid())
                    );
                    emitter.onCompleted();
                } catch (Exception e) {
                    Logger.error(e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Requests the document for the attachment's id. A 200 returns the first body element, and an
     * empty list throws. On 500, while retryCount is above -1, it sleeps 200 ms and calls itself
     * with retryCount minus one. Starting from 5, attempts run with 5, 4, 3, 2, 1, 0 and -1, seven
     * in all, and a 500 at -1 throws. Any other status throws at once. A failure inside a retry is
     * logged and replaced by a new exception with the same message.
     */
    private ApprovalDocumentEntity fetchDocument(ApprovalAttachment request, int retryCount) throws Exception {
        String fileGuid = request.getId();
        Logger.info("Service call - MVC - Download Approval Document");
        ApprovalApi api = services.create(ApiBuilder.defaults(), ApprovalApi.class);
        Response<List<ApprovalDocumentEntity>> res =
                api.getDocument(4,
                                Locale.getDefault().toString(), fileGuid)
                        .execute();
        int statusCode = res.code();
        if (statusCode == 200) {
            if (res.body().isEmpty()) {
                throw new ApprovalDocumentNotDownloadedException("Failed to download Approval Attachment document");
            }
            return res.body().get(0);
        } else if (statusCode == 500 && retryCount > -1) {
            try {
                Thread.sleep(200);
                int nextRetryCount = retryCount - 1;
                Logger.debug("Wait (200) milliseconds and retry request (" + nextRetryCount + ") to get Approval Document...");
                // retrying for several times, recursively
                return fetchDocument(request, nextRetryCount);
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
        throw new ApprovalDocumentNotDownloadedException("Failed to download Approval Attachment document");
    }

    private String authorGuid() {
        return preferences.readString("authorGuid", "");
    }

    private Observable<ApprovalAttachment> loadAttachment(final String fileGuid) {
        return Observable.create(new Observable.OnSubscribe<ApprovalAttachment>() {
            @Override
            public void call(Subscriber<? super ApprovalAttachment> emitter) {
                try {
                    emitter.onNext(findAttachment(fileGuid));
                    emitter.onCompleted();
                } catch (Exception e) {
                    Logger.error(e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Returns null when the store has no row for fileGuid; otherwise returns the row mapped to the
     * domain attachment.
     */
    private ApprovalAttachment findAttachment(String fileGuid) {
        ApprovalAttachmentEntity attachEntity = store.getApprovalAttachment(fileGuid);
        if (attachEntity == null) return null;
        return toAttachment(attachEntity);
    }

    private String downloadToFile(ApprovalDocumentEntity doc, ApprovalAttachment request) throws Exception {
        return downloader.download(doc, request);
    }

    /**
     * True when there is no stored row, the row has no file path, or that path no longer exists on
     * disk; for example, a row whose file was deleted triggers a fresh download.
     */
    private boolean needsDownload(ApprovalAttachment request) {
        ApprovalAttachment cached = findAttachment(request.getId());
        if (cached == null || cached.getFilePath() == null) {
            return true;
        }
        File file = new File(cached.getFilePath());
        return !file.exists();
    }

    private ApprovalAttachment toAttachment(ApprovalAttachmentEntity entity) {
        return ApprovalTaskMapper.transformApprovalAttachmentEntity(entity);
    }

    private void recordDownload(ApprovalDocumentEntity doc, String filePath) {
        String guid = authorGuid();
        String fileGuid = doc.getFileGuid();
        long sizeOfAttachment = doc.getFileSize();
        // Keys the local path and the server-reported size by author and file guid.
        store.updateApprovalState(guid, fileGuid, filePath, sizeOfAttachment);
    }

    @Override
    public Observable<ApprovalTaskKey> submitApproval(
            final String approvalId, final boolean isRefreshEnabled, final String workflowStepGuid) {
        return Observable.create(new Observable.OnSubscribe<ApprovalTaskKey>() {
            @Override
            public void call(Subscriber<? super ApprovalTaskKey> emitter) {
                try {
                    String userId = authorGuid();
                    store.updateApprovalRecord(approvalId, isRefreshEnabled, userId, workflowStepGuid);
                    ApprovalTaskEntity row = store.getApprovalTask(
                            userId, workflowStepGuid);
                    emitter.onNext(ApprovalTaskMapper.transform(row));
                    emitter.onCompleted();
                } catch (Exception e) {
                    Logger.error(e);
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ApprovalAttachment> uploadAttachment(ApprovalAttachment request) {
        try {
            if (needsDownload(request)) {
                return downloadAttachment(request);
            }
            return loadAttachment(request.getId());
        } catch (Exception e) {
            Logger.error(e);
            return Observable.error(e);
        }
    }

}
