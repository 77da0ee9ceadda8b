/*
 * Keeps a list of labelled items, one per form field slot, and emits it as a single '-'-joined
 * string through RxJava Observables. Items come from three places: syncAll at construction, the
 * updateTypeN methods and syncList. publish sorts the list, joins the labels, clears the
 * listener's completed flag and emits. That flag is shared state: while it is set, field updates
 * still change the list but emit nothing.
 */
package app.presenter;

import app.model.CodedValue;
import app.model.PriorityItem;
import app.model.TaskModel;
import app.model2.FormFieldBinding;
import app.model2.FormFieldModel;
import app.model2.FormTemplate;
import app.model2.TaskFormData;
import app.ui.contract.MainView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChecklistManager {
    /**
     * Items are keyed by an int slot: 1 to 6 for the fixed fields and 9 for every syncList entry.
     * findItem returns only the first match, so slot 9 entries can't be updated one by one.
     */
    private final List<PriorityItem> items;
    private final FormTemplate config;
    private final TaskModel listener;
    /**
     * When true, syncAll, field updates and syncList all leave the list unchanged.
     */
    private final boolean offline;
    private final TaskFormData formData;

    /**
     * With doFullSync false the list starts empty and fills only through later updates or
     * syncList.
     */
    public ChecklistManager(TaskFormData formData, TaskModel listener, boolean offline, boolean doFullSync) {
        this.formData = formData;
        this.items = new ArrayList<>(5);
        this.config = formData.getSchema();
        this.listener = listener;
        this.offline = offline;
        if (doFullSync) {
            this.syncAll(offline);
        }

    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().length() <= 0;
    }

    // Emits the sorted item labels joined by '-' and completes.
    private void publish(rx.Subscriber<? super String> subscriber) {
        Collections.sort(this.items);
        String result = this.joinIds(this.items);
        // Clearing the completed flag before emitting means the next field update emits a string
        // again instead of only editing the list.
        this.notifyBusyOff();
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    /**
     * If no item has this index, findItem returns null and remove(null) does nothing, since the
     * list never holds null.
     */
    private void removeItemAt(int index) {
        PriorityItem item = this.findItem(index);
        this.items.remove(item);
    }

    private void notifyBusyOff() {
        if (this.listener != null) {
            this.listener.setCompleted(false);
        }

    }

    // While the task is completed, only the list is updated and nothing is emitted.
    private rx.Observable<String> buildUpdate(final FormFieldBinding field, final int index, final String value) {
        return rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<String>() {
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    // Offline mode, a missing field or a field without an order ends the stream
                    // with no value and no change.
                    if (!ChecklistManager.this.offline && field != null && field.getOrder() != null) {
                        // While completed, a non-null value is stored even if blank, and null
                        // clears the slot; the stream then completes without a value.
                        if (ChecklistManager.this.listener.isCompleted()) {
                            int pos = field.getOrder();
                            if (value == null) {
                                ChecklistManager.this.removeItemAt(index);
                            } else {
                                ChecklistManager.this.upsertItem(index, value, pos);
                            }

                            subscriber.onCompleted();
                            return;
                        }

                        // Example: updateType3("Report") with a header field of order 2 and an
                        // empty list adds item (3, Report, 2) and emits "Report". A later
                        // updateType3("Final") only relabels that item, keeping order 2.
                        if (value != null && value.trim().length() != 0) {
                            int pos = field.getOrder();
                            ChecklistManager.this.upsertItem(index, value, pos);
                            ChecklistManager.this.publish(subscriber);
                            return;
                        }

                        // A null or blank value clears the slot and still publishes the remaining
                        // labels.
                        ChecklistManager.this.removeItemAt(index);
                        ChecklistManager.this.publish(subscriber);
                        return;
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    /**
     * Fills slots from the task model only when neither offline nor completed. upsertItem skips a
     * null value or a null field order, so absent fields leave no item.
     */
    private void syncAll(boolean offline) {
        try {
            if (this.listener.isCompleted() || offline) {
                return;
            }

            // Slots: 2 is the priority field with the editor, 3 the header with the parent title,
            // 6 the date with the owner name, 1 the title with the context label, 4 the status
            // with raw content, and 5 the owner with the external reference.
            this.upsertItem(2, this.listener.getEditor(), orderOf(this.config.getPriorityField()));
            this.upsertItem(3, this.listener.getParentTitle(), orderOf(this.config.getHeaderField()));
            this.upsertItem(6, this.listener.getOwnerName(), orderOf(this.config.getDateField()));
            if (this.formData.getContext() != null) {
                this.upsertItem(1, this.formData.getContext().getLabel(), orderOf(this.config.getTitleField()));
            }

            this.upsertItem(4, this.listener.getRawContent(), orderOf(this.config.getStatusField()));
            this.upsertItem(5, this.listener.getExternalRef(), orderOf(this.config.getOwnerField()));
            Collections.sort(this.items);
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failure partway leaves earlier slots in
            // place, unsorted.
            timber.log.Timber.e(e);
        }

    }

    /**
     * True when some coded value's value equals a field's id, that field has a title position and
     * the value's key is non-blank. Null or empty lists give false.
     */
    private static boolean hasPositionMatch(List<FormFieldModel> fields, List<CodedValue> formDataList) {
        boolean hasFields = fields != null && !fields.isEmpty() && formDataList != null && !formDataList.isEmpty();
        if (hasFields) {
            Iterator fieldIterator = fields.iterator();

            while (fieldIterator.hasNext()) {
                FormFieldModel field = (FormFieldModel) fieldIterator.next();
                Iterator valueIterator = formDataList.iterator();

                while (valueIterator.hasNext()) {
                    CodedValue formData = (CodedValue) valueIterator.next();
                    if (formData.getValue().equals(field.getId()) && field.getPositionInTitle() != null &&
                            !isBlank(formData.getKey())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static Integer orderOf(FormFieldBinding field) {
        return field != null ? field.getOrder() : null;
    }

    private static boolean hasValue(FormFieldBinding field, String value) {
        return field != null && field.getOrder() != null && !isBlank(value);
    }

    /**
     * Joins in current list order with '-' only between labels: A, B, C gives "A-B-C", and an
     * empty list gives "".
     */
    private String joinIds(List<PriorityItem> items) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int size = items.size();

        for (Iterator iterator = items.iterator(); iterator.hasNext(); ++i) {
            PriorityItem item = (PriorityItem) iterator.next();
            sb.append(item.getLabel());
            if (i + 1 != size) {
                sb.append('-');
            }
        }

        return sb.toString();
    }

    /**
     * A null name or position changes nothing, but a blank name is accepted. An existing slot only
     * gets a new label, so its position stays as first set.
     */
    private void upsertItem(int index, String name, Integer postion) {
        if (name != null && postion != null) {
            PriorityItem el = this.findItem(index);
            if (el == null) {
                this.items.add(new PriorityItem(index, name, postion));
            } else {
                el.setLabel(name);
            }

        }
    }

    /**
     * Always appends at slot 9 with no duplicate check, so a value added twice appears twice.
     */
    private void addItem(String name, Integer position) {
        if (name != null && position != null) {
            this.items.add(new PriorityItem(9, name, position));
        }
    }

    private PriorityItem findItem(int index) {
        Iterator iterator = this.items.iterator();

        PriorityItem item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            item = (PriorityItem) iterator.next();
        } while (item.getIndex() != index);

        return item;
    }

    /**
     * Returns false without config. Otherwise it is true if any of the six fields has an order and
     * a non-blank task value, or a coded value matches a positioned field. The title field is
     * checked against formId here, not the context label used in syncAll.
     */
    public static boolean shouldNotify(FormTemplate config, TaskModel taskResult, List<CodedValue> taskDataList) {
        boolean hasConfig = config != null;
        if (hasConfig) {
            boolean isTitleFilled = hasValue(config.getHeaderField(), taskResult.getParentTitle());
            boolean isStateFilled = hasValue(config.getStatusField(), taskResult.getRawContent());
            FormFieldBinding typeField = config.getTitleField();
            boolean isTypeFilled = taskResult.getFormId() != null ? hasValue(typeField, taskResult.getFormId().toString()) : false;
            boolean isCreatedFilled = hasValue(config.getDateField(), taskResult.getOwnerName());
            boolean isGoalsFilled = hasValue(config.getOwnerField(), taskResult.getExternalRef());
            boolean isStartFilled = hasValue(config.getPriorityField(), taskResult.getEditor());
            boolean hasOccupation = hasPositionMatch(config.getFields(), taskDataList);
            return isTitleFilled || isStateFilled || isTypeFilled || isCreatedFilled || isGoalsFilled || isStartFilled || hasOccupation;
        } else {
            return false;
        }
    }

    /**
     * Success sets the completed flag. On failure the labels are joined without re-sorting: a
     * blank tag or an exact match clears the flag and shows them as footer text, while any other
     * tag sets the flag. Example: labels A and B with tag "A-B" show "A-B"; with tag "C", nothing
     * is shown.
     */
    public void applyResult(boolean isSuccess, String currentTag, MainView view) {
        if (isSuccess) {
            this.notifyBusyOn();
        } else {
            String footerMessage = this.joinIds(this.items);
            if (currentTag.trim().length() == 0) {
                this.notifyBusyOff();
                view.setMainFooterText(footerMessage);
            } else if (footerMessage.equals(currentTag)) {
                this.notifyBusyOff();
                view.setMainFooterText(footerMessage);
            } else {
                this.notifyBusyOn();
            }

        }
    }

    /**
     * Each updateTypeN pairs one template field with the same slot syncAll uses for it and defers
     * the change to buildUpdate.
     */
    public rx.Observable<String> updateType3(String newValue) {
        int SUMMARY_ID = 3;
        return this.buildUpdate(this.config.getHeaderField(), SUMMARY_ID, newValue);
    }

    /**
     * Values are added in order until the first invalid one, meaning offline, null, no version or
     * a blank key. That value ends the stream without output, and values already added stay in the
     * list. Valid values join slot 9 with their version as position. An empty list publishes at
     * once.
     */
    public rx.Observable<String> syncList(List<CodedValue> taskDatas) {
        return rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<String>() {
            private boolean isValid(CodedValue value) {
                return !ChecklistManager.this.offline && value != null && value.getVersion() != null && !ChecklistManager.isBlank(value.getKey());
            }

            private void checkValue(CodedValue value, rx.Subscriber<? super String> subscriber) {
                if (this.isValid(value)) {
                    return;
                }
                subscriber.onCompleted();
            }

            private void addValue(CodedValue value) {
                int index = value.getVersion();
                ChecklistManager.this.addItem(value.getKey(), index);
            }

            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    Iterator iterator = taskDatas.iterator();

                    while (iterator.hasNext()) {
                        CodedValue value = (CodedValue) iterator.next();
                        this.checkValue(value, subscriber);
                        // checkValue has already completed the subscriber here, so returning keeps
                        // publish from emitting after completion.
                        if (!this.isValid(value)) {
                            return;
                        }
                        this.addValue(value);
                    }

                    ChecklistManager.this.publish(subscriber);
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    public rx.Observable<String> updateType4(String newValue) {
        int TODAY_ID = 4;
        return this.buildUpdate(this.config.getStatusField(), TODAY_ID, newValue);
    }

    public rx.Observable<String> updateType6(String newValue) {
        int TOMORROW_ID = 6;
        return this.buildUpdate(this.config.getDateField(), TOMORROW_ID, newValue);
    }

    public rx.Observable<String> updateType5(String newValue) {
        int LATER_ID = 5;
        return this.buildUpdate(this.config.getOwnerField(), LATER_ID, newValue);
    }

    public rx.Observable<String> updateType2(String newValue) {
        int DIAGNOSIS_ID = 2;
        return this.buildUpdate(this.config.getPriorityField(), DIAGNOSIS_ID, newValue);
    }

    public rx.Observable<String> updateType1(String newValue) {
        int TITLE_ID = 1;
        return this.buildUpdate(this.config.getTitleField(), TITLE_ID, newValue);
    }

    /**
     * Later field updates change the list silently until publish or applyResult clears the flag; a
     * null listener is ignored.
     */
    public void notifyBusyOn() {
        if (this.listener != null) {
            this.listener.setCompleted(true);
        }

    }

    public rx.Observable<String> publishCurrent() {
        return rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<String>() {
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    ChecklistManager.this.publish(subscriber);
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        });
    }
}
