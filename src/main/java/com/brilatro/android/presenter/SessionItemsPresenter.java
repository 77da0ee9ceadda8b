/*
 * Holds the state of one session's item report and turns raw session items into display rows.
 * loadSessionItems starts a two-step load. Its subscribers fill displayFieldsById,
 * sessionLevelFields, sessionItems, titleFields, session and items here, then call back to build
 * and show the rows. Each raw item is flattened into six numbered value columns chosen by its
 * display field's code, and displayFieldsByIndex records which codes received a value. Empty
 * versus list display depends on that record. buildItemDetails later reads the same state to split
 * one item's values into title values and mapped values. start subscribes the event consumers,
 * stop disposes them, and the consumers change session and items while the screen is open.
 */
package com.brilatro.android.presenter;

import androidx.annotation.VisibleForTesting;

import events.MobileEventBus;
import io.reactivex.functions.Consumer;
import logging.Logger;
import app.model.CodedValue;
import app.model.LabelledCode;
import app.model.SessionValues;
import app.model.TimestampedRecord;
import app.model2.FormFieldModel;
import app.model2.FormFieldSlot;
import app.model2.ItemField;
import app.model2.MappedField;
import app.model2.SessionInfo;
import app.model2.SessionItem;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import refresh.RefreshTrigger;
import io.reactivex.disposables.Disposable;
import app.support.DateUtils;
import app.support.ReportRow;
import app.support.SessionListView;
import app.support.ViewSubscriber;
import events.EventBus;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.ItemTask;
import app.tasks.ModeTask;
import app.tasks.SessionTask;
import app.tasks.SimpleSubscriber;
import app.ui.contract.ItemCallbacks;
import app.ui.contract.ReportView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SessionItemsPresenter {

    /**
     * These fields are package-private because the load and result subscribers read and write them
     * directly.
     */
    final SessionListView modeSettings;
    final SessionTask sessionCache;
    final TaskLocalDataSource tracker;
    private final ItemTask loadRunner;
    private final ClientInfoTask eventBus;
    private final ModeTask userTasksRunner;
    private final Preferences preferences;
    // state
    private Disposable unfilterSubscription, eventSubscription, sendTaskSubscription;
    // model
    Map<Integer, LabelledCode> displayFieldsByIndex;
    TimestampedRecord session;
    /**
     * Raw items from the loaded form data. findSessionItemById searches these.
     */
    List<SessionItem> sessionItems;
    /**
     * Display rows built from sessionItems. These are the objects the view shows and the consumers
     * flag as owned.
     */
    List<app.model.SessionItem> items;
    List<FormFieldModel> titleFields;
    List<MappedField> sessionLevelFields;
    private String sessionId;
    // view
    ReportView view;
    // helpers
    private Map<String, LabelledCode> displayFieldsById;

    public SessionItemsPresenter(ClientInfoTask eventBus, DefaultTask defaultTask, SessionTask sessionCache, ItemTask loadRunner,
                                 ModeTask userTasksRunner, SessionListView modeSettings, TaskLocalDataSource tracker,
                                 Preferences preferences) {
        this.eventBus = eventBus;
        this.sessionCache = sessionCache;
        this.loadRunner = loadRunner;
        this.userTasksRunner = userTasksRunner;
        this.preferences = preferences;
        this.modeSettings = modeSettings;
        this.tracker = tracker;
    }

    /**
     * Linear scan by id that returns null when no title field matches. It needs titleFields, which
     * the result subscriber sets.
     */
    private FormFieldModel findTitleField(ItemField field) {
        for (FormFieldModel title : titleFields) {
            if (field.getFieldId().equals(title.getId())) return title;
        }
        return null;
    }

    final void startSyncIfViewAttached() {
        if (!isViewAttached()) return;
        view.clearReport();
    }

    /**
     * The value is written to the column named by the code. Only when the code is 1..6 is the code
     * recorded as displayed and the raw item's id copied to the row.
     */
    private void mapSessionItemField(TimestampedRecord session, app.model.SessionItem item, ItemField field, LabelledCode code, SessionItem si) {
        String fieldValue = field.getFieldValue();
        boolean mapped = setItemFieldByIndex(item, code.getCode(), fieldValue);
        if (mapped) {
            displayFieldsByIndex.put(code.getCode(), code);
            item.setItemId(si.getItemId());
        }
    }

    /**
     * Whitespace-only strings count as blank, so "  " gives false.
     */
    private boolean isNonBlank(String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * Returns false when no session-level fields have been loaded.
     */
    private boolean hasSessionLevelField(FormFieldModel fieldModel) {
        if (sessionLevelFields != null)
            for (MappedField sessField : sessionLevelFields) if (fieldModel.getId().equals(sessField.getFieldId())) return true;
        return false;
    }

    final boolean isViewAttached() {
        return view != null && view.isReportVisible();
    }

    // Collects the title values and the mapped profiling values of an item
    private void collectTitleAndMappedValues(List<ItemField> fields, HashMap<String, String> mappedNotTitleValues, List<CodedValue> titleValues) {
        //first set the session level fields, which can be both, title and mapped fields
        for (FormFieldModel field : titleFields) {
            // Session-level title values are added before the item's own values, so they come
            // first in titleValues.
            if (hasSessionLevelField(field)) addSessionTitleValue(titleValues, field);
        }

        for (ItemField field : fields) {
            FormFieldModel title = findTitleField(field);
            // A title field with non-blank id and value goes only to the title values. A non-title
            // field reaches the map only when its id, value and mapped name are all non-blank and
            // the mapped name is a profiling one. A later field with the same mapped name
            // overwrites an earlier one.
            if (title != null && hasBothValues(field.getFieldId(), field.getFieldValue()))
                titleValues.add(new CodedValue(field.getFieldValue(), title.getPositionInTitle(), title.getId()));
            else if (hasAllValues(field.getFieldId(), field.getFieldValue(), field.getMappedField()) && isProfilingField(field))
                mappedNotTitleValues.put(field.getMappedField(), field.getFieldValue());
        }
    }

    /**
     * Adds at most one value for this title and returns at the first session field that yields
     * one. Only the session-date and session-name ids produce a value, and the date uses the
     * session date format.
     */
    private void addSessionTitleValue(List<CodedValue> titleValues, FormFieldModel title) {
        if (sessionLevelFields == null) return;
        for (MappedField sessField : sessionLevelFields) {
            // The null check comes before equals because a session field without an id can't match
            // a title.
            if (sessField.getFieldId() == null || !title.getId().equals(sessField.getFieldId())) continue;
            if (sessField.getFieldId().equals("BrilaTro_Session_Date") && session != null
                    && session.getTimestamp() != null) {
                Date tempDate = session.getTimestamp();
                String value = DateUtils.getSessionDateFormat().format(tempDate);
                titleValues.add(new CodedValue(value, title.getPositionInTitle(), title.getId()));
                return;
            } else if (sessField.getFieldId().equals("BrilaTro_Session_Name") && session != null
                    && isNonBlank(session.getName())) {
                titleValues.add(new CodedValue(session.getName(), title.getPositionInTitle(), title.getId()));
                return;
            }
        }
    }

    /**
     * Unlike addSessionTitleValue, this does not stop at a match. Every session-level field with
     * an id and a mapped name contributes, and a repeated mapped name keeps the last value.
     */
    private void addSessionLevelMappedValues(HashMap<String, String> mappedNotTitleValues) {
        if (sessionLevelFields != null)
            for (MappedField sessField : sessionLevelFields) {
                if (hasBothValues(sessField.getFieldId(), sessField.getMappedField())) {

                    if (sessField.getFieldId().equals("BrilaTro_Session_Date") && session != null
                            && session.getTimestamp() != null) {

                        Date tempDate = session.getTimestamp();
                        String value = DateUtils.getSessionDateFormat().format(tempDate);
                        mappedNotTitleValues.put(sessField.getMappedField(), value);
                    } else if (sessField.getFieldId().equals("BrilaTro_Session_Name") && session != null
                            && isNonBlank(session.getName())) {
                        mappedNotTitleValues.put(sessField.getMappedField(), session.getName());
                    }
                }
            }
    }

    /**
     * Replaces the id map on every call. populateSessionItems looks fields up here, so the load
     * subscriber calls this first.
     */
    final void indexDisplayFields(List<FormFieldSlot> fieldMappings) {
        displayFieldsById = new LinkedHashMap<String, LabelledCode>(fieldMappings.size());

        for (FormFieldSlot dfm : fieldMappings) {
            LabelledCode lc = new LabelledCode(dfm.getDisplayFieldGuid(), dfm.getFieldId(), dfm.getFieldOrder(), dfm.getLabel());
            displayFieldsById.put(dfm.getFieldId(), lc);
        }

    }

    // Writes the value into the item's column 1..6; returns false for any other code
    private boolean setItemFieldByIndex(app.model.SessionItem item, int code, String value) {
        // For example, code 4 calls setValue4 and returns true. Code 0 or 7 writes nothing and
        // returns false.
        if (code == 1) item.setValue1(value);
        else if (code == 2) item.setValue2(value);
        else if (code == 3) item.setValue3(value);
        else if (code == 4) item.setValue4(value);
        else if (code == 5) item.setValue5(value);
        else if (code == 6) item.setValue6(value);
        else return false;
        return true;
    }

    /**
     * Each raw item becomes one row. Fields whose id has a display slot fill that slot's column,
     * and any other field's value is passed to the row's addValue. For example, a slot for field
     * "A" with code 2 and a field A="x" give value2="x" and record code 2. An unknown field id
     * goes to addValue.
     */
    final List<app.model.SessionItem> populateSessionItems(List<SessionItem> sessionItems, TimestampedRecord session) {
        List<app.model.SessionItem> items = new ArrayList<>();
        displayFieldsByIndex = new LinkedHashMap<>();
        for (SessionItem si : sessionItems) {
            app.model.SessionItem item = new app.model.SessionItem();

            Logger.debug("populateSessionItemsAndDisplayFieldMappingHeaders -> do getSessionItemFields exist: %s",
                    !si.getSessionItemFields().isEmpty());
            // Items without fields get no session name or date columns.
            if (si.getSessionItemFields() != null && !si.getSessionItemFields().isEmpty())
                addSessionNameAndDate(session, item);
            // The author field is appended to the raw item's own list, so the loop below maps it
            // like any other field. It only reaches a column when the load subscriber added the
            // matching author slot.
            addLastSentAuthorField(si);
            for (ItemField field : si.getSessionItemFields()) {
                LabelledCode dfm = displayFieldsById.get(field.getFieldId());
                if (dfm != null) mapSessionItemField(session, item, field, dfm, si);
                else item.addValue(field.getFieldValue());
            }
            items.add(item);
        }
        return items;
    }

    /**
     * The name column and its code are recorded whenever a name slot exists, even if the name is
     * null. The date is recorded only with a non-null timestamp and uses the display date format.
     * session must be non-null.
     */
    private void addSessionNameAndDate(TimestampedRecord session, app.model.SessionItem item) {
        LabelledCode nameCode = displayFieldsById.get("BrilaTro_Session_Name");
        LabelledCode dateCode = displayFieldsById.get("BrilaTro_Session_Date");

        if (nameCode != null) {
            int code = nameCode.getCode();
            setItemFieldByIndex(item, code, session.getName());
            displayFieldsByIndex.put(code, nameCode);
        }

        if (dateCode != null && session.getTimestamp() != null) {
            int code = dateCode.getCode();
            setItemFieldByIndex(item, code, DateUtils.getDisplayDateFormat().format(session.getTimestamp()));
            displayFieldsByIndex.put(code, dateCode);
        }
    }

    /**
     * A non-null empty map shows no results even when rows exist. Otherwise, no rows shows the
     * list state, and rows are shown together with the map, which may be null.
     */
    final void showItemsOrEmptyState(List<app.model.SessionItem> items, Map<Integer, LabelledCode> displayFieldsMap) {
        if (displayFieldsMap != null && displayFieldsMap.isEmpty()) {
            showNoResults();
            view.saveReport();
        } else if (items.isEmpty()) {
            showItemsList();
            view.saveReport();
        } else {
            view.showReport(items, displayFieldsMap);
            view.setReportValues(displayFieldsMap);
        }
    }

    // Marks items that have an owner or that match a report row of the current session
    final void markOwnedItems(List<app.model.SessionItem> items) {
        // Does nothing while the view is missing or hidden. Flags are only ever set to true here,
        // never cleared.
        if (view == null || !view.isReportVisible()) return;
        for (app.model.SessionItem item : items) {
            if (item.getOwner() != null) {
                item.setOwned(true);
            } else {
                for (ReportRow row : view.getReportRows()) {
                    // Reads session.getCode(), so session must already be set; the result
                    // subscriber sets it before calling this.
                    if (row.getSessionCode().equals(session.getCode()) && row.getItemId().equals(item.getItemId()))
                        item.setOwned(true);
                }
            }
        }
    }

    /**
     * The three bus subscriptions are stored so stopSyncListeners can dispose them.
     */
    private void startSyncListeners() {
        Logger.debug("startSyncListener");

        // SyncSession
        eventBus.execute(new SyncSessionSubscriber(view));

        // SessionClosed
        eventSubscription = MobileEventBus.subscribe(new SessionClosedConsumer());

        // SendTask
        sendTaskSubscription = MobileEventBus.subscribe(new SendTaskConsumer());

        // UnfilterToggles
        unfilterSubscription = MobileEventBus.subscribe(new UnfilterToggleConsumer());

        // Check task rights of the current user
        checkUserTaskRights();
    }

    private void stopSyncListeners() {
        Logger.debug("stopSyncListeners");

        // Each null check lets stop run before start without failing.
        if (eventBus != null) eventBus.unsubscribe();
        if (eventSubscription != null) eventSubscription.dispose();
        if (sendTaskSubscription != null) sendTaskSubscription.dispose();
        if (unfilterSubscription != null) unfilterSubscription.dispose();
    }

    private boolean hasBothValues(String fieldId, String fieldValue) {
        return isNonBlank(fieldId) && isNonBlank(fieldValue);
    }

    private boolean hasAllValues(String fieldId, String fieldValue, String fieldMap) {
        return isNonBlank(fieldId) && isNonBlank(fieldValue) && isNonBlank(fieldMap);
    }

    /**
     * Only in clients mode. The field's value is the item's last sent author.
     */
    private void addLastSentAuthorField(SessionItem si) {
        if (modeSettings.isClientsMode()) {
            ItemField field = new ItemField();
            field.setFieldId("LAST_SENT_AUTH_FIELD_ID");
            field.setFieldValue(si.getLastSentAuthor());
            field.setMappedField("LAST_SENT_AUTH_FIELD_ID");
            si.getSessionItemFields().add(field);
        }
    }

    /**
     * True only for these five mapped names. Null gives false.
     */
    private boolean isProfilingField(ItemField field) {
        String mapped = field.getMappedField();
        if (mapped != null && (mapped.equals("profiling_location") || mapped.equals("profiling_parentname")
                || mapped.equals("profiling_childname") || mapped.equals("profiling_notes")
                || mapped.equals("profiling_datetime"))
                )
            return true;
        return false;
    }

    /**
     * Returns null when no raw item has this id. sessionItems must have been loaded.
     */
    private SessionItem findSessionItemById(String itemId) {
        for (SessionItem item : sessionItems) {
            if (item.getItemId().equals(itemId)) return item;
        }
        return null;
    }

    /**
     * sessionId is set right away, before loading finishes, so SyncSessionSubscriber can match
     * sync events for this session. The session object itself is stored only when results arrive.
     */
    public void loadSessionItems(TimestampedRecord session, RefreshTrigger trigger) {
        String code = session.getCode();
        sessionId = code;
        loadRunner.execute(new SessionItemsLoadSubscriber(this, view, trigger, code, session));
    }

    public void checkUserTaskRights() {
        userTasksRunner.execute(new UserTasksRightSubscriber());
    }

    public void start() {
        startSyncListeners();
    }

    public void setSearchHint() {
        String label = modeSettings.isClientsMode() ? view.getReportTitle() : view.getReportSubtitle();
        view.setReportText(label);
    }

    /**
     * Map this Item fields to the Session Title and not so fields
     */
    public SessionValues buildItemDetails(app.model.SessionItem item) {
        // Session-level mapped values go in first, so an item field with the same mapped name
        // overwrites them. If the item is not found, only session-level mapped values are returned
        // and titleValues stays empty.
        SessionItem si = findSessionItemById(item.getItemId());
        HashMap<String, String> mappedNotTitleValues = new HashMap<>();
        ArrayList<CodedValue> titleValues = new ArrayList<>();
        addSessionLevelMappedValues(mappedNotTitleValues);
        if (si != null) collectTitleAndMappedValues(si.getSessionItemFields(), mappedNotTitleValues, titleValues);

        // session is null after a SessionClosedEvent; the session code is then null.
        SessionValues values = new SessionValues(mappedNotTitleValues, titleValues, session != null ? session.getCode() : null, item.getItemId());
        return values;
    }

    /**
     * Stores Clients Mode as the task source.
     */
    public void setClientsModeSource() {
        preferences.putString("Source", "Clients Mode");
    }

    public void setView(ReportView reportView) {
        this.view = reportView;
    }

    /**
     * If the report isn't ready, this falls back to the empty state. Otherwise clients mode
     * reloads the report and other modes hide it.
     */
    public void showItemsList() {
        if (!isViewAttached()) return;

        view.showReportDialog();

        if (!view.isReportReady()) {
            showEmptyState();
            return;
        }

        if (modeSettings.isClientsMode()) view.reloadReport();
        else view.hideReport();

    }

    public void showEmptyState() {
        if (!isViewAttached()) return;
        view.showReportDialog();

        if (modeSettings.isClientsMode()) view.openReport();
        else view.showReportError();
    }

    public void showNoResults() {
        if (!isViewAttached()) return;
        view.showReportDialog();

        if (!view.isReportReady()) {
            showEmptyState();
            return;
        }
        view.hideReportDialog();
    }

    /**
     * start 0 and count 0 shows the list. start 0 with non-empty text sets the title, for example
     * start=0, count=3, s="abc". Any other start, such as 2, exports.
     */
    public void onSearchTextChanged(CharSequence s, int start, int count) {
        if (start == 0 && count == 0) {
            showItemsList();
            view.saveReport();

        } else if (start == 0 && s != null && s.length() > 0) {
            view.showReportDialog();

            String label = modeSettings.isClientsMode() ? view.getReportTitle() : view.getReportSubtitle();
            view.setReportTitle(label);


        } else {
            view.exportReport();
        }
    }

    public void postRefreshEvent() {
        MobileEventBus.post(new MobileEventBus.RefreshEvent());
    }

    public void stop() {
        stopSyncListeners();
    }

    public void onScreenClosed() {
        tracker.clearAll();
    }

    /**
     * Each consumer receives every bus object and acts only on its own event type.
     */
    public class UnfilterToggleConsumer implements Consumer<Object> {
        @Override
        public void accept(Object o) throws Exception {
            if (o instanceof MobileEventBus.UnfilterToggleEvent) {
                Logger.debug("UnfilterToggleEvent: ");
                if (view != null) view.closeReport();
            }
        }
    }

    public class SendTaskConsumer implements Consumer<Object> {
        @Override
        public void accept(Object o) throws Exception {
            if (o instanceof MobileEventBus.SendTaskEvent) {
                Logger.debug("MobileEventBus.SendTaskEvent received");
                MobileEventBus.SendTaskEvent event = (MobileEventBus.SendTaskEvent) o;
                String sessionCode = event.getSessionCode();
                String itemId = event.getItemId();

                // Acts only when both ids are present, the code matches the current session and
                // clients mode is on. The view is redrawn with the current column map even if no
                // row matched.
                if (sessionCode != null && itemId != null)
                    if (session != null && sessionCode.equals(session.getCode()) && modeSettings.isClientsMode()) {
                        for (app.model.SessionItem item : items) {
                            if (item.getItemId().equals(itemId)) {
                                item.setOwned(true);
                                view.setReportSubtitle(itemId);
                                break;
                            }
                        }
                        showItemsOrEmptyState(items, displayFieldsByIndex);
                    }
            }
        }
    }

    public class SessionClosedConsumer implements Consumer<Object> {
        @Override
        public void accept(Object o) throws Exception {
            // Once session and sessionId are cleared, buildItemDetails passes a null session code.
            // equalsIgnoreCase(null) is false, so SyncSessionSubscriber matches no session.
            if (o instanceof MobileEventBus.SessionClosedEvent) {
                // Remove associations
                session = null;
                sessionId = null;

                view.refreshReport();
                showItemsList();
                view.saveReport();
            }
        }
    }

    /**
     * Matches the session id case-insensitively and reacts only to the first matching session
     * while the view is attached.
     */
    public class SyncSessionSubscriber extends ViewSubscriber<Object> {

        public SyncSessionSubscriber(ItemCallbacks view) {
            super(view);
        }

        @Override
        public void onNext(Object o) {
            if (o instanceof EventBus.SessionsEvent) {
                EventBus.SessionsEvent sessEvent = (EventBus.SessionsEvent) o;
                for (SessionInfo session : sessEvent.getSessions()) {
                    if (session.getSessionId().equalsIgnoreCase(sessionId) && isViewAttached()) {
                        if (modeSettings.isClientsMode()) view.shareReport();
                        else view.hideReportProgress();
                        break;
                    }
                }
            }
        }
    }

    @VisibleForTesting
    class UserTasksRightSubscriber extends SimpleSubscriber<ModeTask.AccessMode> {

        @Override
        public void onNext(ModeTask.AccessMode value) {
            Logger.info("On Task right");
            view.setReportListener(value);
        }

        @Override
        public void onError(Throwable t) {
            // On failure the listener gets MODE_NO_RIGHT, so a failed rights check grants no task
            // rights.
            Logger.error(t, "UserTasksRightSubscriber-> onError");
            view.setReportListener(ModeTask.AccessMode.MODE_NO_RIGHT);
        }
    }
}
