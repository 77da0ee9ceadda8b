/*
 * Despite its name, builds a TaskPresenter, not a TaskListPresenter, from 23 providers, one per
 * constructor argument. get pulls a value from each provider in the constructor's argument order
 * and hands the values to newInstance, which calls the TaskPresenter constructor. create is a
 * static form of the constructor. Apart from the providers no state is kept, and no provider is
 * called until get runs, so each get produces a new presenter whose collaborators are shared only
 * if the providers themselves return shared instances.
 */
package app.presenter;

import javax.inject.Provider;

import com.brilatro.android.presenter.TaskPresenter;

import mapper.TaskMapper;
import app.prefs.Preferences;
import app.tasks.AllTasks;
import app.tasks.ClientInfoTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileUploadTask;
import app.tasks.FlagTask2;
import app.tasks.FormSubmitTask;
import app.tasks.FormTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.ModeTask;
import app.tasks.RecordModeLogTask;
import app.tasks.RecorderTask;
import app.tasks.SimpleLoadTask;
import app.tasks.TaskSourceReportAction;
import app.tasks.TaskSubmitAction;
import app.tasks.TaskTypeReportTask;
import app.tasks.ToggleSaveAction;
import app.tasks.UploadLogTask;
import app.tasks.UploadLogTask2;
import app.tasks.VoiceTask;
import app.tasks.WorkflowLoadTask;
import app.tasks.WorkflowTask;

/**
 * Provider is implemented as a raw type, so code that sees only the interface gets Object; get
 * returns TaskPresenter through a covariant return.
 */
public final class TaskListPresenterProvider implements Provider
{

    /**
     * Supplies the first TaskPresenter argument; this is the same TaskMapper type that
     * TaskListPresenterFactory injects.
     */
    private final Provider<TaskMapper> taskMapperProvider;

    /**
     * Read in get as the second TaskPresenter argument.
     */
    private final Provider<AllTasks> allTasksProvider;

    /**
     * Read in get as the third TaskPresenter argument.
     */
    private final Provider<VoiceTask> voiceTaskProvider;

    /**
     * Read in get as the fourth TaskPresenter argument.
     */
    private final Provider<WorkflowTask> workflowTaskProvider;

    /**
     * Read in get as the fifth TaskPresenter argument.
     */
    private final Provider<TaskSubmitAction> taskSubmitActionProvider;

    /**
     * Read in get as the sixth TaskPresenter argument.
     */
    private final Provider<FormTask> formTaskProvider;

    /**
     * Read in get as the seventh TaskPresenter argument, before the upload task.
     */
    private final Provider<FileApprovalTask> fileApprovalTaskProvider;

    /**
     * Read in get as the eighth TaskPresenter argument, right after the approval task.
     */
    private final Provider<FileUploadTask> fileUploadTaskProvider;

    /**
     * Read in get as the ninth TaskPresenter argument.
     */
    private final Provider<ToggleSaveAction> toggleSaveActionProvider;

    /**
     * Tenth argument. ClientInfoTask is also the type TaskListPresenter takes as its event
     * registrar, so the two presenters may share an instance if this provider returns one.
     */
    private final Provider<ClientInfoTask> clientInfoTaskProvider;

    /**
     * Read in get as the eleventh TaskPresenter argument.
     */
    private final Provider<LoadAttachmentsTask> loadAttachmentsTaskProvider;

    /**
     * Holds FlagTask2 and fills the twelfth argument, which newInstance calls flagTask.
     */
    private final Provider<FlagTask2> flagTaskProvider;

    /**
     * Read in get as the thirteenth TaskPresenter argument.
     */
    private final Provider<SimpleLoadTask> simpleLoadTaskProvider;

    /**
     * Read in get as the fourteenth TaskPresenter argument.
     */
    private final Provider<WorkflowLoadTask> workflowLoadTaskProvider;

    /**
     * Read in get as the fifteenth TaskPresenter argument.
     */
    private final Provider<ModeTask> modeTaskProvider;

    /**
     * Read in get as the sixteenth TaskPresenter argument.
     */
    private final Provider<FormSubmitTask> formSubmitTaskProvider;

    /**
     * Read in get as the seventeenth TaskPresenter argument.
     */
    private final Provider<RecorderTask> recorderTaskProvider;

    /**
     * Distinct from uploadLogTaskProvider: this one fills the eighteenth argument, and the other
     * fills the last.
     */
    private final Provider<UploadLogTask2> uploadLogTask2Provider;

    /**
     * Read in get as the nineteenth TaskPresenter argument.
     */
    private final Provider<RecordModeLogTask> recordModeLogTaskProvider;

