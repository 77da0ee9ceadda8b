/*
 * Builds a TaskFormData for a form by zipping six lookups, then refines it through a chain of
 * steps driven by the values given to the setters. CheckSessionStep decides whether the session
 * guid is a usable default; if it is, ResolveLocationStep loads its Criteria, which SetSessionStep
 * stores as the context. TaskNameStep, WorkflowStep, PriorityStep and LocationStep then set the
 * draft, approved and shared flags and the title. The steps share the session field, written by
 * the zip function and read back by SetSessionStep, and each step reads the setter fields when it
 * runs, so the setters must be called before subscribing.
 */
package app.tasks;

import app.model2.Criteria;
import app.model2.FieldChoice;
import app.model2.FormSection;
import app.model2.FormTemplate;
import app.model2.ChoiceSet;
import app.model2.ResolvedFormField;
import app.model2.TaskFormData;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.List;
import java.util.UUID;

public class WorkflowRoutingTask extends UseCase {

    private final WorkflowListTask workflowListTask;
    private final PriorityListTask priorityListTask;
    private final WorkflowFormsTask workflowFormsTask;
    private final GuidLookupTask guidLookupTask;
    private final ListTypesTask listTypesTask;
    private final ListFetchAction listFetchAction;
    private final FlagTask flagTask;
    /**
     * Holds the data built by the zip function, so that steps receiving a Boolean or a Criteria
     * can still reach it; each zip emission replaces it.
     */
    private TaskFormData session;
    /**
     * Setter-supplied inputs; a null value skips or changes the step that reads it, as the step
     * comments below describe.
     */
    private UUID sessionGuid;
    private String locationName;
    private String taskName;
    private UUID workflowGuid;
    private UUID priorityGuid;
    private final ItemTask itemTask;
    private final TaskLocalDataSource taskLocalDataSource;

    public WorkflowRoutingTask(
            TaskExecutor config, Provider session,
            ItemTask itemTask,
            WorkflowListTask workflowListTask,
            PriorityListTask priorityListTask,
            WorkflowFormsTask workflowFormsTask,
            GuidLookupTask guidLookupTask,
            ListTypesTask listTypesTask,
            ListFetchAction listFetchAction,
            FlagTask flagTask,
            TaskLocalDataSource taskLocalDataSource) {
        super(config, session);
        this.itemTask = itemTask;
        this.workflowListTask = workflowListTask;
        this.priorityListTask = priorityListTask;
        this.workflowFormsTask = workflowFormsTask;
        this.guidLookupTask = guidLookupTask;
        this.listTypesTask = listTypesTask;
        this.listFetchAction = listFetchAction;
        this.flagTask = flagTask;
        this.taskLocalDataSource = taskLocalDataSource;
    }

    @Override
    protected rx.Observable<TaskFormData> createObservable() {
        // zip waits until each of the six sources has emitted and combines their nth items, and an
        // error in any source fails the whole stream. The order of the flatMap chain matters:
        // CheckSessionStep turns the data into a Boolean and ResolveLocationStep turns that into a
        // Criteria, so only SetSessionStep brings the data back, from the field. TaskNameStep runs
        // before LocationStep, so when both set a title, the location's value is kept.
        return rx.Observable.zip(
                itemTask.createObservable(),
                workflowFormsTask.createObservable(),
                workflowListTask.createObservable(),
                priorityListTask.createObservable(),
                listTypesTask.createObservable(),
                listFetchAction.createObservable(),
                new rx.functions.Func6<FormTemplate, List<ResolvedFormField>, List<DomainWorkflow>, List<DomainPriority>, List<FormSection>, ChoiceSet, TaskFormData>() {
                    @Override
                    public TaskFormData call(FormTemplate schema,
                            List<ResolvedFormField> resolvedFormFields,
                            List<DomainWorkflow> workflows, List<DomainPriority> priorities,
                            List<FormSection> sections, ChoiceSet choiceSet) {
                        // A new TaskFormData is made per emission and kept in the field, because
                        // SetSessionStep later returns the field rather than a value from the
                        // chain.
                        session = new TaskFormData();
                        session.setSchema(schema);
                        session.setResolvedFields(resolvedFormFields);
                        session.setWorkflows(workflows);
                        session.setPriorities(priorities);
                        session.setSections(sections);
                        session.setChoiceSet(choiceSet);
                        return session;
                    }
                })
                .flatMap(new CheckSessionStep())
                .flatMap(new ResolveLocationStep())
                .flatMap(new SetSessionStep())
                .flatMap(new TaskNameStep())
                .flatMap(new WorkflowStep())
                .flatMap(new PriorityStep())
                .flatMap(new LocationStep())
                ;
    }

