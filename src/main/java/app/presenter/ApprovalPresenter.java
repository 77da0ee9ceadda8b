/*
 * Drives the detail screen of one approval task and sends the results to a DocumentView. It holds
 * the current ApprovalTask, opens and tracks its attachments, submits approve or reject actions,
 * and reacts to task-change events. approvalTask is shared state. showApprovalTask sets it, and
 * document opens and change events replace it. Many public methods read it, so showApprovalTask
 * must run before them. Approve and reject both finish in ApprovalActionSubscriber, which reports
 * analytics and updates the view on success, or maps the failure to a view call. onStart and
 * onStop open and close the event subscription.
 */
package app.presenter;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import app.approval.ApprovalAttachment;
import app.approval.ApprovalTask;
import app.approval.WorkflowStepOption;
import events.EventBus;
import logging.Logger;
import mapper.ApprovalMapper;
import mapper.WorkflowStepOptionMapper;
import app.model2.SettingsMap;
import approval.ApprovalActionResult;
import approval.ApprovalTaskKey;
import app.support.AttachmentIcons;
import app.tasks.ActionSummaryTask;
import app.tasks.ApprovalActionTask;
import app.tasks.ApprovalDetailTask;
import app.tasks.AttachmentTask;
import app.tasks.ClientInfoTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileGuidApprovalTask;
import app.tasks.ProgressTimerTask;
import app.tasks.SimpleSubscriber;
import app.ui.contract.DocumentView;
import util.StepRules;