    /**
     * Read in get as the twentieth TaskPresenter argument.
     */
    private final Provider<TaskSourceReportAction> taskSourceReportActionProvider;

    /**
     * Supplies app.prefs.Preferences, a different type from the TaskLocalDataSource that
     * TaskListPresenterFactory passes as its preferences; this is the 21st argument.
     */
    private final Provider<Preferences> preferencesProvider;

    /**
     * Read in get as the 22nd TaskPresenter argument.
     */
    private final Provider<TaskTypeReportTask> taskTypeReportTaskProvider;

    /**
     * Supplies the 23rd and final TaskPresenter argument.
     */
    private final Provider<UploadLogTask> uploadLogTaskProvider;

    /**
     * Only stores the providers; nothing is resolved until get.
     */
    public TaskListPresenterProvider(Provider<TaskMapper> taskMapperProvider,
                                     Provider<AllTasks> allTasksProvider,
                                     Provider<VoiceTask> voiceTaskProvider,
                                     Provider<WorkflowTask> workflowTaskProvider,
                                     Provider<TaskSubmitAction> taskSubmitActionProvider,
                                     Provider<FormTask> formTaskProvider,
                                     Provider<FileApprovalTask> fileApprovalTaskProvider,
                                     Provider<FileUploadTask> fileUploadTaskProvider,
                                     Provider<ToggleSaveAction> toggleSaveActionProvider,
                                     Provider<ClientInfoTask> clientInfoTaskProvider,
                                     Provider<LoadAttachmentsTask> loadAttachmentsTaskProvider,
                                     Provider<FlagTask2> flagTaskProvider,
                                     Provider<SimpleLoadTask> simpleLoadTaskProvider,
                                     Provider<WorkflowLoadTask> workflowLoadTaskProvider,
                                     Provider<ModeTask> modeTaskProvider,
                                     Provider<FormSubmitTask> formSubmitTaskProvider,
                                     Provider<RecorderTask> recorderTaskProvider,
                                     Provider<UploadLogTask2> uploadLogTask2Provider,
                                     Provider<RecordModeLogTask> recordModeLogTaskProvider,
                                     Provider<TaskSourceReportAction> taskSourceReportActionProvider,
                                     Provider<Preferences> preferencesProvider,
                                     Provider<TaskTypeReportTask> taskTypeReportTaskProvider,
                                     Provider<UploadLogTask> uploadLogTaskProvider)
    {
        this.taskMapperProvider = taskMapperProvider;
        this.allTasksProvider = allTasksProvider;
        this.voiceTaskProvider = voiceTaskProvider;
        this.workflowTaskProvider = workflowTaskProvider;
        this.taskSubmitActionProvider = taskSubmitActionProvider;
        this.formTaskProvider = formTaskProvider;
        this.fileApprovalTaskProvider = fileApprovalTaskProvider;
        this.fileUploadTaskProvider = fileUploadTaskProvider;
        this.toggleSaveActionProvider = toggleSaveActionProvider;
        this.clientInfoTaskProvider = clientInfoTaskProvider;
        this.loadAttachmentsTaskProvider = loadAttachmentsTaskProvider;
        this.flagTaskProvider = flagTaskProvider;
        this.simpleLoadTaskProvider = simpleLoadTaskProvider;
        this.workflowLoadTaskProvider = workflowLoadTaskProvider;
        this.modeTaskProvider = modeTaskProvider;
        this.formSubmitTaskProvider = formSubmitTaskProvider;
        this.recorderTaskProvider = recorderTaskProvider;
        this.uploadLogTask2Provider = uploadLogTask2Provider;
        this.recordModeLogTaskProvider = recordModeLogTaskProvider;
        this.taskSourceReportActionProvider = taskSourceReportActionProvider;
        this.preferencesProvider = preferencesProvider;
        this.taskTypeReportTaskProvider = taskTypeReportTaskProvider;
        this.uploadLogTaskProvider = uploadLogTaskProvider;
    }