    // true when at least one item of the list matches the given non-blank name
    private <T> boolean containsMatch(List<T> ls, String locationName, Matcher<T> match) {
        // The loop does not stop at the first match, so the matcher and any side effect it has run
        // on every item, and the last match is the one whose title is kept. A null or blank name
        // returns false without calling the matcher.
        boolean matched = false;
        if (locationName != null && locationName.trim().length() > 0) {
            T item = null;
            for (T location : ls) {
                if (match.matches(location, locationName)) {
                    item = location;
                }
            }
            if (item != null) {
                matched = true;
            }
        }
        return matched;
    }

    /**
     * Matches case-insensitively and, on a hit, copies the choice's own spelling into the session
     * title; for example, the name "north" with a choice "North" sets the title to "North".
     */
    private boolean hasMatchingName(List<FieldChoice> choiceList, String title) {
        return containsMatch(choiceList, title, new Matcher<FieldChoice>() {
            @Override
            public boolean matches(FieldChoice choice, String title) {
                if (title.equalsIgnoreCase(choice.getValue())) {
                    session.setTitle(choice.getValue());
                }
                return title.equalsIgnoreCase(choice.getValue());
            }
        });
    }

    public void setSessionGuid(UUID guid) {
        sessionGuid = guid;
    }

    public void setTaskName(String name) {
        taskName = name;
    }

    public void setLocationName(String name) {
        locationName = name;
    }

    public void setPriorityGuid(UUID guid) {
        priorityGuid = guid;
    }

    public void setWorkflowGuid(UUID guid) {
        workflowGuid = guid;
    }

    /**
     * Decides whether one list item matches a name; implementations may also record the match, as
     * the title-setting matchers do.
     */
    private interface Matcher<T> {
        boolean matches(T item, String name);
    }

    private class ResolveLocationStep implements rx.functions.Func1<Boolean, rx.Observable<Criteria>> {

        @Override
        public rx.Observable<Criteria> call(Boolean b) {
            // b is true only when CheckSessionStep saw a non-null sessionGuid, so the toString
            // call here has a value to work on.
            if (b) {
                guidLookupTask.setGuid(sessionGuid.toString());
                return guidLookupTask.createObservable();
            } else {
                // A false value still emits one null item, so the chain goes on and SetSessionStep
                // stores a null context.
                return rx.Observable.just(null);
            }
        }
    }

    private class SetSessionStep implements rx.functions.Func1<Criteria, rx.Observable<TaskFormData>> {

        @Override
        public rx.Observable<TaskFormData> call(Criteria criteria) {
            // Writes into the shared session field rather than into any value passed along the
            // chain.
            session.setContext(criteria);
            return rx.Observable.just(session);
        }
    }

    // emits true only when the session guid is a default value that is not locked
    private class CheckSessionStep implements rx.functions.Func1<TaskFormData, rx.Observable<Boolean>> {

