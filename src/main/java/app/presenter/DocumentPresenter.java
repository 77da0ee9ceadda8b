/*
 * Downloads an approval attachment with an injected download task, then loads the downloaded file
 * in the background on Android's serial AsyncTask executor and passes the outcome to an attached
 * NavigationView. download stores a subscriber and starts the downloader; the subscriber's onNext
 * maps the result back and calls loadDocument, whose callback either stores the document and
 * navigates to it or selects a tab by status code. attachView must come first, because the
 * callbacks call the view directly, and cancel stops both stages.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.VisibleForTesting;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.approval.ApprovalAttachment;
import app.document.DocumentLoadTask;
import app.document.LoadedDocument;
import logging.Logger;
import mapper.ApprovalMapper;
import app.tasks.ApprovalAttachmentTask;
import app.tasks.SimpleSubscriber;
import app.ui.contract.NavigationView;

public class DocumentPresenter {

    public class DownloadSubscriber extends SimpleSubscriber<approval.ApprovalAttachment> {
        @Override
        public void onStart() {
            Logger.debug("Started downloading...");
            view.showBack();
        }

        @Override
        public void onNext(approval.ApprovalAttachment attachment) {
            Logger.debug("download completed");
           // The downloaded attachment is mapped back to the app-level type before it is loaded
           // from disk.
           loadDocument(ApprovalMapper.toApproval(attachment));
        }

        @Override
        public void onError(Throwable e) {
            handleDownloadError(e);
        }
    }

    /**
     * Holds the subscriber of the latest download, which cancel unsubscribes, so cancel expects a
     * download to have started.
     */
    public DownloadSubscriber downloadSubscriber;

    private NavigationView view;

    private DocumentLoadTask documentLoadTask;

    private LoadedDocument document;

    private final ApprovalAttachmentTask downloader;

    public DocumentPresenter(ApprovalAttachmentTask downloader) {
        this.downloader = downloader;
    }

    /**
     * The view always goes home first; then a SocketTimeoutException opens the drawer, an
     * UnknownHostException closes it, and any other error hides the back control.
     */
    private void handleDownloadError(Throwable e) {
        view.goHome();
        if (e instanceof SocketTimeoutException) {
            view.openDrawer();
        } else if (e instanceof UnknownHostException) {
            view.closeDrawer();
        } else {
            view.hideBack();
        }
    }

    public void cancel() {
        downloadSubscriber.unsubscribe();
        if (documentLoadTask != null) {
            // With cancel(false) a running load is not interrupted, but onPostExecute no longer
            // runs, so the view is not updated.
            documentLoadTask.cancel(false);
        }

    }

    public void download(ApprovalAttachment attachment) {
        downloadWithSubscriber(attachment, new DownloadSubscriber());
    }

    /**
     * The subscriber is stored before execute so a later cancel targets this download.
     */
    public void downloadWithSubscriber(ApprovalAttachment attachment, DownloadSubscriber subscriber) {
        downloadSubscriber = subscriber;
        downloader.setAttachment(ApprovalMapper.toRequest(attachment));
        downloader.execute(downloadSubscriber);
    }

    public void attachView(NavigationView view) {
        this.view = view;
    }

    @VisibleForTesting
    void loadDocument(final ApprovalAttachment attachment) {
        final Context context = view.getActivityContext();
        // Without an activity context no load task is created and the downloaded file is not
        // shown.
        if (context == null) {
            return;
        }
        documentLoadTask = new DocumentLoadTask(context) {
            @Override
            protected void onPostExecute(LoadedDocument document) {
                view.goHome();
                if (document.isSuccess()) {
                    Logger.debug("loading success");
                    // Path and date come from the attachment, not the loaded document, and are set
                    // before the view receives it.
                    DocumentPresenter.this.document = document;
                    DocumentPresenter.this.document.setPath(attachment.getFilePath());
                    DocumentPresenter.this.document.setDate(attachment.getModifiedDate());
                    view.navigateTo(DocumentPresenter.this.document);
                } else {
                    Logger.debug("document load error code =" + document.getStatus());
                    view.selectTab(document.getStatus());
                }
            }
        };
        String path = attachment.getFilePath();
        // SERIAL_EXECUTOR runs load tasks one at a time in the order they are submitted.
        documentLoadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, path);
        Logger.debug("Loading document");
    }
}