import com.brilatro.android.R;
import com.brilatro.android.data.exception.ActionApprovalRequestException;
import com.brilatro.android.data.exception.WorkFlowStepOptionGuidNotFoundException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class ApprovalPresenter {

    private DocumentView view;
    /**
     * Package-private current task. It stays null until showApprovalTask or a subscriber sets it.
     */
    ApprovalTask approvalTask;

    /**
     * Hold the latest subscribers. Each openDocument, submitApproval or submitRejection call
     * replaces them.
     */
    public DocumentSubscriber documentObserver;
    public ApprovalActionSubscriber actionObserver;

    private final FileGuidApprovalTask openDocumentUseCase;
    private final ApprovalActionTask approvalSubmitUseCase;

    private final ClientInfoTask eventSubscriptions;
    private final ProgressTimerTask userSession;
    private final ApprovalDetailTask rejectUseCase;
    private final FileApprovalTask analytics;
    private final AttachmentTask approvalAnalytics;
    private final ActionSummaryTask rejectAnalytics;

    /**
     * Only stores the eight tasks. Nothing runs until onStart or a public action is called.
     */
    public ApprovalPresenter(FileGuidApprovalTask openDocumentUseCase, ApprovalActionTask approvalSubmitUseCase,
                             ClientInfoTask eventSubscriptions, ProgressTimerTask userSession,
                             ApprovalDetailTask rejectUseCase, FileApprovalTask analytics,
                             AttachmentTask approvalAnalytics, ActionSummaryTask rejectAnalytics) {
        this.openDocumentUseCase = openDocumentUseCase;
        this.approvalSubmitUseCase = approvalSubmitUseCase;
        this.eventSubscriptions = eventSubscriptions;
        this.userSession = userSession;
        this.rejectUseCase = rejectUseCase;
        this.analytics = analytics;
        this.approvalAnalytics = approvalAnalytics;
        this.rejectAnalytics = rejectAnalytics;
    }

    /**
     * Runs two separate step checks on the task's option guids. A
     * WorkFlowStepOptionGuidNotFoundException from the signature check dismisses the spinner, and
     * one from the save check shows the save button. Because the try blocks are separate, the save
     * check still runs after the signature check throws.
     */
    private void reportApprovalTask(ApprovalTask approvalTask) {
        List<WorkflowStepOption> stepOptions = approvalTask.getWorkflowStepOptions();
        try {
            StepRules.checkSignatureSteps(WorkflowStepOptionMapper.toGuids(stepOptions));
        } catch (WorkFlowStepOptionGuidNotFoundException e) {
            view.dismissSpinner();
        }
        try {
            StepRules.checkSaveSteps(WorkflowStepOptionMapper.toGuids(stepOptions));
        } catch (WorkFlowStepOptionGuidNotFoundException e) {
            view.showSaveButton();
        }
    }

    private void registerEvents() {
        subscribe(new ApprovalEventSubscriber());
    }

    /**
     * Runs the event subscriptions task with an ApprovalEventSubscriber. onStop ends that
     * subscription through unregisterEvents.
     */
    private void subscribe(ApprovalEventSubscriber eventSubscriber) {
        eventSubscriptions.execute(new ApprovalEventSubscriber());
    }

    private void unregisterEvents() {
        eventSubscriptions.unsubscribe();
    }

    /**
     * Joins the display names of the attachment types with commas and no trailing comma. Two
     * attachments with names A and B give "A,B", and no attachments give an empty string. The
     * count comes from getAttachmentCount rather than the list size, and one SimpleSubscriber is
     * shared by both analytics tasks.
     */
    private void trackApprovalOpened(ApprovalTask approvalTask) {

        // A null task sends no analytics.
        if (approvalTask == null) return;

        int documentCount = approvalTask.getAttachmentCount();
        List<ApprovalAttachment> documents = approvalTask.getAttachments();
        String types = "";
        for (int i = 0; i < documents.size(); i++) {
            if (i == documents.size() - 1) {
                types += AttachmentIcons.toDisplayName(documents.get(i).getType());
            } else {
                types += AttachmentIcons.toDisplayName(documents.get(i).getType()) + ",";
            }
        }
        analytics.setOwnerId("approval_opening");
        analytics.setFileGuid("select_content");
        SettingsMap settingsMap = new SettingsMap();
        settingsMap.putValue("approvals_doc_count", documentCount + "");
        settingsMap.putValue("approvals_doc_types", types);
        analytics.setSignature(settingsMap);

        approvalAnalytics.setAttachmentCount(documentCount);
        approvalAnalytics.setAttachmentTypes(types);
        approvalAnalytics.report();
        SimpleSubscriber subscriber = new SimpleSubscriber();
        approvalAnalytics.execute(subscriber);

        analytics.execute(subscriber);
    }

    /**
     * A key is hidden when its chosen action state id equals one of two fixed ids. A null or empty
     * id is never hidden.
     */
    private boolean isHiddenTask(ApprovalTaskKey taskKey) {
        String approvalTaskKey = taskKey.getChosenActionStateId();

        if (TextUtils.isEmpty(approvalTaskKey)) return false;

        boolean propToBeResigned = approvalTaskKey.equals("{e187f6b5-ab33-4501-8984-b25434774d25}");
        boolean submittedTask = approvalTaskKey.equals("{91105b07-89f3-4d7f-8c30-f39b463f4fdd}");
        return (propToBeResigned || submittedTask);
    }

    /**
     * Replaces the current task and renames the document in the view from the new task.
     */
    private void updateApprovalTask(ApprovalTask approvalTask) {
        this.approvalTask = approvalTask;
        view.renameDocument(approvalTask);
    }

    /**
     * The subscriber gets false for approve plus the note length, which trackApprovalAction later
     * reports. A 12-character note is sent as reject_note_length "12".
     */
    private void beginRejection(String reason) {

        view.showCancel();
        ApprovalActionSubscriber observer = new ApprovalActionSubscriber(false, reason.length());
        submitRejection(reason, observer);
    }

    // -- Public API

    public void setView(DocumentView view) {
        this.view = view;
    }

    public void onStart() {
        registerEvents();
    }

    public void onStop() {
        unregisterEvents();
    }

    /**
     * Does nothing when index is at or past the end of the list, or when the attachment is already
     * read. Otherwise it sends the attachment id, true and the task id to the open task, and
     * DocumentSubscriber shows the page on completion.
     */
    public void openDocument(int index) {

        if (approvalTask.getAttachments().size() <= index) return;

        ApprovalAttachment att = approvalTask.getAttachments().get(index);
        if (att.isRead()) return;
        documentObserver = new DocumentSubscriber(index);
        openDocumentUseCase.setApproval(att.getAttachmentId(), true, approvalTask.getApprovalTaskId());
        openDocumentUseCase.execute(documentObserver);
    }

    /**
     * Calls showPage for each read attachment. It loops up to getAttachmentCount, so that count
     * must not exceed the size of the attachment list.
     */
    public void markReadDocuments() {

        for (int i = 0; i < approvalTask.getAttachmentCount(); i++) {
            if (approvalTask.getAttachments().get(i).isRead()) {
                view.showPage(i);
            }
        }
    }

    public void approve() {
        approveWithComment("");
    }

    /**
     * Removes the page at the first unread index. When every attachment is read, nothing is
     * removed, so the -1 from firstUnreadIndex is not passed on.
     */
    public void scrollToUnread() {

        if (!allDocumentsRead()) {
            view.removePage(firstUnreadIndex());
        }
    }

    /**
     * Sends one analytics event carrying the action and the cancel type as settings values.
     */
    public void trackActionCancelled(String action, String type) {

        analytics.setOwnerId("approval_action_cancelled");
        analytics.setFileGuid("select_content");
        SettingsMap settingsMap = new SettingsMap();
        settingsMap.putValue("action_approval_task_type", action);
        settingsMap.putValue("action_type", type);
        analytics.setSignature(settingsMap);
        analytics.execute(new SimpleSubscriber());
    }

    /**
     * reject_note_length is added only for a positive length, so approvals, which pass 0, leave it
     * out. The summary task receives the action, whether all attachments are read and whether a
     * note was added. It runs before the analytics event, and both use one subscriber.
     */
    public void trackApprovalAction(String action, int rejectNoteLength) {

        analytics.setOwnerId("action_approval_task");
        analytics.setFileGuid("select_content");
        SettingsMap settingsMap = new SettingsMap();
        settingsMap.putValue("action_approval_task_type", action);
        if (rejectNoteLength > 0) {
            settingsMap.putValue("reject_note_length", rejectNoteLength + "");
        }
        SimpleSubscriber subscriber = new SimpleSubscriber();
        rejectAnalytics.setAction(action);
        rejectAnalytics.setViewedAllAttachments(allDocumentsRead());
        rejectAnalytics.setCommentsAdded(rejectNoteLength > 0);
        rejectAnalytics.logSummary();
        rejectAnalytics.execute(subscriber);
        analytics.setSignature(settingsMap);
        analytics.execute(subscriber);
    }

    /**
     * Converts the type to its display name and sends the page count as a string, so 5 pages
     * become "5".
     */
    public void trackDocumentRendered(String docType, int numPages) {

        String type = AttachmentIcons.toDisplayName(docType);
        analytics.setOwnerId("approval_doc_rendering");
        analytics.setFileGuid("select_content");
        SettingsMap settingsMap = new SettingsMap();
        settingsMap.putValue("approval_doc_type", type);
        settingsMap.putValue("approval_doc_page_count", numPages + "");
        analytics.setSignature(settingsMap);
        analytics.execute(new SimpleSubscriber());
    }

    /**
     * Returns the index of the first unread attachment, or -1 when every attachment is read or
     * there are none.
     */
    public int firstUnreadIndex() {

        for (int i = 0; i < approvalTask.getAttachments().size(); i++) {
            if (!approvalTask.getAttachments().get(i).isRead()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Maps the error key to a string resource. attachmentError and dictationError each have their
     * own resource, and any other key falls to the default. The chosen id is passed to selectPage.
     */
    public void showError(String error) {

        int page = 0;
        switch (error) {
            case "attachmentError":
                page = R.string.approve_error;
                break;
            case "dictationError":
                page = R.string.could_not_dismiss_dictation;
                break;
            default:
                page = R.string.could_not_remove_task;
        }

        if (page != 0) {
            view.selectPage(page);
        }
    }

    public void updateDocumentStatus(int index, boolean isSelected, boolean isRead) {
        view.updatePageState(index, isSelected, isRead);
    }

    /**
     * Returns true for an empty attachment list. It logs each read flag at verbose level and stops
     * at the first unread attachment.
     */
    public boolean allDocumentsRead() {

        for (int i = 0; i < approvalTask.getAttachments().size(); i++) {
            ApprovalAttachment att = approvalTask.getAttachments().get(i);

            Logger.verbose("#### approval.hasDocumentBeenRead " + att.isRead());
            if (!att.isRead()) return false;
        }

        return true;
    }

    /**
     * Approval passes a note length of 0, which keeps reject_note_length out of the analytics.
     */
    public void approveWithComment(String comment) {
        ApprovalActionSubscriber observer = new ApprovalActionSubscriber(true, 0);
        submitApproval(comment, observer);
    }

    @VisibleForTesting
    void submitApproval(String comment, ApprovalActionSubscriber observer) {
        actionObserver = observer;
        approvalSubmitUseCase.setComment(comment);
        approvalSubmitUseCase.setApproval(ApprovalMapper.toKey(approvalTask));
        approvalSubmitUseCase.execute(actionObserver);
    }

    /**
     * Clears the pages and reports a cancelled reject action.
     */
    public void cancel() {
        view.clearPages();
        trackActionCancelled("reject", "canceled");
    }

    /**
     * Shows the signature with the session task, shows the pages of read attachments, then runs
     * the step checks that may dismiss the spinner or show the save button.
     */
    public void completeApproval() {
        view.showSignature(userSession);
        markReadDocuments();
        reportApprovalTask(approvalTask);
    }

    public void navigateBack() {
        view.hideDocumentList();
    }

    /**
     * A null, empty or whitespace-only note re-enables editing and submits nothing. Otherwise the
     * trimmed note is submitted, so "  ok " is sent as "ok" with a length of 2.
     */
    public void rejectWithNote(String note) {

        if (note == null || note.trim().length() <= 0) {
            view.enableEditing();
        } else {
            view.clearPages();
            beginRejection(note.trim());
        }
    }

    /**
     * Shares the task only when it is non-null, and reloads the documents in both cases.
     */
    public void onApprovalLoaded(ApprovalTask approvalTask) {
        if (approvalTask != null) {
            view.shareDocument(approvalTask);
        }
        view.reloadDocuments();
    }

    @VisibleForTesting
    void submitRejection(String reason, ApprovalActionSubscriber observer) {
        actionObserver = observer;
        rejectUseCase.setComment(reason);
        rejectUseCase.setApproval(ApprovalMapper.toKey(approvalTask));
        rejectUseCase.execute(actionObserver);
    }

    /**
     * Sets the current task before tracking it. Calling this gives the other methods a task to
     * read.
     */
    public void showApprovalTask(ApprovalTask approvalTask) {
        this.approvalTask = approvalTask;
        trackApprovalOpened(approvalTask);
    }

    // -- Subscribers

    public class ApprovalEventSubscriber extends SimpleSubscriber<Object> {

        /**
         * For TaskChanged, when a key with the current task's id is present, the list is shown
         * unless that key is hidden. The current task is then replaced in every case, by the
         * matching key or, when none matches, by its own key. For TaskIdsChanged, the list is
         * shown when the ids include the current task id.
         */
        @Override
        public void onNext(Object t) {
            if (t instanceof EventBus.TaskChanged) {
                Logger.debug("ApprovalListEventBusSubscriber-> DBApprovalTaskUpdateEvent");
                EventBus.TaskChanged evt = (EventBus.TaskChanged) t;

                if (containsTask(evt.getTaskKeys(), ApprovalMapper.toKey(approvalTask))) {
                    ApprovalTaskKey task = findTask(evt.getTaskKeys(), ApprovalMapper.toKey(approvalTask));
                    if (!isHiddenTask(task)) {
                        view.showApprovalList();
                    }
                }

                updateTask(ApprovalMapper.toApprovalTask(findTask(evt.getTaskKeys(), ApprovalMapper.toKey(approvalTask))));

            } else if (t instanceof EventBus.TaskIdsChanged) {
                Logger.debug("ApprovalListEventBusSubscriber-> DBApprovalTaskChangeEvent");

                EventBus.TaskIdsChanged eventBus = (EventBus.TaskIdsChanged) t;
                if (eventBus.getTaskIds().contains(approvalTask.getApprovalTaskId())) {
                    // The current approval task is among the changed ones
                    view.showApprovalList();
                }
            }
        }

        /**
         * Errors on the event stream are not acted on here.
         */
        @Override
        public void onError(Throwable t) {
        }

        /**
         * Replaces the current task and renames the document in the view.
         */
        private void updateTask(ApprovalTask t) {
            approvalTask = t;
            view.renameDocument(t);
        }

        /**
         * Compares approval task ids and returns the first match. When nothing matches it returns
         * the key passed in.
         */
        ApprovalTaskKey findTask(List<ApprovalTaskKey> keys, ApprovalTaskKey key) {

            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).getApprovalTaskId().equals(key.getApprovalTaskId())) {
                    return keys.get(i);
                }
            }

            return key;
        }

        /**
         * Uses the same id comparison as findTask, so the two agree on whether a key is present.
         */
        boolean containsTask(List<ApprovalTaskKey> keys, ApprovalTaskKey key) {

            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).getApprovalTaskId().equals(key.getApprovalTaskId())) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Opens one attachment. onNext replaces the current task, and onCompleted shows the page at the
     * index captured at creation.
     */
    public class DocumentSubscriber extends SimpleSubscriber<ApprovalTaskKey> {

        /**
         * Captured at creation, so onCompleted shows the page that was opened even if a later open
         * replaces documentObserver.
         */
        private final int documentIndex;

        public DocumentSubscriber(int index) {
            super();
            documentIndex = index;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            view.showPage(documentIndex);
        }

        @Override
        public void onNext(ApprovalTaskKey t) {
            // The key returned by the open task is mapped and replaces the current task.
            updateApprovalTask(ApprovalMapper.toApprovalTask(t));
        }
    }

    /**
     * Finishes an approve or reject submission. The constructor flags pick the success path and
     * the note length for analytics.
     */
    public class ApprovalActionSubscriber extends SimpleSubscriber<ApprovalActionResult> {

        final boolean approve;
        final int rejectNoteLength;

        public ApprovalActionSubscriber(boolean approve, int rejectNoteLength) {
            super();
            this.approve = approve;
            this.rejectNoteLength = rejectNoteLength;
        }

        @Override
        public void onNext(ApprovalActionResult result) {
            // On success it reports the action, then opens the returned task in the view for an
            // approval or deletes it for a rejection. On failure the result's error message goes
            // through showError.
            super.onNext(result);

            if (result.isSuccess()) {
                if (approve) {
                    trackApprovalAction("approve", rejectNoteLength);
                    view.openDocument(ApprovalMapper.toApprovalTask(result.getApprovalTask()));
                } else {
                    trackApprovalAction("reject", rejectNoteLength);
                    view.deleteDocument(ApprovalMapper.toApprovalTask(result.getApprovalTask()));
                }
            } else {
                String error = result.getErrorMessage();
                showError(error);
            }
        }

        @Override
        public void onError(Throwable error) {
            // Socket timeouts and socket errors call showPreview, an unknown host calls
            // hidePreview, and ActionApprovalRequestException passes its message to showError. Any
            // other error disables editing, and every branch ends with showSpinner.
            super.onError(error);
            error.printStackTrace();

            if (error instanceof SocketTimeoutException || error instanceof SocketException) {
                view.showPreview();
            } else if (error instanceof UnknownHostException) {
                view.hidePreview();
            } else if (error instanceof ActionApprovalRequestException) {
                showError(error.getMessage());
            } else {
               view.disableEditing();
            }

            view.showSpinner();
        }

        /**
         * Completion needs no action.
         */
        @Override
        public void onCompleted() {
        }
    }
}
