/*
 * Drives a task form shown in a MainView. saveRecord configures the routing task from the
 * TaskModel and runs it. ProfilingSubscriber.onNext then stores the returned TaskFormData in
 * result, fills the model and view from the view's selected SessionValues, loads the workflow and
 * priority lists and creates the ChecklistManager session. After that, pickers and search results
 * write into the shared TaskModel, refresh the view and push text to the session through
 * StringSubscriber. setView and setModel must be called first, and methods that read result need a
 * finished profiling load. trySave combines the date, field and workflow checks.
 */
package app.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.converter.FormTemplateMapper;
import app.mapper.PriorityMapper;
import app.mapper.ResolvedFieldMapper;
import app.mapper.WorkflowMapper;
import logging.Logger;
import app.model.Attachment;
import app.model.CodedValue;
import app.model.FormDefinition;
import app.model.ItemRefs;
import app.model.SearchResult;
import app.model.SearchResultSet;
import app.model.SessionValues;
import app.model.TaskModel;
import app.model.TextValue;
import app.model.WorkType2;
import app.model2.FormSection;
import app.model2.ChoiceSet;
import app.model2.Criteria;
import app.model2.DocumentInfo;
import app.model2.FieldChoice;
import app.model2.FormFieldBinding;
import app.model2.FormTemplate;
import app.model2.ResolvedFormField;
import app.model2.TaskFormData;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.DateUtils;
import app.support.SearchRequestFactory;
import app.support.SessionListView;
import app.support.Strings;
import app.support.WorkTypeMapper;
import app.tasks.DataValueTask;
import app.tasks.ListAttachmentsTask;
import app.tasks.RoutingTask;
import app.tasks.SimpleSubscriber;
import app.tasks.WorkflowRoutingTask;
import app.ui.contract.MainView;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.IWRResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IwrPresenter {
    /**
     * Null until ProfilingSubscriber.onNext creates it. Every use inside this class checks for
     * null first, so updates made before the load finish change only the model and view.
     */
    public ChecklistManager session;

    /**
     * Each background task is set up through its setters and then started with execute and a
     * subscriber. disposeSubscriptions unsubscribes these three tasks.
     */
    private final RoutingTask taskQueue;
    private final FormTemplateMapper loader;
    private final WorkTypeMapper mapper;
    private final WorkflowRoutingTask profileStore;
    private final ListAttachmentsTask searchRequester;
    private final TaskLocalDataSource analytics;
    private final Preferences preferences;
    private final SessionListView idProvider;

    /**
     * These hold the last lists passed to setPriorities and setWorkflows, which the refresh
     * methods show again. They start empty, so requestWorkflows shows nothing before workflows
     * arrive.
     */
    private List<DomainPriority> priorities = new ArrayList<>();
    private List<DomainWorkflow> workflows = new ArrayList<>();
    private MainView view;
    /**
     * While true, the date range, start time and time picker are not pushed to the view, onDateSet
     * does not chain into the time picker, and openNoteEditor uses showOptions instead of
     * applyOptions.
     */
    private boolean restoring;
    /**
     * Null means nothing has been picked yet. getDateCalendar then falls back to now and
     * getTimeCalendar to the DateUtils default. restoreDate points both fields at one shared
     * Calendar.
     */
    private Calendar selectedDate;
    private Calendar selectedTime;
    /**
     * Set by updateRequiredFlags from the template's ItemRefs. A flag that stays false makes its
     * check pass even when the view field is blank. A null ref leaves the flag at its previous
     * value.
     */
    private boolean workflowRequired;
    private boolean noteRequired;
    private boolean parentRequired;
    private boolean childRequired;
    private boolean dateRequired;
    private boolean priorityRequired;
    /**
     * Last TaskFormData delivered to ProfilingSubscriber. findWorkflowByGuid, requestFolders,
     * requestSearchableFolders and submitForm dereference it without a check, so they need a
     * completed load.
     */
    private TaskFormData result;
    private TaskModel model;
    /**
     * Set from a picked result in onRestoreRecord, or from the model's form id the first time
     * requestPriorityList runs. clearDraftState clears it. It is passed to the type search as the
     * current selection.
     */
    private UUID parentGuid;
    /**
     * Also changed by updateReadOnly and onDateSet. While true, refreshIfEditable skips
     * loadTimestamp and a date pick does not open the time picker.
     */
    private boolean readOnly;
    /**
     * Built by initPending. clearDraftState acts only when this is non-null and uses its name to
     * reset the header.
     */
    private WorkType2 pending;
    /**
     * defaultPriority is the last priority flagged as default in setPriorities. defaultWorkflow is
     * the first entry of a non-empty workflow list. Neither is cleared when a later list has no
     * such entry.
     */
    private DomainPriority defaultPriority;
    private DomainWorkflow defaultWorkflow;

    public IwrPresenter(
            FormTemplateMapper loader,
            RoutingTask taskQueue,
            Preferences preferences,
            WorkTypeMapper mapper,
            SessionListView idProvider,
            WorkflowRoutingTask profileStore,
            ListAttachmentsTask searchRequester,
            TaskLocalDataSource analytics,
            DataValueTask dataValueTask
    ) {
        // Only stores collaborators. The view and the model are supplied later through setView and
        // setModel.
        this.loader = loader;
        this.taskQueue = taskQueue;
        this.preferences = preferences;
        this.mapper = mapper;
        this.idProvider = idProvider;
        this.profileStore = profileStore;
        this.searchRequester = searchRequester;
        this.analytics = analytics;
    }

    /**
     * Reached from initialize only on non-update calls. A read-only form keeps its current start
     * time.
     */
    private void refreshIfEditable() {
        if(!readOnly){
            loadTimestamp();
        }
    }

    /**
     * Shows text with the non-working-day flag off. It is used for saved raw content and for
     * profiling date text.
     */
    private void applyFilter(String rawContent) {
        applyFilterText(rawContent,false);
    }

    /**
     * A null value returns null without a log entry. Non-null text that DateUtils cannot parse
     * also returns null, but logs a warning.
     */
    private Date parseProfilingDate(String value) {
        Date date = null;
        if(value != null) {
            date = DateUtils.parseDate(value);

            if (date == null){
                Logger.warn("Profiling date value was not a valid date format");
            }
        }
        return date;
    }

    /**
     * Null or empty guids clear the routing task's filters instead of reaching UUID.fromString.
     * Non-empty text that is not a UUID throws. Example: priority "" with a workflow guid sets
     * priority null and the workflow UUID, and the task runs. With both empty it does not run.
     * resultId is always parsed, so it must be UUID text.
     */
    private void restoreSelection(String resultId,@Nullable String priorityGuid ,
                                  @Nullable String workflowGuid, String title) {
        taskQueue.setPriorityGuid(!TextUtils.isEmpty(priorityGuid) ? UUID.fromString(priorityGuid) : null);

        taskQueue.setWorkflowGuid(!TextUtils.isEmpty(workflowGuid) ? UUID.fromString(workflowGuid) : null);

        if(!TextUtils.isEmpty(priorityGuid) || !TextUtils.isEmpty(workflowGuid)) {

            // IwrResultSubscriber may later replace the model's priority and workflow with the
            // looked-up values.
            taskQueue.execute(new IwrResultSubscriber());
        }

        setRecordParent(title, UUID.fromString(resultId));
        view.refreshHeader();
        view.setMainHint(title);
    }

    private Calendar getDateCalendar() {
        return selectedDate == null ? Calendar.getInstance() : selectedDate;
    }

    private Calendar getTimeCalendar() {
        return selectedTime == null ? DateUtils.getDefaultCalendar() : selectedTime;
    }

    /**
     * Linear search over the loaded choice set for the first choice whose value equals the text. A
     * null search text, or no match, returns null, and ensureWorkflowSelected then builds its own
     * choice.
     */
    private FieldChoice findWorkflowByGuid(String searchValue) {
        if(searchValue != null) {
            for (FieldChoice item : result.getChoiceSet().getChoices()) {
                if (item.getValue() != null && item.getValue().equals(searchValue)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Expanded folder filter built from the form sections and the model's editor text, with the
     * view's hint as query. Each filter request in this class sets its own fixed total count: 1
     * for types, 2 for folders, 3 for parents, 6 for choices, 7 for workflows and 8 for
     * priorities.
     */
    private void requestFolders() {
        SearchResultSet resultSet = SearchRequestFactory.createFolderSearch(result.getSections(), getModel().getEditor());
        resultSet.setQueryText(view.getMainHint());
        resultSet.setExpanded(true);
        resultSet.setTotalCount(2);

        view.showFilter(resultSet);
    }

    /**
     * Starts at the current time and moves only when the model's raw content parses as a date.
     * Unparseable text keeps the current time.
     */
    private Calendar getProfilingCalendar() {
        Calendar profileCalendar = Calendar.getInstance();

        if(getModel().getRawContent() != null) {
            Date profileDate = parseProfilingDate(getModel().getRawContent());
            if (profileDate != null) {
                profileCalendar.setTime(profileDate);
            }
        }

        return profileCalendar;
    }

    /**
     * Same filter as requestFolders, plus extras for a paged data-source search: page 0, at most
     * 500 items, with the model's editor text as the search term. The same data-source id is also
     * set as the next token. task and getModel() refer to the same model.
     */
    private void requestSearchableFolders() {
        TaskModel task = getModel();

        SearchResultSet resultSet = SearchRequestFactory.createFolderSearch(result.getSections(), getModel().getEditor());
        resultSet.setQueryText(view.getMainHint());
        resultSet.setExpanded(true);
        resultSet.setTotalCount(2);

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("dataSourceId", "ad251aa2-6e25-4b12-9dcf-a34d1d5e96ec");
        dataMap.put("page", "0");
        dataMap.put("pageSize", "500");
        dataMap.put("searchTerm", task.getEditor());
        resultSet.setNextToken("ad251aa2-6e25-4b12-9dcf-a34d1d5e96ec");
        resultSet.setExtras(dataMap);

        view.showFilter(resultSet);
    }

    /**
     * The main section is visible only while the model is in the unsent state.
     */
    private void refreshViews() {
        view.showMainAvatar();
        view.addPage(model);
        view.setMainVisible(isUnsent());
        view.showPage(model);
    }

    /**
     * Passes only when the model has a form with a non-blank name and a non-null id. The trim
     * means a name made only of spaces fails.
     */
    private boolean isWorkflowValid() {
        return  getModel().getForm() != null && getModel().getForm().getName().trim().length() > 0 && getModel().getForm().getId() != null;
    }

    /**
     * Filters the attachment task by a FormSection named after the model's editor text. Results
     * arrive in FolderSearchSubscriber, which shows the parent filter.
     */
    private void requestWorkflowHints() {
        String query = getModel().getEditor();

        FormSection filter = new FormSection();
        filter.setName(query);

        searchRequester.setFilter(filter);

        searchRequester.execute(new FolderSearchSubscriber());
    }

    private void showDateMillis(long millis){
        String dateValue = DateUtils.getDateFormat().format(new Date(millis));

        view.setMainLabel(dateValue);
    }

    private void showDateText(String dateValue) {
        view.setFooterText(dateValue);
    }

    /**
     * The default schedule is one hour ahead of now, so 14:20 becomes 15:20. Storing it in the
     * model makes isDateValid and later date and time picks start from it. The selection fields
     * stay null, because initialize has just cleared them.
     */
    private void setDefaultDateNow() {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.add(Calendar.HOUR,1);// shift forward by one hour

        showDateMillis(nowCalendar.getTimeInMillis());

        String time = DateUtils.getTimeFormat().format(nowCalendar.getTime());
        getModel().setScheduledDate(nowCalendar.getTime());

        showDateText(time);
    }

    /**
     * The mapped and sorted types all get the view's main name. The three meta key strings are the
     * same keys that onRestoreRecord, hasDefaultValues and applyDefaults later read with
     * getMetaValue. The local result hides the result field.
     */
    private void requestPriorityList(List<WorkType2> options, String query) {
        List<WorkType2> result = mapper.map(options);
        Collections.sort(result);

        for (WorkType2 item : result) {
            item.setName(view.getMainName());
        }

        // On first use, the model's form id becomes the marked selection.
        if(hasUnsetParent()){
            parentGuid = getModel().getFormId();
        }

        SearchResultSet resultSet = SearchRequestFactory.createTypeSearch(result,
                "getDefaultPriority", "getDefaultWorkflow",
                "getWorkType", parentGuid);
        resultSet.setQueryText(query);
        resultSet.setExpanded(false);
        resultSet.setTotalCount(1);

        view.showFilter(resultSet);
    }

    /**
     * Needs a non-null scheduled date. initialize calls this only in that case. Both selection
     * fields receive the same Calendar built from the saved date.
     */
    private void restoreDate() {
        Date scheduleDate = getModel().getScheduledDate();
        showDateMillis(scheduleDate.getTime());

        String time = DateUtils.getTimeFormat().format(scheduleDate);
        showDateText(time);

        Calendar cal = Calendar.getInstance();
        cal.setTime(scheduleDate);

        selectedDate = cal;
        selectedTime = cal;
    }

    /**
     * The current attachment's guid marks the selected priority. The meta key string is the one
     * setPriorityFromRecord reads back for the due-by flag.
     */
    private void requestDuePriorityList(List<DomainPriority> priorities, String dueName) {
        String priorityGuid = getModel().getAttachment() != null &&
                getModel().getAttachment().getGuid() != null ?
                getModel().getAttachment().getGuid() : null;

        SearchResultSet resultSet = SearchRequestFactory.createPrioritySearch(priorities, priorityGuid,
                "getPriorityDueByKey");
        resultSet.setQueryText(dueName);
        resultSet.setExpanded(false);
        resultSet.setTotalCount(8);

        view.showFilter(resultSet);
    }

    /**
     * Only the key names are logged, joined by a comma and a space, in HashMap iteration order.
     * For example, the keys profiling_notes and profiling_location give one of their two
     * orderings. Exceptions are caught, so logging cannot stop ProfilingSubscriber.onNext.
     */
    private void logProfilingValues(HashMap<String, String> profilingValues) {
        if (profilingValues != null) {
            try {
                List<String> profilings = new ArrayList<>(profilingValues.keySet());
                String profilingString = Strings.join(profilings, ", ");

                analytics.logVoiceTaskFromSession(profilingString).subscribe();
            } catch (Exception ex) {
                Logger.error(ex, "Error while processing profiling values from intent for firebase event");
            }
        }
    }

    /**
     * An empty list shows nothing. Otherwise the current form id, as a string, marks the selected
     * workflow.
     */
    private void requestWorkflows(List<DomainWorkflow> options, String query) {
        if (!options.isEmpty()) {
            String formId = getModel().getForm() != null &&
                    getModel().getForm().getId() != null ?
                    getModel().getForm().getId().toString() : null;

            SearchResultSet resultSet = SearchRequestFactory.createWorkflowSearch(options, formId);
            resultSet.setQueryText(query);
            resultSet.setExpanded(false);
            resultSet.setTotalCount(7);

            view.showFilter(resultSet);
        }
    }

    /**
     * Acts only when the model already has a form id. A context supplies the header hint. Without
     * one, the parent link is cleared and the header hidden.
     */
    private void applyPrimaryRecord(Criteria context) {
        if (getModel().getFormId() != null) {
            if (context != null) {
                view.setMainHint(context.getSortOrder());
            } else {
                setRecordParent(null, null);
                view.hideHeader();
            }
        }
    }

    /**
     * The footer appears only for drafts whose owner name is non-blank. A non-blank title goes
     * through saveNameQuery, which also pushes it to the session, so this runs after
     * createSession.
     */
    private void applyFlags(boolean isDraft, String rawContent) {
        if (getModel().getOwnerName() != null &&
                getModel().getOwnerName().trim().length() > 0 && isDraft) {
            view.showFooter();
        }

        if (rawContent != null) {
            if (rawContent.trim().length() > 0) {
                saveNameQuery(rawContent);
            }
        }
    }

    /**
     * Returns null both when the key is absent and when it maps to null.
     */
    private String getMapValue(String key, HashMap<String, String> map){
        if(map.containsKey(key)){
            return map.get(key);
        }
        return null;
    }

    /**
     * Needs both values. The title goes to the model's title and resultId to its notes. The main
     * view is closed and checked even without a model.
     */
    private void saveBusinessName(String parentTitle, String resultId) {
        if (parentTitle != null) {
            if (resultId != null) {
                if (getModel() != null) {
                    getModel().setTitle(parentTitle);
                    getModel().setNotes(resultId);
                    view.setMainChecked(true);
                }

                view.closeMain();
                view.setMainChecked(true);
            }
        }
    }

    /**
     * The main menu is shown when there is no form, or when none of the six bindings is shown. A
     * binding counts as shown only with a non-null order and isVisible true. Example: a title with
     * order 1 that is visible leads to hideConfirm. All six bindings are dereferenced, so the
     * template must supply each one.
     */
    private void updateVisibility(FormTemplate form) {
        if (form == null) {
            view.showMainMenu();
        } else {
            FormFieldBinding titleField = form.getTitleField();
            FormFieldBinding priorityField = form.getPriorityField();
            FormFieldBinding parentField = form.getHeaderField();
            FormFieldBinding dateField = form.getDateField();
            FormFieldBinding statusField = form.getStatusField();
            FormFieldBinding ownerName = form.getOwnerField();

            if ((titleField.getOrder() == null || !titleField.isVisible()) &&
                    (priorityField.getOrder() == null || !priorityField.isVisible()) &&
                    (parentField.getOrder() == null || !parentField.isVisible()) &&
                    (dateField.getOrder() == null || !dateField.isVisible()) &&
                    (statusField.getOrder() == null || !statusField.isVisible()) &&
                    (ownerName.getOrder() == null || !ownerName.isVisible())) {
                view.showMainMenu();
            } else {
                view.hideConfirm();
            }
        }
    }

    /**
     * Replaces any earlier session. The call site passes the result field, which onNext has just
     * set.
     */
    private void createSession(TaskFormData result, boolean profiled) {
        FormTemplate form = result.getSchema();

        session = new ChecklistManager(result, getModel(), restoring, profiled);
    }

    /**
     * Hands the refs to the view first, then reads the required flags from the same refs.
     */
    private void applyInfo(FormTemplate form) {
        ItemRefs refs = this.loader.toItemRefs(form);
        this.applyHeaderFields(refs);
        this.updateRequiredFlags(refs);
    }

    private void showListItems(List<ResolvedFormField> sections) {
        List<WorkType2> types = ResolvedFieldMapper.toWorkTypes(sections);
        view.showMainList(types);
    }

    private void clearDates() {
        selectedDate = null;
        selectedTime = null;
    }

    /**
     * Resets the form link to the pending name with a null form id, forgets parentGuid, and pushes
     * a null name filter to the session.
     */
    private void clearDraftState() {
        if (pending != null) {
            setRecordParent(pending.getName(), null);
            view.refreshHeader();
            view.setMainHint(pending.getName());
            parentGuid = null;
            requestNameFilter(null);
        }
    }

    /**
     * Does nothing when the refs or the view are null. Each ref is passed to its own view call.
     */
    private void applyHeaderFields(ItemRefs refs) {
        if (refs != null) {
            MainView currentView = this.view;
            if (currentView != null) {
                currentView.showItemDetail(refs.getSubtitle());
                currentView.openItem(refs.getIcon());
                currentView.deleteItem(refs.getBadge());
                currentView.selectItem(refs.getStatus());
                currentView.unselectItem(refs.getFooter());
                currentView.removeItem(refs.getTitle());
            }
        }
    }

    /**
     * Mapping of ref to flag, each set from isEnabled: title to workflow, subtitle to notes, icon
     * to parent, footer to child, badge to date, status to priority.
     */
    private void updateRequiredFlags(ItemRefs refs) {
        if (refs == null) {
            return;
        }
        if (refs.getTitle() != null) {
            this.workflowRequired = refs.getTitle().isEnabled();
        }
        if (refs.getSubtitle() != null) {
            this.noteRequired = refs.getSubtitle().isEnabled();
        }
        if (refs.getIcon() != null) {
            this.parentRequired = refs.getIcon().isEnabled();
        }
        if (refs.getFooter() != null) {
            this.childRequired = refs.getFooter().isEnabled();
        }
        if (refs.getBadge() != null) {
            this.dateRequired = refs.getBadge().isEnabled();
        }
        if (refs.getStatus() != null) {
            this.priorityRequired = refs.getStatus().isEnabled();
        }
    }

    /**
     * Returns true when the check passes. It is false only when the parent field is required and
     * the view's main footer text is blank or whitespace.
     */
    private boolean isParentMissing() {
        if (this.parentRequired && isBlank(this.view.getMainFooter())) {
            return false;
        }
        return true;
    }

    /**
     * Fails only when the child field is required and the main tag is blank.
     */
    private boolean isChildMissing() {
        if (this.childRequired && isBlank(this.view.getMainTag())) {
            return false;
        }
        return true;
    }

    /**
     * Field 1 of Calendar is YEAR, so the end value is 150 years before now. The initial date
     * comes from the model's parsed raw content, or from now. Skipped while restoring.
     */
    private void loadDateRange() {
        if(!restoring) {
            Calendar end = Calendar.getInstance();
            end.add(1, -150);

            Calendar initialDate = getProfilingCalendar();

            view.setEndTime(end.getTimeInMillis(),initialDate);
        }
    }

    /**
     * True when the result carries either default meta value, even if only one of them.
     */
    private boolean hasDefaultValues(SearchResult result) {
        String defaultWorkflow = result.getMetaValue("getDefaultWorkflow");
        String defaultPriority = result.getMetaValue("getDefaultPriority");

        return defaultWorkflow != null || defaultPriority != null;
    }

    private boolean hasNotes() {
        return getModel() != null && getModel().getOwnerName() != null && getModel().getOwnerName().trim().length() > 0;
    }

    /**
     * Sends the helper's current time plus the selected date, or today, to the view. Skipped while
     * restoring. onResume and refreshIfEditable both call it.
     */
    private void loadTimestamp() {
        if(!restoring) {
            long timestamp = DateUtils.getDateHelper().now();
            Calendar initialDate = getDateCalendar();

            view.setStartTime(timestamp,initialDate);
        }
    }

    /**
     * Fails only when the date field is required and the main caption is blank.
     */
    private boolean isDateMissing() {
        if (this.dateRequired && isBlank(this.view.getMainCaption())) {
            return false;
        }
        return true;
    }

    /**
     * Skipped while restoring. Uses the picked time, or the DateUtils default.
     */
    private void showDatePicker() {
        if(!restoring) {
            Calendar initialTime = getTimeCalendar();
            view.setDate(initialTime);
        }
    }

    /**
     * Fails only when the priority field is required and the main title is blank.
     */
    private boolean isPriorityMissing() {
        if (this.priorityRequired && isBlank(this.view.getMainTitle())) {
            return false;
        }
        return true;
    }

    /**
     * Reads the model field directly, so a model must be set. editable follows hasDefaultValues.
     * The description takes the work-type meta value, which may be null.
     */
    private void applyDefaults(SearchResult result) {
        if (result != null) {
            model.setEditable(hasDefaultValues(result));
            model.setDescription(result.getMetaValue("getWorkType"));
        }
    }

    /**
     * Needs an existing attachment. Equality with the mapped priority decides whether anything
     * changed.
     */
    private boolean isPriorityChanged(DomainPriority priority) {
        return priority != null &&
                !getModel().getAttachment().equals(
                        PriorityMapper.toAttachment(priority));
    }

    /**
     * Fails only when notes are required and the main title text is blank.
     */
    private boolean isNotesMissing() {
        if (this.noteRequired && isBlank(this.view.getMainTitleText())) {
            return false;
        }
        return true;
    }

    private boolean isWorkflowChanged(DomainWorkflow workflow) {
        return workflow != null &&
                !getModel().getForm().equals(
                        WorkflowMapper.toFormDefinition(workflow));
    }

    /**
     * Short-circuiting keeps isPriorityChanged away from a null attachment. A null attachment with
     * a priority stops at isPriorityUnset, and a null priority makes both checks false.
     */
    private boolean shouldUpdatePriority(DomainPriority priority) {
        return isPriorityUnset(priority) || isPriorityChanged(priority);
    }

    private boolean hasUnsetParent() {
        return parentGuid == null && getModel().getFormId() != null;
    }
    /**
     * This check has no flag: blank main text always fails.
     */
    private boolean isRequiredMissing() {
        if (this.isBlank(this.view.getMainText())) {
            return false;
        }
        return true;
    }

    private boolean isPriorityUnset(DomainPriority priority) {
        return getModel().getAttachment() == null && priority != null;
    }

    private boolean isWorkflowUnset(DomainWorkflow workflow) {
        return getModel().getForm() == null && workflow != null;
    }

    private boolean isWorkflowMissing() {
        if (this.workflowRequired && isBlank(this.view.getMainHeader())) {
            return false;
        }
        return true;
    }

    /**
     * Writes the parent title and notes. Even without a model, it closes the main view, hides the
     * swipe and shows the title in the header.
     */
    private void saveRecordNames(String parentTitle, String resultId) {
        if (getModel() != null) {
            getModel().setParentTitle(parentTitle);
            getModel().setNotes(resultId);
            view.setMainChecked(true);
        }

        view.closeMain();
        view.hideSwipe();
        view.setHeaderText(parentTitle);
    }

    /**
     * Same short-circuit as shouldUpdatePriority, so isWorkflowChanged never sees a null form.
     */
    private boolean shouldUpdateWorkflow(DomainWorkflow workflow) {
        return isWorkflowUnset(workflow) || isWorkflowChanged(workflow);
    }

    private void saveNotes(String rawContent) {
        if (getModel() != null) {
            getModel().setRawContent(rawContent);
            view.setMainChecked(true);
        }

        view.closeMain();
    }

    /**
     * Stores date and time text in raw content. getProfilingCalendar parses that same field back.
     */
    private void saveDate(Calendar date) {
        if (getModel() != null) {
            String formatted = DateUtils.getDateTimeFormat().format(date.getTime());
            getModel().setRawContent(formatted);
            view.setMainChecked(true);
        }

        view.closeMain();
    }

    /**
     * showProgress is the update flag from setPriorityAndUpdate. Both selections are reset. A
     * missing date gets the one-hour default, and an existing one is restored. Only non-update
     * calls refresh the start time.
     */
    private void initialize(boolean showProgress) {
        view.showMainProgress();
        clearDates();
        if(getModel().getScheduledDate() == null) {
            setDefaultDateNow();
        }else{
            restoreDate();
        }
        if(!showProgress) {
            refreshIfEditable();
        }
    }

    /**
     * Pushes the date text, or null when cleared, to the session.
     */
    private void requestSearch(String param) {
        if (session != null) {
            session.updateType4(param).subscribe(new StringSubscriber());
        }
        view.setMainChecked(true);
    }

    /**
     * Only with a non-blank owner name, which then needs a loaded result. The matching choice is
     * used, or a new choice with that value marked as default selected.
     */
    private void ensureWorkflowSelected() {
        if (hasNotes()) {
            FieldChoice model = findWorkflowByGuid(getModel().getOwnerName());

            if (model == null) {
                model = new FieldChoice();
                model.setValue(getModel().getOwnerName());
                model.setDefaultSelected(Boolean.TRUE);
            }

            getModel().setLocation(model);
        }
    }

    /**
     * A null param clears the owner name and the error text. Either value is also pushed to the
     * session.
     */
    private void saveNameQuery(String param) {
        if (getModel() != null) {
            getModel().setOwnerName(param);
            view.setMainChecked(true);
        }

        view.closeMain();
        view.hideEmptyMain();
        view.setMainError(param);

        if (session != null) {
            session.updateType6(param).subscribe(new StringSubscriber());
        }

        view.setMainChecked(true);
    }

    private void requestNameFilter(String param) {
        if (session != null) {
            session.updateType1(param).subscribe(new StringSubscriber());
        }

        view.setMainChecked(true);
    }

    private void saveNoteRecord(TextValue result) {
        if (getModel() != null) {
            getModel().setExternalRef(result.getText());
            view.setMainChecked(true);
        }

        view.closeMain();
        view.showEmptyMain();
        view.setMainSubtitle(result.getText());
    }

    /**
     * title becomes the model's editor text, which the folder and workflow searches use as their
     * search term. param becomes the model's title, which FolderSearchSubscriber sends as
     * parentValue.
     */
    private void saveParentRecord(String title, String param) {
        if (getModel() != null) {
            getModel().setEditor(title);
            getModel().setTitle(param);
            view.setMainChecked(true);
        }

        view.closeMain();
        view.showMainCard();
        view.setMainTitle(title);
    }

    /**
     * Must run before the model's attachment is replaced, because it compares the new attachment
     * with the current one. readOnly becomes true only when both the old and the new attachment
     * ask for a due date.
     */
    private void updateReadOnly(Attachment attachment) {
        readOnly = attachment.isDueBy() && getModel().getAttachment() != null &&
                getModel().getAttachment().isDueBy();
    }

    /**
     * The month is zero-based as in Calendar, so 0 is January. Only the year, month and day
     * change, so the current time of day is kept. Date-time text is stored in the model, while
     * date-only text is shown with the non-working-day flag and sent to the session.
     */
    public void onDateSetAndSave(int year, int month, int dayOfMonth) {
        Calendar set = Calendar.getInstance();
        set.set(year, month, dayOfMonth);

        saveDate(set);
        String formatted = DateUtils.getDateFormat().format(set.getTime());

        view.showSave();
        applyFilterText(formatted, true);
        requestSearch(DateUtils.getDateFormat().format(set.getTime()));
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case. A missing key gives false, and
     * setPriority then clears the schedule.
     */
    public void setPriorityFromRecord(SearchResult result) {
        Attachment attachment = new Attachment(result.getResultId(), result.getTitle());
        attachment.setDueBy(Boolean.valueOf(result.getMetaValue("getPriorityDueByKey")));

        view.setMainTextValue(attachment.getName());
        setPriority(attachment);
    }

    public void ensureWorkflow() {
        ensureWorkflowSelected();
    }

    /**
     * All three checks run on every call, so each one shows its own notices even when allowSave is
     * false. Example: a valid date with a blank required field hides the fab and returns false.
     */
    public boolean trySave(boolean allowSave) {
        boolean isDateValid = isDateValid();

        boolean hasMissingFields = validateFields();
        boolean hasWorkflow = isWorkflowValid();

        boolean canSave = allowSave && isDateValid && hasMissingFields && hasWorkflow;

        if (!canSave && !view.isMainEnabled()) {
            view.hideMainView();
        }
        if (!isDateValid) {
            view.clearMain();
        } else {
            if (!hasMissingFields || !allowSave) {
                view.hideMainFab();
            }
        }

        return canSave;
    }

    /**
     * A missing date passes. Otherwise now must be on or before the selected moment, so a time
     * already past fails.
     */
    public boolean isDateValid() {
        Date selectedDate = getModel().getScheduledDate();
        if (selectedDate != null) {
            Calendar calSelected = Calendar.getInstance();
            calSelected.setTime(selectedDate);

            Calendar calNow = Calendar.getInstance();
            return DateUtils.getDateHelper().isOnOrBefore(calNow, calSelected);
        } else {
            return true;
        }
    }

    public void notifyChange(boolean useSearchable, String resultId) {
        if (session != null) {
            session.applyResult(useSearchable, resultId, view);
        }
    }

    /**
     * Uses the same preference key as isDontShowAgain.
     */
    public void setDontShowAgain(boolean dontShowAgain) {
        preferences.putBoolean("dontShowAgain_IWR", dontShowAgain);
    }

    /**
     * Needs a form and an attachment whose guid is UUID text. The routing task is configured here,
     * and its result arrives in ProfilingSubscriber.onNext.
     */
    public void saveRecord() {
        profileStore.setSessionGuid(getModel().getFormId());

        String taskName = getModel().getOwnerName();

        profileStore.setTaskName(taskName);
        profileStore.setWorkflowGuid(getModel().getForm().getId());
        profileStore.setPriorityGuid(UUID.fromString(getModel().getAttachment().getGuid()));

        // A profiled location is used only when the task has no owner name and the selected item's
        // field map has that key.
        if(taskName == null){
            SessionValues selectedItem = view.getSelectedItem();
            HashMap<String, String> profilingValues = null;

            if(selectedItem != null)
                profilingValues = selectedItem.getFieldMap();

            if(profilingValues != null){
                String locationName = getMapValue("profiling_location", profilingValues);
                if(locationName != null){
                    profileStore.setLocationName(locationName);
                }
            }
        }

        profileStore.execute(new ProfilingSubscriber());

        // Shows the current model values right away, before the profiling result arrives.
        view.setMainTitle(getModel().getEditor());
        applyFilter(getModel().getRawContent());
        view.setHeaderText(getModel().getParentTitle());

        view.setMainSubtitle(getModel().getExternalRef());
        view.setMainError(taskName);

        // The boolean is ignored. The call matters only because the unsupported case hides the
        // main card.
        isServicesSupported();
    }

    public TaskModel getModel() {
        return model;
    }

    public void setRestoring(boolean isRestoring) {
        restoring = isRestoring;
    }

    public void setModel(TaskModel taskModel) {
        model = taskModel;
    }

    public int getCounter() {
        return idProvider.getCount();
    }

    public void setView(MainView mainView) {
        view = mainView;
    }

    /**
     * Whitespace-only text counts as blank, so "  " gives true.
     */
    public boolean isBlank(String str) {
        return str == null || str.trim().length() <= 0;
    }

    /**
     * Does nothing until setPriorities has found a priority flagged as default.
     */
    public void applyDefaultPriority() {
        if (defaultPriority != null) {
            view.setMainTextValue(defaultPriority.getName());

            setPriority(PriorityMapper.toAttachment(defaultPriority));
        }
    }

    public void applyDefaultWorkflow() {
        if (defaultWorkflow != null) {
            view.setMainMessage(defaultWorkflow.getName());

            setRecordWorkflow(defaultWorkflow.getName(), defaultWorkflow.getGuid());
        }
    }

    /**
     * Needs an attachment and a form on the given model. Both ids are left null.
     */
    public void initPending(TaskModel model) {
        pending = new WorkType2();
        pending.setSessionId(model.getAttachment().getName());
        pending.setFormName(model.getForm().getName());
        pending.setWorkflowId(null);
        pending.setPriorityId(null);
    }

    /**
     * A null folder falls back to the model's unsent state, or false when there is no model.
     */
    public boolean isDraftsFolder(UUID folder) {
        if (folder == null) {
            if (getModel() != null) {
                return getModel().isInUnsentState();
            }
            return false;
        } else {
            return folder.equals(FolderEntity.DefaultGuid.DRAFTS);
        }
    }

    public void onStart() {
        loadDateRange();
    }

    public boolean isUnsent() {
        TaskModel taskModel = getModel();
        if (taskModel != null) {
            return TaskEntity.StateGuid.UNSENT.equals(taskModel.getStateId());
        }

        return false;
    }

    /**
     * Unlike refreshIfEditable, this ignores readOnly.
     */
    public void onResume() {
        loadTimestamp();
    }

    public void setPriority(Attachment attachment) {
        setPriorityAndUpdate(attachment, false);
    }

    /**
     * updateReadOnly must run before setAttachment, because it reads the old attachment. A due-by
     * priority sets up a schedule. Any other priority clears the scheduled date, and that branch
     * needs a model.
     */
    public void setPriorityAndUpdate(Attachment attachment, boolean isUpdate) {
        if (getModel() != null){
            updateReadOnly(attachment);
            getModel().setAttachment(attachment);
            view.setMainChecked(true);
        }

        if (attachment.isDueBy()) {
            initialize(isUpdate);
        } else {
            view.showMainDialog();
            getModel().setScheduledDate(null);
            view.closeMain();
        }
    }

    /**
     * Keeps the time of day from the existing scheduled date, so one must exist. The first pick,
     * when not restoring and not read-only, opens the time picker and sets readOnly, so later date
     * picks do not open it again.
     */
    public void onDateSet(int year, int month, int date) {
        Date userDate = getModel().getScheduledDate();

        Calendar set = Calendar.getInstance();
        set.setTime(userDate);
        set.set(year, month, date);

        String formatted = DateUtils.getDateFormat().format(set.getTime());
        view.setMainLabel(formatted);

        Date newDate = set.getTime();
        getModel().setScheduledDate(newDate);
        selectedDate = set;

        view.setMainChecked(false);
        view.reloadMain();

        if (!restoring && !readOnly) {
            showDatePicker();
            readOnly = true;
        }
    }

    /**
     * Safe to call before setView, because a null view is skipped.
     */
    public void setSessionTitle(String message) {
        if (view != null) {
            view.showMainToast(message);
        }
    }

    /** Opened read-only (is_read_only argument): the date pick does not chain into the time picker. */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void onShowDatePicker()  {
        showDatePicker();
    }

    /**
     * Picking an already selected result reverts to the pending draft. Any other result becomes
     * the parent: its id is parsed, its default priority and workflow are looked up, and its title
     * is sent to the session.
     */
    public void onRestoreRecord(SearchResult result) {
        applyDefaults(result);

        if (result.isSelected()) {
            clearDraftState();
        } else {
            parentGuid = UUID.fromString(result.getResultId());
            restoreSelection(result.getResultId(),result.getMetaValue("getDefaultPriority")
            ,result.getMetaValue("getDefaultWorkflow") ,result.getTitle());
            requestNameFilter(result.getTitle());
        }
    }

    public boolean isDontShowAgain() {
        return preferences.getBoolean("dontShowAgain_IWR", false);
    }

    /**
     * Builds on the scheduled date, so one must exist. A time before minDate clears the main view
     * and keeps the old selectedTime, but is still stored and shown. For example, minDate 10:00
     * with a pick of 09:30 stores 09:30.
     */
    public void onTimeSet(int hour, int minute, Calendar minDate) {
        Date userDate = getModel().getScheduledDate();

        Calendar set = Calendar.getInstance();
        set.setTime(userDate);
        set.set(Calendar.HOUR_OF_DAY, hour);
        set.set(Calendar.MINUTE, minute);

        if (!DateUtils.getDateHelper().isOnOrBefore(minDate, set)) {
            view.clearMain();
        } else {
            selectedTime = set;
        }

        String formatted = DateUtils.getTimeFormat().format(set.getTime());
        view.setFooterText(formatted);

        getModel().setScheduledDate(set.getTime());
        view.setMainChecked(false);
        view.reloadMain();
    }

    /**
     * Needs a loaded result. A multiple-choice set shows the list expanded. The current owner name
     * marks the selection.
     */
    public void submitForm() {
        ChoiceSet choiceSet = result.getChoiceSet();
        boolean multiple = choiceSet.isMultiple();

        SearchResultSet resultSet = SearchRequestFactory.createChoiceSearch(choiceSet, getModel().getOwnerName(), multiple);
        resultSet.setTotalCount(6);
        resultSet.setQueryText(view.getMainLabel());
        resultSet.setExpanded(multiple);
        view.showFilter(resultSet);
    }

    public void setRecordParent(String description, UUID formId) {
        if (getModel() != null) {
            getModel().setDescription(description);
            getModel().setFormId(formId);
            view.setMainChecked(true);
        }

        view.closeMain();
    }

    /**
     * The model's external reference is wrapped in a TextValue for the note editor.
     */
    public void openNoteEditor() {
        String externalRef = getModel().getExternalRef();
        TextValue value = new TextValue(externalRef);

        if (restoring) {
            view.showOptions(value);
        } else {
            view.applyOptions(value);
        }
    }

    /**
     * The result id must be UUID text. The view is closed and updated even when there is no model.
     */
    public void setRecordChild(SearchResult result) {
        TaskModel task = getModel();

        UUID guid = UUID.fromString(result.getResultId());
        String title = result.getTitle();
        FormDefinition form = new FormDefinition(guid, title, 0);

        if (task != null) {
            getModel().setForm(form);
            view.setMainChecked(true);
        }

        view.closeMain();
        view.setMainMessage(form.getName());
    }

    /**
     * The preference chooses between the paged data-source folder search and the plain one.
     */
    public void loadFolderList() {
        if (preferences.getBoolean("UseSearchableParentChild", false)) {
            requestSearchableFolders();
        } else {
            requestFolders();
        }
    }

    public void setRecordWorkflow(String message, UUID resultId) {
        if (getModel() != null) {
            getModel().setForm(new FormDefinition(resultId, message, 0));
            view.setMainChecked(true);
        }

        view.closeMain();
    }

    /**
     * Hides the empty main state only for the drafts folder, or, with a null folder, for an unsent
     * model.
     */
    public void onFolderChanged(UUID folder) {
        view.hideMain();

        if (isDraftsFolder(folder)) {
            view.hideEmptyMain();
        }
    }

    // each check below is true when its field passes
    public boolean validateFields() {
        // No check short-circuits the others, so every failing field shows its notice in the same
        // pass.
        boolean isWorkflowMissing = isWorkflowMissing();
        if (!isWorkflowMissing) {
            view.clearMainNotices();
        }

        boolean isNotesMissing = isNotesMissing();
        if (!isNotesMissing) {
            view.refreshMain();
        }

        boolean isParentMissing = isParentMissing();
        if (!isParentMissing) {
            view.openMain();
        }

        boolean isDateMissing = isDateMissing();
        if (!isDateMissing) {
            view.showConfirm();
        }

        boolean isChildMissing = isChildMissing();
        // The child check counts only when services are supported. Example: a required, blank
        // child passes while the services preference is off.
        boolean isParentSelectible = isServicesSupported();

        if (!isChildMissing && isParentSelectible) {
            view.clearMainDialog();
        }

        boolean isPriorityMissing = isPriorityMissing();
        if (!isPriorityMissing) {
            view.showHeader();
        }

        boolean isRequiredMissing = isRequiredMissing();
        if (!isRequiredMissing) {
            view.hideSave();
        }

        return isWorkflowMissing && isNotesMissing &&
                (isChildMissing || !isParentSelectible)
                && isParentMissing
                && isPriorityMissing
                && isDateMissing
                && isRequiredMissing;
    }

    /**
     * With the preference off, the result is always false. Otherwise it is false only when the
     * gateway build is unsupported and a service record names one particular author, compared
     * case-insensitively. That case also hides the main card. Non-service records never read the
     * author.
     */
    public boolean isServicesSupported() {
        boolean servicesEnabled = preferences.getBoolean("isNewServicesSupported", false);
        boolean opusSession = false;

        if (getModel().isServiceRecord()) {
            opusSession = getModel().getAuthor().equalsIgnoreCase("Opus");
        }

        // A missing version defaults to an empty string before the support check.
        String gwVersion = preferences.getString("gwVersion","");
        boolean supportedVersion = GatewayVersions.isSupportedBuild(gwVersion);

        if(!servicesEnabled){
            return false;
        }
        if(!supportedVersion && (opusSession)){
            view.hideMainCard();
            return false;
        }
        return true;
    }

    /**
     * Clears the owner name in the model and the error text in the view, but does not notify the
     * session.
     */
    public void clearSearchText() {
        if (getModel() != null) {
            view.setMainError(null);
            getModel().setOwnerName(null);
            view.setMainChecked(true);
        }

        view.closeMain();
    }
    /**
     * A later default in the list overwrites an earlier one.
     */
    public void setPriorities(List<DomainPriority> priorities, boolean shared) {
        this.priorities = priorities;

        for (DomainPriority priority : priorities) {
            if (priority.isDefault()) {
                defaultPriority = priority;
            }
        }

        // When not shared, the existing attachment is applied again. For a due-by attachment,
        // updateReadOnly then compares it with itself and sets readOnly to true.
        if (shared) {
            view.hideMainDialog();
        } else {
            if (getModel().getAttachment() != null) {
                setPriority(getModel().getAttachment());

                view.setMainTextValue(getModel().getAttachment().getName());
            }
        }
    }

    /**
     * The first entry becomes the default, whatever order the caller supplied.
     */
    public void setWorkflows(List<DomainWorkflow> workflows, boolean approved) {
        this.workflows = workflows;

        if (!workflows.isEmpty()) {
            defaultWorkflow = workflows.get(0);
        }

        if (approved) {
            view.showMainFab();
        } else {
            if (getModel().getForm() != null) {
                view.setMainMessage(getModel().getForm().getName());
            }
        }
    }

    /**
     * Null or empty text shows the error state, and any other text hides progress. The notice is
     * always shown, even with null.
     */
    public void applyFilterText(String name, boolean useNonWorkingDay) {
        if (!TextUtils.isEmpty(name)) {
            view.hideMainProgress();
        }else{
            view.showMainError();
        }

        view.showMainNotice(name, useNonWorkingDay);

    }

    public void onNameEmpty() {
        String title = getModel().getFormName();

        if (title == null || title.trim().length() == 0) {
            view.showMainAlert();
        }
    }

    /**
     * Builds a new Attachment from the model's guid and name. dueBy reflects only whether a
     * scheduled date is present.
     */
    public Attachment getPriorityRecord() {
        Attachment priority =
                new Attachment(getModel().getAttachment().getGuid(),
                        getModel().getAttachment().getName());
        priority.setDueBy(getModel().getScheduledDate() != null);

        return priority;
    }

    /**
     * Null or unparseable input is returned unchanged. Parsed input is reformatted as a date only,
     * without the time.
     */
    public String   formatDate(String parseDate) {
        Date date = parseProfilingDate(parseDate);

        if(date == null) {
            return parseDate;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return DateUtils.getDateFormat().format(cal.getTime());
    }

    /**
     * In searchable mode, an unselected result with a non-blank title only sends an empty title to
     * the session and leaves the model alone. A selected or blank result saves its trimmed title
     * and id. In plain mode, a selected or blank result saves its title with a null id, and any
     * other saves the untrimmed title with its trimmed id.
     */
    public void saveFolder(SearchResult result) {
        String title;
        if (preferences.getBoolean("UseSearchableParentChild", false)) {
            if (!result.isSelected() && result.getTitle().trim().length() != 0) {
                title = "";
            } else {
                title = result.getTitle().trim();
                saveRecordNames(result.getTitle().trim(), result.getResultId().trim());
            }
        } else {
            if (result.isSelected() || result.getTitle().trim().length() == 0) {
                title = result.getTitle().trim();
                saveRecordNames(title, null);
            } else {
                title = result.getTitle().trim();
                saveRecordNames(result.getTitle(), result.getResultId().trim());
            }
        }

        if (session != null) {
            session.updateType3(title).subscribe(new StringSubscriber());
        }
        view.setMainChecked(true);
    }

    /**
     * The session is notified before the model and view change.
     */
    public void onNoteChanged(TextValue result) {
        if (session != null) {
            session.updateType5(result.getText()).subscribe(new StringSubscriber());
        }

        saveNoteRecord(result);
    }

    /**
     * In searchable mode, only selected or blank results change anything. They set the editor and
     * title, clear the parent title and notes, and send an empty folder title. An unselected
     * result with a non-blank title sends only an empty title. In plain mode, the id is kept only
     * for an unselected result with a non-blank title.
     */
    public void saveChildRecord(SearchResult result) {
        String title = "";
        if (preferences.getBoolean("UseSearchableParentChild", false)) {
            if (result.isSelected() || result.getTitle().trim().length() == 0) {
                saveParentRecord(result.getTitle().trim(), result.getResultId().trim());
                saveRecordNames(null, null);
                title = result.getTitle().trim();
                if (session != null) {
                    session.updateType3("").subscribe(new StringSubscriber());
                }
            }
        } else {
            if (result.isSelected() || result.getTitle().trim().length() == 0) {
                title = result.getTitle().trim();
                saveParentRecord(title, null);
            } else {
                title = result.getTitle().trim();
                saveParentRecord(title, result.getResultId().trim());
            }
        }

        if (session != null) {
            session.updateType2(title).subscribe(new StringSubscriber());
        }
        view.setMainChecked(true);
    }

    /**
     * Null checks let this run even if construction was partial.
     */
    public void disposeSubscriptions() {
        if (profileStore != null) {
            profileStore.unsubscribe();
        }

        if (taskQueue != null) {
            taskQueue.unsubscribe();
        }

        if (searchRequester != null) {
            searchRequester.unsubscribe();
        }
    }

    public int getLayoutId() {
        return 2131230914;
    }

    /**
     * Clears the stored raw content. applyFilterText(null) then shows the error state, and the
     * session receives null.
     */
    public void clearRecord() {
        TaskModel task = getModel();

        if (task != null) {
            task.setRawContent(null);
            view.setMainChecked(true);
        }

        view.closeMain();
        view.showSave();
        applyFilterText(null, false);
        requestSearch(null);
    }

    public void refreshPriorities() {
        String title = view.getMainSubtitle();
        requestDuePriorityList(priorities, title);
    }

    /**
     * Reads the type list and the query from the view, then shows the sorted type filter.
     */
    public void refreshPriorityList() {
        List<WorkType2> result = view.getMainItems();
        String query = view.getMainName();

        requestPriorityList(result, query);
    }

    public void refreshWorkflowList() {
        String query = view.getMainValue();
        requestWorkflows(workflows, query);
    }

    /**
     * Picking the already selected result passes null, which clears the owner name.
     */
    public void saveNameFromRecord(SearchResult result) {
        String title;

        title = result.getTitle();

        if (result.isSelected()) {
            title = null;
        }

        saveNameQuery(title);
    }

    /**
     * Without the searchable preference, it always searches. With it, it searches only when the
     * editor text is non-empty.
     */
    public void requestSearchIfNeeded() {
        boolean hasSearch = !preferences.getBoolean("UseSearchableParentChild", false)
                || (getModel().getEditor() != null && getModel().getEditor().length() != 0);

        if (hasSearch) {
            requestWorkflowHints();
        }
    }

    /**
     * Receives the routing task started by restoreSelection. A priority or workflow is applied
     * only when the model has none or a different one.
     */
    class IwrResultSubscriber extends SimpleSubscriber<IWRResult> {
        @Override
        public void onNext(IWRResult result) {
            super.onNext(result);

            if (result != null) {

                boolean priorityChanged = shouldUpdatePriority(result.getPriority());
                boolean workflowChanged = shouldUpdateWorkflow(result.getWorkflow());

                if (priorityChanged) {
                    Attachment priorityContent = PriorityMapper.toAttachment(result.getPriority());
                    // Applied as an update, so initialize does not refresh the start time.
                    setPriorityAndUpdate(priorityContent, true);

                    view.setMainTextValue(priorityContent.getName());
                }
                if (workflowChanged) {
                    FormDefinition workflowContent = WorkflowMapper.toFormDefinition(result.getWorkflow());
                    setRecordWorkflow(workflowContent.getName(), workflowContent.getId());

                    view.setMainMessage(workflowContent.getName());
                }

                // The footer is hidden only when at least one value actually changed.
                if (priorityChanged || workflowChanged)
                    view.hideFooter();

            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);

            Logger.error(t, "IWRSubscriber-> onError");
        }
    }

    /**
     * Receives the load started by saveRecord and applies it to the model, the view and a new
     * session.
     */
    public class ProfilingSubscriber extends SimpleSubscriber<TaskFormData> {
        /**
         * These helpers return null when the view has no selected item, so onNext can pass them on
         * unchecked.
         */
        private List<CodedValue> getRecordList(SessionValues values) {
            return values != null ? values.getRecordList() : null;
        }

        private String getParentName(SessionValues values){
            return values != null ? values.getParentName() : null;
        }

        private HashMap<String, String> getFieldMap(SessionValues values) {
            return values != null ? values.getFieldMap() : null;
        }

        private String getDefaultValue(SessionValues values) {
            return values != null ? values.getDefaultValue() : null;
        }

        /**
         * Syncs the record list only when the session exists and shouldNotify has approved it.
         */
        private void requestRecordList(List<CodedValue> recordItems, boolean profiled) {
            if (session != null && recordItems != null && profiled) {
                session.syncList(recordItems).subscribe(new StringSubscriber());
            }
        }

        private void requestProfiling(HashMap<String, String> fieldItems, TaskFormData result, boolean profiled) {
            if (session != null && fieldItems != null && result != null && profiled) {
                session.publishCurrent().subscribe(new StringSubscriber());
            }
        }

        private void applyChildName(String childName) {
            if (childName != null) {
                saveRecordNames(childName, null);
            }
        }

        /**
         * The text is shown first and then stored as raw content.
         */
        private void applyDateAndName(String dateTime) {
            if (dateTime != null) {
                applyFilter(dateTime);
                saveNotes(dateTime);
            }
        }

        private void applyNotes(String notes){
            if (notes != null) {
                saveNoteRecord(new TextValue(notes));
            }
        }

        private void applyParentName(String parentName) {
            if (parentName != null) {
                saveParentRecord(parentName, null);
            }
        }

        /**
         * The four profiling keys are applied only when there is both a field map and a result.
         * Missing keys are skipped.
         */
        private void applyProfilingFields(HashMap<String, String> fieldItems, TaskFormData result) {
            if (fieldItems != null && result != null) {
                applyDateAndName(getMapValue("profiling_datetime", fieldItems));
                applyParentName(getMapValue("profiling_parentname", fieldItems));
                applyChildName(getMapValue("profiling_childname", fieldItems));
                applyNotes(getMapValue("profiling_notes", fieldItems));
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);

            t.printStackTrace();
        }

        @Override
        public void onNext(TaskFormData profilingResult) {
            // Assigned first, because createSession and ensureWorkflowSelected later read the
            // field.
            IwrPresenter.this.result = profilingResult;

            FormTemplate form = profilingResult.getSchema();
            List<ResolvedFormField> sections = profilingResult.getResolvedFields();
            Criteria context = profilingResult.getContext();
            List<DomainWorkflow> workflowValues = profilingResult.getWorkflows();
            List<DomainPriority> priorityValues = profilingResult.getPriorities();

            SessionValues selectedItem = view.getSelectedItem();
            HashMap<String, String> fieldItems = getFieldMap(selectedItem);

            applyProfilingFields(fieldItems, profilingResult);

            List<CodedValue> recordSet = getRecordList(selectedItem);
            String parentName = getDefaultValue(selectedItem);
            String resultId = getParentName(selectedItem);

            // The selected item's default value becomes the title and its parent name the notes.
            // Nothing is saved unless both are present.
            saveBusinessName(parentName, resultId);

            updateVisibility(form);
            applyInfo(form);
            showListItems(sections);
            applyPrimaryRecord(context);
            // Lists are set after the profiling fields, so setPriorities can re-apply the stored
            // attachment.
            setWorkflows(workflowValues, profilingResult.isApproved());
            setPriorities(priorityValues, profilingResult.isShared());
            refreshViews();

            // The session is created after the view refresh and before applyFlags, so the title
            // update reaches it. The record sync and publish run last, against that session.
            boolean profiled = ChecklistManager.shouldNotify(form, model, recordSet);

            createSession(result, profiled);

            applyFlags(profilingResult.isDraft(), profilingResult.getTitle());

            requestRecordList(recordSet, profiled);
            requestProfiling(fieldItems, profilingResult, profiled);
            logProfilingValues(fieldItems);
        }
    }

    private class FolderSearchSubscriber extends SimpleSubscriber<List<DocumentInfo>> {
        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onNext(List<DocumentInfo> documents) {
            // The model's parent title marks the selection, and the view's description is the
            // query.
            SearchResultSet resultSet = SearchRequestFactory.createParentSearch(documents, getModel().getParentTitle());
            resultSet.setQueryText(view.getMainDescription());
            resultSet.setExpanded(true);
            resultSet.setTotalCount(3);

            // Searchable mode adds paged extras: page 0, up to 500 items, the model's title as
            // parentValue and its parent title as the search term.
            if (preferences.getBoolean("UseSearchableParentChild", false)) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("dataSourceId", "2f164346-6ea4-4dbf-9665-8c851cd7ac5e");
                dataMap.put("parentValue", getModel().getTitle());
                dataMap.put("page", "0");
                dataMap.put("pageSize", "500");
                dataMap.put("searchTerm", getModel().getParentTitle());
                resultSet.setNextToken("2f164346-6ea4-4dbf-9665-8c851cd7ac5e");
                resultSet.setExtras(dataMap);
            }

            view.showFilter(resultSet);
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
        }
    }

    /**
     * Each update subscribes a new instance. Completion unsubscribes it and closes the main view.
     * onNext shows the emitted text in the footer. An error unsubscribes and prints the stack
     * trace without changing the view.
     */
    private class StringSubscriber extends SimpleSubscriber<String> {
        @Override
        public void onCompleted() {
            this.unsubscribe();
            view.closeMain();
        }

        @Override
        public void onNext(String value) {
            view.setMainFooterText(value);
        }

        @Override
        public void onError(Throwable t) {
            this.unsubscribe();
            t.printStackTrace();
        }
    }
}
