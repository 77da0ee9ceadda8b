package app.ui.contract;

import android.content.Context;

import app.model.FolderModel;
import app.model.TaskSource;

import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.Collection;
import java.util.List;

/**
 * A class that also implements SettingsView must supply both getContext and getContext2.
 */
public interface WorkflowView {
    Context getContext2();
    void showLoadingAlert();
    void showWorkflowColumn();
    void showAllTasksLoaded();
    boolean isAttached();
    void hideWorkflowColumn();
    void showConnectionTimeoutError();
    void showUnknownHostError();
    FolderModel getFolder();
    void showNetworkError();
    void showUnhandledErrors();
    /**
     * Task rows come as any Collection and workflows as a List, so only the workflows have a set
     * order.
     */
    void renderTaskList(Collection<TaskSource> tasks);
    void showWorkflows(List<DomainWorkflow> workflows);
    void setRefreshing(boolean refreshing);
    void showFolderMissingDialog();
}