        /**
         * An unparseable default value counts as no match instead of failing the stream, and
         * comparing parsed UUIDs ignores letter case in the text.
         */
        private boolean matchesGuid(String value, UUID guid) {
            try {
                return value != null && UUID.fromString(value).equals(guid);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        /**
         * True when any field that has this guid as its default is locked; the loop checks every
         * field.
         */
        private boolean isLockedSession(List<ResolvedFormField> list, UUID sessionGuid) {
            boolean locked = false;
            for (ResolvedFormField field : list) {
                if (matchesGuid(field.getDefaultValue(), sessionGuid) && field.isLocked()) {
                    locked = true;
                }
            }
            return locked;
        }

        private boolean isSessionPresent(List<ResolvedFormField> list, UUID currentSession) {
            boolean present = false;
            for (ResolvedFormField field : list) {
                if (matchesGuid(field.getDefaultValue(), currentSession)) {
                    present = true;
                }
            }
            return present;
        }

        @Override
        public rx.Observable<Boolean> call(TaskFormData combine) {
            List<ResolvedFormField> list = combine.getResolvedFields();
            if (sessionGuid != null) {
                boolean isSessionPresent = isSessionPresent(list, sessionGuid);
                // The lock check runs only when the guid is present.
                boolean isLockedSession = isSessionPresent && isLockedSession(list, sessionGuid);
                // An absent guid gives false, a present and locked one gives false, and a present
                // and unlocked one gives true; a null sessionGuid below also gives false.
                if (!isSessionPresent || isLockedSession) {
                    return rx.Observable.just(Boolean.FALSE);
                } else {
                    return rx.Observable.just(Boolean.TRUE);
                }
            } else {
                return rx.Observable.just(Boolean.FALSE);
            }
        }
    }

    private class LocationStep implements rx.functions.Func1<TaskFormData, rx.Observable<TaskFormData>> {

        @Override
        public rx.Observable<TaskFormData> call(TaskFormData data) {
            // A null location name skips the step and leaves the title as earlier steps set it.
            if (locationName != null) {
                return flagTask.createObservable().flatMap(new rx.functions.Func1<Boolean, rx.Observable<TaskFormData>>() {
                    @Override
                    public rx.Observable<TaskFormData> call(Boolean aBoolean) {
                        // When the flag is false, the name must match a choice case-insensitively;
                        // a name that is non-null but blank never matches, because containsMatch
                        // rejects it.
                        if (!aBoolean) {
                            List<FieldChoice> choiceList = data.getChoiceSet().getChoices();
                            boolean matched = containsMatch(choiceList, locationName,
                                    new Matcher<FieldChoice>() {
                                        @Override
                                        public boolean matches(FieldChoice choice,
                                                String locationName) {
                                            if (locationName.equalsIgnoreCase(choice.getValue())) {
                                                data.setTitle(choice.getValue());
                                            }
                                            return locationName
                                                    .equalsIgnoreCase(choice.getValue());
                                        }
                                    });
                            if (!matched) {
                                // The delete is subscribed and left to run on its own; the data is
                                // emitted below without waiting for the delete or its result.
                                taskLocalDataSource.deleteTask("session_location_not_found_in_profiling_list")
                                        .subscribe(new SimpleSubscriber<>());
                            }
                        } else {
                            // When the flag is true, the name is used as given, without checking
                            // it against the choices.
                            data.setTitle(locationName);
                        }
                        return rx.Observable.just(data);
                    }
                });
            } else {
                return rx.Observable.just(data);
            }
        }
    }

    private class PriorityStep implements rx.functions.Func1<TaskFormData, rx.Observable<TaskFormData>> {

        /**
         * The guid is compared as a string against each priority's getGuid value.
         * GUIDs are the same value in any case (the gateway may give them in upper case).
         */
        private boolean hasPriority(List<DomainPriority> priorities,
                UUID priorityGuid1) {
            return containsMatch(priorities, priorityGuid1.toString(),
                    new Matcher<DomainPriority>() {
                        @Override
                        public boolean matches(DomainPriority priority, String name) {
                            return priority.getGuid()
                                    .equalsIgnoreCase(name);
                        }
                    });
        }

        @Override
        public rx.Observable<TaskFormData> call(TaskFormData attachments) {
            // setShared is called only when priorityGuid is set; otherwise the data keeps whatever
            // shared value it already had.
            boolean shared = false;
            if (priorityGuid != null) {
                List<DomainPriority> priorities = attachments.getPriorities();
                // the all-zero guid never counts as an unknown priority
                shared = !hasPriority(priorities, priorityGuid) && !priorityGuid.toString()
                        .equals("00000000-0000-0000-0000-000000000000");
                // shared is true when the set guid matches none of the loaded priorities, so an
                // empty priority list marks any non-excluded guid as shared.
                attachments.setShared(shared);
            }
            return rx.Observable.just(attachments);
        }
    }

    private class WorkflowStep implements rx.functions.Func1<TaskFormData, rx.Observable<TaskFormData>> {

        private boolean hasWorkflow(List<DomainWorkflow> workflows,
                UUID workflowGuid1) {
            return containsMatch(workflows, workflowGuid1.toString(),
                    new Matcher<DomainWorkflow>() {
                        @Override
                        public boolean matches(DomainWorkflow workflow, String name) {
                            // Unlike the priority match, this compares exact text: the lower-case
                            // UUID text against the workflow guid's toString, so letter case must
                            // agree.
                            return name.equals(workflow.getGuid().toString());
                        }
                    });
        }

        @Override
        public rx.Observable<TaskFormData> call(TaskFormData attachments) {
            // approved is stored only when workflowGuid is set; it is true when that guid is
            // missing from the loaded workflows.
            boolean approved = false;

            if (workflowGuid != null) {
                List<DomainWorkflow> workflows = attachments.getWorkflows();
                // the all-zero guid never counts as an unknown workflow
                approved = !hasWorkflow(workflows, workflowGuid) && !workflowGuid.toString()
                        .equals("00000000-0000-0000-0000-000000000000");
                attachments.setApproved(approved);
            }
            return rx.Observable.just(attachments);
        }

    }

    private class TaskNameStep implements rx.functions.Func1<TaskFormData, rx.Observable<TaskFormData>> {

        @Override
        public rx.Observable<TaskFormData> call(TaskFormData data) {
            // The choice list is read before the null check, so getChoiceSet must be non-null even
            // when no task name is set.
            List<FieldChoice> choiceList = data.getChoiceSet().getChoices();
            if (taskName != null) {
                // matched is computed, and on a hit the session title is set, before the flag
                // arrives, so the title changes whatever the flag turns out to be.
                final boolean matched = hasMatchingName(choiceList, taskName);
                return flagTask.createObservable().flatMap(new rx.functions.Func1<Boolean, rx.Observable<TaskFormData>>() {
                    @Override
                    public rx.Observable<TaskFormData> call(Boolean flag) {
                        // Only a false flag sets draft, to true when the name matched no choice; a
                        // true flag leaves draft as it was.
                        if (!flag) {
                            data.setDraft(!matched);
                        }
                        return rx.Observable.just(data);
                    }
                });
            } else {
                return rx.Observable.just(data);
            }
        }
    }
}