    /**
     * Equivalent to the constructor; no provider is called here.
     */
    public static TaskListPresenterProvider create(Provider<TaskMapper> taskMapperProvider,
                                                   Provider<AllTasks> allTasksProvider,
                                                   Provider<VoiceTask> voiceTaskProvider,
                                                   Provider<WorkflowTask> workflowTaskProvider,
                                                   Provider<TaskSubmitAction> taskSubmitActionProvider,
                                                   Provider<FormTask> formTaskProvider,
                                                   Provider<FileApprovalTask> fileApprovalTaskProvider,
                                                   Provider<FileUploadTask> fileUploadTaskProvider,
                                                   Provider<ToggleSaveAction> toggleSaveActionProvider,
                                                   Provider<ClientInfoTask> clientInfoTaskProvider,
                                                   Provider<LoadAttachmentsTask> loadAttachmentsTaskProvider,
                                                   Provider<FlagTask2> flagTaskProvider,
                                                   Provider<SimpleLoadTask> simpleLoadTaskProvider,
                                                   Provider<WorkflowLoadTask> workflowLoadTaskProvider,
                                                   Provider<ModeTask> modeTaskProvider,
                                                   Provider<FormSubmitTask> formSubmitTaskProvider,
                                                   Provider<RecorderTask> recorderTaskProvider,
                                                   Provider<UploadLogTask2> uploadLogTask2Provider,
                                                   Provider<RecordModeLogTask> recordModeLogTaskProvider,
                                                   Provider<TaskSourceReportAction> taskSourceReportActionProvider,
                                                   Provider<Preferences> preferencesProvider,
                                                   Provider<TaskTypeReportTask> taskTypeReportTaskProvider,
                                                   Provider<UploadLogTask> uploadLogTaskProvider)
    {
        return new TaskListPresenterProvider(taskMapperProvider, allTasksProvider, voiceTaskProvider,
                workflowTaskProvider, taskSubmitActionProvider, formTaskProvider, fileApprovalTaskProvider,
                fileUploadTaskProvider, toggleSaveActionProvider, clientInfoTaskProvider,
                loadAttachmentsTaskProvider, flagTaskProvider, simpleLoadTaskProvider, workflowLoadTaskProvider,
                modeTaskProvider, formSubmitTaskProvider, recorderTaskProvider, uploadLogTask2Provider,
                recordModeLogTaskProvider, taskSourceReportActionProvider, preferencesProvider,
                taskTypeReportTaskProvider, uploadLogTaskProvider);
    }

    /**
     * Passes its arguments to TaskPresenter by position, so the parameter order here, in the
     * TaskPresenter constructor and in get must stay aligned.
     */
    public static TaskPresenter newInstance(TaskMapper taskMapper, AllTasks allTasks, VoiceTask voiceTask,
                                            WorkflowTask workflowTask, TaskSubmitAction taskSubmitAction,
                                            FormTask formTask, FileApprovalTask fileApprovalTask,
                                            FileUploadTask fileUploadTask, ToggleSaveAction toggleSaveAction,
                                            ClientInfoTask clientInfoTask, LoadAttachmentsTask loadAttachmentsTask,
                                            FlagTask2 flagTask, SimpleLoadTask simpleLoadTask,
                                            WorkflowLoadTask workflowLoadTask, ModeTask modeTask,
                                            FormSubmitTask formSubmitTask, RecorderTask recorderTask,
                                            UploadLogTask2 uploadLogTask2, RecordModeLogTask recordModeLogTask,
                                            TaskSourceReportAction taskSourceReportAction, Preferences preferences,
                                            TaskTypeReportTask taskTypeReportTask, UploadLogTask uploadLogTask)
    {
        return new TaskPresenter(taskMapper, allTasks, voiceTask, workflowTask, taskSubmitAction, formTask,
                fileApprovalTask, fileUploadTask, toggleSaveAction, clientInfoTask, loadAttachmentsTask, flagTask,
                simpleLoadTask, workflowLoadTask, modeTask, formSubmitTask, recorderTask, uploadLogTask2,
                recordModeLogTask, taskSourceReportAction, preferences, taskTypeReportTask, uploadLogTask);
    }

    /**
     * Providers are called left to right in argument order; if one throws, the later ones are not
     * called and no presenter is returned.
     */
    @Override public TaskPresenter get()
    {
        return newInstance(taskMapperProvider.get(), allTasksProvider.get(),
                voiceTaskProvider.get(), workflowTaskProvider.get(),
                taskSubmitActionProvider.get(), formTaskProvider.get(),
                fileApprovalTaskProvider.get(), fileUploadTaskProvider.get(),
                toggleSaveActionProvider.get(), clientInfoTaskProvider.get(),
                loadAttachmentsTaskProvider.get(), flagTaskProvider.get(),
                simpleLoadTaskProvider.get(), workflowLoadTaskProvider.get(),
                modeTaskProvider.get(), formSubmitTaskProvider.get(),
                recorderTaskProvider.get(), uploadLogTask2Provider.get(),

                recordModeLogTaskProvider.get(), taskSourceReportActionProvider.get(),
                preferencesProvider.get(), taskTypeReportTaskProvider.get(),
                uploadLogTaskProvider.get());
    }
}
