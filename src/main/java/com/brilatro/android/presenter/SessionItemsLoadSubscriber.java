/*
 * Loads a session's form template, prepares its display slots on the owning presenter, then starts
 * the second load step. When the template arrives, onNext adds an author slot in clients mode,
 * sorts the slots and indexes them on the presenter. It then sets the session id on the
 * presenter's session task and runs that task with a result subscriber that reaches the presenter,
 * trigger and session through this object. On error the report view goes back to progress and
 * reset state. On completion the view shows empty or prints, depending on the trigger.
 */
package com.brilatro.android.presenter;

import app.model.TimestampedRecord;
import app.model2.FormFieldSlot;
import app.model2.FormTemplate;
import refresh.RefreshTrigger;
import app.support.ViewSubscriber;
import app.ui.contract.ItemCallbacks;

import java.util.Collections;
import java.util.List;

class SessionItemsLoadSubscriber extends ViewSubscriber<FormTemplate> {
    final RefreshTrigger trigger;
    final String sessionId;
    final TimestampedRecord session;
    final SessionItemsPresenter presenter;

    SessionItemsLoadSubscriber(SessionItemsPresenter owner, ItemCallbacks view, RefreshTrigger trigger, String sessionId,
                               TimestampedRecord session) {
        super(view);
        this.presenter = owner;
        this.trigger = trigger;
        this.sessionId = sessionId;
        this.session = session;
    }

    /**
     * The slot's id matches the item field that the presenter's addLastSentAuthorField appends, so
     * populateSessionItems can map author values to a column. The label comes from the view, so
     * nothing is added unless the view is attached.
     */
    private void addAuthorFilterField(List<FormFieldSlot> fieldMappings) {
        if (presenter.modeSettings.isClientsMode() && presenter.isViewAttached()) {
            FormFieldSlot authorField = new FormFieldSlot();
            authorField.setFieldId("LAST_SENT_AUTH_FIELD_ID");
            authorField.setFieldOrder(6);
            authorField.setLabel(presenter.view.getReportLabel());
            fieldMappings.add(authorField);
        }
    }

    /**
     * Both this subscriber and the result subscriber call this from onError, so a failure at
     * either step leaves the report in the same state.
     */
    final void refreshViews() {
        presenter.view.showReportProgress();
        presenter.view.resetReport();
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // Only a PULL trigger shows the empty report. Any other trigger, including null, prints
        // it.
        if (trigger == RefreshTrigger.PULL) presenter.view.showReportEmpty();
        else presenter.view.printReport();
        presenter.startSyncIfViewAttached();
    }

    @Override
    public void onNext(FormTemplate data) {
        super.onNext(data);

        List<FormFieldSlot> fields = data.getSlots();
        // The author slot is added before sorting, so it takes its place in the slots' natural
        // order. The list from getSlots is changed in place.
        addAuthorFilterField(fields);
        Collections.sort(fields);
        presenter.indexDisplayFields(fields);
        // The session id is set on the shared session task before it runs, so that task's result
        // belongs to this session.
        presenter.sessionCache.setSessionId(sessionId);
        // This subscriber is passed along so the result subscriber can reach the presenter, the
        // trigger and the session.
        presenter.sessionCache.execute(new SessionItemsResultSubscriber(this, presenter.view, data));
    }

    @Override
    public void onError(Throwable e) {
        refreshViews();
        super.onError(e);
    }
}
