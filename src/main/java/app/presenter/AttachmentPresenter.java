/*
 * Drives an attachment screen: file lists, camera photos, gallery picks, recordings and downloads
 * go into injected task objects, which run with inner observer classes. Those observers turn task
 * callbacks into progress, list and dialog calls on the attached view. Most flows end in
 * loadFiles, which reruns the storage task so the view shows the current list. The presenter keeps
 * per-screen state: the attachment id handed to three tasks, the folder used as the tracker task
 * type, and a cancel flag. It also holds a static download callback shared by all instances.
 * attachView must run before any task callback, since the observers use the view without null
 * checks, and setDownloadManager must run before a download starts.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.utils.SecurePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import callback.FragmentCallbacks;
import logging.Logger;
import app.model2.Attachment;
import app.model2.FileAttachment;
import app.model2.ItemCollector;
import app.prefs.TaskLocalDataSource;
import app.support.AttachmentIcons;
import app.tasks.AttachmentDetailTask;
import app.tasks.AttachmentUploadTask;
import app.tasks.CurrentTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileTypeLogTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.SimpleSubscriber;
import app.tasks.SubmitAttachmentsTask;
import app.tasks.UploadLogTask;
import app.tasks.WorkflowLoadTask;
import contract.AttachmentView;

public class AttachmentPresenter {
    /**
     * Each holds the latest observer for its flow and is overwritten on every run. recordObserver
     * and importObserver are set through attachVoice and startUpload; pathsObserver and
     * filesObserver are set through their setters.
     */
    public SelectedFilesObserver filesObserver;
    public FilePathsObserver pathsObserver;
    public RecordObserver recordObserver;
    public ImportObserver importObserver;

    CurrentTask picker;
    LoadAttachmentsTask storage;
    WorkflowLoadTask uploader;
    SubmitAttachmentsTask uploadQueue;
    AttachmentUploadTask attachments;
    UploadLogTask tracker;

    /**
     * Static, so one callback is shared by every presenter instance and the last
     * setDownloadManager call wins. DownloadObserver calls it without a null check, so it must be
     * set before downloadAttachment.
     */
    private static FragmentCallbacks downloadManager;
    private final FileApprovalTask analytics;
    private final FileTypeLogTask selection;
    private final AttachmentDetailTask downloads;
    private final SecurePreferences preferences;
    private TaskLocalDataSource settings;
    private String folder;
    private AttachmentView view;
    /**
     * Set by cancelDownload, then read and cleared in DownloadObserver.onError, so an error after
     * a user cancel takes the remove-from-list path.
     */
    private boolean cancelled = false;
    private UUID attachmentId;

    public AttachmentPresenter(CurrentTask picker,
                               LoadAttachmentsTask storage,
                               WorkflowLoadTask uploader,
                               SubmitAttachmentsTask uploadQueue,
                               AttachmentUploadTask attachments,
                               FileApprovalTask analytics,
                               UploadLogTask tracker,
                               FileTypeLogTask selection,
                               AttachmentDetailTask downloads,
                               SecurePreferences preferences,
                               TaskLocalDataSource settings) {
        this.picker = picker;
        this.storage = storage;
        this.uploader = uploader;
        this.uploadQueue = uploadQueue;
        this.analytics = analytics;
        this.attachments = attachments;
        this.tracker = tracker;
        this.selection = selection;
        this.downloads = downloads;
        this.preferences = preferences;
        this.settings = settings;
    }

    /**
     * The analytics task object is reused, so each call overwrites its event name and owner id
     * before executing it again.
     */
    private void logSelectContent(String ownerId) {
        analytics.setFileGuid("select_content");
        analytics.setOwnerId(ownerId);
        analytics.execute(new SimpleSubscriber());
    }

    /**
     * Picks at most one view call, checking the collector's groups in this order: only group A,
     * only group B, any group C, then more than one item overall. Example: a groupA of 2 with an
     * empty groupB gives onUploadFailed(groupA). When groupA and groupB are both non-empty, the
     * first two branches are skipped, and with an empty groupC and 3 items the result is
     * onCopyFailed(all). A lone item in no group shows nothing.
     */
    private void showSelectedFiles(ItemCollector itemCollector) {
        List<FileAttachment> all = itemCollector.getAllItems();

        List<FileAttachment> groupA = itemCollector.getTypeA();
        List<FileAttachment> groupB = itemCollector.getTypeB();
        List<FileAttachment> groupC = itemCollector.getTypeC();

        if (!groupA.isEmpty() && groupB.isEmpty()) {
            if (groupA.size() == 1) {
                view.onDeleteFailed(groupA);
            } else {
                view.onUploadFailed(groupA);
            }
        } else if (groupA.isEmpty() && !groupB.isEmpty()) {
            if (groupB.size() == 1) {
                view.onMoveFailed(groupB);
            } else {
                view.onExportFailed(groupB);
            }
        } else if (!groupC.isEmpty()) {
            view.showErrorDialog();
        } else if (all.size() > 1) {
            view.onCopyFailed(all);
        }
    }

    private void showFileList() {
        view.showContent();
    }

    private void showEmptyState() {
        view.showEmptyState();
    }

    private void showLoading() {
        view.showProgress();
    }

    private void trackSelection(List<FileAttachment> attachments) {
        tracker.logFiles(attachments);
    }

    private void hideLoading() {
        view.hideProgress();
    }

    /**
     * Called from DownloadObserver's start and success callbacks to record the download state in
     * the local data source.
     */
    public void onDownloadStarted() {
        settings.markDownloadStarted();
    }

    public void onDownloadCompleted() {
        settings.markDownloadCompleted();
    }

    /**
     * Records the access event only when access is true; false does nothing.
     */
    public void logVoiceAccess(boolean access) {
        if (access) {
            logSelectContent("voice_attachment_access");
        }
    }

    public void logVoiceAttachment() {
        logSelectContent("voice_attachment");
    }

    public void logVoiceDelete() {
        logSelectContent("voice_attachment_delete");
    }

    /**
     * Passes the id to the storage, uploader and attachment-upload tasks, so it has to be set
     * before loadFiles, startUpload, or the camera and gallery uploads run those tasks.
     */
    public void setAttachmentId(UUID attachmentId) {
        this.attachmentId = attachmentId;
        storage.setTaskId(attachmentId);
        uploader.setGuid(this.attachmentId);
        attachments.setTaskId(attachmentId);
    }

    /**
     * Read as the tracker task type by every upload path, so it is set before an upload starts.
     */
    public void setFolder(String folder) {
        this.folder = folder;
    }

    /**
     * Starts an import with a fresh ImportObserver; startUpload accepts a caller-supplied observer
     * instead.
     */
    public void pickFiles(List<FileAttachment> fileList, int index) {
        this.importObserver = new ImportObserver();
        startUpload(importObserver, fileList, index);
    }

    /**
     * Runs the uploader on the list with index as its limit. It then logs the selection with
     * source FILES and the folder as task type, and records the voice_attachment event.
     */
    public void startUpload(ImportObserver importObserver, List<FileAttachment> fileList, int index) {
        this.importObserver = importObserver;
        uploader.setWorkflows(fileList);
        uploader.setLimit(index);
        uploader.execute(this.importObserver);
        tracker.setSource(UploadLogTask.UploadSource.FILES);
        tracker.setTaskType(folder);
        trackSelection(fileList);
        logVoiceAttachment();
    }

    /**
     * Wraps the single captured photo as an attachment renamed to filename and uploads it as a
     * one-item list with the flag false. The tracker gets source CAMERA and a fixed file name
     * value before the list is logged.
     */
    public void addCameraPhoto(Context context, Uri fileUri, String filename, int index) {
        attachments.setIndex(index);
        FileAttachment attachment = AttachmentIcons.createFromUri(context, fileUri);
        attachment.setFileName(filename);
        List<FileAttachment> attachmentList = new ArrayList<>();
        attachmentList.add(attachment);
        attachments.setAttachments(attachmentList, false);
        attachments.execute(new UploadObserver());
        tracker.setSource(UploadLogTask.UploadSource.CAMERA);
        tracker.setFileName("Jpg");
        tracker.setTaskType(folder);
        trackSelection(attachmentList);
    }

    /**
     * Builds one attachment per Uri extracted from the result intent and uploads them all with the
     * flag true. Unlike addCameraPhoto, no file name is set on the tracker.
     */
    public void addGalleryImages(Context context, Intent data, int index) {
        List<FileAttachment> attachmentList = AttachmentIcons.createFromUris(context, AttachmentIcons.extractUris(data));
        attachments.setIndex(index);
        attachments.setAttachments(attachmentList, true);
        attachments.execute(new UploadObserver());
        tracker.setSource(UploadLogTask.UploadSource.GALLERY);
        tracker.setTaskType(folder);
        trackSelection(attachmentList);
    }

    /**
     * The flag is set before deleting, so if DownloadObserver.onError runs next, it takes the
     * removeFromList path.
     */
    public void cancelDownload() {
        this.cancelled = true;
        downloads.deleteAttachment();
    }

    /**
     * Submits the recordings with a fresh RecordObserver, then records the voice_attachment_delete
     * event.
     */
    public void addVoiceAttachments(List<FileAttachment> files, boolean removeAfter) {
        this.recordObserver = new RecordObserver();
        attachVoice(recordObserver, files, removeAfter);
        logVoiceDelete();
    }

    /**
     * Logs the file types, then hands the list and the removeAfter flag to the submit queue and
     * runs it with the given observer.
     */
    public void attachVoice(RecordObserver recordObserver, List<FileAttachment> files, boolean removeAfter) {
        this.recordObserver = recordObserver;
        selection.logFileTypes(files);
        uploadQueue.setAttachments(files);
        uploadQueue.setRemoveAfter(removeAfter);
        uploadQueue.execute(this.recordObserver);
    }

    /**
     * Each download gets its own DownloadObserver that carries the attachment, so every callback
     * can name the file it belongs to.
     */
    public void downloadAttachment(FileAttachment attachment) {
        downloads.setAttachment(attachment);
        downloads.execute(new DownloadObserver(attachment));
    }

    public void setDownloadManager(FragmentCallbacks downloadManager) {
        AttachmentPresenter.downloadManager = downloadManager;
    }

    /**
     * Stores the view and enables its options menu at once.
     */
    public void attachView(AttachmentView view) {
        this.view = view;
        view.enableOptionsMenu();
    }

    /**
     * Returns false when the flag was never written.
     */
    public boolean isLatestServer() {
        return preferences.getBoolean("latest_server", false);
    }

    /**
     * Runs the path task with a new FilePathsObserver, whose result becomes the view's MIME type
     * list.
     */
    public void loadFilePaths() {
        this.setPathsObserver((pathsObserver = new FilePathsObserver()));
    }

    public void setPathsObserver(FilePathsObserver pathsObserver) {
        this.pathsObserver = pathsObserver;
        picker.execute(pathsObserver);
    }

    /**
     * Reloads the attachment list. The Record, Import and Upload observers call this on completion
     * so the view reflects the finished operation.
     */
    public void loadFiles() {
        this.setFilesObserver((filesObserver = new SelectedFilesObserver()));
    }

    public void setFilesObserver(SelectedFilesObserver filesObserver) {
        this.filesObserver = filesObserver;
        storage.execute(filesObserver);
    }

    public void setLatestServer(boolean saved) {
        settings.saveLatestServer(saved);
    }

    /**
     * Passes the string array from the path task straight to the view as MIME types.
     */
    @VisibleForTesting
    class FilePathsObserver extends SimpleSubscriber<String[]> {

        @Override
        public void onNext(String[] settingsContent) {
            view.setMimeTypes(settingsContent);
        }
    }

    /**
     * Shows progress while a voice submit runs. On completion it reloads the list before hiding
     * progress; on error it only hides progress.
     */
    public class RecordObserver extends SimpleSubscriber {
        @Override
        public void onCompleted() {
            loadFiles();
            hideLoading();
        }

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
        }
    }

    /**
     * Each emitted collector goes to showSelectedFiles. Completion reloads the list and hides
     * progress, and an error prints its stack trace and hides progress.
     */
    public class ImportObserver extends SimpleSubscriber<ItemCollector> {
        @Override
        public void onCompleted() {
            loadFiles();
            hideLoading();
        }

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onNext(ItemCollector itemCollector) {
            showSelectedFiles(itemCollector);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * Used for camera and gallery uploads. Unlike ImportObserver, progress is hidden in onNext
     * rather than onCompleted, and completion reloads the list and records the voice_attachment
     * event.
     */
    public class UploadObserver extends SimpleSubscriber<ItemCollector> {

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onCompleted() {
            loadFiles();
            logVoiceAttachment();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
        }

        @Override
        public void onNext(ItemCollector itemCollector) {
            showSelectedFiles(itemCollector);
            hideLoading();
        }
    }

    public class SelectedFilesObserver extends SimpleSubscriber<List<FileAttachment>> {
        @Override
        public void onCompleted() {
            hideLoading();
        }

        @Override
        public void onStart() {
            showLoading();
        }

        /**
         * The list is passed to showAttachments after the state switch, even when it is empty.
         */
        @Override
        public void onNext(List<FileAttachment> files) {
            //if no files exist, then show the empty state
            if (files.isEmpty()) {
                showEmptyState();
            } else {
                showFileList();
            }

            view.showAttachments(files);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
        }
    }

    /**
     * Reports one download's lifecycle to the static download callback and to the local data
     * source.
     */
    public class DownloadObserver extends SimpleSubscriber<Attachment> {

        private FileAttachment file;

        /**
         * Private, so only code inside AttachmentPresenter can create one.
         */
        private DownloadObserver(FileAttachment file) {
            this.file = file;
        }

        @Override
        public void onStart() {
            Logger.debug("Started downloading...");
            downloadManager.removeAttachment(file);
            onDownloadStarted();
        }

        @Override
        public void onNext(Attachment attachment) {
            Logger.debug("download completed");
            // Passes both the downloaded Attachment and the original FileAttachment, so the
            // callback receives the pair.
            downloadManager.onAttachmentRemoved(attachment, file);
            onDownloadCompleted();
        }

        @Override
        public void onError(Throwable e) {
            Logger.debug("Error in downloading");
            // A user cancel or a dropped connection stops the download; any other error is offered for retry.
            if (cancelled || ((e.getMessage() != null) && (e.getMessage().toLowerCase().contains("cancel") || e.getMessage().contains("stream was reset") || e.getMessage().contains("Socket closed")))) {
                downloadManager.removeFromList(file);
            } else {
                downloadManager.confirmRemove(file);
            }
            // Stores true for every error except a user cancel, then clears the flag so the next
            // download starts uncancelled.
            setLatestServer(!cancelled);
            cancelled = false;
        }
    }

}
