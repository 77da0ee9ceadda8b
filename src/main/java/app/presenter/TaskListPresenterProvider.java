package app.presenter;

import inject.InstanceProvider;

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
 * Despite its name, this provider produces a TaskPresenter, not a TaskListPresenter. It holds 23
 * providers, and every get resolves all of them again and builds a new presenter. No instance is
 * cached between calls.
 */
public final class TaskListPresenterProvider implements InstanceProvider
{

    private final InstanceProvider<TaskMapper> taskMapperProvider;

    private final InstanceProvider<AllTasks> allTasksProvider;

    private final InstanceProvider<VoiceTask> voiceTaskProvider;

    private final InstanceProvider<WorkflowTask> workflowTaskProvider;

    private final InstanceProvider<TaskSubmitAction> taskSubmitActionProvider;

    private final InstanceProvider<FormTask> formTaskProvider;

    private final InstanceProvider<FileApprovalTask> fileApprovalTaskProvider;

    private final InstanceProvider<FileUploadTask> fileUploadTaskProvider;

    private final InstanceProvider<ToggleSaveAction> toggleSaveActionProvider;

    private final InstanceProvider<ClientInfoTask> clientInfoTaskProvider;

    private final InstanceProvider<LoadAttachmentsTask> loadAttachmentsTaskProvider;

    private final InstanceProvider<FlagTask2> flagTaskProvider;

    private final InstanceProvider<SimpleLoadTask> simpleLoadTaskProvider;

    private final InstanceProvider<WorkflowLoadTask> workflowLoadTaskProvider;

    private final InstanceProvider<ModeTask> modeTaskProvider;

    private final InstanceProvider<FormSubmitTask> formSubmitTaskProvider;

    private final InstanceProvider<RecorderTask> recorderTaskProvider;

    private final InstanceProvider<UploadLogTask2> uploadLogTask2Provider;

    private final InstanceProvider<RecordModeLogTask> recordModeLogTaskProvider;

    private final InstanceProvider<TaskSourceReportAction> taskSourceReportActionProvider;

    private final InstanceProvider<Preferences> preferencesProvider;

    private final InstanceProvider<TaskTypeReportTask> taskTypeReportTaskProvider;

    private final InstanceProvider<UploadLogTask> uploadLogTaskProvider;

    /**
     * Only stores the providers, so constructing this is cheap. Resolution is deferred until get.
     * The parameter order here must match create, newInstance and get. Changing one means changing
     * all four.
     */
    public TaskListPresenterProvider(InstanceProvider<TaskMapper> taskMapperProvider,
                                     InstanceProvider<AllTasks> allTasksProvider,
                                     InstanceProvider<VoiceTask> voiceTaskProvider,
                                     InstanceProvider<WorkflowTask> workflowTaskProvider,
                                     InstanceProvider<TaskSubmitAction> taskSubmitActionProvider,
                                     InstanceProvider<FormTask> formTaskProvider,
                                     InstanceProvider<FileApprovalTask> fileApprovalTaskProvider,
                                     InstanceProvider<FileUploadTask> fileUploadTaskProvider,
                                     InstanceProvider<ToggleSaveAction> toggleSaveActionProvider,
                                     InstanceProvider<ClientInfoTask> clientInfoTaskProvider,
                                     InstanceProvider<LoadAttachmentsTask> loadAttachmentsTaskProvider,
                                     InstanceProvider<FlagTask2> flagTaskProvider,
                                     InstanceProvider<SimpleLoadTask> simpleLoadTaskProvider,
                                     InstanceProvider<WorkflowLoadTask> workflowLoadTaskProvider,
                                     InstanceProvider<ModeTask> modeTaskProvider,
                                     InstanceProvider<FormSubmitTask> formSubmitTaskProvider,
                                     InstanceProvider<RecorderTask> recorderTaskProvider,
                                     InstanceProvider<UploadLogTask2> uploadLogTask2Provider,
                                     InstanceProvider<RecordModeLogTask> recordModeLogTaskProvider,
                                     InstanceProvider<TaskSourceReportAction> taskSourceReportActionProvider,
                                     InstanceProvider<Preferences> preferencesProvider,
                                     InstanceProvider<TaskTypeReportTask> taskTypeReportTaskProvider,
                                     InstanceProvider<UploadLogTask> uploadLogTaskProvider)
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
     * Static counterpart of the constructor. It takes the same 23 providers in the same order and
     * returns a new provider each call.
     */
    public static TaskListPresenterProvider create(InstanceProvider<TaskMapper> taskMapperProvider,
                                                   InstanceProvider<AllTasks> allTasksProvider,
                                                   InstanceProvider<VoiceTask> voiceTaskProvider,
                                                   InstanceProvider<WorkflowTask> workflowTaskProvider,
                                                   InstanceProvider<TaskSubmitAction> taskSubmitActionProvider,
                                                   InstanceProvider<FormTask> formTaskProvider,
                                                   InstanceProvider<FileApprovalTask> fileApprovalTaskProvider,
                                                   InstanceProvider<FileUploadTask> fileUploadTaskProvider,
                                                   InstanceProvider<ToggleSaveAction> toggleSaveActionProvider,
                                                   InstanceProvider<ClientInfoTask> clientInfoTaskProvider,
                                                   InstanceProvider<LoadAttachmentsTask> loadAttachmentsTaskProvider,
                                                   InstanceProvider<FlagTask2> flagTaskProvider,
                                                   InstanceProvider<SimpleLoadTask> simpleLoadTaskProvider,
                                                   InstanceProvider<WorkflowLoadTask> workflowLoadTaskProvider,
                                                   InstanceProvider<ModeTask> modeTaskProvider,
                                                   InstanceProvider<FormSubmitTask> formSubmitTaskProvider,
                                                   InstanceProvider<RecorderTask> recorderTaskProvider,
                                                   InstanceProvider<UploadLogTask2> uploadLogTask2Provider,
                                                   InstanceProvider<RecordModeLogTask> recordModeLogTaskProvider,
                                                   InstanceProvider<TaskSourceReportAction> taskSourceReportActionProvider,
                                                   InstanceProvider<Preferences> preferencesProvider,
                                                   InstanceProvider<TaskTypeReportTask> taskTypeReportTaskProvider,
                                                   InstanceProvider<UploadLogTask> uploadLogTaskProvider)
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
     * Builds a TaskPresenter from dependencies that are already resolved. The arguments go to the
     * TaskPresenter constructor in exactly this order. Preferences here is the app.prefs type,
     * which is distinct from the task local data source used by the list presenter.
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
     * The return type narrows to TaskPresenter even though the implemented InstanceProvider is
     * raw. Providers are resolved left to right in parameter order, so any provider with side
     * effects on resolution runs in that order.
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
