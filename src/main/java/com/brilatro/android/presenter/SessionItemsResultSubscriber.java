/*
 * Receives a session's form data after the template step and fills the presenter's session fields,
 * title fields, raw items and session. It then builds the display rows, marks owned ones, shows
 * them and puts the report back into progress and reset state. Finally, it records the item count
 * when the trigger is SELECT or PULL.
 */
package com.brilatro.android.presenter;

import logging.Logger;
import app.model2.FormData;
import app.model2.FormTemplate;
import refresh.RefreshTrigger;
import app.support.ViewSubscriber;
import app.ui.contract.ItemCallbacks;

class SessionItemsResultSubscriber extends ViewSubscriber<FormData> {
    final SessionItemsLoadSubscriber loadSubscriber;
    final FormTemplate template;

    SessionItemsResultSubscriber(SessionItemsLoadSubscriber subscriber, ItemCallbacks view, FormTemplate template) {
        super(view);
        this.loadSubscriber = subscriber;
        this.template = template;
    }

    @Override
    public void onNext(FormData data) {
        // The session must be stored before the rows are built, because markOwnedItems reads the
        // session's code. The other fields serve later buildItemDetails calls.
        loadSubscriber.presenter.sessionLevelFields = data.getMappedFields();
        Logger.debug("mGetSessionItemsUseCase -> mSessionLevelFields: %s", data.getMappedFields());
        loadSubscriber.presenter.sessionItems = data.getSessionItems();
        loadSubscriber.presenter.titleFields = template.getFields();
        loadSubscriber.presenter.session = loadSubscriber.session;
        loadSubscriber.presenter.items = loadSubscriber.presenter.populateSessionItems(data.getSessionItems(), loadSubscriber.session);
        loadSubscriber.presenter.markOwnedItems(loadSubscriber.presenter.items);
        loadSubscriber.presenter.showItemsOrEmptyState(loadSubscriber.presenter.items, loadSubscriber.presenter.displayFieldsByIndex);
        loadSubscriber.presenter.view.showReportProgress();
        loadSubscriber.presenter.view.resetReport();
        // A null or other trigger, or null items, records nothing. For example, SELECT with 12
        // items calls trackSelection(12).
        if (loadSubscriber.trigger != null && data.getSessionItems() != null
                && loadSubscriber.trigger == RefreshTrigger.SELECT)
            loadSubscriber.presenter.tracker.trackSelection(data.getSessionItems().size()).subscribe();
        else if (loadSubscriber.trigger != null && data.getSessionItems() != null
                && loadSubscriber.trigger == RefreshTrigger.PULL)
            loadSubscriber.presenter.tracker.trackPull(data.getSessionItems().size()).subscribe();
    }

    @Override
    public void onError(Throwable e) {
        // Shares the load subscriber's reset, so both load steps fail the same way.
        loadSubscriber.refreshViews();
        super.onError(e);
    }

}
