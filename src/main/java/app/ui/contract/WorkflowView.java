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
    void showLoading();
    void hideLoading();
    void showNoWorkflows();
    boolean isSelectionEnabled();
    void openWorkflow();
    void showTitle();
    void showSubtitle();
    FolderModel getWorkflowAdapter();
    void showRetry();
    void notifyChanged();
    /**
     * Templates come as any Collection and workflows as a List, so only the workflows have a set
     * order.
     */
    void showTemplates(Collection<TaskSource> templates);
    void showWorkflows(List<DomainWorkflow> workflows);
    void setSelectionEnabled(boolean enabled);
    void clearWorkflows();
}
